package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

/**
 * Staggers, shaking (24 frames), then lies (its die_at_idx2 is AniObject's code 2000, the wide
 * lying frame) and fades for the last 30 frames.
 */
public class DieUltrariskAniObject extends AniObject {
	public DieUltrariskAniObject(GObject o) {
		size = 110;
		obj = (GAniObject) o;
		ani_data = new float[size * 10];
		for (int f = 0; f < 24; f++) {
			DieAniObject.frames(ani_data, f, f + 1, f / 2 % 2 == 0 ? 2 : -2, 0, o.die_at_idx1, 0, 1);
		}
		for (int f = 24; f < size; f++) {
			DieAniObject.frames(ani_data, f, f + 1, 0, 0, o.die_at_idx2, 0, f < 80 ? 1 : 1 + (f - 80) / 2);
		}
	}
}
