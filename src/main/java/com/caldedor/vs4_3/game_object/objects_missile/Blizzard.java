/*
 * Piercing projectile that tests collisions only on every third life value and hits each target at
 * most once through the attacked list. Result 3 from the shared handler starts its removal
 * animation instead of ending it, and result 2 sets the target's will_stun to 9. init copies
 * bitmap_idx from the parent, so parent must be set before init runs.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import android.util.Log;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Blizzard extends GMissile {

    public ArrayList<GObject> attacked = new ArrayList<GObject>();

    public Blizzard() {
        base_idx_in_bitmap = 46;
        bitmap_idx_max = 1;
        radius = 0.5f;
        ch_x_radius = 0.7f;
        ch_y_radius = 0.7f;
        remove_ani_max = 16;
        remove_ani_cnt = 4;
        remove_idx = 136;
        shadow = true;
        px = 6;
        not_atk_fail = true;
        disappear_when_out = false;
        is_pearcing = true;
    }

    @Override
    public void init() {
        super.init();
        bitmap_idx = parent.bitmap_idx;
    }

    @Override
    public boolean checkChungDol() {
        // Collisions are checked only when life is a multiple of 3, for example 30, 27, 24.
        if (life % 3 == 0) {
            return super.checkChungDol();
        } else {
            return false;
        }
    }

    @Override
    public int doWithObj(GObject obj) {
        if (attacked.contains(obj)) return 4;
        Log.d("kkk", "blizzard chungdol = " + x + ", " + y + ", " + z + ", " + obj.x + ", " + obj.y + ", " + obj.z + ", - " + mRenderer.progress);
        int r = super.doWithObj(obj);
        if (r == 1 || r == 3) {
            attacked.add(obj);
            if (r == 1)
                GObjEffFactory.addGObjEffect(obj, 4, dir, 0, 0);
            if (r == 3) {
                // Result 3 starts the 16-step removal shown from remove_idx 136 over 4 frames.
                removing = true;
                remove_ani = remove_ani_max;
            }
        }
        if (r == 2) {
            obj.will_stun = 9;
        }
        if (r != 4 && r != 3) SoundManager.sound(10, 3);
        return r;
    }

}
