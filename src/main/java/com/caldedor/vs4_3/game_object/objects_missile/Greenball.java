/*
 * A homing missile with a 300-tick life that turns toward a target by at most 10 degrees per tick.
 * While opt is positive, it spawns copies of its own type every third tick from its start point
 * bx, by, bz. Each copy is aimed at org_angle and given this missile's sprite indices. doWithObj
 * takes the knockback direction from the current velocity. The missile ends with a removal
 * countdown once z reaches 0 or below.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

public class Greenball extends GMissile {
	public Greenball() {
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

	/**
	 * Set in init from dir: 0 when dir is 1, 180 otherwise. Copies start at this angle.
	 */
	int org_angle;

	@Override
	public int doWithObj(GObject obj) {

		// Converts the velocity angle to 0..359; anything strictly between 90 and 270 (for example
		// 180) points toward -x and gives hit_dir -1.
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
		}

		if (hit_result != 4
				&& hit_result != 3) {
			SoundManager.sound(10, 2);	
		}
		return hit_result;
	}

	@Override
	public boolean move() {

		// life != 300 skips the first call, so copies appear at life 297, 294 and so on until opt
		// runs out. Copies get opt 0, so they never spawn more.
		if (opt > 0 && (life % 3) == 0 && life != 300) {
			GMissile m = MissileFactory.addMissile(type, bx, by, bz,
					dmg_f, 0, parent);
			m.setAngle(org_angle);
			opt--;
			m.bitmap_idx = bitmap_idx;
			m.base_idx_in_bitmap = base_idx_in_bitmap;
			m.remove_idx = remove_idx;
		}

		// Alpha rises from 2 at life 15 to 16 at life 1.
		if (life < 16) {
			alpha = (16 - life) + 1;
		} else {
			alpha = 1;
		}
		if (!removing) {
			x += px;
			z += pz;
			// A target is fetched only while none is held: the parent's target first, otherwise
			// the nearest one found.
			if (target == null && parent != null
					&& parent.target != null) {
				target = parent.target;
			} else if (target == null && parent != null
					&& parent.target == null) {
				target = mRenderer.objectController.findTargetNearestFrom(x,
						y, z, parent.team);
			}

			// A target with status 6 is dropped, so the next tick fetches a new one.
			if (target != null && target.status == 6) {
				target = null;
			}

			if (target != null) {
				float rad = (float) Math.atan2(pz, px);
				int i_angle = (int) Math.toDegrees(rad);

				// Aims at the target's y+z plus its radius, in the same x versus height plane the
				// missile moves in.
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
				// Turns 10 degrees the shorter way round, or snaps straight to the target angle
				// when within 10. For example, heading 350 with target 20 gives -330, which
				// becomes 30; since 30 < 330 the new heading is 360, which cos and sin treat as 0.
				int difference = i_angle_t - i_angle;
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

				// The speed magnitude stays spd; only the direction changes.
				px = (float) Math.cos(Math.toRadians(i_angle_s)) * (spd);
				pz = (float) Math.sin(Math.toRadians(i_angle_s)) * (spd);

			}
		}
		// Reaching the ground counts as a failed attack and starts the removal countdown once.
		if (z <= 0 && !removing) {
			removing = true;
			remove_ani = remove_ani_max;
			DmgCalculator.atkFail(parent);
		}

		if (removing) {
			if (remove_ani == remove_ani_max) {
				SoundManager.sound(10,3);
			}
			// Either this countdown reaching 0 or life reaching 0 ends the missile, whichever
			// comes first.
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
		// Also records the angle in b_angle.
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
	}
}
