/*
 * Draws the pulsing shield with EffectFactory.ETC2_BITMAP. Each draw call rebuilds rect2 and
 * shifts every side of rect3 by a sine of time. It then draws rect3 at getAlpha3's level.
 */
package com.caldedor.vs4_3.game_object.buff;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;

public class Shield extends ShieldBuff
{
    public Shield()
    {
        life_time   = 360;
        tak_eff_idx = 2;
    }
    
    public void draw(float[] m_mtrx, Drawer drawer, GAniObject obj)
    {
    	obj.setRect2();
    	float wave_w = obj.mRenderer.mUnitWidth * (float)Math.sin(Math.toRadians(time*6));
    	// For dir 1, a positive wave lowers left and raises right; any other dir flips both signs.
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
    	obj.rect3.top    = obj.rect2.top    + wave_w;
    	obj.rect3.bottom = obj.rect2.bottom - wave_w;
    	// getAlpha3 rises as the shield's power is spent or as time nears either end of its range.
    	drawer.drawBitmap(obj.rect3, getAlpha3(), m_mtrx, RiGraphicTools.sp_Image, EffectFactory.ETC2_BITMAP, 24, 1, 0.0f);
    }
}
