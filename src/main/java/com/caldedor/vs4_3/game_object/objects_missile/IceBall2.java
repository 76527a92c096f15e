/*
 * A straight missile whose result 1 stuns the target with code 9 and adds effect 4. Result 2
 * instead leaves 9 in the target's will_stun.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class IceBall2 extends GMissile {
	public IceBall2() {
		base_idx_in_bitmap = 224;
		bitmap_idx_max = 2;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;
		
		remove_ani_max = 18;
		remove_ani_cnt = 3;
		remove_idx = 226;
	}

	@Override
	public int doWithObj(GObject obj) {
		int hit_result = super.doWithObj(obj);

		if (hit_result == 1 || hit_result == 3) {
			if (hit_result == 1) {
				// The stun direction is the reverse of the target's own facing, not the missile's
				// dir.
				StunManager.setStun(parent, obj,
						9, 0, 0, -obj.dir,
						180);
				GObjEffFactory
						.addGObjEffect(
								obj,
								4,
								dir, 0, 0);
			}
		}
		if (hit_result == 2) {
			// Stores 9 in will_stun rather than calling setStun now.
			obj.will_stun = 9;
		}
		if (hit_result != 4
				&& hit_result != 3) {
			SoundManager.sound(10,3);
		}
		return hit_result;
	}
}
