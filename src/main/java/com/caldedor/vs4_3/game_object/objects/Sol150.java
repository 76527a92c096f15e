/*
 * Defines a melee unit whose sprites start at index 0 of the sheet held in BITMAP_IDX_S_150, with
 * normal_attack_can_to_air cleared. The constructor sets fixed stats and sounds. drawAttack and
 * drawNormal map the ani counter to a frame offset.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol150 extends GAniObject {
    /**
     * Not assigned in this class. The constructors of this class and of Sol151 copy it into
     * bitmap_idx, so it must be set before instances are built; later changes do not reach
     * existing objects.
     */
    public static int BITMAP_IDX_S_150;

    public Sol150() {
        bitmap_idx = BITMAP_IDX_S_150;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5F;
        spd = 30;
        atk = 8;
        def = 0;
        health_max = 150;
        attack_end_ani = 60;
        attack_time_ani = 15;
        // Copies health_max, so it has to follow that assignment.
        health = health_max;
        give_exp = 3;
        stun_down_at_idx = 16;
        normal_attack_can_to_air = false;

        snd_win_time_period = 300;
        snd_win = 42;
        snd_win_vol = 1;

        snd_hit = 1;
        snd_hit_vol = 2;

        snd_die = 40;
        snd_die_vol = 2;
    }

    @Override
    public void drawAttack(float[] inverseMat, Drawer thisDrawer) {
        // Steps every 15 ticks through 0..3. Values 1 and 2 keep their offset while 0 and 3 fall
        // back to 0, so over 60 ticks the drawn frames are base+8, base+9, base+10, base+8.
        int aniAttack = (ani / 15 % 4);
        int al = 0;
        if (aniAttack == 2) al = 2;
        else if (aniAttack == 1) al = 1;
        al += 8;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + al, draw_scale_type, 0);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        // Idle cycle of 0,1,2,3,2,1, advancing every 12 ticks.
        int aniNormal = (ani / 12 % 6);
        // ko có hình 4
        if (aniNormal == 4) aniNormal = 2;
        // dùng hình 5 như hình 1
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }
}
