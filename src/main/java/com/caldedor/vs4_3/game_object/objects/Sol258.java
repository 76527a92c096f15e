/*
 * Defines a melee unit whose frame choice depends on a one-way fallen flag. While upright, its
 * attack and win poses draw two vertically stacked tiles, with the lower tile eight frames earlier
 * in the sheet. A stun or death calls setFallen, which spawns a missile of kind 11 pointing away
 * from the hit, halves speed, cuts attack and defence, and swaps to Sol250's sheet. After that,
 * every draw method reads the new sheet and takes its fallen branch, and the ani counter picks
 * each frame index.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol258 extends GAniObject {

    /**
     * The constructor and Sol259's constructor each copy this sheet index once, so it must hold
     * its final value before either class is instantiated.
     */
    public static int BITMAP_IDX_S_258;


    /**
     * Set to true once in setFallen and never cleared in this class.
     */
    boolean fallen=false;


    public Sol258() {
        bitmap_idx = BITMAP_IDX_S_258;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        // Also fixes the step between stacked tiles: radius*2 = 2 units on y.
        radius = 1f;
        ch_x_radius = 0.5f;


        spd = 60;
        atk= 50f;
        def= 30f;

        health_max= 300f;

        attack_end_ani = 60;
        attack_time_ani = 30;


        health= health_max;
        give_exp= 12;


        stun_down_at_idx = 16;


        snd_win_time_period = 300;
        snd_win = 42;
        snd_win_vol = 1;
        snd_hit = 7;
        snd_hit_vol = 2;
        snd_die = 40;
        snd_die_vol = 3;

        splash_attack = true;
    }

    @Override
    public void doWhenStun() {
        setFallen();
    }

    @Override
    public void doWhenDie() {
        super.doWhenDie();

        setFallen();
    }

    void setFallen()
    {
        // This guard stops a stun followed by death from spawning a second missile or cutting
        // stats twice.
        if( fallen ) return;

        GMissile m=MissileFactory.addMissile(11, x+ddx, y+ddy, z+radius, 0, 0, this);
        // The missile points opposite the stun direction, and opposite the current facing when
        // stun_dir is 0.
        m.dir= - stun_dir;
        if( m.dir==0 )
            m.dir= - dir;

        fallen=true;

        spd = 30;
        atk= 25f;
        def= 0f;


        // Draw methods read bitmap_idx and base_idx_in_bitmap, so every later frame comes from
        // Sol250's sheet starting at 32.
        bitmap_idx = Sol250.BITMAP_IDX_S_250;
        base_idx_in_bitmap = 32;
    }


    @Override
    public void drawAttack(float[] mat, Drawer drawer) {
        if( !fallen ) {
            int idx;
            // Upright bands: ani 31–39 gives 19, 40–49 gives 20, up to 30 gives 18, and 50 or more
            // gives 0. For example, ani 35 draws frame 19.
            if (ani > 30 && ani < 50) {
                if (ani < 40) {
                    idx = 19;
                } else {
                    idx = 20;
                }
            } else if (ani < 50) {
                idx = 18;
            } else {
                idx = 0;
            }


            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);

            // Frames 18 and 19 add a tile 8 frames earlier, drawn after rect2 moves by radius*2 on
            // y, so the shift must come between the two draws.
            if( idx==18 || idx==19 )
            {
                rect2.offset(0,radius*2);
                drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx - 8, draw_scale_type, 0);
            }
            return;
        }



        int idx;
        // Fallen bands: ani 31–39 gives 1, 40–49 gives 2, and any other value gives 0, all read 8
        // frames into the sheet.
        if (ani > 30 && ani < 50) {
            if (ani < 40) {
                idx = 1;
            } else {
                idx = 2;
            }
        } else {
            idx = 0;
        }
        drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx + 8, draw_scale_type, 0);
    }

    @Override
    public void drawWin(float[] mat, Drawer drawer)
    {
        if( !fallen ) {
            // Alternates 0 and 1 every 12 ticks: ani 0–11 gives 0 and 12–23 gives 1.
            int idx = (ani / 12) % 2;
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx, draw_scale_type, 0);

            rect2.offset(0,radius*2);
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx -8, draw_scale_type, 0);
            return;
        }

        {
            int idx = (ani / 12) % 2;
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx, draw_scale_type, 0);
            // When fallen, the lower tile appears only on the second of the two alternating
            // frames.
            if( idx==1 ) {
                rect2.offset(0, radius * 2);
                drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx - 8, draw_scale_type, 0);
            }
        }
    }

    @Override
    public void drawMove(float[] mat, Drawer drawer)
    {
        if( !fallen ) {
            // Four-frame walk at 8 ticks per frame, using frames base+4 to base+7. The fallen
            // state uses the inherited walk instead.
            int idx = (ani / 8) % 4;
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + idx, draw_scale_type, 0);
        }else{
            super.drawMove(mat, drawer);
        }
    }

    @Override
    public void drawNormal(float[] mat, Drawer drawer)
    {
        // Six 12-tick phases map to 0,1,2,3,2,1, so the idle plays forward and back. For example,
        // ani 60 is phase 5 and draws frame 1.
        int idx = (ani / 12) % 6;
        if(idx==4)
            idx = 2;
        if( idx==5 )
            idx = 1;
        drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx , draw_scale_type, 0);
    }

}
