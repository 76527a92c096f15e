/*
 * Non-piercing arrow missile that adds its own hit reaction on top of GMissile.doWithObj.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Arrow extends GMissile {
    public Arrow(){
        base_idx_in_bitmap=115;
        bitmap_idx_max=1;
        radius=0.5f;
        dy=1f;
        ch_y_radius=0.2f;
        ch_x_radius=0.35f;
        is_pearcing =false;
    }


    @Override
    public int doWithObj(GObject obj) {
        int r=super.doWithObj(obj);
        // Results 1 and 3 cut life to 1, only result 1 adds the hit effect, and the sound plays
        // for every result except 3 and 4.
        if(r==1||r==3){
            life=1;
            if(r==1){
                GObjEffFactory.addGObjEffect(obj,1,dir,0,0);
            }
        }
        if(r!=4&&r!=3) SoundManager.sound(13,2);
        return r;
    }
}
