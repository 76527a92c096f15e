/*
 * A ranged ground unit drawn from the sprite sheet registered for Sol356, starting 32 cells in.
 * The constructor fixes its stats and sound ids. doShoot launches missile kind 26 from a point
 * ahead of and above the body. The draw methods pick a cell for each state from the shared ani
 * counter.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol357 extends GAniObject {
	
	public Sol357(){
		this.bitmap_idx = Sol356.BITMAP_IDX_S_356;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1; 
		
		this.radius = 1;
		is_attack_shoot = true;	
		
		ch_x_radius = 0.5f;
		
		atk_range = 5.0f;
		spd = 30.0f;
		atk = 20;
		def = 30;
		health_max = 200;  
		attack_end_ani = 90;
		attack_time_ani = 45; 
		health = health_max; 
		give_exp = 12;
		stun_down_at_idx = 16;
		
		snd_win_time_period = 300;
		snd_win = 51;
		snd_win_vol = 2;
		snd_atk = 72;
		snd_atk_vol = 2;
		snd_die = 50;
		snd_die_vol = 2;
	}
	
	@Override
	public void doShoot() {
		super.doShoot();
		GMissile tmp_missile;
		tmp_missile = MissileFactory.addMissile(26
				, x+mRenderer.mUnitWidth*12*dir, y, z+radius+mRenderer.mUnitWidth*6, 1.0f,0, this);
		// The missile is turned toward the target only when the target is above ground; otherwise
		// it keeps the heading addMissile gave it.
		if(target != null && target.z > 0){//날 필요가 있을때
			tmp_missile.setAngleFor(target);
		}

	}
	
	@Override
	public void drawAttack(float[] vm, Drawer d){
		int base_idx;
		
		// Cells by ani: 0-44 gives 17, drawn with drawBitmapUp, 45-59 gives 8, 60-74 gives 10, and
		// later ticks give 0. The switch at 45 matches attack_time_ani.
		if(ani < 45)
			base_idx = 17;
		else if(ani < 60)
			base_idx = 8;
		else if(ani < 75)
			base_idx = 10;
		else
			base_idx = 0;
		
		if(base_idx == 17){
			d.drawBitmapUp(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
		}else{
			d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
		}
		
	}
	
	
	@Override
	public void drawNormal(float[] vm, Drawer d){
		int san = 12;
		// Idle cells step every 12 ticks as 0,1,2,3,2,1. For example ani 50 gives 50/12 = 4, which
		// is remapped to 2.
		int base_idx = (ani/san)%6;
		if(base_idx == 4)
			base_idx = 2;	
		if(base_idx == 5)
			base_idx = 1;
		
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	
	}
	
	@Override
	public void drawWin(float[] vm, Drawer d){
		// Alternates cells 26 and 27, switching every 12 ticks.
		if((ani/12)%2 ==0){
			d.drawBitmapUp(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + 26,draw_scale_type,  0);			
		}else{
			d.drawBitmapUp(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + 27,draw_scale_type,  0);			
		}	
	}
	
}
