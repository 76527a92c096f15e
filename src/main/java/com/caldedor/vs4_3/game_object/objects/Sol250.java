/*
 * Defines a plain melee soldier with its own sprite sheet and zero defence; only its stats and
 * three draw methods differ from GAniObject. Each draw method picks a cell offset from
 * base_idx_in_bitmap by ani, at 12 ticks per cell.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol250 extends GAniObject {

	/**
	 * The constructor copies this into bitmap_idx, so it must be assigned before any Sol250 is
	 * built; later changes don't reach existing objects.
	 */
	static public int BITMAP_IDX_S_250 ;
	
	public Sol250() {
		this.bitmap_idx = BITMAP_IDX_S_250;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		
		this.radius =  1f;
		this.ch_x_radius =  0.5f;
 
		this.spd = 30f; 
		this.atk =  10f;
		this.def =  0;
		this.health_max = 150f;
		this.attack_end_ani = 6*10;
		this.attack_time_ani = 6*5;
	
		this.health = this.health_max;
		this.give_exp = 3;
		
		this.stun_down_at_idx = 16;
		this.snd_win_time_period = 300;
		this.snd_win = 42;
		this.snd_win_vol = 1;
		
		this.snd_hit = 7;
		this.snd_hit_vol = 2;
		
		this.snd_die = 40;
		this.snd_die_vol = 3;
	}
 
	
	@Override
	public void drawAttack(float[] mat, Drawer drawer) {
		
			// Cycles cells 8 to 11 every 12 ticks; cells 10 and 11 are drawn 9 units forward in
			// the facing direction.
			int c_idx = this.ani / 6/2 %4;
			if ( c_idx == 2 || c_idx == 3 ) {
				this.rect2.offset(mRenderer.mUnitWidth * 9 * this.dir, 0);
			}
			
			drawer.drawBitmap(rect2,alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+(8+c_idx), 
					draw_scale_type, 0);
		
	}
 
	
	@Override
	public void drawWin(float[] mat, Drawer drawer) {
		
		int c_idx;
		if ( this.ani < 6) {
			c_idx = 0;
		}else if ( this.ani < 6*2) {
			c_idx = 24;
		}else {
			// From ani 12, cells 25 and 26 alternate, and the cell one row above (17 or 18) is
			// always drawn as well, offset vertically by the diameter.
			c_idx = 24 + 1 + (this.ani/6/2)%2;
		}
		
		drawer.drawBitmap(rect2, alpha4,mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+ (c_idx), 
				draw_scale_type, 0);
		
		if ( this.ani >= 6*2 ) {
			this.rect2.offset(0, radius *2);
			drawer.drawBitmap(rect2, alpha4,mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+ (c_idx -8), 
					draw_scale_type, 0);
		}
	}
 
	
	@Override
	public void drawNormal(float[] mat, Drawer drawer) {
		
		int c_idx = (this.ani/6/2)%6;
		if ( c_idx == 4 ) {
			c_idx = 2;
		}
		if ( c_idx == 5 ) {
			c_idx = 1;
		}
		
		drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+c_idx,
				draw_scale_type, 0);
		
	}
 
}
