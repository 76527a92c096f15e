/*
 * A spear missile that reacts to the base doWithObj result. It stuns the target and adds an effect
 * when the result is 1, sets alpha2 when it is 2, and plays a sound unless it is 3 or 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Spear1 extends GMissile {

    public Spear1() {
        base_idx_in_bitmap = 190;
        bitmap_idx_max = 2;
        radius = 0.5f;
        ch_x_radius = 0.5f;
        ch_y_radius = .3f;
        px = 4;
    }

    @Override
    public int doWithObj(GObject obj) {
        int res=super.doWithObj(obj);
        if(res==1||res==3) {

            if (res == 1) {
                // 12 is the stun-time argument, and the parent is passed as the stun's source.
                StunManager.setStun(parent, obj, 2, 0, 0, 0, 12);
                GObjEffFactory.addGObjEffect(obj, 4, dir,0,0);
            }
        }
         if(res==2){
             obj.alpha2=1003;
        }
        // Results 3 and 4 stay silent. Results 1, 2 and any other value play the sound.
        if(res!=4&&res!=3) {
            SoundManager.sound(10,3);
        }
        return res;
    }


}
