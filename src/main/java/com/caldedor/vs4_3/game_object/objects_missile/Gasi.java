/*
 * A short-lived ground strike that counts down from 18 ticks. When life is 15 and opt is positive
 * it spawns a missile of type 20 ahead of itself, passing opt-1. When life is 10 it runs doWithObj
 * on every object that getAllInRange returns for the parent's team. draw picks an animation frame
 * from the remaining life.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

public class Gasi extends GMissile {
	public Gasi() {
		base_idx_in_bitmap = 185;
		radius = 0.7f;
		ch_x_radius = 0.7f;
		ch_y_radius = 0.7f;
		
		life = 18;
	}

	@Override
	public boolean move() {
		// Each spawn passes opt-1, so the chain shrinks by one per link; with opt 3 there are
		// three more links before opt reaches 0.
		if (life == 15 && opt > 0) {
			MissileFactory.addMissile(20, x + dir * ch_x_radius, y, 0, 1, opt-1,
					parent);
		}
		// Damage is tried only on the tick where life is 10.
		if (life == 10) {
			boolean got_hit = false;
			for (GObject t : mRenderer.objectController.getAllInRange(x, ch_x_radius, y+radius,
					ch_y_radius, parent.team)) {
				int result = doWithObj(t);
				// Any result other than 4 counts as a hit for the success call, done_hit and the
				// sound.
				if (result != 4) {
					got_hit = true;
				}
			}

			if (got_hit) {
				DmgCalculator.atkSuccess(parent);
				done_hit = true;
				SoundManager.sound(10, 2);
			}
		}
		life--;
		// With the constructor's life of 18, this returns true on the 18th call.
		return (life == 0);
	}

	@Override
	public int doWithObj(GObject obj) {
		int result = DmgCalculator.giveDamage(parent, obj, dmg_f, 0.0f,
				0, 0, 0);

		if (result == 1) {
			StunManager.setStun(parent, obj, 5, 1, 0, dir, 90);

		}
		return result;
	}

	@Override
	public void setRect() {
		rect.left = x - radius;
		rect.right = x + radius;
		// top is the larger value: the box rises from y+z by the full diameter.
		rect.top = y + z + radius * 2;
		rect.bottom = y + z;
	}

	@Override
	public void draw(float[] mPMatrix, Drawer dr) {
		// Offset goes 0, 1, 2, 3, 4, 3, 2, 1, 0 in two-tick bands as life falls. For example, life
		// 9 or 10 passes every check down to life <= 8, fails it, and gets the peak offset 4,
		// which lines up with the strike tick.
		int idx_adder = 0;

		if (life <= 16) {
			if (life <= 14) {
				if (life <= 12) {
					if (life <= 10) {
						if (life <= 8) {
							if (life <= 6) {
								if (life <= 4) {
									if (life <= 2) {
										
									} else {
										idx_adder = 1;
									}
								} else {
									idx_adder = 2;
								}
							} else {
								idx_adder = 3;
							}
						} else {
							idx_adder = 4;
						}
					} else {
						idx_adder = 3;
					}
				} else {
					idx_adder = 2;
				}
			} else {
				idx_adder = 1;
			}
		}
		setRect();
		dr.drawBitmap(rect, alpha, mPMatrix, RiGraphicTools.sp_Image,
				bitmap_idx, base_idx_in_bitmap + idx_adder, draw_scale_type,
				angle);
	}

}
