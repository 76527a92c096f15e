/*
 * A slow, low-attack unit that reuses Sol306's sheet starting 32 frames in, and whose hits also
 * apply a buff scaled by its attack. doRealAttack deals plain damage, plays the hit sound on
 * results 1 or 2, and attaches buff type 9 only on result 1.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol307 extends GAniObject {
	
	public Sol307() {
		bitmap_idx = Sol306.BITMAP_IDX_S_306;
		base_idx_in_bitmap = 32;
		draw_scale_type = 1;
		radius = 6.f/6.f;
		ch_x_radius = 0.5f;
		
		spd = 20.f;
		atk = 10.f;
		def = 0.f;
		health_max = 700.f;
		attack_end_ani = 60;
		attack_time_ani = 45;
		
		health = health_max;
		give_exp = 11;
		stun_down_at_idx = 16;
		
		can_jump = false;
		this.normal_attack_can_to_air = false;
		
		snd_win_time_period = 5*60;
		
		snd_win = 49;
		snd_win_vol = 2;
		snd_hit = 1;
		snd_hit_vol = 2;
		snd_die = 50;
		snd_die_vol = 2;
	}

	@Override
	public void drawAttack(float[] mvpMatrix, Drawer drawer)
	{
		int i = ((ani/15)%4);
		if(i==1) i=8;
		if(i==2) i=9;
		if(i==3) {
			// Only the last attack frame is pushed 7 unit widths along dir.
			rect2.offset(dir*mRenderer.mUnitWidth*7, 0);
			i=10;
		}
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
	}
	@Override
	public void drawNormal(float[] mvpMatrix, Drawer drawer)
	{
		// Idle frames ping-pong 0,1,2,3,2,1, read from the block 32 frames in.
		int i = ((ani/12)%6);
		if(i==4) i=2;
		if(i==5) i=1;
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
	}
	

	@Override
	public int doRealAttack(GObject tar)
	{ 
		int i = DmgCalculator.giveDamage(this, tar, 1.f, 0.f, dir, 0, 0);
		if(i==1||i==2)
			SoundManager.sound(snd_hit, snd_hit_vol);
		
		if(i==1)
		{
			// The buff value is atk times 1.5, truncated; with atk 10 that is 15.
			BuffFactory.addBuff(tar, 9, 0, (int)(atk*1.5f), 1);
		}

		return i;
	}
	
}
