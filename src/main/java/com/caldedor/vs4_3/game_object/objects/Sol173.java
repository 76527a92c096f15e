/*
 * A melee unit that reuses Sol172's bitmap, with its frames starting at 32, and has splash_attack
 * enabled. Its attack animation moves the drawing rectangle forward during the swing frames.
 * doRealAttack deals damage through DmgCalculator and adds a stun through StunManager only when
 * the damage call returns 1.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;

public class Sol173 extends GAniObject {

    public Sol173() {
        // Only the static index is shared with Sol172. The offset of 32 keeps this unit's frames
        // apart from Sol172's frames at 0 and up.
        this.bitmap_idx = Sol172.BITMAP_IDX_S_172;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;

        radius = 1.0f;
        ch_x_radius = 0.5f;
        spd = 30.0f;
        atk = 30.0f;
        def = 0.0f;
        health_max = 450.0f;
        attack_end_ani = 60;
        attack_time_ani = 15;
        health = health_max;
        give_exp = 16;
        stun_at_idx = 17;
        stun_down_at_idx = 17;

        atk_range = 0.5f;
        normal_attack_can_to_air = false;
        snd_win_time_period = 300;
        snd_win = 42;
        snd_win_vol = 1;
        snd_hit = 7;
        snd_hit_vol = 2;
        snd_die = 40;
        snd_die_vol = 3;

        splash_attack = true;

    }

    @Override
    public void drawAttack(float[] _tmp_mat4x4,Drawer _drawer) {
        // Splits ani into phases of 15 ticks, cycling through four. Phases 1 and 2 draw frames
        // base+9 and base+10 and shift rect2 forward by 10 unit widths. Phases 0 and 3 keep idx at
        // base+8. For example, ani=20 gives phase 1.
        int tmp_ai = (ani / 15) % 4;
        int idx = base_idx_in_bitmap + 8;
        if(tmp_ai==1)
        {
            rect2.offset(10 * dir * mRenderer.mUnitWidth, 0);
            idx = base_idx_in_bitmap + 9;
        }
        if(tmp_ai==2)
        {
            rect2.offset(10 * dir * mRenderer.mUnitWidth, 0);
            idx = base_idx_in_bitmap + 10;
        }
        // When idx is still base+8 (phase 0 or 3), the code draws frame base+16 through
        // drawBitmapUp instead of base+8.
        if(idx==base_idx_in_bitmap + 8)
            _drawer.drawBitmapUp(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx+8, draw_scale_type, 0.0f);
        else
            _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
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
    public int  doRealAttack(GObject tar) {
        // The stun is applied only when giveDamage returns 1. For any other result the value is
        // simply returned to the caller unchanged.
        int cr = DmgCalculator.giveDamage(this, tar, 1.0f, 0, dir, 1, 0);
        if(cr==1)
        {
            StunManager.setStun(this, tar, 3, 12, 24, dir, 24);
        }
        return  cr;
    }

}
