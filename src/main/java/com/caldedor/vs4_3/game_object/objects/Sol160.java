/*
 * Defines a unit that walks, attacks and draws its frames from one sprite sheet, and runs a timed
 * leap skill. doSkill acts at fixed offsets below skill1_cool_time. At offset 1 it empties the hit
 * list. At offset 120 it picks a target and fixes a per-tick x step. For offsets 120 to 180 it
 * moves by that step, and for offsets 151 to 180 it hits each foe in a box ahead once. drawSkill
 * uses the same offsets, so its frames follow those phases.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol160 extends GAniObject {

    /**
     * Also read by Sol161, which draws from the same sheet; it is copied into bitmap_idx in each
     * constructor, so a later change only reaches units built after it.
     */
    public static int BITMAP_IDX_S_160 = 0;

    /**
     * Assigned to active_move_data, starting at index 0, at the moment doSkill picks its target.
     */
    public static final int[] skill1_move_data = {1, 0, 0, 11, 1, 1, 0, 0, 10, 1, 1, 0, 0, 10, 1, 1, 0, 0, 9, 1, 1, 0,
            0, 9, 1, 1, 0, 0, 8, 1, 1, 0, 0, 8, 1, 1, 0, 0, 7, 1, 1, 0, 0, 7, 1, 1, 0, 0, 6, 1, 1, 0, 0, 6, 1, 1, 0, 0,
            6, 1, 1, 0, 0, 5, 1, 1, 0, 0, 5, 1, 1, 0, 0, 5, 1, 1, 0, 0, 4, 1, 1, 0, 0, 4, 1, 1, 0, 0, 4, 1, 1, 0, 0, 3,
            1, 1, 0, 0, 3, 1, 1, 0, 0, 3, 0, 1, 0, 0, 2, 0, 1, 0, 0, 2, 0, 1, 0, 0, 2, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0,
            1, 0, 0, 1, 0, 1, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, -1, 1, 1,
            0, 0, -1, 1, 1, 0, 0, -1, 1, 1, 0, 0, -1, 1, 1, 0, 0, -2, 1, 1, 0, 0, -2, 1, 1, 0, 0, -2, 1, 1, 0, 0, -3, 1,
            1, 0, 0, -3, 1, 1, 0, 0, -3, 1, 1, 0, 0, -4, 1, 1, 0, 0, -4, 1, 1, 0, 0, -4, 1, 1, 0, 0, -5, 1, 1, 0, 0, -5,
            1, 1, 0, 0, -5, 1, 1, 0, 0, -6, 1, 1, 0, 0, -6, 1, 1, 0, 0, -6, 0, 1, 0, 0, -7, 0, 1, 0, 0, -7, 0, 1, 0, 0,
            -8, 0, 1, 0, 0, -8, 0, 1, 0, 0, -9, 0, 1, 0, 0, -9, 0, 1, 0, 0, -10, 0, 1, 0, 0, -10, 0, 1, 0, 0, -11, 0, 1,
            0, 0, 5, 0, 1, 0, 0, 4, 0, 1, 0, 0, 3, 0, 1, 0, 0, 2, 0, 1, 0, 0, 0, 0, 1, 0, 0, -2, 0, 1, 0, 0, -3, 0, 1,
            0, 0, -4, 0, 1, 0, 0, -5, 0, 1, 0, 0, 2, 0, 1, 0, 0, 0, 0, 1, 0, 0, -2, 0, 1, 0, 0, 1, 0, 1, 0, 0, -1, 0};

    /**
     * sk1_px is the x step per skill tick; sk1_tgt_x is the target's x, or -1 when no target was
     * found.
     */
    float sk1_px, sk1_tgt_x;

    /**
     * Objects already hit in the current skill use, so each is damaged at most once per use;
     * emptied at offset 1 of the skill.
     */
    List<GObject> attacked_objs = new ArrayList<>();

    public Sol160() {
        super();

        bitmap_idx = BITMAP_IDX_S_160;
        base_idx_in_bitmap = 0;

        draw_scale_type = 1;

        radius = 1.0f;
        ch_x_radius = 0.5f;

        spd = 30.0f;
        atk = 60.0f;
        def = 0.0f;
        health_max = 4200.0f;   // 최대 체력.
        attack_end_ani = 60;
        attack_time_ani = 30;

        health = health_max;

        give_exp = 300;    // 몬스터 죽이면 주는 경험치.

        stun_down_at_idx = 16;

        skill1_cool_time = 300;
        skill1_end_time = 210;
        skill1_init_time = 720;
        can_skill1 = true;

        snd_win = 43;
        snd_win_vol = 4;
        snd_hit = 3;
        snd_hit_vol = 2;
        snd_hit_fail = 83;
        snd_hit_fail_vol = 4;
        snd_die = 40;
        snd_die_vol = 3;

        energy_w = 1.5f;
    }

    public void drawAttack(float[] m, Drawer drawer) {
        int image_idx;
        // Cycles 0..3, changing every 15 ticks, so the 60-tick attack plays each frame once; e.g.
        // ani 37 gives 2, which draws frame 10 shifted 5 units in the facing direction.
        int temp = (ani / 15) % 4;

        if (temp == 1) {
            image_idx = 9;
        } else {
            image_idx = 8;
        }

        if (temp == 2) {
            rect2.offset(dir * mRenderer.mUnitWidth * 5.0f, 0);
            image_idx = 10;
        }

        if (temp == 3) {
            rect2.offset(dir * mRenderer.mUnitWidth * 5.0f, 0);
            image_idx = 11;
        }

        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + image_idx, draw_scale_type, 0);
    }

    public void drawNormal(float[] m, Drawer drawer) {
        // Plays frames 0,1,2,3,2,1 in a loop of 72 ticks; e.g. ani 55 gives 4, which is drawn as
        // frame 2.
        int image_idx = ((ani) / 12) % 6;

        if (image_idx == 4)
            image_idx = 2;
        if (image_idx == 5)
            image_idx = 1;

        drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + image_idx, draw_scale_type, 0);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////


    public boolean doSkill() {
        if (status_skill == 1) {

            // Empties the hit list so targets hit in an earlier use can be hit again.
            if (skill1_time == skill1_cool_time - 1) {
                attacked_objs.clear();
            }

            if (skill1_time == skill1_cool_time - 120) {
                GObject target;

                // Team 1 aims at the user hero on its base_line; any other team asks for the
                // strongest and furthest object.
                if (team == 1) {
                    target = mRenderer.objectController.getUserHero(base_line, true);
                } else {
                    target = mRenderer.objectController.getStrongestAndFurthest(this);
                }

                if (target != null) {
                    sk1_tgt_x = target.x;
                    // Spreads the distance over the 60 moving ticks; e.g. x 100 and target x 700
                    // give a step of 10.
                    sk1_px = (sk1_tgt_x - x) / 60.0f;
                } else {
                    sk1_tgt_x = -1.0f;
                    // With no target the step is 0, so the skill plays out in place.
                    sk1_px = 0.0f;
                }

                active_move_data = skill1_move_data;
                active_move_data_idx = 0;
            }

            // The window holds offsets 120 through 180, the 60 ticks that the step was divided by.
            if (skill1_time < skill1_cool_time - 120 && skill1_time >= skill1_cool_time - 180)
                moveToTx(x + sk1_px, true, false);

            if (skill1_time == skill1_cool_time - 180) {
                mRenderer.drawer.setJindong(30, 3);
                SoundManager.sound(5, 3);
                EffectFactory.addEff(20, x, y, -5 * mRenderer.mUnitWidth, 1.0f, this);
            }

            // The hit window holds offsets 151 through 180, so the last 30 moving ticks can deal
            // damage.
            if (skill1_time < skill1_cool_time - 150 && skill1_time >= skill1_cool_time - 180) {
                // The box sits 0.3 ahead (0.6 of ch_x_radius 0.5) and is 0.6 wide, with its height
                // band raised by radius above y + z.
                float attack_x = x + (ch_x_radius * 0.6f * dir);

                float range_w = ch_x_radius * 1.2f;
                float range_h = radius;
                float z_add = radius;

                List<GObject> targets = mRenderer.objectController.getAllInRange(attack_x, range_w, y + z + z_add, range_h, team);    // 모든 타겟 정보
                boolean is_g_hit = false; // 맞은 대상이 있다면 true.

                for (GObject target : targets) {
                    if (attacked_objs.contains(target)) continue;

                    int return_type = DmgCalculator.giveDamage(this, target, 10.0f, 0.0f, dir, 31, 0);

                    // Result 1 stuns and records the target, result 3 only records it, and any
                    // result other than 4 counts as a hit; a target with another result is not
                    // recorded and can be hit again next tick.
                    if (return_type == 1) {
                        StunManager.setStun(this, target, 1, 0, 0, dir, 45);
                        attacked_objs.add(target);
                    }
                    if (return_type == 3)
                        attacked_objs.add(target);

                    if (return_type != 4)
                        is_g_hit = true;
                }

                // Runs on every tick of the window; when the range is empty or every target was
                // skipped, it reports a failed attack.
                if (!is_g_hit) {
                    DmgCalculator.atkFail(this);
                } else {
                    DmgCalculator.atkSuccess(this);
                    SoundManager.sound(2, 2);
                }
            }
        }
        // Always returns true, whatever the status.
        return true;
    }

    public void drawSkill(float[] m, Drawer drawer, int time, int cool_time) {
        if (status_skill == 1) {
            int image_idx;

            // During the first 120 offsets it shows frame 12 and switches to frame 13 for offsets
            // 25-49, 68-85, 97-107 and 114-119.
            if (time > cool_time - 120) {
                image_idx = 12;
                if (time <= cool_time - 25 && time > cool_time - 50) {
                    image_idx = 13;
                } else {
                    if (time <= cool_time - 68 && time > cool_time - 86) {
                        image_idx = 13;
                    } else {
                        if ((time <= cool_time - 97 && time > cool_time - 108) || (time <= cool_time - 114 && time > cool_time - 120)) {
                            image_idx = 13;
                        } else {
                            image_idx = 12;
                        }
                    }
                }

            } else if (time > cool_time - 150) {
                // Frame 14 covers offsets 120 through 149, the start of the move.
                image_idx = 14;
            } else {
                // From offset 150 on, frame 15 is drawn shifted -10 units on y.
                rect2.offset(0.0f, -10.0f * mRenderer.mUnitWidth);
                image_idx = 15;
            }

            drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + image_idx, draw_scale_type, 0);
        }
    }

    public void setClickDataForAI() {
        // Only in statuses 0, 1 and 2, and only when skill1_time is 0, is click_data set to 0.
        if (status == 2 || status == 1 || status == 0) {
            if (skill1_time == 0) {
                click_data = 0;
            }
        }
    }

    public boolean isStunImmune(GObject gobj, int stun_type, int hit_x_info, int stn_time, int mfly_power, int knock_back_power) {
        // Outside status 8, stun types 2 and 3 are refused; in status 8 every stun type goes
        // through.
        if (status != 8) {    // 정상적 상태에서는 꿈쩍도 않을 수 있다.
            if (stun_type == 2 || stun_type == 3) {
                return true;
            }
        }

        // Status 3 refuses every stun type.
        if (status == 3) {
            return true;
        }

        return false;
    }


    public boolean statusChange() {
        boolean is_changed = super.statusChange();

        // Set again after every base status change: gravity_opt is 1 only in status 3 while
        // status_skill is 1, and 0 in every other case.
        if (status == 3 && status_skill == 1) {
            gravity_opt = 1;
        } else {
            gravity_opt = 0;
        }

        return is_changed;
    }

}
