/*
 * Base effect. setRect builds a square of half-size radius centered on x and y+z. Each draw call
 * shows one image and advances ani, returning true once ani reaches max_ani so the caller can drop
 * the effect. Most subclasses only set max_ani, ani_cnt, base_idx_in_bitmap or bitmap_idx, while
 * others override setRect or draw.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.BaseObject;
import com.caldedor.vs4_3.game_object.GObject;

public class GEffect extends BaseObject {
	public  GLRenderer mRenderer = null;
	public  GObject parent = null;
	
	public int bitmap_idx = EffectFactory.ETC_BITMAP;
	public int base_idx_in_bitmap;
	public int draw_scale_type = 2;
	public  boolean pre_draw = false;
	public boolean post_draw = false;
	public int dir = 1;
	int ani = 0; // 에니메이션 프레임 ..
	int max_ani = 60;
	int ani_cnt = 6;
	int angle = 0;
	
	public int alpha = 1;
	
	public void setRect() {		
		rect.left = x - radius;
		rect.right = x + radius;
		// Swapping the edges mirrors the sprite horizontally for dir -1.
		if(dir == -1) {
			float tmp = rect.left;
			rect.left = rect.right; 
			rect.right = tmp;
		}
		rect.top = y + z + radius;
		rect.bottom = y + z - radius;		
	}

	public boolean draw(float vertices[], Drawer dw) {
		setRect();
		
		
		// Each image lasts max_ani/ani_cnt frames, so ani_cnt must not exceed max_ani. For
		// example, 60/6 gives 10 frames each, so images 0..5.
		int ani_idx = (ani/(max_ani/ani_cnt));
		
		dw.drawBitmap(rect, alpha, vertices, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ani_idx, draw_scale_type, angle);
		
		ani++;	
		return (ani >= max_ani) ? true : false;
	}

}
