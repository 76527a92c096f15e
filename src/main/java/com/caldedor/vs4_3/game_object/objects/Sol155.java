/*
 * Defines a stronger splash-attack melee unit on Sol154's sheet from index 32 that setBigger can
 * promote. Once promoted, doRealAttack calls DmgCalculator itself, plays sounds by the result code
 * and can set will_def_cancel on the target. isStunImmune blocks stun types 2 and 3. The draw
 * methods match Sol154's frame mapping.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol155 extends GAniObject {
    public Sol155() {
        // Sol154.BITMAP_IDX_S_154 is read once here, so it must be set before construction.
        bitmap_idx = Sol154.BITMAP_IDX_S_154;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5F;
        spd = 25;
        atk = 35;
        def = 0;
        health_max = 550;
        attack_end_ani = 60;
        attack_time_ani = 15;
        // Follows health_max so the unit starts at 550.
        health = health_max;
        give_exp = 13;
        stun_down_at_idx = 16;
        normal_attack_can_to_air = false;

        can_jump = false;

        snd_win_time_period = 300;
        snd_win = 42;
        snd_win_vol = 1;

        snd_hit = 1;
        snd_hit_vol = 2;

        snd_die = 40;
        snd_die_vol = 3;

        splash_attack = true;
    }

    @Override
    public void setBigger() {
        is_bigger = true;

        radius *= 1.4f;
        ch_x_radius *= 1.4f;
        ch_y_radius = ch_x_radius;

        health_max *= 3f;
        health = health_max;

        not_fall = true;
        not_push_off = true;

        spd = 35f;
        heavy = true;

        atk *= 3;
        snd_hit_vol = 4;
        normal_attack_can_to_air = true;

        energy_w = 2;
    }

    @Override
    public void drawAttack(float[] inverseMat, Drawer thisDrawer) {
        // Steps every 15 ticks through 0..3, drawing base+8, +9, +10 and then +8 again.
        int aniAttack = (ani / 15 % 4);
        int al = 0;
        if (aniAttack == 2) al = 2;
        else if (aniAttack == 1) al = 1;
        al += 8;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + al, draw_scale_type, 0);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        // Idle loop 0,1,2,3,2,1, advancing every 12 ticks.
        int aniNormal = (ani / 12 % 6);
        // ko có hình 4
        if (aniNormal == 4) aniNormal = 2;
        // dùng hình 5 như hình 1
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }

    @Override
    public int doRealAttack(GObject target) {
        if (is_bigger) {
            // Played before damage is resolved, so it sounds whatever the outcome, unless the id
            // is -1.
            if (snd_atk_try_snd != -1) SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
            int ret = DmgCalculator.giveDamage(this, target, 1, 0, dir, 2, 0);
            // Results 1 and 2 play the hit sound. Result 3 marks the target with will_def_cancel
            // and plays sound 86. Any other code plays nothing, and ret is returned in every case.
            if (ret == 1 || ret == 2) {
                if (snd_hit != -1) SoundManager.sound(snd_hit, snd_hit_vol);
            } else if (ret == 3) {
                target.will_def_cancel = true;
                SoundManager.sound(86, 3);
            }
            return ret;
        } else return super.doRealAttack(target);
    }

    @Override
    public boolean isStunImmune(GObject from, int stunType, int power, int timeat, int mm, int type) {
        // miễn loạn choáng
        if (stunType == 2 || stunType == 3)
            return true;
        // Stun types other than 2 and 3 are not blocked here.
        return false;
    }

}
