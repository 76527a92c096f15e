/*
 * Defines a fighter built on GAniObject with three skills: a dash strike that can chain into a
 * follow-up slash, a high leap that spawns four HeroRNBunsin copies around a target, and a third
 * skill that either hides the fighter (spawning one copy) or grabs and repeatedly strikes the
 * highest-health enemy in front or behind. doSkill applies per-tick skill effects on exact offsets
 * below each cool time. statusChange recomputes flags such as weight, avoid, hide and gravity_opt,
 * and spawns the copies once per use. The draw methods choose sprite frames from the same timers
 * and animation counters. setClickData turns click codes 10, 11 and 2 into the follow-up slash,
 * turning while grabbing, and the hide-or-grab choice, with buff 13 gating the slash and buff 18
 * the hidden state.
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
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class HeroRN extends GAniObject {
    /**
     * Static sheet index read once by the constructor, so assigning it later does not change
     * instances already built.
     */
    public static int BITMAP_IDX_H_RN;
    /**
     * Set false when a grab target is found, and true when the grab check passes with none.
     */
    boolean grap_failed; // 잡기 실패 체크

    public HeroRN() {
        this.bitmap_idx = HeroRN.BITMAP_IDX_H_RN;
        this.base_idx_in_bitmap = 0;
        this.draw_scale_type = 1;
        this.radius = 1.0f;
        this.ch_x_radius = 0.5f; // 캐릭터 이미지 비율
        this.spd = 35f;
        this.atk = 30f;
        this.def = 10f;
        this.health_max = 700f;
        this.attack_end_ani = 48;
        this.attack_time_ani = 16;
        // Must follow the health_max assignment, since it copies the value set just above.
        this.health = this.health_max;
        this.give_exp = 25;
        this.stun_down_at_idx = 16;

        // 스킬들
        this.skill1_cool_time = 210;
        this.skill2_cool_time = 960;
        this.skill3_cool_time = 300;
        // End times are counted as offsets from the cool times; statusChange later overwrites
        // skill3_end_time with 6 while hidden and 75 otherwise.
        this.skill1_end_time = 30;
        this.skill2_end_time = 30;
        this.skill3_end_time = 6;
        this.skill1_init_time = 0;
        this.skill2_init_time = 0;
        this.skill3_init_time = 120;

        this.snd_die = 41;
        this.snd_die_vol = 3;
        this.snd_win = 44;
        this.snd_win_vol = 3;
        this.snd_win_time = 0;
        this.snd_win_time_period = 5 * 60;
        this.snd_hit = 7;
        this.snd_hit_vol = 2;
        this.energy_w = 1.5f;
    }

    /**
     * States: 0 none; 1 after the skill 1 strike lands in doSkill; 2 after a direction press
     * (click 10 or 11) in state 1, which enables the slashes in attack, the extra speed in
     * realMove and frames 50-51 in drawMove. statusChange drops it to 0 once buff 13 is gone.
     */
    public int can_sk1_1 = 0; // 계속 베기 가능 여부
    /**
     * Records the facing at the moment the skill 1 strike lands.
     */
    int can_sk1_1_dir = 1;
    /**
     * Objects already hit by the follow-up slash; doSkill clears it when skill 1 strikes, so each
     * object takes at most one follow-up hit per use.
     */
    public ArrayList<GObject> skill1_attacked = new ArrayList<>();
    /**
     * Accumulates attack speed during a jump until it reaches 20, then bumps jump_atk.
     */
    float jump_atk_ani2 = 0;

    @Override
    public void attack() {
        // Applies only while status is 2 and ani_ju lies strictly between 10 and 40. With jump_atk
        // already positive the accumulator is held at 0. At 0 it gains getRealAtkSpd per call, so
        // jump_atk rises after 20 calls at speed 1.0 and after 8 at speed 2.5.
        if (status == 2 && ani_ju > 10 && ani_ju < 40) {
            if (this.jump_atk > 0) {
                this.jump_atk_ani2 = 0;
            } else if (this.jump_atk == 0) {
                this.jump_atk_ani2 += this.getRealAtkSpd();
                if (this.jump_atk_ani2 >= 20) {
                    this.jump_atk++;
                    this.jump_atk_ani2 = 0;
                }

            }
        }

        // The follow-up slash runs on every attack call while can_sk1_1 is 2, scanning a range
        // placed ch_x_radius ahead of the hero at y plus z plus radius.
        if (this.can_sk1_1 == 2) {
            // 스킬1 : 계속 베기
            {
                boolean melee_atk_succ = false;
                float atk_range_rate = 1.0f;
                ArrayList<GObject> objs = mRenderer.objectController.getAllInRange(this.x + ch_x_radius * atk_range_rate * this.dir, ch_x_radius * 1.0f * 4.0f, this.y + this.z + radius, radius * 1.8f, team);
                for (GObject o : objs) {
                    // The contains check allows each object one hit until doSkill clears the list.
                    if (!this.skill1_attacked.contains(o)) {
                        int rst = DmgCalculator.giveDamage(this, o, 1.5f, 0, this.dir, 0, 0);
                        // A result of 1 adds a stun. Any result other than 4 counts as landing,
                        // and atkSuccess and the hit sound then fire once per call, not once per
                        // target.
                        if (rst == 1) {
                            StunManager.setStun(this, o, 5, 2, 0, this.dir, 90);
                        }
                        if (rst != 4) {
                            melee_atk_succ = true;
                        }
                        skill1_attacked.add(o);
                    }
                }
                if (melee_atk_succ) {
                    DmgCalculator.atkSuccess(this);
                    SoundManager.sound(7, 2);
                }
            }
        }

        // The base attack logic runs after the slash, so both apply in the same call.
        super.attack();
    }

    @Override
    public void drawNormal(float[] mvpmat, Drawer drawer) {
        {
            // Ping-pong idle cycle: f steps through 0 to 5, one step per 8 ani values, and 4 and 5
            // map to 6 minus f. The frames therefore run base+0, 1, 2, 3, 2, 1 and loop without
            // jumping from 3 back to 0.
            int f = (ani / 8) % 6;
            if (f < 4) {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + f, this.draw_scale_type, 0);
            } else {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 6 - f, this.draw_scale_type, 0);
            }
        }
    }

    @Override
    public void realMove() {
        // The target x is built up in mv and applied once through moveToTx. With getRealSpd 35 the
        // unit step is 3.5. A status_sub 1 dash adds 3.5*dir*2.5 = 8.75, plus 0.42 while can_sk1_1
        // is 2. Under buff 13 it adds 3.5*2.5*1.2 = 10.5 and leaves out the slash bonus.
        // status_sub 2 uses the same sizes with a negative sign, moving against dir.
        boolean has_buff_13 = Buff.hasBuff(this, 13);
        float mv = this.x;
        if (this.status_sub == 1) {
            if (!has_buff_13) {
                float dm = 2.5f;
                if (this.can_sk1_1 == 2) {
                    float sub3 = 0.12f;
                    mv += (this.getRealSpd() / 10f) * this.dir * sub3;
                }
                mv += (this.getRealSpd() / 10f) * this.dir * dm;
            } else {
                float dm = 2.5f;
                mv += (this.getRealSpd() / 10f) * this.dir * dm * 1.2f;
            }
        } else if (this.status_sub == 2) {
            if (!has_buff_13) {
                float dm = -2.5f;
                if (this.can_sk1_1 == 2) {
                    float sub3 = -0.12f;
                    mv += (this.getRealSpd() / 10f) * this.dir * sub3;
                }
                mv += (this.getRealSpd() / 10f) * this.dir * dm;
            } else {
                float dm = -2.5f;
                mv += (this.getRealSpd() / 10f) * this.dir * dm * 1.2f;
            }
        } else if (ani_ju > 0) { // 점프 중
            // A jump moves along jump_dir instead of dir, so turning mid-air does not change the
            // drift.
            if (this.ani_ju > 0) {
                mv += (this.getRealSpd() / 10f) * this.jump_dir;
            }
        } else { // 그냥 걷기
            // Plain walking adds one unit step in dir unless move_stop is set.
            if (!move_stop) {
                mv += (this.getRealSpd() / 10f) * this.dir;
            }
        }
        this.moveToTx(mv);
    }

    /**
     * Reused by drawSkill for the held target's rectangle instead of allocating one per frame.
     */
    RectF rect3 = new RectF();

    @Override
    public void drawMove(float[] mvpmat, Drawer drawer) {
        // Walking uses the drawNormal ping-pong offset by 4, giving frames 4, 5, 6, 7, 6, 5.
        if (this.status_sub == 0 && ani_ju == 0) {
            int f = (ani / 8) % 6;
            if (f < 4) {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 4 + f, this.draw_scale_type, 0);
            } else {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 4 + 6 - f, this.draw_scale_type, 0);
            }
        } else if (this.status_sub == 1) {
            // While the follow-up slash is active, both dash directions show frames 50 and 51,
            // alternating every 4 ani values. Otherwise a dash alternates every 6 ani_dash values:
            // 62-63 for status_sub 1 and 54-55 for status_sub 2.
            if (this.can_sk1_1 == 2) {
                int f = (ani / 4) % 2;
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 50 + f, this.draw_scale_type, 0);
            } else {
                int f = (ani_dash / 6) % 2;
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 62 + f, this.draw_scale_type, 0);
            }
        } else if (this.status_sub == 2) {
            if (this.can_sk1_1 == 2) {
                int f = (ani / 4) % 2;
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 50 + f, this.draw_scale_type, 0);
            } else {
                int f = (ani_dash / 6) % 2;
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 54 + f, this.draw_scale_type, 0);
            }
        } else {
            // Jump frames: 28 while ani_ju is 45 or more, 29 from 15 to 44, and 28 again below 15.
            if (ani_ju > 0) {
                if (ani_ju >= 45) { // 1 프레임 내려가기
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 28, this.draw_scale_type, 0);
                } else if (ani_ju >= 15) { // 2 프레임 내려가기
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 29, this.draw_scale_type, 0);
                } else { // 지면에서
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 28, this.draw_scale_type, 0);
                }
            }
        }
    }

    @Override
    public void drawAttack(float[] mvpmat, Drawer drawer) {
        // Both windows shrink when attack speed exceeds 1, becoming 4 and 8 at speed 1.5 after int
        // truncation. With jump_atk_ani 40 at speed 1, frame 30 shows while ani_ju is 34 or more
        // and frame 31 from 28 to 33; after that the regular jump frames apply.
        if (this.ani_ju > 0) {
            // 점프 중
            int ani_ju_atk_range = 6;
            int ani_ju_atk_range2 = 12;
            // 실제 공격 속도에 따른 범위 연산
            if (this.getRealAtkSpd() > 1f) {
                ani_ju_atk_range = (int) (ani_ju_atk_range / this.getRealAtkSpd());
                ani_ju_atk_range2 = (int) (ani_ju_atk_range2 / this.getRealAtkSpd());
            }
            if (this.jump_atk_ani > 0 && this.ani_ju >= this.jump_atk_ani - ani_ju_atk_range) { // 어퍼
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 30, this.draw_scale_type, 0);
            } else if (this.jump_atk_ani > 0 && this.ani_ju >= this.jump_atk_ani - ani_ju_atk_range2) { // 어퍼2
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 31, this.draw_scale_type, 0);
            } else if (this.ani_ju >= 45) { // 1 프레임 내려가기
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 28, this.draw_scale_type, 0);
            } else if (this.ani_ju >= 15) { // 2 프레임 내려가기
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 29, this.draw_scale_type, 0);
            } else { // 지면에서
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 28, this.draw_scale_type, 0);
            }
        } else {
            // Ground attacks step through frames at ani thresholds 16, 22, 28 and 34. Type 0 uses
            // 8 to 11 and then 15; other types use 12 to 15 and hold 15.
            if (this.atk_ani_type == 0) { // 기본 공격
                if (this.ani < 16) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 8, this.draw_scale_type, 0);
                } else if (this.ani < 22) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 9, this.draw_scale_type, 0);
                } else if (this.ani < 28) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 10, this.draw_scale_type, 0);
                } else if (this.ani < 34) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 11, this.draw_scale_type, 0);
                } else {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 15, this.draw_scale_type, 0);
                }
            } else {
                if (this.ani < 16) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 12, this.draw_scale_type, 0);
                } else if (this.ani < 22) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 13, this.draw_scale_type, 0);
                } else if (this.ani < 28) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 14, this.draw_scale_type, 0);
                } else if (this.ani < 34) {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 15, this.draw_scale_type, 0);
                } else {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 15, this.draw_scale_type, 0);
                }
            }
        }
    }

    @Override
    public void drawSkill(float[] mvpmat, Drawer drawer, int program, int cur_pass) {
        // With skill1_cool_time 210, frame 56 shows while skill1_time is above 190, then 57 for
        // 187-190, 58 for 183-186, and 59 below that. The doSkill strike happens exactly at 190.
        if (this.status_skill == 1) {
            if (this.skill1_time > this.skill1_cool_time - 20) {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 56, this.draw_scale_type, 0);
            } else if (this.skill1_time > this.skill1_cool_time - 24) {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 57, this.draw_scale_type, 0);
            } else if (this.skill1_time > this.skill1_cool_time - 28) {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 58, this.draw_scale_type, 0);
            } else {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 59, this.draw_scale_type, 0);
            }
        } else if (this.status_skill == 2) {
            // Skill 2 shows frame 28 within 15 of the cool time, while doSkill raises z. It shows
            // frame 32 for the next 5, then 28 again.
            if (this.skill2_time > this.skill2_cool_time - 15) {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 28, this.draw_scale_type, 0);
            } else if (this.skill2_time > this.skill2_cool_time - 20) { // 뒤로 날라감
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 32, this.draw_scale_type, 0);
            } else {
                drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 28, this.draw_scale_type, 0);
            }
        } else if (this.status_skill == 3) { // 잡기
            if (sk3_hide) {
                // In hidden mode, skill 3 draws only the idle cycle.
                this.drawNormal(mvpmat, drawer);
            } else {
                // With skill3_cool_time 300, frame 40 shows above 288. From 244 to 288, e = 288 -
                // skill3_time picks frames by e % 9: the first 9-value cycle uses 41, 42, 43, 44,
                // 45, and later cycles use 46-49 and then 42, 43, 44, 45. The doSkill damage ticks
                // fall at e = 6, 15, 24, 33 and 42, all with e % 9 of 6, frame 43.
                if (this.skill3_time > skill3_cool_time - 12) { // 잡기
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 40, this.draw_scale_type, 0);
                } else if (this.skill3_time > skill3_cool_time - 12 - 45) { // 잡기 진행중
                    int rel_time = (skill3_cool_time - 12 - this.skill3_time) % 9;
                    int drw_img = 45;
                    if (skill3_cool_time - 12 - this.skill3_time < 9) { // 첫프레임
                        if (rel_time < 3) {
                            drw_img = 41;
                        } else if (rel_time < 6) {
                            drw_img = 42;
                        } else if (rel_time < 7) {
                            drw_img = 43;
                        } else if (rel_time < 8) {
                            drw_img = 44;
                        }
                    } else {
                        if (rel_time < 1) {
                            drw_img = 46;
                        } else if (rel_time < 2) {
                            drw_img = 47;
                        } else if (rel_time < 3) {
                            drw_img = 48;
                        } else if (rel_time < 4) {
                            drw_img = 49;
                        } else if (rel_time < 6) {
                            drw_img = 42;
                        } else if (rel_time < 7) {
                            drw_img = 43;
                        } else if (rel_time < 8) {
                            drw_img = 44;
                        }
                    }
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + drw_img, this.draw_scale_type, 0);
                } else {
                    drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 40, this.draw_scale_type, 0);
                }
                setShadowPre();
                // The held object is drawn from its own sheet at its stun_at_idx frame while
                // skill3_time is above the cool time minus 59. Its rectangle starts ch_x_radius
                // opposite the facing from this hero's centre, extends by the target's width in
                // the facing direction, and extends by its height from this hero's bottom.
                if (this.grab_target != null) {
                    if (this.skill3_time > skill3_cool_time - 59) {
                        rect3.right = this.rect2.centerX() + this.dir * ch_x_radius * -1.0f;
                        rect3.left = rect3.right + this.dir * Math.abs(this.grab_target.rect2.width());
                        rect3.bottom = this.rect2.bottom;
                        rect3.top = rect3.bottom + Math.abs(this.grab_target.rect2.height());
                        // drawer.t_obj is switched to the held object for this one call and set
                        // back to this afterwards, so any later draw in the pass sees this hero
                        // again.
                        drawer.t_obj = this.grab_target;
                        drawer.drawBitmap(rect3, this.grab_target.alpha4, mvpmat, RiGraphicTools.sp_Image, this.grab_target.bitmap_idx, this.grab_target.base_idx_in_bitmap + this.grab_target.stun_at_idx, this.grab_target.draw_scale_type, 0);
                        drawer.t_obj = this;
                    }
                }
            }
        }
    }

    @Override
    public void drawLevelUp(float[] mvpmat, Drawer drawer) {
        // Level-up and win both alternate frames 24 and 25, every 30 ani values here and every 12
        // in drawWin.
        int f = (ani / 30) % 2;
        drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 24 + f, this.draw_scale_type, 0);
    }

    @Override
    public void drawWin(float[] mvpmat, Drawer drawer) {
        int f = (ani / 12) % 2;
        drawer.drawBitmap(this.rect2, this.alpha4, mvpmat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + 24 + f, this.draw_scale_type, 0);
    }

    /**
     * Chosen when skill 3 is triggered by click_data 2: true means this use hides and spawns one
     * copy, false means it grabs. doSkill, drawSkill, statusChange and doWhenSkillEnd all branch
     * on it.
     */
    boolean sk3_hide = false;

    @Override
    public boolean doSkill() {
        if (this.status_skill == 1) {
            // 달려가서 공격
            if (this.skill1_time == this.skill1_cool_time - 20) {
                // The whole strike happens on the single tick where skill1_time equals the cool
                // time minus 20, and it first resets the follow-up state and its hit list.
                this.can_sk1_1 = 0;
                this.skill1_attacked.clear();
                SoundManager.sound(70, 4);
                float mv = this.x;

                // 상대 찾자.
                if (this.target == null) {
                    // An existing target is kept; otherwise the nearest one counts only if it is
                    // within 4 tiles. The hero then moves half a tile to the negative-x side of
                    // the target when target.dir is 1, to the positive side otherwise, or 2 tiles
                    // ahead when there is no target.
                    this.target = mRenderer.objectController.findTargetNearestFrom(this.x, this.y, this.z, this.team);
                    if (this.target != null) {
                        float dis_target = mRenderer.objectController.getDistance(this.target, this.x, this.y, this.z);
                        if (dis_target > mRenderer.mTileWidth * 4) {
                            this.target = null;
                        }
                    }
                }
                if (target != null) {
                    if (target.dir == 1) {
                        mv = target.x - mRenderer.mTileWidth / 2; // 타겟 바로 앞에서 멈춤.
                    } else {
                        mv = target.x + mRenderer.mTileWidth / 2; // 타겟 바로 앞에서 멈춤.
                    }
                } else {
                    mv = this.x + this.dir * mRenderer.mTileWidth * 2; // 적이 없으면 그냥 2타일 나감
                }
                moveToTx(mv, true, false);

                if (target != null) {
                    this.dir = target.dir;
                    // When the hero and target end on the same x at the sx or ex bound, the target
                    // is moved one unit inward.
                    if (target.x == this.x) {
                        // 같은 위치인 경우.
                        if (target.x == mRenderer.sx) {
                            target.x = target.x + 1;
                        }
                        if (target.x == mRenderer.ex) {
                            target.x = target.x - 1;
                        }
                    }
                }

                boolean atk_succ = false;
                // The strike range is checked ahead first; only if that is empty is it checked
                // behind, and the hero turns when the rear range holds something.
                ArrayList<GObject> objs = mRenderer.objectController.getAllInRange(this.x + ch_x_radius * 1.0f * this.dir, ch_x_radius * 1.0f * 2.0f, this.y + this.z + radius, radius * 1.8f, team);
                if (objs.size() == 0) {
                    objs = mRenderer.objectController.getAllInRange(this.x + ch_x_radius * 1.0f * -this.dir, ch_x_radius * 1.0f * 2.0f, this.y + this.z + radius, radius * 1.8f, team);
                    if (objs.size() != 0) {
                        this.dir = -this.dir;
                    }
                }
                for (GObject o : objs) {
                    int rst = DmgCalculator.giveDamage(this, o, 2f, 0, this.dir, 2, 0);
                    if (rst == 1) {
                        StunManager.setStun(this, o, 1, 0, 0, this.dir, 60);
                    }
                    if (rst != 4) {
                        atk_succ = true;
                    }
                }
                // A landed strike sets can_sk1_1 to 1 and adds buff 13. statusChange uses that
                // buff to widen MELEE_ATK_RANGE_PLUS and keep the follow-up alive; a miss calls
                // atkFail instead.
                if (atk_succ) {
                    DmgCalculator.atkSuccess(this);
                    SoundManager.count_at_one_frame = 0;
                    SoundManager.sound(7, 3);
                    this.can_sk1_1 = 1;
                    this.can_sk1_1_dir = this.dir;
                    BuffFactory.addBuff(this, 13, 75, 0, 1);
                } else {
                    DmgCalculator.atkFail(this);
                }
            }
        } else if (this.status_skill == 2) {
            if (this.skill2_time == this.skill2_cool_time - 1) {
                SoundManager.sound(243, 3);
            }
            // Skill 2 plays its sound once at the cool time minus 1. Each call within 15 of the
            // cool time raises z by 2.5 unit widths, over the same span in which statusChange sets
            // gravity_opt to 1.
            if (this.skill2_time >= this.skill2_cool_time - 15) {
                // 높이 점프
                this.z += mRenderer.mUnitWidth * 2.5f;
            }
        } else if (this.status_skill == 3) {
            // 잡기
            if (sk3_hide) {
                // Hidden mode only adds effect 7 and a sound at this tick; the copy is spawned in
                // statusChange.
                if (this.skill3_time == this.skill3_cool_time - 1) {
                    EffectFactory.addEff(7, this.rect2.centerX(), this.rect2.centerY(), this.z, 1, this);
                    SoundManager.sound(16, 2);
                }
            } else {
                // Any hidden state ends first. The grab range, 1.2 times ch_x_radius, is checked
                // ahead and then behind with a turn. Candidates that are stun-immune or have avoid
                // or stun_immune set are skipped, and the highest health wins. Ties keep the first
                // one found, and a candidate with health of 0 or less is never picked, since the
                // comparison starts at 0.
                if (this.skill3_time == this.skill3_cool_time - 1) {
                    removeHide();

                    float atk_range_rate = 1.2f;
                    List objs = mRenderer.objectController.getObjsInRangeForGrab(this.x + ch_x_radius * atk_range_rate * this.dir, ch_x_radius * atk_range_rate, this.y + this.z + radius, radius * 1.8f, team, false);
                    if (objs.size() == 0) {
                        objs = mRenderer.objectController.getObjsInRangeForGrab(this.x + ch_x_radius * atk_range_rate * -this.dir, ch_x_radius * atk_range_rate, this.y + this.z + radius, radius * 1.8f, team, false);
                        if (objs.size() != 0) {
                            this.dir = -this.dir;
                        }
                    }
                    GObject target = null; // 체력 가장 높은 녀석
                    float health_max = 0;
                    for (GObject o : (List<GObject>) objs) {
                        if (o.isStunImmune(this, 7, 3, 0, 0, 0)) {
                            continue;
                        }
                        if (o.avoid) {
                            continue;
                        }
                        if (o.stun_immune) {
                            continue;
                        }
                        if (o.health > health_max) {
                            target = o;
                            health_max = o.health;
                        }
                    }
                    // The held object is placed 15 unit widths ahead, clamped to sx..ex at this
                    // hero's z, and then stunned with type 7.
                    if (target != null) {
                        this.grab_target = (GAniObject) target;
                        this.grab_target.x = this.x + this.dir * mRenderer.mUnitWidth * 15f;
                        if (this.grab_target.x > mRenderer.ex) {
                            this.grab_target.x = mRenderer.ex;
                        }
                        if (this.grab_target.x < mRenderer.sx) {
                            this.grab_target.x = mRenderer.sx;
                        }
                        this.grab_target.z = this.z;
                        grap_failed = false;
                        StunManager.setStun(this, this.grab_target, 7, 3, 0, this.dir, 0);
                    }
                }
                // If there is still no target at the cool time minus 12, skill3_time jumps to the
                // cool time minus skill3_end_time and atkFail is called. Outside hide that gives
                // 300 - 75 = 225.
                if (this.skill3_time == this.skill3_cool_time - 12) {
                    if (this.grab_target == null) {// 잡지를 못함.
                        this.skill3_time = this.skill3_cool_time - this.skill3_end_time;
                        grap_failed = true;
                        DmgCalculator.atkFail(this);
                    }
                }
                // Five damage ticks, 9 apart, at the cool time minus 18, 27, 36, 45 and 54, which
                // is 282, 273, 264, 255 and 246 for a cool time of 300.
                if (this.skill3_time == this.skill3_cool_time - 12 - 6 ||
                        this.skill3_time == this.skill3_cool_time - 12 - 6 - 9 ||
                        this.skill3_time == this.skill3_cool_time - 12 - 6 - 18 ||
                        this.skill3_time == this.skill3_cool_time - 12 - 6 - 27 ||
                        this.skill3_time == this.skill3_cool_time - 12 - 6 - 36) {
                    if (this.grab_target != null) {
                        int ingnor_dmg = 0;
                        // Only the last tick passes 32 as the ignore argument to giveDamage, and
                        // only against an object that is not a hero object and for which
                        // GameObjPut.isBoss returns 0; every other hit passes 0.
                        if (!ObjectController.isHeroObj(this.grab_target)) {
                            if (GameObjPut.isBoss(this.grab_target.type,
                                    GlobalValues.selected_difficulty,
                                    GlobalValues.selected_chapter,
                                    GlobalValues.selected_stage) == 0) {
                                if (this.skill3_time == this.skill3_cool_time - 12 - 6 - 36) {
                                    ingnor_dmg = 32;
                                }
                            }
                        }
                        int rst = DmgCalculator.giveDamage(this, this.grab_target, 2.0f, 0, this.dir, ingnor_dmg, 0);
                        // Results 1 and 2 count as success, and result 2 also clears the target's
                        // will_die flag.
                        if (rst == 1 || rst == 2) {
                            DmgCalculator.atkSuccess(this);
                        }
                        if (rst == 2) {
                            this.grab_target.will_die = false;
                        }
                        SoundManager.sound(7, 3);
                    }
                }
            }
        }
        // Returns true on every path.
        return true;
    }

    @Override
    public boolean move() {
        return super.move();
    }

    @Override
    public boolean canSkill(int key_event) {
        // While grabbing with a target, click codes 10 and 11 are accepted even if the base rules
        // would refuse them, so setClickData can turn the pair.
        if (key_event == 10 || key_event == 11) {
            if (this.status == 3 && this.status_skill == 3 && this.grab_target != null) {
                return true;
            }
        }
        return super.canSkill(key_event);
    }

    @Override
    public void setClickData() {
        // With click_data 0 and hasSpEqp true, every HeroRNBunsin child whose status is 0, 1 or 2
        // has its click_data and skill1_time2 reset to 0.
        if (this.click_data == 0) {
            if (EqpManager.hasSpEqp(this)) {
                ArrayList<GObject> chl = mRenderer.objectController.getChildren(this);
                for (GObject o : chl) {
                    if (o instanceof HeroRNBunsin) {
                        if (o.status == 0 || o.status == 2 || o.status == 1) {
                            HeroRNBunsin ch = (HeroRNBunsin) o;
                            ch.click_data = 0;
                            ch.skill1_time2 = 0;
                        }
                    }
                }
            }
        }
        // During a grab, 10 sets dir to 1 and 11 sets it to -1, and the held object's dir and
        // stun_dir take the opposite sign. The method then returns after doAfterSetClickData,
        // skipping the handling below and super.setClickData.
        if (this.click_data == 10 || this.click_data == 11) {
            if (this.status == 3 && this.status_skill == 3 && this.grab_target != null) {
                if (this.click_data == 10) {
                    this.dir = 1;
                    this.grab_target.dir = -this.dir;
                    this.grab_target.stun_dir = -this.dir;
                } else if (this.click_data == 11) {
                    this.dir = -1;
                    this.grab_target.dir = -this.dir;
                    this.grab_target.stun_dir = -this.dir;
                }
                this.doAfterSetClickData();
                return;
            }
        }
        // Skill 3 toggles on the same input when skill3_time2 is 0: if buff 18 is already present
        // it picks the grab, otherwise hiding starts now.
        if (this.click_data == 2) {
            if (skill3_time2 == 0) {
                if (Buff.hasBuff(this, 18)) {
                    sk3_hide = false;
                } else {
                    sk3_hide = true;
                    startHide();
                }
            }
        }
        // Order matters here: the reset from 2 to 0 runs before the promotion from 1 to 2. A
        // direction press in state 1 therefore starts the follow-up slash and turns the hero,
        // while a press in state 2 ends it instead of re-arming it.
        if (this.click_data == 10 ||
                this.click_data == 11) {
            if (can_sk1_1 == 2) {
                can_sk1_1 = 0;
            }
        }
        if (this.click_data == 10 ||
                this.click_data == 11) {
            if (can_sk1_1 == 1) {
                if (this.click_data == 10) {
                    can_sk1_1 = 2;
                    Log.d("kkk", "ok fd - sk1_1 = 2");
                    this.dir = 1;
                } else if (this.click_data == 11) {
                    can_sk1_1 = 2;
                    Log.d("kkk", "ok fd - sk1_1 = 2");
                    this.dir = -1;
                }
            }
        }
        super.setClickData();
    }


    @Override
    public void getDamage(float damage) {
        // Taking damage ends hiding through removeHide, as tryAttack does.
        super.getDamage(damage);

        removeHide();
    }

    /**
     * Does nothing without buff 18. Otherwise each type-18 buff's time is set to its life_time,
     * and every child of type 1009 flagged sk1_bunsin gets life_time 0.
     */
    void removeHide() {
        if (Buff.hasBuff(this, 18)) {
            ArrayList<Buff> buffs = this.buffs;
            for (Buff b : buffs) {
                if (b.type == 18) {
                    b.time = b.life_time;
                }
            }
            ArrayList<GObject> chl = mRenderer.objectController.getChildren(this);
            for (GObject o : chl) {
                if (o.type == 1009) {
                    HeroRNBunsin ch = (HeroRNBunsin) o;
                    if (ch.sk1_bunsin) {
                        ch.life_time = 0;
                    }
                }
            }
        }
    }

    /**
     * Adds buff 18 with a length of 4*60, then clears target on every object and missile currently
     * aimed at this hero.
     */
    void startHide() {
        BuffFactory.addBuff(this, 18, 4 * 60, 0, 1);
        // 기존에 공격에 주지 않는다. 기존 알던 타겟들을 탐색 실패로~
        ArrayList<GObject> objs = mRenderer.objectController.objs;
        for (GObject o : objs) {
            if (o.target == this) {
                o.target = null;
            }
        }
        ArrayList<GMissile> misses = mRenderer.objectController.missiles;
        for (GMissile m : misses) {
            if (m.target == this) {
                m.target = null;
            }
        }
    }

    /**
     * A hidden use resets both skill-3 timers to 0, the value setClickData checks, so skill 3 can
     * start again at once; a grab use sets them to the cool time. grab_target is cleared either
     * way.
     */
    @Override
    public void doWhenSkillEnd(int skill_idx) {
        if (skill_idx == 3) {
            if (sk3_hide) { // 변신 - 연속해서 쓸 수 있습니다.
                this.skill3_time2 = 0;
                this.skill3_time = 0;
            } else {
                this.skill3_time2 = this.skill3_cool_time;
                this.skill3_time = this.skill3_cool_time;
            }
            grab_target = null; // 잡지 않은 상태
        }
    }

    @Override
    public void tryAttack() {
        super.tryAttack();
        // Attacking also ends hiding, after the base attempt runs.
        removeHide();
    }

    @Override
    public boolean statusChange() {
        // The base update runs first, then weight is reset to 1 on each call and only the branches
        // below lower it to 0. avoid is raised while skill1_time is within 20 of skill1_cool_time.
        boolean ret = super.statusChange();
        this.weight = 1f;

        if (status == 3) {
            if (status_skill == 1) {
                if (skill1_time >= skill1_cool_time - 20) {
                    this.avoid = true; // 회피
                }
            }
        }

        // Buff 18 drives hidden mode: hide follows it, avoid is raised while the buff's time is
        // under 60, and skill3_end_time and ani_dash_max switch between 6 and 30 while hidden and
        // 75 and 20 otherwise.
        if (Buff.hasBuff(this, 18)) {
            ArrayList<Buff> buffs = this.buffs;
            for (Buff b : buffs) {
                if (b.type == 18) {
                    if (b.time < 60) {
                        this.avoid = true; // 회피
                    }
                }
            }
            this.weight = 0f; // 안밀림.
            this.hide = true;
            this.alpha_override = 10018;
            skill3_end_time = 6;
            ani_dash_max = 30;
        } else {
            // On the first update after buff 18 is gone, unless skill 3 is running, both skill-3
            // timers are set to the cool time. setClickData then will not start skill 3 until
            // skill3_time2 returns to 0.
            if (this.hide) {
                if (status != 3 || status_skill != 3) {
                    this.skill3_time2 = this.skill3_cool_time;
                    this.skill3_time = this.skill3_cool_time;
                }
            }
            this.hide = false;
            this.alpha_override = 0;
            skill3_end_time = 75;
            ani_dash_max = 20;
        }

        // 잡기 중 스턴 면역
        if (this.status == 3 && this.status_skill == 3) {
            // Stun immunity is raised only for a grab, not for the hidden form.
            if (!hide) {
                this.stun_immune = true;
            }
        }

        // 미 니 언
        if (this.status == 3 && this.status_skill == 3 && this.skill3_time <= this.skill3_cool_time - 1 && !sk3_done && sk3_hide) {
            // Hidden skill 3 spawns one copy 10 unit widths above the hero, with sk1_bunsin set
            // and life_time 4*60. sk3_done is then set, so this runs once while it stays true.
            // Outside boss mode the copy gets half the real attack, half the real max health and 0
            // exp.
            int atk = (int) (getRealAtk() / 2f);
            GObject child = ObjectFactory.makeObj(1009, x, y, z + mRenderer.mUnitWidth * 10f, this.team, this.dir, 0, 0, false, mRenderer);
            child.base_line = this.base_line;
            child.org_line = this.org_line;
            child.dir = dir;
            child.is_hero = false;
            child.parent = this;
            mRenderer.objectController.addGObjectInGame(child);
            child.status = 0;
            HeroRNBunsin ch = (HeroRNBunsin) child;
            ch.life_time = 4 * 60;
            ch.sk1_bunsin = true;
            if (!this.is_boss) {
                child.atk = atk;
                child.health_max = this.getRealHealthMax() * 0.5f;
                child.health = child.health_max;
                child.exp = 0; // 경험치 주지 않음.
            }
            sk3_done = true;
        }

        // 비행 하기.
        if (this.status == 3 && this.status_skill == 2 && skill2_time > skill2_cool_time - 20) {
            // gravity_opt is 1, with avoid set, while skill2_time is within 20 of the cool time,
            // and 0 otherwise.
            this.gravity_opt = 1;
            this.avoid = true;
        } else {
            this.gravity_opt = 0;
        }
        // Once skill2_time is at or below the cool time minus 15, four copies are made, once per
        // sk2_done. Each starts at the hero's position with tx set 2 and 1 tiles either side of
        // the target: with target.x 100 and mTileWidth 10, tx is 80, 90, 110 and 120. They start
        // in status 3, skill 3, with skill3_time at its cool time, and outside boss mode each gets
        // half attack and 15 percent of max health. With no target, none are made but sk2_done is
        // still set.
        if (this.status == 3 && this.status_skill == 2 && this.skill2_time <= this.skill2_cool_time - 15 && !sk2_done) {
            int atk = (int) (getRealAtk() / 2f);
            GObject target = this.target;
            if (target == null) {
                target = mRenderer.objectController.findTargetNearestFrom2(this.x, this.y, this.z, this.team);
            }
            if (target != null) {
                float[] positions = new float[]{-2, -1, 1, 2};
                for (int i = 0; i < positions.length; i++) {
                    // This local x shadows the field, so this.x below still refers to the hero.
                    float x = target.x + positions[i] * mRenderer.mTileWidth;
                    GObject child = ObjectFactory.makeObj(1009, this.x, this.y, this.z, this.team, this.dir, 0, 0, false, mRenderer);
                    HeroRNBunsin ch = (HeroRNBunsin) child;
                    ch.tx = x;
                    ch.ty = target.y;
                    ch.tz = target.z;
                    child.base_line = this.base_line;
                    child.org_line = this.org_line;
                    child.dir = dir;
                    child.is_hero = false;
                    child.parent = this;
                    mRenderer.objectController.addGObjectInGame(child);
                    child.status = 3;
                    child.status_skill = 3;
                    child.skill3_time = child.skill3_cool_time;
                    if (!this.is_boss) {
                        child.atk = atk;
                        child.health_max = this.getRealHealthMax() * 0.15f;
                        child.health = child.health_max;
                        child.exp = 0; // 경험치 주지 않음.
                    }
                }
            }
            sk2_done = true;
        }

        // Buff 13 widens MELEE_ATK_RANGE_PLUS from 6 to 15, and losing it also ends any follow-up
        // slash state.
        if (Buff.hasBuff(this, 13)) {
            MELEE_ATK_RANGE_PLUS = 15;
        } else {
            MELEE_ATK_RANGE_PLUS = 6;
            if (can_sk1_1 != 0) {
                can_sk1_1 = 0;
            }
        }

        // While dashing under buff 13, weight is 0 and avoid is set.
        if (Buff.hasBuff(this, 13)) {
            if (ani_dash > 0) {
                this.weight = 0f; // 안밀림.
                this.avoid = true; // 회피
            }
        }
        return ret;
    }
}
