/*
 * Sets type 5 at 200 in slot 0 and type 3 at 30 in slot 1, lasting 900.
 */
package com.caldedor.vs4_3.game_object.buff;

public class StimPack extends Buff
{
    public StimPack()
    {
        // 이동 속도 up
        attribute_types[0] = 5;
        attribute_pows[0]  = 200;  
        attribute_types[1] = 3;
        attribute_pows[1]  = 30;  
        life_time = 900;
    }
}
