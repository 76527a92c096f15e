package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

/**
 * A big tree has no death frames: its standing frame topples over backwards (30 frames) and fades
 * (30 frames).
 */
public class DieSimpleAniForBigTreeObject extends AniObject {
	public DieSimpleAniForBigTreeObject(GObject o) {
		size = 60;
		obj = (GAniObject) o;
		ani_data = new float[size * 10];
		for (int f = 0; f < size; f++) {
			DieAniObject.frames(ani_data, f, f + 1, 0, 0, 0, f < 30 ? f * 3 : 90, f < 30 ? 1 : 1 + (f - 30) / 2);
		}
	}
}
