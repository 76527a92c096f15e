/*
 * Crack effect whose rect is half as tall as it is wide. It holds image 1 for the first 31 frames,
 * then steps up to image 15 over the remaining frames of 60.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class Crack extends GEffect {
	public Crack() {
		base_idx_in_bitmap = 163;
		max_ani = 60;
	}
	
	@Override
	public void setRect() {
		rect.left = x - radius;
		rect.right = x + radius;

		// Swapping left and right mirrors the sprite for dir -1.
		if(dir == -1) {
			float tmp = rect.left;
			rect.left = rect.right; 
			rect.right = tmp;
		}		
		rect.top = y + z + radius/2;
		rect.bottom = y + z - radius/2;
	}
	
	@Override
	public boolean draw(float vertices[], Drawer dw) {
		setRect();		
		int ani_idx = 1;
		if(ani > 30) {
			// For example, ani 45 gives 15/30*15 = 7.5, truncated to 7, plus 1, so image 8. ani 59
			// gives image 15.
			ani_idx = (int)( ((float)(ani - 30)) / (float)(max_ani-30) * 15 ) + 1;			
		}
		dw.drawBitmap(rect, ani_idx, vertices, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, angle);
		ani++;
		
		if(ani >= max_ani) return true;
		else return false;		
	}
}
