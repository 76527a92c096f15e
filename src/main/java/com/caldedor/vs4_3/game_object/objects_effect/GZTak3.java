/*
 * A 30-frame effect that draws sprite 14 through drawBitmapF, shifted left by half the rectangle
 * width. Each frame radius grows by 5% and the alpha level climbs from 1 to 15.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class GZTak3 extends GEffect
{
	public GZTak3()
	{
		max_ani = 30;
		draw_scale_type = 1;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		setRect();
		
		// radius is scaled after setRect has already run this frame. Compounded over 30 frames it
		// reaches about 4.3 times its start.
		radius*=1.05f;
		
		// ani 0 gives int(14/30)+1 = 1, ani 14 gives 7+1 = 8, and the last frame, ani 29, gives
		// 14+1 = 15.
		int alpha_ani = (int)(((ani + 1) / (float)max_ani) * 14) + 1;
		
		rect.offset(-Math.abs(rect.width()/2.0f), 0);
		drawer.drawBitmapF(rect, alpha_ani, m, RiGraphicTools.sp_Image, bitmap_idx, 14, draw_scale_type, angle);
		rect.offset(Math.abs(rect.width()/2.0f), 0);
		
		ani++;
		if (ani >= max_ani) return true;
		
		return false;
	}
	
}
