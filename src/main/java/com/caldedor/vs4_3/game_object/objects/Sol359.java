/*
 * A melee unit that declares the sheet index BITMAP_IDX_S_359, which Sol360 and Sol361 also read.
 * The constructor sets its stats and sounds. The draw methods map ani to cells at the start of
 * that sheet, and death plays a DieUltrariskAniObject.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieUltrariskAniObject;

public class Sol359 extends GAniObject {

	/**
	 * Constructors copy this value when an instance is built, so a later change does not reach
	 * instances that already exist.
	 */
	public static int BITMAP_IDX_S_359;
	
	public Sol359(){
		this.bitmap_idx = BITMAP_IDX_S_359; 
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1; 
		
		this.radius = 1;
		
		ch_x_radius = 0.5f;
		
		spd = 40.0f;
		atk = 20;
		def = 50;
		health_max = 400;  
		attack_end_ani = 60;
		attack_time_ani = 30; 
		health = health_max; 
		give_exp = 9;
		stun_down_at_idx = 16;
		
		die_at_idx2 = 2000;

		snd_win_time_period = 300;
		snd_win = 49;
		snd_win_vol = 2;
		snd_hit = 1;
		snd_hit_vol = 2;
		snd_die = 50;
		snd_die_vol = 2;
		
		not_fall = true;
	}
	
	@Override
	public void drawAttack(float[] vm, Drawer d){
		int base_idx;
		int san = 30;
		// Cell 3 for the first 30 ticks of the attack, matching attack_time_ani, then cell 8.
		if(ani <san)
			base_idx = 3;
		else 
			base_idx = 8;
		
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	}
	
	@Override
	public void drawWin(float[] vm, Drawer d){
		int base_idx;
		if((ani/12)%2 ==0)
			base_idx = 3;
		else 
			base_idx = 8;

		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	}
	
	
	@Override
	public void drawNormal(float[] vm, Drawer d){
		int san = 12;
		int base_idx = (ani/san)%6;
		if(base_idx == 4)
			base_idx = 2;	
		if(base_idx == 5)
			base_idx = 1;
		
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	
	}
	@Override
	public void drawMove(float[] vm, Drawer d){
		int san = 4;
		// base_idx runs 0..5, so the cells go 4,5,6,7,6,5 at 4 ticks each. Indexes 1, 2 and 3
		// shift the rect by 0.25, 0.5 and 0.75 unit widths, and the other indexes leave it in
		// place.
		int base_idx = (ani/san)%6;
		
		if(base_idx == 1 || base_idx == 7){
			rect2.offset(0, mRenderer.mUnitWidth*0.25f);
		}else if(base_idx == 2|| base_idx == 6){
			rect2.offset(0, mRenderer.mUnitWidth*0.5f);
		}else if(base_idx == 3){
			rect2.offset(0, mRenderer.mUnitWidth*0.75f);
		}else{
		}
		
		if(base_idx < 4)
			d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx + 4,draw_scale_type,  0);			
		else
			d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + 4 + 6-base_idx,draw_scale_type,  0);			
	
	}
	
	@Override
	public void setDieAniObject(){
		ani_obj = new DieUltrariskAniObject(this);
	}
	
}
