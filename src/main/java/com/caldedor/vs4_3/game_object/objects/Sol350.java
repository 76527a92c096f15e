/*
 * Defines a ranged unit whose constructor fixes its stats, its sound choices and its image set.
 * Each draw method turns the ani counter into an offset from base_idx_in_bitmap and passes it to
 * Drawer.drawBitmap. doShoot spawns one missile ahead of the unit in its facing direction, and
 * aims it only at a raised target. Sol351 reuses this class's static bitmap index with a different
 * base offset.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieDoomAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol350 extends GAniObject {
    /**
     * Read once by each constructor (here and in Sol351), so a later assignment does not change
     * objects that already exist.
     */
    public static int BITMAP_IDX_S_350;

    @Override
    public void setDieAniObject() {
        ani_obj = new DieDoomAniObject(this);
    }

    public Sol350() {
        super();
        bitmap_idx = BITMAP_IDX_S_350;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1.0f;
        is_attack_shoot = true;
        ch_x_radius = 0.5f;
        atk_range = 5;
        spd = 30;
        atk = 15;
        def = 0;
        health_max = 150;
        attack_end_ani = 60;
        attack_time_ani = 30;
        // Runs after health_max is assigned, so the unit starts at full health (150).
        health = health_max;
        give_exp = 4;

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
        // Alternates between offsets 3 and 9 every 12 steps of ani: for example, ani 0–11 draws 3
        // and ani 12–23 draws 9.
        if (ani / 12 % 2 == 0) {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 3
                    , draw_scale_type, 0
            );
        } else {
            ga.drawBitmap(rect2, alpha4, mview_projection
                    , RiGraphicTools.sp_Image,
                    bitmap_idx,
                    base_idx_in_bitmap + 9
                    , draw_scale_type, 0
            );
        }
    }

    @Override
    public void doShoot() {
        // Calls the base shoot logic first, then adds this unit's missile.
        super.doShoot();

        // The spawn point is 12 unit widths ahead times dir, so it flips with facing, and 6 unit
        // widths above z + radius.
        GMissile m = MissileFactory.addMissile(22, x + mRenderer.mUnitWidth * 12 * dir,
                y,
                z + radius + mRenderer.mUnitWidth * 6,
                1,
                0
                , this);
        // Aims only when the target exists and its z is above 0; otherwise setAngleFor is skipped.
        if (target != null && target.z > 0) {
            m.setAngleFor(target);
        }
    }

    @Override
    public void drawAttack(float[] mview_projection, Drawer ga) {
        int add_idx;

        // The 30 and 45 cut points are fixed here and do not follow attack_time_ani or
        // attack_end_ani: ani below 30 draws offset 8, 30–44 draws 9, and 45 and above draws 10.
        if (ani < 30) {
            add_idx = 0;
        } else {
            if (ani < 45) {
                add_idx = 1;
            } else {
                add_idx = 2;
            }
        }
        ga.drawBitmap(rect2, alpha4, mview_projection
                , RiGraphicTools.sp_Image,
                bitmap_idx,
                base_idx_in_bitmap + (add_idx + 8),
                draw_scale_type, 0
        );
    }

    @Override
    public void drawNormal(float[] mview_projection, Drawer ga) {
        // Maps ani/12 mod 6 into the ping-pong sequence 0,1,2,3,2,1; for example, ani 60 gives 5,
        // which is remapped to 1.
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
