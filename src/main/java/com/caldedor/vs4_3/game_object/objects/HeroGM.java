/*
 * Runs a hero with three forms chosen by gm_status (0, 1, 2), each with its own sprite range,
 * normal attack, skills and sounds. Damage taken fills anger in getDamage. In form 0, full anger
 * makes statusChange force skill 1, which queues form 1 through will_gm_status; form 1's skill 3
 * queues form 2, and skill 2 from form 1 or 2 queues a return to form 0. A queued form takes
 * effect only inside statusChange, which also refreshes sprite base and skill lengths through
 * setIdxByGMStatus. Skill timers count down from their cooldown, so doSkill and drawSkill compare
 * against cool_time minus elapsed ticks.
 */
package com.caldedor.vs4_3.game_object.objects;

import android.graphics.RectF;

import com.caldedor.vs4_3.game.ColorConstant;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EatFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class HeroGM extends GAniObject {
	/**
	 * Sprite sheet index for forms 0 and 1; form 2 and several skill frames use the next sheet,
	 * BITMAP_IDX_H_GM+1.
	 */
	static public int BITMAP_IDX_H_GM;
	
	/**
	 * Counts form-1 normal attacks; once it reaches 3, statusChange makes the next attack the
	 * special one.
	 */
	int normal_atk_success_cnt=0;
	/**
	 * Sets base stats only. anger_max is assigned only in setIdxByGMStatus, and skill1_end_time
	 * and skill3_end_time set here are overwritten there per form.
	 */
	public HeroGM(){
		bitmap_idx = BITMAP_IDX_H_GM;
		base_idx_in_bitmap = 0;
		draw_scale_type=1;
		
		radius=1;
		ch_x_radius=0.5f;
		spd=30;
		atk=20;
		def=15;
		health_max=1100;
		attack_end_ani=60;
		attack_time_ani=15;
		health=health_max;
		give_exp=25;  
		
		stun_down_at_idx = 16;
		die_at_idx1 = 18;
		die_at_idx2 = 19;
		
		skill1_cool_time=240;
		skill2_cool_time=540;
		skill3_cool_time=420;
		
		skill1_end_time=160;
		skill2_end_time=6;
		skill3_end_time=30;
		
		skill1_init_time=0;
		skill2_init_time=0;
		skill3_init_time=0;
		
		snd_die=40;
		snd_die_vol=3;
		snd_win_time = 0;
		snd_win_time_period = 300;
		energy_w=1.5f;
	}
	/**
	 * In the air, between ani_ju 10 and 40, jump_atk_ani2 grows by attack speed each tick and
	 * raises jump_atk once when it reaches 30; at speed 1.5 that takes 20 ticks. Once jump_atk is
	 * above 0, the counter is held at 0.
	 */
	public void attack(){
		if(status ==2 && ani_ju > 10 && ani_ju < 40 ){ //점프 공격
			if(jump_atk > 0){
				jump_atk_ani2 = 0;
			}else if(jump_atk == 0){
				jump_atk_ani2 += getRealAtkSpd();
				if(jump_atk_ani2 >= 30){
					jump_atk ++;
					jump_atk_ani2 = 0;
			}
			}
		}
		super.attack();
	}
	
	float jump_atk_ani2=0;
	/**
	 * Returns the damage kind from DmgCalculator: 1 and 2 play a hit sound, and 4 is treated as a
	 * miss, as the form-2 branch shows.
	 */
	public int doRealAttack(GObject enemy){
		int damage_kind;

		// The special form-1 attack only applies on the ground (ani_ju 0); it uses damage type 3
		// and stuns the enemy when the result is 1.
		if(normal_atk_special && ani_ju==0 && gm_status==1){
			damage_kind = DmgCalculator.giveDamage(this,enemy,3,0f,dir,1,0);
			if(damage_kind==1) StunManager.setStun(this,enemy,5,1,0,dir,0);
			if(damage_kind==1 || damage_kind==2) SoundManager.sound(2, 2);
		}else{
			if(gm_status==0){
				damage_kind = DmgCalculator.giveDamage(this,enemy);
				if(damage_kind==1 || damage_kind==2) SoundManager.sound(1, 1);
			}else if(gm_status==1){
				damage_kind = DmgCalculator.giveDamage(this,enemy,2,0f,dir,0,0);
				if(damage_kind==1 || damage_kind==2) SoundManager.sound(1, 2);
			}else{
				
				// Form 2 ignores the single enemy and hits every opponent in a box centred one
				// ch_x_radius ahead along dir, then reports 1 if any target was not a miss and 4
				// otherwise.
				ArrayList<GObject> targets = mRenderer.objectController.getAllInRange(x+ch_x_radius*1*dir,ch_x_radius*1.5f,y+z+radius,radius*1.2f,team);
				boolean hit = false;
				for(GObject target : targets){
					if(DmgCalculator.giveDamage(this,target, 3,0f,dir, 22,0)!=4 ){
						hit = true;
					}
				}
				if(hit){
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(7,2);
					damage_kind = 1;
				}else{
					DmgCalculator.atkFail(this);
					damage_kind = 4;
				}
			}
		}
		// Every form-1 attack other than the grounded special adds to the counter whatever
		// damage_kind was returned; the special one resets it to 0.
		if(gm_status==1){
			if(!normal_atk_special || ani_ju != 0){
				normal_atk_success_cnt ++;
			}else{
				normal_atk_success_cnt = 0;
			}
		}
		return damage_kind;
	}
	
	/**
	 * Picks the sprite base and skill lengths for the current gm_status. anger_max is 8% of max
	 * health in form 0 and 22% in form 1; with 1100 health that is 88 and 242. Form 2 keeps
	 * whatever anger_max it had.
	 */
	void setIdxByGMStatus(){
		if(gm_status==0){
			bitmap_idx = BITMAP_IDX_H_GM;
			base_idx_in_bitmap = 0;
			skill1_end_time=30;
			anger_max = (int) (getRealHealthMax()*0.08f);
			skill3_end_time=30;
		}else if(gm_status==1){
			bitmap_idx = BITMAP_IDX_H_GM;
			base_idx_in_bitmap = 32;
			skill1_end_time=160;
			anger_max = (int) (getRealHealthMax()*0.22f);
			skill3_end_time=30;
		}else{
			bitmap_idx = BITMAP_IDX_H_GM+1;
			base_idx_in_bitmap = 0;
			skill1_end_time=30;
			skill3_end_time=60;
		}
	}
	/**
	 * Ping-pong idle cycle: each frame lasts 8 ticks, and sprite_idx 0..5 maps to frames
	 * 0,1,2,3,2,1 because 4 and 5 become 6-4 and 6-5.
	 */
	public void drawNormal(float[] matrix,Drawer drawer){
		//기본 모습
		int sprite_idx = (ani/8)%6;

		
		if(sprite_idx <4){
			drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite_idx, draw_scale_type, 0 );
		}else{
			drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6-sprite_idx, draw_scale_type, 0 );
		}
	}
	

	/**
	 * Airborne frames come from ani_ju and the jump-attack windows; grounded frames come from ani
	 * and depend on the form and on the special flag.
	 */
	public void drawAttack(float[] matrix,Drawer drawer){
		int sprite_idx;

		if(ani_ju>0){ 
			
			int spd_time = 6;
			int jump_spd_time = 12;
			
			if(getRealAtkSpd() > 1){
				// Faster attack speed shortens both windows: speed 2 gives 3 and 6 ticks. At 1 or
				// below they stay 6 and 12.
				spd_time = (int)(6/getRealAtkSpd() );  
				jump_spd_time = (int)(12/getRealAtkSpd() );

			}
			
			// The last spd_time ticks of the jump-attack window show frame 28; the wider
			// jump_spd_time window shows 28 in form 0 and 29 in other forms.
			if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - spd_time){
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0 );
			}else if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - jump_spd_time){
				if(gm_status==0){
					drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0 );
				}else{
					drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0 );
				}
			}else if(ani_ju >= 45){
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type, 0 );
			}else if(ani_ju >= 15){
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27, draw_scale_type, 0 );
			}else{
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type, 0 );
			}
		}else{
			// Ground frames switch at attack_time_ani (15), 20 and 30 ticks of ani.
			if(gm_status==0){
				if(ani < attack_time_ani ) {
					sprite_idx = 0;
				}else if(ani < 20 ){
					sprite_idx = 8;
				}else if(ani < 30 ) {
					sprite_idx = 9;
				}else{
					sprite_idx = 0;
				}
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite_idx, draw_scale_type, 0 ); 
			}else if(gm_status==1){
				// The special attack uses frames 11 to 13 in place of 8 to 10.
				if(normal_atk_special){
					if(ani < attack_time_ani ){ 
						sprite_idx = 11;
					}else if(ani < 20 ){ 
						sprite_idx = 12;
					}else if(ani < 30 ) { 
						sprite_idx = 13;
					}else{
						sprite_idx = 8; 
					}
				}else{
					if(ani < attack_time_ani ){ 
						sprite_idx = 8;
					}else if(ani < 20 ){ 
						sprite_idx = 9;
					}else if(ani < 30 ) { 
						sprite_idx = 10;
					}else{
						sprite_idx = 8; 
					}
				}
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite_idx, draw_scale_type, 0 ); 
			}else if(gm_status==2){
				if(ani < attack_time_ani ) {
					sprite_idx = 8;
				}else if(ani < 20 ){
					sprite_idx = 9;
				}else if(ani < 30 ) {
					sprite_idx = 10;
				}else{
					sprite_idx = 3;
				}
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite_idx, draw_scale_type, 0 );
			}else{
				sprite_idx = 0;
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite_idx, draw_scale_type, 0 );
			}
		} 
		
	}
	/**
	 * status_sub 1 and 2 are the two dash directions set in setClickData, each alternating two
	 * frames every 6 ticks of ani_dash; walking uses the same ping-pong as drawNormal, offset by
	 * 4.
	 */
	public void drawMove(float[] matrix,Drawer drawer){
		if(status_sub==0 && ani_ju==0){
			int sprite_idx = (ani/8)%6;
			if(sprite_idx<4){
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4 + sprite_idx,draw_scale_type, 0);
			}else{
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4 + 6-sprite_idx,draw_scale_type, 0);
			}
		}else if(status_sub==1){
			int sprite_idx = (ani_dash/6)%2;
			drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+30 + sprite_idx,draw_scale_type, 0);
		}else if(status_sub==2){
			int sprite_idx = (ani_dash/6)%2;
			drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+22 + sprite_idx,draw_scale_type, 0);
		}else if(ani_ju > 0){
			if(ani_ju >= 45){
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type, 0 );
			}else if(ani_ju >= 15){
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27, draw_scale_type, 0 );
			}else{
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type, 0 );
			}
		}
	}
	/**
	 * Scratch rectangle shared by drawSkill and drawBuff, reused each frame to avoid allocation.
	 */
	RectF rect3 = new RectF();
	
	public int gm_status=0;
	/**
	 * Form requested by a skill, applied in statusChange; -1 means none pending.
	 */
	int will_gm_status=-1;
	
	
	public void drawSkill(float[] matrix,Drawer drawer,int x2,int y2){
		int sprite_idx ;
		if(status_skill==1){
			if(gm_status==0){
				if( (skill1_time /4) % 2 == 0 ){
					sprite_idx = 10;
				}else{
					sprite_idx = 11;
				}
			}else if(gm_status==1){
				// During the first 150 ticks of the form-1 charge, alpha4 rises by 20 per 200
				// sk1_recv_dmg and is capped at 10152; with 100 stored damage it is
				// 10133+10=10143. The negative indices are relative to base 32, giving frames 12,
				// 13 and 14.
				if(skill1_time> skill1_cool_time-150  ){
					 sprite_idx = -20;
					 alpha4 = 10133 + (int) (( (float)sk1_recv_dmg /200)*20);
					 if(alpha4 > 10152) alpha4 = 10152;
				}else if(skill1_time> skill1_cool_time-156  ){
					 sprite_idx = -19;
				}else{
					sprite_idx= -18;
				}
			}else if(gm_status==2){
				// Form 2 shows frame 0 for the first 15 ticks of skill 1, then frame 24.
				if(skill1_time> skill1_cool_time-15  ){
					 sprite_idx = 0;
				}else{
					sprite_idx= 24;
				}
			}else{
				sprite_idx = 0;
			}

			drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite_idx, draw_scale_type,0);
			
			// Overlay shown between 30 and 150 elapsed ticks, using absolute frames 200 to 202
			// that alternate every 4 ticks. Its half-size is 12 unit widths times
			// 1+sk1_recv_dmg/200; for example 100 stored damage gives 18.
			if(gm_status==1 && skill1_time<=(skill1_cool_time-30)  && skill1_time> skill1_cool_time-150   ){
				if(skill1_time> skill1_cool_time-90  ){
					if( (skill1_time /4) % 2 == 0 ){
						sprite_idx = 201;
					}else {
						sprite_idx = 200;
					}
				}else{
					if( (skill1_time /4) % 2 == 0 ){
						sprite_idx = 202;
					}else {
						sprite_idx = 201;
					}
				}
				float magnif = 1f + sk1_recv_dmg /200f;
				rect3.left = rect2.centerX() - mRenderer.mUnitWidth * 12 * magnif;
				rect3.right = rect2.centerX() + mRenderer.mUnitWidth * 12 * magnif;
				rect3.bottom = rect2.centerY()- mRenderer.mUnitWidth * 12 * magnif;
				rect3.top = rect2.centerY() + mRenderer.mUnitWidth * 12 * magnif;

				rect3.offset(-dir*mRenderer.mUnitWidth*3, -mRenderer.mUnitWidth*5);
				this.setShadowPre();
				drawer.drawBitmap(rect3, 3, matrix, RiGraphicTools.sp_Image, bitmap_idx, sprite_idx, 2,0);
			}
		}else if(status_skill==2){
			sprite_idx = 0;
			drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite_idx, draw_scale_type,0);
		}else if(status_skill==3){
			// Form 2 leap frames by elapsed ticks: 26 under 6, 27 under 12, 34 under 50, 35 under
			// 55, then 43.
			if(gm_status==2){
				int tmp ;
				if(skill3_time> skill3_cool_time-6 ){
					tmp = 26;
				}else if(skill3_time> skill3_cool_time-12  ){
					tmp = 27;
				}else if(skill3_time> skill3_cool_time-50){
					tmp = 34;
				}else if(skill3_time> skill3_cool_time-55){
					tmp = 35;
				}else{
					tmp = 43;
				}
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, BITMAP_IDX_H_GM+1, tmp,draw_scale_type,0);
			}else{
				//tmp: 비트맵, tmp2: 비트맵 내 인덱스
				int tmp = BITMAP_IDX_H_GM;
				int tmp2 = 0;
				// Alternates sheets by elapsed ticks: 0-5 next sheet frame 0, 6-11 base sheet 32,
				// 12-16 next sheet, 17-21 base 32, 22-23 next sheet, 24-27 base 32, 28 onward next
				// sheet.
				if(skill3_time<=skill3_cool_time-6){
					if(skill3_time<=skill3_cool_time-12  ){
						if(skill3_time>skill3_cool_time-17){
							tmp = BITMAP_IDX_H_GM+1;
						}else if(skill3_time<=skill3_cool_time-22  ){
							if(skill3_time>skill3_cool_time-24){
								tmp = BITMAP_IDX_H_GM+1;
							}else if(skill3_time<=skill3_cool_time-28){
								tmp = BITMAP_IDX_H_GM+1;
							}else{
								tmp2 = 32;
							}

						}else{
							tmp2 = 32;
						}
					}else{
						tmp2 = 32;
					}
				}else{
					tmp = BITMAP_IDX_H_GM+1;
					tmp2 = 0;
				}
				drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, tmp,tmp2,draw_scale_type,0);
			}
		}
	}
	
	public void drawDef(float[] matrix,Drawer drawer){
		drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 17, draw_scale_type, 0);
	}
	
	/**
	 * Level-up reuses the win pose.
	 */
	public void drawLevelUp(float[] matrix,Drawer drawer){
		drawWin(matrix, drawer);
	}
	
	/**
	 * Form 2 alternates frames 24 and 0 every 30 ticks; other forms hold 24 for 30 ticks, then 25.
	 */
	public void drawWin(float[] matrix,Drawer drawer){
		if(gm_status==2){
			if( (ani / 30) % 2 ==0){
				drawer.drawBitmap(rect2, 1, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24, draw_scale_type,0);
			}else{
				drawer.drawBitmap(rect2, 1, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap , draw_scale_type,0);
			} 
		}else if(ani<30  ){
			drawer.drawBitmap(rect2, 1, matrix, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+24, draw_scale_type, 0);
		}else{
			drawer.drawBitmap(rect2, 1, matrix, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+25, draw_scale_type, 0);
		} 
	}
	
	
	/**
	 * Filled by getDamage and reset to 0 on each form change.
	 */
	int anger=0;
	int anger_max;
	
	/**
	 * Draws a four-segment anger gauge above the hero, hidden in form 2.
	 */
	public void drawBuff(float[] matrix,Drawer drawer){
		if(gm_status !=2){
			int i=0;
			float tx = mRenderer.mUnitWidth*6;
			float dx = rect.centerX() + ddx - tx*2;
			float dy = y + z + radius * 2 - mRenderer.mUnitWidth*7 + ddy;
			int divide = 4;
			// anger_max/divide is integer division, so 242 gives 60 and the segments fill at 60,
			// 120, 180 and 240.
			float divide2 = anger_max/(divide);
			for(i=0;i<divide; i++){
				rect3.left = dx + mRenderer.mUnitWidth;
				rect3.right = rect3.left + tx - mRenderer.mUnitWidth*2;
				rect3.top = dy-mRenderer.mUnitWidth + tx/2 ;
				rect3.bottom = rect3.top -tx+mRenderer.mUnitWidth*2;
				rect3.offset(tx*i, 0);
				
				// Segment i is filled once anger reaches (i+1) quarters.
				if((i+1)*divide2 <= anger){
					drawer.drawRect(this.rect3, ColorConstant.b_col[0], matrix, RiGraphicTools.sp_SolidColor);
				}else{
					drawer.drawRect(this.rect3, ColorConstant.b_col[14], matrix, RiGraphicTools.sp_SolidColor);
				}
			}
		}
		
		
		
		super.drawBuff(matrix,drawer);
	}
	/**
	 * Set by form-0 skill 2; statusChange drops an item and clears it.
	 */
	boolean add_choco = false;;
	/**
	 * Damage taken during the form-1 charge, doubled by getDamage; it sets the release tier and
	 * damage percent.
	 */
	int sk1_recv_dmg=0;
	/**
	 * Release tier from 0 to 4; it sets how many follow-up effect rings appear at 152, 154 and 156
	 * ticks.
	 */
	int sk1_hit = 0;
	float sk1_hit_eff_f = 0;
	/**
	 * Per-tick height change for skill 3, indexed by elapsed ticks, with 60 entries to match the
	 * under-60 guard. It rises for about 28 ticks, and entry 50 is -40, the drop that lines up
	 * with the slam at tick 50.
	 */
	final float[] sk3_up_ani = {2.5f, 2.5f, 2.5f, 2.5f, 2.4f, 2.3f, 2.2f, 2.1f, 2.0f, 1.9f, 1.8f, 1.7f, 1.6f, 1.5f,
			1.4f, 1.3f, 1.2f, 1.1f, 1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			-40, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	public boolean doSkill(){
		int count;
		if(status_skill==1){ 
			if(gm_status==0){
				// Elapsed tick 1 plays the cue; at tick 30 anger clears and form 1 is queued.
				if(skill1_time ==skill1_cool_time-1) SoundManager.sound(204, 3);
				if(skill1_time == skill1_cool_time-30){ 
					anger = 0;
					this.will_gm_status = 1;
				}
			}else if(gm_status==1){
				if(skill1_time ==skill1_cool_time-1){
					SoundManager.sound(203, 3);
					sk1_recv_dmg=0;
				}
				else if(skill1_time ==skill1_cool_time-150  ){
					ArrayList<GObject >  obj_list = mRenderer.objectController.getAllInRange(x+ch_x_radius*0.5f*dir, ch_x_radius*2, y + z + radius, radius*1.2f, team);
					int hit = 0;
					GObject obj;
					int damage_kid = 0;
					if(this.sk1_recv_dmg < 20) {
						damage_kid = 21;
						SoundManager.sound(1, 2);
					}else if(sk1_recv_dmg<60){
						damage_kid = 22;
						SoundManager.sound(2, 3);
					}
					else if(sk1_recv_dmg<100){
						damage_kid = 23;
						SoundManager.sound(5, 3);
					}
					else if(sk1_recv_dmg<200){
						damage_kid = 23;
						SoundManager.sound(5, 4);
					}
					else {
						damage_kid = 24;
						SoundManager.sound(5, 5);
					}
					for(count = 0; count< obj_list.size(); count++){
						obj = obj_list.get(count);
						// Knockback points away from the hero's x, not along the facing.
						int tmp_dir = 1; 
						if(obj.x > this.x){                          //공격하는 사람입장에서의 좌우
							tmp_dir = 1;
						}else {
							tmp_dir = -1;
						}
						
						int damage_kid_ret;
						float persent = this.sk1_recv_dmg*1.5f;
						damage_kid_ret = DmgCalculator.giveDamage(this, obj,1,persent,tmp_dir,damage_kid,0);
						if(damage_kid_ret != 4){
							hit = 1;
						}
						if(damage_kid_ret==1 || damage_kid_ret==3){
							StunManager.setStun(this,  obj, 1, 0, 0, tmp_dir, 60);
						}
					}
					// Effect size grows with the tier: 0.75, 1, 1.25 or 1.5.
					if(hit==1){ 
						sk1_hit = 1;
						sk1_hit_eff_f = 0.75f;
						if(damage_kid == 22) {
							sk1_hit=2;
							sk1_hit_eff_f = 1;
						}
						if(damage_kid == 23) {
							sk1_hit=3;
							sk1_hit_eff_f = 1.25f;
						}
						if(damage_kid == 24) {
							sk1_hit=4;
							sk1_hit_eff_f = 1.5f;
						}
						DmgCalculator.atkSuccess(this);
						EffectFactory.addEff(62, x , y, this.z + this.radius, this.sk1_hit_eff_f, this);
					}else{
						DmgCalculator.atkFail(this);
						sk1_hit = 0;
					}
				}else if( skill1_time == skill1_cool_time-152  && sk1_hit>1){
					sk1_hit_eff_f -= 0.25f;
					EffectFactory.addEff(62, x + mRenderer.mTileWidth, y, this.z + this.radius, this.sk1_hit_eff_f, this);
					EffectFactory.addEff(62, x - mRenderer.mTileWidth, y, this.z + this.radius, this.sk1_hit_eff_f, this);

				}else if( skill1_time == skill1_cool_time-154  && sk1_hit>2){
					sk1_hit_eff_f -= 0.25f;
					EffectFactory.addEff(62, x + mRenderer.mTileWidth*2, y, this.z + this.radius, this.sk1_hit_eff_f, this);
					EffectFactory.addEff(62, x - mRenderer.mTileWidth*2, y, this.z + this.radius, this.sk1_hit_eff_f, this);

				}else if( skill1_time == skill1_cool_time-156  && sk1_hit > 3){
					sk1_hit_eff_f -= 0.25f;
					EffectFactory.addEff(62, x + mRenderer.mTileWidth*3, y, this.z + this.radius, this.sk1_hit_eff_f, this);
					EffectFactory.addEff(62, x - mRenderer.mTileWidth*3, y, this.z + this.radius, this.sk1_hit_eff_f, this);
				}
			}else if(gm_status==2){
				
				// At 20 elapsed ticks the missile uses the form-2 sheet and aims at the current
				// target, or else the nearest enemy if there is none.
				if(skill1_time == skill1_cool_time-20){ //발사체 생성
					SoundManager.sound(72, 5); 
					GMissile missile = MissileFactory.addMissile(22,x + mRenderer.mUnitWidth*12*dir,y , z + radius + mRenderer.mUnitWidth*6, 35, 0, this);
					missile.bitmap_idx = BITMAP_IDX_H_GM+1;
					missile.base_idx_in_bitmap = 42;
					missile.remove_idx = 44;
					GObject enemy = target;
					if(enemy==null){
						enemy = mRenderer.objectController.findTargetNearestFrom2(x,y,z,team);
					}
					if(enemy!=null) missile.setAngleFor(enemy);
				}
			}
		}else if(status_skill==2){
			// Acts once, on the first skill-2 tick.
			if(skill2_time==skill2_cool_time-1){
				if(gm_status==0){
					this.add_choco = true;
				}else{
					
					// Leaving form 1 or 2: adds buff 12 for 120 ticks and removes the permanent
					// type-6 buff that form 1's skill 3 adds.
					BuffFactory.addBuff(this, 12, 120, 0, 1);
					Buff buff = null;
					for(Buff b : buffs){
						if(b.type== 6  && b.life_time==999999){
							buff = b;
						}
					}
					if(buff!=null) buff.remove(this);
					
					this.will_gm_status = 0;
					this.anger = 0;
					// Heals 30% of max health, capped; at max 1100, 500 health becomes 830.
					if( health < getRealHealthMax()){
						health += getRealHealthMax()* 30/100;
						if(health > getRealHealthMax()) health = getRealHealthMax();
						if(health>0 && will_die) will_die=false;
					}
					GObjEffFactory.addGObjEffect(this, 2, dir, 0, 0);
					SoundManager.sound(131, 3);
				}
			}
		}else if(status_skill==3){
			if(gm_status==1){
				if( skill3_time == skill3_cool_time-1){
					SoundManager.sound(205, 2);
				}else if(skill3_time == skill3_cool_time-30 ){ 
					anger = 0;
					will_gm_status = 2;
					BuffFactory.addBuff(this, 6, 999999, 0, 0).attribute_pows[3] = 45;;
				}
			}else {
				// Form 2 leap: height follows sk3_up_ani at 0.4 unit widths per entry and is
				// clamped to 0 unless dropping.
				if(skill3_time > skill3_cool_time-60){
					z += mRenderer.mUnitWidth * sk3_up_ani[skill3_cool_time-skill3_time]*0.4f;
					if(z<0 && drop == false) z = 0;
				}
				// Slam at 50 elapsed ticks shakes the screen and hits a box in front; results 1
				// and 3 stun for 60.
				if( skill3_time == skill3_cool_time-50){
					EffectFactory.addEff(68, x + 1* mRenderer.mTileWidth*dir, y, z + radius, 2, this).dir=dir;
					EffectFactory.addEff(20, x + 1* mRenderer.mTileWidth*dir, y, -mRenderer.mUnitWidth*5, 0.6f, this);
					this.mRenderer.drawer.setJindong(30,3);
					SoundManager.sound(5, 3);
					ArrayList<GObject >  obj_list = mRenderer.objectController.getAllInRange(x+ch_x_radius*0.5f*dir, ch_x_radius*2.5f, y + z + radius, radius*1.2f, team);
					int hit = 0;
					GObject obj;
					for(count = 0; count< obj_list.size(); count++){
						obj = obj_list.get(count);
						// This local dir shadows the field, pushing each target away from the
						// hero; the effects above still use the facing.
						int dir = 1; 
						if(obj.x > this.x){                          //공격하는 사람입장에서의 좌우
							dir = 1;
						}else {
							dir = -1;
						}
						int damage_kid_ret = DmgCalculator.giveDamage(this,obj, 23,0,dir,24,0);
						if(damage_kid_ret != 4){
							hit = 1;
						}
						if(damage_kid_ret==1 || damage_kid_ret==3){
							StunManager.setStun(this,  obj, 1, 0, 0, dir, 60);
						}
					}
					if(hit==1){ 
						SoundManager.count_at_one_frame = 0;
						SoundManager.sound(7, 4);
						DmgCalculator.atkSuccess(this);
					}else{
						DmgCalculator.atkFail(this);
					}
				}
			}
			
		}
		
		
		
		
		return true;
	}
	/**
	 * Movement is allowed only while dashing or jumping inside skill 1 or form-2 skill 3;
	 * otherwise can_move is forced false before super.move.
	 */
	public boolean move(){
		if( (this.status == 3 && this.status_skill == 1) ||
				(this.status == 3 && this.status_skill == 3 && gm_status==2)){//대쉬기
			if(ani_dash > 0 || ani_ju > 0){
				can_move= true;
			}else{
				can_move = false;
			}
		}else{
			can_move = false;
		}
		return super.move();
	}
	/**
	 * Numbers 0 and 2 are locked in form 0. Number 2 needs full anger in form 1 or is free in form
	 * 2, and number 1 is refused in forms 1 and 2 at full health. Numbers 10 to 12 are dash and
	 * jump inside the skills.
	 */
	public boolean canSkill(int number){
		if(this.gm_status ==0 && (number == 0 || number == 2)){
			return false;
		}
		if(number == 2 && (this.gm_status!=1 || anger<anger_max) && this.gm_status!=2){
			return false;
		}
		if(number == 1 && this.gm_status!=0 && health == getRealHealthMax()){
			return false;
		}
		   
		if(this.status == 3 && this.status_skill == 1){
			if(number == 10 && this.can_f_dash){//대쉬기
				return true;
			}else if(number == 11 && this.can_b_dash){
				return true;
			}else if(number == 12 && can_jump && ani_ju==0){
				return true;
			}
		}
		if(this.status == 3 && this.status_skill == 3 && this.gm_status ==2){
			if(number == 10 && this.can_f_dash){
				return true;
			}else if(number == 11 && this.can_b_dash){
				return true;
			}else if(number == 12 && can_jump && ani_ju==0){
				return true;
			}
		}
		// Form-1 number 0 and form-2 number 2 skip super.canSkill; they are refused only by stun
		// 7, status 6 or 7, or buff 17.
		if((number ==0 && gm_status==1 ||number==2 && gm_status==2) && !( status==5 && status_stun==7 ) && status != 6 && status != 7){
			if(Buff.hasBuff(this,17))
				return false;
			return true;
		}
		
		return super.canSkill(number);
	}
	/**
	 * Anger gain is the larger of damage and 1% of max health, floored; with 1100 health a
	 * 5-damage hit adds 11. Special equipment doubles the gain.
	 */
	public void getDamage(float damage){
		float tmp_damage = (int)(getRealHealthMax()*0.01f);
		if(!(damage < tmp_damage)) tmp_damage = damage;
		this.anger+=tmp_damage;
		if(EqpManager.hasSpEqp(this)){
			this.anger+=tmp_damage;
		}
		if(this.status == 3 && this.status_skill == 1 && gm_status==1){
			// The charge stores raw damage times 2, not the floored value.
			this.sk1_recv_dmg += damage*2;
		}
	}
	/**
	 * Handles dash (10, 11) and jump (12) inputs only during skill 1 or form-2 skill 3, each gated
	 * by its own cooldown timer. Other input goes to super.
	 */
	public void setClickData(){
		
		if( (this.status == 3 && this.status_skill == 1) ||
				(this.status == 3 && this.status_skill == 3 && gm_status==2)){//대쉬기
			if(click_data == 10 && this.can_f_dash && this.skill_fd_time==0){//대쉬기
				skill_fd_time = skill_fd_cool_time;
				ani_de = 0;
				ani_dash = this.ani_dash_max;
				// Moving toward negative x sets status_sub 2 and positive x sets 1, whatever the
				// button.
				if(dir == -1) status_sub = 2;
				else status_sub = 1;
				this.target = null;
				if (ani_ju > 0) {
					if (status_sub == 1) {
						jump_dir = dir;
					} else {
						jump_dir = -dir;
					}
				}
				// Airborne dashes set the direction flags; warigari becomes true once both have
				// been set.
				if(z>0) {
					warigari_f = true;
					if(warigari_b) warigari = true;
				}
				
				doAfterSetClickData();
				return;
			}else if(click_data == 11 && this.can_b_dash && this.skill_bd_time==0){
				skill_bd_time = skill_bd_cool_time;
				ani_de = 0;
				ani_dash = this.ani_dash_max;
				if(dir == -1) status_sub = 1;
				else status_sub = 2;
				this.target = null;
				if (ani_ju > 0) {
					if (status_sub == 1) {
						jump_dir = dir;
					} else {
						jump_dir = -dir;
					}
				}
				if(z>0) {
					warigari_b = true;
					if(warigari_f) warigari = true;
				}
				
				doAfterSetClickData();
				return;
			}else if(click_data == 12 && can_jump && ani_ju==0 && this.skill_ju_time==0){
				skill_ju_time = skill_ju_cool_time;
				// Starts the 60-tick jump and allows a fresh jump attack.
				ani_ju = 60;
				jump_atk = 0;
				if(status_sub == 2) jump_dir = -dir;
				else jump_dir = dir;
				doAfterSetClickData();
				return;
			}
		}
		super.setClickData();
	}
	
	boolean normal_atk_special;
	/**
	 * Reset by attackInit so the special choice is made once per attack in statusChange.
	 */
	boolean attack_set=false;
	public void attackInit(){
		super.attackInit();
		attack_set=false;
	};
	/**
	 * setIdxByGMStatus runs before a pending form is applied, so the new form's sprites and
	 * anger_max take effect on the next call.
	 */
	public boolean statusChange(){
		boolean ret= super.statusChange();
		setIdxByGMStatus();
		
		if(status==2 && !attack_set ){
			attack_set=true;
			// A third counted form-1 attack turns the next one into the special attack.
			if(normal_atk_success_cnt >=3 && gm_status==1){
				normal_atk_special = true;
				normal_atk_success_cnt = 0;
			}else{
				normal_atk_special = false;
			}
			
		}
		
		// Full anger in form 0 forces skill 1: its timers are set to the cooldown and any grab is
		// cancelled.
		if(gm_status==0  && this.anger >= anger_max && this.status != 3 && this.status_skill !=1){
			this.skill1_time2 = skill1_cool_time;
			this.skill1_time = skill1_cool_time;
			this.cancelGrabOfEnemy();
			this.setStatus(3, 1);
		}
		if(this.status == 3 && this.status_skill == 1){
			stun_immune = true;
		}
		if(this.status == 3 && this.status_skill == 3){
			// Form-2 skill 3 evades during its first 50 ticks, and the other cases are stun
			// immune; gravity_opt is switched for those 50 ticks in any form.
			if(gm_status==2 && skill3_time> skill3_cool_time-50){
				this.avoid = true;
			}else{
				stun_immune = true;
			}
		}
		
		if(this.status == 3 && this.status_skill == 3 &&  skill3_time > skill3_cool_time-50){
			gravity_opt = 1;
		}else{
			gravity_opt = 0;
		}
		
		
		if(will_gm_status!=-1){
			if(will_gm_status==1){
				skill1_time = 0;
				skill1_time2 = 0;
				// Entering form 1 with special equipment starts at full anger (22% of max health)
				// and clears the skill-3 timer, allowing form 2 at once.
				if(EqpManager.hasSpEqp(this)){
					anger = anger_max = (int) (getRealHealthMax()*0.22f);
					this.skill3_time2=0;
				}
			}
			gm_status = will_gm_status;
			will_gm_status = -1;
		}
		if(add_choco==true){
			// The item is thrown at 135 when facing right and 45 when facing left.
			int eat_dir=45;
			if(this.dir==-1 ){
				eat_dir=45;
			}else{
				eat_dir=135;
			}
			EatFactory.addEat(2, x, y, z+mRenderer.mUnitWidth*5, 6, eat_dir, mRenderer);
			add_choco = false;
		}
		
		if(gm_status==2){
			this.snd_win = 158;
			this.snd_win_vol = 4;
			this.snd_die = 159;
		}else{
			this.snd_win = 157;
			this.snd_win_vol = 2;
			this.snd_die = 40;
		}
		
		return ret;
	}
	/**
	 * Adds 30 defence while charging form-1 skill 1 and caps the total at 85; 70 becomes 100,
	 * which is capped to 85.
	 */
	public float getRealDef(){
		float def=super.getRealDef();
		
		if(this.status == 3 && this.status_skill == 1 && gm_status==1 ){
			def+=30;
		}
		
		if(def>85) def=85;
		return def;
	}
	
	
}
