/*
 * Piercing projectile with the same flow as Blizzard: collisions every third life value, one hit
 * per target, and removal on result 3. It differs in keeping the bitmap_idx it already has, using
 * its own sprite and removal frames, adding effect 3, and setting the target's alpha2 to 1002 on
 * result 2.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class BlizzardFire extends GMissile {

    public ArrayList<GObject> attacked = new ArrayList<GObject>();

    public BlizzardFire() {
        base_idx_in_bitmap = 213;
        bitmap_idx_max = 2;
        radius = 0.5f;
        ch_x_radius = 0.7f;
        ch_y_radius = 0.7f;
        remove_ani_max = 18;
        remove_ani_cnt = 3;
        remove_idx = 215;
        shadow = true;
        px = 6;
        not_atk_fail = true;
        disappear_when_out = false;
        is_pearcing = true;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public boolean checkChungDol() {
        // Collisions are checked only when life is a multiple of 3.
        if (life % 3 == 0) {
            return super.checkChungDol();
        } else {
            return false;
        }
    }

    @Override
    public int doWithObj(GObject obj) {
        if (attacked.contains(obj)) return 4;
        int r = super.doWithObj(obj);
        if (r == 1 || r == 3) {
            attacked.add(obj);
            if (r == 1)
                GObjEffFactory.addGObjEffect(obj, 3, dir, 0, 0);
            if (r == 3) {
                // Result 3 starts the 18-step removal animation, shown over 3 frames from
                // remove_idx 215.
                removing = true;
                remove_ani = remove_ani_max;
            }
        }
        if (r == 2) {
            obj.alpha2 = 1002;
        }
        if (r != 4 && r != 3) SoundManager.sound(10, 3);
        return r;
    }

}
