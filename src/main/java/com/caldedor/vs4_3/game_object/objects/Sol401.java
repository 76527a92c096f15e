/*
 * Defines a melee unit that draws from Sol400's sprite sheet starting at cell 32, with its stats
 * and sound ids set in the constructor. Each draw method maps the ani counter to a cell offset
 * from base_idx_in_bitmap. doRealAttack turns the damage result code into a sound and, on code 3,
 * a flag on the target.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol401 extends GAniObject{
	public Sol401()
	{
		// Reads Sol400's static sheet index when the constructor runs, so that field must already
		// be assigned; until then a static int reads 0.
		bitmap_idx = Sol400.BITMAP_IDX_S_400;
		base_idx_in_bitmap = 32;
		draw_scale_type = 1;
		
		radius = 1;
		ch_x_radius = 0.5f;
		
		spd = 30;
		atk = 45;
		
		def = 20;
		
		health_max = 400;
		attack_end_ani = 20*3;
		attack_time_ani = 20*1+10;
		
		health = health_max;
		give_exp = 6;
				
		stun_down_at_idx = 8*2;
		

		snd_win_time_period = 300;
		snd_win = 42;
		snd_win_vol = 1;
		
		snd_hit = 7;
		snd_hit_vol = 2;
		
		snd_die = 40;
		snd_die_vol = 2;
	}
	
	@Override
	public int doRealAttack(GObject dst_obj, int att_idx) {
		if(snd_atk_try_snd != -1)
		{
			SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
		}
		
		// Result codes 1 and 2 play the hit sound, and code 3 sets the defense cancel flag. Any
		// other code returns with no sound beyond the attack-try one.
		int res = DmgCalculator.giveDamage(
				this, dst_obj,
				1, 0, dir, 
				2, 0);
		if(res == 1 || res == 2)
		{
			if(snd_hit != -1)
			{
				SoundManager.sound(snd_hit, snd_hit_vol);
			}
		}
		else if(res == 3)
		{
			// the target's defense cancels the hit
			dst_obj.will_def_cancel = true;
			SoundManager.sound(86, 3);
		}
		return res;
	}
	
	@Override
	public void drawAttack(float[] matrix_projectionAndView, Drawer drawer) {
		int FRAME = 0;
		// Below ani 30 the wind-up cell 25 is drawn through drawBitmapUp. The strike frames start
		// at 30, the same value as attack_time_ani.
		if(ani < (10*3))
		{
			FRAME = 25;
		}
		else if(ani >= (10*3) && ani < (10*3+1)+4)
		{
			// Moves the drawing rectangle 7 units (16-9) along dir, so with dir -1 it shifts left.
			rect2.offset(mRenderer.mUnitWidth*dir*(16-9), 0);
			FRAME = 9;
		}
		else if(ani >= (10*3+1)+4 && ani < (10*4))
		{
			rect2.offset(mRenderer.mUnitWidth*dir*(16-9), 0);
			FRAME = 10;
		}
		else if(ani >= (10*4) && ani < (10*4)+5)
		{
			rect2.offset(mRenderer.mUnitWidth*dir*(16-9), 0);
			FRAME = 10;
		}
		
		// From ani 45 on no branch above matches, so FRAME stays 0 and cell 0 is drawn unshifted
		// with drawBitmap.
		if(FRAME == 25)
		{
			drawer.drawBitmapUp(rect2, alpha4, matrix_projectionAndView,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+FRAME, draw_scale_type, 0);
		}
		else
		{
			drawer.drawBitmap(rect2, alpha4, matrix_projectionAndView,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+FRAME, draw_scale_type, 0);
		}
	}

	@Override
	public void drawWin(float[] m, Drawer drawer) {
		// Alternates cells 25 and 26, switching every 12 ticks of ani.
		int FRAME = (ani/12)%2;
		
		drawer.drawBitmapUp(rect2, alpha4, m,
				RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+25+FRAME, draw_scale_type, 0);
	}

	@Override
	public void drawNormal(float[] m, Drawer drawer) {
		// Maps ani/12 mod 6 onto 0,1,2,3,2,1, so the idle loop plays back and forth over 72 ticks;
		// for example ani 55 gives 4, which is remapped to 2.
		int FRAME = (ani/12)%6;
		
		if(FRAME == 4)
			FRAME = 2;
		if(FRAME == 5)
			FRAME = 1;
		
		drawer.drawBitmap(rect2, alpha4, m,
				RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+FRAME, draw_scale_type, 0);
	}
}
