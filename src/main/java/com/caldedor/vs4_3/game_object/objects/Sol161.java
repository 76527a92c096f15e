/*
 * Defines a unit drawn from Sol160's sheet that moves along x at a fixed speed, turns at the map
 * edges and damages what it passes. move replaces the base movement: it applies its own falling,
 * patrol and edge rules and returns false. attack hits each target in a box ahead once per pass,
 * and the hit list resets whenever the direction flips. On death, doWhenDie builds an
 * ObjectFactory object of kind 160 in its place, copying its line, team, direction, buffs and drop
 * setting. It skips this only when a team 0 unit's parent has status 6 or is gone from the object
 * list.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol161 extends GAniObject {

    /**
     * Objects already hit during the current pass; emptied when the direction flips at an edge.
     */
    List<GObject> attacked_objs = new ArrayList<>();

    /**
     * Low health (120) and no experience reward; stun_immune is set here and again after each
     * status change.
     */
    public Sol161() {
        super();

        bitmap_idx = Sol160.BITMAP_IDX_S_160;
        base_idx_in_bitmap = 0;

        draw_scale_type = 1;

        radius = 1.1f;
        ch_x_radius = 0.5f;

        spd = 3.0f;
        atk = 100.0f;
        def = 0.0f;
        health_max = 120.0f;   // 최대 체력.
        attack_end_ani = 60;
        attack_time_ani = 15;

        health = health_max;

        give_exp = 0;

        stun_down_at_idx = 16;

        stun_immune = true;

        can_jump = false;

        free_move = true;

        cannot_be_grab = true;

        not_fall = true;

        building = true;
    }

    /**
     * Attack and win poses reuse the normal drawing.
     */
    public void drawAttack(float[] m, Drawer drawer) {
        drawNormal(m, drawer);
    }


    public void drawWin(float[] m, Drawer drawer) {
        drawNormal(m, drawer);
    }


    public void doWhenDie() {
        SoundManager.sound(15, 4);
        EffectFactory.addEff(6, rect.centerX(), rect.centerY(), z, 2.0f, this);

        // 재생!
        boolean is_live = false;

        // Only a team 0 unit with a parent checks it: a parent in status 6 or missing from objs
        // stops the respawn, and a living parent later earns buff 14. Other units always respawn
        // without that buff.
        if (parent != null && team == 0) {
            if (parent.status == 6) {    //	주인이 죽으면 필요 없습니다.
                return;
            }
            if (!mRenderer.objectController.objs.contains(parent)) {
                return;
            }
            is_live = true;
        }

        // The new object starts 20 units higher in z, at the same x and y.
        GObject gobj = ObjectFactory.makeObj(160, x, y,
                z + mRenderer.mUnitWidth * 20f, team, dir, 0, 0, false, mRenderer);
        gobj.base_line = base_line;
        gobj.org_line = org_line;
        gobj.dir = dir;

        if (sp_buff != 0) {
            GameObjPut.setSpBuff(gobj, sp_buff);
        }

        // Power-up is applied after any special buff has been copied.
        GameObjPut.powerUp(gobj, false);

        mRenderer.objectController.addGObjectInGame(gobj);

        // Status 8 is set before the stun below; in Sol160.isStunImmune, status 8 is the one state
        // in which stun type 2 is not refused.
        gobj.status = 8;
        gobj.drop_opt = drop_opt;
        gobj.is_hero = is_hero;
        gobj.parent = parent;

        gobj.is_called_boss = is_called_boss;
        // drop_opt is cleared after copying, so only the new object keeps it.
        drop_opt = 0;

        // The stun is sent with the direction reversed (-dir) and a length of 120.
        StunManager.setStun(this, gobj, 2, 0, 0, -dir, 120);

        if (is_live) {
            BuffFactory.addBuff(gobj, 14, 0, 0, 0);
        }
    }

    public void drawDie(float[] m, Drawer drawer) {
        // Maps ani 0..60 onto 1..17 and holds 17 after that; e.g. ani 30 gives 9. This value fills
        // the second draw argument, where other calls pass alpha4, while the frame stays fixed at
        // 27.
        int image_idx = (int) ((ani / 60f) * 16) + 1;
        if (image_idx > 17) {
            image_idx = 17;
        }

        // Same -7 unit y shift used by the move and normal drawing.
        rect2.offset(0, -7f * mRenderer.mUnitWidth);

        drawer.drawBitmap(rect2, image_idx, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27, draw_scale_type, 0);
    }

    public void drawMove(float[] m, Drawer drawer) {
        int is_wing_up = 0;

        // is_wing_up is -1 for even 3-tick blocks, so the two layers switch between frames 28/30
        // and 29/31 every 3 ticks.
        if ((ani / 3) % 2 == 0) {
            is_wing_up = -1;
        }

        rect2.offset(0, -7f * mRenderer.mUnitWidth);

        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + is_wing_up + 29, draw_scale_type, 0);

        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + is_wing_up + 31, draw_scale_type, 0);
    }

    public void drawNormal(float[] m, Drawer drawer) {
        rect2.offset(0, -7f * mRenderer.mUnitWidth);

        // Draws the same pair of layers, 29 and 31, that move shows in odd blocks.
        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);

        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 31, draw_scale_type, 0);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public boolean move() {
        // Plays a sound once, at ani 7, while in status 8.
        if (status == 8 && ani == 7) {
            SoundManager.sound(53, 4);
        }

        // In statuses 8 and 6 the unit neither falls nor moves.
        if (status == 8 || status == 6) {
            return false;
        }

        // While above ground, gravity grows by 0.1 units per tick up to gravity_max units and is
        // taken from z; at or below 0 it resets to 0.
        if (z > 0) {
            if (gravity < gravity_max * mRenderer.mUnitWidth) {
                gravity += (0.1f * mRenderer.mUnitWidth);

                if (gravity > gravity_max * mRenderer.mUnitWidth) {
                    gravity = gravity_max * mRenderer.mUnitWidth;
                }
            }
            z -= gravity;
        } else {
            gravity = 0;
        }


        // Moves every tick by spd units in the facing direction, whether or not there is a target.
        x += (spd * mRenderer.mUnitWidth) * dir;

        // 경계를 벗어나면 방향을 바꾼다.
        float base_boundary_line = 20f * mRenderer.mTileWidth;
        // Turns outside -20 to 40 tiles and clears the hit list, so the return pass can hit the
        // same objects again.
        if (x < -base_boundary_line || x > 2 * base_boundary_line) {
            dir = -dir;
            attacked_objs.clear();
        }

        // 화면 밖에 있는 동안에는 이 대상을 노리던 유닛들의 타겟을 해제한다.
        if (x < -base_boundary_line * 0.1f || x > base_boundary_line * 1.1f) {
            for (GObject g : mRenderer.objectController.objs) {
                if (g.target == this) {
                    if (g.status == 2 || g.status == 1 || g.status == 0) {
                        g.status = 0;
                        g.target = null;
                    }
                }
            }
        }

        // Always returns false.
        return false;
    }


    public void attack() {
        if (status == 8 || status == 6) {
            return;
        }

        // The box is centred 0.5 ahead and is 1.0 wide, both taken from ch_x_radius 0.5.
        float attack_x = x + (ch_x_radius * 1f * dir);
        float range_w = ch_x_radius * 2f;
        float range_h = radius;
        float z_add = radius;

        List<GObject> targets = mRenderer.objectController.getAllInRange(attack_x, range_w, y + z + z_add, range_h, team);    // 모든 타겟 정보

        boolean is_g_hit = false; // 맞은 대상이 있다면 true.

        for (GObject target : targets) {
            if (attacked_objs.contains(target)) {
                continue;
            }

            int return_type = DmgCalculator.giveDamage(this, target, 1.0f, 0.0f,
                    dir, 0, 0);

            if (return_type == 1) {
                // Only targets lower than 15 units in z are stunned, but every result-1 target is
                // still recorded as hit.
                if (target.z < 15f * mRenderer.mUnitWidth) {
                    StunManager.setStun(this, target, 1, 0, 0, dir, 45);
                }
                attacked_objs.add(target);
            }
            if (return_type == 3)
                attacked_objs.add(target);

            if (return_type != 4)
                is_g_hit = true;
        }

        // Reports success when any target gave a result other than 4; an empty or fully skipped
        // range reports failure.
        if (!is_g_hit)
            DmgCalculator.atkFail(this);
        else {
            DmgCalculator.atkSuccess(this);
            SoundManager.sound(2, 3);
        }
    }

    public boolean statusChange() {
        boolean is_changed = super.statusChange();
        // Set again after every base status change, so the unit leaves each change with
        // stun_immune true whatever super.statusChange did to it.
        stun_immune = true;
        return is_changed;
    }
}
