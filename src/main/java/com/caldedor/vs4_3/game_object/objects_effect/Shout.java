/*
 * A 30-frame effect at a random angle that draws sprite base_idx_in_bitmap + 63. Each frame radius
 * grows 10%, about 17 times by the end. The alpha level rises from 1 to 15, as in GZTak3.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.utils.RandomMaker;

public class Shout extends GEffect
{
	public Shout()
	{
		angle = RandomMaker.getRdUI().nextInt(360);
		max_ani = 30;
		draw_scale_type = 1;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		setRect();
		
		radius*=1.10f;
		
		int alpha_ani = (int)(((ani + 1) / (float)max_ani) * 14) + 1;
		
		drawer.drawBitmap(rect, alpha_ani, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 63, draw_scale_type, angle);
		
		ani++;
		if (ani >= max_ani) return true;
		
		return false;
	}
	
}
