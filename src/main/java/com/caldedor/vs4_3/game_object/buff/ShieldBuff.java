/*
 * Base for shield buffs. setOpt stores the shield power as type 21 in slot 0 and copies it into
 * org_pow, so setOpt must run before getAlpha3, which divides by org_pow. Subclasses use that
 * alpha in their draw.
 */
package com.caldedor.vs4_3.game_object.buff;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects.HeroWE;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;

public class ShieldBuff extends Buff
{
    public int tak_eff_idx;
    
    public int org_pow;
    
    public void setOpt(int pow)
    {
        attribute_types[0] = 21;
        attribute_pows[0]  = pow;
        
        org_pow = pow;
    }
    
	// larger of the shield-damage alpha and the fade in/out alpha
	public int getAlpha3() 
	{
        // Fraction of the original power already consumed. For example, org_pow 100 with 25 left
        // gives 0.75, and alpha3 = (int)(11.25+1) = 12.
        float shield_ease = (float)(org_pow - attribute_pows[0])/org_pow;
        int alpha3 = (int)(shield_ease*15+1);
        int alpha2;
        // Time 0 gives 16, and the value stays 1 from 60 through 300. Time 330 gives
        // (int)(0.5*15+1) = 8, and time 360 gives 16.
        if (time < 60)
        {
        	float ease = (60 - time)/60.0f;
        	alpha2 = (int)(ease*15+1);
        }
        else if (time <= 300)
        {
        	alpha2 = 1;
        }
        else
        {
        	float ease = (time - 300)/60.0f;
        	alpha2 = (int)(ease*15+1);
        }
        if (alpha2 > alpha3)
        	return alpha2;
        return alpha3;
	}

    /**
     * Index 3, set by WaterShield, selects HeroWE's bitmap; any other value selects ETC_BITMAP.
     */
    public static int getTakEffBitmapIdx(int tak_eff_idx)
    {
        if (tak_eff_idx == 3)
        {
            return HeroWE.BITMAP_IDX_H_WE;
        }
        else
        {
            return EffectFactory.ETC_BITMAP;
        }
    }
    
    public void draw(float[] m_mtrx, Drawer drawer, GAniObject obj)
    {

	}
    
}
