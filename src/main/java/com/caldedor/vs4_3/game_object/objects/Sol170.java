/*
 * Defines a basic unit that only sets its stats and picks animation frames from ani.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol170 extends GAniObject {
	/**
	 * Sheet index shared with Sol171 and read in both constructors, so it must be assigned before
	 * any instance is built.
	 */
	public static int BITMAP_IDX_S_170;
	public Sol170()
	{
		bitmap_idx=BITMAP_IDX_S_170;	// 초기화
		base_idx_in_bitmap=0;
		draw_scale_type=1;

		radius=1.0f;ch_x_radius=0.5f;
		spd=30.0f;
		
		atk=40;def=0;
		health_max=115*2;
		attack_end_ani=60;
		attack_time_ani=attack_end_ani/4;		
		health=health_max;
		give_exp=6;

		stun_down_at_idx=16;

		normal_attack_can_to_air=false;
		
		snd_win_time_period=5*60;
		snd_win=42;snd_win_vol=1;
		snd_hit=7;snd_hit_vol=2;
		snd_die=40;snd_die_vol=3;
	}
	
	@Override
	public void drawAttack(float v[],Drawer mdrawer)
	{
		// With attack_end_ani 60, four 15-tick phases give frames 8, 9 and 10, and the fourth
		// phase falls back to 8.
		int ani_num=ani/15%4;
		int ani_idx=8;
		if(ani_num==1) ani_idx=9;
		if(ani_num==2) ani_idx=10;
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_idx,draw_scale_type,0);
	}
	@Override
	public void drawNormal(float v[],Drawer mdrawer)
	{
		// Idle frames run 0,1,2,3,2,1, changing every 12 ticks.
		int ani_num=ani/12%6;
		int ani_idx=ani_num;
		if(ani_idx==4) ani_idx=2;
		if(ani_idx==5) ani_idx=1;
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_idx,draw_scale_type,0);
	}
}
