/*
 * Defines a unit drawn from Sol354's image set at base offset 32, with slightly higher speed,
 * attack and health than Sol354. It keeps the same attack, win, move and idle frame logic, but it
 * does not override setBigger, so it uses the base class version. Its constructor sets no shooting
 * flag, and it plays snd_hit sounds.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieDoomAniObject;

public class Sol355 extends GAniObject {

    @Override
    public void setDieAniObject() {
        ani_obj = new DieDoomAniObject(this);
    }

    public Sol355() {
        super();
        // Copies Sol354's static index at construction time; assigning it later has no effect on
        // existing Sol355 objects.
        bitmap_idx = Sol354.BITMAP_IDX_S_354;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5f;
        spd = 45;
        atk = 35;
        def = 50;
        health_max = 200;
        attack_end_ani = 60;
        attack_time_ani = 30;
        // Starts at full health, 200.
        health = health_max;
        give_exp = 8;

        stun_down_at_idx = 16;
        die_at_idx2 = 20;

        snd_win_time_period = 300;
        snd_win = 49;
        snd_win_vol = 2;

        snd_hit = 1;
        snd_hit_vol = 2;

        snd_die = 50;
        snd_die_vol = 2;
    }


    @Override
    public void drawAttack(float[] mview_projection, Drawer ga) {

        int add_idx = 0;

        // The thresholds are hard-coded: offset 8 below 30, then 9, 10 and 11 as ani passes 30, 36
        // and 45.
        if (ani < 30) {
            add_idx = 8;

        } else {
            if (ani < 36) {
                add_idx = 9;
            } else if (ani < 45) {
                add_idx = 10;
            } else {
                add_idx = 11;
            }
        }
        ga.drawBitmap(rect2, alpha4, mview_projection
                , RiGraphicTools.sp_Image,
                bitmap_idx,
                base_idx_in_bitmap + add_idx,
                draw_scale_type, 0
        );

    }

    @Override
    public void drawWin(float[] mview_projection, Drawer ga) {
        // Once ani reaches 60 it is set back to 0, so the attack frames repeat for as long as the
        // win state lasts.
        if (ani >= attack_end_ani) {
            ani = 0;
        }
        drawAttack(mview_projection, ga);
    }

    @Override
    public void drawMove(float[] mview_projection, Drawer ga) {
        // Offsets 4 through 7 forward, then 6 and 5 back, each held 4 steps of ani; for example,
        // ani 20 gives idx 5, which draws offset 5.
        int idx = ani / 4 % 6;

        if (idx < 4) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 4 + idx,
                    draw_scale_type, 0
            );
        } else {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 4 + (6 - idx),
                    draw_scale_type, 0
            );
        }
    }

    @Override
    public void drawNormal(float[] mview_projection, Drawer ga) {

        // Idle frames run 0,1,2,3,2,1 and then repeat every 72 steps of ani.
        int idx = ani / 12 % 6;
        if (idx == 4) {
            idx = 2;
        } else if (idx == 5) {
            idx = 1;
        }

        ga.drawBitmap(rect2, alpha4, mview_projection
                , RiGraphicTools.sp_Image,
                bitmap_idx,
                base_idx_in_bitmap + idx,
                draw_scale_type, 0
        );
    }
}
