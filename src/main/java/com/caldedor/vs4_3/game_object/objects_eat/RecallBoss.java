/*
 * A pickup that credits recall bosses of its sub_type to the eater's team, moves toward the point
 * from getBosukValX/Y, and blinks as its life runs low.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.sound.SoundManager;

public class RecallBoss extends GEat{
	public int amount = 1;

	public RecallBoss(){
		this.radius = 0.4f;
		this.dy = 0;
		this.base_idx_in_bitmap = 56;
		// The blink thresholds in draw are fractions of this value.
		life_max = 9999;
		life = life_max;
	}
	
	@Override
	public void setMovTarget() {
		mov_tx = mRenderer.gameUserDataManager.getBosukValX();
		mov_ty = mRenderer.gameUserDataManager.getBosukValY();
	}
	
	@Override
	public void drawWhenEaten(float[] color, Drawer drawer){
		// In game type 3 only the eater whose __id is user_idx_in_team+1 sees this animation;
		// addResource applies the same test.
		if(GlobalValues.selected_game_type==3 && eat_obj.__id!=PVEGameManager.user_idx_in_team+1) return;
		
		super.drawWhenEaten(color, drawer);
	}
	
	@Override
	public void draw(float[] color, Drawer drawer){
		setRect();
		
		if(eaten){
			result = moveWhenEaten();
		}
		
		if(!eaten) drawShadow(color, drawer);
		
		ani++; if(ani>=max_ani) ani = 0;
		if(!eaten){
			// Blinks faster as life falls: below 1/8 the frame is skipped on alternate 7-step
			// spans, below 1/4 15-step, below 1/2 30-step; life 1000 gives 1000/7 = 142, even, so
			// it is hidden.
			if(life<life_max/8){
				if((life/7)%2==0) return;
			}else if(life<life_max/4){
				if((life/15)%2==0) return;
			}else if(life<life_max/2){
				if((life/30)%2==0) return;
			}
		}
		
		if(result) return;
		
		int spin_size = 6;
		// Bobs vertically by up to six unit widths, following sin of ani*3 degrees.
		float rot_x = (float)Math.sin((float)Math.toRadians(ani*3))*mRenderer.mUnitWidth*spin_size;
		rect.offset(dx*mRenderer.mUnitWidth, dy*mRenderer.mUnitWidth+rot_x);
		drawer.drawBitmap(rect, 1, color, RiGraphicTools.sp_Image, bitmap_idx, RecallManager.RECALL_BOSS_IMG_IDX[sub_type], draw_scale_type, angle);
	}
	
	@Override
	public void addResource(){		
		// super.addResource runs in every game type; only the team credit is skipped for other
		// users in game type 3.
		super.addResource();
		
		if(GlobalValues.selected_game_type==3 && eat_obj.__id!=PVEGameManager.user_idx_in_team+1) return;
		
		mRenderer.gameUserDataManager.addRecallboss(eat_obj.team, this.sub_type, amount);
		SoundManager.sound(140,2);
	}
	
	@Override
	public void setP(int drop_type){
		super.setP(drop_type);
	}
}
