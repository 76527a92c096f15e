/*
 * A thrown stone that spins in flight and sounds on contact. move() keeps the base movement and
 * adds rotation. doWithObj() keeps the base result and plays a sound unless the result is 3 or 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

public class Stone extends GMissile {

    public Stone() {
        base_idx_in_bitmap = 68;
        bitmap_idx_max = 1;
        draw_scale_type = 3;
        radius = 0.2f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        remove_ani_max = 0;
        px = 5;
    }

    @Override
    public int doWithObj(GObject obj) {
        int res=super.doWithObj(obj);
        if(res!=4&&res!=3) {
            SoundManager.sound(1, 2);
        }
        return res;
    }

    @Override
    public boolean move(){
        boolean out=super.move();
        // angle falls by 15 each frame when dir is 1 and rises by 15 when dir is -1, so the spin
        // follows the travel side.
        angle+=dir*-15;
        return out;
    }
}
