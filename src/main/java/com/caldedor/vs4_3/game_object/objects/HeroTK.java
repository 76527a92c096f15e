/*
 * A playable hero, built on GAniObject, with its stats, a ground and airborne basic attack, three
 * timed skills and the sprite-frame choice for each state. Skill timers start at their cool time,
 * so `cool_time - 1` is a skill's first step; statusChange, move, canSkill and doSkill all compare
 * against offsets from the cool time to pick gravity, hit windows, missile steps and frames.
 * Skills 1 and 2 step the hero along five-int rows of a move table. At skill 1 and 2 starts,
 * doBeforeJumpStart swaps skill3_time2 for an air-only skill 3 timer, and doWhenLandAfterJump
 * swaps it back and resets the skill 2 chain count. During skill 3 cast from the ground,
 * setClickData lets the hero dash or jump out of the skill.
 */
package com.caldedor.vs4_3.game_object.objects;

import android.util.Log;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

/**
 * Frame numbers passed to drawBitmap are offsets from base_idx_in_bitmap inside the sheet at
 * bitmap_idx.
 */
public class HeroTK extends GAniObject {
    /**
     * The constructor copies this into bitmap_idx, so an instance keeps whatever value it held
     * when it was created.
     */
    public static int BITMAP_IDX_H_TK;
    /**
     * Skill 1 path, five ints per step, with 60 rows to match skill1_end_time. doSkill reads only
     * column 0 (a flag) and column 1 (a horizontal step). Rows 13 to 32 carry step 8, which is 20
     * rows, the same count as the 20-step hit window in doSkill.
     */
    static final int[] skill1_move_data = {1, 0, 0, 3, 0,
            1, 0, 0, 3, 0,
            1, 0, 0, 2, 0,
            1, 0, 0, 2, 0,
            1, 0, 0, 2, 0,
            1, 0, 0, 2, 0,
            1, 0, 0, 1, 0,
            1, 0, 0, 1, 0,
            1, 0, 0, 1, 0,
            1, 0, 0, 1, 0,
            1, 0, 0, 0, 0,
            1, 0, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, 8, 0, 0, 0,
            1, -1, 0, 4, 0,
            1, -1, 0, 4, 0,
            1, -1, 0, 4, 0,
            1, -1, 0, 4, 0,
            1, -2, 0, 3, 0,
            1, -2, 0, 3, 0,
            1, -2, 0, 3, 0,
            1, -2, 0, 3, 0,
            1, -3, 0, 2, 0,
            1, -3, 0, 2, 0,
            1, -3, 0, 2, 0,
            1, -3, 0, 2, 0,
            1, -4, 0, 1, 0,
            1, -4, 0, 1, 0,
            1, -4, 0, 1, 0,
            1, -4, 0, 1, 0,
            1, -3, 0, 0, 0,
            1, -3, 0, 0, 0,
            1, -3, 0, 0, 0,
            1, -3, 0, 0, 0,
            1, -2, 0, 0, 0,
            1, -2, 0, 0, 0,
            1, -2, 0, 0, 0,
            1, -2, 0, 0, 0,
            1, -1, 0, 0, 0,
            1, -1, 0, 0, 0,
            1, -1, 0, 0, 0,
            1, -1, 0, 0, 0,
    };
    /**
     * Skill 2 path in the same five-int layout, with 20 rows. Its column 1 steps fall 4, 3, 2, 1,
     * 0.
     */
    static final int[] skill2_move_data = {1, 4, 0, 7, 1,
            1, 4, 0, 7, 1,
            1, 4, 0, 7, 1,
            1, 3, 0, 6, 1,
            1, 3, 0, 6, 1,
            1, 3, 0, 6, 1,
            1, 2, 0, 5, 1,
            1, 2, 0, 5, 1,
            1, 2, 0, 5, 1,
            1, 1, 0, 4, 1,
            1, 1, 0, 4, 1,
            1, 1, 0, 4, 1,
            1, 0, 0, 3, 1,
            1, 0, 0, 3, 1,
            1, 0, 0, 3, 1,
            1, 0, 0, 2, 1,
            1, 0, 0, 2, 1,
            1, 0, 0, 2, 1,
            1, 0, 0, 1, 1,
            1, 0, 0, 1, 1,
    };

    /**
     * Targets already struck by the current skill 1 cast. It is cleared at cast start, so no
     * target takes two hits from one cast.
     */
    public ArrayList<GObject> sk1_attacked = new ArrayList<>();
    /**
     * Same role as sk1_attacked, for each skill 2 cast.
     */
    public ArrayList<GObject> sk2_attacked = new ArrayList<>();
    /**
     * Fractional charge toward the next airborne attack. It is spent at 30.
     */
    float jump_atk_ani2 = 0;
    /**
     * Chosen at skill 3's first step from the hero's height. It selects the airborne variant of
     * that skill.
     */
    boolean sk3_jump = false;
    /**
     * Angle of the missile from airborne skill 3. drawSkill uses it to pick the frame.
     */
    int sk3_jump_angle;

    /**
     * Skill 2 casts since the last landing. doSkill raises it and doWhenLandAfterJump zeroes it.
     */
    public int sk2_cnt = 0;
    /**
     * Value jump_sk3_time takes after an airborne skill 3 ends early.
     */
    int jump_sk3_cool_time = 120;
    /**
     * Air-only skill 3 timer. doBeforeJumpStart loads it into skill3_time2, and statusChange
     * decays it toward 0.
     */
    float jump_sk3_time = 0;
    /**
     * Holds the ground skill3_time2 while the air timer is in place, then restores it on landing.
     * statusChange decays it too.
     */
    float org_sk3_time = 0;

    /**
     * atk_ani_type starts at 10, so the first setAtkAniType call gives 11, which is above 3 and
     * wraps to 0.
     */
    public HeroTK() {
        super();
        this.bitmap_idx = HeroTK.BITMAP_IDX_H_TK;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1;
        ch_x_radius = 0.5f;
        spd = 35;
        atk = 15;
        def = 10;
        health_max = 750;
        attack_end_ani = 30;
        attack_time_ani = 8;
        health = health_max;
        give_exp = 25;
        stun_down_at_idx = 16;

        skill1_cool_time = 210;
        skill2_cool_time = 300;
        skill3_cool_time = 120;
        skill1_end_time = 60;
        skill2_end_time = 30;
        skill3_end_time = 36;
        skill1_init_time = 0;
        skill2_init_time = 0;
        skill3_init_time = 0;
        snd_die = 40;
        snd_die_vol = 3;
        snd_win = 157;
        snd_win_vol = 2;
        snd_win_time = 0;
        snd_win_time_period = 300;
        energy_w = 1.5f;
        atk_ani_type = 10;
    }

    /**
     * While in status 2 and mid-jump (ani_ju between 11 and 39), charges one extra airborne
     * attack, then defers to the base attack.
     */
    @Override
    public void attack() {
        if (status == 2 && ani_ju > 10 && ani_ju < 40) {
            // Once jump_atk is positive, the charge is held at 0. jump_atk is only zeroed when a
            // jump starts in setClickData, so each jump earns at most one increment here.
            if (jump_atk > 0) {
                jump_atk_ani2 = 0;
            } else {
                if (jump_atk == 0) {
                    // jump_atk_ani2 is a float, so each step keeps its fraction. A rate of 1.5
                    // takes 20 calls to reach 30.
                    jump_atk_ani2 += getRealAtkSpd();
                    if (jump_atk_ani2 >= 30) {
                        jump_atk++;
                        jump_atk_ani2 = 0;
                    }
                }
            }
        }
        super.attack();
    }

    /**
     * An airborne hit (ani_ju > 0) uses the long giveDamage form with 2 and the facing, while a
     * ground hit uses the default form. Result codes 1 and 2 play the hit sound.
     */
    @Override
    public int doRealAttack(GObject obj) {
        int result;
        if (ani_ju > 0) {
            result = DmgCalculator.giveDamage(this, obj, 2, 0, dir, 0, 0);
        } else {
            result = DmgCalculator.giveDamage(this, obj);
        }
        if (result == 1 || result == 2) {
            SoundManager.sound(1, 2);
        }
        return result;
    }

    /**
     * Cycles the ground attack pose 0, 1, 2, 3, 0, and drawAttack picks frames from it.
     */
    @Override
    public void setAtkAniType() {
        atk_ani_type++;
        if (atk_ani_type > 3) atk_ani_type = 0;
    }

    /**
     * Runs the base status update first, then sets gravity and dodge flags from the active skill's
     * step and decays the two skill 3 timers.
     */
    @Override
    public boolean statusChange() {
        boolean result = super.statusChange();
        // Elapsed steps are cool time minus timer. Skill 1 gets gravity_opt 1 for its first 47
        // steps, since 12 + 20 + 16 = 48. Airborne skill 3 gets it for 15 steps and skill 2 for 19
        // steps. Later skill 2 steps use gravity_max 3, and anything else resets it to 1.
        if (status == 3
                && status_skill == 1
                && skill1_time > skill1_cool_time - 12 - 20 - 16) {
            gravity_opt = 1;
        } else if (status == 3
                && status_skill == 3
                && skill3_time > skill3_cool_time - 16
                && sk3_jump) {
            gravity_opt = 1;
        } else if (status == 3
                && status_skill == 2
                && skill2_time > skill2_cool_time - 20) {
            gravity_opt = 1;
        } else if (status == 3
                && status_skill == 2
                && skill2_time <= skill2_cool_time - 20) {
            gravity_opt = 0;
            gravity_max = 3;
        } else {
            gravity_opt = 0;
            gravity_max = 1;
        }

        // The first 12 steps of skill 1 set avoid. Nothing in this class sets avoid back to false.
        if(status == 3
                && status_skill == 1
                && skill1_time >= skill1_cool_time - 12
        ) {
            avoid = true;
        }

        // Both timers run at the skill-time rate, so a faster rate shortens the air-only skill 3
        // wait.
        float real_time_spd = getRealSkillTimeSpd();
        if (jump_sk3_time > 0) {
            // jump_sk3_time is a float, so each step keeps its fraction. With a rate of 1.5,
            // 120 becomes 118.5. The clamp below then stops any overshoot from going negative.
            jump_sk3_time -= real_time_spd;
        }
        if (jump_sk3_time < 0) {
            jump_sk3_time = 0;
        }

        // Same decay and clamp as jump_sk3_time. Without the clamp, restoring a negative value on
        // landing would hand skill3_time2 a negative time.
        if (org_sk3_time > 0) {
            org_sk3_time -= real_time_spd;
        }
        if (org_sk3_time < 0) {
            org_sk3_time = 0;
        }
        return result;
    }
    /**
     * Movement is allowed only in ground-cast skill 3 while a dash or jump from setClickData is
     * running, and is blocked in every other state before the base move runs.
     */
    @Override
    public boolean move() {
        if (status == 3
                && status_skill == 3
                && sk3_jump == false
                && (ani_dash > 0 || ani_ju > 0)){
            can_move = true;
        } else {
            can_move = false;
        }

        return super.move();
    }

    /**
     * Grants dash (10), back dash (11) and jump (12) only during ground-cast skill 3, and gates
     * skill 1 on buff 17 when the status allows it. Other cases fall to the base check.
     */
    @Override
    public boolean canSkill(int sk) {
        if (status == 3
                && status_skill == 3
                && sk3_jump == false) {
            if(sk == 10 && can_f_dash ) {
                return true;
            }
            if(sk == 11 && can_b_dash ) {
                return true;
            }
            if(sk == 12 && can_jump && ani_ju == 0) {
                return true;
            }
        }
        // Skill 1 skips the base check unless status is 6 or 7, or status 5 with stun 7. Example:
        // in status 5 with stun 3, the result depends only on whether buff 17 is present.
        if (sk == 1
                && (status != 5 || status_stun != 7)
                && status != 6 && status != 7
        ) {
            return !Buff.hasBuff(this, 17);
        }
        return super.canSkill(sk);
    }



    /**
     * Handles dash and jump clicks during ground-cast skill 3 itself and returns early, so the
     * base handler never sees them. It also prepares skill 2 chaining before the base handler
     * runs.
     */
    @Override
    public void setClickData() {
        if(status == 3
                && status_skill == 3
                && sk3_jump == false) {
            if (click_data == 10 && can_f_dash && skill_fd_time == 0) {
                skill_fd_time = skill_fd_cool_time;
                ani_de = 0;
                ani_dash = ani_dash_max;
                if (dir == -1) {
                    status_sub = 2;
                } else {
                    status_sub = 1;
                }
                target = null;
                if (ani_ju > 0) {
                    if (status_sub == 1) {
                        jump_dir = dir;
                    } else {
                        jump_dir = -dir;
                    }
                }
                // In the air, each dash marks its side, and once both a forward and a back dash
                // are marked, warigari is set. This class never clears these flags.
                if(z > 0) {
                    warigari_f = true;
                    if (warigari_b) {
                        warigari = true;
                    }
                }
                doAfterSetClickData();
                return;
            }
            if (click_data == 11 && can_b_dash && skill_bd_time == 0) {
                skill_bd_time = skill_bd_cool_time;
                ani_de = 0;
                ani_dash = ani_dash_max;
                if (dir == -1) {
                    status_sub = 1;
                } else {
                    status_sub = 2;
                }
                target = null;
                if (ani_ju > 0) {
                    if (status_sub == 1) {
                        jump_dir = dir;
                    } else {
                        jump_dir = -dir;
                    }
                }
                if(z > 0) {
                    warigari_b = true;
                    if (warigari_f) {
                        warigari = true;
                    }
                }
                doAfterSetClickData();
                return;
            }
            // A fresh 60-step jump that clears jump_atk, so attack() can charge one airborne
            // attack again.
            if (click_data == 12 && can_jump && ani_ju == 0 && skill_ju_time == 0) {
                skill_ju_time = skill_ju_cool_time;
                ani_ju = 60;
                jump_atk = 0;
                if (status_sub == 2) {
                    jump_dir = -dir;
                } else {
                    jump_dir = dir;
                }
                doAfterSetClickData();
                return;
            }
        }

        // In the air after the first or second skill 2 cast, outside any skill or past skill 2's
        // 14-step hit window, and not in status 5 or 6, click_data 1 zeroes skill 2's timers
        // before the base handler runs. Since sk2_cnt resets only on landing, this happens at most
        // twice per airborne chain.
        if (click_data == 1
                && z > 0 //공중일때
                && sk2_cnt > 0
                && sk2_cnt < 3
                && (
                status != 3
                        || (
                        status_skill == 2
                                && skill2_cool_time - 15 >= skill2_time
                )
        )
                && status != 6
                && status != 5
        ) {
            skill2_time = 0;
            skill2_time2 = 0;
            if(mRenderer.gameUiManager.user_ctl_hero == this) {
                SoundManager.soundBt();
            }
        }
        super.setClickData();
    }

    /**
     * Runs one step of the active skill, keyed by how far its timer is from the cool time, and
     * always returns true.
     */
    @Override
    public boolean doSkill() {
        if (status_skill == 1) {
            // First step: loads the move table, clears the hit list, and swaps in the air skill 3
            // timer through doBeforeJumpStart.
            if (skill1_time == skill1_cool_time - 1) {
                active_move_data = skill1_move_data;
                active_move_data_idx = 0;
                sk1_attacked.clear();
                doBeforeJumpStart();
                SoundManager.sound(240, 4);
            }
            if(active_move_data != null) {
                // The step size uses only the speed bonus above base spd, as a fraction of spd.
                // Example: real speed 42 and spd 35 give 7/35 = 0.2, so a row step of 8 moves 8 ×
                // 0.2 × unit/2 = 0.8 units along dir. With no bonus, spd_r is 0 and the target is
                // x itself.
                float spd_r = getRealSpd() - spd;
                if (spd_r > 0 && spd > 0) {
                    spd_r /= spd;
                } else {
                    spd_r = 0;
                }
                // The last moveToTx argument is true in both branches. The middle one is false
                // only when there is a bonus and column 0 is 0, and every row of both tables has 1
                // there.
                if(spd_r > 0 && active_move_data[active_move_data_idx * 5] == 0) {
                    moveToTx(x + active_move_data[active_move_data_idx * 5 + 1] * spd_r * mRenderer.mUnitWidth / 2 * dir, false, true);
                } else {
                    moveToTx(x + active_move_data[active_move_data_idx * 5 + 1] * spd_r * mRenderer.mUnitWidth / 2 * dir, true, true);
                }
            }
            // Hit window covers timer values cool-13 through cool-32, which is 20 steps. The box
            // sits ch_x_radius ahead along dir at the hero's height.
            if (skill1_time < skill1_cool_time - 12 && skill1_time >= skill1_cool_time - 32) {
                ArrayList<GObject> objects =
                        mRenderer.objectController.getAllInRange(x +
                                        ch_x_radius * 1 * dir, ch_x_radius * 0.5f, y + z + radius, radius * 1.2f,
                                team);
                boolean show_atk = false;
                for(GObject target: objects) {
                    // A result of 4 is not recorded, so that target can be tried again on a later
                    // step of the window. A result of 1 also stuns it with a 120 argument.
                    if(sk1_attacked.contains(target)) continue;
                    int result = DmgCalculator.giveDamage(this, target, 6, 0, dir, 1, 0);
                    if (result == 1) {
                        StunManager.setStun(this, target, 1, 0, 0, dir, 120);
                    }
                    if(result != 4) {
                        sk1_attacked.add(target);
                        show_atk = true;
                    }
                }
                if (show_atk) {
                    DmgCalculator.atkSuccess(this);
                    SoundManager.sound(3, 3);
                }
            }
        } else if (status_skill == 2) {
            // Each cast start raises sk2_cnt. The first cast zeroes gravity, and the third plays a
            // different sound than the first two.
            if (skill2_time == skill2_cool_time - 1) {
                active_move_data = skill2_move_data;
                active_move_data_idx = 0;
                sk2_attacked.clear();
                doBeforeJumpStart();
                sk2_cnt++;
                if (sk2_cnt == 1) {
                    SoundManager.sound(239, 3);
                    gravity = 0;
                } else if (sk2_cnt == 2) {
                    SoundManager.sound(239, 3);
                } else if (sk2_cnt == 3) {
                    SoundManager.sound(240, 3);
                }
            }
            // Hit window covers timer values cool-1 through cool-14, with a taller box (radius ×
            // 1.8) than skill 1.
            if (skill2_time > skill2_cool_time - 15) {
                ArrayList<GObject> objects =
                        mRenderer.objectController.getAllInRange(x + ch_x_radius * 1 * dir, ch_x_radius, y + z + radius,
                                radius * 1.8f, team);
                boolean show_atk = false;
                // Stunned targets in one step get sequence numbers 0 to 4, and the sixth wraps
                // back to 0. Example: six hits in one step give 0, 1, 2, 3, 4, 0.
                int stun_seq = 0;
                for(GObject target: objects) {
                    if(sk2_attacked.contains(target)) continue;
                    int result = DmgCalculator.giveDamage(this, target, 4, 0, dir, 1, 0);
                    if (result == 1) {
                        StunManager.setStun(this, target, 5, 1, stun_seq, dir, 0);
                        ++stun_seq;
                        if(stun_seq > 4) {
                            stun_seq = 0;
                        }
                    }
                    if(result != 4) {
                        sk2_attacked.add(target);
                        show_atk = true;
                    }
                }
                if (show_atk) {
                    DmgCalculator.atkSuccess(this);
                    SoundManager.sound(3, 3);
                }
            }
        } else if (status_skill == 3) {
            // At the first step, a height of at least half a tile picks the airborne variant.
            if (skill3_time == skill3_cool_time - 1) {
                SoundManager.sound(239, 3);
                sk3_jump = false;
                if(z >= mRenderer.mTileWidth / 2f) {
                    sk3_jump = true;
                }
            }

            // The airborne variant fires one missile on its second step, 18 units ahead and 1 unit
            // above its top, type 48 with the special item and type 17 without. It aims at the
            // current or nearest target, and the hero keeps the missile's angle for drawSkill.
            if(sk3_jump && skill3_time == skill3_cool_time - 2) {
                GMissile missile;
                if(EqpManager.hasSpEqp(this)) {
                    missile = MissileFactory.addMissile(48,
                            x + mRenderer.mUnitWidth * 18 * dir, y,
                            z + radius + mRenderer.mUnitWidth * 1, 3, 1, this);
                } else {
                    missile = MissileFactory.addMissile(17,
                            x + mRenderer.mUnitWidth * 18 * dir, y,
                            z + radius + mRenderer.mUnitWidth * 1, 2, 1, this);
                }
                if(target == null) {
                    target = mRenderer.objectController.findTargetNearest(this);
                }
                if(target != null) {
                    missile.setAngleFor(target);
                }
                sk3_jump_angle = missile.angle;
            }
            // At step 16 the airborne variant jumps the timer to cool-36 (84 with the defaults)
            // and starts the 120-step air timer. This moves the timer past cool-20, so the later
            // missile step does not fire for it.
            if(sk3_jump && skill3_time == skill3_cool_time - 16) {
                skill3_time = skill3_cool_time - skill3_end_time;
                jump_sk3_time = jump_sk3_cool_time;
            }
            // The ground variant fires at cool-18 and again at cool-20, which is two missiles.
            // They aim at the target only when the hero or the target is above ground, and
            // otherwise keep the missile's own angle.
            if ((!sk3_jump && skill3_time == skill3_cool_time - 18)
                    || skill3_time == skill3_cool_time - 20) {
                GMissile missile;
                if(EqpManager.hasSpEqp(this)) {
                    missile = MissileFactory.addMissile(48,
                            x + mRenderer.mUnitWidth * 18 * dir, y,
                            z + radius + mRenderer.mUnitWidth * 1, 3, 1, this);
                } else {
                    missile = MissileFactory.addMissile(17,
                            x + mRenderer.mUnitWidth * 18 * dir, y,
                            z + radius + mRenderer.mUnitWidth * 1, 2, 1, this);
                }
                if(target != null && (z > 0 || target.z > 0)) {
                    missile.setAngleFor(target);
                }
            }
        }
        return true;
    }

    /**
     * Restores the ground skill 3 timer saved at jump start and ends the skill 2 chain, which
     * allows a new three-cast chain on the next jump.
     */
    @Override
    public void doWhenLandAfterJump() {
        Log.d("kkk", "skill3_time2:" + skill3_time2 + ", org_sk3_time:" + org_sk3_time);
        skill3_time2 = org_sk3_time;
        sk2_cnt = 0;
    }

    /**
     * Saves the ground timer and installs the air-only one. doSkill calls this at each skill 1 and
     * 2 start, so a second call before landing would overwrite the saved ground value.
     */
    @Override
    public void doBeforeJumpStart() {
        org_sk3_time = skill3_time2;
        skill3_time2 = jump_sk3_time;
    }

    /**
     * (ani/8)%6 runs 0 to 5, and values 4 and 5 mirror to 2 and 1, giving the idle loop
     * 0,1,2,3,2,1. Example: ani 40 gives 5, which shows frame 1.
     */
    @Override
    public void drawNormal(float[] p_video_mats, Drawer drawer) {
        int target_idx = (ani / 8) % 6;
        if(target_idx < 4) {
            drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + target_idx, draw_scale_type, 0);
        } else {
            drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6 - target_idx, draw_scale_type, 0);
        }
    }

    /**
     * Airborne attacks show frames 30 and 31 right after jump_atk_ani and otherwise the jump
     * frames. Ground attacks pick frames from atk_ani_type and ani.
     */
    @Override
    public void drawAttack(float[] p_video_mats, Drawer drawer) {
        int target_idx = 0;
        if (ani_ju > 0) {
            // Both windows shrink with attack speed above 1. Example: a rate of 1.5 gives 6/1.5 =
            // 4 and 12/1.5 = 8 steps.
            int jump_atk_ani_real = 6;
            if(getRealAtkSpd() > 1) {
                jump_atk_ani_real = (int) (jump_atk_ani_real / getRealAtkSpd());
            }
            int jump_atk_ani2_real = 12;
            if(getRealAtkSpd() > 1) {
                jump_atk_ani2_real = (int) (jump_atk_ani2_real / getRealAtkSpd());
            }
            if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - jump_atk_ani_real) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 30,
                        draw_scale_type, 0);
            } else if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - jump_atk_ani2_real) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 31,
                        draw_scale_type, 0);
            } else if (ani_ju >= 45) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 28,
                        draw_scale_type, 0);
            } else if (ani_ju >= 15) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 29,
                        draw_scale_type, 0);
            } else {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 28,
                        draw_scale_type, 0);
            }
        } else {
            // Type 0 shows frame 0 before ani 8. For types 2 and 3, ani of 24 or more leaves
            // target_idx at 0.
            if (atk_ani_type == 0) {
                if (ani >= 8) {
                    if (ani < 12) {
                        target_idx = 12;
                    } else if (ani < 16) {
                        target_idx = 13;
                    } else {
                        target_idx = 14;
                    }
                }
            } else if (atk_ani_type == 1) {
                if (ani < 8) {
                    target_idx = 14;
                } else if (ani < 12) {
                    target_idx = 32;
                } else if (ani < 16) {
                    target_idx = 33;
                } else {
                    target_idx = 34;
                }
            } else if (atk_ani_type == 2) {
                if(ani < 8) {
                    target_idx = 34;
                } else if(ani < 12) {
                    target_idx = 35;
                } else if(ani < 16) {
                    target_idx = 36;
                } else if(ani < 24) {
                    target_idx = 37;
                }
            } else if (atk_ani_type == 3) {
                if (ani < 8) {
                    target_idx = 8;
                } else if (ani < 12) {
                    target_idx = 9;
                } else if (ani < 16) {
                    target_idx = 10;
                } else if (ani < 24) {
                    target_idx = 11;
                }
            }
            drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + target_idx,
                    draw_scale_type, 0);
        }
    }

    /**
     * Alternates frames 24 and 25 every 30 ani steps. drawWin uses the same pair every 12.
     */
    @Override
    public void drawLevelUp(float[] p_video_mats, Drawer drawer) {
        int target_idx = (ani / 30) % 2;
        drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                bitmap_idx, base_idx_in_bitmap + 24 + target_idx,
                draw_scale_type, 0);
    }

    @Override
    public void drawWin(float[] p_video_mats, Drawer drawer) {
        int target_idx = (ani / 12) % 2;
        drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                bitmap_idx, base_idx_in_bitmap + 24 + target_idx,
                draw_scale_type, 0);
    }

    /**
     * Walking reuses the idle ping-pong at offset 4, giving frames 4,5,6,7,6,5. Each dash side
     * alternates a frame pair every 6 ani_dash steps.
     */
    @Override
    public void drawMove(float[] p_video_mats, Drawer drawer) {
        if(status_sub == 0 && ani_ju == 0) {
            int target_idx = (ani / 8) % 6;
            if (target_idx < 4) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 4 + target_idx,
                        draw_scale_type, 0);
            } else {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 4 + 6 - target_idx,
                        draw_scale_type, 0);
            }
        } else if(status_sub == 1) {
            int target_idx = (ani_dash / 6) % 2;
            drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 62 + target_idx,
                    draw_scale_type, 0);
        } else if(status_sub == 2) {
            int target_idx = (ani_dash / 6) % 2;
            drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + 54 + target_idx,
                    draw_scale_type, 0);
        } else if(ani_ju > 0) {
            // Jump pose: frame 28 at ani_ju 45 and above and below 15, and frame 29 in between.
            if (ani_ju >= 45) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 28,
                        draw_scale_type, 0);
            } else if (ani_ju >= 15) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 29,
                        draw_scale_type, 0);
            } else {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 28,
                        draw_scale_type, 0);
            }
        }
    }

    /**
     * Chooses each skill's frame from its timer, and for airborne skill 3 from the saved missile
     * angle.
     */
    @Override
    public void drawSkill(float[] p_video_mats, Drawer drawer, int stand_idx_off, int dead_idx_off) {
        if(status_skill == 1) {
            // Skill 1 shows frame 28 for 5 steps, then 29, then frames 30 and 31 alternating every
            // 6 steps during the 20-step hit window.
            int target_idx = (skill1_time / 6) % 2;
            if(skill1_time > skill1_cool_time - 6) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 28,
                        draw_scale_type, 0);
            } else if(skill1_time > skill1_cool_time - 12) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 29,
                        draw_scale_type, 0);
            } else if(skill1_time > skill1_cool_time - 32) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 30 + target_idx,
                        draw_scale_type, 0);
            } else if(skill1_time > skill1_cool_time - 48) {
                // The rotation grows 22.5 degrees per step over 16 steps. At timer cool-32 it is
                // 0, and at cool-47 it is 15 × 22.5 = 337.5, so the frame turns a full circle
                // along dir.
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 29,
                        draw_scale_type,
                        (skill1_cool_time - 32 - skill1_time) * 22.5f * dir);
            } else {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 28,
                        draw_scale_type, 0);
            }
        } else if(status_skill == 2) {
            int target_idx = (skill2_time / 6) % 2;
            if(skill2_time > skill2_cool_time - 16) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 49 + target_idx,
                        draw_scale_type, 0);
            } else if(skill2_time > skill2_cool_time - 20) {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 48,
                        draw_scale_type, 0);
            } else {
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + 28,
                        draw_scale_type, 0);
            }
        } else if(status_skill == 3) {
            // Skill 2 shows 49 and 50 during its first 15 steps, 48 until step 19, then 28.
            int t_idx = 0;
            if(sk3_jump) {
                // Beyond 20 degrees below or 200 above, frame 53 is used. Within 20 degrees of
                // either horizontal it is 45, and otherwise 61.
                if( (sk3_jump_angle < -20 || sk3_jump_angle > 200)) {
                    t_idx = 53;
                } else if(sk3_jump_angle <= 20 || sk3_jump_angle >= 160) {
                    t_idx = 45;
                } else {
                    t_idx = 61;
                }
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + t_idx,
                        draw_scale_type, 0);
            } else {
                // The ground variant alternates 56 and 57 before step 18, then 58 and 59.
                int target_idx = (skill3_time / 6) % 2;
                if (skill3_time > skill3_cool_time - 18) {
                    t_idx = 56;
                } else {
                    t_idx = 58;
                }
                drawer.drawBitmap(rect2, alpha4, p_video_mats, RiGraphicTools.sp_Image,
                        bitmap_idx, base_idx_in_bitmap + t_idx + target_idx,
                        draw_scale_type, 0);
            }
        }
    }

    /**
     * No per-skill cleanup runs here. Each hit list is cleared instead when its cast starts.
     */
    @Override
    public void doWhenSkillEnd(int skill) {
    }
}
