/*
 * Defines a small missile that uses GMissile's flight and damage but spins its angle on every
 * move. On a hit it adds effect 7, on result 2 it sets alpha2, and it plays the hit sound except
 * for results 3 and 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Devilball2 extends GMissile {

    public Devilball2() {
        super();

        base_idx_in_bitmap = 250;
        bitmap_idx_max = 2;

        radius = 0.5f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;

        remove_ani_max = 24;
        remove_ani_cnt = 4;
        remove_idx = 252;
    }

    @Override
    public boolean move() {
        boolean result = super.move();
        // Runs after the base move, so the turn applies from the next step. Example: with dir 1
        // the angle drops by 6 per call, a full turn every 60 moves; dir -1 spins the other way.
        angle += dir * -6;

        return result;
    }

    @Override
    public int doWithObj(GObject obj) {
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
