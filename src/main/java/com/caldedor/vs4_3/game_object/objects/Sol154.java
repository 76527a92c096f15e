/*
 * Defines a splash-attack melee unit that setBigger can promote, scaling its size, health and
 * attack and giving it a direct DmgCalculator attack. Its sprites start at index 0 of the
 * BITMAP_IDX_S_154 sheet, which Sol155 also uses. isStunImmune blocks stun types 2 and 3 whatever
 * its other arguments are.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

public class Sol154 extends GAniObject {
    /**
     * Not assigned here. This class and Sol155 copy it at construction, so it must be set first.
     */
    public static int BITMAP_IDX_S_154;

    public Sol154() {
        bitmap_idx = BITMAP_IDX_S_154;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1.0f;
        ch_x_radius = 0.5F;
        spd = 25;
        atk = 25;
        def = 0;
        health_max = 450;
        attack_end_ani = 60;
        attack_time_ani = 15;
        // Must follow health_max so the unit starts at 450.
        health = health_max;
        give_exp = 8;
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
        // Refilled after the tripling so the promoted unit starts at full 1350.
        health = health_max;

        not_fall = true;
        not_push_off = true;

        spd = 35f;
        heavy = true;

        atk *= 3;
        snd_hit_vol = 4;

        normal_attack_can_to_air = true;

        energy_w = 2f;
    }

    @Override
    public void drawAttack(float[] inverseMat, Drawer thisDrawer) {
        // Steps every 15 ticks through 0..3. Values 1 and 2 keep their offset and 0 and 3 fall to
        // 0, so the drawn frames are base+8, +9, +10, +8.
        int aniAttack = (ani / 15 % 4);
        int al = 0;
        if (aniAttack == 2) al = 2;
        else if (aniAttack == 1) al = 1;
        al += 8;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + al, draw_scale_type, 0);
    }

    @Override
    public void drawNormal(float[] inverseMat, Drawer thisDrawer) {
        // Idle frames advance every 12 ticks in the loop 0,1,2,3,2,1.
        int aniNormal = (ani / 12 % 6);
        // ko có hình 4
        if (aniNormal == 4) aniNormal = 2;
        // dùng hình 5 như hình 1
        if (aniNormal == 5) aniNormal = 1;
        thisDrawer.drawBitmap(rect2, alpha4, inverseMat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + aniNormal, draw_scale_type, 0);
    }

    @Override
    public int doRealAttack(GObject target) {
        // Only the promoted form skips the inherited attack. The result code from giveDamage is
        // passed back unchanged.
        if (is_bigger) {
            return DmgCalculator.giveDamage(this, target, 1.0f, 0, dir, 13, 0);
        } else return super.doRealAttack(target);
    }

    @Override
    public boolean isStunImmune(GObject from, int stunType, int stunPower, int stunTime,
                                int mm, int attackType) {
        // miễn loạn choáng
        if (stunType == 2 || stunType == 3)
            return true;
        // Every other stun type is not blocked here.
        return false;
    }
}
