/*
 * Dark explosion drawn as four copies from the HeroDK bitmap. Each copy has a random offset of
 * -5..5 units on each axis and a random rotation, and each starts two frames after the previous
 * one. Copy i shows image (ani-2i)/5 from index 212. The effect ends once the last copy, six
 * frames late, has played all 40 of its frames.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.objects.HeroDK;
import com.caldedor.vs4_3.utils.RandomMaker;

public class DarkExp1 extends GEffect {
	float[] dk_x = {0, 0, 0,0};
	float[] dk_y = {0, 0, 0,0};
	int[] dk_angle = {0, 0, 0,0};
	
	public DarkExp1() {					
		draw_scale_type = 3;
		bitmap_idx = HeroDK.BITMAP_IDX_H_DK;
		base_idx_in_bitmap = 212;		
		max_ani = 40;		
		ani_cnt = 8;
		
		for(int i =0; i < 4; i++) {
			dk_x[i] = RandomMaker.getRdUI().nextInt(11) - 5;
			dk_y[i] = RandomMaker.getRdUI().nextInt(11) - 5;
			dk_angle[i] = RandomMaker.getRdUI().nextInt(360);
		}
	}
	
	@Override
	public void setRect() {
		rect.left = x - radius;
		rect.right = x + radius;

		if(dir == -1) {
			float tmp = rect.left;
			rect.left = rect.right; 
			rect.right = tmp;
		}		
		rect.top = y + z + radius;
		rect.bottom = y + z - radius;
	}
	
	@Override
	public boolean draw(float vertices[], Drawer dw) {
		for(int i = 0 ; i < 4; i++) {
			// Skips copies that have not started yet or have already finished.
			if((ani-i*2) < 0 ) continue;
			if(ani-i*2 >= max_ani) continue;
			
			setRect();
			// The random offsets are counted in mUnitWidth units.
			rect.offset(dk_x[i]*mRenderer.mUnitWidth, dk_y[i]*mRenderer.mUnitWidth);
			
			// 40/8 gives 5 frames per image, so ani_idx runs from 0 to 7.
			int tmp_ani_cnt = max_ani/ani_cnt;
			int ani_idx = (ani-i*2) / tmp_ani_cnt;

			dw.drawBitmap(rect, alpha, vertices, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ani_idx, draw_scale_type, dk_angle[i]);
		}
		
		ani++;			
		// Ending at 46 lets copy 3, started six frames late, finish its 40 frames.
		if(ani >= max_ani + 3*2) return true;
		else return false;
	}
}
