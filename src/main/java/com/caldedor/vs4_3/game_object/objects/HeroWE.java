/*
 * Defines a ranged hero unit: its stats, a capped attack speed, shots that alternate between a
 * normal and a special missile, dash and jump input that stays open during skill 1 and the early
 * part of skill 2, three timed skills, and sprite-frame selection for each state. doShoot writes
 * normal_atk_success_cnt and shoot_green, and drawAttack reads both to choose the muzzle-flash
 * frames. setClickData sets warigari when both dashes are used in the air, and skill 1 in doSkill
 * reads it to fire a stronger missile. Skill 2 reads the sk2_data pairs through sk2_idx, which
 * doSkill resets when the skill starts, while statusChange and move change gravity and movement
 * for the same skill window.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class HeroWE extends GAniObject {
    public static int BITMAP_IDX_H_WE;

    public HeroWE() {
        bitmap_idx = BITMAP_IDX_H_WE;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1.0f;
        ch_x_radius = 0.5f;

        spd = 35.0f;
        atk = 17.0f;

        def = 0.0f;
        health_max = 450.0f;

        attack_end_ani = 60;
        attack_time_ani = 30;

        // health is copied only after health_max is assigned, so the unit starts at full health;
        // moving this line above would copy the inherited value instead.
        health = health_max;

        give_exp = 25;

        atk_range = 6;

        is_attack_shoot = true;

        stun_down_at_idx = 16;

        skill1_cool_time = 600;
        skill2_cool_time = 450;
        skill3_cool_time = 660;

        skill1_end_time = 60;
        skill2_end_time = 150;
        skill3_end_time = 12;

        skill1_init_time = 0;
        skill2_init_time = 0;
        skill3_init_time = 0;

        snd_die = 41;
        snd_die_vol = 3;

        snd_win = 155;
        snd_win_vol = 3;
        snd_win_time = 0;
        snd_win_time_period = 9999;

        energy_w = 1.5f;
    }

    /**
     * Set by doShoot after each shot; drawAttack reads it in the air to pick the flash frames
     * (52/53 when true, 36/37 when false).
     */
    boolean shoot_green;

    @Override
    public float getRealAtkSpd() {
        // Adds equipment and buff attack speed as fractions of 100, so equipment 20 and buffs 10
        // give 0.3.
        float rs = 0.0f;
        rs += EqpManager.getEqpAtkSpd(this)/100.f;
        rs += Buff.getBuffAtkSpd(this)/100.f;
        if (ItemSetMetaDataManager.hasSetAttr(this, 15)) {
            // Set attribute 15 doubles the bonus and adds one: 0.3 becomes 1.6.
            rs = rs * 2 + 1;
        }

        if(EqpManager.hasSpEqp(this)) {
            if (can_skill1)
                rs /= 5;
        }
        rs += 1;
        // The base speed of 1 is added last, so the result is at least 1 when the bonuses are not
        // negative, and it never exceeds 8.
        return rs > 8 ? 8 : rs;
    }

    @Override
    public void setRect() {
        // The box is 2.2 radii wide around x; when the unit faces left, left and right are swapped
        // so left holds the larger value.
        rect.left = x - radius *1.1f;
        rect.right = x + radius *1.1f;
        if(dir == -1) {
            float temp = rect.left;
            rect.left = rect.right;
            rect.right = temp;
        }
        // top is above bottom here: the box spans from y+z up by 2.2 radii.
        rect.top = y + z + radius *2 *1.1f;
        rect.bottom = y + z;
    }

    /**
     * Counts shots from 0 to 3; doShoot fires the alternate missile when it is 3 and then resets
     * it, and drawAttack uses the value 3 to show the matching flash before that shot.
     */
    int normal_atk_success_cnt = 0;

    @Override
    public void attack() {
        // Only while status is 2 and ani_ju is strictly between 10 and 40 does the air-attack
        // counter run.
        if (status == 2
        && ani_ju > 10
        && ani_ju < 40
        ) {
            if (jump_atk > 0) {
                jump_atk_ani2 = 0;
            } else if(jump_atk == 0) {
                // Builds up attack speed each tick; at speed 1.3 it reaches 30 after 24 ticks,
                // which allows one jump attack. Once jump_atk is above 0, the accumulator is held
                // at 0.
                jump_atk_ani2 += getRealAtkSpd();
                if(jump_atk_ani2>=30) {
                    jump_atk ++;
                    jump_atk_ani2 = 0;
                }
            }
        }
        super.attack();
    }

    @Override
    public void doShoot() {
        // every fourth shot is the green one
        if(normal_atk_success_cnt > 2) {
            if(EqpManager.hasSpEqp(this) && can_skill1) {
                // Missiles start 20 unit widths ahead in the facing direction. The
                // special-equipment form uses type 14 with 0.6 and flag 1 here, and 0.3 and flag 0
                // on the other shots.
                MissileFactory.addMissile(14, x+dir*mRenderer.mUnitWidth*20, y, z+radius+mRenderer.mUnitWidth*2, 0.6f, 1, this);
            } else {
                GMissile missile = MissileFactory.addMissile(13, x+dir*mRenderer.mUnitWidth*20, y, z+radius+mRenderer.mUnitWidth*2, 1, 0, this);
                // A missile is aimed at the target only when the unit or its target is off the
                // ground; otherwise it keeps its default angle.
                if (target != null && (z > 0 || target.z > 0)) {
                    missile.setAngleFor(target);
                }
            }
            shoot_green = true;
            SoundManager.sound(73, 2);
        } else {
            if(EqpManager.hasSpEqp(this) && can_skill1) {
                MissileFactory.addMissile(14, x+dir*mRenderer.mUnitWidth*20, y, z+radius+mRenderer.mUnitWidth*2, 0.3f, 0, this);
            } else {
                GMissile missile =  MissileFactory.addMissile(12, x+dir*mRenderer.mUnitWidth*20, y, z+radius+mRenderer.mUnitWidth*3, 1, 0, this);
                if (target != null && (z > 0 || target.z > 0)) {
                    missile.setAngleFor(target);
                }
            }
            shoot_green = false;
            SoundManager.sound(72, 3);
        }
        // The reset comes after the spawn, so the missile choice above saw the count from before
        // this shot.
        if(normal_atk_success_cnt > 2)
            normal_atk_success_cnt = 0;
        else
            normal_atk_success_cnt ++;

        if(ani_ju > 0) ;
    }

    @Override
    public boolean move() {
        // Movement is enabled only in the skill state, during skill 1 or while skill2_time is
        // below skill2_cool_time - 20 (430 with the default 450), and only while dashing or
        // jumping.
        if (
                status == 3
                && (
                        status_skill == 1
                     || (status_skill == 2
                        && skill2_time < skill2_cool_time - 20)
                )
                && (ani_dash > 0 || ani_ju > 0)
                ) {
            can_move = true;
        } else can_move = false;

        boolean ret = super.move();
        return ret;
    }

    @Override
    public boolean statusChange() {
        boolean ret = super.statusChange();

        // While skill2_time is above skill2_cool_time - 120 (330 by default), alternate gravity
        // and extra jump speed of one unit width are applied. They are set after
        // super.statusChange(), so they override whatever that call set.
        if(status == 3
                && status_skill == 2
                && skill2_time > skill2_cool_time - 120
                ) {
            gravity_opt = 1;
            jump_up_spd_plus = (int) mRenderer.mUnitWidth;
        } else {
            gravity_opt = 0;
            jump_up_spd_plus = 0;
        }

        return ret;
    }

    @Override
    public boolean canSkill(int c_data) {

        // Inside the same skill window used by move, forward dash (10), back dash (11) and jump
        // (12) are accepted before the superclass is asked. Jump also needs ani_ju to be 0.
        // Cooldown timers are not checked here; setClickData checks them.
        if (
                status == 3
                && (
                status_skill == 1
                        || (
                        status_skill == 2
                                && skill2_time < skill2_cool_time - 20
                )
        )
                ) {
            if (
                    c_data == 10
                            && can_f_dash
                    )
                return true;
            if (
                    c_data == 11
                            && can_b_dash
                    )
                return true;
            if (
                    c_data == 12
                            && can_jump
                            && ani_ju == 0
                    )
                return true;
        }

        // With the special equipment, command 0 is always refused unless the window above already
        // returned true for it.
        if(EqpManager.hasSpEqp(this)) {
            if (c_data == 0)
                return false;
        }

        return super.canSkill(c_data);
    }

    @Override
    public void setClickData() {
        // Accepts dashes and jumps during skill 1 or early skill 2. The cooldown must be 0 and is
        // restarted here, and each branch returns before super.setClickData() so the skill input
        // is not handled twice.
        if (
                status == 3
                && (
                status_skill == 1
                        || (
                        status_skill == 2
                                && skill2_time < skill2_cool_time - 20
                )
        )
                ) {
            if (
                    click_data == 10
                    && can_f_dash
                    && skill_fd_time == 0
                    ) {
                skill_fd_time = skill_fd_cool_time;
                ani_de = 0;
                ani_dash = ani_dash_max;
                if (dir == -1) {
                    // For a forward dash, status_sub is 1 when facing right and 2 when facing
                    // left; the back dash below uses the opposite mapping. drawMove uses
                    // status_sub to pick the dash frames.
                    status_sub = 2;
                } else {
                    status_sub = 1;
                }
                // Dashing clears the current target, so later shots are not aimed with setAngleFor
                // until a new target is set.
                target = null;
                if (ani_ju > 0) {
                    if (status_sub == 1)
                        jump_dir = dir;
                    else
                        jump_dir = -dir;
                }
                // Off the ground, a forward dash marks warigari_f; if a back dash was already
                // marked, warigari becomes true, which makes the next airborne skill 1 shot the
                // strong one.
                if(z>0) {
                    warigari_f = true;
                    if(warigari_b)
                        warigari = true;
                }
                doAfterSetClickData();
                return;
            } else if (
                    click_data == 11
                    && can_b_dash
                    && skill_bd_time == 0
                    ) {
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
                    if (status_sub == 1)
                        jump_dir = dir;
                    else
                        jump_dir = -dir;
                }

                if(z > 0) {
                    warigari_b = true;
                    if(warigari_f)
                        warigari = true;
                }
                doAfterSetClickData();
                return;
            } else if (
                    click_data == 12
                    && can_jump
                    && ani_ju == 0
                    && skill_ju_time == 0
                    ) {
                skill_ju_time = skill_ju_cool_time;
                // Starting a jump sets ani_ju to 60, the top of the 45/15 thresholds the draw
                // methods use, and clears jump_atk so attack() can allow a new air attack.
                ani_ju = 60;
                jump_atk = 0;
                if (status_sub == 2)
                    jump_dir = -dir;
                else
                    jump_dir = dir;
                doAfterSetClickData();
                return;
            }
        }
        super.setClickData();
    }

    /**
     * Position of the next offset pair in sk2_data; reset to 0 when skill 2 starts and wrapped at
     * the end of the table.
     */
    int sk2_idx = 0;

    // pairs of (angle offset, distance offset) for the skill 2 missile rain
    public static final int[] sk2_data = {
            0, 0,
            5,2,
            -3,-2,
            -1,-3,

            2,3,
            -9,-5,
            0,1,
            4,3,
            -7,-5,
            0,-1,

            3,3,
            -4,-3,
            0,1,
            5,2,
            -10,-7,
            -5,-5,

            2,3,
            -3,-3,
            0,-1,
            4,3,
            -7,-5,
            0,-3,
            3,2,
            -6,-10,
    };
    @Override
    public boolean doSkill() {
        if (status_skill == 1) {
            // Skill 1 fires a single missile when skill1_time equals skill1_cool_time - 40 (560 by
            // default).
            if (skill1_time == skill1_cool_time - 40) {
                if(ani_ju > 0 && warigari) {
                    SoundManager.sound(72, 5);
                    // The airborne warigari case uses power 1.5 and flag 1; the normal case uses
                    // 0.5 and flag 0.
                    MissileFactory.addMissile(14, x+dir*mRenderer.mUnitWidth*20, y, z+radius+mRenderer.mUnitWidth*2, 1.5f, 1, this);
                } else {
                    SoundManager.sound(78, 2);
                    MissileFactory.addMissile(14, x+dir*mRenderer.mUnitWidth*20, y, z+radius+mRenderer.mUnitWidth*2, 0.5f, 0, this);
                }
            }
        } else if (status_skill == 2) {
            if (skill2_time == skill2_cool_time - 1) {
                sk2_idx = 0;
                // Resetting the sound counter before the cast sound lets it play on this frame.
                SoundManager.count_at_one_frame = 0;
                SoundManager.sound(79, 5);
            }
            // The condition lists 24 distinct offsets from 60 to 117, which equals the 24 pairs in
            // sk2_data, so a cast that passes each value once uses each pair once.
            if (
                    skill2_time == skill2_cool_time - 60
                    || skill2_time == skill2_cool_time - 70
                    || skill2_time == skill2_cool_time - 80
                    || skill2_time == skill2_cool_time - 90
                    || skill2_time == skill2_cool_time - 100
                    || skill2_time == skill2_cool_time - 110

                    || skill2_time == skill2_cool_time - 65
                    || skill2_time == skill2_cool_time - 75
                    || skill2_time == skill2_cool_time - 85
                    || skill2_time == skill2_cool_time - 95
                    || skill2_time == skill2_cool_time - 105
                    || skill2_time == skill2_cool_time - 115

                    || skill2_time == skill2_cool_time - 62
                    || skill2_time == skill2_cool_time - 72
                    || skill2_time == skill2_cool_time - 82
                    || skill2_time == skill2_cool_time - 92
                    || skill2_time == skill2_cool_time - 102
                    || skill2_time == skill2_cool_time - 112

                    || skill2_time == skill2_cool_time - 67
                    || skill2_time == skill2_cool_time - 77
                    || skill2_time == skill2_cool_time - 87
                    || skill2_time == skill2_cool_time - 97
                    || skill2_time == skill2_cool_time - 107
                    || skill2_time == skill2_cool_time - 117
                    ) {
                // The first pair (0, 0) spawns the missile 105 unit widths behind the facing
                // direction and 100 unit widths above the unit. Its angle is 0 + 45, so it is set
                // to -45 when facing right and 225 when facing left, which slants it toward the
                // facing side.
                int dist = sk2_data[sk2_idx * 2 +1];
                int degree = sk2_data[sk2_idx * 2];
                GMissile missile = MissileFactory.addMissile(16, x - dir * mRenderer.mUnitWidth * (dist * 10 + 105), y, z + radius + mRenderer.mUnitWidth * 100, 0.7f, 0, this);
                if (dir == 1) {
                    degree += 45;
                    missile.setAngle(-degree);
                } else {
                    degree += 45;
                    missile.setAngle(degree + 180);
                }
                sk2_idx ++;
                // Wrapping keeps the index inside the table even if more firing ticks occur than
                // there are pairs.
                if (sk2_idx * 2 >= sk2_data.length) {
                    sk2_idx = 0;
                }
            }
            if (skill2_time >= skill2_cool_time - 60) {
                // The unit rises a quarter unit width on each tick where skill2_time is at least
                // skill2_cool_time - 60; over 60 such ticks that is 15 unit widths.
                z += mRenderer.mUnitWidth * 0.25;
            }
        } else if (status_skill == 3) {
            if (skill3_time == skill3_cool_time - 1) {
                SoundManager.sound(140, 3);
                // Skill 3 applies buff 7 for 360 with strength getRealHealthMax()/6 +
                // getRealAtk()*4; with the base 450 health and 17 attack that is 75 + 68 = 143.
                BuffFactory.addBuff(this, 7, 360, (int) (getRealHealthMax() / 6 + getRealAtk() * 4), 1);
            }
        }
        return true;
    }

    @Override
    public void drawNormal(float[] rect, Drawer drawer) {
        int ret;
        // There are six phases of 8 ticks each. Phases 4 and 5 map to 2 and 1, so the idle frames
        // play 0,1,2,3,2,1 and back and forth.
        ret = (ani/8)%6;
        if(ret <4)
            drawer.drawBitmap(rect2,
                    alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ret, draw_scale_type, 0.0f);
        else
            drawer.drawBitmap(rect2,
                    alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (6-ret), draw_scale_type, 0.0f);
    }

    /**
     * Accumulates attack speed in attack() until it reaches 30, when jump_atk is incremented.
     */
    float jump_atk_ani2 = 0;
    @Override
    public void drawAttack(float[] rect, Drawer drawer) {
        int ret;
        if(ani_ju > 0) {
            // For the first 8 ticks after ani_ju passes jump_atk_ani, the shooting pose (frame 30)
            // is drawn with a flash. The next 4 ticks show frame 31, and after that the plain jump
            // frames are used.
            if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 8) {
                drawer.drawBitmap(rect2,
                        alpha4,
                        rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 30, draw_scale_type, 0.0f);
                setShadowPre();
                // The flash box starts 6 unit widths ahead of the body centre, extends 30 unit
                // widths forward, and runs from 18 unit widths above the centre down 30 unit
                // widths.
                rect3.left = rect2.centerX() + dir * mRenderer.mUnitWidth * 6;
                rect3.right = rect3.left + dir * mRenderer.mUnitWidth * 30;
                rect3.top = rect2.centerY() + mRenderer.mUnitWidth * 18;
                rect3.bottom = rect3.top - mRenderer.mUnitWidth * 30;

                int ret2 = (ani/2)%2;
                if (shoot_green)
                    drawer.drawBitmap(rect3, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, 52 + ret2, 2, 0.0f);
                else
                    drawer.drawBitmap(rect3, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, 36 + ret2, 2, 0.0f);
            } else if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 12) {
                drawer.drawBitmap(rect2,
                        alpha4,
                        rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 31, draw_scale_type, 0.0f);
            }
            else {
                if (ani_ju >= 45)
                    drawer.drawBitmap(rect2,
                            alpha4,
                            rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0.0f);
                else if (ani_ju >= 15)
                    drawer.drawBitmap(rect2,
                            alpha4,
                            rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0.0f);
                else
                    drawer.drawBitmap(rect2,
                            alpha4,
                            rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0.0f);
            }
        } else {
            ret = 0;
            // The body alternates frames 8 and 9 every 6 ticks only while ani is from 10 to 39;
            // outside that range frame 8 is held.
            if (ani < 10 || ani >= 40) {
            } else {
                ret = (ani / 6) % 2;
            }

            drawer.drawBitmap(rect2,
                    alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + ret, draw_scale_type, 0.0f);
            setShadowPre();
            // The flash shows only for ani from 7 to attack_time_ani - 1 (29 by default), and
            // alternates every 4 ticks.
            if (ani <= 6 || ani >= attack_time_ani ) {
            } else {
                ret = (ani / 4) % 2;
                rect3.left = rect2.centerX() + dir * mRenderer.mUnitWidth * 6;
                rect3.right = rect3.left + dir * mRenderer.mUnitWidth * 30;
                rect3.top = rect2.centerY() + mRenderer.mUnitWidth * 18;
                rect3.bottom = rect3.top - mRenderer.mUnitWidth * 30;
                if (normal_atk_success_cnt == 3)
                    drawer.drawBitmap(rect3, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, 52 + ret, 2, 0.0f);
                else
                    drawer.drawBitmap(rect3, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, 36 + ret, 2, 0.0f);
            }
        }
    }

    @Override
    public void drawLevelUp(float[] rect, Drawer drawer) {
        // The level-up and win poses both alternate frames 26 and 27; level-up switches every 30
        // ticks and win every 12.
        int ret2 = (ani/30)%2;
        drawer.drawBitmapUp(rect2,
                alpha4,
                rect,RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + 26 + ret2, draw_scale_type, 0.0f);
    }

    @Override
    public void drawWin(float[] rect, Drawer drawer) {
        int ret2 = (ani/12)%2;
        drawer.drawBitmapUp(rect2,
                alpha4,
                rect,RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + 26 + ret2, draw_scale_type, 0.0f);
    }

    @Override
    public void drawMove(float[] rect, Drawer drawer) {
        int ret;
        // Walking plays frames 4 to 7 in the same ping-pong as drawNormal. A dash with status_sub
        // 1 uses frames 62/63, status_sub 2 uses 54/55, and a jump with neither uses frames 28/29.
        if(status_sub == 0 && ani_ju == 0) {
            ret = (ani/8)%6;
            if(ret <4)
                drawer.drawBitmap(rect2, alpha4,
                        rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + ret, draw_scale_type, 0.0f);
            else
                drawer.drawBitmap(rect2, alpha4,
                        rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + (6-ret), draw_scale_type, 0.0f);
        } else if(status_sub == 1) {
            ret = ani_dash / 6 % 2;
            ret += 62;
            drawer.drawBitmap(rect2, alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ret, draw_scale_type, 0.0f);
        } else if(status_sub == 2) {
            ret = ani_dash / 6 % 2;
            ret += 54;
            drawer.drawBitmap(rect2, alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ret, draw_scale_type, 0.0f);
        } else if(ani_ju > 0) {
            if (ani_ju >= 45)
                drawer.drawBitmap(rect2, alpha4,
                        rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0.0f);
            else if (ani_ju >= 15)
                drawer.drawBitmap(rect2, alpha4,
                        rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0.0f);
            else
                drawer.drawBitmap(rect2, alpha4,
                        rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0.0f);
        }
    }

    @Override
    public void drawSkill(float[] rect, Drawer drawer, int ani, int ani_max) {
        int ret;
        if (status_skill == 1) {
            ret = 0;
            // For skill 1, the body animates and the flash shows only while ani is above ani_max -
            // 50 and at most ani_max - 10.
            if (ani > ani_max - 10 || ani <= ani_max - 50) {
            } else {
                ret = (ani / 6) % 2;
            }

            drawer.drawBitmap(rect2,
                    alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + ret, draw_scale_type, 0.0f);
            setShadowPre();
            if (ani > ani_max - 10 || ani <= ani_max - 50) {
            } else {
                ret = (ani / 4) % 2;
                // In the part of that window at or below ani_max - 30, the flash switches from
                // frames 38/39 to 54/55.
                if(ani <= ani_max - 30)
                    ret += 16;
                rect3.left = rect2.centerX() + dir * mRenderer.mUnitWidth * 6;
                rect3.right = rect3.left + dir * mRenderer.mUnitWidth * 30;
                rect3.top = rect2.centerY() + mRenderer.mUnitWidth * 18;
                rect3.bottom = rect3.top - mRenderer.mUnitWidth * 30;

                drawer.drawBitmap(rect3, 1, rect, RiGraphicTools.sp_Image, bitmap_idx, 38 + ret, 2, 0.0f);
            }
        } else if (status_skill == 2) {
            ret = (ani / 6) % 2;
            // Skill 2 uses frames 32/33 while ani is within 60 of ani_max, then 34/35 down to
            // ani_max - 120, then the fixed frame 28.
            if (ani >= ani_max - 60) {
                ret += 32;
            } else
            if (ani >= ani_max - 120) {
                ret += 34;
            } else {
                ret = 0;
                ret += 28;
            }
            drawer.drawBitmap(rect2, alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ret, draw_scale_type, 0.0f);
        } else if (status_skill == 3) {
            drawer.drawBitmapUp(rect2,
                    alpha4,
                    rect, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27, draw_scale_type, 0.0f);
        }
    }
}
