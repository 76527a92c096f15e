/*
 * A fast melee unit that draws from Sol202's bitmap starting at frame 32, with can_jump and air
 * attacks turned off. Besides idle and attack drawing, it also overrides walking and win drawing.
 * Each animation picks its frame from the ani counter.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol203 extends GAniObject {

    public Sol203() {
        this.bitmap_idx = Sol202.BITMAP_IDX_S_202;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;

        ch_x_radius = 0.5f;

        spd = 60.0f;
        atk = 12.0f;
        def = 0.0f;
        health_max = 180.0f;
        attack_end_ani = 60;
        attack_time_ani = 30;
        health = health_max;
        give_exp = 5;
        stun_down_at_idx = 16;
        normal_attack_can_to_air = false;

        snd_win = 47;
        snd_win_vol = 1;
        snd_atk_try_snd = 12;
        snd_atk_try_vol = 2;
        snd_die = 48;
        snd_die_vol = 3;

        snd_win_time = 0;
        snd_win_time_period = 300;
        can_jump = false;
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
        // Phase 0 of each 60-tick cycle shows the plain base frame. Phases 1, 2 and 3 show base+8,
        // base+9 and base+10. For example, ani=50 gives phase 3, so base+10 is drawn.
        int tmp_ai = (ani / 15) % 4;
        int idx = base_idx_in_bitmap;
        if(tmp_ai==1) idx += 8;
        if(tmp_ai==2) idx += 9;
        if(tmp_ai==3) idx += 10;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void drawMove(float[] _tmp_mat4x4,Drawer _drawer) {
        // The walk animation loops through frames base+4 to base+7, moving to the next frame every
        // 8 ticks.
        int idx = base_idx_in_bitmap + 4 + ((ani / 8) % 4);
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void drawWin(float[] _tmp_mat4x4,Drawer _drawer) {
        // Every 150 ticks the win pose switches between frame base+24 and the base frame. It is
        // drawn with a fixed alpha of 1 rather than alpha4.
        if(((ani/150) % 2)==0) {
            _drawer.drawBitmap(rect2, 1, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0.0f);
        }
        else  _drawer.drawBitmap(rect2, 1, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0.0f);
    }

}
