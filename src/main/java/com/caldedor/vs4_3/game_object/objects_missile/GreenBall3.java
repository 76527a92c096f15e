/*
 * A spinning missile that uses GMissile for flight and damage. On top of that it adds a hit
 * effect, a tint value and a sound according to the damage result.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class GreenBall3 extends GMissile {
	public GreenBall3() {
		base_idx_in_bitmap = 218;
		bitmap_idx_max = 2;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;
		remove_ani_max = 24;
		remove_ani_cnt = 4;
		remove_idx = 220;

		px = 4;
	}

	@Override
	public int doWithObj(GObject obj) {
		int hit_result = super.doWithObj(obj);

		// Only result 1 adds effect 5 in the missile's direction; result 3 is accepted but adds
		// nothing.
		if (hit_result == 1 || hit_result == 3) {
			if (hit_result == 1) {
				GObjEffFactory.addGObjEffect(
						obj,
						5, dir, 0, 0);
			}
		}
		if (hit_result == 2) {
			obj.alpha2 = 1005;
		}
		// The sound plays for every result except 3 and 4.
		if (hit_result != 4
				&& hit_result != 3) {
			SoundManager.sound(10,3);
		}
		return hit_result;
	}

	@Override
	public boolean move() {
		boolean result = super.move();
		// Turns 10 degrees per tick, with the sign flipped by dir so the spin mirrors with facing.
		angle = angle + (-10) * dir;
		return result;
	}
}
