/*
 * Defines a heavier unit that shares Sol206's sprite sheet but starts 32 frames further in. It
 * sets splash_attack and overrides doRealAttack, so the sound it plays follows the code that
 * DmgCalculator.giveDamage returns. Its draw methods use the same frame scheme as Sol206, except
 * the attack frames shift 9 unit widths forward instead of 7.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol207 extends GAniObject {

    public Sol207() {
        // Reuses Sol206's static sheet index, so that value must be set before this constructor
        // runs; base 32 selects this unit's block of frames.
        this.bitmap_idx = Sol206.BITMAP_IDX_S_206;
        this.base_idx_in_bitmap = 32;
        this.draw_scale_type = 1;
        this.radius = 1.2f; // 크기
        this.ch_x_radius = 0.6f; // x충돌영역
        this.ch_y_radius = 0.5f; // y충돌영역
        this.spd = 33.0f; // 이동속도.
        this.atk = 30.0f; // 공격력.
        this.def = 10.0f; // 방어력.
        // 체력.
        this.health_max = 750.0f;
        // 공격관련 시간.
        this.attack_end_ani = 60;
        this.attack_time_ani = 30;
        this.health = this.health_max;// 어느상황이든 최대.
        this.give_exp = 12;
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

        // Of the four units shown, only this one sets this flag.
        splash_attack = true;
    }

    @Override
    public int doRealAttack(GObject target, int alpha2) {
        // snd_atk_try_snd is not set in this class, so its value comes from the superclass; -1
        // means no sound.
        if (snd_atk_try_snd != -1) {
            SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
        }
        // 여기서 피격데미지 입히기.
        int result = DmgCalculator.giveDamage(this, target, 1.0f, 0.0f, dir, 2, 0);

        // Codes 1 and 2 play this unit's hit sound. Code 3 marks the target with will_def_cancel
        // and plays sound 86. Any other code plays nothing. The code is returned unchanged to the
        // caller.
        if (result == 1 || result == 2) // 정상타격.
        {
            if (snd_hit != -1) {
                SoundManager.sound(snd_hit, snd_hit_vol);
            }
        }
        else if (result == 3) // 반격받음.
        {
            target.will_def_cancel = true;
            SoundManager.sound(86, 3);
        }
        return result;
    }

    @Override
    public void drawAttack(float[] this_draw_value, Drawer drawer) {
        int idx = 0;
        // Same timing as Sol206 (frame 8 until ani 30, then 9, 10, 11), but frames 9–11 shift
        // rect2 9 unit widths toward dir.
        if (this.ani < 30) {
            idx = 8;
        }
        else if (this.ani < 38) {
            this.rect2.offset(this.dir * mRenderer.mUnitWidth * 9.0f, 0.0f);
            idx = 9;
        }
        else if (this.ani < 45) {
            this.rect2.offset(this.dir * mRenderer.mUnitWidth * 9.0f, 0.0f);
            idx = 10;
        }
        else {
            this.rect2.offset(this.dir * mRenderer.mUnitWidth * 9.0f, 0.0f);
            idx = 11;
        }
        drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + idx, draw_scale_type,  0);
    }


    @Override
    public void drawWin(float[] this_draw_value, Drawer drawer) {
        if (ani < 6) {
            drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap,
                    draw_scale_type,  0);
        }
        else if (ani < 12) {
            drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24,
                    draw_scale_type,  0);
        }
        else {
            // From ani 12 on, alternates frames 24 and 25 every 12 ticks; only frame 25 adds frame
            // 17 drawn radius*2 lower in y.
            int addidx = (ani / 12) % 2;
            drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
                    base_idx_in_bitmap + 24 + addidx, draw_scale_type,  0);
            if (addidx == 1) {
                rect2.offset(0, radius * 2);
                drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 24 + addidx - 8, draw_scale_type,  0);
            }
        }
    }

    @Override
    public void drawNormal(float[] this_draw_value, Drawer drawer) {
        // Cycles through frames 0,1,2,3,2,1, 12 ticks each; remapping 4→2 and 5→1 makes the walk
        // run back and forth.
        int len = (ani / 12) % 6;
        if (len == 4) {
            len = 2;
        }
        if (len == 5) {
            len = 1;
        }
        drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + len,
                draw_scale_type,  0);
    }

}
