/*
 * A basic unit drawn from the BITMAP_IDX_S_306 sheet with fixed stats, no jumping and normal
 * attacks that cannot reach airborne targets. It only overrides the frame choice for the attack,
 * idle, win and move states, each driven by the shared ani counter. Sol307 reuses this sheet
 * index.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol306 extends GAniObject {

	static public int BITMAP_IDX_S_306; 	// idx in sp_image
	
	public Sol306() {
		bitmap_idx = BITMAP_IDX_S_306;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 6.f/6.f;
		ch_x_radius = 0.5f;
		
		spd = 60.f;
		atk = 30.f;
		def = 0.f;
		health_max = 400.f;
		attack_end_ani = 60;
		attack_time_ani = 30;
		
		health = health_max;
		give_exp = 5;
		stun_down_at_idx = 16;
		
		can_jump = false;
		this.normal_attack_can_to_air = false;

		snd_win = 47;
		snd_win_vol = 1;
		snd_atk_try_snd = 12;
		snd_atk_try_vol = 2;
		snd_die = 48;
		snd_die_vol = 3;
		snd_win_time = 0;
		snd_win_time_period = 5*60;
	}

	@Override
	public void drawAttack(float[] mvpMatrix, Drawer drawer)
	{
		// Four 15-tick steps map to frames 0, 8, 9 and 10; ani 35 gives step 2, so frame 9.
		int i = ((ani/15)%4);
		if(i==1) i=8;
		if(i==2) i=9;
		if(i==3) i=10;
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
	}
	@Override
	public void drawNormal(float[] mvpMatrix, Drawer drawer)
	{
		// Idle frames play 0,1,2,3,2,1 over 72 ticks.
		int i = ((ani/12)%6);
		if(i==4) i=2;
		if(i==5) i=1;
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
	}
	@Override
	public void drawWin(float[] mvpMatrix, Drawer drawer)
	{
		// Switches between frame 24 and the base frame every 150 ticks, drawn at alpha 1 rather
		// than alpha4.
		int i = (ani/150)%2;
		if(i == 0)
		{
			drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0.0f);
		} else {
			drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0.0f);
		}
		
	}
	@Override
	public void drawMove(float[] mvpMatrix, Drawer drawer)
	{
		// Four walk frames, 4 to 7, each shown for 8 ticks.
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + 4 + ((ani/8)%4), draw_scale_type, 0.0f);
	}
}
