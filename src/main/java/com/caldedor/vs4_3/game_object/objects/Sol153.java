/*
 * Defines a fast melee unit that reuses Sol152's sheet starting at index 32, with
 * normal_attack_can_to_air cleared. The constructor fixes its stats and sounds. The draw methods
 * select frames from ani as Sol152 does.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol153 extends GAniObject {
    public Sol153() {
        // Read once at construction, so Sol152.BITMAP_IDX_S_152 must be assigned before this
        // object exists.
        bitmap_idx = Sol152.BITMAP_IDX_S_152;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5F;
        spd = 60;
        atk = 15;
        def = 0;
        health_max = 220;
        attack_end_ani = 60;
        attack_time_ani = 15;
        // Follows health_max so the unit starts at 220.
        health = health_max;
        give_exp = 4;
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
        // Every 15 ticks the index steps through 0..3; 0 and 3 both draw base+8, so ani 50 gives 3
        // and shows base+8.
        int aniAttack = (ani / 15 % 4);
        int al = 0;
        if (aniAttack == 2) al = 2;
        else if (aniAttack == 1) al = 1;
        al += 8;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + al, draw_scale_type, 0);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        // Idle frames loop 0,1,2,3,2,1, changing every 12 ticks.
        int aniNormal = (ani / 12 % 6);
        // ko có hình 4
        if (aniNormal == 4) aniNormal = 2;
        // dùng hình 5 như hình 1
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }
}
