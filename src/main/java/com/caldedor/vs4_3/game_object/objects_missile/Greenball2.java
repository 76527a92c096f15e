/*
 * The same homing, copy-spawning missile as Greenball, with one addition. When a hit returns
 * result 1, it also adds buff 9 to the target, carrying self_dmg. init sets self_dmg from the
 * parent's real attack.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Greenball2 extends GMissile {
	public Greenball2() {
		base_idx_in_bitmap = 120;
		bitmap_idx_max = 3;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;

		remove_ani_max = 30;
		remove_ani_cnt = 5;
		remove_idx = 123;
		life = 300;
	}

	int org_angle;
	/**
	 * Stays 10 when init finds no parent; otherwise it is the truncated getRealAtk value, so 37.8
	 * becomes 37.
	 */
	int self_dmg = 10;

	@Override
	public int doWithObj(GObject obj) {

		// Velocity angles strictly between 90 and 270 give hit_dir -1.
		int b_angle_i = (int) Math
				.toDegrees((float) Math.atan2(pz, px));
		if (b_angle_i < 0) {
			b_angle_i += 360;
		}
		int hit_dir = 1;
		if (b_angle_i > 90 && b_angle_i < 270) {
			hit_dir = -1;
		}
		int hit_result = DmgCalculator.giveDamage(parent, obj, dmg_f,
				0.0f, hit_dir, 0, 0);
		if (hit_result == 1) {
			StunManager.setStun(parent, obj, 5, 2, 0, hit_dir, 90);

			// The buff is added only on result 1, after the stun.
			BuffFactory.addBuff(obj, 9, 0,
					self_dmg, 1);
		}

		if (hit_result != 4
				&& hit_result != 3) {
			SoundManager.sound(10, 2);	
		}
		return hit_result;
	}

	@Override
	public boolean move() {

		// Skips the first tick (life 300), then spawns every third tick while opt lasts. Copies
		// get opt 0 and sprite indices copied from this missile.
		if (opt > 0 && (life % 3) == 0 && life != 300) {
			GMissile m = MissileFactory.addMissile(type, bx, by, bz,
					dmg_f, 0, parent);
			m.setAngle(org_angle);
			opt--;
			m.bitmap_idx = bitmap_idx;
			m.base_idx_in_bitmap = base_idx_in_bitmap;
			m.remove_idx = remove_idx;
		}

		if (life < 16) {
			alpha = (16 - life) + 1;
		} else {
			alpha = 1;
		}
		if (!removing) {
			x += px;
			z += pz;
			// A target is kept until it has status 6; after that, the parent's target or the
			// nearest target is fetched again.
			if (target == null && parent != null
					&& parent.target != null) {
				target = parent.target;
			} else if (target == null && parent != null
					&& parent.target == null) {
				target = mRenderer.objectController.findTargetNearestFrom(x,
						y, z, parent.team);
			}

			if (target != null && target.status == 6) {
				target = null;
			}

			if (target != null) {
				float rad = (float) Math.atan2(pz, px);
				int i_angle = (int) Math.toDegrees(rad);

				float rad_t = (float) Math.atan2(
						target.y + target.z + target.radius - (y + z), target.x
								- x);
				int i_angle_t = (int) Math.toDegrees(rad_t);

				if (i_angle < 0) {
					i_angle += 360;
				}
				if (i_angle_t < 0) {
					i_angle_t += 360;
				}
				int i_angle_s = i_angle_t;
				int difference = i_angle_t - i_angle;
				// Steps 10 degrees along the shorter arc. For example, heading 10 with target 300
				// gives 290, and 290 is not below 70, so the heading becomes 0.
				if (Math.abs(difference) > 10) {
					if (difference < 0) {
						difference += 360;
					} // 양수로 고쳐버림
					if (difference < (360 - difference)) {// 전자가 더 가까움
						i_angle_s = i_angle + 10;
					} else {// 후자가 더 가까움
						i_angle_s = i_angle - 10;
					}
				}

				px = (float) Math.cos(Math.toRadians(i_angle_s)) * (spd);
				pz = (float) Math.sin(Math.toRadians(i_angle_s)) * (spd);

			}
		}
		// Touching the ground reports a failed attack and starts removal.
		if (z <= 0 && !removing) {
			removing = true;
			remove_ani = remove_ani_max;
			DmgCalculator.atkFail(parent);
		}

		if (removing) {
			if (remove_ani == remove_ani_max) {
				SoundManager.sound(10,3);
			}
			// Removal ends after remove_ani_max ticks unless life runs out first.
			remove_ani--;
			if (remove_ani == 0) {
				return true;
			}
		}
		life--;
		return (life == 0);
	}

	@Override
	public void setAngle(int _angle) {
		super.setAngle(_angle);
		b_angle = _angle;
	}

	@Override
	public void init() {
		super.init();
		if (dir == 1) {
			org_angle = 0;
		} else {
			org_angle = 180;
		}
		if (parent != null) {
			self_dmg = (int) parent.getRealAtk();
		}
	}
}
