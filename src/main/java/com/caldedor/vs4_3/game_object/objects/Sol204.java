/*
 * Defines a slow, high-health melee unit with its own bitmap index. can_jump and air attacks are
 * turned off. Idle and attack frames are picked from ani, and the final attack frame is moved
 * forward.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol204 extends GAniObject {

    /**
     * Sol205 also reads this static index, so it has to be assigned before either unit is
     * constructed.
     */
    public static int BITMAP_IDX_S_204;

    public Sol204() {
        this.bitmap_idx = BITMAP_IDX_S_204;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1.0f;
        ch_x_radius = 0.5f;

        spd = 20.0f;
        atk = 8.0f;
        def = 0.0f;
        health_max = 420.0f;
        attack_end_ani = 60;
        attack_time_ani = 45;
        health = health_max;
        give_exp = 6;
        stun_down_at_idx = 16;
        can_jump = false;
        normal_attack_can_to_air = false;

        snd_win_time_period = 300;
        snd_win = 49;
        snd_win_vol = 2;
        snd_hit = 1;
        snd_hit_vol = 2;
        snd_die = 50;
        snd_die_vol = 2;
    }

    @Override
    public void drawNormal(float[] _tmp_mat4x4,Drawer _drawer) {
        int idx = (ani / 12) % 6;
        if(idx==4) idx = 2;
        if(idx==5) idx = 1;
        idx = base_idx_in_bitmap + idx;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void drawAttack(float[] _tmp_mat4x4,Drawer _drawer) {
        // Each 15-tick phase of a 60-tick cycle picks a frame: phase 0 shows the base frame, and
        // phases 1 and 2 show base+8 and base+9. Phase 3 shows base+10 and shifts rect2 forward by
        // 7 unit widths along dir.
        int tmp_ai = (ani / 15) % 4;
        int idx = base_idx_in_bitmap;

        if(tmp_ai==3) {
            idx = base_idx_in_bitmap + 10;
            rect2.offset(7 * dir * mRenderer.mUnitWidth, 0);
        }
        else if(tmp_ai==2) idx = base_idx_in_bitmap + 9;
        else if(tmp_ai==1) idx = base_idx_in_bitmap + 8;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
    }

}
