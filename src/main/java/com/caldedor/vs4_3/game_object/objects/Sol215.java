/*
 * A heavy ground unit with a melee swing and two timed skills: a ground fire breath that launches
 * one DragonFire missile, and a flight that rises, cruises back and forth, may breathe a sweeping
 * fire stream, and then slams down one or more times. doSkill advances the flight each tick
 * through the flags flying, flying_shoot and flying_down, and drawSkill reads the same flags and
 * counters to pick frames. statusChange turns gravity off while flying and clears flying once
 * skill 2 ends. setClickDataForAI chooses which action to request.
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

public class Sol215 extends GAniObject {
	static public int BITMAP_IDX_S_215; 
	
	/**
	 * Extra ticks added to the flying fire window and to skill2_end_time; with 180 the stream
	 * deals damage from tick 36 to 389 of the shoot.
	 */
	int longer_fire = 0;

	int flying_down_cnt;
	/**
	 * Index into flying_down_cnt_rd; it wraps after 5, so successive flights slam 2, 1, 3, 2, 3, 1
	 * times.
	 */
	int flying_down_cnt_rd_idx = 0;
	int[] flying_down_cnt_rd = {2,1,3,2,3,1};
	/**
	 * Countdown for bouncing back up after a slam when more slams remain.
	 */
	int flying_reup_ani;
	boolean flying = false;
	int flying_ani = 0;
	/**
	 * Float ramp reused for rise speed, then horizontal speed; movement per tick is
	 * mUnitWidth*flying_ani_f/30.
	 */
	float flying_ani_f = 0;
	boolean flying_shoot = false;
	int flying_shoot_ani = 0;
	boolean flying_down = false;
	
	/**
	 * Targets hit by the fire stream with their remaining lockout, so each is damaged at most once
	 * per 120 ticks.
	 */
	List<AttackedTimeChecker> attacked_objs = new ArrayList<AttackedTimeChecker>();
	
	public Sol215() {
		base_idx_in_bitmap = 0;
		bitmap_idx = BITMAP_IDX_S_215;
		draw_scale_type = 1;
		radius = 2.0f;
		ch_x_radius = 1.5f;
		ch_y_radius = 0.8f;
		spd = 35f;
		atk = 700;
		def = 99;
		health_max = 200 * 100;
		attack_end_ani = 30;
		attack_time_ani = 15;
		health = health_max;

		give_exp = 600;
		
		stun_down_at_idx = 16;
		
		can_jump = false;

		longer_fire = 180;
		
		skill1_cool_time = 720;
		skill1_end_time = 210;
		skill1_init_time = 0;
		skill2_cool_time = 1200;
		// 180 + 600 + 90 = 870 ticks.
		skill2_end_time = longer_fire + 600 + 90;
		skill2_init_time = 0;
		
		can_skill1 = true;
		can_skill2 = true;
		
		not_angle_when_die = true;

		snd_win = 56;snd_win_vol = 4;snd_win_time = 0; snd_win_time_period = 300;
		snd_hit = 7;snd_hit_vol = 3;snd_hit_fail = 83;snd_hit_fail_vol = 5;
		snd_die = 50; snd_die_vol = 4;
		
		heavy = true;
		not_fall = true;
		gravity_max = 10.0f;
		
		energy_w = 3f;

		can_f_flash = true;
		can_b_flash = true;
		
		splash_attack = true;
	}
	
	public void drawAttack(float[] rmv, Drawer dr) {
    	int i = 8;
    	// Frame 8 before tick 15, frame 9 for ticks 15 to 21 shifted one unit forward, and frame
    	// 10 from tick 22; attack_time_ani is also 15.
    	if (ani >= 15 && ani < 15+7) {
    		i = 9;
    		rect2.offset(dir * mRenderer.mUnitWidth, 0);
    	}
    	else if (ani >= 15+7) {
    		i = 10;
    	}
    	dr.drawBitmap( rect2, alpha4, rmv, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap +i, draw_scale_type, 0);

	}
	public void drawWin(float[] rmv, Drawer dr) {
		drawNormal(rmv, dr);
	}
	
	public void drawNormal(float[] rmv, Drawer dr) {
		// Steps every 12 ticks through 0,1,2,3,2,1 so the idle loop swings back and forth.
		int i = ani/12 % 6;
		if (i == 4) i=2;
		if (i == 5) i=1;
		
		dr.drawBitmap( rect2, alpha4, rmv, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap +i, draw_scale_type, 0);
	}
	
	public boolean isStunImmune(GObject from, int stun_from_type, int data0, int data1, int data2, int data3) {
		// Always immune while flying.
		if (flying) return true;
		
		// a few specific hits still stun it while it is not in a skill
		if (status != 3 && from != null && from.type == 1 && stun_from_type == 5) return false;
		if (status != 3 && from != null && from.type == 2 && stun_from_type == 7 && data0 == 2 && data1 == 1) return false;
		
		// Outside the two cases above, only a type-1 stun during status 5 with drawByStunParent
		// set gets through.
		return status != 5 || stun_from_type != 1 || !drawByStunParent;
	}
	
	public int doRealAttack(GObject d) {
    	if (snd_atk_try_snd != -1) SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
    	
    	int er = DmgCalculator.giveDamage(this, d, 1f, 0, dir, 0, 0);
    	if (er == 1) {
    		// Stun only on result 1; the hit sound plays on 1 or 2.
    		StunManager.setStun(this, d, 3, 16, 32, dir, 30);
    	}
    	if (er == 1 || er == 2) {
    		SoundManager.sound(snd_hit, snd_hit_vol);
    	}
    	
    	return er;
	}

	public void setClickDataForAI() {
		// Actions are tried in priority order, and each later check runs only while click_data is
		// still -1: skill 1 for a target within 6 tiles, skill 2 when ready, then a forward or
		// back flash toward a live target at least 4 tiles away. Copying the target's z lines the
		// flash up on its depth.
		if (status == 2 || status == 1 || status == 0) {
			if (skill1_time2 == 0) {
				GObject d = mRenderer.objectController.findTargetNearest(this);
				if (d != null) {
					if ((mRenderer.objectController.getDistanceX(this, d)) < 6*mRenderer.mTileWidth) {
						if (d.x > x) dir = 1;
						else dir = -1;
						click_data = 0;
					}
				}
			}
			if (click_data == -1 && skill2_time2 == 0) {
				click_data = 1;
			}
			if (click_data == -1) {
				GObject d = mRenderer.objectController.findTargetNearest(this);
				if (skill_ff_time == 0 && d != null && d.x > x && 
					Math.abs(d.x - x) >= 4*mRenderer.mTileWidth && d.isAlive()) {
					click_data = 14;
					z = d.z;
				}
			}
			if (click_data == -1) {
				GObject d = mRenderer.objectController.findTargetNearest(this);
				if (skill_bf_time == 0 && d != null && d.x < x && 
					Math.abs(d.x - x) >= 4*mRenderer.mTileWidth && d.isAlive()) {
					click_data = 15;
					z = d.z;
				}
			}
		}
	}
	
	public boolean doSkill() {
		if (status_skill == 1) {
			int at = skill1_time;
			int ct = skill1_cool_time;
			// With skill1_cool_time 720, the missile spawns once, when skill1_time is 660, 92
			// units ahead and raised, and stuns for 180 ticks.
			if (skill1_time == skill1_cool_time - 60) {
				SoundManager.sound(272, 5);
				DragonFire f = (DragonFire)MissileFactory.addMissile(8, x+mRenderer.mUnitWidth*92*dir, y, z+radius-mRenderer.mUnitWidth*12, 10, 3, this);
				f.stun_time_ani = 180;
			}
		}
		else if (status_skill == 2) {
			// First tick of skill 2 resets all flight state and takes the next slam count.
			if (skill2_time == skill2_cool_time - 1) {
				attacked_objs.clear();
				flying = true;
				flying_down = false;
				flying_shoot = false;
				flying_ani = 0;
				flying_ani_f = 0;
				flying_shoot_ani = 0;
				flying_down_cnt = flying_down_cnt_rd[flying_down_cnt_rd_idx];
				flying_down_cnt_rd_idx++;
				if (flying_down_cnt_rd_idx > 5) flying_down_cnt_rd_idx = 0;
				
				SoundManager.sound(271, 5);
				
			}
			
			if (flying_down) {
				// Clearing flying lets statusChange restore gravity so the body falls.
				flying = false;
				// On landing, damage every enemy on this lane at factor 3 and shake the screen. A
				// target struck with result 1 is stunned and knocked opposite its own facing. Then
				// either bounce up for another slam or move skill2_time forward so the skill ends.
				if (z <= 0) {
					mRenderer.drawer.setJindong(30,3);
	    			List<GObject> lis = mRenderer.objectController.getAllTargetEnemy(y, 0, team);
	    			for (GObject dst : lis) {
	    				if (dst == this) continue;
	    				int er = DmgCalculator.giveDamage(this, dst, 3f, 0, 0, 31, 0);
	    				if (er == 1) {
	    					StunManager.setStun(this, dst, 1, 0, 0, -dst.dir, 60);
	    				}
	       			}
					SoundManager.sound(5,3);
					EffectFactory.addEff(20, x, y, -7*mRenderer.mUnitWidth, 1, this);
					
					flying_down_cnt--;
					if (flying_down_cnt > 0) {
						flying_reup_ani = 30;
					}
					else {
						skill2_time = skill2_cool_time - skill2_end_time;
					}

				}
				if (flying_reup_ani > 0) {
					// Rises by 10 units on the first tick and less each tick after, as the
					// countdown shrinks.
					z += mRenderer.mUnitWidth*flying_reup_ani/3;
					flying_reup_ani--;
				}
			}
			else if (flying_shoot) {
				flying_shoot_ani++;
				
				// After tick 390 the cruise speed drops by 4 per tick down to 0.
				if (flying_shoot_ani > 210 + longer_fire) {
					if (flying_ani_f > 0) flying_ani_f -= 4;
					if (flying_ani_f < 0) flying_ani_f = 0;
				}
				
				if (flying_ani_f > 0) {
					// A failed move means an edge was hit, so turn around.
					if (!moveToTx(x+mRenderer.mUnitWidth*dir*flying_ani_f/30, true, false)) {
						dir = -dir;
					}
				}
				
				// After tick 420 the stream ends and skill1_time2 is set to the cooldown, which
				// keeps the AI from requesting skill 1. The slam starts only if 680 ticks of skill
				// 2 have passed and x is more than 2 tiles inside the screen edges.
				if (flying_shoot_ani > 240 + longer_fire) {
					flying_shoot = false;
					skill1_time2 = skill1_cool_time;
					if (skill2_time <= skill2_cool_time - 500 - longer_fire && 
						x > mRenderer.sx + 2 * mRenderer.mTileWidth && x <  mRenderer.ex - 2*mRenderer.mTileWidth) {
						flying_down = true;
					}
				}
				
				if (flying_shoot_ani > 35 && flying_shoot_ani < 210 + longer_fire && !will_die) {
		           	if (flying_shoot_ani == 36) {
						SoundManager.sound(272, 5);
		           	}

		           	AttackedTimeChecker.tick(attacked_objs);
		           	boolean swd_sound = false;
	    			float swd_xr=1.2f;
	    			float swd_yr=1.5f;
	    			float tile_r = mRenderer.mTileWidth;
	    			// Hit box centred two radii ahead, 1.2 tiles wide each side and offset 1.5
	    			// tiles along y.
	    			List<GObject> lis = mRenderer.objectController.getAllInRange(x+dir*radius*2, tile_r*swd_xr, y+tile_r*swd_yr, tile_r*swd_yr, team);
	    			 
	    			for (GObject dst : lis) {
						// Skip targets still within their lockout.
						if (AttackedTimeChecker.checkPass(attacked_objs, dst)) continue;
	    				int er = DmgCalculator.giveDamage(this, dst, 10f, 0, dir, 31, 0);

	    			    if (er == 1) {

	    			    	AttackedTimeChecker c = new AttackedTimeChecker();
	    			    	c.obj = dst;
	    			    	c.time = 120;
	    			    	attacked_objs.add(c);

	    					StunManager.setStun(this, dst, 1, 0,0, dir, 120);

	    					GObjEffFactory.addGObjEffect(dst, 7, dir, 0, 0);
	    					dst.alpha2 = 1007;
	    			    }
	    			    if (er == 2) {
	    			    	dst.alpha2 = 1007;
		       			}
	    			    // One swing sound per tick if any target returned something other than 4.
	    			    if (er != 4) {
		       				swd_sound = true;
		       			}
	   
	    			}
      	        	if (swd_sound) {
        				SoundManager.sound(10,3);
        			}
				}
			}
			else {
				// Rise over 90 ticks: the ramp climbs to 30 in the first 30 ticks, holds, and
				// falls back after tick 60. Height is gained only after tick 24, and overlapping
				// objects are pushed out.
				if (flying_ani < 90) {
					if (flying_ani < 30) flying_ani_f ++;
					if (flying_ani >= 60) flying_ani_f --;
					if (flying_ani > 24) z += mRenderer.mUnitWidth*flying_ani_f/30;
					flying_ani++;
					// Reset so the same ramp can become the horizontal speed.
					if (flying_ani == 90) flying_ani_f = 0;
					
					ObjectController.moveOutAllFrom(this, 1f);
				}
				else {
					// Horizontal speed builds to 90, that is 3 units per tick.
					if (flying_ani_f < 90) flying_ani_f++;
	
					if (!moveToTx(x+mRenderer.mUnitWidth*dir*flying_ani_f/30, true, false)) {
						dir = -dir;
					}
					// The stream starts once, 240 ticks into skill 2, and only while skill1_time
					// is below 320. Otherwise the slam follows from 680 ticks in, away from the
					// edges.
					if (skill2_time <= skill2_cool_time - 240 && flying_shoot_ani == 0 && skill1_time < 320) {
						flying_shoot = true;
					}
					else if (skill2_time <= skill2_cool_time - 500 - longer_fire && 
							 x > mRenderer.sx + 2 * mRenderer.mTileWidth && x <  mRenderer.ex - 2*mRenderer.mTileWidth) {
						flying_down = true;
					}
				}
			}
		}
		return true; 
	}
	
	public void drawSkill(float[] rmv, Drawer dr, int at, int ct) {
		if (status_skill == 1) {
			int i = 0;
			// at counts down from ct. Frame 24 raised 6 units for the first 60 ticks, frame 25
			// shifted back and drawn with drawBitmapF for the next 120, frame 24 again to tick
			// 190, frame 3 to tick 200, then frame 0.
			if (at > ct - 60) {
				rect2.offset(0, -mRenderer.mUnitWidth*6);
				i = 3 + 21;
			
			}
			else if (at > ct - 180) {
				rect2.offset(0, -mRenderer.mUnitWidth*6);
				i = 4 + 21;

			}
			else 	if (at > ct - 190) {
				rect2.offset(0, -mRenderer.mUnitWidth*6);
				i = 3 + 21;
			}
			else  	if (at > ct - 200) {
				i = 3;
			}
			
			if (i == 4 + 21) {
				rect2.offset(dir*-mRenderer.mUnitWidth*5, 0);
				dr.drawBitmapF( rect2, alpha4, rmv, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap +i, draw_scale_type, 0);
			}
			else {
				dr.drawBitmap( rect2, alpha4, rmv, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap +i, draw_scale_type, 0);
			}
		}
		else if (status_skill == 2) {
			// Cruise frames cycle 12, 13, 14 every 12 ticks; frame 14 is lifted 20 units.
			int i = 12 + at/12 % 3;

			if (flying_down) {
				i=12;
			}
			else if (flying_shoot) {
				if (flying_shoot_ani < 30) {
					i=3+21;
				}
				else {
					i=6+21;
				}
			}
			
			if (i == 14) {
				rect2.offset(0, -mRenderer.mUnitWidth*20);
			}
			
			dr.drawBitmap( rect2, alpha4, rmv, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap +i, draw_scale_type, 0);
			
			if (flying_shoot && flying_shoot_ani >= 30) {
				// The flame overlay is a box 1.5 tiles wide each side, rotated -dir*45 degrees.
				// Before tick 35 it uses frame 0; then it alternates 10 and 2 every 6 ticks, and
				// in the last 32 ticks it steps through 8, 16, 24 and 18 every 8 ticks.
				int b = 0;
				float x1 = x+radius*dir*1.3f;
				float y1 = rect2.centerY() - radius*0.1f;
				float sz = mRenderer.mTileWidth * 1.5f;
				rect2.left = x1 - dir*sz;
				rect2.right = x1 + dir*sz;
				rect2.top = y1;
				rect2.bottom = y1 - 2*sz;
				
				if (flying_shoot_ani >= 35) {
					if (flying_shoot_ani < 240 + longer_fire - 32) {
	   					if (flying_shoot_ani/6 % 2 == 1) {
	   						b = 10;
	   					}
	   					else {
	   						b = 2;
	   					}
	   				}
	   				else if (flying_shoot_ani < 240 + longer_fire - 24) {
	   					b = 8;
	   				}
	   				else if (flying_shoot_ani < 240 + longer_fire - 16) {
	   					b = 16;
	   				}
	   				else if (flying_shoot_ani < 240 + longer_fire - 8) {
	   					b = 24;
	   				}
	   				else {
	   					b = 18;
	   				}
				}
				
				float ag = -dir*45;
			
   				dr.drawBitmap(rect2, alpha4, rmv, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap +b+32, draw_scale_type, ag);
   				if (b != 0 && b != 18) {
   					// Moves the box twice sz along the rotated direction so the second frame
   					// continues the stream.
   					rect2.offset(-dir*(float)Math.cos(Math.toRadians(ag))*2*(-sz),-dir*(float)Math.sin(Math.toRadians(ag))*2*(-sz));
   					dr.drawBitmap(rect2, alpha4, rmv, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap +b+32+1, draw_scale_type, ag);
   				}
			}
		}
	}
	
	
	public boolean statusChange() {
		boolean ret = super.statusChange();
		
		if (flying && status != 5 && status != 6) {
			// No gravity while flying, except during status 5 or 6.
			gravity_opt = 1;
		}
		else {
			gravity_opt = 0;
		}
		
		// Leaving skill 2 for any reason ends flight.
		if ((status != 3 || status_skill != 2) && flying) {
			flying = false;
		}
		
		return ret;
	}
	
	public void setDieAniObject() {
		ani_obj = new DieDragonAniObject(this);
	}
	
	public boolean canAddBuff(int b_kind) {
		// Buffs are accepted only when sp_buff is nonzero.
		if (sp_buff == 0) return false;
		else return true;
	}
}
