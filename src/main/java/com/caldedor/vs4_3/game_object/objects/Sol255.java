/*
 * Defines a fast, low-health melee soldier drawn from Sol254's sheet starting at frame 32. Its
 * attack is shorter, ending at 45 and striking at 25. Its draw methods map ani to frames, and its
 * win pose is a single alternating frame with no second sprite stacked on it.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol255 extends GAniObject {
	public Sol255(){
		this.bitmap_idx = Sol254.BITMAP_IDX_S_254;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1;
		this.radius           = 1.0f ;
		this.ch_x_radius      = 0.5f ;		
		this.spd              = 45.0f;
		this.atk              = 20.0f;
		this.def              = 0.0f;
		this.health_max       = 150.0f; 
		this.attack_end_ani   = 45   ;
		this.attack_time_ani  = 25   ;
		this.health           = health_max;
		this.give_exp         = 8;
		this.stun_down_at_idx = 16;
		
		// can_jump is not assigned here, so it keeps the inherited value.
		this.snd_win_time_period = 300;
		this.snd_win = 42;
		this.snd_win_vol = 1;
		this.snd_hit = 7;
		this.snd_hit_vol = 2;
		this.snd_die = 40;
		this.snd_die_vol = 3;
	}

	
	@Override
	public void drawAttack(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx = 0;
		// ani 26 to 34 gives offset 1 and ani above 34 gives 2. Because dir is the facing sign,
		// the shift below follows the facing.
		if (ani > 34) idx = 2;
		else if (ani > 25) idx = 1;
		// the striking frames are drawn shifted forward
		if(idx == 1 || idx == 2) rect2.offset(dir*mRenderer.mUnitWidth*9, 0);
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx + 8, draw_scale_type, 0.0f);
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

}
