/*
 * Defines an armored melee unit with def 50 and an atk_range of 0.5. Each attack plays a sound,
 * runs the inherited attack and stuns the target when the result is 1. drawAttack shifts its
 * second attack frame toward the facing side.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol158 extends GAniObject {
    /**
     * Not assigned here; it must be set before construction, because the constructor copies it
     * into bitmap_idx.
     */
    public static int BITMAP_IDX_S_158;

    public Sol158() {
        bitmap_idx = BITMAP_IDX_S_158;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5F;
        spd = 30;
        atk = 20;
        def = 50;
        health_max = 300;
        attack_end_ani = 60;
        attack_time_ani = 15;
        // Must follow health_max so the unit starts at 300.
        health = health_max;
        give_exp = 16;
        stun_down_at_idx = 16;
        atk_range = 0.5F;

        snd_win_time_period = 300;
        snd_win = 85;
        snd_win_vol = 2;

        snd_hit = 8;
        snd_hit_vol = 3;

        snd_die = 41;
        snd_die_vol = 3;
    }

    @Override
    public void drawAttack(float[] inverseMat, Drawer thisDrawer) {
        // The index steps every 15 ticks through 0..3. Frames 0 and 3 both draw base+8.
        int aniAttack = (ani / 15 % 4);
        int al = 0;
        if (aniAttack == 1) {
            // Only on frame 1, rect2 is moved 13 units horizontally, and dir sets the side, before
            // drawing base+9.
            rect2.offset(13 * mRenderer.mUnitWidth * dir, 0);
            al = 1;
        }
        if (aniAttack == 2) al = 2;
        al += 8;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + al, draw_scale_type, 0);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        // Idle frames cycle 0,1,2,3,2,1, advancing every 12 ticks.
        int aniNormal = (ani / 12 % 6);
        // ko có hình 4
        if (aniNormal == 4) aniNormal = 2;
        // dùng hình 5 như hình 1
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }

    @Override
    public int doRealAttack(GObject object) {
        // Played on every attack attempt, before the outcome is known.
        SoundManager.sound(70, 3);
        int ret = super.doRealAttack(object);
        // on a hit, the current target gets stunned
        if (ret == 1)
            StunManager.setStun(this, target, 2, 0, 0, dir, 12);
        // Any result other than 1 is returned without a stun.
        return ret;
    }
}
