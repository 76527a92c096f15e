/*
 * A ranged unit that draws from Sol200's bitmap starting at frame 32. doShoot spawns missile kind
 * 7 ahead of the unit. When the current target has z above 0, doShoot turns the missile toward
 * that target.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol201 extends GAniObject {

    public Sol201() {
        this.bitmap_idx = Sol200.BITMAP_IDX_S_200;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;
        is_attack_shoot = true;
        ch_x_radius = 0.5f;

        atk_range = 6.0f;

        spd = 35.0f;
        atk = 7.0f;
        def = 0.0f;
        health_max = 80.0f;
        attack_end_ani = 90;
        attack_time_ani = 60;
        health = health_max;
        give_exp = 3;
        stun_down_at_idx = 16;

        snd_win_time_period = 300;
        snd_win = 46;
        snd_win_vol = 1;
        snd_hit = 1;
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
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image, bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void drawAttack(float[] _tmp_mat4x4,Drawer _drawer) {

        // Frames by ani: below 20 the idle frame base+0 is shown, 20–59 shows base+8, 60–74 shows
        // base+9, and 75 or more shows base+10. The change at 60 lines up with attack_time_ani,
        // which is also set to 60.
        int idx = base_idx_in_bitmap;
        if (ani < 20) idx = base_idx_in_bitmap + 0;
        else idx = base_idx_in_bitmap + 8;
        if (ani >= 60 && ani < 75) idx = base_idx_in_bitmap + 9;
        if (ani >= 75) idx = base_idx_in_bitmap + 10;
        _drawer.drawBitmap(rect2, alpha4, _tmp_mat4x4, RiGraphicTools.sp_Image,bitmap_idx, idx, draw_scale_type, 0.0f);
    }

    @Override
    public void doShoot() {
        super.doShoot();

        float tx1 = x + mRenderer.mUnitWidth * 17 * dir;
        float ty1 = y;
        // Unlike Sol172, the spawn height is radius minus 4 unit widths above z, which puts the
        // missile lower on the sprite.
        float tz1 = z + radius - mRenderer.mUnitWidth * 4;

        GMissile tmp_m = MissileFactory.addMissile(7, tx1, ty1, tz1, 1, 0, this);

        // aim at airborne targets
        if (target != null) {
            // Only targets with z above 0 cause a re-aim. For ground targets, or when there is no
            // target, the missile keeps the direction that addMissile gave it.
            if (target.z > 0)
                tmp_m.setAngleFor(target);
        }
    }

}
