/*
 * A large projectile with an 18-frame removal animation of 3 images starting at index 216. On a
 * base result of 1 it adds an effect and a stun pushed along dir, with stun time 60. On 2 it marks
 * alpha2, and it plays a sound unless the result is 3 or 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Yamato extends GMissile {

    public Yamato() {
        base_idx_in_bitmap = 200;
        bitmap_idx_max = 2;
        radius = 1;
        ch_x_radius = 1;
        ch_y_radius = 1;
        remove_ani_max = 18;
        remove_ani_cnt = 3;
        remove_idx = 216;
        dmg_make_move_opt = 31;
        px = 6;
    }

    @Override
    public int doWithObj(GObject obj) {
        int res=super.doWithObj(obj);
        // The outer test admits result 3, but only result 1 triggers the effect and stun.
        if(res==1||res==3) {
            if (res == 1) {
                GObjEffFactory.addGObjEffect(obj, 3, dir,0,0);
                StunManager.setStun(parent, obj, 1, 0, 0, dir, 60);
            }
        }
        if(res==2){
            obj.alpha2=1002;
        }
        // Same sound rule as the other missiles: results 3 and 4 are silent.
        if(res!=4&&res!=3) {
            SoundManager.sound(10,3);
        }
        return res;
    }

}
