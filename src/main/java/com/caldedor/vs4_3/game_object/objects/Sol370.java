/*
 * Defines a ranged unit with its stats, sprite choices and two actions. The first is a melee
 * splash hit that stuns on result 1. The second is a missile skill whose shot type follows a fixed
 * ten-step pattern. The skill-1 countdown drives both missile timing in doSkill and early stun
 * immunity in isStunImmune. statusChange also runs a separate stun_exit_ani countdown; if it runs
 * out while the unit is in status 5, it sets will_level_up and releases any grabbed enemy.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol370 extends GAniObject {
	static public int BITMAP_IDX_S_370;
		
	/**
	 * The pattern is read at sk1_pattern_idx % 10. The index is stepped before the first read, so
	 * the first use reads entry 1.
	 */
	int[] sk1_pattern = new int[]{0, 1, 0, 0, 1, 0, 0, 1, 0, 1};
	int sk1_pattern_idx = 0;
	
	/**
	 * statusChange counts this down each call, and 500 is also the value it resets to.
	 */
	int stun_exit_init_ani = 500;
	int stun_exit_ani = 500;
	
	public Sol370() {
		bitmap_idx = BITMAP_IDX_S_370;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 1.5f;
		ch_x_radius = 0.75f;
		ch_y_radius = 0.5f;
		spd = 150.0f;
		atk = 500;
		def = 40;
		health_max = 90000;
		attack_end_ani = 20; 
		attack_time_ani = 10;
		splash_attack = true;
		
		health = health_max;
		give_exp = 600;
		stun_down_at_idx = 16;
		snd_win = 51;
		snd_win_vol = 3;
		snd_hit = 7;
		snd_hit_vol = 3;
		snd_die = 162;
		snd_die_vol = 4;
		
		can_skill1 = true;
		skill1_cool_time = 180;
		skill1_end_time = 100;
		skill1_init_time = 150;
		
		energy_w = 3;
		not_fall = true;
	}

	public void drawAttack(float[] matrix, Drawer d) {
		int draw_idx;
		// Four frames of five ticks cover the 20-tick attack, so the hit at attack_time_ani 10
		// falls on the switch to frame 22. Frame numbers are used as sprite slots directly, with
		// no doubling.
		if (ani < 5) {
			draw_idx = 9;
		} else if (ani < 10) {
			draw_idx = 11;
		} else if (ani < 15) {
			draw_idx = 22;
		} else {
			draw_idx = 23;
		}
		
		if (draw_idx ==  9 || draw_idx == 11) {
			d.drawBitmapB(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + draw_idx, draw_scale_type, 0f);
		} else {
			d.drawBitmapUp(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + draw_idx, draw_scale_type, 0f);
		}
	}	
	
	public void drawNormal(float[] matrix, Drawer d) {
		int draw_idx = ani / 12 % 6;
		if (draw_idx == 4) draw_idx = 2;
		if (draw_idx == 5) draw_idx = 1;
		
		d.drawBitmap(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + draw_idx, draw_scale_type, 0f);
	}
	
	public void drawMove(float[] matrix, Drawer d) {		
		int draw_idx;
		// Alternates between slots 5 and 7 every 6 ticks.
		if (ani / 6 % 2 == 0) {
			draw_idx = 5;
		} else {
			draw_idx = 7;
		}			
		
		d.drawBitmapB(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + draw_idx, draw_scale_type, 0f);
	}
	
	public void drawWin(float[] matrix, Drawer d) {
		int draw_idx = ani / 12 % 2;

		// Draws with alpha 1 instead of alpha4, and drawLevelUp reuses this pose.
		d.drawBitmapUp(rect2, 1, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26 + draw_idx, draw_scale_type, 0f);
	}	
	public void drawLevelUp(float[] matrix, Drawer d) {
		drawWin(matrix, d);
	}	
	

	public int doRealAttack(GObject target, int ani_random_type) {
		if (snd_atk_try_snd != -1) {
			SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
		}			
		
		int fall_dir = dir + 1000;
		
		int result = DmgCalculator.giveDamage(this, target, 1, 0, fall_dir, 0, 0);
		if (result == 1 || result == 2) {
			if (snd_hit != -1) {
				SoundManager.sound(snd_hit, snd_hit_vol);
			}								
		}		
		if (result == 1) {
			int stun_kind = 5;
			// For a non-negative ani_random_type this is 0 to 3. It goes into the fifth setStun
			// argument, with dir in the sixth and a time of 0.
			fall_dir = ani_random_type % 4;
			StunManager.setStun(this, target, stun_kind, 1, fall_dir, dir, 0);
		}
		
		return result;
	}	
	
	
	
	
	public boolean isStunImmune(GObject attacker, int stun_kind, int fall_start, int fall_speed, int fall_dir, int time) {
		
		// During skill 1, stuns are refused for the first 90 ticks (skill1_time from 180 down to
		// 90). Kind-2 stuns are refused at any time.
		if (this.status == 3 && this.status_skill == 1) {
			
			if (skill1_time >= skill1_cool_time - 90) {
				return true;
			}
		}			
		
		if (stun_kind == 2) {
			return true;
		}
		return false;		
	}
	
	
	
	@Override
	public void setClickDataForAI() {
		// During an attack, skill 1 may start only before ani 5 or after the hit is done.
		if ((status == 2 && (this.attack_done || ani < 5)) || status == 1 || status == 0) {
			if (this.skill1_time2 == 0) {
				this.click_data = 0;
			}
				
		}
	}
		
	
	public void drawSkill(float[] matrix, Drawer d, int idx, int monster_state) {
		if (this.status_skill == 1) {
			d.drawBitmap(rect2, this.alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 12, draw_scale_type, 0f);
		}
	}
	
	
	public boolean doSkill() {
		if (this.status_skill == 1) {
			
			// each skill use advances the pattern: 0 fires three missiles, 1 fires one fast missile
			if (this.skill1_time == this.skill1_cool_time - 1) {
				// Stepped on the first skill tick (179), so the pattern advances once per use.
				this.sk1_pattern_idx += 1;
			}
			
			if (this.sk1_pattern[this.sk1_pattern_idx % 10] == 0) {
				// Three slow missiles fire at 25, 50 and 75 ticks into the skill, each spawned 20
				// unit widths ahead and drawn with this unit's bitmap_idx.
				if (this.skill1_time == this.skill1_cool_time - 25 || this.skill1_time == this.skill1_cool_time - 50 || this.skill1_time == this.skill1_cool_time - 75) {
					
					float speed = 3;
					float x = this.x + this.dir * mRenderer.mUnitWidth * 20;
					
					MissileFactory.addMissile(38,  x, this.y , this.z + this.radius - mRenderer.mUnitWidth * 3, speed, 45, this).bitmap_idx = bitmap_idx;
					
					SoundManager.sound(73, 2);
				}
			} else {
				// The single missile fires 50 ticks in at speed 9, with a z offset of radius minus
				// 11 unit widths instead of 3.
				if (this.skill1_time == this.skill1_cool_time - 50) {
				
					float speed = 9;
					float x = this.x + this.dir * mRenderer.mUnitWidth * 20;
					
					MissileFactory.addMissile(44,  x, this.y , this.z + this.radius - mRenderer.mUnitWidth * 11, speed, 0, this);

					SoundManager.sound(72, 4);	
				}
				
				
				
			}
			
			
			
		}	
		return true;
		
	}
	
	@Override
	public boolean statusChange() {
		boolean result = super.statusChange();

		// A kind-12 stun restarts the countdown, so the level-up waits a full 500 ticks from that
		// stun.
		if (status == 5 && status_stun == 12) {
			this.stun_exit_ani = this.stun_exit_init_ani;
		}
		
		// This runs before the decrement, so a counter that already reached 0 fires as soon as
		// status 5 is seen, and it then resets to 500.
		if (status == 5 && this.stun_exit_ani == 0) {
			will_level_up = true;
			
			cancelGrabOfEnemy();
			this.stun_exit_ani = this.stun_exit_init_ani;
		}	
		
		// Counts down in every status and stops at 0.
		if (this.stun_exit_ani > 0) {
			this.stun_exit_ani -= 1;
		}
		
		return result;
	}	
}
