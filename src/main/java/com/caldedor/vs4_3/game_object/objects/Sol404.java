/*
 * Defines a slow, high-health melee unit on its own sheet whose normal attack cannot reach air
 * targets. doRealAttack plays the hit sound on result codes 1 and 2 and, on code 1 only, adds a
 * buff to the target scaled by atk. The draw methods choose cells from ani.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol404 extends GAniObject{
	/**
	 * Assigned outside this class and read by the constructor, so it must be set before any
	 * instance is created; until then it reads 0.
	 */
	public static int BITMAP_IDX_S_404;
	public Sol404()
	{
		bitmap_idx = BITMAP_IDX_S_404;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		
		radius = 1;
		ch_x_radius = 0.5f;
		
		spd = 25;
		atk = 20;
		
		def = 50;
		
		health_max = 500;
		attack_end_ani = 20*3;
		attack_time_ani = 20*0+15;
		
		health = health_max;
		give_exp = 10;
				
		stun_down_at_idx = 8*2;
		
		normal_attack_can_to_air = false;

		snd_win_time_period = 300;
		snd_win = 49;
		snd_win_vol = 2;
		
		snd_hit = 1;
		snd_hit_vol = 2;
		
		snd_die = 50;
		snd_die_vol = 2;
	}
	
	@Override
	public void drawAttack(float[] matrix_projectionAndView, Drawer drawer) {
		int FRAME = 0;
		// Advances in five-tick steps: cells 8, 9 and 10 start at ani 0, 15 and 20, cell 11 holds
		// from 25 to 39, and idle cell 3 is drawn from 40 on. The switch to cell 9 at 15 matches
		// attack_time_ani.
		if(ani < (5*3))
		{
			FRAME = 8;
		}
		else if(ani >= (5*3) && ani < (5*4))
		{
			FRAME = 9;
		}
		else if(ani >= (5*4) && ani < (5*5))
		{
			FRAME = 10;
		}
		else if(ani >= (5*5) && ani < (5*8))
		{
			FRAME = 11;
		}
		else
		{
			FRAME = 3;
		}
		
		drawer.drawBitmap(rect2, alpha4, matrix_projectionAndView,
				RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+FRAME, draw_scale_type, 0);
	}

	@Override
	public void drawNormal(float[] m, Drawer drawer) {
		int FRAME = (ani/12)%6;
		
		if(FRAME == 4)
			FRAME = 2;
		if(FRAME == 5)
			FRAME = 1;
		
		drawer.drawBitmap(rect2, alpha4, m,
				RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+FRAME, draw_scale_type, 0);
	}
	
	@Override
	public void drawWin(float[] m, Drawer drawer) {
		// Alternates every 12 ticks between idle cell 0 and cell 24.
		int FRAME = (ani/12)%2;
		
		if(FRAME == 0)
		{
			drawer.drawBitmap(rect2, alpha4, m,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+(FRAME), draw_scale_type, 0);
		}
		else
		{
			drawer.drawBitmap(rect2, alpha4, m,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+(8*3), draw_scale_type, 0);
		}
	}
	
	@Override
	public int doRealAttack(GObject dst_obj) {
		// Passes 0 as the sixth argument to giveDamage, where Sol401 passes 2.
		int res = DmgCalculator.giveDamage(
				this, dst_obj,
				1, 0, dir, 
				0, 0);
		if(res == 1 || res == 2)
		{
			SoundManager.sound(snd_hit, snd_hit_vol);
		}
		if(res == 1)
		{
			// Adds buff type 9 to the target, with atk (20 for this unit) as its value.
			BuffFactory.addBuff(dst_obj, 9, 0, (int)(this.atk*1), 1);
		}
		return res;
	}

}
