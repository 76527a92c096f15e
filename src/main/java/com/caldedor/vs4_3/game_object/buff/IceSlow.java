/*
 * Sets type 20 at 50 in slot 0 and type 5 at -25 in slot 1, with life_time 180.
 */
package com.caldedor.vs4_3.game_object.buff;

public class IceSlow extends Buff
{
    public IceSlow()
    {
        // 이동 속도 down
        attribute_types[0] = 20;
        attribute_pows[0]  = 50;  
        attribute_types[1] = 5;
        attribute_pows[1]  = -25;  
        life_time = 180;
    }
}
