/*
 * A 120-frame effect that moves one ani unit further along y each frame and alternates between two
 * sprites. It stays at alpha level 1 for 60 frames, then ramps up over the second 60.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class LevelUp extends GEffect
{
	public LevelUp()
	{
		max_ani = 60*2;
		base_idx_in_bitmap = 34;
		draw_scale_type = 1;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		setRect();
		
		int alpha_ani = 1;
		
		if (ani < 60)
		{
			alpha_ani = 1;
		}
		else
		{
			// ani 60 gives 1, ani 90 gives 6+1 = 7, and ani 119 gives int(11.8)+1 = 12.
			alpha_ani = (int)(((ani-60) / (float)60) * 12) + 1;
		}
		
		rect.offset(0, ani);
		
		int frame;
		// The sprite flips every 6 frames: frames 0–5 draw base+1 (35) and frames 6–11 draw base
		// (34).
		if ((ani / 6) % 2 == 0)
			frame = 0 + 1;
		else
			frame = 0;
		
		drawer.drawBitmap(rect, alpha_ani, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, angle);
		
		ani++;
		if (ani >= max_ani) return true;
		
		return false;
	}
	
}
