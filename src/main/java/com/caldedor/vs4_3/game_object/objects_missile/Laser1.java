/*
 * A fast straight missile drawn as a solid-colour bar. Its colour, checked by identity against two
 * shared arrays, picks the damage effect code, the hit effect, the alpha2 value and the floor
 * effect.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Laser1 extends GMissile {
	public Laser1() {

		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;

		px = 5;
	}

	public static final float[] LASER_COLOR1 = { 0, 1, 1, 1 };
	public static final float[] LASER_COLOR2 = { 1, 0, 0, 1 };
	/**
	 * Compared with ==, so a different array holding the same values falls into the else branches.
	 */
	public float[] color = LASER_COLOR1;

	@Override
	public int doWithObj(GObject obj) {

		// Set before every damage call; with any other colour it keeps whatever value it already
		// had.
		if (color == LASER_COLOR1) {
			dmg_eff_opt = 51;
		} else if (color == LASER_COLOR2) {
			dmg_eff_opt = 52;
		}

		int hit_result = DmgCalculator.giveDamage(parent, obj, dmg_f,
				fixed_dmg, dir, dmg_make_move_opt, dmg_eff_opt);

		if (hit_result == 1 || hit_result == 3) {
			if (hit_result == 1) {

				if (color == LASER_COLOR1) {
					GObjEffFactory.addGObjEffect(
							obj,
							4, dir, 0, 0);
				} else if (color == LASER_COLOR2) {
					GObjEffFactory.addGObjEffect(obj,
							3, dir, 0, 0);
				} else {
					GObjEffFactory.addGObjEffect(obj,
							3, dir, 0, 0);
				}
			}
		}
		if (hit_result == 2) {

			if (color == LASER_COLOR1) {
				obj.alpha2 = 1003;
			} else if (color == LASER_COLOR2) {
				obj.alpha2 = 1002;
			} else {
				obj.alpha2 = 1002;
			}

		}

		// Unlike the ball missiles, result 3 also plays the sound here.
		if (hit_result != 4) {
			SoundManager.sound(10,3);
		}
		return hit_result;
	}

	@Override
	public void draw(float[] mPMatrix, Drawer dr) {
		setRect();
		// Shifts by the dx, dy offset in unit widths, with x mirrored by dir.
		rect.offset(dx * dir * mRenderer.mUnitWidth, dy * mRenderer.mUnitWidth);

		// The local x holds the vertical centre and y the horizontal centre; the rect is rebuilt
		// around them as a bar 10 units wide and 1 unit tall.
		float x = rect.centerY();
		float y = rect.centerX();
		rect.top = x + 0.5f * mRenderer.mUnitWidth;
		rect.bottom = x - 0.5f * mRenderer.mUnitWidth;
		rect.left = y - 5 * mRenderer.mUnitWidth;
		rect.right = y + 5 * mRenderer.mUnitWidth;

		dr.drawRect(rect, color, mPMatrix, RiGraphicTools.sp_SolidColor, angle,
				true, true);
	}

	@Override
	public boolean doWhenFloor() {
		// 52 is kept for any colour other than the two shared arrays.
		dmg_eff_opt = 52;

		if (color == LASER_COLOR1) {
			dmg_eff_opt = 51;
		} else if (color == LASER_COLOR2) {
			dmg_eff_opt = 52;
		}

		// Spawns the floor effect at the missile's position with scale 0.75.
		EffectFactory.addEff(dmg_eff_opt, x, y, z, 0.75f, parent);

		return false;
	}
}
