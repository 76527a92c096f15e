/*
 * Sets a spear soldier's stats, resolves its hit through DmgCalculator, and draws it by picking a
 * frame from the shared ani counter: idle frames 0 to 3 played back and forth, attack frames 8 to
 * 10, and win frames 24 and 25.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

/**
 * Spearman whose thrust reaches half a tile further and shoves the target back.
 */
public class Sol254 extends GAniObject {

	/**
	 * Sol255 also reads this. It must be assigned before either class is constructed.
	 */
	public static int BITMAP_IDX_S_254;

	public Sol254(){
		this.bitmap_idx = BITMAP_IDX_S_254;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		this.radius           = 1.0f ;
		this.ch_x_radius      = 0.5f ;
		this.spd              = 28.0f;
		this.atk              = 20.0f;
		this.def              = 20.0f;
		this.health_max       = 350.0f;
		this.attack_end_ani   = 60   ;
		this.attack_time_ani  = 30   ;
		// This must come after health_max, because it copies that value so the soldier starts at
		// full health.
		this.health           = health_max;
		this.give_exp         = 8;
		this.stun_down_at_idx = 16;
		this.atk_range        = 0.5f;
		this.can_jump 		  = false;

		this.snd_win_time_period = 300;
		this.snd_win = 42;
		this.snd_win_vol = 1;
		this.snd_hit = 7;
		this.snd_hit_vol = 2;
		this.snd_die = 40;
		this.snd_die_vol = 3;
	}

	@Override
	public int doRealAttack(GObject obj) {
		SoundManager.sound(70, 3);
		// Attack type 21 pushes the target away unless it blocks.
		int result = DmgCalculator.giveDamage(this, obj, 1.0f, 0, dir, 21, 0);
		// Only results 1 and 2 play the hit sound. Every result goes back to the caller unchanged.
		if (result == 1 || result == 2) SoundManager.sound(snd_hit, snd_hit_vol);
		return result;
	}

	@Override
	public void drawAttack(float[] LookAtMatrix, Drawer pCubesFlat) {
		// Outside the thrust window idx stays 0, so frame base+8 shows for ani 0..30 and from 50
		// on. For example, ani 35 gives idx 1, which draws frame base+9.
		int idx = 0;
		// Frame 1 covers ani 31..39 and frame 2 covers 40..49, both thrust forward 9 units.
		if (ani > 30 && ani < 50) {
			if (ani < 40) idx = 1;
			else idx = 2;
			rect2.offset(dir * mRenderer.mUnitWidth * 9, 0);
		}
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx + 8, draw_scale_type, 0.0f);
	}
	@Override
	public void drawWin(float[] LookAtMatrix, Drawer pCubesFlat) {
		// Switches every 12 ticks: ani 0..11 draws frame 24 and ani 12..23 draws frame 25.
		int idx =(int)((ani /12 )) % 2; // 0 or 1
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx, draw_scale_type, 0.0f);
	}
	@Override
	public void drawNormal(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx =(int)((ani /12 ) %6) ;
		// Steps 4 and 5 are folded back to 2 and 1, so the idle plays 0,1,2,3,2,1. For example,
		// ani 48..59 gives step 4 and draws frame 2.
		if(idx==4) idx=2;
		if(idx==5) idx=1;
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx, draw_scale_type, 0.0f);
	}
}
