package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

/**
 * The usual death: knocked back off its feet (frames 0..29), lying (30..69), then blinking out
 * (70..99). A unit that dies while already down starts at 70 (GObject). A living unit shows its
 * corpse frame where a dead one blinks, so StunManager also uses this to lay a stunned unit down.
 */
public class DieAniObject extends AniObject {
	public DieAniObject(GObject o) {
		size = 100;
		obj = (GAniObject) o;
		ani_data = new float[size * 10];
		mov_data = new int[size * 5];
		for (int f = 0; f < 30; f++) {
			// a hop of 20 frames, sliding back less and less
			frames(ani_data, f, f + 1, 0, f < 20 ? 20 - 2 * Math.abs(f - 10) : 0, f < 20 ? o.die_at_idx1 : o.die_at_idx2, 0, 1);
			mov_data[f * 5] = f < 20 ? -(20 - f) / 4 : 0;
		}
		frames(ani_data, 30, 70, 0, 0, o.die_at_idx2, 0, 1);
		for (int f = 70; f < size; f++) {
			frames(ani_data, f, f + 1, 0, 0, f / 4 % 2 == 0 ? o.die_at_idx2 : -1, 0, 1);
		}
	}

	// Fills frames from..to-1 of an ani_data table: offset, bitmap cell, angle and colour code.
	static void frames(float[] d, int from, int to, float dx, float dy, int bitmap, float angle, int color) {
		for (int f = from; f < to; f++) {
			d[f * 10] = dx;
			d[f * 10 + 1] = dy;
			d[f * 10 + 2] = bitmap;
			d[f * 10 + 3] = angle;
			d[f * 10 + 4] = color;
		}
	}
}
