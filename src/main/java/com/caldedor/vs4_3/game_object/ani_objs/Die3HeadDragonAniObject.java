package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

/**
 * The three-headed dragon sinks through AniObject's codes 2001..2004 (cells 40, 42, 44, 46 drawn
 * where its stun frame is), 12 frames each, then lies and fades.
 */
public class Die3HeadDragonAniObject extends AniObject {
	public Die3HeadDragonAniObject(GObject o) {
		size = 100;
		obj = (GAniObject) o;
		ani_data = new float[size * 10];
		for (int i = 0; i < 4; i++) {
			DieAniObject.frames(ani_data, i * 12, i * 12 + 12, 0, 0, 2001 + i, 0, 1);
		}
		for (int f = 48; f < size; f++) {
			DieAniObject.frames(ani_data, f, f + 1, 0, 0, 2004, 0, f < 70 ? 1 : 1 + (f - 70) / 2);
		}
	}
}
