/*
 * Defines a ranged unit with its own image set, drawn from base offset 0. The draw methods read
 * ani to pick frame offsets, and drawAttack splits the attack into a wind-up, a flickering hold
 * and a three-frame finish. doShoot plays a sound and spawns a missile without aiming it at a
 * target. Sol353 reuses this class's static bitmap index at base offset 32.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieDoomAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol352 extends GAniObject {
    /**
     * Copied into bitmap_idx by both this constructor and Sol353's constructor when each object is
     * built.
     */
    public static int BITMAP_IDX_S_352;

    @Override
    public void setDieAniObject() {
        ani_obj = new DieDoomAniObject(this);
    }

    public Sol352() {
        super();
        bitmap_idx = BITMAP_IDX_S_352;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1.0f;
        is_attack_shoot = true;
        ch_x_radius = 0.5f;
        atk_range = 5;
        spd = 30;
        atk = 50;
        def = 50;
        health_max = 300;
        attack_end_ani = 90;
        attack_time_ani = 60;
        health = health_max;
        give_exp = 30;

        stun_down_at_idx = 16;
        die_at_idx2 = 20;

        snd_win_time_period = 300;
        snd_win = 49;
        snd_win_vol = 2;

        snd_atk = 72;
        snd_atk_vol = 2;

        snd_die = 50;
        snd_die_vol = 2;
    }

    @Override
    public void drawWin(float[] mview_projection, Drawer ga) {
        // Switches between offset 0 and offset 25 every 12 steps of ani.
        if (ani / 12 % 2 == 0) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 0
                    , draw_scale_type, 0
            );
        } else {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 25
                    , draw_scale_type, 0
            );
        }
    }

    @Override
    public void doShoot() {
        super.doShoot();
        // Plays sound 72 at volume 2 directly, in addition to whatever super.doShoot does.
        SoundManager.sound(72, 2);
        // Spawns 17 unit widths ahead times dir and 2 unit widths above z + radius; the returned
        // missile is discarded, so it gets no setAngleFor call.
        MissileFactory.addMissile(
                24,
                x + mRenderer.mUnitWidth * 17 * dir,
                y,
                z + radius + mRenderer.mUnitWidth * 2,
                1,
                0
                , this);

    }

    @Override
    public void drawAttack(float[] mview_projection, Drawer ga) {

        int add_idx = 0;

        // Ani below 15 holds offset 0. From 15 to 59, ani/6 alternates the frame: ani 24 (4, even)
        // draws 9 and ani 30 (5, odd) draws 8.
        if (ani < 15) {
            add_idx = 0;
        } else {
            if (ani < 60) {
                if (ani / 6 % 2 == 0) {
                    add_idx = 9;
                } else {
                    add_idx = 8;
                }

            } else {
                // After 60 the attack finishes with offset 10 for ani 60–65, 11 for ani 66–74 and
                // 12 from 75 up, past attack_end_ani of 90.
                if (ani < 66) {
                    add_idx = 10;
                } else if (ani < 75) {
                    add_idx = 11;
                } else {
                    add_idx = 12;
                }
            }
        }
        ga.drawBitmap(rect2, alpha4, mview_projection
                , RiGraphicTools.sp_Image,
                bitmap_idx,
                base_idx_in_bitmap + add_idx,
                draw_scale_type, 0
        );

    }

    @Override
    public void drawNormal(float[] mview_projection, Drawer ga) {

        // Produces the sequence 0,1,2,3,2,1, each frame held for 12 steps of ani; for example, ani
        // 48 gives 4, which is remapped to 2.
        int idx = ani / 12 % 6;
        if (idx == 4) {
            idx = 2;
        } else if (idx == 5) {
            idx = 1;
        }

        ga.drawBitmap(rect2, alpha4, mview_projection
                , RiGraphicTools.sp_Image,
                bitmap_idx,
                base_idx_in_bitmap + idx,
                draw_scale_type, 0
        );
    }
}
