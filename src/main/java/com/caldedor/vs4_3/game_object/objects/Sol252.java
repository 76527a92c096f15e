/*
 * Defines a melee soldier that owns the sheet index BITMAP_IDX_S_252, which Sol253 also reads.
 * doRealAttack wraps the inherited hit resolution to add a sound and, on a result of 1, a stun.
 * The draw methods map ani to frames with the same offsets the other soldiers use.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol252 extends GAniObject {
	
	public Sol252(){
		this.bitmap_idx = BITMAP_IDX_S_252;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		this.radius           = 1.0f ;
		this.ch_x_radius      = 0.5f ;		
		this.spd              = 25.0f;
		this.atk              = 16.0f;
		this.def              = 0.0f;
		this.health_max       = 300.0f; 
		this.attack_end_ani   = 60   ;
		this.attack_time_ani  = 30   ;
		this.health           = health_max;
		this.give_exp         = 6;
		this.stun_down_at_idx = 16;
		this.can_jump 		  = false;
		this.snd_win_time_period = 300;
		this.snd_win = 42;
		this.snd_win_vol = 1;
		this.snd_hit = 6;
		this.snd_hit_vol = 2;
		this.snd_die = 40;
		this.snd_die_vol = 3;
	}
	
	/**
	 * Static, so all instances and Sol253 share one sheet index, which must be set before any of
	 * them is constructed.
	 */
	public static int BITMAP_IDX_S_252;
	@Override
	public int doRealAttack(GObject obj) {
		// The sound plays before the hit is resolved, so it sounds whether or not the attack
		// lands.
		SoundManager.sound(70, 3);
		int result = super.doRealAttack(obj);
		if(result == 1){
			// The stun goes to the target field rather than the obj argument, and only when the
			// inherited call returned 1.
			StunManager.setStun(this, target, 2, 0, 0, dir, 35);
		}
		return result;
	}
	
	@Override
	public void drawAttack(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx = 0;
		if (ani > 30 && ani < 50)
			if(ani < 40) idx = 1;
			else idx = 2;
		
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx + 8, draw_scale_type, 0.0f);
	}
	@Override
	public void drawWin(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx =(int)((ani /12 )) % 2; // 0 or 1
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx, draw_scale_type, 0.0f);
		// On the second win frame, the rectangle is shifted by radius*2 on the second axis after
		// the first draw, and frame base+17 is drawn there; with radius 1.0 the shift is 2.0.
		if (idx==1){
			rect2.offset(0, radius*2);
			pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx-8, draw_scale_type, 0.0f);
		}
	}
	@Override
	public void drawNormal(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx =(int)((ani /12 ) %6) ;
		if(idx==4) idx=2;
		if(idx==5) idx=1;
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx, draw_scale_type, 0.0f);
	}
}
