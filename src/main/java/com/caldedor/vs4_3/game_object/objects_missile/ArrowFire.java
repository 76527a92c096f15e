/*
 * Fire arrow missile. On result 1 from the shared hit handling it adds a hit effect and applies a
 * stun from its parent through StunManager. On result 2 it sets the target's alpha2. Each draw
 * cycles alpha through a fixed table while it advances the sprite frame and, when removing, the
 * removal frame.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class ArrowFire extends GMissile {
    /**
     * One entry is used per draw call. alpha_ani modulo the table length of 16 picks the entry, so
     * the sequence repeats every 16 frames.
     */
    static final int[] fire_color = {20022, 20018, 20018, 20022, 20026, 20030, 20028, 20024, 20020, 20016, 20020, 20024, 20028, 20029, 20033, 20037};
    int alpha_ani = 0;

    public ArrowFire() {
        base_idx_in_bitmap = 115;
        bitmap_idx_max = 1;
        radius = 0.6f;
        dy = 1f;
        ch_y_radius = 0.25f;
        ch_x_radius = 0.44f;
        is_pearcing = false;
    }

    @Override
    public int doWithObj(GObject obj) {
        int r = super.doWithObj(obj);
        if (r == 1 || r == 3) {
            life = 1;
            if (r == 1) {
                GObjEffFactory.addGObjEffect(obj, 3, dir, 0, 0);
                StunManager.setStun(parent, obj, 1, 0, 0, dir, 60);
            }
        }
        if (r == 2) {
            obj.alpha2 = 1002;
        }
        if (r != 4) SoundManager.sound(10, 3);
        return r;
    }

    @Override
    public void draw(float[] matrix, Drawer d) {
        setRect();

        alpha_ani++;
        alpha = fire_color[alpha_ani % fire_color.length];
        ani++;
        if (ani == ani_max) {
            ani = 0;
            bitmap_idx_plus++;
            if (bitmap_idx_plus == bitmap_idx_max) {
                bitmap_idx_plus = 0;
            }
        }
        rect.offset(dx * dir * mRenderer.mUnitWidth, dy * mRenderer.mUnitWidth);
        if (removing) {
            if (remove_ani_max > 0) {
                base_idx_in_bitmap = remove_idx;
                // The removal frame grows as remove_ani counts down. With remove_ani_max 16 and
                // remove_ani_cnt 4, remove_ani 16 gives (1 - 15/16) * 4 = 0.25, which is frame 0.
                // remove_ani 1 gives 4, and the next line clamps that to 3.
                bitmap_idx_plus = (int) ((1f - ((float) (remove_ani - 1) / remove_ani_max)) * remove_ani_cnt);
                if (bitmap_idx_plus >= remove_ani_cnt) bitmap_idx_plus = remove_ani_cnt - 1;
            }
        }

        d.drawBitmap(rect, alpha, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + bitmap_idx_plus, draw_scale_type, angle);
    }

}
