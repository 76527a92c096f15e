/*
 * Spinning bomb that explodes when it touches a target or when its height z reaches zero, damaging
 * everything explode finds around it. setAngle2 turns on the falling arc by setting the speed, the
 * launch angle and the fall step, and move then lowers z a little more each frame. Collision
 * through doWithObj and landing through move both go through explode, whose 1 or 4 result tells
 * the caller whether anything was hit.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class BrBomb extends GMissile {
    boolean gravity = false;
    float gravity_f = 0;
    float gravity_ani = 0;

    public BrBomb() {
        base_idx_in_bitmap = 109;
        bitmap_idx_max = 1;
        draw_scale_type = 2;
        radius = 0.2f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        remove_ani_max = 0;
        px = 5f;
    }

    @Override
    public int doWithObj(GObject obj) {
        return explode();
    }

    int explode() {
        SoundManager.sound(15, 3);
        boolean was_hit = false;
        for (GObject obj : mRenderer.objectController.getAllInRange(x,
                ch_x_radius * 2.4f, y + z, ch_y_radius * 2.4f, parent.team)) {
            // The push direction points away from the blast centre: a target to the right gets 1,
            // and one at or left of the bomb gets -1.
            int tx_d = obj.x > x ? 1 : -1;
            int ret = DmgCalculator.giveDamage(parent, obj, dmg_f, fixed_dmg,
                    tx_d, 0, 0);
            if (ret == 1 || ret == 2) {
                if (ret == 1) {
                    GObjEffFactory
                            .addGObjEffect(obj, 3, dir, 0, 0);
                    StunManager
                            .setStun(parent, obj, 1, 0, 0, dir, 60);
                } else {
                    obj.alpha2 = 1002;
                }
            }
            // Any result other than 4 counts as a hit, so the blast returns 1 even if every target
            // gave 2.
            if (ret != 4)
                was_hit = true;
        }
        // 이펙트 터지는거
        EffectFactory.addEff(6, x, y, z, 2f, parent);
        if (was_hit)
            return 1; // not missed
        return 4;
    }

    @Override
    public boolean move() {
        boolean die = super.move();
        // Spins 15 degrees per frame, against the facing direction.
        angle += -15 * dir;
        if (gravity) {
            gravity_ani++;
            if (gravity_ani > 150) {
                gravity_ani = 150;
            }
            // The fall starts after 5 frames and speeds up: frame 6 drops z by 1×gravity_f and
            // frame 10 by 5×gravity_f. The drop is capped at 145×gravity_f once gravity_ani
            // reaches 150.
            if (gravity_ani > 5) {
                z -= (gravity_ani - 5) * gravity_f;
            }
        }
        if (z <= 0) {
            // 이펙트 터지는거
            explode();
            die = true;
        }
        return die;
    }

    public void setAngle2() {
        gravity = true;
        spd = 3f * parent.mRenderer.mUnitWidth;
        // gravity_f is one fortieth of the launch speed.
        gravity_f = (3f * parent.mRenderer.mUnitWidth) / 40;
        if (dir == 1)
            setAngle(45);
        else
            setAngle(135);
    }
}
