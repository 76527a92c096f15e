/*
 * Puts type 102 at power 15 in slot 0 for 600. setOpt replaces that power only when given a
 * nonzero value.
 */
package com.caldedor.vs4_3.game_object.buff;

public class Poison extends Buff
{
    public Poison()
    {
        attribute_types[0] = 102;
        attribute_pows[0]  = 15;  
        life_time = 600;
    }
    
    public void setOpt(int pow)
    {
        if (pow != 0)
        {
            attribute_pows[0] = pow;            
        }
    }

}
