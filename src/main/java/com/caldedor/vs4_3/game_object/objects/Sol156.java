/*
 * Defines a melee unit whose sprites start at index 0 of the BITMAP_IDX_S_156 sheet, with
 * normal_attack_can_to_air cleared. The constructor fixes its stats and sounds. The draw methods
 * turn ani into frame offsets.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol156 extends GAniObject {
    /**
     * Not assigned here. This class and Sol157 copy it into bitmap_idx during construction, so it
     * must be set before either is created.
     */
    public static int BITMAP_IDX_S_156;

    public Sol156() {
        bitmap_idx = BITMAP_IDX_S_156;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5F;
        spd = 30;
        atk = 17;
        def = 0;
        health_max = 250;
        attack_end_ani = 60;
        attack_time_ani = 15;
        // Copies health_max, so it must follow it; the unit starts at 250.
        health = health_max;
        give_exp = 5;
        stun_down_at_idx = 16;
        normal_attack_can_to_air = false;

        snd_win_time_period = 300;
        snd_win = 42;
        snd_win_vol = 1;

        snd_hit = 1;
        snd_hit_vol = 2;

        snd_die = 40;
        snd_die_vol = 3;
    }

    @Override
    public void drawAttack(float[] inverseMat, Drawer thisDrawer) {
        // The index changes every 15 ticks over 0..3. Only 1 and 2 leave the base attack frame, so
        // the frames are base+8, +9, +10, +8.
        int aniAttack = (ani / 15 % 4);
        int al = 0;
        if (aniAttack == 2) al = 2;
        else if (aniAttack == 1) al = 1;
        al += 8;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + al, draw_scale_type, 0);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        // Idle frames loop 0,1,2,3,2,1, stepping every 12 ticks.
        int aniNormal = (ani / 12 % 6);
        // ko có hình 4
        if (aniNormal == 4) aniNormal = 2;
        // dùng hình 5 như hình 1
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }
}
