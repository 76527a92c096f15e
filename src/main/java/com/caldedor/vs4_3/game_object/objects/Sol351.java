/*
 * Defines a floating ranged unit that shares Sol350's image set, starting at base offset 32.
 * statusChange sets gravity_opt to 1 and lifts the unit a little each call while it is in statuses
 * 0, 1, 2, 7 or 8; in any other status it sets gravity_opt to 0. Every draw path moves
 * dungdung_ani forward and shifts rect2 by a sine wave, so the sprite bobs. drawWin and drawMove
 * both call drawNormal.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieDoomAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol351 extends GAniObject {

    @Override
    public void setDieAniObject() {
        ani_obj = new DieDoomAniObject(this);
    }

    public Sol351() {
        super();
        // Copies Sol350's static index at construction time, so that value must be set before any
        // Sol351 is created.
        bitmap_idx = Sol350.BITMAP_IDX_S_350;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;
        is_attack_shoot = true;
        ch_x_radius = 0.5f;
        atk_range = 5;
        ch_y_radius = 0.2f;
        spd = 20;
        atk = 30;
        def = 0;
        health_max = 300;
        attack_end_ani = 90;
        attack_time_ani = 60;
        health = health_max;
        give_exp = 9;

        stun_down_at_idx = 16;
        can_jump = false;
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
        drawNormal(mview_projection, ga);
    }

    @Override
    public void doShoot() {
        super.doShoot();

        // Spawns 5 unit widths ahead and 12 unit widths below z + radius, which is the opposite
        // vertical side from Sol350's spawn point.
        GMissile m = MissileFactory.addMissile(25, x + mRenderer.mUnitWidth * 5 * dir,
                y,
                z + radius - mRenderer.mUnitWidth * 12,
                1,
                0
                , this);
        // Aims when the target exists and either this unit or the target has z above 0.
        if (target != null && (z > 0 || target.z > 0)) {
            m.setAngleFor(target);
        }
    }

    @Override
    public void drawAttack(float[] mview_projection, Drawer ga) {

        int add_idx = 0;
        // Moves forward by 5 on each draw call and wraps to 0 once it passes 360, so it takes the
        // values 0, 5, …, 360.
        dungdung_ani += 5;
        if (dungdung_ani > 360) {
            dungdung_ani = 0;
        }
        // Shifts rect2 vertically by at most 2 unit widths, following sin(dungdung_ani).
        rect2.offset(0, (float) (Math.sin(Math.toRadians(dungdung_ani)) * mRenderer.mUnitWidth * 2.0));

        // Ani 45–69 draws offset 8 and every other value draws offset 0; the ani < 60 and ani < 70
        // branches give the same result.
        if (ani < 45) {
            add_idx = 0;
        } else {
            if (ani < 60) {
                add_idx = 8;
            } else {
                if (ani < 70) {
                    add_idx = 8;
                } else {
                    add_idx = 0;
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

    /**
     * Bob phase in degrees, shared by drawNormal and drawAttack, so each draw call in any state
     * moves it on.
     */
    int dungdung_ani = 0;

    @Override
    public void drawNormal(float[] mview_projection, Drawer ga) {


        int add_idx = 0;
        dungdung_ani += 5;


        if (dungdung_ani > 360) {
            dungdung_ani = 0;
        }
        // Near the end of each cycle the frame changes: 345 gives offset 1, 350 gives 2, 355 and
        // 360 give 1, and every other phase gives 0.
        if (dungdung_ani > 354) {
            add_idx = 1;
        } else if (dungdung_ani > 348) {
            add_idx = 2;
        } else if (dungdung_ani > 342) {
            add_idx = 1;
        }
        rect2.offset(0, (float) (Math.sin(Math.toRadians(dungdung_ani)) * mRenderer.mUnitWidth * 2.0));

        ga.drawBitmap(rect2, alpha4, mview_projection
                , RiGraphicTools.sp_Image,
                bitmap_idx,
                base_idx_in_bitmap + add_idx,
                draw_scale_type, 0
        );
    }

    @Override
    public void drawMove(float[] mview_projection, Drawer ga) {
        drawNormal(mview_projection, ga);
    }

    @Override
    public boolean statusChange() {
        boolean ret = super.statusChange();
        // In the listed statuses the unit floats: gravity_opt is 1 and z climbs by one unit width
        // per call until it reaches 1.5 tile widths.
        if (status == 1
                || status == 2
                || status == 0
                || status == 8
                || status == 7

        ) {

            gravity_opt = 1;
            if (z < mRenderer.mTileWidth * 1.5f) {
                z += mRenderer.mUnitWidth;
            }

        } else {
            // Any other status sets gravity_opt back to 0.
            gravity_opt = 0;
        }

        return ret;
    }

}
