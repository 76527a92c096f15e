/*
 * Sets up a unit's stats and sounds, and picks its sprite frames for attacking, winning and
 * standing idle from the ani counter.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol100 extends GAniObject {
    public static int BITMAP_IDX_S_100;

    public Sol100() {
        bitmap_idx = BITMAP_IDX_S_100;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1.0f;
        ch_x_radius = 0.5f;

        spd = 30.0f;
        atk = 18.0f;

        def = 10.0f;
        health_max = 270.0f;

        attack_end_ani = 60;
        attack_time_ani = 30;

        health = health_max;

        give_exp = 6;

        stun_down_at_idx = 19;

        snd_win = 42;
        snd_win_vol = 10;

        snd_hit = 14;
        snd_hit_vol = 2;

        snd_die = 40;
        snd_die_vol = 2;

    }

    @Override
    public void drawAttack(float[] rect, Drawer drawer) {
        int ret;
        // Four attack frames (8 to 11) of 12 ticks each; the last two are shifted 9 unit widths
        // forward in rect2 so the strike reaches out.
        ret = (ani / 12) % 4;
        if(ret == 2 || ret == 3) {
            rect2.offset(dir * mRenderer.mUnitWidth * 9, 0);
        }
        drawer.drawBitmap(rect2, alpha4, rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ret + 8, draw_scale_type, 0.0f);
    }

    @Override
    public void drawWin(float[] rect, Drawer drawer) {
        // The first 6 ticks show the base frame and the next 6 show frame 24. After that, frames
        // 25/26 alternate every 12 ticks.
        if (ani < 6)
            drawer.drawBitmap(rect2, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0.0f);
        else if (ani < 12)
            drawer.drawBitmap(rect2, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0.0f);
        else {
            int ret2 = (ani / 12) % 2;
            drawer.drawBitmap(rect2, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 25 + ret2, draw_scale_type, 0.0f);
            // The second draw shifts rect2 by two radii and uses the frame eight lower (17/18), so
            // the pose is made of two stacked parts.
            rect2.offset(0, radius * 2);
            drawer.drawBitmap(rect2, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 25 + ret2 - 8, draw_scale_type, 0.0f);
        }
    }

    @Override
    public void drawNormal(float[] rect, Drawer drawer) {
        int ret;
        // Six phases of 12 ticks map to 0,1,2,3,2,1, which gives a back-and-forth idle loop.
        ret = (ani / 12) % 6;
        if (ret == 4)
            ret = 2;
        if (ret == 5)
            ret = 1;
        drawer.drawBitmap(rect2, alpha4, rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ret, draw_scale_type, 0.0f);
    }
}
