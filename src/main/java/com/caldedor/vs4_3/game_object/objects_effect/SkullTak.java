/*
 * A 30-frame effect with post_draw set that draws sprite 27 of the EffectFactory ETC2 bitmap.
 * Alpha holds its start value through frame 14, then rises by one each frame, reaching start + 15
 * on frame 29.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class SkullTak extends GEffect
{
	public SkullTak()
	{
		max_ani = 30;
		ani_cnt = 1; 
		bitmap_idx = EffectFactory.ETC2_BITMAP;
		draw_scale_type = 2;
		post_draw = true;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		setRect();
		
		drawer.drawBitmap(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, 27, draw_scale_type, angle);
		
		ani++;
		if (ani >= max_ani) return true;
		
		// The return above runs first, so the increment made when ani becomes 30 never happens.
		if (ani > 14)
			alpha++;
		
		return false;
	}
	
}
