/*
 * Configures a splash-damage melee soldier by filling inherited stat, sound and drawing fields. It
 * draws from the sprite sheet published by Sol250, starting at frame 32. Each draw method turns
 * the shared ani counter into a frame offset, and setBigger upgrades an instance in place.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol251 extends GAniObject {
	public Sol251(){

		// Sol250's static index is read when the object is built, so it must already be assigned
		// by then.
		this.bitmap_idx = Sol250.BITMAP_IDX_S_250;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1;
		this.radius           = 1.0f ;
		this.ch_x_radius      = 0.5f ;		
		this.spd              = 25.0f;
		this.atk              = 25.0f;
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
		this.snd_hit = 7;
		this.snd_hit_vol = 2;
		this.snd_die = 40;
		this.snd_die_vol = 3;
		
		this.splash_attack = true;
	}
	@Override
	public void setBigger() {
		// The multipliers compound if this is called again. From the constructor values, radius
		// becomes 1.4, both collision radii 0.7, health_max and health 900, and atk 150, while spd
		// is simply set to 35.
		this.is_bigger = true;
		this.radius *= 1.4f;
		this.ch_x_radius *= 1.4f;
		this.ch_y_radius = this.ch_x_radius;
		this.health_max *= 3;
		this.health = this.health_max;
		this.not_fall = true;
		this.not_push_off = true;

		this.spd = 35.0f;
		this.heavy = true;
		this.atk *= 6.0f;
		this.energy_w = 2.0f;

	}
	@Override
	public void drawAttack(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx = 0;
		// The else belongs to the inner if. ani 31 to 39 gives offset 1, ani 40 to 49 gives 2, and
		// anything else gives 0, drawn at base+8+offset.
		if (ani > 30 && ani < 50)
			if(ani < 40) idx = 1;
			else idx = 2;
			
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx + 8, draw_scale_type, 0.0f);
	}
	@Override
	public void drawWin(float[] LookAtMatrix, Drawer pCubesFlat) {
		int idx =(int)((ani /12 )) % 2; // 0 or 1
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx, draw_scale_type, 0.0f);
		if (idx==1){
			rect2.offset(0, radius*2);
			pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+idx-8, draw_scale_type, 0.0f);
		}
	}
	@Override
	public void drawNormal(float[] LookAtMatrix, Drawer pCubesFlat) {
		// Steps every 12 ticks through 0,1,2,3,2,1 so the walk cycle swings back; ani 55 gives 4,
		// which is remapped to frame 2.
		int idx =(int)((ani /12 ) %6) ;
		if(idx==4) idx=2;
		if(idx==5) idx=1;
		pCubesFlat.drawBitmap(rect2, alpha4, LookAtMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx, draw_scale_type, 0.0f);
	}
}
