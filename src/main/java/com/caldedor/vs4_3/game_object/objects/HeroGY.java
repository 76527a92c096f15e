/*
 * Runs one playable fighter: its base stats, which sprite frame to draw in each state, and three
 * skills. The skills are a charged strike that can be powered up or swapped for a missile, a grab
 * whose victim can be turned around, and a hop that fires a missile. doSkill acts on exact
 * skill-timer values such as skill1_cool_time - 130. drawSkill picks frames from the same counter
 * t, measured back from skill_ani_max. getRealDef, statusChange, move, canSkill and setClickData
 * read the same windows to grant defence, stun immunity, avoidance, movement and mid-skill input.
 * Flags set by input (warigari, skill1_gyjf) are read by doSkill at the strike tick, and
 * grab_target, set by doSkill, is read by drawSkill and setClickData until doWhenSkillEnd clears
 * it.
 */
package com.caldedor.vs4_3.game_object.objects;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

/**
 * Every sprite index below is an offset from base_idx_in_bitmap on sheet bitmap_idx; skill-1
 * effect frames come from the next sheet, bitmap_idx + 1, at fixed indices.
 */
public class HeroGY extends GAniObject {

    /**
     * The constructor copies this into bitmap_idx, so it must be assigned before any HeroGY is
     * created; otherwise the hero gets the static default of 0.
     */
    public static int BITMAP_IDX_H_GY;

    /**
     * Chosen at the skill-1 strike tick in doSkill. drawSkill reads it afterwards to pick frames
     * 72/64/66 instead of 34/40/42.
     */
    boolean skill1_power_up;
    /**
     * Set by setClickData when the skill-2 key is pressed inside skill 1's late window, and
     * cleared at skill 1's first tick. At the strike tick it replaces the melee hit with missile
     * 39.
     */
    boolean skill1_gyjf;
    /**
     * Scratch rectangle rebuilt on every use: the skill-1 slash effect and the grabbed target's
     * drawing position.
     */
    RectF rect3 = new RectF();
    /**
     * Becomes true when no target is caught by skill2_cool_time - 12. It is reset only by a
     * successful grab, so it keeps its last value between skill-2 uses until one connects.
     */
    boolean grap_failed;// 잡기 실패시 집어던지는 동작 안함

    public HeroGY() {
        bitmap_idx = BITMAP_IDX_H_GY;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1f;
        ch_x_radius = 0.5f;
        spd = 30;
        atk = 35;
        def = 15;
        health_max = 1100;
        attack_end_ani = 60;
        attack_time_ani = 20;
        // Must follow the health_max assignment, or the hero would start with health 0.
        health = health_max;

        give_exp = 25;

        // The skill timers are compared against offsets from these values. For example, skill 1
        // strikes when skill1_time equals 360 - 130 = 230.
        skill1_cool_time = 360;
        skill2_cool_time = 300;
        skill3_cool_time = 300;

        // skill2_end_time is also used by doSkill on a failed grab, to set skill2_time to 300 - 60
        // = 240.
        skill1_end_time = 160;
        skill2_end_time = 60;
        skill3_end_time = 60;

        skill1_init_time = 0;
        skill2_init_time = 0;
        skill3_init_time = 0;

        // Frame offsets used by shared state code; a grabbing unit in drawSkill draws its victim
        // at the victim's stun_at_idx frame.
        stun_at_idx = 23;
        stun_down_at_idx = 82;

        die_at_idx1 = 21;
        die_at_idx2 = 22;

        snd_die = 40;
        snd_die_vol = 3;
        snd_win = 154;
        snd_win_vol = 4;
        snd_win_time = 0;
        snd_win_time_period = 300;
        snd_hit = 7;
        snd_hit_vol = 2;

        energy_w = 1.5f;
    }

    /**
     * Attack-speed accumulator for the mid-jump attack counter; see attack().
     */
    float jump_atk_ani2 = 0;

    /**
     * 점프 공격 중첩을 위해 attack 오버라이드
     */
    @Override
    public void attack() {

        // Only during status 2 while ani_ju is strictly between 10 and 40, i.e. the middle of the
        // 60-tick jump set by setClickData. Outside that window the accumulator is left untouched.
        if (status == 2 && ani_ju > 10 && ani_ju < 40) {
            // While jump_atk is positive the accumulator is held at 0, so this method only ever
            // raises jump_atk from 0 to 1.
            if (jump_atk > 0) {
                jump_atk_ani2 = 0;
            } else if (jump_atk == 0) {
                // Adds the attack speed each tick until 30 is reached. At speed 1.5 this takes 20
                // ticks (1.5 × 20 = 30); at speed 1 it takes 30 ticks.
                jump_atk_ani2 += getRealAtkSpd();
                if (jump_atk_ani2 >= 30) {
                    jump_atk++;
                    jump_atk_ani2 = 0;
                }
            }

        }
        // The jump counter is updated before the inherited attack logic runs, so super.attack()
        // already sees the new jump_atk.
        super.attack();

    }

    /**
     * 스킬1 발도 중 방어력 증가
     */
    @Override
    public float getRealDef() {
        // Starts from the inherited defence, then adds a bonus during skill 1's charge.
        float result_def = super.getRealDef();

        if (status == 3 && status_skill == 1) {
            // The +20 applies from skill1_cool_time down to skill1_cool_time - 130 (360 to 230),
            // the same window in which statusChange grants stun immunity.
            if (skill1_time >= skill1_cool_time - 130) {
                result_def += 20;
            }

        }

        // The 85 cap applies to every result, including ones that come straight from super without
        // the bonus.
        if (result_def > 85) {
            result_def = 85;
        }
        return result_def;
    }

    @Override
    public void drawNormal(float[] mt, Drawer drawer) {
        // Idle pose: frame 8 for the first 60 ticks, then a three-frame loop.
        if (ani < 60) {
            drawer.drawBitmapUp(rect2, alpha4, mt,
                    RiGraphicTools.sp_Image, bitmap_idx,
                    base_idx_in_bitmap + 8, draw_scale_type, 0);
        } else {
            // Changes every 20 ticks. ani 60 gives 3 % 3 = 0 and frame 9, ani 80 gives frame 10,
            // ani 100 gives frame 11.
            int idx = (ani / 20) % 3;
            drawer.drawBitmapUp(rect2, alpha4, mt,
                    RiGraphicTools.sp_Image, bitmap_idx,
                    base_idx_in_bitmap + 8 + 1 + idx, draw_scale_type, 0);

            // Rewinds ani at 359, so the loop restarts with the 60-tick hold on frame 8.
            if (ani == 359) {
                ani = 0;
            }

        }
    }

    @Override
    public void drawMove(float[] mt, Drawer drawer) {
        // A walk with no dash and no jump uses a six-step cycle over frames 12–15.
        if (status_sub == 0 && ani_ju == 0) {
            // 앞으로 걷기, 상대쪽으로 걷기
            int t2 = (ani / 8) % 6;
            // t2 advances every 8 ticks of ani. Values 0–3 give frames 12–15, and 4 and 5 give 12
            // + 6 - t2 = 14 and 13, so the walk ping-pongs 12,13,14,15,14,13.
            if (t2 < 4) {
                drawer.drawBitmapUp(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 8 + 4 + t2, draw_scale_type, 0);
            } else {
                drawer.drawBitmapUp(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 8 + 4 + 6 - t2, draw_scale_type, 0);
            }
        } else if (status_sub == 1) {// ani_dash, ani_dash_max
            // status_sub 1 and 2 are the two dash sides set in setClickData. Each alternates two
            // frames every 6 ticks of ani_dash: 62/63 here, 54/55 below.
            int t = (ani_dash / 6) % 2;
            drawer.drawBitmap(rect2, alpha4, mt,
                    RiGraphicTools.sp_Image, bitmap_idx,
                    base_idx_in_bitmap + 62 + t, draw_scale_type, 0);
        } else if (status_sub == 2) {
            int t = (ani_dash / 6) % 2;
            drawer.drawBitmap(rect2, alpha4, mt,
                    RiGraphicTools.sp_Image, bitmap_idx,
                    base_idx_in_bitmap + 54 + t, draw_scale_type, 0);

        } else if (ani_ju > 0) {
            // Jump pose by ani_ju: frame 28 at 45 and above and below 15, and frame 29 for 15–44.
            // Frame 29 is also shifted by 20% of the height.
            if (ani_ju >= 45) {
                // offset moves rect2 itself, so this drawing position lasts for whatever uses
                // rect2 until it is rebuilt.
                rect2.offset(rect2.width() * 0.17f, 0);
                drawer.drawBitmap(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 28, draw_scale_type, 0);

            } else if (ani_ju >= 15) {
                rect2.offset(rect2.width() * 0.16f, -rect2.height() * 0.2f);
                drawer.drawBitmap(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 29, draw_scale_type, 0);

            } else {
                rect2.offset(rect2.width() * 0.17f, 0);
                drawer.drawBitmap(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 28, draw_scale_type, 0);

            }
        }
    }

    @Override
    public void drawAttack(float[] mt, Drawer drawer) {
        // In the air, the two jump-attack frames (30, then 38) are drawn only when jump_atk_ani is
        // positive and inside its window; otherwise the plain jump poses from drawMove are
        // repeated.
        if (ani_ju > 0) {
            float ani_atk = getRealAtkSpd();
            int jump_atk_dur = 6;
            int jump_atk_end1_dur = 12;
            // At attack speeds above 1 both windows shrink by the speed. At speed 1.5,
            // jump_atk_dur = 6/1.5 = 4 and end1 = 12/1.5 = 8. At 1 or less they stay 6 and 12.
            if (ani_atk > 1) {
                jump_atk_end1_dur = (int) (jump_atk_end1_dur / getRealAtkSpd());
                jump_atk_dur = (int) (jump_atk_dur / getRealAtkSpd());
            }
            // Checked first, so where the two windows overlap this frame wins. Frame 38 shows only
            // for ani_ju between jump_atk_ani - end1 and jump_atk_ani - jump_atk_dur.
            if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - jump_atk_dur) {
                rect2.offset(rect2.width() * 0.13f, -rect2.height() * 0.15f);
                drawer.drawBitmapF(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 30, draw_scale_type, 0);

            } else if (jump_atk_ani > 0
                    && ani_ju >= jump_atk_ani - jump_atk_end1_dur) {
                rect2.offset(rect2.width() * 0.13f, -rect2.height() * 0.15f);
                drawer.drawBitmapF(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 38, draw_scale_type, 0);

            } else if (ani_ju >= 45) {
                rect2.offset(rect2.width() * 0.17f, 0);
                drawer.drawBitmap(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 28, draw_scale_type, 0);

            } else if (ani_ju >= 15) {
                rect2.offset(rect2.width() * 0.16f, -rect2.height() * 0.2f);
                drawer.drawBitmap(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 29, draw_scale_type, 0);

            } else {
                rect2.offset(rect2.width() * 0.17f, 0);
                drawer.drawBitmap(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 28, draw_scale_type, 0);

            }
        } else {
            // Ground attack in 10-tick buckets of ani. Type 0 plays frames 27,24,17,19,25,27; any
            // other atk_ani_type swaps the middle with 47,52,60. attack_time_ani of 20 falls at
            // the start of the third bucket.
            if (atk_ani_type == 0) {
                if (ani < 10) {
                    rect2.offset(rect2.width() * 0.16f, 0);
                    drawer.drawBitmap(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 27, draw_scale_type, 0);

                } else if (ani < 20) {
                    drawer.drawBitmapUp(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 24, draw_scale_type, 0);

                } else if (ani < 30) {
                    rect2.offset(rect2.width() * 0.15f, 0);
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 17, draw_scale_type, 0);

                } else if (ani < 40) {
                    rect2.offset(rect2.width() * 0.15f, 0);
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 19, draw_scale_type, 0);

                } else if (ani < 50) {
                    rect2.offset(rect2.width() * 0.15f, 0);
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 25, draw_scale_type, 0);

                } else {
                    rect2.offset(rect2.width() * 0.16f, 0);
                    drawer.drawBitmap(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 27, draw_scale_type, 0);
                }
            } else {
                if (ani < 10) {
                    rect2.offset(rect2.width() * 0.16f, 0);
                    drawer.drawBitmap(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 27, draw_scale_type, 0);

                } else if (ani < 20) {
                    drawer.drawBitmapB(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 47, draw_scale_type, 0);

                } else if (ani < 30) {
                    rect2.offset(rect2.width() * 0.04f, 0);
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 52, draw_scale_type, 0);

                } else if (ani < 40) {
                    rect2.offset(rect2.width() * 0.04f, 0);
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 60, draw_scale_type, 0);

                } else if (ani < 50) {
                    rect2.offset(rect2.width() * 0.15f, 0);
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 25, draw_scale_type, 0);

                } else {
                    rect2.offset(rect2.width() * 0.16f, 0);
                    drawer.drawBitmap(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 27, draw_scale_type, 0);
                }
            }

        }
    }

    @Override
    public void drawSkill(float[] mt, Drawer drawer, int t, int skill_ani_max) {
        // For t at or above ca_time a charging effect is drawn. Its alpha grows over the 130-tick
        // span: alp = (t - ca_time) / 130 × 10 + 1. At t = ca_time this is 1; 65 ticks later it is
        // (int)(0.5 × 10 + 1) = 6.
        if (status_skill == 1) {
            int ca_time = skill_ani_max - 130;
            if (t >= ca_time) {
                int alp = (int) ((t - ca_time) / (130f)
                        * 10 + 1);
                // Maps t/5 % 3 onto effect frames 59, 60, 61, changing every 5 ticks.
                int idx = (t / 5) % 3;
                if (idx == 1) {
                    idx = 60;
                } else if (idx == 2) {
                    idx = 61;
                } else {
                    idx = 59;
                }
                drawer.drawBitmap(rect2, alp, mt,
                        RiGraphicTools.sp_Image, bitmap_idx + 1, idx, 1, 0);
            }
            int dealy = 120;
            // From skill_ani_max - 120 upward, a large effect and the body frame 33 are drawn.
            if (t >= skill_ani_max - dealy) {// 발도
                // rect3 starts just behind rect2 by 0.94 tile widths and spans 25 unit widths
                // toward dir. Its bottom is half a unit width below rect2's bottom and its top is
                // 25 unit widths higher.
                rect3.left = rect2.left - dir * mRenderer.mTileWidth * 0.94f;
                rect3.right = rect3.left + dir * mRenderer.mUnitWidth * 25;
                rect3.bottom = rect2.bottom - mRenderer.mUnitWidth * 0.5f;
                rect3.top = rect3.bottom + mRenderer.mUnitWidth * 25;

                int idx = 0;
                // Effect frame by t: 54/55 in the top 40 ticks, 55/62 from max-80 to max-41, and
                // 62/63 from max-120 to max-81. Each pair alternates every 6 ticks.
                if (t < skill_ani_max - 40) {
                    if (t >= skill_ani_max - 80) {
                        int c = (t / 6) % 2;
                        if (c == 0) {
                            idx = 55;
                        } else {
                            idx = 62;
                        }
                    } else if (t < skill_ani_max - dealy) {
                        idx = 54;
                    } else {
                        int c = (t / 6) % 2;
                        if (c == 0) {
                            idx = 62;
                        } else {
                            idx = 63;
                        }
                    }
                } else {
                    int c = (t / 6) % 2;
                    if (c == 0) {
                        idx = 54;
                    } else {
                        idx = 55;
                    }
                }

                // The effect frame is drawn at fixed alpha 1 and scale type 1, not the hero's own
                // alpha4 and draw_scale_type.
                drawer.drawBitmap(rect3, 1, mt, RiGraphicTools.sp_Image,
                        bitmap_idx + 1, idx, 1, 0);

                drawer.drawBitmapB(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 33, draw_scale_type, 0);
            } else if (t >= ca_time) {// 이동하면서 겨누기
                // The 10 ticks from max-130 to max-121 show the aiming pose, frame 44, under the
                // charging effect.
                drawer.drawBitmapUp(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 44, draw_scale_type, 0);
            } else if (t >= skill_ani_max - 136) {// 준비
                // Below max-130, three 6-tick follow-through frames run, then frame 25 from
                // max-149 down. skill1_power_up, set at the strike tick, selects the powered-up
                // frame set.
                rect2.offset(rect2.width() * 0.15f, 0);

                if (skill1_power_up) {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 72, draw_scale_type, 0);
                } else {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 34, draw_scale_type, 0);
                }
            } else if (t >= skill_ani_max - 142) {
                rect2.offset(rect2.width() * 0.15f, 0);
                if (skill1_power_up) {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 64, draw_scale_type, 0);
                } else {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 40, draw_scale_type, 0);
                }
            } else if (t >= skill_ani_max - 148) {
                rect2.offset(rect2.width() * 0.15f, 0);
                if (skill1_power_up) {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 66, draw_scale_type, 0);
                } else {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 42, draw_scale_type, 0);
                }
            } else {
                rect2.offset(rect2.width() * 0.15f, 0);
                drawer.drawBitmapF(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 25, draw_scale_type, 0);

            }

        } else if (status_skill == 2) {
            // The carry-and-throw sequence plays only while t is below max-10 and the latest grab
            // did not fail. The top 10 ticks, and every tick after a failed grab, use the else
            // branch's frame 74.
            if (t < skill_ani_max - 10 && !grap_failed) {
                if (t >= skill_ani_max - 20) {
                    rect2.offset(rect2.width() * 0.16f, 0);
                    drawer.drawBitmap(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 27, draw_scale_type, 0);
                    setShadowPre();
                    if (grab_target != null) {
                        // The held target is placed near the hero's centre, 2.1 × ch_x_radius
                        // above its bottom, sized by the target's own rect2. Math.abs is used
                        // because rect2 width and height take the facing's sign.
                        rect3.right = rect2.centerX() - dir * ch_x_radius
                                * 0.45f;
                        rect3.left = rect3.right + dir
                                * Math.abs(grab_target.rect2.width());
                        rect3.bottom = rect2.bottom + ch_x_radius * 2.1f;
                        rect3.top = rect3.bottom
                                + Math.abs(grab_target.rect2.height());
                        // drawer.t_obj is pointed at the victim for this single draw and then set
                        // back, so later draws in this method are credited to this hero again.
                        drawer.t_obj = grab_target;
                        drawer.drawBitmap(
                                rect3,
                                grab_target.alpha4,
                                mt,
                                RiGraphicTools.sp_Image,
                                grab_target.bitmap_idx,
                                grab_target.base_idx_in_bitmap
                                        + grab_target.stun_at_idx,
                                grab_target.draw_scale_type, 40);
                        drawer.t_obj = this;
                    }
                } else if (t >= skill_ani_max - 31) {
                    drawer.drawBitmapUp(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 24, draw_scale_type, 0);
                    setShadowPre();
                    if (grab_target != null) {
                        // In the earlier 11-tick window the victim is drawn further back (3.1 ×
                        // ch_x_radius) and higher (3.6 ×), with 110 as the last argument instead
                        // of 40.
                        rect3.right = rect2.centerX() - dir * ch_x_radius
                                * 3.1f;
                        rect3.left = rect3.right + dir
                                * Math.abs(grab_target.rect2.width());
                        rect3.bottom = rect2.bottom + ch_x_radius * 3.6f;
                        rect3.top = rect3.bottom
                                + Math.abs(grab_target.rect2.height());
                        drawer.t_obj = grab_target;
                        drawer.drawBitmap(
                                rect3,
                                grab_target.alpha4,
                                mt,
                                RiGraphicTools.sp_Image,
                                grab_target.bitmap_idx,
                                grab_target.base_idx_in_bitmap
                                        + grab_target.stun_at_idx,
                                grab_target.draw_scale_type, 110);
                        drawer.t_obj = this;
                    }
                } else if (t >= skill_ani_max - 50) {
                    rect2.offset(rect2.width() * 0.15f, 0);
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 25, draw_scale_type, 0);
                } else {
                    rect2.offset(rect2.width() * 0.16f, 0);
                    drawer.drawBitmap(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 27, draw_scale_type, 0);
                }
            } else {
                // Held pose 74. The victim is drawn in front at ground level, except when t is at
                // or above max-1 or after grab_target has been cleared.
                rect2.offset(rect2.width() * 0.04f, 0);
                drawer.drawBitmapF(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 74, draw_scale_type, 0);
                if (grab_target != null && t < skill_ani_max - 1) {
                    rect3.right = rect2.centerX() + dir * ch_x_radius * 0.5f;
                    rect3.left = rect3.right + dir
                            * Math.abs(grab_target.rect2.width());
                    rect3.bottom = rect2.bottom;
                    rect3.top = rect3.bottom
                            + Math.abs(grab_target.rect2.height());
                    drawer.t_obj = grab_target;
                    drawer.drawBitmap(rect3, grab_target.alpha4, mt,
                            RiGraphicTools.sp_Image, grab_target.bitmap_idx,
                            grab_target.base_idx_in_bitmap
                                    + grab_target.stun_at_idx,
                            grab_target.draw_scale_type, 0);
                    drawer.t_obj = this;
                }
            }

        } else if (status_skill == 3) {

            // For the top 30 ticks the body is lifted by the dy table. Index max - t - 1 runs
            // 0..29 as t runs from max-1 down to max-30.
            if (t >= skill_ani_max - 30) {

                // For example, t = max-1 reads 3 and lifts by 3/4 of a unit width; t = max-10
                // reads 30 and lifts by 7.5 unit widths.
                rect2.offset(rect2.width() * -0.1f, sk3_ani_data_dy[skill_ani_max
                        - t - 1]
                        * mRenderer.mUnitWidth / 4);

                // Frames 80 and 88 alternate every 6 ticks of t during the lift.
                int c = (t / 6) % 2;
                if (c == 0) {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 80, draw_scale_type, 0);
                } else {
                    drawer.drawBitmapF(rect2, alpha4, mt,
                            RiGraphicTools.sp_Image, bitmap_idx,
                            base_idx_in_bitmap + 88, draw_scale_type, 0);
                }

            } else if (t >= skill_ani_max - 40) {

                drawer.drawBitmapF(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 48, draw_scale_type, 0);
            } else if (t >= skill_ani_max - 50) {

                drawer.drawBitmapF(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 56, draw_scale_type, 0);
            } else {

                drawer.drawBitmapF(rect2, alpha4, mt,
                        RiGraphicTools.sp_Image, bitmap_idx,
                        base_idx_in_bitmap + 50, draw_scale_type, 0);

            }
        }
    }

    @Override
    public void drawDef(float[] mt, Drawer drawer) {
        // Guard pose is the single frame 45.
        drawer.drawBitmapUp(rect2, alpha4, mt, RiGraphicTools.sp_Image,
                bitmap_idx, base_idx_in_bitmap + 40 + 5, draw_scale_type, 0);
    }

    @Override
    public void drawLevelUp(float[] mt, Drawer drawer) {
        // Level-up cycles frames 76, 77, 78 every 20 ticks of ani at full alpha 1; drawWin below
        // uses the identical sequence.
        if ((ani / 20) % 3 == 0) {
            drawer.drawBitmapUp(rect2, 1, mt, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 64 + 8 + 4,
                    draw_scale_type, 0);
        } else if ((ani / 20) % 3 == 1) {
            drawer.drawBitmapUp(rect2, 1, mt, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 64 + 8 + 5,
                    draw_scale_type, 0);
        } else {
            drawer.drawBitmapUp(rect2, 1, mt, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 64 + 8 + 6,
                    draw_scale_type, 0);
        }
    }

    @Override
    public void drawWin(float[] mt, Drawer drawer) {
        if ((ani / 20) % 3 == 0) {
            drawer.drawBitmapUp(rect2, 1, mt, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 64 + 8 + 4,
                    draw_scale_type, 0);
        } else if ((ani / 20) % 3 == 1) {
            drawer.drawBitmapUp(rect2, 1, mt, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 64 + 8 + 5,
                    draw_scale_type, 0);
        } else {
            drawer.drawBitmapUp(rect2, 1, mt, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 64 + 8 + 6,
                    draw_scale_type, 0);
        }
    }

    /**
     * 30 vertical offsets, one per tick of skill 3's top 30 ticks, read by drawSkill. Each is
     * scaled by a quarter unit width; they climb by 3, then 2, then 1, and stay at 55.
     */
    static final float[] sk3_ani_data_dy = {3, 6, 9, 12, 15, 18, 21, 24, 27,
            30, 32, 34, 36, 38, 40, 42, 44, 46, 48, 50, 51, 52, 53, 54, 55,
            55, 55, 55, 55, 55};

    /**
     * 스킬의 데미지 판정 부분
     */
    @Override
    public boolean doSkill() {
        // Everything here fires on exact timer values, so each effect happens once per use, on the
        // tick the timer equals that value.
        if (status_skill == 1) {
            // First tick of skill 1 (359): the missile choice is reset so each use starts as a
            // melee strike unless the key is pressed again.
            if (skill1_time == skill1_cool_time - 1) {
                skill1_gyjf = false;

                SoundManager.sound(72, 3); // 호흡
                // count_at_one_frame is cleared between the two sound calls, so the second call
                // starts from a zero count. The same pattern recurs at each paired sound below.
                SoundManager.count_at_one_frame = 0;
                SoundManager.sound(200, 3); // 준비

            }
            // Strike tick, 360 - 130 = 230. This is also where the defence bonus and stun-immunity
            // windows end.
            if (skill1_time == skill1_cool_time - 130) {
                if (skill1_gyjf) {
                    // Missile 39 spawns 30 unit widths ahead, 12 unit widths above the usual
                    // launch height.
                    MissileFactory
                            .addMissile(
                                    39,
                                    x + dir * mRenderer.mUnitWidth * 30,
                                    y,
                                    z + radius + mRenderer.mUnitWidth
                                            * 12, 5.5f,
                                    0, this);

                    SoundManager.sound(70, 4);
                    SoundManager.count_at_one_frame = 0;
                    SoundManager.sound(201, 4);
                    // Taking the missile route puts skill 3 on its full cooldown, setting both
                    // skill3_time and skill3_time2.
                    skill3_time = skill3_cool_time;
                    skill3_time2 = skill3_cool_time;

                } else {
                    int atk_type = 4;
                    // The powered-up strike needs the hero to be airborne and to have warigari
                    // set. setClickData sets warigari once both a forward and a backward dash have
                    // been made while z > 0 during skill 1.
                    if (ani_ju > 0 && warigari) {
                        skill1_power_up = true;
                        mRenderer.talkView.addTalk(this, "CHAAAAAAM~~!");
                        // The powered-up strike also shakes the screen via setJindong(30, 3).
                        mRenderer.drawer.setJindong(30, 3);
                        atk_type = 33;
                    } else {
                        skill1_power_up = false;
                        mRenderer.talkView.addTalk(this, "CHAM!");
                    }

                    SoundManager.sound(70, 4);

                    // Damage ratio passed to giveDamage: 8 for the normal strike, 30 when powered
                    // up.
                    float atk_data = 8f;// 일반공격 데미지 비율
                    if (skill1_power_up) {
                        atk_data = 30;
                    }
                    // Searches a box 2 × ch_x_radius ahead of the hero. If that finds nothing, the
                    // same box behind is tried, and dir flips when it finds anyone.
                    ArrayList<GObject> objects_attack = mRenderer.objectController
                            .getAllInRange(x + ch_x_radius * 2 * dir,
                                    ch_x_radius * 2, y + z + radius,
                                    radius * 1.8f, team);
                    if (objects_attack.size() == 0) {
                        objects_attack = mRenderer.objectController
                                .getAllInRange(x + ch_x_radius * 2 * -dir,
                                        ch_x_radius * 2, y + z + radius,
                                        radius * 1.8f, team);
                        if (objects_attack.size() != 0) {
                            dir = -dir; // 뒤쪽에 적이 있으면 돌아서 벰
                        }
                    }

                    int diff_dmg = 0;// 차등 데미지
                    boolean hit = false;
                    // When powered up, atk_type is reset for each target: bosses (isBoss non-zero)
                    // get 4, and every other object, hero or not, keeps 33.
                    for (GObject object : objects_attack) {
                        if (skill1_power_up) {// 보스는 차등
                            atk_type = 33;
                            if (GameObjPut.isBoss(object.type,
                                    GlobalValues.selected_difficulty,
                                    GlobalValues.selected_chapter,
                                    GlobalValues.selected_stage) != 0) {
                                atk_type = 4;
                            } else if (ObjectController.isHeroObj(object)) {
                                // 영웅유닛
                            } else {
                                atk_type = 33;// 차등 효과
                            }
                        }

                        // Result 1 stuns, 2 only marks alpha2, and 4 alone is not counted as a
                        // hit. The same damage ratio and dir apply to every target.
                        int result = DmgCalculator.giveDamage(this,
                                object, atk_data, 0, dir, atk_type, 0);
                        if (result == 1) {
                            StunManager.setStun(this, object, 5, 0,
                                    diff_dmg, dir, 0);
                            // diff_dmg is the stun variant per stunned target, cycling
                            // 0,1,2,3,4,0…. For example, the sixth stunned target gets 0 again.
                            diff_dmg++;
                            if (diff_dmg > 4) {
                                diff_dmg = 0;
                            }
                        } else if (result == 2) {
                            // 때렸는데 회피유닛
                            if (skill1_power_up) {
                                // Marks the evading object with alpha2 1002 after a powered-up
                                // strike, or 1003 after a normal one.
                                object.alpha2 = 1002;
                            } else {
                                object.alpha2 = 1003;
                            }

                        }
                        if (result != 4) {
                            hit = true;
                        }
                    }
                    // Success or failure is reported once per strike, not once per target.
                    if (hit) {
                        DmgCalculator.atkSuccess(this);
                        SoundManager.count_at_one_frame = 0;
                        SoundManager.sound(5, 3);
                    } else {
                        DmgCalculator.atkFail(this);
                    }

                }

            }

        } else if (status_skill == 2) {
            // Grab check on the first tick (299). The box is 1.5 × ch_x_radius ahead and only one
            // object is taken.
            if (skill2_time == skill2_cool_time - 1) {// 데미지 판정과 동시에
                // grab_target 설정
                GObject object = mRenderer.objectController
                        .getObjInRangeForGrab(x + ch_x_radius * 1.5f
                                        * dir, ch_x_radius * 1.5f,
                                y + z + radius,
                                radius * 1.8f, team);

                // The target is skipped if isStunImmune rejects stun type 7 or if its avoid or
                // stun_immune flag is set. In that case grab_target stays null and the failure
                // branch below fires at tick 288.
                if (object != null
                        && !object.isStunImmune(this, 7, 0, 0, 0, 0)) {
                    if (!object.avoid && !object.stun_immune) {// 회피, stun_immune면 잡지 않음

                        int result = DmgCalculator.giveDamage(this,
                                object, 1, 0, dir, 0, 0);
                        // Any result 1–3 counts as caught. The stun variant is 1 when the hero is
                        // airborne, 0 on the ground.
                        if (result == 1 || result == 2 || result == 3) {
                            if (ani_ju > 0) {
                                StunManager.setStun(this, object, 7, 0, 1,
                                        dir, 0);// sk2 air
                            } else {
                                StunManager.setStun(this, object, 7, 0, 0,
                                        dir, 0);// sk2
                            }
                            // The cast assumes every grabbable object is a GAniObject; grab_target
                            // needs the animated fields drawSkill reads.
                            grab_target = (GAniObject) object;
                            grap_failed = false;
                            DmgCalculator.atkSuccess(this);
                            SoundManager.sound(14, 3);

                        }

                    }
                }
            }
            // At tick 288 with nothing held, skill2_time is set to 240 so the skill ends early,
            // and drawSkill switches to frame 74 via grap_failed.
            if (skill2_time == skill2_cool_time - 12 && grab_target == null) {
                // 잡기 실패
                skill2_time = skill2_cool_time - skill2_end_time;
                grap_failed = true;
                DmgCalculator.atkFail(this);
            }

            if (grab_target != null) {
                // Drops the reference once the victim's status_stun reaches 8, which stops
                // drawSkill drawing it and setClickData turning it.
                if (grab_target.status_stun == 8) {
                    grab_target = null;
                }
            }
        } else if (status_skill == 3) {
            // Skill 3 fires missile 1 at tick 269, 30 unit widths ahead and 4 unit widths below
            // the usual launch height. This is the tick just before the 30-tick avoid window in
            // statusChange ends.
            if (skill3_time == skill3_cool_time - 31) {
                SoundManager.sound(201, 3);

                MissileFactory.addMissile(
                        1,
                        x + dir * mRenderer.mUnitWidth * 30, y,
                        z + radius - mRenderer.mUnitWidth * 4, 2, 0,
                        this);
                SoundManager.count_at_one_frame = 0;
                SoundManager.sound(70, 4);
            }
        }

        // Always reports true; the skill's end is driven by its timers rather than by this return.
        return true;
    }

    @Override
    public boolean move() {

        // can_move is recomputed before every super.move(). It is true only while dashing or
        // jumping inside skill 1 and false in every other state.
        if (status == 3 && status_skill == 1) {
            if (ani_dash > 0 || ani_ju > 0) {
                can_move = true;
            } else {
                can_move = false;
            }
        } else {
            can_move = false;
        }
        return super.move();
    }

    @Override
    public boolean canSkill(int skill) {
        // While holding a grabbed target, both dash keys are accepted; setClickData turns them
        // into turning the hero around.
        if ((skill == 10 || skill == 11) && status == 3 && status_skill == 2
                && grab_target != null) {
            return true;
        }
        // During skill 1, dashes, a jump (only when not already airborne) and the skill-2 key are
        // accepted. The skill-2 key needs skill1_time in 231–260, the 30 ticks just before the
        // strike, skill 3 ready and no buff 17.
        if (status == 3 && status_skill == 1) {
            if (skill == 10 && can_f_dash) {// 앞으로 대쉬
                return true;
            } else if (skill == 11 && can_b_dash) {// 뒤로 대쉬
                return true;
            } else if (skill == 12 && can_jump && ani_ju == 0) {// 점프
                return true;
            } else if (skill == 2 && can_skill3
                    && skill3_time == 0
                    && (skill1_time <= skill1_cool_time - 100)
                    && skill1_time > skill1_cool_time - 130) {// 고양이 skill2 키
                if (Buff.hasBuff(this, 17)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        // All other cases defer to the inherited rules.
        return super.canSkill(skill);
    }

    @Override
    public void setClickData() {

        // Each accepted action below also checks its own cooldown, then calls doAfterSetClickData
        // and returns without running super.setClickData.
        if (status == 3 && status_skill == 1) {
            // A forward dash restarts ani_dash at its maximum and clears target.
            if (click_data == 10 && can_f_dash && skill_fd_time == 0) {// 앞으로 대쉬
                skill_fd_time = skill_fd_cool_time;

                ani_de = 0;
                ani_dash = ani_dash_max;
                // status_sub records the dash side: forward with dir 1 gives 1, forward with dir
                // -1 gives 2, and a back dash gives the reverse.
                if (dir == -1) {
                    status_sub = 2;// 왼오
                } else {
                    status_sub = 1;// 오왼
                }

                target = null;
                // Mid-air, a dash with status_sub 1 sets jump_dir = dir and one with status_sub 2
                // sets jump_dir = -dir.
                if (ani_ju > 0) {
                    if (status_sub == 1) {
                        jump_dir = dir;
                    } else {
                        jump_dir = -dir;
                    }
                }
                // Only airborne dashes count. warigari turns on once both the forward and the
                // backward flag are set, in either order.
                if (z > 0) {
                    warigari_f = true;
                    if (warigari_b) {
                        warigari = true;
                    }
                }
                doAfterSetClickData();
                return;
            } else if (click_data == 11 && can_b_dash && skill_bd_time == 0) {// 뒤로 대쉬
                skill_bd_time = skill_bd_cool_time;
                ani_de = 0;
                ani_dash = ani_dash_max;
                if (dir == -1) {
                    status_sub = 1;// 오왼
                } else {
                    status_sub = 2;// 왼오
                }

                target = null;
                if (ani_ju > 0) {
                    if (status_sub == 1) {
                        jump_dir = dir;
                    } else {
                        jump_dir = -dir;
                    }
                }

                if (z > 0) {
                    warigari_b = true;
                    if (warigari_f) {
                        warigari = true;
                    }
                }
                doAfterSetClickData();
                return;
            } else if (click_data == 12 && can_jump && ani_ju == 0
                    && skill_ju_time == 0) {// 점프
                // A jump sets ani_ju to 60, which drawMove, drawAttack and attack() read, and
                // clears jump_atk. It leaps backward only if the last dash side was 2.
                skill_ju_time = skill_ju_cool_time;
                ani_ju = 60;
                jump_atk = 0;
                if (status_sub == 2) {// 뒤로뜀
                    jump_dir = -dir;
                } else {// 앞으로뜀
                    jump_dir = dir;

                }
                doAfterSetClickData();
                return;
            } else if (click_data == 2 && can_skill3
                    && skill3_time == 0
                    && (skill1_time <= skill1_cool_time - 100)
                    && skill1_time > skill1_cool_time - 130) {

                // The flag takes effect at the strike tick in doSkill. The Log.d call only writes
                // a debug line.
                skill1_gyjf = true;
                doAfterSetClickData();
                Log.d("kkk", "sk3 use when sk1");
                return;

            }
        }
        // With a victim held, key 10 faces the hero to dir 1 and key 11 to dir -1. The victim's
        // dir and stun_dir are set to the opposite side.
        if ((click_data == 10 || click_data == 11) && status == 3
                && status_skill == 2 && grab_target != null) {
            if (click_data == 10) {
                dir = 1;
                grab_target.dir = -dir;
                grab_target.stun_dir = -dir;

            } else if (click_data == 11) {
                dir = -1;
                grab_target.dir = -dir;
                grab_target.stun_dir = -dir;
            }
            doAfterSetClickData();
            return;

        }

        super.setClickData();
    }

    @Override
    public boolean statusChange() {

        // The flags below are set after the inherited status update, so whatever super assigned,
        // they end up true inside these windows.
        boolean result = super.statusChange();

        if (status == 3 && status_skill == 1) {
            // Stun immunity covers skill 1's charge from 360 down to 230, every tick of skill 2,
            // and the first 30 ticks of skill 3 for avoid.
            if (skill1_time >= skill1_cool_time - 130) {
                stun_immune = true;
            }
        }
        if (status == 3 && status_skill == 2) {
            stun_immune = true;
        }
        if (status == 3 && status_skill == 3) {
            if (skill3_time >= skill3_cool_time - 30) {
                avoid = true;
            }
        }

        return result;
    }

    @Override
    public boolean isStunImmune(GObject attacker, int atk_type, int size_type,
                                int push_air_size, int drop_size, int atk_dir) {
        // Only with the special equipment: immune to every stun type except 7, the grab type used
        // in doSkill. Without it this method grants no immunity.
        if (EqpManager.hasSpEqp(this)) {
            if (atk_type != 7) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void doWhenSkillEnd(int skill1_idx) {
        super.doWhenSkillEnd(skill1_idx);
        // Clearing the victim after the inherited cleanup keeps a stale grab_target from being
        // drawn or turned in a later skill.
        grab_target = null;
    }

}
