/*
 * A 12-frame effect drawn at a random angle of 0 to 359 in two six-frame halves. Frames 0–5 draw
 * sprite 23 and frames 6–11 draw sprite 22. Alpha climbs from 1 to 6 within each half.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.utils.RandomMaker;

public class GZTak1 extends GEffect
{
	public GZTak1()
	{
		angle = RandomMaker.getRdUI().nextInt(360);
		max_ani = 12;
		ani_cnt = 2;
		base_idx_in_bitmap = 23;
		draw_scale_type = 1;
		alpha = 1;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		setRect();
		
		// ani equals 6 on one call only, so the sprite index drops once and stays at 22 for the
		// rest of the effect.
		if (ani == max_ani / 2)	base_idx_in_bitmap--;
		
		drawer.drawBitmap(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, angle);
		
		ani++;
		if (ani >= max_ani) return true;
		
		alpha++;
		// This runs after ani++ has made ani 6, so frame 6 restarts at alpha 1 just as the sprite
		// switches.
		if (ani == max_ani / 2) alpha = 1;
		
		return false;
	}
	
}
