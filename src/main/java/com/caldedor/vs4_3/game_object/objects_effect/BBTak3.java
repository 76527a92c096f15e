/*
 * Hit effect that grows its radius five percent each frame and steps through 15 images over a
 * 30-frame life.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class BBTak3 extends GEffect {
	
	public BBTak3() {
		max_ani = 30;
		draw_scale_type = 2;
	}
	
	@Override
	public boolean draw(float vertices[], Drawer dw) {		
		setRect();
		radius *= 1.05f;
		
		// Maps frames 0..29 onto images 1..15. For example, ani 14 gives 15/30*14 = 7, plus 1, so
		// image 8.
		int ani_idx = (int)((float)(ani+1) / (float)max_ani * 14f) +1;
		rect.offset(-Math.abs(rect.width()/2), 0);
		dw.drawBitmapF(rect, ani_idx , vertices, RiGraphicTools.sp_Image, bitmap_idx, 218, draw_scale_type, angle);
		rect.offset(Math.abs(rect.width()/2), 0);

		ani++;		
		if (ani >= max_ani) return true;
		else return false;
	}
	
		

}
