/*
 * Type 22 at power 1 in slot 0, with life_time 5999940.
 */
package com.caldedor.vs4_3.game_object.buff;

public class StunImmune extends Buff
{
    public StunImmune()
    {
        attribute_types[0] = 22;
        attribute_pows[0]  = 1;
        life_time = 5999940;
    }
}
