package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

/**
 * Shield captain drawn from slot 32 of Sol158's sheet (there is no sol159 sheet), so
 * Sol158.BITMAP_IDX_S_158 must be assigned first.
 */
public class Sol159 extends GAniObject {
    public Sol159() {
        bitmap_idx = Sol158.BITMAP_IDX_S_158;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5F;
        spd = 30;
        atk = 28;
        def = 50;
        health_max = 450;
        attack_end_ani = 60;
        attack_time_ani = 15;
        health = health_max;
        give_exp = 20;
        stun_down_at_idx = 16;
        atk_range = 0.5F;

        can_jump = false;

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
        // Same swing as Sol158 from base 32: 40,41,42,40, the bash frame pushed 13 units ahead.
        int aniAttack = (ani / 15 % 4);
        int al = 0;
        if (aniAttack == 1) {
            rect2.offset(13 * mRenderer.mUnitWidth * dir, 0);
            al = 1;
        }
        if (aniAttack == 2) al = 2;
        al += 8;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + al, draw_scale_type, 0);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        int aniNormal = (ani / 12 % 6);
        if (aniNormal == 4) aniNormal = 2;
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }

    @Override
    public int doRealAttack(GObject object) {
        SoundManager.sound(70, 3);
        int ret = super.doRealAttack(object);
        // A hit bashes the target back: it slides from speed 8 and is stopped 20 ticks by a wall.
        if (ret == 1)
            StunManager.setStun(this, object, 3, 8, 20, dir, 30);
        return ret;
    }

    /**
     * Behind the shield it shrugs off stop and knock-back stuns (2 and 3), like Sol154/155.
     */
    @Override
    public boolean isStunImmune(GObject from, int stunType, int stunOpt, int stunOpt2, int dir, int stunTime) {
        return stunType == 2 || stunType == 3;
    }
}
