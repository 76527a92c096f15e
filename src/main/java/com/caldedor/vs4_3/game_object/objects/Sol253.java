/*
 * Defines a sturdier splash-damage soldier drawn from Sol252's sheet starting at frame 32, with
 * one ranged skill. setClickDataForAI requests that skill when its timer is 0 and an enemy is
 * close. drawSkill shows the windup frames, and doSkill launches a single type 9 missile on one
 * tick of the skill timer.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol253 extends GAniObject {
	
	public Sol253(){
		this.bitmap_idx = Sol252.BITMAP_IDX_S_252;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1;
		this.radius           = 1.1f ;
		this.ch_x_radius      = 0.55f;		
		this.spd              = 30.0f;
		this.atk              = 50.0f;
		this.def              = 50.0f;
		this.health_max       = 500.0f;
		this.attack_end_ani   = 60   ;
		this.attack_time_ani  = 30   ;
		this.health           = health_max;
		this.give_exp         = 50;
		this.stun_down_at_idx = 16;
		this.can_jump 		  = false;
		
		this.snd_win_time_period = 300;
		this.snd_win = 42;
		this.snd_win_vol = 1;
		this.snd_hit = 7;
		this.snd_hit_vol = 2;
		this.snd_die = 40;
		this.snd_die_vol = 3;
		
		// This gives 600 ticks of cooldown. doSkill compares against this value, so changing it
		// moves the firing tick too.
		this.skill1_cool_time = 10 * 12 * 5; 
		this.skill1_end_time  = 30 * 6;
		this.skill1_init_time = 30;
		this.can_skill1       = true;
		this.splash_attack = true;
	}

	
	@Override
	public void drawAttack(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx = 0;
		if (ani > 30 && ani < 50)
			if(ani < 40) idx = 1;
			else idx = 2;
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx + 8, draw_scale_type, 0.0f);
	}
	@Override
	public void drawWin(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx =(int)((ani /12 )) % 2; // 0 or 1
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx, draw_scale_type, 0.0f);
		if (idx==1){
			rect2.offset(0, radius*2);
			pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx-8, draw_scale_type, 0.0f);
		}
	}
	@Override
	public void drawNormal(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx =(int)((ani /12 ) %6) ;
		if(idx==4) idx=2;
		if(idx==5) idx=1;
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx, draw_scale_type, 0.0f);
	}
	
	
	@Override
	public void setClickDataForAI() {
		if(this.status == 2 ||
		   this.status == 1 ||
		   this.status == 0){
			if(this.skill1_time == 0){
				// The range is 120 unit widths, compared on the x axis only through getDistanceX.
				float range = this.mRenderer.mUnitWidth*120;
				GObject obj = mRenderer.objectController.findTargetNearest(this);
				if(obj != null && mRenderer.objectController.getDistanceX(this, obj) <= range){
					// Equal x counts as the left, giving dir -1. If no enemy qualifies, click_data
					// is left unchanged.
					if(obj.x > this.x) this.dir = +1;
					else               this.dir = -1;
					click_data = 0;
				}
			}
		}
	}


	@Override
	public void drawSkill(float[] LookAtMatrix, Drawer pCubesFlat,
			int angle_idx, int skill_arr_size) {
		if(status_skill == 1){
			
			int idx = 15;
			int range_general = 10;
			// The frame depends on how far angle_idx sits below skill_arr_size. With size 100, 75
			// draws frame 12, 65 frame 13, 50 frame 14 and 30 frame 15.
			if    (angle_idx > skill_arr_size - range_general*3) idx = 12;
			else if(angle_idx > skill_arr_size - range_general*4) idx = 13;
			else if(angle_idx > skill_arr_size - range_general*6) idx = 14;
			
			pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx , draw_scale_type, 0.0f);
		}
	}

	@Override
	public boolean doSkill() {
		if(status_skill == 1){
			// Fires only on the tick where skill1_time equals 570 (600 minus 30). The missile
			// spawns 15 unit widths ahead in the facing direction.
			if(this.skill1_time==this.skill1_cool_time-30){
				SoundManager.sound(70, 4);
				MissileFactory.addMissile(9 ,
						                  this.x + this.dir * this.mRenderer.mUnitWidth * 15, 
										  this.y                                          , 
										  this.z + this.radius - this.mRenderer.mUnitWidth * 4, 
										  0.5f,
										  0, this);
			}
		}
		// Returns true whatever the skill state.
		return true;
	}

}
