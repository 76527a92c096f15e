/*
 * Four-step explosion from the HeroGM bitmap. It shows images 203, 216, 217 and 218 for three
 * frames each, over 12 frames.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.objects.HeroGM;

public class GMExp extends GEffect {
	public GMExp() {
		draw_scale_type = 2;
		max_ani = 12;
		bitmap_idx = HeroGM.BITMAP_IDX_H_GM;
	}
	
	@Override
	public boolean draw(float vertices[], Drawer dw) {
		setRect();
		
		int frame = 203;
		// The images are chosen by hand because their indexes are not consecutive.
		if(ani < 3) { frame = 203; }
		else if (ani < 6) { frame = 216; }
		else if (ani < 9) { frame = 217; }
		else { frame = 218; }
		
		dw.drawBitmap(rect, alpha, vertices, RiGraphicTools.sp_Image, bitmap_idx, frame, draw_scale_type, angle);
		ani++;
		if(ani >= max_ani) return true;
		else return false;
	}

}
