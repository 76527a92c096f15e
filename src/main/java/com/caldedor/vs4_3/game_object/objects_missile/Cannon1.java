/*
 * Cannon shell that explodes on its first target contact or when its height z reaches zero,
 * damaging every object explode gathers in a box around it. init copies the parent's bitmap_idx,
 * so the shell's sprite follows the firing unit, and parent must be set before init runs.
 * Collision and landing both go through explode, which returns 1 if any target gave a result other
 * than 4, and 4 otherwise.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Cannon1 extends GMissile {

    public Cannon1() {
        base_idx_in_bitmap = 196;
        bitmap_idx_max = 2;
        radius = 1f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        px = 3f;
    }

    @Override
    public void init() {
        super.init();
        bitmap_idx = parent.bitmap_idx;
    }

    int explode() {
        SoundManager.sound(15, 4);
        boolean was_hit = false;
        for (GObject obj : mRenderer.objectController.getAllInRange(x,
                ch_x_radius * 2.4f, y + z, ch_y_radius * 2.4f, parent.team)) {
            // Targets to the right of the shell are pushed with 1, and those at or left of it with
            // -1.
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
    public int doWithObj(GObject obj) {
        return explode();
    }

    @Override
    public boolean move() {
        boolean die = super.move();
        // Landing causes an explosion whether or not super.move has already ended the shell.
        if (z <= 0) {
            explode();
            die = true;
        }
        return die;
    }
}
