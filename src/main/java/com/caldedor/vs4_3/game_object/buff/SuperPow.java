/*
 * Slot 0 holds type 2 at power 50, with life_time 1800.
 */
package com.caldedor.vs4_3.game_object.buff;

public class SuperPow extends Buff
{
    public SuperPow()
    {
        // 공격력 50% Up
        attribute_types[0] = 2;
        attribute_pows[0]  = 50;
        
        life_time = 1800;
    }
}
