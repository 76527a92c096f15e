/*
 * A ranged unit with its own bitmap index, and can_jump is switched off. Attack drawing flickers
 * between two frames during the middle of the attack. doShoot spawns missile kind 3 and re-aims it
 * at a target with z above 0.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol202 extends GAniObject {
    /**
     * Sol203 shares this static index, so it has to be set before either constructor runs.
     */
    public static int BITMAP_IDX_S_202;

    public Sol202() {
        this.bitmap_idx = BITMAP_IDX_S_202;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1.0f;
        is_attack_shoot = true;
        ch_x_radius = 0.5f;

        atk_range = 5.0f;

        spd = 20.0f;
        atk = 50.0f;
        def = 0.0f;
        health_max = 120.0f;
        attack_end_ani = 90;
        attack_time_ani = 60;
        health = health_max;
        give_exp = 6;
        stun_down_at_idx = 16;
        can_jump = false;

        snd_win_time_period = 300;
        snd_win = 46;
        snd_win_vol = 2;
        snd_atk = 72;
        snd_atk_vol = 2;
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
        int idx = base_idx_in_bitmap;
        // For ani from 10 to 59, the frame alternates every 6 ticks between base+1 and base+2. The
        // +8 added afterward then moves every result into the attack range. For example, ani=18
        // gives (3%2)+1=2, so base+10 is drawn. Outside that window base+8 is drawn.
        if(ani >= 10 && ani < 60) idx = base_idx_in_bitmap + ((ani/6)%2 + 1);
        idx += 8;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void doShoot() {
        super.doShoot();

        float tx1 = x + mRenderer.mUnitWidth * 17 * dir;
        float ty1 = y;
        // This uses the same spawn offset as Sol201: 17 unit widths ahead, and radius minus 4 unit
        // widths above z.
        float tz1 = z + radius - mRenderer.mUnitWidth * 4;
        GMissile tmp_m = MissileFactory.addMissile(3, tx1, ty1, tz1, 1, 0, this);

        // aim at airborne targets
        if (target != null) {
            // A target with z above 0 gets an aimed missile. Otherwise the missile keeps the
            // default direction that addMissile gave it.
            if (target.z > 0)
                tmp_m.setAngleFor(target);
        }
    }

}
