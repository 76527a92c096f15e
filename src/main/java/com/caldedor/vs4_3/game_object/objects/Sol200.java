/*
 * Defines a melee unit with its own bitmap index and sets its stats, sounds and flags, including
 * normal_attack_can_to_air off. It overrides only idle drawing and attack drawing, and both pick
 * frames from the ani counter.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol200 extends GAniObject {

    /**
     * Sol201 reads this static index as well, so it needs a value before either constructor runs.
     */
    public static int BITMAP_IDX_S_200;

    public Sol200() {
        this.bitmap_idx = BITMAP_IDX_S_200;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1.0f;
        ch_x_radius = 0.5f;

        spd = 35.0f;
        atk = 10.0f;
        def = 0.0f;
        health_max = 120.0f;
        attack_end_ani = 60;
        attack_time_ani = 15;
        health = health_max;
        give_exp = 3;
        stun_down_at_idx = 16;
        normal_attack_can_to_air = false;

        snd_win_time_period = 300;
        snd_win = 46;
        snd_win_vol = 2;
        snd_hit = 7;
        snd_hit_vol = 2;
        snd_die = 45;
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
        // Four phases of 15 ticks each. Phase 1 shows base+9 and phase 2 shows base+10, while
        // phases 0 and 3 fall back to base+8. For example, ani=40 gives phase 2, so base+10 is
        // drawn.
        int tmp_ai = (ani / 15) % 4;
        int idx = base_idx_in_bitmap + 8;
        if(tmp_ai==2) idx = base_idx_in_bitmap + 10;
        else if(tmp_ai==1) idx = base_idx_in_bitmap + 9;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
    }

}
