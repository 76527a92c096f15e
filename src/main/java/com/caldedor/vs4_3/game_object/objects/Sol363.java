/*
 * Defines a large melee unit that sets its stats in the constructor and overrides the GAniObject
 * hooks for drawing, attacking, stuns and two skills. A normal attack deals damage three times per
 * animation. Skill 1 is a flurry of splash hits in place. Skill 2 is a charge that crosses the
 * field and turns at its edges. drawSkill and doSkill test the same countdown timers, so their
 * phase boundaries line up. Incoming stuns are replaced by a short kind-2 stun in stunChange, and
 * bypass_check_stun passes state between stunChange, checkStunChange and isStunImmune.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.ani_objs.Die3HeadDragonAniObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol363 extends GAniObject {
	static public int BITMAP_IDX_S_363;
		
	/**
	 * Only stunChange raises this flag and only checkStunChange lowers it; checkStunChange returns
	 * false once while the flag is up.
	 */
	boolean bypass_check_stun = false;	
	
	public Sol363() {
		bitmap_idx = BITMAP_IDX_S_363;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 2.0f;
		ch_x_radius = 1.5f;
		ch_y_radius = 1.0f;
		atk_range = 1.0f;
		spd = 50.0f;
		atk = 30;
		def = 0;
		health_max = 3000;
		// Hits land at ani 18, 36 and 54, because doRealAttack steps attack_time_ani after each
		// hit, and the animation ends at 66.
		attack_end_ani = 66; 
		attack_time_ani = 18; 
		health = health_max;
		give_exp = 300;
		can_jump = false;
		
		snd_win = 49;
		snd_win_vol = 4;
		snd_hit = 7;
		snd_hit_vol = 2;
		snd_hit_fail = 83;
		snd_hit_fail_vol = 5;
		snd_die = 50;
		snd_die_vol = 4;		
		
		snd_win_time = 0;
		snd_win_time_period = 300;
		
		skill1_cool_time = 600;
		skill1_end_time = 303;
		skill1_init_time = 300;
		
		skill2_cool_time = 900;
		skill2_end_time = 360;
		skill2_init_time = 600;
		
		can_skill1 = true;
		can_skill2 = true;
		
		heavy = true;
		no_shadow = true;
		energy_w = 3;
		not_fall = true;
		splash_attack = true;
	}

	
	public int doRealAttack(GObject target) {
		if (snd_atk_try_snd != -1) {
			SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
		}			
		
		int result = DmgCalculator.giveDamage(this, target);
		if (result == 1 || result == 2) {
			SoundManager.sound(snd_hit, snd_hit_vol);
		}	
		
		// the attack hits three times per animation cycle
		attack_done = false;
		// Trace: 18 becomes 36, then 54, then 72. Since 72 exceeds 54, it resets to 18 and marks
		// the attack done after the third hit.
		attack_time_ani += 18;
		if (attack_time_ani > 54) {
			attack_time_ani = 18;
			attack_done = true;
		}
		
		return result;
	}	
	
	public void drawAttack(float[] matrix, Drawer d) {
		int draw_idx;
		// Eleven frames of six ticks each cover the 66-tick attack. Every frame index is doubled
		// into a sprite slot, so frames 8 to 18 draw slots 16 to 36.
		if (ani < 6) {
			draw_idx = 8;
		} else if (ani < 12) {
			draw_idx = 9;
		} else if (ani < 18) {
			draw_idx = 10;
		} else if (ani < 24) {
			draw_idx = 11;
		} else if (ani < 30) {
			draw_idx = 12;
		} else if (ani < 36) {
			draw_idx = 13;
		} else if (ani < 42) {
			draw_idx = 14;
		} else if (ani < 48) {
			draw_idx = 15;
		} else if (ani < 54) {
			draw_idx = 16;
		} else if (ani < 60) {
			draw_idx = 17;
		} else {
			draw_idx = 18;
		}			
		
		// Moves the draw rectangle 1.25 tiles against the facing direction and -9 unit widths
		// vertically. Every draw path in this class applies the same offset.
		rect2.offset(- this.dir * mRenderer.mTileWidth * 1.25f, mRenderer.mUnitWidth * -9  );
		
		d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + draw_idx * 2, draw_scale_type, 0f);		
	}	
	
	
	public void drawWin(float[] matrix, Drawer d) {
		drawNormal(matrix, d);
	}
	
	public void drawNormal(float[] matrix, Drawer d) {
		// ani / 12 % 6 gives 0 to 5. Folding 4 to 2 and 5 to 1 gives the ping-pong order
		// 0,1,2,3,2,1.
		int draw_idx = ani / 12 % 6;
		if (draw_idx == 4) draw_idx = 2;
		if (draw_idx == 5) draw_idx = 1;
		
		rect2.offset(- this.dir * mRenderer.mTileWidth * 1.25f, mRenderer.mUnitWidth * -9 );
		
		d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 0 + draw_idx * 2, draw_scale_type, 0f);
	}
	

	public void drawMove(float[] matrix, Drawer d) {		
		// Steps last eight ticks. Steps 4 and 5 map to 6 - idx, which is 2 and 1, so the frames
		// run 8,10,12,14,12,10.
		int draw_idx = ani / 8 % 6;


		rect2.offset(- this.dir * mRenderer.mTileWidth * 1.25f, mRenderer.mUnitWidth * -9 );

		if (draw_idx < 4) {
			d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + draw_idx * 2, draw_scale_type, 0f);
		} else {
			d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + (6 - draw_idx) * 2, draw_scale_type, 0f);
		}
		
		
	}	
	
	
	public void drawStun(float[] matrix, Drawer d) {
		if (drawByStunParent) {return;}

		// A return of 1 means no special tint, so the normal alpha4 is used.
		int status_stun_alpha = getSpecialColor(alpha2, (int)stun_time);
		if(status_stun_alpha == 1) {
			status_stun_alpha = this.alpha4;
		}
		
		rect2.offset(- this.dir * mRenderer.mTileWidth * 1.25f, mRenderer.mUnitWidth * -9 );
		
		d.drawBitmapF(rect2, status_stun_alpha, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 40, draw_scale_type, 0f);
		
		setShadow();
		
	}
	
	public void setDieAniObject() {
		ani_obj = new Die3HeadDragonAniObject(this);
	}
	
	public boolean isStunImmune(GObject attacker, int stun_kind, int fall_start, int fall_speed, int fall_dir, int time) {
		// the replacement stun set by stunChange() must get through
		if (bypass_check_stun && stun_kind == 2 && time == 60) {
			return false;
		}

		// Kinds 7 and 11 are always refused, and so is every stun while skill 1 or 2 runs in
		// status 3.
		if (stun_kind == 7) {
			return true;
		}	
		
		if (stun_kind == 11) {
			return true;
		}			
		
		if (status == 3 && (status_skill == 1 || status_skill == 2)) {
			return true;
		}		
		
		return false;
	}
	
	public boolean checkStunChange(GObject attacker, int stun_kind, int fall_start, int fall_speed, int fall_dir, int time) {
		// Returns false exactly once after stunChange has raised the flag, and lowers it; every
		// other call returns true.
		if (bypass_check_stun) {bypass_check_stun = false; return false;}			
		return true;
	}
	
	public void stunChange(GObject attacker, int stun_kind, int fall_start, int fall_speed, int fall_dir, int time) {
		bypass_check_stun = true;
		// Kind 12 gives 60. Kind 2 or 3 gives 2 when the incoming time is at most 60, and 20 above
		// that. Any other kind gives 20; for example, a kind-3 stun of 90 becomes a kind-2 stun of
		// 20. Only the 60-tick result matches the bypass test in isStunImmune.
		int new_time = 60;

		if (stun_kind == 12) {
			new_time = 60;
		} else if (stun_kind == 2 || stun_kind == 3) {
			if (time <= 60) {
				new_time = 2;
			} else {
				new_time = 20;
			}
		} else {
			new_time = 20;		//Default 
		}
		
		{
			StunManager.setStun(attacker, this, 2, fall_start, fall_speed, fall_dir, new_time);
			
		}
	}
	
	public boolean statusChange() {
		boolean result = super.statusChange();
		
		// At the start of an attack, rewinds the hit step so the new attack begins with the hit at
		// ani 18, even if the previous attack stopped before its third hit.
		if (status == 2 && ani < 10) {
			attack_time_ani = 18;
		}		
		
		// While in status 1, plays sound 281 once per 60-tick cycle of ani, at offset 12.
		if (status == 1 && ani % 60 == 12) {
			SoundManager.sound(281, 10);
		}		
		
		
		return result;
	}	
	
	
	public void setClickDataForAI() {
		// Skill 1 is chosen when it is ready and a target exists. Skill 2 is chosen only if
		// click_data is still -1.
		if (status == 2 || status == 1 || status == 0) {
			if (skill1_time2 == 0 && target != null) {
				click_data = 0;
			}
			if (click_data == -1 && skill2_time2 == 0) {
				click_data = 1;
			}
				
		}
	}
	
	
	
	
	/**
	 * Tint values written into alpha4 during the skill-2 charge, picked by elapsed skill ticks
	 * modulo 16.
	 */
	final int[] color = new int[]{
			20118,
			20114,
			20114,
			20118,
			20122,
			20126,
			20124,
			20120,
			20116,
			20112,
			20116,
			20120,
			20124,
			20125,
			20129,
			20133,
	};
	@Override
	public void drawSkill(float[] matrix, Drawer d, int idx, int monster_id) {
		int draw_idx;
		
		if (this.status_skill == 1) {
			rect2.offset(- this.dir * mRenderer.mTileWidth * 1.25f, mRenderer.mUnitWidth * -9 );
			
			// The comparisons treat skill1_time as counting down from skill1_cool_time (600). The
			// first 45 ticks show slot 48, and from 357 (600 - 303 + 60) down the idle loop shows.
			// In between, the attack frames play.
			int ani_start_time = 45;
			int time1 = this.skill1_cool_time - this.skill1_time - ani_start_time;
			// Doubling makes the loop below run twice as fast as drawAttack.
			time1 *= 2;
			
			
			if (skill1_time > skill1_cool_time - ani_start_time) {	
				d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 * 2, draw_scale_type, 0f);
			} else if (skill1_time <= skill1_cool_time - skill1_end_time + 60)	 {
				draw_idx = time1 / 12 % 6;
				if (draw_idx == 4) draw_idx = 2;
				if (draw_idx == 5) draw_idx = 1;
				
				d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 0 + draw_idx * 2, draw_scale_type, 0f);
			} else {
				int loop_time = 66;
				
				// 66 / 11 = 6, so each frame lasts six doubled ticks. For example, skill1_time 500
				// gives time1 = (600 - 500 - 45) * 2 = 110, and 110 % 66 = 44, which lies between
				// 42 and 48 and picks frame 15.
				draw_idx = time1 % loop_time;
				if (draw_idx < 1 * loop_time / 11) {
					draw_idx = 8;
				} else if (draw_idx < 2 * loop_time / 11) {
					draw_idx = 9;
				} else if (draw_idx < 3 * loop_time / 11) {
					draw_idx = 10;
				} else if (draw_idx < 4 * loop_time / 11) {
					draw_idx = 11;
				} else if (draw_idx < 5 * loop_time / 11) {
					draw_idx = 12;
				} else if (draw_idx < 6 * loop_time / 11) {
					draw_idx = 13;
				} else if (draw_idx < 7 * loop_time / 11) {
					draw_idx = 14;
				} else if (draw_idx < 8 * loop_time / 11) {
					draw_idx = 15;
				} else if (draw_idx < 9 * loop_time / 11) {
					draw_idx = 16;
				} else if (draw_idx < 10 * loop_time / 11) {
					draw_idx = 17;
				} else {
					draw_idx = 18;
				}				
				
				d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + draw_idx * 2, draw_scale_type, 0f);
			}
			
			
		} else if (this.status_skill == 2) {
			rect2.offset(- this.dir * mRenderer.mTileWidth * 1.25f, mRenderer.mUnitWidth * -9 );
			
			int ani_start_time = 60;
			
			int time1 = this.skill2_cool_time - this.skill2_time  - ani_start_time;
			
			// Below 600 (900 - 360 + 60) the charge is over and the idle loop shows.
			if (skill2_time < skill2_cool_time - skill2_end_time + 60) {
				draw_idx = time1 / 12 % 6;
				if (draw_idx == 4) draw_idx = 2;
				if (draw_idx == 5) draw_idx = 1;
				
				d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 0 + draw_idx * 2, draw_scale_type, 0f);
			} else {
				
				// Tint phases, counted from the skill start: none for 20 ticks, then every fourth
				// tick until 40, every other tick until 60, and every tick after that. alpha4
				// keeps the last tint between updates.
				if (this.skill2_time > this.skill2_cool_time - 20) {
					// no color flashing during the first frames
				} else if (this.skill2_time > this.skill2_cool_time - 40) {
					if (this.skill2_time % 4 == 2) {
						this.alpha4 = color[ (this.skill2_cool_time - this.skill2_time) % color.length ];
					}
				} else if (this.skill2_time > this.skill2_cool_time - 60) {
					if (this.skill2_time % 2 == 1) {
						this.alpha4 = color[ (this.skill2_cool_time - this.skill2_time) % color.length ];
					}
				} else {
					this.alpha4 = color[ (this.skill2_cool_time - this.skill2_time) % color.length ];
				}
				
				// The first 60 ticks hold slot 48. After that, the charge frames step every 4
				// ticks, twice as fast as drawMove.
				if (this.skill2_time > this.skill2_cool_time - 60) {
					d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 * 2, draw_scale_type, 0f);
				
				} else {
					draw_idx = time1 / 4 % 6;
					
					if (draw_idx < 4) {
						d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + draw_idx * 2, draw_scale_type, 0f);
					} else {
						d.drawBitmapF(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + (6 - draw_idx) * 2, draw_scale_type, 0f);
					}
					
				}
				
				
			}
			
		}		
		
	}
	
	/**
	 * Objects already struck in the current pass of the charge. The list is emptied at skill start
	 * and on every turn, so a listed target is not struck again until the next pass.
	 */
	List<GObject> attacked_objs = new ArrayList<GObject>();
	@Override
	public boolean doSkill() {
		boolean need_anim = true;
		if (this.status_skill == 1) {
			
			int ani_start_time = 45;
			// Hit window: skill1_time from 554 down to 358.
			if (skill1_time < skill1_cool_time - ani_start_time && skill1_time > skill1_cool_time - skill1_end_time + 60) {
			
				int time1 = this.skill1_cool_time - this.skill1_time  - ani_start_time;
				time1 *= 2;
				
				// time1 grows by 2 per tick, so a hit fires every 9 ticks, at time1 = 18, 36, up
				// to 378: 21 hits in all.
				if (time1 > 0 && time1 % 18 == 0) {
					int g_target_num = 0;
					int b_target_num = 0;
					
					for(GObject target : mRenderer.objectController.isInRangeForAll(this, MELEE_ATK_RANGE_PLUS * mRenderer.mUnitWidth , dir)) {
						int result = DmgCalculator.giveDamage(this, target);
						if (result == 1 || result == 2) {
							g_target_num++;
							
							DmgCalculator.atkSuccess(this);
							if (result == 1) {
								// Only result 1 also gives the target a brief kind-2 stun of 16
								// ticks.
								StunManager.setStun(this, target, 2, 0, 0, dir, 16);
							}
						}
						if (result == 3) { 
							b_target_num++;
						}
					}
					
					// The miss sound plays only if no target returned result 1, 2 or 3.
					if (0 == g_target_num) {
						DmgCalculator.atkFail(this);
						if (0 == b_target_num && snd_hit_fail != -1) {																
							SoundManager.sound(snd_hit_fail, snd_hit_fail_vol);
						}
					} else {
						if (snd_hit != -1) {
							SoundManager.sound(snd_hit, snd_hit_vol);
						}
					}
					
				}
			}	
			
		} else if (this.status_skill == 2) {
			
			// On the first skill tick, empties the hit list left by the previous charge.
			if (this.skill2_time == this.skill2_cool_time - 1) {
				attacked_objs.clear();
				SoundManager.sound(280, 4);
			}
			
			
			// Charge window: skill2_time from 840 down to 601, which is 240 ticks.
			if (this.skill2_time <= this.skill2_cool_time - 60 &&  this.skill2_time > this.skill2_cool_time - skill2_end_time + 60) {

				// charge forward and turn around at the edges of the field
				x += 3 * mRenderer.mUnitWidth * dir;
				if (x <= mRenderer.sx || x >= mRenderer.ex) {
					dir = -dir;
					
					// After each turn, the next pass may strike the same objects again.
					attacked_objs.clear();
				}
				
				int g_target_num = 0;
				float front_margin = 1;
				// The probe box sits ch_x_radius ahead of the centre in the facing direction and
				// has half-width ch_x_radius. Its vertical band is radius / 4 around y + z +
				// radius / 2, filtered by team.
				for(GObject target : mRenderer.objectController.getAllInRange( x + this.ch_x_radius * front_margin * this.dir, this.ch_x_radius, y + this.z + this.radius / 2f, this.radius / 4f, this.team)) {
					if (attacked_objs.contains(target)) continue;
					
					int result = DmgCalculator.giveDamage(this, target, 6, 0, dir, 0, 0);
					
					// Result 1 gives the target a kind-5 stun of 90 ticks and records it, and
					// result 3 also records it. Result 2 only sets alpha2 and is not recorded, so
					// that target can be struck again on the next tick.
					if (result == 1) {
						StunManager.setStun(this, target, 5, 2, 0, dir, 90);
						attacked_objs.add(target);

						GObjEffFactory.addGObjEffect(target, 7, dir, 0, 0);
					}
					if (result == 2) {
						target.alpha2 = 1007;
					}
					if (result == 3) { 
						attacked_objs.add(target);
					}
					// Any result except 4 counts toward the impact sound, which plays at most once
					// per tick.
					if (result != 4) {
						g_target_num++;
					}					
				}
				if (0 != g_target_num) {
					SoundManager.sound(5, 3);
				}
			
			}
			
		}
		
		return need_anim;
	}
	
	@Override
	public void doWhenSkillEnd(int skillno) {
		super.doWhenSkillEnd(skillno);
		// Because target is cleared here, setClickDataForAI waits for a new target before it picks
		// skill 1 again.
		target = null;
	}
	

	
}
