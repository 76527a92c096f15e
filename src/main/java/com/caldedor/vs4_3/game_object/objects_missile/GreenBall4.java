/*
 * Same pattern as GreenBall3, with a faster spin and dmg_make_move_opt 2. Result 3 also sets
 * will_def_cancel on the target and plays sound 86.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class GreenBall4 extends GMissile {
	public GreenBall4() {
		base_idx_in_bitmap = 234;
		bitmap_idx_max = 2;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;
		remove_ani_max = 24;
		remove_ani_cnt = 4;
		remove_idx = 236;

		px = 4;

		dmg_make_move_opt = 2;
	}

	@Override
	public int doWithObj(GObject obj) {
		int hit_result = super.doWithObj(obj);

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
		// Result 3 gets sound 86 here, because the check below skips 3 for sound 10.
		if (hit_result == 3) {
			obj.will_def_cancel = true;
			SoundManager.sound(86,3);
		}
		if (hit_result != 4
				&& hit_result != 3) {
			SoundManager.sound(10,3);
		}
		return hit_result;
	}
	
	@Override
	public boolean move() {
		boolean result = super.move();
		// Turns 15 degrees per tick against dir.
		angle = angle + (-15) * dir;
		return result;
	}
}
