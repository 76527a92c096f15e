/*
 * A straight missile that relies on GMissile for flight and damage. On result 1 it adds effect 5,
 * on result 2 it sets alpha2 to 1005, and it plays sound 10 unless the result is 3 or 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class IceBall extends GMissile {
	public IceBall() {
		base_idx_in_bitmap = 229;
		bitmap_idx_max = 2;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;
		
		remove_ani_max = 18;
		remove_ani_cnt = 3;
		remove_idx = 231;
	}

	@Override
	public int doWithObj(GObject obj) {
		int hit_result = super.doWithObj(obj);

		// Result 3 enters this branch but does nothing.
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
		if (hit_result != 4
				&& hit_result != 3) {
			SoundManager.sound(10,3);
		}
		return hit_result;
	}
}
