/*
 * Slot 0 holds type 7 at power 400, with life_time 3600.
 */
package com.caldedor.vs4_3.game_object.buff;

public class SuperExp extends Buff
{
    public SuperExp()
    {
        // 경험치 Up
        attribute_types[0] = 7;
        attribute_pows[0]  = 400;
        
        life_time = 3600;
    }
    
}
