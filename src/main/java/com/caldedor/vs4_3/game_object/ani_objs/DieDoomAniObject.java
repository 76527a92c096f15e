package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

/**
 * Collapses where it stands (20 frames) and its body fades away (60 frames).
 */
public class DieDoomAniObject extends AniObject {
	public DieDoomAniObject(GObject o) {
		size = 80;
		obj = (GAniObject) o;
		ani_data = new float[size * 10];
		DieAniObject.frames(ani_data, 0, 20, 0, 0, o.die_at_idx1, 0, 1);
		for (int f = 20; f < size; f++) {
			DieAniObject.frames(ani_data, f, f + 1, 0, 0, o.die_at_idx2, 0, 1 + (f - 20) / 4);
		}
	}
}
