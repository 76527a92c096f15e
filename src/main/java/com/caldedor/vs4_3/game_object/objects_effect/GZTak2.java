/*
 * An 18-frame effect in three six-frame phases. Frames 0–5 draw sprite 12 through drawBitmap,
 * frames 6–11 draw sprite 4 and frames 12–17 draw sprite 6 through drawBitmapF. The later phases
 * move the rectangle left by half its width for the call only.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class GZTak2 extends GEffect
{
	public GZTak2()
	{
		max_ani = 18;
		draw_scale_type = 1;
		alpha = 1;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		setRect();
		
		if (ani < 6)
		{
			drawer.drawBitmap(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, 12, draw_scale_type, angle);
		}
		else
		{
			int frame = 6;
			if (ani < 12)
			{
				frame = 4;
			}
			
			// Math.abs keeps the shift leftward even if the width comes out negative. The matching
			// offset after the call puts rect back where setRect left it.
			rect.offset(-Math.abs(rect.width()/2.0f), 0);
			drawer.drawBitmapF(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, frame, draw_scale_type, angle);
			rect.offset(Math.abs(rect.width()/2.0f), 0);
		}
		
		ani++;
		if (ani >= max_ani) return true;
		
		return false;
	}
	
}
