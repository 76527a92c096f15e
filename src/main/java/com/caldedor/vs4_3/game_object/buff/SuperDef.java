/*
 * Slot 0 holds type 1 at power 60, with life_time 1800.
 */
package com.caldedor.vs4_3.game_object.buff;

public class SuperDef extends Buff
{
    public SuperDef()
    {
        // 방어력 60% UP
        attribute_types[0] = 1;
        attribute_pows[0]  = 60;
        
        life_time = 1800;
    }
}
