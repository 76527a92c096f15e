/*
 * Defines a splash-attacking unit drawn from the second half of the Sol170 sheet, starting at
 * index 32. It cannot jump, its normal attack can't reach the air, and doRealAttack passes its hit
 * to DmgCalculator.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

public class Sol171 extends GAniObject {
	public Sol171()
	{
		bitmap_idx=Sol170.BITMAP_IDX_S_170;	// 초기화
		base_idx_in_bitmap=32;
		draw_scale_type=1;

		radius=1.0f;ch_x_radius=0.5f;
		spd=25;
		
		atk=25;def=0;
		health_max=150*2;
		attack_end_ani=60;
		attack_time_ani=attack_end_ani/4;		
		health=health_max;
		give_exp=8;

		stun_at_idx=17;
		stun_down_at_idx=17;
	
		atk_range=0.5f;
		normal_attack_can_to_air=false;
		
		can_jump=false;
		
		snd_win_time_period=5*60;
		snd_win=42;snd_win_vol=1;
		snd_hit=6;snd_hit_vol=5;
		snd_die=40;snd_die_vol=3;
		
		splash_attack=true;
	}
	
	@Override
	public void drawAttack(float v[],Drawer mdrawer)
	{
		// Four 15-tick phases: phases 0 and 3 draw frame 16 through drawBitmapUp, phase 1 draws
		// frame 9 shifted 8 units forward, and phase 2 draws frame 10.
		int ani_num=ani/15%4;
		int ani_idx=8;
		if(ani_num==1) {ani_idx=9;rect2.offset(dir*mRenderer.mUnitWidth*8,0);}
		if(ani_num==2) ani_idx=10;
		if(ani_idx==8){
			mdrawer.drawBitmapUp(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_idx+8,draw_scale_type,0);
		}else
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_idx,draw_scale_type,0);
	}
	@Override
	public void drawNormal(float v[],Drawer mdrawer)
	{
		// Same 0,1,2,3,2,1 idle loop as Sol170, offset by base_idx_in_bitmap 32.
		int ani_num=ani/12%6;
		int ani_idx=ani_num;
		if(ani_idx==4) ani_idx=2;
		if(ani_idx==5) ani_idx=1;
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_idx,draw_scale_type,0);
	}


	@Override
	public int doRealAttack(GObject at)
	{
		// Returns the giveDamage result code unchanged, with multiplier 1 and the current dir.
		return DmgCalculator.giveDamage(this, at, ((float)1),0, dir, 12, 0);
	}
}
