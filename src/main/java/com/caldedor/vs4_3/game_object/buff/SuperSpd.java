package com.caldedor.vs4_3.game_object.buff;

public class SuperSpd extends Buff
{
    public SuperSpd()
    {
        // 이동속도 Up
        attribute_types[0] = 5;
        attribute_pows[0]  = 300;
        // 신호 켜지는 거리 : +50% (기존) UP (중첩)
        attribute_types[1] = 3;
        attribute_pows[1]  = 50;   
        // 이동  Up
        attribute_types[2] = 6;
        attribute_pows[2]  = 300;  
        
        life_time = 1800;
    }
}
