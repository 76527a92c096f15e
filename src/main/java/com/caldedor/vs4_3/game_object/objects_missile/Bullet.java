/*
 * Small straight projectile whose hits are resolved by GMissile.doWithObj; it only adds a hit
 * sound.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

public class Bullet extends GMissile {

    public Bullet() {
        base_idx_in_bitmap = 69;
        bitmap_idx_max = 1;
        draw_scale_type = 3;
        radius = 0.2f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        remove_ani_max = 0;
        px = 5f;
    }

    @Override
    public int doWithObj(GObject obj) {
        int ret = super.doWithObj(obj);
        // 맞았으면 히트사운드 재생
        if (ret != 4 && ret != 3) {
            SoundManager.sound(1, 2);
        }
        return ret;
    }
}
