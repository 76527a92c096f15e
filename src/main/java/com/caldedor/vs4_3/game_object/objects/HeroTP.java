package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

/**
 * Grappler. Skill 1 rolls forward on a tire, knocking down whoever it runs over (with the special
 * equipment the tire rolls to the current target and stops beside it). Skill 2 is a judo grab
 * (StunManager.TP_GRAB_YD) whose holder can turn with 10/11 before the throw. Skill 3 is a super
 * grab (TP_GRAB_SUPER); a jump (12) in its first SK3_GRAB ticks makes it the airborne variant
 * (stun_opt2 1), held until landing and then slammed for the target's stun_dmg_down.
 */
public class HeroTP extends GAniObject {

    public static int BITMAP_IDX_H_TP;

    static final int SK1_ROLL = 45; // ticks of rolling, doubled when rolling to a target
    static final int SK1_REST = 15; // ticks left in skill 1 once the roll stops
    static final int SK3_GRAB = 20; // skill 3 grabs on this tick; a jump is accepted before it

    int sk1_roll_end;
    GObject sk1_goal;
    ArrayList<GObject> sk1_hit = new ArrayList<>();
    boolean sk3_air; // the held target was caught in the air and is slammed on landing

    public HeroTP() {
        bitmap_idx = BITMAP_IDX_H_TP;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1f;
        ch_x_radius = 0.5f;
        spd = 30;
        atk = 25;
        def = 10;
        health_max = 900;
        attack_end_ani = 50;
        attack_time_ani = 20;
        health = health_max;

        give_exp = 25;

        skill1_cool_time = 360;
        skill2_cool_time = 300;
        skill3_cool_time = 540;

        skill1_end_time = SK1_ROLL * 2 + SK1_REST;
        skill2_end_time = 60;
        skill3_end_time = 90;

        skill1_init_time = 0;
        skill2_init_time = 0;
        skill3_init_time = 0;

        // Frame another grabber draws while holding this hero.
        stun_at_idx = 23;

        snd_die = 150;
        snd_die_vol = 3;
        snd_win = 151;
        snd_win_vol = 4;
        snd_win_time = 0;
        snd_win_time_period = 300;
        snd_hit = 7;
        snd_hit_vol = 2;

        energy_w = 1.5f;
    }

    /**
     * Grabs the first grabbable enemy in front. The immunity check gets the same arguments as the
     * stun, so bosses that let one TP grab through (type 2, stun 7, grab type, power) see them.
     */
    boolean tryGrab(int grab_type, int power) {
        GObject o = mRenderer.objectController.getObjInRangeForGrab(x + ch_x_radius * 1.5f * dir,
                ch_x_radius * 1.5f, y + z + radius, radius * 1.8f, team);
        if (o == null || o.avoid || o.stun_immune || o.isStunImmune(this, 7, grab_type, power, dir, 0))
            return false;
        if (DmgCalculator.giveDamage(this, o, 1, 0, dir, 0, 0) == 4
                || !StunManager.setStun(this, o, 7, grab_type, power, dir, 0))
            return false;
        grab_target = (GAniObject) o;
        DmgCalculator.atkSuccess(this);
        SoundManager.sound(14, 3);
        return true;
    }

    @Override
    public boolean doSkill() {
        if (status_skill == 1) {
            int t = skill1_cool_time - skill1_time;
            if (t <= sk1_roll_end) {
                boolean hit = false;
                for (GObject o : mRenderer.objectController.getAllInRange(x + dir * ch_x_radius,
                        ch_x_radius, y + z + radius, radius, team)) {
                    if (sk1_hit.contains(o)) continue;
                    int result = DmgCalculator.giveDamage(this, o, 2f, 0, dir, 0, 0);
                    if (result == 1) StunManager.setStun(this, o, 1, 0, 0, dir, 60);
                    if (result != 4) {
                        sk1_hit.add(o);
                        hit = true;
                    }
                }
                if (hit) {
                    DmgCalculator.atkSuccess(this);
                    SoundManager.sound(5, 3);
                }
            }
        } else if (status_skill == 2) {
            int t = skill2_cool_time - skill2_time;
            if (t == 1) {
                // Caught in the air, the throw is the stronger one (more fall and wall damage).
                tryGrab(StunManager.TP_GRAB_YD, ani_ju > 0 ? 1 : 0);
            }
            if (t == 12 && grab_target == null) {
                skill2_time = skill2_cool_time - skill2_end_time;
                DmgCalculator.atkFail(this);
            }
            // Let go once StunManager has thrown it.
            if (grab_target != null && grab_target.status_stun == 8) grab_target = null;
        } else if (status_skill == 3) {
            int t = skill3_cool_time - skill3_time;
            if (t == 1) {
                sk3_air = false;
                SoundManager.sound(70, 3);
            }
            if (t == SK3_GRAB) {
                sk3_air = ani_ju > 0;
                if (!tryGrab(StunManager.TP_GRAB_SUPER, sk3_air ? 1 : 0)) sk3_air = false;
            }
            if (t == SK3_GRAB + 12 && grab_target == null) {
                skill3_time = skill3_cool_time - skill3_end_time;
                DmgCalculator.atkFail(this);
            }
            if (grab_target != null && grab_target.status_stun == 8) grab_target = null;
        }
        return true;
    }

    @Override
    public boolean move() {
        can_move = status == 3 && status_skill == 3 && ani_ju > 0;
        if (status == 3 && status_skill == 1) {
            int t = skill1_cool_time - skill1_time;
            if (t == 1) {
                SoundManager.sound(224, 4);
                sk1_hit.clear();
                sk1_goal = null;
                sk1_roll_end = SK1_ROLL;
                if (EqpManager.hasSpEqp(this)) {
                    sk1_goal = target != null ? target : mRenderer.objectController.findTargetNearest(this);
                    if (sk1_goal != null) {
                        dir = sk1_goal.x > x ? 1 : -1;
                        sk1_roll_end = SK1_ROLL * 2;
                    }
                }
            }
            if (t <= sk1_roll_end) {
                boolean beside = sk1_goal != null
                        && Math.abs(sk1_goal.x - x) <= ch_x_radius + sk1_goal.ch_x_radius;
                // The roll stops at its length, beside the goal, or at a hole or the map edge.
                if (t == sk1_roll_end || beside || !moveToTx(x + dir * getRealSpd() / 10f * 2.5f)) {
                    sk1_roll_end = 0;
                    skill1_time = skill1_cool_time - (skill1_end_time - SK1_REST);
                }
            }
        }
        return super.move();
    }

    @Override
    public void doWhenLandAfterJump() {
        if (status == 3 && status_skill == 3 && sk3_air && grab_target != null) {
            GAniObject o = grab_target;
            sk3_air = false;
            o.x = x + dir * ch_x_radius;
            o.y = y;
            o.z = 0;
            // cancelGrab puts the target back on its feet (and ends this skill), so the slam
            // stun can be set on it.
            cancelGrab();
            DmgCalculator.giveDamage(this, o, o.stun_dmg_down, 0, dir, 0, 0);
            StunManager.setStun(this, o, 1, 0, 0, dir, 90);
            EffectFactory.addEff(20, o.x, o.y, -mRenderer.mUnitWidth * 5, 1f, this);
            mRenderer.drawer.setJindong(30, 3);
            DmgCalculator.atkSuccess(this);
            SoundManager.sound(5, 4);
        }
    }

    boolean canJumpInSk3() {
        return status == 3 && status_skill == 3 && can_jump && ani_ju == 0 && z == 0
                && skill_ju_time == 0 && skill3_cool_time - skill3_time < SK3_GRAB;
    }

    @Override
    public boolean canSkill(int skill) {
        if ((skill == 10 || skill == 11) && status == 3 && status_skill == 2 && grab_target != null)
            return true;
        if (skill == 12 && canJumpInSk3()) return true;
        return super.canSkill(skill);
    }

    @Override
    public void setClickData() {
        if ((click_data == 10 || click_data == 11) && status == 3 && status_skill == 2
                && grab_target != null) {
            // Turning while holding: 10 faces right, 11 left; the held target faces this hero.
            dir = click_data == 10 ? 1 : -1;
            grab_target.dir = -dir;
            grab_target.stun_dir = -dir;
            doAfterSetClickData();
            return;
        }
        if (click_data == 12 && canJumpInSk3()) {
            skill_ju_time = skill_ju_cool_time;
            ani_ju = 60;
            jump_dir = dir;
            doAfterSetClickData();
            return;
        }
        super.setClickData();
    }

    @Override
    public boolean statusChange() {
        boolean result = super.statusChange();
        // Weight 0 lets the tire roll through units instead of being blocked or pushed by them.
        weight = 1;
        if (status == 3 && status_skill == 1 && skill1_cool_time - skill1_time <= sk1_roll_end) {
            stun_immune = true;
            not_push_off = true;
            weight = 0;
        }
        if (status == 3 && (status_skill == 2 || status_skill == 3)) {
            stun_immune = true;
        }
        return result;
    }

    @Override
    public void doWhenSkillEnd(int skNo) {
        super.doWhenSkillEnd(skNo);
        // A target still held here (an air grab that never landed) is put down, not left in the
        // grab.
        if (grab_target != null && grab_target.status == 5 && grab_target.status_stun == 7) {
            cancelGrab();
        }
        grab_target = null;
        sk1_roll_end = 0;
        sk3_air = false;
    }

    void drawHeld(float[] mt, Drawer drawer, float up) {
        if (grab_target == null || !grab_target.drawByStunParent) return;
        setShadowPre();
        rect3.right = rect2.centerX() - dir * ch_x_radius * 0.45f;
        rect3.left = rect3.right + dir * Math.abs(grab_target.rect2.width());
        rect3.bottom = rect2.bottom + up;
        rect3.top = rect3.bottom + Math.abs(grab_target.rect2.height());
        drawer.t_obj = grab_target;
        drawer.drawBitmap(rect3, grab_target.alpha4, mt, RiGraphicTools.sp_Image,
                grab_target.bitmap_idx, grab_target.base_idx_in_bitmap + grab_target.stun_at_idx,
                grab_target.draw_scale_type, 40);
        drawer.t_obj = this;
    }

    @Override
    public void drawMove(float[] mt, Drawer drawer) {
        int idx;
        if (status_sub == 1) {
            idx = 62 + (ani_dash / 6) % 2;
        } else if (status_sub == 2) {
            idx = 54 + (ani_dash / 6) % 2;
        } else if (ani_ju > 0) {
            idx = ani_ju >= 45 || ani_ju < 15 ? 28 : 29;
        } else {
            // Walk 4,5,6,7,6,5.
            int t2 = (ani / 8) % 6;
            idx = t2 < 4 ? 4 + t2 : 10 - t2;
        }
        drawer.drawBitmap(rect2, alpha4, mt, RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + idx, draw_scale_type, 0);
    }

    @Override
    public void drawSkill(float[] mt, Drawer drawer, int t, int skill_ani_max) {
        int e = skill_ani_max - t; // ticks into the skill
        int idx;
        if (status_skill == 1) {
            // The tire spins 12..15 while rolling; the hero gets up on 8 after.
            idx = e <= sk1_roll_end ? 12 + (e / 4) % 4 : 8;
        } else if (grab_target != null) {
            // Holding: lifted overhead (26), or the air hold of skill 3 (30).
            idx = ani_ju > 0 ? 30 : 26;
        } else {
            idx = 27; // reaching, or the empty-handed pose after a miss
        }
        drawer.drawBitmap(rect2, alpha4, mt, RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + idx, draw_scale_type, 0);
        drawHeld(mt, drawer, ch_x_radius * 2.1f);
    }
}
