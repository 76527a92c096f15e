package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

/**
 * A stunned unit landing from a launch: its down frame bounces once off the ground (8 frames) and
 * lies still until the animation ends.
 */
public class DownTolayAniObject extends AniObject {
	static final float[] bounce = {3, 5, 6, 6, 5, 3, 1, 0};

	public DownTolayAniObject(GObject o) {
		size = 30;
		obj = (GAniObject) o;
		ani_data = new float[size * 10];
		for (int f = 0; f < size; f++) {
			DieAniObject.frames(ani_data, f, f + 1, 0, f < bounce.length ? bounce[f] : 0, o.stun_down_at_idx, 0, 1);
		}
	}
}
