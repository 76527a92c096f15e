/*
 * Defines a boss with a ranged normal attack and two skills. doShoot cycles missile types through
 * normal_atk_success_cnt, and drawAttack reads the same counter to choose matching frames.
 * setClickDataForAI picks skill 1, skill 2, or a forward or backward flash. doSkill fires each
 * skill's effect on fixed ticks of its timer: three random missile drops for skill 1 and a buff on
 * same-line teammates for skill 2.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

public class Sol256 extends GAniObject {
	public Sol256(){
		
		this.bitmap_idx = BITMAP_IDX_S_256;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		this.radius           = 1.5f ;
		this.ch_x_radius      = 0.75f;	
		this.ch_y_radius      = 0.75f;	
		this.is_attack_shoot  = true;
		this.atk_range        = 6;
		this.spd              = 30.0f;
		this.atk              = 40.0f;
		this.def              = 0.0f;
		this.health_max       = 3200.0f;
		this.attack_end_ani   = 60   ;
		this.attack_time_ani  = 30   ;
		this.health           = health_max;
		this.give_exp         = 300   ;
		this.stun_down_at_idx = 16   ;
		this.can_jump         = false;
		this.snd_win          = 43;
		this.snd_win_vol      = 4;
		this.snd_hit          = 7;
		this.snd_hit_vol      = 2;
		this.snd_die          = 40;
		this.snd_die_vol      = 3;
		
		this.energy_w         = 1.5f;
		
		// Skill 1 cools for 600 ticks and skill 2 for 960. doSkill triggers at 599, 540 and 930
		// relative to these values, so editing them shifts those ticks.
		this.skill1_cool_time = 10 * 12 * 5; 
		this.skill1_end_time  = 30 * 5;
		this.skill1_init_time = 30 * 4;
		this.can_skill1       = true;
		
		this.skill2_cool_time = 16 * 12 * 5; 
		this.skill2_end_time  = 30 * 2;
		this.skill2_init_time = 30 * 12;
		this.can_skill2       = true;
		
		this.can_f_flash      = true;
		this.can_b_flash      = true;
		this.is_boss          = true;
		this.not_fall         = true;
		
	}
	
	/**
	 * Counts shots from 0 to 3. The shot fired while it is 3 is the special one, and the counter
	 * then resets to 0.
	 */
	int normal_atk_success_cnt = 0;
	public static int BITMAP_IDX_S_256;
	
	/**
	 * Set true after a type 4 shot and false after a type 3 shot.
	 */
	boolean shoot_green;
	@Override
	public void doShoot(){
		if(normal_atk_success_cnt > 2){
			// Every fourth shot, at counter 3, launches missile type 4 without aiming it, instead
			// of the aimed type 3.
			MissileFactory.addMissile(4, 
					                this.x + this.dir*mRenderer.mUnitWidth*20,
					                this.y                                   ,
					                this.z + this.radius + mRenderer.mUnitWidth*0.5f,
					                1,
					                0, this);
			if(shoot_green != true)
			this.shoot_green = true;
			SoundManager.sound(73, 2);
		}
		else {
			GMissile missile = MissileFactory.addMissile(3, 
                    this.x + this.dir*mRenderer.mUnitWidth*20,
                    this.y                                   ,
                    this.z + this.radius + mRenderer.mUnitWidth*0.5f,
                    1,
                    0, this);
			if(target != null)
			missile.setAngleFor(target);
			this.shoot_green = false;
			SoundManager.sound(72, 3);
		}
		
		// Over four shots the counter goes 0 to 1, 1 to 2, 2 to 3, and then the special shot
		// resets 3 to 0.
		if(this.normal_atk_success_cnt > 2){
			this.normal_atk_success_cnt = 0;
		}
		else {
			this.normal_atk_success_cnt++;
		}
	}

	
	@Override
	public void drawAttack(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx = 8;
		if (ani >= 6 && ani < 30){
			// During ani 6 to 29, two frames alternate every 6 ticks: 11/12 when the upcoming shot
			// is the special one, and 9/10 otherwise. ani 14 gives 11 or 9. Outside that window,
			// frame 8 is drawn.
			if(this.normal_atk_success_cnt == 3){
				idx = 3 + (ani/6 % 2) + 8;
			}
			else {
				idx = (ani/6 % 2 + 1) + 8;
			}
		}
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx, draw_scale_type, 0.0f);
	}
	@Override
	public void drawWin(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx =(int)((ani /12 )) % 2; // 0 or 1
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx, draw_scale_type, 0.0f);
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
				this.click_data = 0;
			}
			else if(this.skill2_time == 0){
				// Skill 2 is requested only when getSameLineMyTeam returns someone to buff.
				if(mRenderer.objectController.getSameLineMyTeam(this).size() > 0)
				this.click_data = 1;
			}
			// flash away from a melee target that is attacking this boss up close
			if(click_data == -1){
				// These checks run only while click_data is still -1, so a skill chosen above
				// takes priority. The forward flash (14) is tried before the backward flash (15).
				if(this.skill_ff_time == 0){
					if(this.target != null && this.target.atk_range == 0 && this.target.target != null && this.target.target == this&& this.target.isAlive()){
						if(mRenderer.objectController.isInRange(target, this, mRenderer.mUnitWidth*3)){
							// The forward flash needs this.x below ex minus 3 tile widths when the
							// target is on the left, or below sx plus 3 tile widths when it is on
							// the right.
							if((this.target.x < this.x && this.x  <  this.mRenderer.ex-this.mRenderer.mTileWidth*3)
							 ||(this.target.x > this.x && this.x  <  this.mRenderer.sx+this.mRenderer.mTileWidth*3)){
								this.click_data = 14;
							}
						}
					}
				}
				if(this.click_data == -1){
					if(this.skill_bf_time == 0){
						if(this.target != null && this.target.atk_range == 0 && this.target.target != null && this.target.target == this && this.target.isAlive()){
							if(mRenderer.objectController.isInRange(target, this, mRenderer.mUnitWidth*3)){
								// The backward flash uses the same thresholds with the comparison
								// flipped.
								if((this.target.x < this.x && this.x  >  this.mRenderer.ex-this.mRenderer.mTileWidth*3)
								|| (this.target.x > this.x && this.x  >  this.mRenderer.sx+this.mRenderer.mTileWidth*3)){
									this.click_data = 15;
								}
							}
						}
					}
				}
			}
		}
	}


	@Override
	public void drawSkill(float[] LookAtMatrix, Drawer pCubesFlat,
			int angle_idx, int skill_arr_size) {
		if(status_skill == 1){
			int idx = (ani / 12 )%2;
			int idx2 = 1;
			// Alternates frames 24 and 25 every 12 ticks up to ani 60, then holds 25. For ani 40,
			// 40/12 is 3, which is odd, so frame 25 is drawn.
			if(ani <= 60)
			idx2 = idx; // 0 or 1
			pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx2, draw_scale_type, 0.0f);
		}
		else if(status_skill == 2){
			int idx = (ani / 12 )%2;
			int idx2 = 1;
			if(ani <= 30)
				idx2 = idx;
			pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx2, draw_scale_type, 0.0f);
		}
	}
	
	@Override
	public boolean doSkill() {
		if(this.status_skill == 1){
			// The cue plays at skill1_time 599, and the missiles drop at 540.
			if(this.skill1_time==this.skill1_cool_time-1){
				SoundManager.sound(273, 5);
			}
			
			if(this.skill1_time==this.skill1_cool_time-60){
				int[] pack;
				int rand = RandomMaker.getRd().nextInt(10);
				// Chooses with even odds between three 254 payloads and three 255 payloads, each
				// passed as the last addMissile argument.
				if(rand < 5){
					pack = new int[] {
							254, 
							254, 
							254  
						   };
				}
				else {
					pack = new int[] {
							255, 
							255, 
							255  
						   };
				}
				// drop missiles at random positions across the screen
				for(int i = 0; i < pack.length; i++){
					// The width ex minus sx is truncated to int. With sx 0 and ex 800, each drop
					// lands at an x from 0 to 799, at the boss's y.
					int area = (int)(mRenderer.ex - mRenderer.sx);
					int rand1 = RandomMaker.getRd().nextInt(area);
					MissileFactory.addMissile(10, 
							(int)mRenderer.sx + rand1 ,
							this.y                           ,
							this.z + this.radius + mRenderer.mUnitWidth*4,
							1,
							pack[i], this);
				}
			}
		}
		if(this.status_skill==2){
			// At skill2_time 930, each same-line teammate that is not in status 6 and not marked
			// will_die gets buff 6.
			if(this.skill2_time==this.skill2_cool_time-30){
				for(GObject obj : mRenderer.objectController.getSameLineMyTeam(this)){
					if(obj.status != 6 && !obj.will_die){
						BuffFactory.addBuff(obj, 6, 0, 0, 1);
					}
				}
			}
		}
		
		return true;
	}
	
	@Override
	public boolean statusChange(){
		return super.statusChange(); 
	}

	@Override
	public boolean isStunImmune(GObject dummy, int dummy1, int dummy2,
			int dummy3, int dummy4, int dummy5) {
		// Returns false for every combination of arguments.
		return false;
	}
	
}
