/*
 * Defines a fast unit with its own image set at base offset 0, with jumping disabled and snd_hit
 * sounds. Unlike the other units in this package, it keeps the base class's die animation object
 * and leaves die_at_idx2 unset. Its attack and win poses use the Drawer variants drawBitmapF and
 * drawBitmapB for particular frames. Idle and move poses cycle frames from ani as ping-pong
 * sequences.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol356 extends GAniObject {

    /**
     * Copied into bitmap_idx when each Sol356 is constructed.
     */
    public static int BITMAP_IDX_S_356;


    public Sol356() {
        super();

        bitmap_idx = BITMAP_IDX_S_356;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1;
        ch_x_radius = 0.5f;
        spd = 60;
        atk = 20;
        def = 20;
        health_max = 300;
        attack_end_ani = 60;
        attack_time_ani = 30;
        health = health_max;
        give_exp = 8;

        stun_down_at_idx = 16;
        can_jump = false;

        snd_win_time_period = 300;
        snd_win = 49;
        snd_win_vol = 2;

        snd_hit = 7;
        snd_hit_vol = 2;

        snd_die = 50;
        snd_die_vol = 2;
    }

    @Override
    public void drawAttack(float[] mview_projection, Drawer ga) {
        int idx = 0;
        // Ani below 30 draws offset 8, ani 30–39 draws 9, and ani 40 and above draws 11; offset 10
        // is never used.
        if (ani < 30) {
            idx = 8;
        } else {
            if (ani < 40) {
                idx = 9;
            } else {
                idx = 11;
            }
        }
        // Only offset 9 is drawn with drawBitmapF; the other attack frames use drawBitmap.
        if (idx == 9) {
            ga.drawBitmapF(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + idx
                    , draw_scale_type, 0
            );
        } else {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + idx
                    , draw_scale_type, 0
            );
        }


    }

    @Override
    public void drawWin(float[] mview_projection, Drawer ga) {
        // Changes every 24 steps of ani: ani 0–23 draws offset 0 with drawBitmap, and ani 24–47
        // draws offset 25 with drawBitmapB.
        if (ani / 24 % 2 == 0) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 0
                    , draw_scale_type, 0
            );
        } else {
            ga.drawBitmapB(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 25
                    , draw_scale_type, 0
            );
        }
    }

    @Override
    public void drawNormal(float[] mview_projection, Drawer ga) {
        // The remap makes the idle cycle 0,1,2,3,2,1, each frame lasting 12 steps of ani.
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

    @Override
    public void drawMove(float[] mview_projection, Drawer ga) {
        // Takes values 0–3 for non-negative ani, giving offsets 4,5,6,5 at 6 steps each. If ani
        // were negative, Java's remainder would be negative, so no branch would match and nothing
        // would be drawn.
        int ani2 = ani / 6 % 4;
        if (ani2 == 0) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 4
                    , draw_scale_type, 0
            );
        } else if (ani2 == 1) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 5
                    , draw_scale_type, 0
            );
        } else if (ani2 == 2) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 6
                    , draw_scale_type, 0
            );
        } else if (ani2 == 3) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 5
                    , draw_scale_type, 0
            );
        }


    }
}
