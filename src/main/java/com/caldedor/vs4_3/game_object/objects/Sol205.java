/*
 * A melee unit that draws from Sol204's bitmap starting at frame 32, and that jumps on its own.
 * setClickDataForAI counts down jump_delay_ani and writes 12 into click_data when the delay runs
 * out and skill_ju_time is 0. Walking and attack drawing switch to jump frames while ani_ju is
 * positive. They use ani_ju and jump_atk_ani to pick jump and air-attack frames, and the ground
 * frames otherwise.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol205 extends GAniObject {

    public Sol205() {
        this.bitmap_idx = Sol204.BITMAP_IDX_S_204;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;

        ch_x_radius = 0.5f;

        spd = 35.0f;
        atk = 22.0f;
        def = 0.0f;
        health_max = 280.0f;
        attack_end_ani = 60;
        attack_time_ani = 30;
        health = health_max;
        give_exp = 8;
        stun_down_at_idx = 16;
        normal_attack_can_to_air = false;

        snd_win_time_period = 300;
        snd_win = 49;
        snd_win_vol = 2;
        snd_hit = 7;
        snd_hit_vol = 2;
        snd_die = 50;
        snd_die_vol = 2;

    }

    /**
     * A countdown per instance, measured in setClickDataForAI calls made while status is 0, 1 or
     * 2. It starts at 120 and is reset to 120 after each request, so requests are at least 120
     * such calls apart.
     */
    int jump_delay_ani = 120;

    @Override
    public void setClickDataForAI() {
        // periodically trigger a jump while in statuses 0, 1 or 2
        if(status==2||status==1||status==0) {
            // The counter stops at 0 and never goes negative. In any other status it holds its
            // value.
            if(jump_delay_ani>0) jump_delay_ani--;
            // If skill_ju_time is not 0 when the counter hits 0, the counter stays at 0. The
            // request then fires on the first later call where skill_ju_time is 0.
            if(skill_ju_time==0&&jump_delay_ani==0)
            {
                click_data = 12;
                jump_delay_ani = 120;
            }
        }
    }

    @Override
    public void drawNormal(float[] _tmp_mat4x4,Drawer _drawer) {
        int idx = (ani / 12) % 6;
        if(idx==4) idx = 2;
        if(idx==5) idx = 1;
        idx = base_idx_in_bitmap + idx;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void drawMove(float[] _tmp_mat4x4,Drawer _drawer) {

        // While ani_ju is positive, jump frames replace the walk cycle. ani_ju of 45 or more shows
        // base+13, 15–44 shows base+14, and 1–14 shows base+13 again.
        if(ani_ju>0)
        {
            if(ani_ju >= 45) 	{ _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 13, draw_scale_type, 0.0f);  }
            else { if(ani_ju>=15) 	{ _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 14, draw_scale_type, 0.0f);  }
            else { _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 13, draw_scale_type, 0.0f);  }   }
        }
        else
        {
            // On the ground the walk runs six 8-tick steps that map to frames 4,5,6,7,6,5 and then
            // repeat. For example, tmp_idx 4 gives 4+(6-4)=6, so base+6 is drawn.
            int tmp_idx = (ani / 8) % 6;
            if (tmp_idx < 4) _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 4 + tmp_idx, draw_scale_type, 0.0f);
            else _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + (6 - tmp_idx), draw_scale_type, 0.0f);
        }
    }

    @Override
    public void drawAttack(float[] _tmp_mat4x4,Drawer _drawer) {
        int idx = base_idx_in_bitmap;
        // When jump_atk_ani is positive, ani_ju at or above jump_atk_ani-8 shows base+14, and from
        // jump_atk_ani-12 up to jump_atk_ani-9 it shows base+15. For example, jump_atk_ani=50 and
        // ani_ju=40 gives base+15. In all other cases the plain jump frames are used.
        if(ani_ju>0)
        {
            if(jump_atk_ani>0&&ani_ju>=(jump_atk_ani-8)) _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 14, draw_scale_type, 0.0f);
            else { if(jump_atk_ani>0&&ani_ju>=(jump_atk_ani-12)) _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 15, draw_scale_type, 0.0f);
            else { if(ani_ju>=45) _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 13, draw_scale_type, 0.0f);
            else { if(ani_ju>=15) 	{ _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap + 14, draw_scale_type, 0.0f);  }
            else { _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 13, draw_scale_type, 0.0f);  }  }  } }
        }
        else
        {
            // Ground attack: base+8 is shown until ani 30. Ticks 30–36 show base+9 and 37–44 show
            // base+10, both shifted forward 9 unit widths. From 45 on, base+11 is drawn with no
            // shift.
            idx += 8;
            if(ani>=30&&ani<37)
            {
                idx = base_idx_in_bitmap + 9;
                rect2.offset(9 * dir * mRenderer.mUnitWidth, 0);
            }
            else
            if(ani>=37&&ani<45)
            {
                idx = base_idx_in_bitmap + 10;
                rect2.offset(9 * dir * mRenderer.mUnitWidth, 0);
            }
            else
            if(ani>=45)
            {
                idx = base_idx_in_bitmap + 11;
            }
            _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
        }
    }

    @Override
    public void drawWin(float[] _tmp_mat4x4,Drawer _drawer) {
        // The win pose shows the base frame for ani below 6, then base+25 until 12. After that it
        // alternates between base+25 and base+26 every 12 ticks and adds a second sprite. All win
        // frames use alpha 1.
        if(ani<6) {
            _drawer.drawBitmap(rect2, 1, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0.0f);
    }
        else
        if(ani<12) {
            _drawer.drawBitmap(rect2, 1, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 25, draw_scale_type, 0.0f);
    }
        else
    {
        int idx = base_idx_in_bitmap + 25 + ((ani/12) % 2);
        _drawer.drawBitmap(rect2, 1, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
        // rect2 is shifted by radius*2 on y, and frame idx-8 is drawn there, which is base+17 or
        // base+18. The shift lasts beyond this call, since rect2 stays moved after drawWin
        // returns.
        rect2.offset(0, radius*2);
        _drawer.drawBitmap(rect2, 1, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx-8, draw_scale_type, 0.0f);
    }
    }

}
