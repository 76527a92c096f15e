/*
 * Sets up one unit's stats, sounds and sprite frames in the constructor, then overrides idle
 * drawing, attack drawing and shooting. Both draw methods choose a frame in the bitmap named by
 * BITMAP_IDX_S_172 from the ani counter. doShoot spawns missile kind 6 in front of the unit on the
 * side given by dir.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol172 extends GAniObject {

    /**
     * Sol173 also reads this shared index. Each constructor copies its value when it runs, so it
     * has to be set before either class is created.
     */
    public static int BITMAP_IDX_S_172;

    public Sol172() {
        this.bitmap_idx = BITMAP_IDX_S_172;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1.0f;
        ch_x_radius = 0.5f;
        is_attack_shoot = true;
        atk_range = 8.0f;

        spd = 30.0f;
        atk = 35.0f;
        def = 0.0f;
        health_max = 120.0f;
        attack_end_ani = 120;
        attack_time_ani = 15;
        health = health_max;
        give_exp = 8;
        stun_down_at_idx = 16;

        snd_atk = 71;
        snd_atk_vol = 3;
        snd_win_time_period = 300;
        snd_win = 42;
        snd_win_vol = 1;
        snd_die = 40;
        snd_die_vol = 3;

    }

    @Override
    public void drawNormal(float[] _tmp_mat4x4,Drawer _drawer) {
        // The idle cycle advances every 12 ticks of ani through six steps mapped to frames
        // 0,1,2,3,2,1, so the sprite plays forward and then back. For example, ani=50 gives step
        // 4, which is drawn as frame 2.
        int idx = (ani / 12) % 6;
        if(idx==4) idx = 2;
        if(idx==5) idx = 1;
        idx = base_idx_in_bitmap + idx;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void drawAttack(float[] _tmp_mat4x4,Drawer _drawer) {
        // The attack starts and ends on base+8. Frames 9, 10 and 11 each cover 8 ticks, starting
        // at ani 15, 23 and 31, and from 39 on the frame is base+8 again.
        int idx = base_idx_in_bitmap + 8;
        if (ani >= 15 && ani < 23) idx = base_idx_in_bitmap + 9;
        if (ani >= 23 && ani < 31) idx = base_idx_in_bitmap + 10;
        if (ani >= 31 && ani < 39) idx = base_idx_in_bitmap + 11;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void doShoot() {
        super.doShoot();

        // The missile spawns 17 unit widths ahead along dir, at the unit's own y. Its height is
        // raised by radius plus 5 unit widths.
        float tx1 = x + mRenderer.mUnitWidth * 17 * dir;
        float ty1 = y;
        float tz1 = z + radius + mRenderer.mUnitWidth * 5;
        MissileFactory.addMissile(6, tx1, ty1, tz1, 1, 0, this);

    }

}
