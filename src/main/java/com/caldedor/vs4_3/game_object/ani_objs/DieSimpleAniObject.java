package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

/**
 * For a unit without death frames: its standing frame fades away where it is.
 */
public class DieSimpleAniObject extends AniObject {
	public DieSimpleAniObject(GObject o) {
		size = 60;
		obj = (GAniObject) o;
		ani_data = new float[size * 10];
		for (int f = 0; f < size; f++) {
			DieAniObject.frames(ani_data, f, f + 1, 0, 0, 0, 0, 1 + f * 15 / (size - 1));
		}
	}
}
