/*
 * Defines a unit that sets no shooting flag and plays snd_hit sounds, with its own image set at
 * base offset 0. setBigger rescales it in place into a larger, heavier form. drawWin loops the
 * attack animation by resetting ani, and drawMove and drawNormal cycle frames as ping-pong
 * sequences. Sol355 shares this class's static bitmap index.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieDoomAniObject;

public class Sol354 extends GAniObject {

    @Override
    public void setDieAniObject() {
        ani_obj = new DieDoomAniObject(this);
    }

    /**
     * Read by the constructors here and in Sol355 when each object is built.
     */
    public static int BITMAP_IDX_S_354;

    public Sol354() {
        super();
        bitmap_idx = BITMAP_IDX_S_354;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5f;
        spd = 40;
        atk = 30;
        def = 50;
        health_max = 150;
        attack_end_ani = 60;
        attack_time_ani = 30;
        health = health_max;
        give_exp = 6;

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
    public void setBigger() {
        is_bigger = true;
        // With the default radius of 1.0 and ch_x_radius of 0.5, this gives 1.7 and 0.85, and
        // ch_y_radius then also becomes 0.85.
        radius *= 1.7f;
        ch_x_radius *= 1.7f;
        ch_y_radius = ch_x_radius;
        // Triples health_max (150 to 450) and refills health to that value.
        health_max *= 3;
        health = health_max;

        not_fall = true;
        not_push_off = true;
        spd = 65;
        heavy = true;
        atk *= 2;
        energy_w = 2;
    }

    @Override
    public void drawAttack(float[] mview_projection, Drawer ga) {

        int add_idx = 0;

        // Offset 8 for ani below 30, 9 for ani 30–35, 10 for ani 36–44 and 11 from 45 on.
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
        // Resets ani to 0 at attack_end_ani (60), so the win pose replays the attack frames in a
        // loop.
        if (ani >= attack_end_ani) {
            ani = 0;
        }
        drawAttack(mview_projection, ga);
    }

    @Override
    public void drawMove(float[] mview_projection, Drawer ga) {
        // Steps through offsets 4,5,6,7,6,5, changing every 4 steps of ani; idx 4 maps to offset
        // 4+2, which is 6.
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
        // Gives the idle cycle 0,1,2,3,2,1, each frame lasting 12 steps of ani.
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
