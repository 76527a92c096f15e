/*
 * A heavy, larger unit on the Sol359 sheet whose skill is a charge across the field. On the
 * skill's first tick doSkill picks a direction. Each later call moves the unit and hits each enemy
 * in a strip ahead once per charge, until the unit reaches the matching edge. checkStunChange and
 * stunChange share bypass_check_stun to turn incoming stuns into kind 2 stuns with a short or long
 * duration, and statusChange plays a repeating sound while charging.
 */
package com.caldedor.vs4_3.game_object.objects;

import android.util.Log;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.ani_objs.DieUltrariskAniObject;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol360 extends GAniObject {

	public Sol360(){
		this.bitmap_idx = Sol359.BITMAP_IDX_S_359; 
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1; 
		
		this.radius = 2;
		
		ch_x_radius = 1.5f;
		ch_y_radius = 1.0f;
		
		spd = 70.0f;
		atk = 45;
		def = 50;
		health_max = 500;  
		attack_end_ani = 60;
		attack_time_ani = 30; 
		health = health_max; 
		give_exp = 15;
		stun_down_at_idx = 16;
		can_jump = false;
		
		die_at_idx2 = 2000;

		snd_win_time_period = 300;
		snd_win = 49;
		snd_win_vol = 4;
		snd_hit = 1;
		snd_hit_vol = 3;
		snd_die = 50;
		snd_die_vol = 3;
		
		energy_w = 3.0f;
		heavy = true;
		
		
		can_skill1 = true;
		skill1_cool_time= 420;
		skill1_end_time= 420;
		skill1_init_time = 0;
	}
	
	@Override
	public void drawAttack(float[] vm, Drawer d){
		int base_idx;
		int san = 30;
		if(ani <san)
			base_idx = 3;
		else 
			base_idx = 8;
		
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	}
	
	@Override
	public void drawWin(float[] vm, Drawer d){
		int base_idx;
		if((ani/12)%2 ==0)
			base_idx = 3;
		else 
			base_idx = 8;

		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	}
	
	
	@Override
	public void drawNormal(float[] vm, Drawer d){
		int san = 12;
		int base_idx = (ani/san)%6;
		if(base_idx == 4)
			base_idx = 2;	
		if(base_idx == 5)
			base_idx = 1;
		
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	
	}
	@Override
	public void drawMove(float[] vm, Drawer d){
		int san = 4;
		int base_idx = (ani/san)%6;
		
		if(base_idx == 1 || base_idx == 7){
			rect2.offset(0, mRenderer.mUnitWidth*0.5f);
		}else if(base_idx == 2|| base_idx == 6){
			rect2.offset(0, mRenderer.mUnitWidth*1.0f);
		}else if(base_idx == 3){
			rect2.offset(0, mRenderer.mUnitWidth*1.5f);
		}else{
		}
		
		if(base_idx < 4)
			d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx + 4,draw_scale_type,  0);			
		else
			d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + 4 + 6-base_idx,draw_scale_type,  0);			
	
	}
	
	@Override
	public void setDieAniObject(){
		ani_obj = new DieUltrariskAniObject(this);
	}
	
	/**
	 * stunChange sets this before calling StunManager.setStun. The next checkStunChange call
	 * clears it and returns false that once.
	 */
	boolean bypass_check_stun = false;
	
	@Override
	public boolean checkStunChange(GObject attacker, int stun_kind, int skill_idx, int dmg, int dir, int dur){
		if(bypass_check_stun){
			bypass_check_stun = false;
			return false;
		}
		// Stun kinds 1, 2, 3, 5, 9 and 10 are handed to stunChange; every other kind returns
		// false.
		if(stun_kind == 5 ||stun_kind == 1 ||stun_kind == 2||
				stun_kind == 9 || stun_kind == 10 ||
				stun_kind == 3){
			return true;
		}
		return false;
	}
	
	@Override
	public void stunChange(GObject attacker, int stun_kind, int skill_idx, int dmg, int dir, int dur){
		bypass_check_stun = true;
		// Examples: kind 2 with dur 20 becomes 6, kind 2 with dur 45 becomes 30, and kind 5 with
		// any dur becomes 30.
		if((stun_kind == 2 || stun_kind == 3) && dur <= 30){
			dur = 6;
		}else{
			dur = 30;
		}
		StunManager.setStun(attacker,this, 2,skill_idx, dmg, dir, dur);
	}
	
	@Override
	public boolean isStunImmune(GObject attacker, int stun_kind, int skill_idx, int dmg, int dir, int dur){
		if(stun_kind == 11)
			return true;
		return false;
	}

	@Override
	public void setClickDataForAI(){
		// In statuses 0, 1 and 2 the AI input and both skill timers are reset to zero.
		if(status == 2 || status == 1 || status == 0){
			click_data = 0;
			skill1_time = 0;
			skill1_time2 = 0;
			Log.d("kkk", skill1_time2 + ", " + skill1_time);
		}
	}
	/**
	 * Keeps the charge direction, so a charge restarted before reaching an edge goes the same way.
	 * A value of 0 means a new direction is picked.
	 */
	int fixed_dir = 0;
	boolean charging = false;
	/**
	 * Objects already hit in the current charge. The list is cleared when a charge starts and when
	 * the unit is stunned.
	 */
	List<GObject> attacked_objs = new ArrayList();
	
	@Override
	public boolean doSkill(){
		if(status_skill == 1){
			// With skill1_cool_time 420 this fires at tick 419. A fresh direction points toward
			// the farther half: x right of the midpoint of sx and ex gives dir -1.
			if(skill1_time == skill1_cool_time-1){
				charging = true;
				attacked_objs.clear();
				
				if(fixed_dir == 0){
					if(x> (mRenderer.ex + mRenderer.sx)/2){
						dir = -1;
					}else{
						dir = 1;
					}
					fixed_dir = dir;
				}else{
					dir = fixed_dir;
				}
			}
			if(charging){
				// Each call moves x by a tenth of getRealSpd in the charge direction.
				this.moveToTx(x+ (getRealSpd()/10) * dir, true, true);
			}
			if(charging){
				// The strip is queried one tile ahead of x with a tile-wide extent, and at
				// y+radius/2 with extent radius/4, passing this unit's team.
				List<GObject> target_list = mRenderer.objectController.getAllInRange(x+ dir * mRenderer.mTileWidth, mRenderer.mTileWidth,
						y+ radius/2, radius/4, team);
				for(GObject obj : target_list){
					if(attacked_objs.contains(obj)){
						continue;
					}
					attacked_objs.add(obj);
					int tmp;
					tmp = DmgCalculator.giveDamage(this, obj, 1.0f, 0, dir, 0, 0);
					// A giveDamage result of 1 also stuns the victim with kind 1 for 60 ticks.
					if(tmp == 1)
						StunManager.setStun(this, obj, 1,0, 0, dir, 60);
				}
			}
			
			// The charge ends only when x equals the edge exactly for the current direction. That
			// also resets fixed_dir to 0 for the next charge.
			if((x == mRenderer.ex && dir == 1)|| (x == mRenderer.sx && dir == -1)){
				charging = false;
				fixed_dir = 0;
			}
		}
		
		return true;
	}
	
	@Override
	public void doWhenStun(){
		skill1_time = 0;
		skill1_time2 = 0;
		attacked_objs.clear();
	}
	
	@Override
	public void drawSkill(float[] vm, Drawer d, int left_skill_time, int tot_skill_time){
		if(charging){
			drawMove(vm, d);
		}else{
			drawNormal(vm, d);
		}
		
	}
	
	@Override
	public boolean statusChange() {
		boolean tmp =  super.statusChange();
		if(charging){
				// Plays sound 5 once every 15 skill ticks while charging.
				if(skill1_time%15 == 7){
						SoundManager.sound(5, 1);
				}
				
		}
		return tmp;
	}
	
	@Override
	public void drawBuff(float[] ms, Drawer d){
			// z is lowered by (int)(radius*0.6), which is 1 for radius 2, only while the buffs are
			// drawn, then restored.
			z -= (int) (radius * 0.6f);
			super.drawBuff(ms, d);
			z += (int) (radius * 0.6f);
	}
}
