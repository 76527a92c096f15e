/*
 * A ball projectile with a 30-frame removal animation of 5 images starting at index 245. On a base
 * result of 1 it adds effect 6, on 2 it sets alpha2 to 1006, and it plays a sound unless the
 * result is 3 or 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class YellowBall extends GMissile {

    public YellowBall() {
        base_idx_in_bitmap = 242;
        bitmap_idx_max = 3;
        radius = 0.5f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        remove_ani_max = 30;
        remove_ani_cnt = 5;
        remove_idx = 245;
        px = 4;
    }

    @Override
    public int doWithObj(GObject obj) {
        int res=super.doWithObj(obj);
        // Result 3 passes the outer test but triggers nothing inside it.
        if(res==1||res==3) {
            if (res == 1) {
                GObjEffFactory.addGObjEffect(obj, 6, dir,0,0);
            }
        }
        if(res==2){
            obj.alpha2=1006;
        }

        if(res!=4&&res!=3) {
            SoundManager.sound(10,3);
        }
        return res;

    }
}
