/*
 * Drives one hero unit on top of GAniObject: the constructor fixes its stats and skill timings,
 * attack and doShoot make a ranged attack whose every fourth shot is a stronger missile, and
 * doSkill runs three skills step by step from the skill timers. Input arrives as click codes that
 * canSkill accepts and setClickData applies; for skill 1 these record a mode in skill1_light that
 * doSkill and drawSkill then read. Buff 1, added by skill 3, changes physics in statusChange, dash
 * speed in realMove and dash frames in drawMove. Skill 2 holds the controller's only_move slot
 * from statusChange until doWhenSkillEnd releases it. The draw methods pick sprite frames from one
 * bitmap using the animation counters.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.BackgroundEffectDrawer;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class HeroLA extends GAniObject {

    /**
     * Sprite sheet index the constructor copies into bitmap_idx, so it must be assigned before any
     * instance is created; instances built earlier keep the old value.
     */
    public static int BITMAP_IDX_H_LA;

    /**
     * Records whether the last doShoot fired the strong missile; drawAttack uses it to colour the
     * jump-attack muzzle flash.
     */
    boolean shoot_green;

    /**
     * Counts doShoot calls from 0 to 3, per call and not per hit; at 3 the next call fires the
     * strong missile and resets it, so the pattern repeats every four shots.
     */
    int normal_atk_success_cnt = 0;

    /**
     * Mode of the running skill 1: 0 for the beam, 1 for the strike around the hero, 2 for the hit
     * on every enemy; setClickData sets 1 or 2 and doSkill puts it back to 0.
     */
    public int skill1_light = 0;

    /**
     * Makes the one-time part of a skill 1 strike run only on the first doSkill call after the
     * mode was chosen.
     */
    boolean skill1_light_shoot = false;
    /**
     * Enemies already hurt by the mode 1 strike, so each takes its damage at most once during the
     * strike's damage window; cleared whenever a strike mode is chosen.
     */
    public ArrayList<GObject> skill1_light_attacked = new ArrayList<>();

    /**
     * Accumulates attack speed while airborne; each time it reaches 30, jump_atk goes up by one
     * and it restarts from zero.
     */
    float jump_atk_ani2 = 0;


    /**
     * Sets stats and timings; health is copied after health_max is set so a new hero starts full.
     * The skill cool times are the bases that doSkill, canSkill and drawSkill subtract offsets
     * from, e.g. 240 for skill 1 with end time 180.
     */
    public HeroLA() {
        super();

        this.bitmap_idx = BITMAP_IDX_H_LA;
        this.base_idx_in_bitmap = 0;
        this.draw_scale_type = 1;

        this.radius = 1;
        ch_x_radius = 0.5f;
        this.spd = 35;
        this.atk = 17;
        this.def = 0;
        this.health_max = 500;
        this.attack_end_ani = 60;
        this.attack_time_ani = 30;

        this.health = health_max;
        this.give_exp = 25;
        this.atk_range = 6;
        this.is_attack_shoot = true;

        this.skill1_cool_time = 240;
        this.skill2_cool_time = 1320;
        this.skill3_cool_time = 900;

        this.skill1_end_time = 180;
        this.skill2_end_time = 210;
        this.skill3_end_time = 12;

        this.skill1_init_time = 0;
        this.skill2_init_time = 360;
        this.skill3_init_time = 0;

        this.snd_die = 40;
        this.snd_die_vol = 3;

        this.snd_win = 153;
        this.snd_win_vol = 4;
        this.snd_win_time = 0;
        this.snd_win_time_period = 9999;

        this.energy_w = 1.5f;
    }


    @Override
    public void attack() {
        // The jump attack charges only while status is 2 and ani_ju is between 11 and 39.
        if (status == 2 && ani_ju > 10 && ani_ju < 40) {
            // A positive jump_atk means a charge already counts, so the accumulator is held at
            // zero; a negative jump_atk leaves it untouched.
            if (jump_atk > 0) {
                jump_atk_ani2 = 0;
            } else {
                if (jump_atk == 0) {
                    // Example: if getRealAtkSpd() returns 3, ten calls reach 30 and jump_atk goes
                    // from 0 to 1.
                    jump_atk_ani2 += getRealAtkSpd();
                    if (jump_atk_ani2 >= 30) {
                        jump_atk++;
                        jump_atk_ani2 = 0;
                    }
                }
            }
        }
        // The base attack runs after the charge step whether or not jump_atk changed.
        super.attack();
    }

    @Override
    public void doShoot() {
        // Strong shot when the counter is above 2, which is the fourth call after a reset.
        if (normal_atk_success_cnt > 2) {
            int atk_type = 2;
            // Buff 1 switches the attack type handed to the missile from 2 to 4.
            if (Buff.hasBuff(this, 1)) {
                atk_type = 4;
            }
            // Special equipment swaps missile 4 for 51 here and 3 for 49 below; every shot spawns
            // 20 unit widths ahead in the facing direction and half a unit above the top of the
            // radius.
            if (EqpManager.hasSpEqp(this)) {
                MissileFactory.addMissile(51, x + dir * mRenderer.mUnitWidth * 20, y, z + radius + mRenderer.mUnitWidth * 0.5f, 1, atk_type, this);
            } else {
                MissileFactory.addMissile(4, x + dir * mRenderer.mUnitWidth * 20, y, z + radius + mRenderer.mUnitWidth * 0.5f, 1, atk_type, this);
            }
            shoot_green = true;
            SoundManager.sound(73, 2);
        } else {
            GMissile missile;
            if (EqpManager.hasSpEqp(this)) {
                missile = MissileFactory.addMissile(49, x + dir * mRenderer.mUnitWidth * 20, y, z + radius + mRenderer.mUnitWidth * 0.5f, 1, 0, this);
            } else {
                missile = MissileFactory.addMissile(3, x + dir * mRenderer.mUnitWidth * 20, y, z + radius + mRenderer.mUnitWidth * 0.5f, 1, 0, this);
            }
            // A plain shot is aimed at the target only when shooter or target is above ground;
            // otherwise the missile keeps the heading addMissile gave it.
            if (target != null && (z > 0 || target.z > 0)) {
                missile.setAngleFor(target);
            }
            shoot_green = false;
            SoundManager.sound(72, 3);
        }
        // Example: calls 1 to 3 fire plain shots and raise the counter to 3, call 4 fires the
        // strong one and sets it back to 0.
        if (normal_atk_success_cnt > 2) {
            normal_atk_success_cnt = 0;
        } else {
            normal_atk_success_cnt++;
        }
    }

    @Override
    public void doWhenSkillEnd(int i_skill) {
        // Gives back the move lock statusChange takes for skill 2, and only if this hero holds it,
        // so a lock held by another unit stays in place.
        if (i_skill == 2 && mRenderer.objectController.only_move == this) {
            mRenderer.objectController.only_move = null;
        }
    }

    @Override
    public boolean statusChange() {
        // The base update runs first, so the values set below win over anything it wrote to these
        // fields.
        boolean is_changed = super.statusChange();
        // Under buff 1 the hero gets alpha override 10018, a gravity cap of 0.2 instead of 1 and
        // extra jump speed of one unit width.
        if (Buff.hasBuff(this, 1)) {
            alpha_override = 10018;
            gravity_max = 0.2f;
            jump_up_spd_plus = (int) mRenderer.mUnitWidth;
        } else {
            alpha_override = 0;
            gravity_max = 1f;
            jump_up_spd_plus = 0;
        }

        // Dashing under buff 1 makes the hero weightless, sets avoid and clears the alpha override
        // chosen just above.
        if (Buff.hasBuff(this, 1) && this.ani_dash > 0) {
            weight = 0;
            avoid = true;
            alpha_override = 0;
        } else {
            weight = 1;
        }

        // Dash length cap: 30 with buff 1, 20 without.
        if (Buff.hasBuff(this, 1)) {
            ani_dash_max = 30;
        } else {
            ani_dash_max = 20;
        }

        // During skill 2 the hero takes the controller's only_move slot if it is free;
        // doWhenSkillEnd gives it back.
        if (status == 3) {
            if (status_skill == 2 && mRenderer.objectController.only_move == null) {
                mRenderer.objectController.only_move = this;
            }
        }
        return is_changed;
    }

    @Override
    public boolean canSkill(int i_click_data) {
        // During skill 1 codes 10 and 11 are accepted; setClickData turns the hero with them.
        if (((i_click_data == 10 || i_click_data == 11) && status == 3 && status_skill == 1)) {
            return true;
        }
        // With cool time 240, code 12 is accepted for mode 2 while skill1_time is 181 to 209 and
        // for mode 1 once it is below 150, both only while skill1_light is 0; under buff 1 it is
        // also accepted when the hero can jump and ani_ju is 0.
        if (i_click_data == 12) {
            if (status == 3 && status_skill == 1
                    && skill1_time < skill1_cool_time - 30 && skill1_time > skill1_cool_time - 60 && skill1_light == 0
            ) {
                return true;
            }
            if (Buff.hasBuff(this, 1) && this.can_jump && this.ani_ju == 0) {
                return true;
            }
        }
        if (i_click_data == 12) {
            if (status == 3 && status_skill == 1 &&
                    skill1_time < skill1_cool_time - 90 && skill1_light == 0
            ) {
                return true;
            }
        }
        return super.canSkill(i_click_data);
    }

    @Override
    public void setClickData() {
        // Turning during skill 1 returns before the base handler, so codes 10 and 11 do nothing
        // else here.
        if (((click_data == 10 || click_data == 11) && status == 3 && status_skill == 1)) {
            if (click_data == 10) {
                dir = 1;
            } else if (click_data == 11) {
                dir = -1;
            }
            doAfterSetClickData();
            return;
        }
        if (click_data == 12) {
            // The two windows do not overlap: with cool time 240, 181 to 209 picks mode 2 and
            // below 150 picks mode 1; neither matches once skill1_light is nonzero.
            if (status == 3 && status_skill == 1 &&
                    skill1_time < skill1_cool_time - 30 && skill1_time > skill1_cool_time - 60 && skill1_light == 0
            ) {
                skill1_light = 2;
                skill1_light_shoot = false;
                skill1_light_attacked.clear();
                doAfterSetClickData();
                return;
            }
            if (status == 3 && status_skill == 1 &&
                    skill1_time < skill1_cool_time - 90 && skill1_light == 0
            ) {
                skill1_light = 1;
                skill1_light_shoot = false;
                skill1_light_attacked.clear();
                doAfterSetClickData();
                return;
            }
        }
        // A code 12 that picked no mode starts status (1, 4) if skill_ju_time is 0, reloading that
        // timer from skill_ju_cool_time; click_data becomes -1 so the base handler below does not
        // act on it again.
        if (click_data == 12) {
            if (skill_ju_time == 0) {
                skill_ju_time = skill_ju_cool_time;
                setStatus(1, 4);
                ani = 1;
                click_data = -1;
            }
        }
        super.setClickData();
    }

    @Override
    public boolean doSkill() {
        if (status_skill == 1) {
            // When skill1_time equals cool - 1 the mode goes back to the beam, so a new skill 1
            // does not inherit the last strike.
            if (skill1_time == skill1_cool_time - 1) {
                skill1_light = 0;
            }
            if (skill1_light == 1) {
                if (!skill1_light_shoot) {
                    skill1_light_shoot = true;
                    // Moves the timer to cool - end + 30, 90 with the constructor's values, so the
                    // damage window below runs while the timer is above 80 and already on this
                    // call.
                    skill1_time = skill1_cool_time - skill1_end_time + 30;

                    // Four explosion missiles at 30 and 60 unit widths on each side, plus a screen
                    // shake.
                    float dx = mRenderer.mUnitWidth * 30;
                    SoundManager.sound(9, 4);
                    MissileFactory.addMissile(5, x + dx, y, z, 1.0f, 0, this);
                    MissileFactory.addMissile(5, x + dx * 2, y, z, 1.0f, 0, this);
                    MissileFactory.addMissile(5, x + dx * -1, y, z, 1.0f, 0,
                            this);
                    MissileFactory.addMissile(5, x + dx * -2, y, z, 1.0f, 0,
                            this);
                    mRenderer.drawer.setJindong(30, 3);
                }
                if (skill1_time > skill1_cool_time - skill1_end_time + 20) {
                    boolean is_attacked = false;
                    // Every enemy within 75 unit widths along X: result 1 stuns, result 2 sets
                    // alpha2, and any result but 4 counts as a hit and records the enemy.
                    for (GObject enemy : mRenderer.objectController
                            .getAllInRangeOnlyX(x, mRenderer.mUnitWidth * 75, team)) {
                        if (skill1_light_attacked.contains(enemy)) {
                            continue;
                        }
                        int i_return = DmgCalculator.giveDamage(this, enemy, 7.5f, 0, dir, 0, 0);
                        if(i_return == 1) {
                            StunManager.setStun(this, enemy, 10, 0, 0, -enemy.dir, 120);
                        } else if (i_return == 2) {
                            enemy.alpha2 = 0x3E9;
                        }
                        if (i_return != 4) {
                            skill1_light_attacked.add(enemy);
                            is_attacked = true;
                        }
                    }
                    // atkSuccess is reported once per call when anything was hit, not once per
                    // enemy.
                    if (is_attacked) {
                        DmgCalculator.atkSuccess(this);
                    }
                }
            } else if (skill1_light == 2) {
                if (!skill1_light_shoot) {
                    skill1_light_shoot = true;
                    // Mode 2 hits each object of another team once, wherever it stands, with a
                    // missile on it and damage 3 with no push direction; it reports neither
                    // success nor failure.
                    for (int i = 0; i < mRenderer.objectController.objs.size(); i++) {
                        GObject enemy = mRenderer.objectController.objs.get(i);
                        if (enemy.team != team) {
                            MissileFactory.addMissile(5, enemy.x, enemy.y, enemy.z, 3.0f, 0, this);
                            int i_return = DmgCalculator.giveDamage(this, enemy, 3f, 0, 0, 0, 0);
                            if(i_return == 1) {
                                StunManager.setStun(this, enemy, 10, 0, 0, -enemy.dir, 120);
                            } else if (i_return == 2) {
                                enemy.alpha2 = 0x3E9;
                            }
                        }
                    }
                    mRenderer.drawer.setJindong(30, 3);
                    SoundManager.sound(9, 4);
                    // Same timer jump as mode 1, to 90 with the constructor's values.
                    skill1_time = skill1_cool_time - skill1_end_time + 30;
                }
            } else {
                // The beam runs once the timer is below cool - 60, below 180 with cool time 240;
                // above that drawSkill shows the wind-up.
                if (skill1_time < skill1_cool_time - 60) {
                    boolean is_attacked = false;

                    // The loop sound plays when the timer modulo 60 is 59, once every 60 timer
                    // values.
                    if (skill1_time % 60 == 59) {
                        SoundManager.sound(74, 4);
                    }
                    // Damage of 0.45 lands when the timer is a multiple of 6.
                    if (skill1_time % 6 == 0) {
                        float x2, searh_x;
                        // The box spans from the hero to the view edge he faces: centre halfway,
                        // half width half the distance plus one unit width. Example: x 100 and ex
                        // 500 give centre 300 and half width 200 plus one unit width.
                        if (dir == 1) {
                            x2 = (x + mRenderer.ex) / 2;
                            searh_x = (mRenderer.ex - x) / 2 + mRenderer.mUnitWidth;
                        } else {
                            x2 = (x + mRenderer.sx) / 2;
                            searh_x = (x - mRenderer.sx) / 2 + mRenderer.mUnitWidth;
                        }
                        // Vertical centre is y + z + radius with half height radius, so the box
                        // follows the hero's height.
                        for (GObject enemy : mRenderer.objectController
                                .getAllInRange(x2, searh_x, y + z + radius, radius, team)) {
                            int i_return = DmgCalculator.giveDamage(this, enemy, 0.45f, 0, dir, 0, 0);
                            if (i_return == 2) {
                                enemy.alpha2 = 0x3E9;
                            }
                            if (i_return != 4) {
                                is_attacked = true;
                            }
                        }
                        if (is_attacked) {
                            DmgCalculator.atkSuccess(this);
                        }
                    }
                }
            }
        } else if (status_skill == 2) {
            // At cool - 1 skill 2 starts a background animation, plays a sound and removes enemy
            // missiles.
            if (skill2_time == skill2_cool_time - 1) {
                BackgroundEffectDrawer.setBackAni(1);
                SoundManager.sound(75, 4);
                mRenderer.objectController.removeAllEnemyMissile(team);
            }
            // At cool - 180, 1140 with cool time 1320, every object canAttackWithoutRange allows
            // takes damage 5; results 1 and 2 stun for 240 and the enemy's statusChange runs right
            // away.
            if (skill2_time == skill2_cool_time - 180) {
                boolean is_attacked = false;
                for (int i = 0; i < mRenderer.objectController.objs.size(); i++) {
                    GObject enemy = mRenderer.objectController.objs.get(i);
                    if (mRenderer.objectController.canAttackWithoutRange(this, enemy)) {
                        int i_return = DmgCalculator.giveDamage(this, enemy, 5f, 0, 0, 0, 0);
                        if(i_return == 1 || i_return == 2) {
                            StunManager.setStun(this, enemy, 9, 0, 0, -enemy.dir, 240);
                            enemy.statusChange();
                        }
                        if (i_return != 4) {
                            is_attacked = true;
                        }
                    }
                }
                // Unlike skill 1, a strike that hits nobody reports atkFail.
                if (is_attacked) {
                    DmgCalculator.atkSuccess(this);
                } else {
                    DmgCalculator.atkFail(this);
                }
            }
        } else if (status_skill == 3) {
            // Skill 3 acts only at cool - 1: it adds buff 1, which statusChange, realMove and the
            // draw methods check.
            if (skill3_time == skill3_cool_time - 1) {
                SoundManager.sound(140, 3);
                BuffFactory.addBuff(this, 1, 240, 0, 1);
            }
        }
        return true;
    }

    @Override
    public void realMove() {
        boolean is_spd_buff = Buff.hasBuff(this, 1);

        float f_speed = 0;
        float new_x = this.x;
        // status_sub 1 dashes forward at 2.5 times the walk step and status_sub 2 backwards; buff
        // 1 adds a factor of 1.2. Example: getRealSpd() of 35 gives walk 3.5, dash 8.75, buffed
        // 10.5.
        if (this.status_sub == 1) {
            f_speed = getRealSpd() / 10.0f * dir;
            f_speed *= 2.5f;
            if (is_spd_buff) {
                f_speed *= 1.2f;
            }
            new_x += f_speed;
        } else if (this.status_sub == 2) {
            f_speed = getRealSpd() / 10.0f * dir;
            f_speed *= -2.5f;
            if (is_spd_buff) {
                f_speed *= 1.2f;
            }
            new_x += f_speed;
        } else {
            // A jump drifts along jump_dir, so turning in the air does not change the drift;
            // move_stop blocks only walking.
            if (ani_ju > 0) {
                new_x += getRealSpd() / 10.0f * jump_dir;
            } else {
                if (!move_stop) {
                    new_x += getRealSpd() / 10.0f * dir;
                }
            }
        }

        moveToTx(new_x);
    }


    @Override
    public void drawNormal(float[] matrix_view, Drawer main_drawer) {
        // (ani / 8) % 6 gives 0 to 5 and values 4 and 5 mirror to 2 and 1, so frames play
        // 0,1,2,3,2,1 at 8 ticks each, a 48-tick loop.
        int per = (ani / 8) % 6;
        if (per < 4) {
            main_drawer.drawBitmap(rect2, this.alpha4, matrix_view,
                    RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + per, draw_scale_type, 0);
        } else {
            main_drawer.drawBitmap(rect2, this.alpha4, matrix_view,
                    RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6 - per, draw_scale_type, 0);
        }
    }

    @Override
    public void drawAttack(float[] matrix_view, Drawer main_drawer) {
        int per;
        if (ani_ju > 0) {
            // While ani_ju is at least jump_atk_ani - 8 the shooting frame 30 and the muzzle flash
            // show; from jump_atk_ani - 12 to - 9, frame 31; other jump frames depend only on
            // ani_ju, as in drawMove.
            if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 8) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 30, draw_scale_type, 0);

                setShadowPre();

                // The flash box is 30 unit widths square and starts 6 ahead of the body centre;
                // its right edge is offset by dir, so for dir -1 it extends leftward.
                rect3.left = rect2.centerX() + dir * mRenderer.mUnitWidth * 6;
                rect3.right = rect3.left + dir * mRenderer.mUnitWidth * 30;
                rect3.top = rect2.centerY() + mRenderer.mUnitWidth * 18;
                rect3.bottom = rect3.top - mRenderer.mUnitWidth * 30;
                per = (ani / 2) % 2;

                // The jump flash colour follows the last shot, while the ground flash below
                // follows the next one.
                if (shoot_green) {
                    main_drawer.drawBitmap(rect3, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, per + 52, 2, 0);
                } else {
                    main_drawer.drawBitmap(rect3, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, per + 36, 2, 0);
                }
            } else if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 12) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 31, draw_scale_type, 0);
            } else if (ani_ju >= 45) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
            } else if (ani_ju >= 15) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
            } else {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
            }
        } else {
            per = 0;
            // The body alternates frames 8 and 9 every 6 ticks only while ani is 10 to 39;
            // otherwise frame 8.
            if (ani >= 10 && ani < 40) {
                per = (ani / 6) % 2;
            }
            main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + per, draw_scale_type, 0);

            setShadowPre();

            // The flash shows from ani 7 to attack_time_ani - 1, alternating two images every 4
            // ticks.
            if (ani > 6 && ani < attack_time_ani) {
                per = (ani / 4) % 2;

                rect3.left = rect2.centerX() + dir * mRenderer.mUnitWidth * 6;
                rect3.right = rect3.left + dir * mRenderer.mUnitWidth * 30;
                rect3.top = rect2.centerY() + mRenderer.mUnitWidth * 15;

                rect3.bottom = rect3.top - mRenderer.mUnitWidth * 30;


                // A counter of 3 means the next doShoot fires the strong missile, so the flash
                // uses images 52/53 instead of 36/37.
                if (normal_atk_success_cnt == 3) {
                    main_drawer.drawBitmap(rect3, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, per + 52, 2, 0);
                } else {
                    main_drawer.drawBitmap(rect3, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, per + 36, 2, 0);
                }
            }
        }
    }

    @Override
    public void drawLevelUp(float[] matrix_view, Drawer main_drawer) {
        // Cycles frames 25, 26, 27 for 20 ticks each, the last two through drawBitmapUp.
        if (ani / 20 % 3 == 0) {
            main_drawer.drawBitmap(rect2, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 25, draw_scale_type, 0);
        } else {
            if (ani / 20 % 3 == 1) {
                main_drawer.drawBitmapUp(rect2, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type, 0);
            } else {
                main_drawer.drawBitmapUp(rect2, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27, draw_scale_type, 0);
            }
        }
    }

    @Override
    public void drawWin(float[] matrix_view, Drawer main_drawer) {
        // Frames run 36, 37, 38, 37 for 6 ticks each.
        int per = (ani / 6) % 4;
        // Bobs by up to 5 unit widths; sin of 4 × ani degrees repeats every 90 ticks, and this
        // local y hides the field y only inside this method.
        float y = (float) Math.sin(Math.toRadians(ani * 4)) * 5 * (float) mRenderer.mUnitWidth;
        rect2.offset(0, y);

        if (per == 0) {
            main_drawer.drawBitmap(rect2, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 36, draw_scale_type, 0);
        } else if (per == 2) {
            main_drawer.drawBitmap(rect2, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 38, draw_scale_type, 0);
        } else {
            main_drawer.drawBitmap(rect2, 1, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 37, draw_scale_type, 0);
        }
    }

    @Override
    public void drawMove(float[] matrix_view, Drawer main_drawer) {
        int per;
        // Walking frames 4 to 7 play in the same 0,1,2,3,2,1 order as drawNormal, only with
        // status_sub 0 and no jump.
        if (this.status_sub == 0 && ani_ju == 0) {
            per = (ani / 8) % 6;
            if (per < 4) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + per, draw_scale_type, 0);
            } else {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + 6 - per, draw_scale_type, 0);
            }
        } else if (this.status_sub == 1) {
            // Dash frames alternate every 6 ticks of ani_dash: forward 60/61 under buff 1 or
            // 62/63, backward 52/53 or 54/55.
            per = (ani_dash / 6) % 2;
            if (Buff.hasBuff(this, 1)) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 60 + per, draw_scale_type, 0);
            } else {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 62 + per, draw_scale_type, 0);
            }
        } else if (this.status_sub == 2) {
            per = (ani_dash / 6) % 2;
            if (Buff.hasBuff(this, 1)) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 52 + per, draw_scale_type, 0);
            } else {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 54 + per, draw_scale_type, 0);
            }
        } else {
            // Reached when jumping with status_sub 0, or for any other status_sub; with ani_ju at
            // 0 nothing is drawn.
            if (ani_ju > 0) {
                if (ani_ju >= 45) {
                    main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
                } else if (ani_ju >= 15) {
                    main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
                } else {
                    main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
                }
            }
        }
    }

    @Override
    public void drawSkill(float[] matrix_view, Drawer main_drawer, int skill_time, int skill_cool_time) {
        int per;

        if (status_skill == 1 && skill1_light == 0) {
            per = (skill_time / 6) % 2;
            // Below cool - 60 the beam is drawn, matching the damage phase in doSkill; above it
            // the wind-up.
            if (skill_time < skill_cool_time - 60) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 40 + 6 + per, draw_scale_type, 0);

                setShadowPre();

                // The head segment is 20 unit widths wide and starts 4 ahead of the body centre.
                float dx = mRenderer.mUnitWidth * 20;
                rect3.left = rect2.centerX() + dir * mRenderer.mUnitWidth * 4;
                rect3.right = rect3.left + dir * dx + dir;
                rect3.top = rect2.top - mRenderer.mUnitWidth * 15;
                rect3.bottom = rect3.top - dx;
                // The head cycles images 46, 47, 62, 63 every 4 ticks; frame, (skill_time / 4) %
                // 8, seeds the phase of the trailing segments so they scroll with time.
                int d = skill_time / 4;
                int per2 ;
                per = d % 4;
                if (per == 0) {
                    per2 = 46;
                } else if (per == 1) {
                    per2 = 47;
                } else if (per == 2) {
                    per2 = 62;
                } else {
                    per2 = 63;
                }
                int frame = d % 8;

                float sy = (float) Math.sin(Math.toRadians(skill_time * 6));
                float sy2 = (float) Math.abs(Math.cos(Math.toRadians(skill_time * 6)));

                // Alpha runs 1 to 8 following |cos(6 × skill_time degrees)| and is shared by every
                // segment.
                int alpha = (int) (1 + sy2 * 7);
                main_drawer.drawBitmap(rect3, alpha, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + per2, 2, 0);

                // repeat the beam segments until they leave the visible area
                int wave_idx = 0;
                // Each pass moves one segment width forward and steps frame through an 8-step
                // cycle giving images 79, 95, 94, 95, the second half drawn rotated 180.
                while (true) {
                    frame++;
                    if (frame == 8) {
                        frame = 0;
                    }
                    if (frame == 0 || frame == 4) {
                        per2 = 79;
                    } else {
                        if (frame == 1 || frame == 5) {
                            per2 = 95;
                        } else {
                            if (frame == 2 || frame == 6) {
                                per2 = 94;
                            } else {
                                if (frame == 3 || frame == 7) {
                                    per2 = 95;
                                }
                            }
                        }
                    }
                    per = 0;
                    if (frame > 3) {
                        per = 180;
                    }
                    float mul;
                    // Along the beam the multiplier runs 0, 0.5, 1, 0.5, 0, -0.5, -1, -0.5, scaled
                    // by sin(6 × skill_time degrees) and 2 unit widths, so the beam ripples.
                    int wave = wave_idx % 8;
                    if (wave == 1 || wave == 3) {
                        mul = 0.5f;
                    } else if (wave == 2) {
                        mul = 1f;
                    } else if (wave == 5 || wave == 7) {
                        mul = -0.5f;
                    } else if (wave == 6) {
                        mul = -1f;
                    } else {
                        mul = 0;
                    }
                    wave_idx++;
                    rect3.offset(dir * dx, mul * sy * mRenderer.mUnitWidth * 2);
                    // The return once a segment's left edge passes the visible edge on the facing
                    // side is the only way out of the loop.
                    if (dir > 0) {
                        if (rect3.left > mRenderer.ex + mRenderer.viewR.left) {
                            return;
                        }
                    } else {
                        if (rect3.left < mRenderer.sx - mRenderer.viewR.left) {
                            return;
                        }
                    }
                    main_drawer.drawBitmap(rect3, alpha, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + per2, 2, per);
                    // Undoing the vertical shift keeps every segment's wave offset measured from
                    // one baseline instead of piling up.
                    rect3.offset(0, -mul * sy * mRenderer.mUnitWidth * 2);
                }
            } else {
                // Wind-up with cool time 240: skill_time 220 to 239 shows frames 42/43, 200 to 219
                // shows 43/44, 180 to 199 shows 44/45.
                if (skill_time < skill_cool_time - 20) {
                    if (skill_time < skill_cool_time - 40) {
                        per = 2 + per;
                    } else {
                        per = 1 + per;
                    }
                }
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 40 + 2 + per, draw_scale_type, 0);

                setShadowPre();
            }
        } else if (status_skill == 1 && skill1_light > 0) {
            // Both strike modes alternate frame 58 and frame 59 drawn up, every 6 ticks.
            if ((skill_time / 6) % 2 == 0) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56 + 2, draw_scale_type, 0);
            } else {
                main_drawer.drawBitmapUp(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56 + 3, draw_scale_type, 0);
            }
        } else if (status_skill == 2) {
            per = (skill_time / 6) % 2;
            // Skill 2 alternates 48 and 56 while skill_time is at least cool - 60, shows 57 down
            // to cool - 72, then alternates 58 and 59.
            if (skill_time >= skill_cool_time - 60) {
                if (per == 0) {
                    main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 48, draw_scale_type, 0);
                } else {
                    main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56, draw_scale_type, 0);
                }
            } else if (skill_time >= skill_cool_time - 72) {
                main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56 + 1, draw_scale_type, 0);
            } else {
                if (per == 0) {
                    main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56 + 2, draw_scale_type, 0);
                } else {
                    main_drawer.drawBitmapUp(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56 + 3, draw_scale_type, 0);
                }
            }
        } else if (status_skill == 3) {
            // Skill 3 shows frame 40 for its whole duration.
            main_drawer.drawBitmap(rect2, this.alpha4, matrix_view, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 40, draw_scale_type, 0);
        }
    }

}
