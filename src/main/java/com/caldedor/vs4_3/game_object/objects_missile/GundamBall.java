/*
 * A piercing, slowly spinning missile that hits each object at most once. Objects it has hit are
 * tracked in the attacked list. On result 1 it also adds an effect and a stun.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class GundamBall extends GMissile {
	public GundamBall() {
		base_idx_in_bitmap = 218;
		bitmap_idx_max = 2;
		radius = 0.85f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;

		remove_ani_max = 24;
		remove_ani_cnt = 4;
		remove_idx = 204;

		px = 2;

		is_pearcing = true;
		dmg_make_move_opt = 31;
	}

	/**
	 * Objects are added on result 1 or 3 and are never removed, so they are skipped for the whole
	 * life of the missile.
	 */
	public ArrayList<GObject> attacked = new ArrayList<GObject>();

	@Override
	public int doWithObj(GObject obj) {
		// Objects already recorded return 4 without reaching the damage code, so the piercing path
		// cannot hit them again on later ticks.
		if (attacked.contains(obj)) {
			return 4;
		}

		int hit_result = super.doWithObj(obj);

		// Result 2 is not recorded, so that object can be tried again on a later tick.
		if (hit_result == 1 || hit_result == 3) {
			attacked.add(obj);
			if (hit_result == 1) {
				GObjEffFactory.addGObjEffect(obj,
						3, dir, 0, 0);
				StunManager.setStun(parent, obj, 1, 0, 0, dir, 60);
			}
		}
		if (hit_result == 2) {
			obj.alpha2 = 1002;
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
		// Turns 3 degrees per tick against dir.
		angle = angle + (-3) * dir;
		return result;
	}
}
