/*
 * Defines a small missile that sets its sprite range, hit radii and removal animation, and leaves
 * movement and damage to GMissile. After a hit it adds effect 7 or sets alpha2, and it plays a
 * sound on contact.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Devilball extends GMissile {

    public Devilball() {
        super();

        base_idx_in_bitmap = 245;
        bitmap_idx_max = 2;

        radius = 0.5f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;

        remove_ani_max = 18;
        remove_ani_cnt = 3;
        remove_idx = 247;
    }

    @Override
    public int doWithObj(GObject obj) {
        // Result 1 adds effect 7. Result 2 sets alpha2 to 1007. Results 3 and 4 play no sound, and
        // the outer test never acts on 3.
        int result_int = super.doWithObj(obj);
        if (result_int == 1 || result_int == 3) {
            if (result_int == 1) {
                GObjEffFactory.addGObjEffect(obj, 7, dir, 0, 0);
            }
        }

        if (result_int == 2) {
            obj.alpha2 = 1007;
        }

        if (result_int != 4 && result_int != 3) {
            SoundManager.sound(10, 3);
        }

        return result_int;
    }
}
