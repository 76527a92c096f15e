/*
 * Shield buff with tak_eff_idx 3, which getTakEffBitmapIdx maps to HeroWE's bitmap. Its draw sizes
 * rect3 from rect2 by a sine wave of time and draws from that same bitmap at getAlpha3's level.
 */
package com.caldedor.vs4_3.game_object.buff;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects.HeroWE;

public class WaterShield extends ShieldBuff
{
    public WaterShield()
    {
        life_time   = 360;
        tak_eff_idx = 3;
    }
    
    public void draw(float[] m_mtrx, Drawer drawer, GAniObject obj)
    {
    	obj.setRect2();
    	float wave_w = obj.mRenderer.mUnitWidth * (float)Math.sin(Math.toRadians(time*6));
    	if (obj.dir == 1)
    	{
    		obj.rect3.left  = obj.rect2.left  - wave_w;
    		obj.rect3.right = obj.rect2.right + wave_w;	    		
    	}
    	else
    	{
    		obj.rect3.left  = obj.rect2.left  + wave_w;
    		obj.rect3.right = obj.rect2.right - wave_w;    		
    	}
    	// Unlike left and right, the vertical offset ignores dir: top always gains wave_w and
    	// bottom always loses it.
    	obj.rect3.top    = obj.rect2.top    + wave_w;
    	obj.rect3.bottom = obj.rect2.bottom - wave_w;
    	drawer.drawBitmap(obj.rect3, getAlpha3(), m_mtrx, RiGraphicTools.sp_Image, HeroWE.BITMAP_IDX_H_WE, 14, 1, 0.0f);
    }
}
