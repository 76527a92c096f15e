/*
 * Defines one melee unit type. The constructor sets its stats, sounds and the sprite sheet it
 * draws from, and setBigger turns it into a larger, tougher variant. The three draw methods pick a
 * frame from the `ani` counter and may shift `rect2` before calling `drawer.drawBitmap`. Each
 * frame number is added to `base_idx_in_bitmap`.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol206 extends GAniObject {
    /**
     * Static and read by the constructor, so it must be assigned before any instance is built;
     * Sol207 reads the same index for its own frames.
     */
    public static int BITMAP_IDX_S_206;

    public Sol206() {
        this.bitmap_idx = BITMAP_IDX_S_206;
        this.base_idx_in_bitmap = 0;
        this.draw_scale_type = 1;
        this.radius = 1.0f; // 크기
        this.ch_x_radius = 0.5f; // x충돌영역
        this.spd = 27.0f; // 이동속도.
        this.atk = 20.0f; // 공격력.
        this.def = 8.0f; // 방어력.
        // 체력.
        this.health_max = 400.0f;
        // 공격관련 시간.
        this.attack_end_ani = 60;
        this.attack_time_ani = 30;
        this.health = this.health_max;// 어느상황이든 최대.
        this.give_exp = 10;
        // 스턴.
        stun_down_at_idx = 16;
        can_jump = false;

        // 승리 사운드.
        snd_win_time_period = 300;
        snd_win = 49;
        snd_win_vol = 2;

        snd_hit = 7;
        snd_hit_vol = 2;

        snd_die = 50;
        snd_die_vol = 2;

    }

    /**
     * Scales the size, x collision and attack by factors, and the health by another. Calling it
     * twice compounds them, though `spd` is set outright. From the constructor's values: radius
     * 1.0→1.4, ch_x_radius 0.5→0.7 (ch_y_radius copies it), health_max 400→1200, atk 20→50.
     */
    @Override
    public void setBigger() {
        this.is_bigger = true;
        this.radius *= 1.4f; // 크기
        this.ch_x_radius *= 1.4f; // x충돌영역
        this.ch_y_radius = this.ch_x_radius;
        this.health_max *= 3.0f;
        // Refills health after health_max changes, so the enlarged unit starts at its new maximum.
        this.health = this.health_max;
        this.not_fall = true;
        this.not_push_off = true;
        this.spd = 100.0f; // 이동속도.
        this.heavy = true;
        this.atk *= 2.5f ; // 공격력.
        energy_w = 2f;
    }

    @Override
    public void drawAttack(float[] this_draw_value, Drawer drawer) {
        // Frame 8 while ani < 30, the same value as attack_time_ani. Then frames 9, 10 and 11 for
        // ani 30–37, 38–44 and 45 on. From frame 9 on, rect2 moves 7 unit widths toward dir.
        int idx = 0;
        if (this.ani < 30) {
            idx = 8;
        }
        else if (this.ani < 38) {
            this.rect2.offset(this.dir * mRenderer.mUnitWidth * 7.0f, 0.0f);
            idx = 9;
        }
        else if (this.ani < 45) {
            this.rect2.offset(this.dir * mRenderer.mUnitWidth * 7.0f, 0.0f);
            idx = 10;
        }
        else {
            this.rect2.offset(this.dir * mRenderer.mUnitWidth * 7.0f, 0.0f);
            idx = 11;
        }
        drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + idx, draw_scale_type,  0);
    }
    @Override
    public void drawWin(float[] this_draw_value, Drawer drawer) {
        // ani 0–5 shows the base frame and 6–11 frame 24. After that it alternates every 12 ticks
        // between frame 24 and frame 25. Frame 25 also draws frame 17 one radius*2 step down in y;
        // for example ani 36 gives (36/12)%2 = 1.
        if (ani < 6) {
            drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0);
        }
        else if (ani < 12) {
            drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0);
        }
        else {
            int addidx = (ani / 12) % 2;
            drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + addidx, draw_scale_type, 0);
            if (addidx == 1) {
                rect2.offset(0, radius * 2);
                drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + addidx - 8, draw_scale_type, 0);
            }
        }
    }
    @Override
    public void drawNormal(float[] this_draw_value, Drawer drawer) {
        // Ping-pongs over 72 ticks through frames 0,1,2,3,2,1; e.g. ani 48 gives 4, remapped to 2,
        // and ani 60 gives 5, remapped to 1.
        int len = (ani / 12) % 6;
        if (len == 4) {
            len = 2;
        }
        if (len == 5) {
            len = 1;
        }
        drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + len, draw_scale_type,  0);
    }
}
