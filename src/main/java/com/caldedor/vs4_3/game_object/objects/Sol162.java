/*
 * Defines a unit whose melee hits add periodic effects and whose movement fires a missile on a
 * timer. doRealAttack runs the base hit, then uses attack_count (0 to 30, 31 calls per cycle) to
 * knock down every third count and to fire missile 20 at count 7. move counts ticks only outside
 * statuses 8, 7 and 6, fires missile 4 every 240 counted ticks, and then always runs the base
 * movement.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol162 extends GAniObject {

    public static int BITMAP_IDX_S_162 = 0;

    /**
     * attack_count counts doRealAttack calls and wraps to 0 after 30; move_count counts move ticks
     * up to 240.
     */
    int attack_count = 0;
    int move_count = 0;

    public Sol162() {
        super();

        bitmap_idx = BITMAP_IDX_S_162;
        base_idx_in_bitmap = 0;

        draw_scale_type = 1;

        radius = 1.2f;
        ch_x_radius = 0.6f;
        ch_y_radius = 0.5f;

        spd = 30.0f;
        atk = 40.0f;
        def = 10.0f;
        health_max = 11000.0f;   // 최대 체력.
        attack_end_ani = 16;
        attack_time_ani = 4;

        health = health_max;

        give_exp = 400;    // 몬스터 죽이면 주는 경험치.

        stun_down_at_idx = 16;

        atk_range = 0.5f;

        snd_win = 85;
        snd_win_vol = 4;
        snd_hit = 8;
        snd_hit_vol = 3;
        snd_hit_fail = 83;
        snd_hit_fail_vol = 4;
        snd_die = 41;
        snd_die_vol = 3;

        energy_w = 1.5f;

        not_fall = true;
    }

    public void drawAttack(float[] m, Drawer drawer) {
        int image_idx;
        // Cycles every 4 ticks over the 16-tick attack; frame 9 shifts 15.6 units (13 * 1.2)
        // forward, frame 10 is drawn for 2, and frame 8 for 0 and 3.
        int temp = (ani / 4) % 4;

        if (temp == 1) {
            image_idx = 9;
            rect2.offset(dir * mRenderer.mUnitWidth * 13f * 1.2f, 0);
        } else {
            image_idx = 8;
        }

        if (temp == 2) {
            image_idx = 10;
        }

        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + image_idx, draw_scale_type, 0);
    }

    public void drawNormal(float[] m, Drawer drawer) {


        // Same ping-pong loop as Sol160: frames 0,1,2,3,2,1.
        int image_idx = ((ani) / 12) % 6;

        if (image_idx == 4)
            image_idx = 2;
        if (image_idx == 5)
            image_idx = 1;

        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + image_idx, draw_scale_type, 0);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public int doRealAttack(GObject target) {
        int return_type = super.doRealAttack(target);

        if (return_type == 1) {
            // 매 공격 시 3번의 공격마다 1번씩 다운
            if (attack_count % 3 == 0) {
                StunManager.setStun(this, this.target, 2, 0, 0, dir, 30);
            }
        }

        // Fires whatever the hit result was, once per 31-call cycle.
        if (attack_count == 7) {
            MissileFactory.addMissile(20, x + dir * mRenderer.mUnitWidth * 20, y, 0, 1.0f, 8, this);
            SoundManager.sound(83, 5);
        }

        // Increments on every call, hit or miss; values run 0..30.
        if (++attack_count > 30) {
            attack_count = 0;
        }

        return return_type;
    }

    public boolean move() {
        if (status != 8 && status != 7 && status != 6) {
            move_count++;

            // Counts only in statuses other than 8, 7 and 6, so time spent in those statuses
            // delays the shot; the missile starts at height z + radius.
            if (move_count == 240) {    // 총 알을 쏘는 형태
                move_count = 0;
                MissileFactory.addMissile(4, x, y, z + radius, 1.0f, 0, this);
                SoundManager.sound(73, 2);
            }
        }

        return super.move();
    }
}
