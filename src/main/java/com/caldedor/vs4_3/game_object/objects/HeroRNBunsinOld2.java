/*
 * A hero-like unit with a limited lifetime, built on GAniObject and drawn from HeroRN's sprite
 * sheet. The constructor sets its stats, sounds and skill timings. Each draw method picks a frame
 * index from the animation counters. statusChange counts life_time down once per call and forces
 * death when it runs out. drawEnergy adds a bar under the base energy bar, scaled by the remaining
 * life_time.
 */
package com.caldedor.vs4_3.game_object.objects;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class HeroRNBunsinOld2 extends GAniObject{
	
	
	public float tx=0, ty=0, tz=0; 
	public float px=0, py=0,pz=0;	

	float jump_atk_ani2 = 0;
	/**
	 * Counts down once per statusChange call; drawEnergy divides it by 900, so a fresh 300 fills a
	 * third of the lifetime bar.
	 */
	public int life_time = 300;
	

	public HeroRNBunsinOld2() {
		
		bitmap_idx = HeroRN.BITMAP_IDX_H_RN;
		base_idx_in_bitmap= 0 ;	
		
		draw_scale_type  = 1;
		radius = 1f;
		ch_x_radius = 0.5f;
		spd = 35f;

		
		atk = 16;
		def = 10;
		health_max = 750;
		
		// The 16 matches the first threshold in drawAttack, where frame 8 is held while ani is
		// below 16.
		attack_end_ani = 48;
		attack_time_ani = 16; 
		
		
		
		health = health_max;
		give_exp = 25;
		stun_down_at_idx = 16;
		
		skill1_cool_time = 150;
		skill2_cool_time = 300;
		skill3_cool_time = 300;

		skill1_end_time = 25;
		skill2_end_time = 120;
		skill3_end_time = 40;

		skill1_init_time = 0;
		skill2_init_time = 0;
		skill3_init_time = 0;
		
		snd_win = 44;
		snd_win_vol = 2;
		snd_win_time = 0;
		snd_win_time_period = 300;
		
		
		snd_hit =  7;
		snd_hit_vol = 2;
		
		energy_w = 1.5f;
		weight = 0f;
		alpha_override = 20000; 
		
		
	}

	
	@Override
	public void attack(){
		// Only while status is 2 and ani_ju is between 11 and 39, jump_atk_ani2 accumulates attack
		// speed. At speed 1, twenty calls raise jump_atk from 0 to 1 and reset the accumulator.
		// Once jump_atk is above 0, the accumulator is pinned at 0, so one jump yields at most one
		// increment from this path.
		if(status==2 && ani_ju>10 && ani_ju<40){
			if(jump_atk>0){
				jump_atk_ani2=0;
			}else if(jump_atk==0){
				jump_atk_ani2+= getRealAtkSpd();
				if(jump_atk_ani2>=20){
					jump_atk++;
					jump_atk_ani2=0;
				}
			}	
			
		}
		super.attack();
	}

		
	
	@Override
	public void drawNormal( float vPMatrix[] , Drawer drawer){

		// (ani/8)%6 gives 0 to 5, and 6-ani_tmp maps 4 and 5 back to 2 and 1. Frames therefore
		// ping-pong 0,1,2,3,2,1, each held for 8 ticks.
		int ani_tmp = (ani/8) %6 ;
		if(ani_tmp<4)
        	drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ani_tmp,  draw_scale_type, 0);
		else 
			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+6-ani_tmp,  draw_scale_type, 0);
	}
	
	@Override
	public void drawMove( float vPMatrix[] , Drawer drawer){
		
		if(status_sub==0 && ani_ju==0){
			// Same ping-pong as drawNormal, shifted by 4, so the frame runs 4,5,6,7,6,5.
			int ani_tmp = (ani/8)%6 ;
			if(ani_tmp<4)
	        			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4+ani_tmp  , draw_scale_type, 0);
			else 
				drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4+6-ani_tmp  , draw_scale_type, 0);
		}else if(status_sub ==1){
			// Alternates frames 62 and 63 every 6 ticks of ani_dash.
			int ani_tmp = (ani_dash/6) %2 ;
    			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+62+ani_tmp , draw_scale_type, 0);


		}else if(status_sub ==2){
			int ani_tmp = (ani_dash/6) %2 ;
    			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+54+ani_tmp , draw_scale_type, 0);

		}else if(ani_ju>0){
			// Frame 28 is used both below 15 and from 45 up, and frame 29 is used between them.
			if(ani_ju>=45)   	drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28, draw_scale_type, 0); 
			else if(ani_ju>=15) drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+29, draw_scale_type, 0); 
			else  				drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28, draw_scale_type, 0);    	
		}
		
		
	}

	@Override
	public void drawAttack( float vPMatrix[] , Drawer drawer){

		if(ani_ju>0){
			int jump_attack_eff_time = 6;
			int jump_attack_eff_time2 = 12;
			

			// Higher attack speed shortens the effect windows. At speed 2: 6/2 = 3 and 12/2 = 6.
			// At speed 1 or below they stay 6 and 12.
			if(getRealAtkSpd()>1){
				jump_attack_eff_time = (int)(6/getRealAtkSpd());
				jump_attack_eff_time2 = (int)(12/getRealAtkSpd());
				
			}
			
			// The narrower window is tested first; otherwise frame 31's wider window would also
			// cover it. At speed 1, with jump_atk_ani 40, frame 30 shows for ani_ju 34 and up, and
			// frame 31 for 28 to 33.
			if(jump_atk_ani>0 &&ani_ju >= jump_atk_ani - (jump_attack_eff_time)){   		
    			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+30 , draw_scale_type, 0);				

			}else if(jump_atk_ani>0 &&ani_ju >= jump_atk_ani - (jump_attack_eff_time2)){   		
    			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+31 , draw_scale_type, 0);				
			}else if(ani_ju>=45){  
    			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28, draw_scale_type, 0); 
			}else if(ani_ju>=15) { 
    			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+29, draw_scale_type, 0); 
			}else{   				
    			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28, draw_scale_type, 0);    	
			}
		}else if(atk_ani_type == 0){		
			// Thresholds on ani: below 16 shows frame 8, 16-21 frame 9, 22-27 frame 10, 28-33
			// frame 11, and 34 or more frame 15.
			if(ani<16)  		    drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+8, draw_scale_type, 0); 
			else if(ani<22)			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+9, draw_scale_type, 0);
			else if(ani<28)			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+10 , draw_scale_type, 0);		
			else if(ani<34)			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+11 , draw_scale_type, 0);
			else 					drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+15 , draw_scale_type, 0);		
			
		}else{
			// Same thresholds as type 0 but with frames 12 to 15; the last two ranges both show
			// 15.
			if(ani<16)  		    drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+12, draw_scale_type, 0); 
			else if(ani<22)			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+13, draw_scale_type, 0);
			else if(ani<28)			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+14 , draw_scale_type, 0);		
			else if(ani<34)			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+15 , draw_scale_type, 0);
			else 					drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+15 , draw_scale_type, 0);		

		}
	}
	
	
	
	 @Override
	 public void drawLevelUp( float vPMatrix[] , Drawer drawer){

			// Alternates frames 24 and 25 every 30 ticks; drawWin uses the same pair every 12
			// ticks.
			int ani_tmp = (ani/30) %2 ;
			drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+ani_tmp, draw_scale_type, 0);
	}
	
	 @Override
	 public void drawWin( float vPMatrix[] , Drawer drawer){
		
		int ani_tmp = (ani/12) %2 ;
    	drawer.drawBitmap(rect2, alpha4, vPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+ani_tmp, draw_scale_type, 0);
	}
		
	@Override
	public void setClickData(){
		super.setClickData();
		
	}
	

	
	
	@Override
	public boolean statusChange(){
		
		// The check runs before the decrement, so death is forced on the call after life_time
		// reaches 0. Setting health to 0 makes the health>0 guard skip this block afterwards.
		if(life_time<=0 && health>0 && status!=6){
			Log.d("kkk","bunsin will_die true");
			will_die=true;
			health = 0;
			disappear_when_die = true;
			ani_obj = null;
		}
		
		if(life_time>0)
			life_time --;
		

		return 	super.statusChange();
		
	}
	
	@Override
	public boolean move(){
		
		return super.move();
	}
	
	@Override
	public void drawEnergy( float vPMatrix[] , Drawer drawer){

		super.drawEnergy(vPMatrix, drawer);
		
		// The base bar is already drawn, so only the lifetime bar is skipped while status is 6.
		if(status==6) return;
		float tmp_energy = mRenderer.mTileWidth*energy_w; 
		
		// Half-width is tmp_energy/2.5, so the bar spans 0.8 tile widths times energy_w, which is
		// 1.2 tiles here.
		rect2.left = rect.centerX() - tmp_energy/2.5f;
		rect2.right = rect.centerX() + tmp_energy/2.5f;
		rect2.top =  rect.centerY() + mRenderer.mUnitWidth*2;
		rect2.bottom =rect.centerY() - mRenderer.mUnitWidth*2;
		
		
		rect2.offset(0, -radius- mRenderer.mUnitWidth*12);	

		rect2.offset( ddx, ddy);
		
    	drawer.drawRect(rect2, color_energy_bar, vPMatrix, RiGraphicTools.sp_SolidColor);
    	
    	// top is the larger y value here, so top -= 2 and bottom += 2 shrink the height, just as
    	// the ±4 shrinks the width.
    	rect2.left +=4;
    	rect2.right -=4;
		rect2.top -=2;
		rect2.bottom +=2;
		
    	drawer.drawRect(rect2, color_energy_back, vPMatrix, RiGraphicTools.sp_SolidColor);
    	
		// bar width shows the remaining life time
		rect2.right  = rect2.left + Math.abs(rect2.width())*((float)life_time/(float)900);
    	drawer.drawRect(rect2, color_shield_time, vPMatrix, RiGraphicTools.sp_SolidColor);
		
		
	}
	
	
	 @Override
	 public void doWhenDie(){
		super.doWhenDie();
			
		// rect2 is also overwritten by drawEnergy, so the effect appears wherever the last draw
		// step left that rectangle.
		EffectFactory.addEff(7, rect2.centerX(), rect2.centerY(), z, 1f, this);
		SoundManager.sound(16, 2);


	}

	
	/**
	 * Filled by setWillSkill1; an sk_will_sk_ani of 1 marks a pending skill against
	 * sk_will_target.
	 */
	GObject sk_will_target; 
	int sk_will_sk_ani = 0;
	int sk_will_sk_type = 0;
	
	public void setWillSkill1(GObject target_f, int target_idx, int type){
		sk_will_target  = target_f;
		sk_will_sk_ani = 1;
		sk_will_sk_type = type;
		Log.d("kkk", "rn bunsin sk1 set");
		
	}



	
}
