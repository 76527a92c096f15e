/*
 * Sets pre_draw. setShadow copies in a rectangle, alpha, length, draw variant and sprite. Each
 * draw checks ani_data for whether this frame is shown, then picks a draw method and sprite offset
 * by draw_opt. Nothing here rebuilds rect, so the effect stays where setShadow placed it.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import android.graphics.RectF;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class Shadow extends GEffect 
{
	public static final int DRAW_OPT_NORMAL = 0;
	public static final int DRAW_OPT_UP = 1;
	public static final int DRAW_OPT_DOWN = 2; // 사용하지 않음
	
	public static final int DRAW_OPT_FORWARD = 3;
	public static final int DRAW_OPT_BACKWARD = 4;
	
	int alpha;
	int draw_opt;
	
	/**
	 * Visibility per frame, 45 entries: the first 16 frames are always shown, then shown frames
	 * thin out into a flicker, ending on one shown frame. draw indexes it by ani, so the max_ani
	 * given to setShadow must not exceed 45.
	 */
	static final int[] ani_data = {
						  1, 1, 1, 1, 1, 1, 1, 1, 
						  1, 1, 1, 1, 1, 1, 1, 1,
						  1, 0, 1, 1, 
						  1, 0, 1, 0,
						  1, 1, 0, 1,
						  0, 1, 0, 1,
						  0, 1, 0, 0,
						  0, 1, 0, 0,
						  0, 0, 0, 0,
						  1,
						  };
	
	public Shadow()
	{
		
		pre_draw = true;
	}
	
	/**
	 * Call this before the first draw, since draw reads rect and the sprite fields it fills. The
	 * float angle is truncated toward zero, so 12.9 becomes 12.
	 */
	public void setShadow(RectF area, 
						  int alpha, 
						  int max_ani,
						  int draw_opt, 
						  int bitmap_idx, 
						  int base_idx_in_bitmap, 
						  int draw_scale_type,
						  float angle_f)
	{
		this.max_ani = max_ani;
		
		this.alpha = alpha;
		
		rect.set(area);
		
		this.draw_opt = draw_opt;
		
		this.bitmap_idx = bitmap_idx;
		this.base_idx_in_bitmap = base_idx_in_bitmap;
		
		this.draw_scale_type = draw_scale_type;
		
		angle = (int)angle_f;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		// Hidden frames still reach ani++ and count toward max_ani.
		if (ani_data[ani] == 1)
		{
			// UP draws sprite +8, FORWARD −1 and BACKWARD +1. Any resulting index of 64 or more is
			// skipped. DRAW_OPT_DOWN or any unknown value matches no branch and draws nothing.
			if (draw_opt == DRAW_OPT_NORMAL)
			{
				if (base_idx_in_bitmap < 64)
				{
					drawer.drawBitmap(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, angle);
				}
			}
			else if (draw_opt == DRAW_OPT_UP)
			{
				if (base_idx_in_bitmap + 8 < 64)
				{
					drawer.drawBitmapUp(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8, draw_scale_type, angle);
				}
			}
			else if (draw_opt == DRAW_OPT_FORWARD)
			{
				if (base_idx_in_bitmap - 1 < 64)
				{
					drawer.drawBitmapF(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap - 1, draw_scale_type, angle);
				}
			}
			else if (draw_opt == DRAW_OPT_BACKWARD)
			{
				if (base_idx_in_bitmap + 1 < 64)
				{
					drawer.drawBitmapB(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 1, draw_scale_type, angle);
				}
			}
		}
		
		ani++;
		if (ani >= max_ani) 
		{
			return true;
		}
		
		return false;
	}
	
}
