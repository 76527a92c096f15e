package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.AttackedTimeChecker;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

/**
 * Beast caller. Skill 1 is a flame charge: for skill1_end_time ticks the hero is untouchable
 * (buff 14, drawn in fire while mujuk_ani runs), rushes forward (1.5 times walking speed) burning and knocking back what it
 * touches, and may jump (12) or turn (10/11) meanwhile. Skill 2 is an uppercut that launches
 * close enemies (stun 5), which the wolves pounce on. Skill 3 calls a wolf (Sol308, parent this).
 * The special equipment doubles skill damage, wolves' attack included.
 */
public class HeroNE extends GAniObject {

    public static int BITMAP_IDX_H_NE;

    /**
     * Ticks left of this hero's own flame invincibility. GAniObject reads it to draw the no-damage
     * buff in fire colours.
     */
    public int mujuk_ani;

    static final int MAX_WOLVES = 2;

    ArrayList<AttackedTimeChecker> sk1_burned = new ArrayList<>();
    int sk2_launch_idx;

    public HeroNE() {
        bitmap_idx = BITMAP_IDX_H_NE;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1f;
        ch_x_radius = 0.5f;
        spd = 35;
        atk = 22;
        def = 5;
        health_max = 600;
        attack_end_ani = 30;
        attack_time_ani = 12;
        health = health_max;

        give_exp = 25;

        skill1_cool_time = 600;
        skill2_cool_time = 240;
        skill3_cool_time = 900;

        skill1_end_time = 150;
        skill2_end_time = 40;
        skill3_end_time = 45;

        skill1_init_time = 0;
        skill2_init_time = 0;
        skill3_init_time = 0;

        snd_die = 41;
        snd_die_vol = 3;
        snd_win = 163;
        snd_win_vol = 4;
        snd_win_time = 0;
        snd_win_time_period = 300;
        snd_hit = 7;
        snd_hit_vol = 2;

        energy_w = 1.5f;
    }

    float skDmg(float f) {
        return EqpManager.hasSpEqp(this) ? f * 2 : f;
    }

    @Override
    public boolean doSkill() {
        if (status_skill == 1) {
            int t = skill1_cool_time - skill1_time;
            if (t == 1) {
                SoundManager.sound(227, 4);
                BuffFactory.addBuff(this, 14, skill1_end_time, 0, 1);
                mujuk_ani = skill1_end_time;
                sk1_burned.clear();
            }
            AttackedTimeChecker.tick(sk1_burned);
            // Each enemy touched is burned and knocked back, at most once every 20 ticks.
            boolean hit = false;
            for (GObject o : mRenderer.objectController.getAllInRange(x + dir * ch_x_radius * 0.5f,
                    ch_x_radius, y + z + radius, radius, team)) {
                if (AttackedTimeChecker.checkPass(sk1_burned, o)) continue;
                int result = DmgCalculator.giveDamage(this, o, skDmg(1.5f), 0, dir, 0, 0);
                if (result == 1) {
                    StunManager.setStun(this, o, 3, 12, 30, dir, 40);
                    GObjEffFactory.addGObjEffect(o, 3, dir, 0, 0);
                } else if (result == 2) {
                    o.alpha2 = DIE_OPT_COLOR_FIRE;
                }
                if (result != 4) {
                    AttackedTimeChecker c = new AttackedTimeChecker();
                    c.obj = o;
                    c.time = 20;
                    sk1_burned.add(c);
                    hit = true;
                }
            }
            if (hit) {
                DmgCalculator.atkSuccess(this);
                SoundManager.sound(5, 3);
            }
        } else if (status_skill == 2) {
            if (skill2_time == skill2_cool_time - 8) {
                SoundManager.sound(229, 4);
                boolean hit = false;
                for (GObject o : mRenderer.objectController.getAllInRange(x + dir * ch_x_radius * 1.5f,
                        ch_x_radius * 1.5f, y + z + radius, radius * 1.8f, team)) {
                    int result = DmgCalculator.giveDamage(this, o, skDmg(2.5f), 0, dir, 0, 0);
                    if (result == 1) {
                        // Launch heights cycle over the five stun-up tables.
                        StunManager.setStun(this, o, 5, 1, sk2_launch_idx, dir, 0);
                        sk2_launch_idx = (sk2_launch_idx + 1) % 5;
                    } else if (result == 2) {
                        o.alpha2 = DIE_OPT_COLOR_FIRE;
                    }
                    if (result != 4) hit = true;
                }
                if (hit) {
                    DmgCalculator.atkSuccess(this);
                    SoundManager.sound(5, 3);
                } else {
                    DmgCalculator.atkFail(this);
                }
            }
        }
        return true;
    }

    /**
     * Called from statusChange, whose loop over the objects allows adding one; the attack loop
     * does not.
     */
    void callWolf() {
        SoundManager.sound(228, 4);
        int wolves = 0;
        for (GObject c : mRenderer.objectController.getChildren(this)) {
            if (c.type == ObjectFactory.GOBJ_SOL308 && c.isAlive()) wolves++;
        }
        if (wolves >= MAX_WOLVES) return;
        float x2 = x + dir * mRenderer.mTileWidth;
        if (x2 > mRenderer.ex) x2 = mRenderer.ex;
        if (x2 < mRenderer.sx) x2 = mRenderer.sx;
        GObject wolf = ObjectFactory.makeObj(ObjectFactory.GOBJ_SOL308, x2, y, z, team, dir, 0, 0, false, mRenderer);
        wolf.base_line = base_line;
        wolf.org_line = org_line;
        wolf.dir = dir;
        wolf.is_hero = false;
        wolf.parent = this;
        float r = wolf.radius;
        mRenderer.objectController.addGObjectInGame(wolf);
        wolf.exp = 0;
        // A boss's wolves keep their own stats; otherwise they scale with this hero.
        if (!is_boss) {
            wolf.atk = getRealAtk() * skDmg(0.5f);
            wolf.health_max = getRealHealthMax() * 0.4f;
            wolf.health = wolf.health_max;
        }
        EffectFactory.addEff(10, wolf.x, wolf.y + wolf.radius, wolf.z, r, wolf);
    }

    @Override
    public boolean move() {
        // The charge carries the hero forward, on the ground or in a jump.
        if (status == 3 && status_skill == 1) {
            moveToTx(x + dir * getRealSpd() / 10f * 1.5f);
        }
        return super.move();
    }

    boolean inCharge() {
        return status == 3 && status_skill == 1;
    }

    @Override
    public boolean canSkill(int skill) {
        if (inCharge()) {
            if (skill == 10 || skill == 11) return true;
            if (skill == 12) return can_jump && ani_ju == 0 && z == 0;
        }
        return super.canSkill(skill);
    }

    @Override
    public void setClickData() {
        // A jump (12) in the charge is the plain jump of GObject; the charge keeps moving.
        if (inCharge() && (click_data == 10 || click_data == 11)) {
            // Turns the charge: 10 right, 11 left.
            dir = click_data == 10 ? 1 : -1;
            doAfterSetClickData();
            return;
        }
        super.setClickData();
    }

    @Override
    public boolean statusChange() {
        boolean result = super.statusChange();
        if (mujuk_ani > 0) mujuk_ani--;
        if (status == 3 && status_skill == 3 && skill3_time <= skill3_cool_time - 15 && !sk3_done) {
            sk3_done = true;
            callWolf();
        }
        if (inCharge()) not_push_off = true;
        if (status == 3 && status_skill == 2) stun_immune = true;
        return result;
    }

    @Override
    public void doWhenSkillEnd(int skNo) {
        super.doWhenSkillEnd(skNo);
        // The flame ends with the charge, also when the charge is cut short.
        if (mujuk_ani > 0) {
            mujuk_ani = 0;
            Buff.removeBuff(this, 14);
        }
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
            idx = (ani_ju > 0 ? 28 : 12) + (e / 4) % 2;
        } else if (status_skill == 2) {
            // Crouch, rise, then hold the uppercut.
            idx = e < 8 ? 32 : e < 16 ? 33 : 34;
        } else {
            idx = 40 + (e / 10) % 2;
        }
        drawer.drawBitmap(rect2, alpha4, mt, RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + idx, draw_scale_type, 0);
    }
}
