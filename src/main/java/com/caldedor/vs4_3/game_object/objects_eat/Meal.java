/*
 * A meal pickup that heals a percentage of the eater's real maximum health, with setP choosing
 * that percentage and the sprite from sub_type.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Meal extends GEat{
	public int pow = 10;

	public Meal(){
		this.radius = 0.4f;
		this.dy = 0;
		this.base_idx_in_bitmap = 4;
		this.base_idx2_in_bitmap = this.base_idx_in_bitmap + 3;
	}

	@Override
	public void setEaten(GObject unit){
		// Only the first call has any effect.
		if(eaten) return;
		eaten = true;
		
		if(unit.health < unit.getRealHealthMax()){
			// Adds pow percent of the maximum, capped: max 200 with pow 20 adds 40; only units
			// below maximum are healed, and will_die is cleared once health is positive.
			unit.health += unit.getRealHealthMax()*pow/100.f;
			if(unit.health > unit.getRealHealthMax()) unit.health = unit.getRealHealthMax();

			if(unit.health > 0 && unit.will_die) unit.will_die = false;
		}
		GObjEffFactory.addGObjEffect(unit, 2, unit.dir, 0, 0);
		
		SoundManager.sound(131,3);
	}
	
	@Override
	public void drawWhenEaten(float[] color, Drawer drawer){
		// The sprite follows eaten_ani and is enlarged by 10 unit widths on every edge.
		rect.offset(0, eaten_ani);
		rect.left = rect.left  - mRenderer.mUnitWidth*10;
		rect.right = rect.right  + mRenderer.mUnitWidth*10;
		rect.top = rect.top  + mRenderer.mUnitWidth*10;
		rect.bottom = rect.bottom  - mRenderer.mUnitWidth*10;
		
		// Frame 1 holds for the first 60 ticks, then advances 12 frames over the next 60, e.g.
		// eaten_ani 90 gives frame 7.
		int anim_idx = 1;
		if(eaten_ani < 60){
			anim_idx = 1;
		}else{
			anim_idx = (int) (1 + (((eaten_ani-60)/60.0f)*12));
		}
		
		
		drawer.drawBitmap(rect, anim_idx, color, RiGraphicTools.sp_Image, bitmap_idx, base_idx2_in_bitmap, draw_scale_type, angle);
	}
	
	@Override
	public void setP(int drop_type){
		super.setP(drop_type);
		// Sub-types 1-6 set pow to 20, 30, 50, 80, 100 and 30 and shift both sprite indices
		// together; sub-type 0 and others keep pow 10.
		if(sub_type==1){
			pow = 20;
			this.base_idx_in_bitmap+=1;
			this.base_idx2_in_bitmap+=1;
		}else if(sub_type==2){
			pow = 30;
			this.base_idx_in_bitmap+=2;
			this.base_idx2_in_bitmap+=2;
		}else if(sub_type==3){
			pow = 50;
			this.base_idx_in_bitmap+=16;
			this.base_idx2_in_bitmap+=16;
		}else if(sub_type==4){
			pow = 80;
			this.base_idx_in_bitmap+=17;
			this.base_idx2_in_bitmap+=17;
		}else if(sub_type==5){
			pow = 100;
			this.base_idx_in_bitmap+=18;
			this.base_idx2_in_bitmap+=18;
		}else if(sub_type==6){
			pow = 30;
			this.base_idx_in_bitmap+=35;
			this.base_idx2_in_bitmap+=35;
		}
	}	
}
