/*
 * A coin pickup that spins through four frames on the ground and, once collected, flies to the
 * on-screen gold readout and credits the collector's team. setP sets the coin's value and sprite
 * frames from sub_type, and addResource applies the collector's equipment gold bonus before
 * crediting.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.sound.SoundManager;

public class Gold extends GEat {
	
	public Gold() {
		super();
		this.radius = 0.3f;
		this.dy = 0;
		base_idx_in_bitmap = 16;
	}
	
	/**
	 * moveWhenEaten homes the coin to the gold readout position.
	 */
	@Override
	public void setMovTarget() {
			mov_tx = mRenderer.gameUserDataManager.getGoldValX();
			mov_ty = mRenderer.gameUserDataManager.getGoldValY();
	}
	
	public int amount = 1;
	
	@Override
	public void draw(float[] mProjectionMatrix, Drawer drawer) {
		setRect();

		if (eaten) { 
			result = moveWhenEaten();
		}
		if (!eaten)	drawShadow(mProjectionMatrix, drawer);
		
		ani ++;
		if (ani >= max_ani) {
			ani = 0;
		}
		
		// blink faster as the remaining life runs out
		if (!eaten) {
			if (life < life_max/8) {
				if (life/7 % 2 == 0) {
					return;
				}
			} else if (life < life_max/4) {
				if (life/15 % 2 == 0) {
					return;
				}
			} else if (life < life_max/2) {
				if (life/30 % 2 == 0) {
					return;
				}
			}
		}
 		if(result==true) {
			return;
		}		
	
		
		rect.offset(dx*mRenderer.mUnitWidth, dy*mRenderer.mUnitWidth);
		
		if (eaten) {
			drawWhenEaten(mProjectionMatrix, drawer);
		}
		else {
			// spinning coin frame, the largest coin has a single frame
			int used_base_idx = base_idx_in_bitmap;
			{
				// ani wraps at 60, so each of the four frames shows for 15 draws.
				int mod = ((ani)/15) % 4;
				switch (mod) {
				case 0:
					used_base_idx += 0;
					break;
				case 1:
					used_base_idx += 1;
					break;
				case 2:
					used_base_idx += 2;
					break;
				case 3:
					used_base_idx += 3;
					break;
				}
			}
			if (sub_type==2) {
				used_base_idx = base_idx_in_bitmap;
			}
			drawer.drawBitmap(rect, 1
					,mProjectionMatrix, RiGraphicTools.sp_Image
					, bitmap_idx, used_base_idx
					, draw_scale_type, angle);
		}
        
	}
	
	@Override
	public void drawWhenEaten(float[] mProjectionMatrix, Drawer drawer) {
		
		// In game type 3 only coins collected by the local user are drawn in flight. The in-flight
		// spin uses frame offsets 0, 1, 0, 2.
		if (GlobalValues.selected_game_type == 3) {
			if (eat_obj.__id != (PVEGameManager.user_idx_in_team+1)) {
				return;
			}
		}
		
		int used_base_idx = base_idx_in_bitmap;
		{
			int mod = ((ani)/15) % 4;
			switch (mod) {
			case 0:
				used_base_idx += 0;
				break;
			case 1:
				used_base_idx += 1;
				break;
			case 2:
				used_base_idx += 0;
				break;
			case 3:
				used_base_idx += 2;
				break;
			}
		}
		if (sub_type==2) {
			used_base_idx = base_idx_in_bitmap;
		}
		
		drawer.drawBitmap(rect, 1
				,mProjectionMatrix, RiGraphicTools.sp_Image
				, bitmap_idx, used_base_idx
				, draw_scale_type, angle);
		
	}
	
	@Override
	public void addResource() {
		// The base call sets added before this early return, so in game type 3 a coin taken by
		// another collector finishes without giving gold.
		super.addResource();
		if (GlobalValues.selected_game_type == 3) {
			if (eat_obj.__id != (PVEGameManager.user_idx_in_team+1)) {
				return;
			}
		}
		
		int plus = EqpManager.getEqpGoldPlus(eat_obj);
		// The bonus is a rounded percentage. Amount 10 with plus 25 gives round(2.5) = 3, so 13
		// gold.
		if (plus>0) {
			amount += Math.round(amount * plus / 100.0f);
		}
		
		mRenderer.gameUserDataManager.addGold(eat_obj.team, amount);
		SoundManager.sound(130, 3);
	}
	
	@Override
	public void setP(int p_angle) {
		super.setP(p_angle);
		
		// sub_type 1 is worth 10 with frames from base +16, and sub_type 2 is worth 100 at base
		// +20. Any other value keeps amount 1. The offset is added to base_idx_in_bitmap on every
		// call.
		if (sub_type==1) {
			amount = 10;
			base_idx_in_bitmap += 16;
		}
		else if (sub_type==2) {
			amount = 100;
			base_idx_in_bitmap += 20;
		}
	}

}
