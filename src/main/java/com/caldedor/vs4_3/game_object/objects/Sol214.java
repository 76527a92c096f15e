/*
 * A heavy animated game object with a melee attack and two skills: a single fire missile, and a
 * flight that rises, cruises, fires a beam and then dives to land. The constructor fixes its stats
 * and timings, and the draw methods pick sprite frames from animation counters. doSkill runs once
 * per tick and moves through the flight phases using the flying fields. drawSkill, statusChange
 * and isStunImmune read those same fields, so a change to one phase rule affects drawing, gravity
 * and stun handling too. attacked_objs limits how often the beam can hit each target.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.AttackedTimeChecker;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.ani_objs.DieDragonAniObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.DragonFire;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol214 extends GAniObject {

	/**
	 * Copied into bitmap_idx by the constructor, so it must be assigned before any instance is
	 * built.
	 */
	public static int BITMAP_IDX_S_214;
	
	/**
	 * Extra beam ticks added to the shoot thresholds and to skill2_end_time.
	 */
	int longer_fire = 0;
	
	boolean flying = false;
	/**
	 * Counts rise ticks from 0 to 90; after that the cruise phase runs.
	 */
	int flying_ani = 0;
	/**
	 * Speed factor in 1/30 unit widths per tick, used for the rise and then reused for the cruise
	 * and the beam drift.
	 */
	float flying_ani_f = 0;
	boolean flying_shoot = false;
	int flying_shoot_ani = 0;
	boolean flying_down = false;
	/**
	 * Landings left in this flight; set to 3 when the skill starts.
	 */
	int flying_down_cnt;
	/**
	 * Countdown for the bounce back up after a landing that is not the last.
	 */
	int flying_reup_ani;
	
	/**
	 * One entry per target hit by the beam, so the same target is skipped until its 120-tick entry
	 * runs out.
	 */
	List<AttackedTimeChecker> attacked_objs = new ArrayList<AttackedTimeChecker>();
	
	public Sol214() {
		bitmap_idx = BITMAP_IDX_S_214;
		base_idx_in_bitmap = 0;
		
		draw_scale_type = 1;
		
		radius = 2.0f;
		
		ch_x_radius = 1.5f;
		ch_y_radius = 0.8f;
		
		spd = 35.0f;
		atk = 120.0f;
		def = 80.0f;
		health_max = 12000.0f;
		
		attack_end_ani = 60;
		attack_time_ani = 30;
		health = health_max;
		
		give_exp = 500;
		
		stun_down_at_idx = 16;
		can_jump = false;
		
		// Must be set before skill2_end_time below, which adds it: 600 + 180 + 90 = 870.
		longer_fire = 180;
		
		skill1_cool_time = 720;
		skill1_end_time = 210;
		skill1_init_time = 0;
		
		skill2_cool_time = 1200;
		skill2_end_time = 600 + longer_fire + 90;
		skill2_init_time = 0;
		
		can_skill1 = true;
		can_skill2 = true;
		
		not_angle_when_die = true;
		
		snd_win = 56;
		snd_win_vol = 4;
		snd_win_time = 0;
		snd_win_time_period = 300;
		
		snd_hit = 7;
		snd_hit_vol = 3;
		snd_hit_fail = 83;
		snd_hit_fail_vol = 5;
		snd_die = 50;
		snd_die_vol = 4;
		
		heavy = true;
		not_fall = true;
		
		gravity_max = 10f;
		energy_w = 3.0f;
		splash_attack = true;
	}
	
	@Override
	public void drawAttack(float[] matrix, Drawer drawer) {
		int real_idx;
		int ini_add = 8;
		
		// ani 0–29 draws frame 8, 30–44 draws frame 9 shifted one unit along dir, and 45 or more
		// draws frame 10.
		if (ani >= 30 && ani < 45) {
			rect2.offset(dir*mRenderer.mUnitWidth*1.0f, 0f);
			real_idx = ini_add+1;
		} else if (ani >= 45) {
			real_idx = ini_add + 2;
		} else {
			real_idx = ini_add + 0;
		}

		drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+real_idx, draw_scale_type, 0f);
	}
	
	@Override
	public void drawWin(float[] matrix, Drawer drawer) {
		drawNormal(matrix, drawer);
	}
	
	@Override
	public void drawNormal(float[] matrix, Drawer drawer) {
		int real_idx;
		int ini_add = 0;
		int ani_s = 12;
		int ani_cnt = 6;
		
		// Steps every 12 ticks through six slots, remapped below to 0,1,2,3,2,1 for a ping-pong
		// loop; for example ani=50 gives 50/12=4, which becomes frame 2.
		real_idx = ((ani/ani_s)%ani_cnt);
		
		if (real_idx == 4) real_idx = 2;
		if (real_idx == 5) real_idx = 1;

		drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ini_add+real_idx, draw_scale_type, 0f);
	}
	
	@Override
	public boolean isStunImmune(GObject obj, int type, int sub, int dmg_type, int return_time, int down_time) {
		// The whole flight, until the dive clears flying, ignores every stun.
		if (flying) {
			return true;
		}
		
		// Outside status 3, stun is allowed in only these three cases; every other case is immune.
		if (status != 3
				&& obj != null && obj.type == 1 && type == 5) {
			return false;
		}
		
		if (status != 3
				&& obj != null && obj.type == 2 && type == 7 && sub == 2 && dmg_type == 1) {
			return false;
		}
		
		if (status == 5 && type == 1 && drawByStunParent) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public int doRealAttack(GObject mEnmObj) {
		if (snd_atk_try_snd != -1) {
			SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
		}

		int whether = DmgCalculator.giveDamage(this, mEnmObj, 1, 0, dir, 0, 0);

		if (whether == 1) {
			StunManager.setStun(this, mEnmObj, 3, 16, 32, dir, 30);
		}

		if (whether == 1 || whether == 2) {
			SoundManager.sound(snd_hit, snd_hit_vol);
		}

		return whether;
	}
	
	/**
	 * Skill 1 wins when it is ready and the nearest target is within 6 tiles on x; the object
	 * turns to face that target first.
	 */
	@Override
	public void setClickDataForAI() {
		if (status == 2
				|| status == 1
				|| status == 0
				) {
			if (skill1_time2 == 0) {
				GObject target = mRenderer.objectController.findTargetNearest(this);
				if (target != null) {
					if (mRenderer.objectController.getDistanceX(this, target) < (mRenderer.mTileWidth*6)) {
						if (target.x > x) {
							dir = 1;
						} else {
							dir = -1;
						}
						click_data = 0;
					}
				}
			}

			if (click_data == -1) {
				// Falls back to skill 2 only if nothing has set click_data yet.
				if (skill2_time2 == 0) {
					click_data = 1;
				}
			}
		}
	}

	@Override
	public boolean doSkill() {
		if (status_skill == 1) {
			int ani_processing = skill1_time;
			int ani_processing2 = skill1_cool_time;

			int t1 = skill1_cool_time - 60;

			// Fires on the one tick where skill1_time equals 720 − 60 = 660.
			if (skill1_time == t1) {
				SoundManager.sound(272, 5);

				DragonFire f = (DragonFire)MissileFactory.addMissile(8, x+mRenderer.mUnitWidth*92*dir, y, z+radius-mRenderer.mUnitWidth*12, 6, 2, this);
				f.stun_time_ani = 180;
			}
		} else if (status_skill == 2) {
			// First tick of skill 2: resets every flight field so a new flight never inherits
			// phase state from the last one.
			if (skill2_time == (skill2_cool_time-1)) {
				attacked_objs.clear();
				
				flying = true;
				flying_down = false;
				flying_shoot = false;
				flying_ani = 0;
				flying_ani_f = 0;
				flying_shoot_ani = 0;
				flying_down_cnt = 3;
				
				SoundManager.sound(271, 5);
			}
			
			if (flying_down) {
				// Clearing flying here makes statusChange set gravity_opt to 0 and ends the stun
				// immunity in isStunImmune.
				flying = false;
				// Each landing shakes the screen, hits every target found for this y with stun,
				// and plays the impact effect.
				if (z <= 0) {
					mRenderer.drawer.setJindong(0x1e, 0x3);
					
					for (GObject temp : mRenderer.objectController.getAllTargetEnemy(y, 0, team)) {
						if (temp == this) continue;
						
						if (DmgCalculator.giveDamage(this, temp, 2.5f, 0, 0, 31, 0) == 1) {
							StunManager.setStun(this, temp, 1, 0, 0, -temp.dir, 60);
						}
					}
					
					SoundManager.sound(5, 3);
					
					EffectFactory.addEff(20, x, y, -mRenderer.mUnitWidth*7f, 1f, this);
					
					// land up to three times before the skill ends
					if (--flying_down_cnt > 0) {
						flying_reup_ani = 30;
					} else {
						// After the third landing, skill2_time jumps to 1200 − 870 = 330.
						skill2_time = skill2_cool_time - skill2_end_time;
					}
				}
				
				if (flying_reup_ani > 0) {
					// The bounce starts on the landing tick itself, so z is positive again at once
					// and the landing check cannot repeat; it adds 30/3 + 29/3 + … + 1/3 = 155
					// unit widths in total.
					z += mRenderer.mUnitWidth*flying_reup_ani/3f;
					flying_reup_ani--;
				}
				
			} else if (flying_shoot) {
				flying_shoot_ani++;
				// After tick 390 (210 + 180), the drift speed drops by 4 per tick and is clamped
				// at 0.
				if (flying_shoot_ani > 210+longer_fire) {
					if (flying_ani_f > 0) {
						flying_ani_f -= 4;
					}
					if (flying_ani_f < 0) {
						flying_ani_f = 0;
					}
				}
				if (flying_ani_f > 0) {
					float d = (mRenderer.mUnitWidth*dir*flying_ani_f)/30f;
					// A blocked move reverses dir, so the object bounces between obstacles.
					if (!moveToTx(x+d, true, false)) {
						dir = -dir;
					}
				}
				
				if (flying_shoot_ani > 240+longer_fire) {
					flying_shoot = false;
					// Setting skill1_time2 makes the AI skip skill 1, since it only chooses skill
					// 1 when skill1_time2 is 0.
					skill1_time2 = skill1_cool_time;
					// The dive starts only once skill2_time is at most 520 and x is more than 2
					// tiles inside both stage edges; if not, the cruise branch checks this again.
					if (skill2_time <= skill2_cool_time - 500-longer_fire && x>(mRenderer.sx+mRenderer.mTileWidth*2) && x<(mRenderer.ex-mRenderer.mTileWidth*2)) {
						flying_down = true;
					}
				}
				
				//shoot
				if (flying_shoot_ani > 35 && flying_shoot_ani < 210+longer_fire && !will_die) {
					if (flying_shoot_ani == 36) {
						SoundManager.sound(272, 5);
					}
					
					AttackedTimeChecker.tick(attacked_objs);
					
					float tx = dir*radius*2;
					float r = mRenderer.mTileWidth*1f;
					List<GObject> temp_l = mRenderer.objectController.getAllInRange(x+tx, r*1.2f, y+r*1.5f, r*1.5f, team);
					boolean has_dmg_g = false;
					for (GObject temp : temp_l) {
						if (AttackedTimeChecker.checkPass(attacked_objs, temp)) continue;
						
						int r2 = DmgCalculator.giveDamage(this, temp, 6, 0, dir, 31, 0);
						// Result 1 records the target for 120 ticks, stuns it and marks alpha2.
						// Result 2 only marks alpha2, and any result other than 4 plays the beam
						// sound once per tick.
						if (r2 == 1) {
							AttackedTimeChecker att = new AttackedTimeChecker();
							att.obj = temp;
							att.time = 120;
							attacked_objs.add(att);
							
							StunManager.setStun(this, temp, 1, 0, 0, dir, 120);
							GObjEffFactory.addGObjEffect(temp, 6, dir, 0, 0);
							
							temp.alpha2 = 1006;
						}
						if (r2 == 2) {
							temp.alpha2 = 1002;
						}
						if (r2 != 4) {
							has_dmg_g = true;
						}
					}
					
					//beam
					if (has_dmg_g) {
						SoundManager.sound(10, 3);
					}
				}
			} else {
				// Rise: the factor goes up by 1 per tick to 30 over the first 30 ticks, holds,
				// then goes down by 1 from tick 60 to 0 at tick 89. z only climbs after tick 24.
				if (flying_ani < 90) {
					if (flying_ani < 30) {
						flying_ani_f+=1;
					}
					if (flying_ani >= 60) {
						flying_ani_f-=1;
					}
					
					if (flying_ani > 24) {
						z += (mRenderer.mUnitWidth*flying_ani_f)/30f;
					}
					
					flying_ani++;
					if (flying_ani == 90) {
						flying_ani_f = 0;
					}
					
					// Pushes other objects out of the way during the rise.
					ObjectController.moveOutAllFrom(this, 1f);
				} else {
					// Cruise speed builds up to 90, which is 3 unit widths per tick.
					if (flying_ani_f < 90) {
						flying_ani_f+=1;
					}
					
					if (!moveToTx(x+(mRenderer.mUnitWidth*dir*flying_ani_f)/30f, true, false)) {
						dir = -dir;
					}
					
					// The beam runs at most once per flight (flying_shoot_ani stays nonzero). It
					// needs skill2_time ≤ 960 and skill1_time < 320; otherwise the dive is tried
					// once skill2_time ≤ 520.
					if (skill2_time <= skill2_cool_time - 240 && flying_shoot_ani == 0 && skill1_time < 320) {
						flying_shoot = true;
					} else if (skill2_time <= skill2_cool_time - 500-longer_fire && x>(mRenderer.sx+mRenderer.mTileWidth*2) && x<(mRenderer.ex-mRenderer.mTileWidth*2)) {
						flying_down = true;
					}
				}
			}
		}
		
		return true;
	}
	
	@Override
	public void drawSkill(float[] matrix, Drawer drawer, int skill_ani, int ani_to_end) {
		int real_idx;
		int ini_add = 0;
		int ani_s = 12;
		int ani_cnt = 3;
		int ani_cnt2 = 12;

		if (status_skill == 1) {
			// Skill 1 uses the last 60 ticks before ani_to_end for frame 24, the 120 before that
			// for frame 25, then 10 for frame 24 and 10 for frame 3. Frames 24 and 25 are raised 6
			// units.
			if (skill_ani > ani_to_end-60) {
				rect2.offset(0, -mRenderer.mUnitWidth*6);
				real_idx = 24;
			} else if (skill_ani > ani_to_end-60-120) {
				rect2.offset(0, -mRenderer.mUnitWidth*6);
				real_idx = 25;
			} else if (skill_ani > ani_to_end-60-120-10) {
				rect2.offset(0, -mRenderer.mUnitWidth*6);
				real_idx = 24;
			} else if (skill_ani > ani_to_end-60-120-20) {
				real_idx = ani_cnt;
			} else {
				real_idx = 0;
			}
			
			if (real_idx == 25) {
				rect2.offset(dir*-mRenderer.mUnitWidth*5, 0);
				drawer.drawBitmapF(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ini_add+real_idx, draw_scale_type, 0);
			} else {
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ini_add+real_idx, draw_scale_type, 0);
			}
		} else if (status_skill == 2) {
			if (flying_down) {
				real_idx = ani_cnt2;
			} else {
				if (flying_shoot) {
					if (flying_shoot_ani < 30) {
						real_idx = 24;
					} else {
						real_idx = 27;
					}
				} else {
					// The cruise cycles frames 12–14 every 12 ticks; frame 14 is drawn 20 units
					// higher.
					real_idx = ani_cnt2+((skill_ani/ani_s)%ani_cnt);
				}
			}
			
			if (real_idx == ani_cnt2+2) {
				rect2.offset(0, -mRenderer.mUnitWidth*20);								
			}

			drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ini_add+real_idx, draw_scale_type, 0);
			
			// The beam overlay is a 3-tile box tilted by −dir·45°. It flickers between frames 2
			// and 10 every 6 ticks, then steps through 8, 16, 24 and 18 in the last 32 ticks
			// before 420.
			if (flying_shoot && flying_shoot_ani >= 30) {
				int real_idx2;
				
				float tx = x + dir*radius*1.3f;
				float ty = rect2.centerY() - radius*0.1f;
				float r = mRenderer.mTileWidth*1.5f;
				rect2.left = tx - ( dir*r);
				rect2.right = tx + ( dir*r);
				rect2.top = ty;
				rect2.bottom = ty - r*2;
				if (flying_shoot_ani < 35) {
					real_idx2 = 0;
				} else if (flying_shoot_ani < 240+longer_fire-32) {
					if ((flying_shoot_ani/6)%2 == 1) {
						real_idx2 = 10;
					} else {
						real_idx2 = 2;
					}
				} else if (flying_shoot_ani < 240+longer_fire-24) {
					real_idx2 = 8;
				} else if (flying_shoot_ani < 240+longer_fire-16) {
					real_idx2 = 16;
				} else if (flying_shoot_ani < 240+longer_fire-8) {
					real_idx2 = 24;
				} else {
					real_idx2 = 18;
				}
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ini_add+real_idx2+32, draw_scale_type, -dir*45);
				
				if (real_idx2 != 0 && real_idx2 != 18) {
					// A second segment is drawn 2r further along the same diagonal, except for the
					// start frame 0 and end frame 18.
					rect2.offset((-dir)*(float)Math.cos(Math.toRadians((-dir)*45))*-r*2f, (-dir)*(float)Math.sin(Math.toRadians((-dir)*45))*-r*2f);
					drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ini_add+real_idx2+32+1, draw_scale_type, -dir*45);
				}
			}
		}
	}

	@Override
	public boolean statusChange() {
		boolean r = super.statusChange();
		// gravity_opt is worked out before flying is cleared below, so on the call that clears
		// flying it stays 1 until the next call.
		if (flying && status != 5 && status != 6) {
			gravity_opt = 1;
		} else {
			gravity_opt = 0;
		}
		
		if ((status != 3 || status_skill != 2) && flying) {
			flying = false;
		}
		
		return r;
	}
	
	@Override
	public void setDieAniObject() {
		ani_obj = new DieDragonAniObject(this);
	}

	@Override
	public boolean canAddBuff(int buff) {
		// Buffs are accepted only while sp_buff is nonzero.
		if (sp_buff != 0) {
			return true;
		} else {
			return false;
		}
	}
}
