/*
 * Fills slots 0 and 1 with types 22 and 23, each at power 1, lasting 480.
 */
package com.caldedor.vs4_3.game_object.buff;

public class Mujuk extends Buff
{
    public Mujuk()
    {
        attribute_types[0] = 22;
        attribute_pows[0]  = 1;
        // 미약 무적 
        attribute_types[1] = 23;
        attribute_pows[1]  = 1;  
        life_time = 480;
    }
}
