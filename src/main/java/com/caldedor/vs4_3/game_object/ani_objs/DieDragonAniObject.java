package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GObject;

/**
 * A dragon is too heavy to be knocked back: it drops where it is, with no hop, and lies and blinks
 * out as DieAniObject.
 */
public class DieDragonAniObject extends DieAniObject {
	public DieDragonAniObject(GObject o) {
		super(o);
		mov_data = null;
		for (int f = 0; f < 30; f++) {
			ani_data[f * 10 + 1] = 0;
		}
	}
}
