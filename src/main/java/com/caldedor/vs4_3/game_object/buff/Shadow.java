/*
 * Uses slot 1 only, type 3 at 50, and keeps Buff's life_time.
 */
package com.caldedor.vs4_3.game_object.buff;

public class Shadow extends Buff
{
    public Shadow()
    {
        attribute_types[1] = 3;
        attribute_pows[1]  = 50;
        // 신호 off 
        blink = false;  
    }
}
