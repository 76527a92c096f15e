/*
 * Spinning axe missile that calls the drawer's setJindong(30, 3) when doWhenFloor runs. On a
 * direct hit it adds an effect and a stun whose direction comes from its own velocity angle rather
 * than its facing.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Axe2 extends GMissile {
    public Axe2() {
        base_idx_in_bitmap = 240;
        draw_scale_type = 1;
        radius = 1f;
        bitmap_idx_max = 1;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        remove_ani_max = 0;

    }

    @Override
    public boolean move() {
        boolean r = super.move();
        angle += 10;
        return r;
    }

    @Override
    public boolean doWhenFloor() {
        mRenderer.drawer.setJindong(30, 3);
        return true;
    }

    @Override
    public int doWithObj(GObject obj) {
        int r = super.doWithObj(obj);
        if (r == 1 || r == 3) {
            if (r == 1)
                GObjEffFactory.addGObjEffect(obj, 6, dir, 0, 0);
            if (r == 1) {
                // atan2(pz, px) is normalised to 0 to 360. Any angle strictly between 90 and 270
                // means moving left. For example, px -2 and pz 1 give about 153 degrees, so dir is
                // -1.
                int degree = (int) Math.toDegrees((float) Math.atan2(pz, px));
                if (degree < 0) degree += 360;
                // This local shadows the field dir, so the effect above still uses the missile's
                // facing.
                int dir = 1;
                if (degree > 90 && degree < 270) dir = -1;
                StunManager.setStun(parent, obj, 5, 2, 0, dir, 90);
            }
        }
        if (r == 2) {
            obj.alpha2 = 1006;
        }
        if (r != 4 && r != 3) SoundManager.sound(10, 3);
        return r;
    }
}
