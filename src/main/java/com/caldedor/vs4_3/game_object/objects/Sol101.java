/*
 * Defines a ranged unit that draws from Sol100's sprite sheet starting at index 32 and launches a
 * missile each time doShoot runs. The constructor fixes its stats and sound ids. The two draw
 * methods turn the ani counter into a frame offset from base_idx_in_bitmap.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol101 extends GAniObject {
    public Sol101() {
        bitmap_idx = Sol100.BITMAP_IDX_S_100;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;

        radius = 1.0f;
        is_attack_shoot = true;

        ch_x_radius = 0.5F;
        atk_range = 6f;
        spd = 30;
        atk = 15;
        def = 5;
        health_max = 150;

        attack_end_ani = 100;
        attack_time_ani = 60;

        // Copies health_max at this moment, so it must come after that assignment; the unit then
        // starts at the full 150.
        health = health_max;
        give_exp = 6;
        snd_win = 42;
        snd_win_vol = 10;

        snd_atk = 76;
        snd_atk_vol = 1;

        snd_die = 40;
        snd_die_vol = 2;
    }

    @Override
    public void doShoot() {
        // The inherited shoot logic runs before the missile is spawned.
        super.doShoot();
        // The missile starts 12 units ahead on the facing side, because dir flips the sign of the
        // x offset, and one unit below z + radius.
        MissileFactory.addMissile(
                2,
                x + 12 * mRenderer.mUnitWidth * dir,
                y,
                z + radius - mRenderer.mUnitWidth * 1,
                1.0f,
                0,
                this
        );
    }

    @Override
    public void drawAttack(float[] inverseMat, Drawer thisDrawer) {
        // From ani 90 onward the final attack frame, base+13, is held instead of cycling.
        if (ani >= 90) {
            thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + 5, draw_scale_type, 0f);
            return;
        }
        // Below 90 the frame advances every 15 ticks through 0..5 and is drawn at base+8 onward.
        // For example, ani 75 gives 5 and draws base+13, the same frame that is later held.
        int aniAttack = (ani / 15 % 6);
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniAttack + 8, draw_scale_type, 0f);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        // Frames advance every 12 ticks. With the two remaps below, the cycle runs 0,1,2,3,2,1;
        // for example, ani 50 gives 4, which is drawn as frame 2.
        int aniNormal = (ani / 12 % 6);
        // ko có hình 4
        if (aniNormal == 4) aniNormal = 2;
        // dùng hình 5 như hình 1
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }
}
