/*
 * Drives one game unit per frame: its stats, its status machine, its cooldowns, its item-set
 * skills, its movement and its attacks. Other code sets deferred flags such as will_die,
 * will_stun, will_level_up, will_recall, will_x and click_data, and the unit applies them on its
 * next statusChange or move. statusChange picks the state for the frame (death, stun, level-up,
 * auto-targeting, command dispatch, cooldown ticks), statusChangePost advances buffs, move applies
 * position changes, and attack runs the attack, skill or item effect. Many methods here are empty
 * or default hooks that subclasses override for type-specific drawing, AI input, skills and stun
 * handling.
 */
package com.caldedor.vs4_3.game_object;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.activity.MainActivityEventSetterRecall;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.game.BackgroundEffectDrawer;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.AiController;
import com.caldedor.vs4_3.game_map.SecretStageData;
import com.caldedor.vs4_3.game_object.ani_objs.AniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieAniObject;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects.Sol210;
import com.caldedor.vs4_3.game_object.objects.Sol212;
import com.caldedor.vs4_3.game_object.objects.Sol213;
import com.caldedor.vs4_3.game_object.objects.Sol214;
import com.caldedor.vs4_3.game_object.objects.Sol215;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_eat.ItemDropper;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.Shadow;
import com.caldedor.vs4_3.game_object.objects_missile.CallDragon;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for every unit on the map, heroes and others alike; the fields are public because the
 * managers, factories and calculators read and write them directly.
 */
public class GObject extends BaseObject {
    /**
     * Highest reachable level. max_exp is indexed by level-1, so levels 1 to 10 use indexes 0 to
     * 9, and the level-up loop stops at this value.
     */
    public static final int MAX_LEVEL = 10;
    /**
     * Cap on getRealDef, skipped for unit type 215.
     */
    public static final int MAX_DEF = 85;
    /**
     * Cap on getRealSpd, applied after the buff multiplier.
     */
    public static final int MAX_SPD = 120;
    /**
     * Cap on the attack speed factor from getRealAtkSpd, applied after the set-attribute doubling.
     */
    public static final int MAX_ATK_SPD = 8;
    public static final int MAX_SKL_SPD = 8;

    public static final float global_size = 1.2f;

    /**
     * Values of status. STATUS_WAIT turns off auto skill choice, and STATUS_LEVELUP sets avoid and
     * lasts until ani reaches 60.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_MOVE = 1;
    public static final int STATUS_ATTACK = 2;
    public static final int STATUS_SKILL = 3;
    public static final int STATUS_DEF = 4;
    public static final int STATUS_STUN = 5;
    public static final int STATUS_DIE = 6;
    public static final int STATUS_WIN = 7;
    public static final int STATUS_WAIT = 8;
    public static final int STATUS_LEVELUP = 9;

    /**
     * Values of status_sub while moving. The shown code compares them with == only and never
     * combines them as bits.
     */
    public static final int STATUS_SUB_F_DASH = 1;
    public static final int STATUS_SUB_B_DASH = 2;
    public static final int STATUS_SUB_JUMP = 4;

    /**
     * Values of status_skill while status is STATUS_SKILL. setStatus also reads them as move kinds
     * when status is STATUS_MOVE: 1 is a rightward dash, 2 a leftward dash and 4 a jump, matching
     * the STATUS_SUB_ values.
     */
    public static final int STATUS_SKILL1 = 1;
    public static final int STATUS_SKILL2 = 2;
    public static final int STATUS_SKILL3 = 3;
    public static final int STATUS_SKILL4 = 4;
    /**
     * Flash cooldowns in frames: the short one applies when set attribute 5 is active, otherwise
     * the long one.
     */
    public static final int FLASH_COOLTIME_SHORT = 30;
    public static final int FLASH_COOLTIME_ORG = 900;

    /**
     * Stun kinds stored in status_stun after a pending will_stun is applied.
     */
    public static final int STATUS_STUN_KNOCKDOWN = 1;
    public static final int STATUS_STUN_STOP = 2;
    public static final int STATUS_STUN_BACK = 3;
    public static final int STATUS_STUN_UP = 5;
    public static final int STATUS_STUN_DOWN = 6;
    public static final int STATUS_STUN_GRAB = 7;
    public static final int STATUS_STUN_THROW = 8;
    public static final int STATUS_STUN_ICE = 9;
    public static final int STATUS_STUN_LIGHT = 10;
    /**
     * Shares the value 10 with STATUS_STUN_LIGHT, so a check against one matches the other as
     * well.
     */
    public static final int STATUS_STUN_BECOME_PIN = 10;
    public static final int STATUS_STUN_BECOME = 11;
    public static final int STATUS_STUN_KNOCKDOWN_POW = 12;

    public static final float air_unit_z_pos = 1.5f;

    /**
     * Codes written into alpha2, for example when an item blast's damage call returns 2. alpha2
     * goes back to 0 when a stun ends or a level-up starts.
     */
    public static final int DIE_OPT_COLOR_LIGHT = 1001;
    public static final int DIE_OPT_COLOR_FIRE = 1002;
    public static final int DIE_OPT_COLOR_BLUE_FIRE = 1003;
    public static final int DIE_OPT_COLOR_BLACK = 1004;
    public static final int DIE_OPT_COLOR_GREEN = 1005;
    public static final int DIE_OPT_COLOR_YELLOW = 1006;
    public static final int DIE_OPT_COLOR_PURPLE = 1007;

    // ************************************************** level data
    public static final int[] max_exp = {
            25, // 레벨 2
            50, // 레벨 3
            100, // 레벨 4
            150, // 레벨 5
            210, // 레벨 6
            280, // 레벨 7
            370, // 레벨 8
            470, // 레벨 9
            580, // 레벨 10
            700
    };

    // ************************************************** common data

    static final float[] ani_ju_data = {20, 20, 19, 19, 18, 17, 16, 15, 14, 13, 11, 9, 7, 5, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // ************************************************** basic data

    public int MELEE_ATK_RANGE_PLUS = 6;

    public int base_idx_in_bitmap;
    public int bitmap_idx;
    public int draw_scale_type;

    /**
     * Compared with PVEGameManager.user_idx_in_team+1 in game type 3 to find the user's own hero,
     * and used as the key for the recall-boss selection.
     */
    public int __id=0;
    public boolean is_hero = true;
    public boolean is_boss = false;
    public boolean is_baba_boss = false;
    /**
     * Hands skill choice to AiController.selectAISkill and button presses to
     * AiController.doAIClick, and turns off auto skill choice.
     */
    public boolean is_ai_hero = false;
    public boolean ai_hero_set_sk = false;
    public int ai_delay_ani = 0;
    public int ai_sk_idx = -1;
    public int ai_sk_add_opt_status = 0;

    /**
     * Set on units spawned by bossRecall.
     */
    public boolean is_called_boss = false;
    public boolean is_bigger = false;
    public int sp_buff = 0;

    public GLRenderer mRenderer;

    /**
     * Facing, 1 or -1. It is set from the target's x, makes setRect mirror the rect, and signs
     * every horizontal step.
     */
    public int dir = 0;
    /**
     * Horizontal direction while ani_ju > 0. It is 0 for a standing jump, so realMove adds no x
     * change.
     */
    public int jump_dir = 0;
    /**
     * Air attacks left in the current jump. doAttack decrements it and setStatus resets it to 1 on
     * each jump.
     */
    public int jump_atk = 1;
    public int jump_atk_ani = 0;
    public int jump_up_spd_plus = 0;

    /**
     * Deferred requests. statusChange or move read them on the next frame and clear them.
     */
    public boolean will_die = false;
    public boolean will_def_cancel = false;
    public boolean will_recall = false;

    /**
     * Death postponed until the current stun motion ends. When will_stun goes negative with this
     * set, a DieAniObject starts at frame 70 instead of a return to normal.
     */
    public boolean stun_die = false;
    /**
     * Positive starts a stun of that kind on the next statusChange, negative ends the current
     * stun, and 0 means no change.
     */
    public int will_stun;
    public float stun_time;
    public float stun_x;
    public float stun_y;
    public float stun_z;
    public float stun_dx;
    public float stun_dy;
    public int stun_angle;
    public int stun_opt;
    public int stun_opt2;
    public int[] stun_opt3;
    public int stun_opt4;
    public float[] stun_ting_ani_data;
    public int stun_ting_ani;
    public int stun_ting_cnt;
    public int stun_dir;
    public float gravity;
    public int gravity_opt;
    public float gravity_max=1;
    public float stun_attacked_cnt;
    /**
     * First choice for kill credit when this unit falls off the map.
     */
    public GObject stun_parent;
    /**
     * Unit currently held by this one. cancelGrab releases it.
     */
    public GAniObject grab_target;
    public float stun_dmg_chungdol;
    public int stun_chungdol_ani_max;
    public float stun_dmg_wall;
    public float stun_dmg_wall_time;
    public float stun_dmg_down;
    public int stun_up_ani;
    public int stun_down_ani;
    public int stun_up_dir;
    public int stun_grab_end_ani;
    public float stun_throw_xf;
    public int stun_throw_xf_ani_max;
    public boolean stun_d_xy_change;
    /**
     * When set, draw skips this unit's shadow, energy and buff drawing.
     */
    public boolean drawByStunParent = false;
    public boolean is_left_origin = true;
    public int alpha2 = 0;

    /**
     * Pending command code, or -1 for none. 0 to 3 are skills, 4 to 7 item-skill slots, 8 and 9
     * dropped-item slots, 10 and 11 dashes, 12 jump, 13 defend toggle, 14 and 15 flashes, 16 boss
     * recall and 20 skill unlock; setClickData resets it to -1.
     */
    public int click_data = -1;

    public float get_hp = 0;
    public int get_hp_eff_add_tick = 0;

    public int stun_at_idx = 16;
    public int stun_down_at_idx = 17;
    public int die_at_idx1 = 20;
    public int die_at_idx2 = 21;

    public HashMap<GObject, Integer> stun_attacked=new HashMap<>();

    /**
     * Base stats. The effective values come from the getReal* methods, which add equipment and
     * buffs and apply caps.
     */
    public int level = 1;
    public float health = 100;
    public float health_max = 100;
    public float spd = 30;
    public float atk = 1;
    public float atk_range = 0;
    public float def = 1;
    public float weight = 1;
    /**
     * attack_time_ani is the frame in an attack cycle when the hit lands, and attack_end_ani is
     * the frame when the cycle restarts.
     */
    public int attack_time_ani = 30;
    public int attack_end_ani = 60;
    public boolean is_attack_shoot = false;
    public boolean splash_attack;
    public boolean attack_done;
    /**
     * statusChange reports the unit finished once ani reaches this frame in STATUS_DIE. It is
     * replaced by the die animation length after a stun death.
     */
    public int die_end_ani = 60;
    public int atk_ani_type = 0;
    // 0 leaves blood when hit; any other value draws none
    public int blood_type = 0;

    public GObject target;
    /**
     * Active damage knock-back motion. move advances it, and statusChange drops it once its ani
     * reaches ani_max.
     */
    public DmgMoveOpt dmg_move_opt;

    public boolean no_shadow = false;
    /**
     * After-image trail. statusChange recomputes it each frame from buffs and the drawShadow()
     * hook, and move spawns one Shadow effect every shadow_frequency frames while it is on.
     */
    public boolean shadow = false;
    int shadow_ani = 0;
    public int shadow_frequency = 6;
    public int shadow_ani_max = 45;
    public RectF shadow_rect = new RectF();
    public int shadow_draw_opt = 0;
    public float shadow_draw_angle = 0;
    public int shadow_draw_alpha = 0;
    public int shadow_draw_bitmap_idx = 0;
    public int shadow_draw_at_idx = 0;
    public boolean heavy = false;

     /**
      * Recomputed every frame: statusChange resets it, then STATUS_LEVELUP or the fifth value of
      * the current active_move_data step can set it again.
      */
     public boolean avoid = false; //피격 불가
     public boolean eat_attack = false; // 공격 먹기
     public boolean stun_immune = false; // 스턴 무시
     public boolean not_push_off = false; // 밀치기 내성
     public boolean not_fall = false; //낙사 안함
     public boolean building = false;
     public boolean not_angle_when_die = false; // 죽을때 뒤집히지 않게

    public boolean cannot_be_grab = false;

    public boolean normal_attack_can_to_air = true;
    public boolean normal_attack_must = false;
    public boolean disappear_when_die = false;
    public boolean can_be_attacked = true;
    public boolean will_cannot_be_attacked = false;
    public boolean will_can_be_attacked = false;
    public boolean hide = false;

    /**
     * Copied onto spawned summons so they share this unit's line.
     */
    public int base_line=0;
    public int org_line=0;
    public int status = 0;
    public int status_skill = 0;
    public int status_stun = 0;
    public int status_sub = 0;
    /**
     * Lets realMove run even when status is not STATUS_MOVE.
     */
    public boolean can_move = false;
    /**
     * Ability flags checked by canSkillByFlag before any command is allowed.
     */
    public boolean can_attack = true;
    public boolean can_jump = true;
    public boolean can_skill1 = false;
    public boolean can_skill2= false;
    public boolean can_skill3= false;
    public boolean can_f_dash = true;
    public boolean can_b_dash = true;
    public boolean can_f_flash = false;
    public boolean can_b_flash = false;
    public boolean can_def = true;
    /**
     * Set when the unit stands over a hole. The unit then falls by moveByGravity, and statusChange
     * removes it once its rect top passes below 0.
     */
    public boolean drop;

    /**
     * Frame counter of the current state. ani_f runs beside it as a float so fractional attack
     * speed can accumulate.
     */
    public int ani = 0;
    public float ani_f = 0;
    /**
     * Dash countdown from ani_dash_max. status_sub is cleared at 0, and reaching 1 starts a
     * 10-frame after-dash window.
     */
    public int ani_dash = 0;
    public int ani_after_dash = 0;
    public int ani_dash_max = 20;
    /**
     * Jump timer set to 60. It rises while above 30, holds one frame at 30 and lets gravity act
     * below 30.
     */
    public int ani_ju = 0;
    /**
     * Defend timer, 300 frames from setStatus(STATUS_DEF). Defence ends when it reaches 0.
     */
    public int ani_de = 0;

    /**
     * attacked is true for exactly one frame after will_attacked was set.
     */
    public boolean attacked;
    public boolean will_attacked;

    public boolean bt_sk1 = false;
    public boolean bt_sk2 = false;
    public boolean bt_sk3 = false;

    /**
     * Starting cooldowns that init copies into the int and float timers.
     */
    public int skill1_init_time;
    public int skill2_init_time;
    public int skill3_init_time;
    public int skill4_init_time;
    /**
     * Per-skill progress flags, cleared every frame the unit is not in STATUS_SKILL.
     */
    public boolean sk1_done=false;
    public boolean sk2_done=false;
    public boolean sk3_done=false;
    public boolean sk1_1_done=false;
    public boolean sk1_2_done=false;
    public boolean sk1_3_done=false;

    /**
     * Integer cooldowns that drop by 1 each frame. cool_time minus this value is the number of
     * frames since the cast, which is how statusChange and checkDoingSkill detect a skill's end.
     */
    public int skill1_time;
    public int skill2_time;
    public int skill3_time;
    public int skill4_time;
    /**
     * Float cooldowns that drop by getRealSkillTimeSpd each frame and are clamped at 0.
     * setClickData treats a skill as ready only when this is exactly 0.
     */
    public float skill1_time2;
    public float skill2_time2;
    public float skill3_time2;
    public float skill4_time2;
    public int skill1_cool_time;
    public int skill2_cool_time;
    public int skill3_cool_time;
    public int skill4_cool_time;
    /**
     * Frames after the cast at which the skill ends, compared with cool_time minus the int timer.
     */
    public int skill1_end_time;
    public int skill2_end_time;
    public int skill3_end_time;

    /**
     * Cooldowns for dashes, jump, defend and flashes. Each drops by 1 per frame and each command
     * checks its timer for 0.
     */
    public int skill_fd_time;
    public int skill_bd_time;
    public int skill_ju_time;
    public int skill_de_time;
    public int skill_ff_time;
    public int skill_bf_time;
    public int skill_fd_cool_time = 30;
    public int skill_bd_cool_time = 30;
    public int skill_ju_cool_time = 30;
    public int skill_de_cool_time = 12;
    public int skill_ff_cool_time = FLASH_COOLTIME_ORG;
    public int skill_bf_cool_time = FLASH_COOLTIME_ORG;

    /**
     * Unspent unlock points. Levels 3 and 5 each add one, and while any are left a user hero with
     * auto skill on sends a pick every frame.
     */
    public int skill_point = 1;

    public int exp = 0;
    public int give_exp = 0;

    /**
     * Velocity used by stun motion, zeroed when a stun ends.
     */
    public float d_x = 0.0f;
    public float d_y = 0.0f;
    public int ddx = 0;
    public int ddy = 0;

    /**
     * Teleport target that move applies once. -1 means none, so -1 itself cannot be requested as a
     * destination.
     */
    public float will_x = -1;

    public float map_x = 0.0f;

    /**
     * Half of ch_x_radius is the width used in hole tests.
     */
    public float ch_x_radius=1.0f;
    public float ch_y_radius=0.1f;

    /**
     * Owner of a summon. Kill credit and level-up checks go to the parent, and doWhenDie kills the
     * children listed for this unit.
     */
    public GObject parent;
    /**
     * 0 is the user's side. Most hero-only logic here checks team==0 together with is_hero.
     */
    public int team=0;

    public int drop_opt;
    public boolean drop_force=false;

    /**
     * UI refresh requests set here and cleared by the UI code.
     */
    public boolean need_ui_update;
    public boolean need_inven_update;
    public boolean need_level_ui_update;
    public boolean need_combo_ui_update;
    public boolean need_skillpoint_ui_update=true;

    /**
     * will_level_up converts exp into levels; will_level_up2 is the max-level case, which only
     * restores health.
     */
    public boolean will_level_up;
    public boolean will_level_up2;

    public ArrayList<Eqp> eqps= new ArrayList<>();
    public ArrayList<Buff> buffs= new ArrayList<>();
    public int[] active_set_ids={0,0,0,0};

    /**
     * Scripted motion, five ints per step: mode (0 stops at walls, any other value ignores them),
     * dx, dy, dz in half units, and an avoid flag. One step runs per frame until the array ends.
     */
    public int[] active_move_data;
    public int active_move_data_idx;
    public float active_move_data_f=1.0f;

    public boolean free_move=false;

    public AniObject ani_obj;

    /**
     * Holds normal walking in realMove while a downed target is directly at this unit's x.
     */
    public boolean move_stop;

    /**
     * Sound ids, where -1 means silent. snd_win_time is a random phase in [0, snd_win_time_period)
     * picked on the first win frame.
     */
    public int snd_win=-1;
    public int snd_win_vol=2;
    public int snd_win_time=-1;
    public int snd_win_time_period=120;
    public int snd_die=-1;
    public int snd_die_vol=2;
    public int snd_atk_try_snd=-1;
    public int snd_atk_try_vol=2;
    public int snd_hit=-1;
    public int snd_hit_vol=2;
    public int snd_hit_fail=-1;
    public int snd_hit_fail_vol=2;
    public int snd_atk=-1;
    public int snd_atk_vol=2;

    /**
     * Speech line handed to the talk view once at the next draw, then cleared.
     */
    public String say;

    /**
     * Four item-skill slots. A type of 0 is empty, ani charges up to ani_max, and a status of 1
     * marks a trigger waiting for itemMove or setItemStatus.
     */
    public int[] it_sk_status={0, 0, 0, 0};
    public int[] it_sk_type={0, 0, 0, 0};
    public int[] it_sk_ani={0, 0, 0, 0};
    public int[] it_sk_ani_max={0, 0, 0, 0};
    /**
     * Countdown of the running item effect. While it is above 0, attack runs the effect instead of
     * normal attacks and move skips realMove.
     */
    public int it_sk_obj_ani=0;
    public int it_sk_obj_draw_type=0;
    public int it_sk_obj_action_type=0;
    public int hit=0;
    /**
     * Frames left before a pending hit chain is reset through DmgCalculator.atkFail. It does not
     * tick during skills.
     */
    public int hit_time=0;
    public int hit_combo=0;
    public GObject last_hit_enemy;
    /**
     * Frames during which a pending death becomes 1 health. It is set to 2 by the last-stand item
     * slots.
     */
    int frame_survive=0;

    /**
     * Item effect waiting for itemMove, 603 or 604, cleared once run.
     */
    int eat_some=0;

    /**
     * While set, setClickData is not called, so commands wait until the effect ends.
     */
    public boolean item_skill_doing = false;
    /**
     * Set when moveToTx refuses a step into a hole. It makes setClickDataForJumpOver issue a jump
     * or dash.
     */
    public boolean hole_reach = false;

    /**
     * Resets all four cooldowns to their starting values; the float timers copy the int timers so
     * both start equal.
     */
    public void init() {
        skill1_time=skill1_init_time;
        skill2_time=skill2_init_time;
        skill3_time=skill3_init_time;
        skill4_time=skill4_init_time;
        skill1_time2=skill1_time;
        skill2_time2=skill2_time;
        skill3_time2=skill3_time;
        skill4_time2=skill4_time;
    }

    /**
     * Refreshes rect first because the shadow, energy and buff hooks and the talk view read it.
     */
    public void draw(float[] mvpMatrix, Drawer drawer) {
        setRect();

        if(!drawByStunParent) {
            if(!drop && !no_shadow) {
                drawShadow(mvpMatrix, drawer);
            }

            drawEnergy(mvpMatrix, drawer);
            drawBuff(mvpMatrix, drawer);
        }


        if(say!=null) {
            mRenderer.talkView.addTalk(this, say);
            say=null;
        }
    }

    public void drawShadow(float[] mvpMatrix, Drawer drawer) {

    }

    public void drawBuff(float[] mvpMatrix, Drawer drawer) {

    }

    public void drawEnergy(float[] mvpMatrix, Drawer drawer) {

    }

    public void drawPost(float[] mvpMatrix, Drawer drawer) {

    }

    /**
     * Returns -1 for no trail; an override returns a code that statusChange stores in
     * shadow_draw_alpha and uses to turn the trail on.
     */
    public int drawShadow() {
        return -1;
    }

    /**
     * Builds the unit's box with y growing upward: the bottom is y+z and the top is y+z+2*radius.
     * Facing -1 swaps left and right, so with x=10, radius=2 and dir -1 the rect has left 12 and
     * right 8.
     */
    public void setRect() {
        rect.left=x-radius;
        rect.right=x+radius;

        if(dir==-1) {
            float tmp=rect.left;
            rect.left=rect.right;
            rect.right=tmp;
        }

        rect.top=y+z+radius*2;
        rect.bottom = y+z;
    }

    /**
     * Runs once per frame and returns true when the unit is finished: it fell out of the map, or
     * its death animation completed. Deferred flags are applied in a fixed order (death, then stun
     * start, stun end, level-up), then auto-targeting, command dispatch, skill-end detection and
     * timer ticks.
     */
    public boolean statusChange() {
        // 자동 스킬 선택
        if(status!=STATUS_WAIT) {
            // Auto skill choice applies only to a user-side hero that the user controls (game type
            // 1, or type 3 when __id matches the user's slot), has a point to spend and is not
            // AI-driven.
            if (((is_hero && (GlobalValues.selected_game_type == 3 && __id == PVEGameManager.user_idx_in_team + 1 || GlobalValues.selected_game_type == 1)) && team == 0) &&
                    skill_point > 0 && !is_ai_hero) {
                if (mRenderer.uiManager.auto_skill_set) {
                    int sk1 = LocalDataManager.getAutoSkillSelectSk(type, 0, mRenderer.mContext);
                    int sk2 = LocalDataManager.getAutoSkillSelectSk(type, 1, mRenderer.mContext);
                    int sk3 = LocalDataManager.getAutoSkillSelectSk(type, 2, mRenderer.mContext);

                    // Scans the stored preferences in order and takes the first preferred skill
                    // not yet unlocked. With sk1=0 already unlocked and sk2=2 locked, the result
                    // is 2; if all are unlocked it stays 0.
                    int result = 0;
                    if (sk1 == 0 && !can_skill1) {
                        result = 0;
                    } else if(sk1 == 1 && !can_skill2) {
                        result=1;
                    } else if(sk1 == 2 && !can_skill3) {
                        result=2;
                    } else if(sk2 == 0 && !can_skill1) {
                        result=0;
                    } else if(sk2 == 1 && !can_skill2) {
                        result=1;
                    } else if(sk2 == 2 && !can_skill3) {
                        result=2;
                    } else if(sk3 == 0 && !can_skill1) {
                        result=0;
                    } else if(sk3 == 1 && !can_skill2) {
                        result=1;
                    } else if(sk3 == 2 && !can_skill3) {
                        result=2;
                    }
                    // The pick goes out as a network action of kind 2, not as a direct unlock, so
                    // every peer applies it the same way.
                    mRenderer.gameNetworkDataManager.addAction(
                        2, 0, result, __id, null, false);
                }
            } else if(is_ai_hero) {
                AiController.selectAISkill(this);
            }
        }

        // set 아이템 업데이트
        if(is_hero) {
            // Refreshes the active set ids each frame before any set attribute is read below.
            ItemSetMetaDataManager.setActiveSetId(this);

            if(ItemSetMetaDataManager.hasSetAttr(this, 11)) {
                not_fall=true;
            }
        }

        // Item-slot charging and triggers run before recall and the drop check, so a last-stand
        // slot can still cancel a death this frame.
        setItemStatus();

        bossRecall();

        if(dmg_move_opt!=null && dmg_move_opt.ani>=dmg_move_opt.ani_max) {
            dmg_move_opt=null;
        }

        // The hit chain times out only outside skills, and reaching 0 resets it through atkFail.
        if(hit_time>0) {
            if(status!=STATUS_SKILL) {
                hit_time--;
                if (hit_time == 0) {
                    DmgCalculator.atkFail(this);
                }
            }
        }

        // Stunned or dead units have their hit chain reset every frame.
        if(status==STATUS_STUN || status==STATUS_DIE) {
            DmgCalculator.atkFail(this);
        }

        // drop
        if(drop && y+z+radius*2<0) {
            // Kill credit on a fall goes only for non-user units that are not already dying. The
            // killer is the stun parent, then the last attacker, then user hero 0.
            if(!will_die && status!=STATUS_DIE && team !=0) {
                GObject o=null;

                if(stun_parent!=null) {
                    o=stun_parent;
                }

                if(o==null) {
                    o=last_hit_enemy;
                }

                if(o==null) {
                    o=mRenderer.objectController.getUserHero(0, false);
                }

                if(o!=null) {
                    DmgCalculator.addExp(o, this);

                    if(o.team==0 && o.is_hero) {
                        o.need_ui_update=true;
                    }

                    // The threshold is max_exp[level-1]; for example, a level 2 hero needs 50 exp
                    // to be flagged for level-up.
                    if(o.team==0 && o.is_hero && o.exp>=max_exp[o.level-1] && o.level<MAX_LEVEL) {
                        o.will_level_up=true;
                    }

                    // When a summon gets the kill, the level-up check is done on its parent, whose
                    // exp the shown code compares here.
                    if(!o.is_hero && o.parent!=null && o.parent.team==0 && o.parent.is_hero) {
                        if(o.parent.is_hero) {
                            o.need_ui_update=true;
                        }
                        if(o.parent.exp>=max_exp[o.parent.level-1] && o.parent.level<MAX_LEVEL) {
                            o.parent.will_level_up=true;
                        }
                    }

                    // In game type 3 only kills by the user's own hero or its summon are counted,
                    // while every other mode counts all of them.
                    boolean bi=false;
                    if(GlobalValues.selected_game_type!=3 || (o.__id==PVEGameManager.user_idx_in_team+1)) {
                        bi=true;
                    } else if(o.parent!=null && o.parent.__id==PVEGameManager.user_idx_in_team+1) {
                        bi=true;
                    }

                    if(bi) {
                        mRenderer.gameUserDataManager.addKill(o.team, 1);
                        mRenderer.gameUserDataManager.addDropKill(o.team, 1);
                    }
                }
            }

            doWhenDie();

            // A user hero that fell is recorded for the current scene before the unit is reported
            // finished.
            if(team==0 && is_hero) {
                SecretStageData.put_in(mRenderer.map.scene_idx, this);
            }
            return true;
        } else {
            // These flags are rebuilt from scratch every frame, so buffs and hooks must set them
            // again each frame to keep them.
            avoid=false;
            stun_immune=false;
            not_push_off =false;
            shadow=false;
            if(Buff.hasBuff(this, 3)||Buff.hasBuff(this, 11)) {
                shadow=true;
                shadow_draw_alpha=20012;
            }
            if(Buff.hasBuff(this, 13)) {
                shadow=true;
                shadow_draw_alpha=20000;
            }

            // drawShadow() is called twice, so an override must return the same value on both
            // calls in one frame.
            if(drawShadow()!=-1) {
                shadow=true;
                shadow_draw_alpha=drawShadow();
            }

            // stun_past_status keeps the status from the start of the frame, because the branches
            // below overwrite status.
            boolean stun_started = false;
            int stun_past_status=status;

            if(status == STATUS_LEVELUP) {
                avoid=true;
            }

            if(will_attacked) {
                attacked=true;
                will_attacked=false;
            } else {
                attacked=false;
            }

            // The pending switches apply here; then invulnerability is lifted again unless the
            // unit is dead or stunned, so it lasts only through those states.
            if(will_cannot_be_attacked) {
                can_be_attacked=false;
                will_cannot_be_attacked=false;
            }

            if(will_can_be_attacked) {
                can_be_attacked=true;
                will_can_be_attacked=false;
            }

            if(!can_be_attacked && stun_past_status!=STATUS_DIE && stun_past_status!=STATUS_STUN) {
                can_be_attacked=true;
            }

            // Clears a float counter left running after another method reset ani to 0, so the two
            // counters start together.
            if(ani==0 && ani_f>1) {
                ani_f=0;
            }

            ani++;
            ani_f+=1;

            // During the survival window a pending death becomes 1 health, and the window counts
            // down.
            if(frame_survive>0) {
                if(will_die) {
                    health=1;
                    will_die=false;
                }
                frame_survive--;
            }

            // stun & die
            if(will_die) {
                // For stun kinds that carry the body (down, knockdown, throw and the pin kind,
                // which also matches the light stun), death waits for the motion through stun_die;
                // a stop stun or any other state restarts the animation at once.
                will_die=false;

                if(stun_past_status==STATUS_STUN) {
                    if(will_stun==STATUS_STUN_STOP || status_stun == STATUS_STUN_STOP) {
                        ani=0;
                        ani_f=0;
                        will_stun=0;
                    } else if(status_stun == STATUS_STUN_DOWN || status_stun == STATUS_STUN_KNOCKDOWN
                        || status_stun == STATUS_STUN_KNOCKDOWN_POW || status_stun == STATUS_STUN_THROW
                    || status_stun == STATUS_STUN_BECOME_PIN) {
                        stun_die=true;
                    } else {
                        ani=0;
                        ani_f=0;
                    }
                } else {
                    ani=0;
                    ani_f=0;
                }

                status=STATUS_DIE;
                // Buffs are dropped on death so statusChangePost stops running them.
                buffs.clear();

                doWhenDie();

                // The expression reads as (not game type 2 and map opt not 1) or drop_force, so
                // drop_force makes an enemy drop items in any mode.
                if(team!=0) {
                    if(GlobalValues.selected_game_type != 2
                            && mRenderer.map.opt != 1 || drop_force) {
                        ItemDropper.tryAddEat(x, y, z, drop_opt, mRenderer, this);
                    }
                }

                stun_started=true;
            } else if(will_stun>0) {
                if(stun_past_status!=STATUS_DIE) {
                    if (stun_past_status == STATUS_SKILL) {
                        if (status_skill == GObject.STATUS_SKILL1)
                            doWhenSkillEnd(0);
                        else if (status_skill == GObject.STATUS_SKILL2)
                            doWhenSkillEnd(0);
                        else if (status_skill == GObject.STATUS_SKILL3)
                            doWhenSkillEnd(0);
                    }
                    status = STATUS_STUN;
                } else {
                    if(will_stun == STATUS_STUN_ICE) {
                        stun_die=false;
                    } else {
                        stun_die=true;
                    }
                }

                // Starting a stun resets the animation and attack state, turns the unit to
                // stun_dir and clears the warigari flags.
                status_stun = will_stun;
                ani = 0;
                ani_f = 0;
                attackInit();
                will_stun = 0;
                dir = stun_dir;
                ani_obj = null;

                doWhenStun();

                warigari=false;
                warigari_b=false;
                warigari_f=false;

                stun_started=true;
            } else if(will_stun<0) {
                d_y = 0;
                d_x = 0;
                will_stun = 0;
                drawByStunParent=false;
                status_stun = 0;
                alpha2=0;
                if(stun_die) {
                    ani_obj = new DieAniObject(this);
                    die_end_ani=ani_obj.size;
                    ani=70;
                    ani_f=70;
                    stun_die=false;
                } else {
                    if(stun_past_status != STATUS_DIE) {
                        status = 0;
                        ani_obj = null;
                    }
                }
            } else if((will_level_up || will_level_up2) && status!=STATUS_DIE) {
                alpha2=0;

                if(status==GObject.STATUS_SKILL) {
                    levelUp(1);
                } else {
                    if(!mRenderer.map.checkIsInHole(x + mRenderer.viewR.left, ch_x_radius / 2, 0, mRenderer.drawer, true)) {
                        stun_started=true;
                        levelUp(0);
                    } else {
                        levelUp(1);
                    }
                }

            }

            if(stun_started) {
                cancelGrab();
            }

            // Auto-targeting runs only in idle, move and win states, and not while dashing.
            if (status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_WIN)
                if (!(status_sub == STATUS_SUB_F_DASH || status_sub == STATUS_SUB_B_DASH)) {
                    GObject o = mRenderer.objectController.findTargetNearest(this);

                    if (o != null) {
                        // Within one unit of reach the unit turns to the target and starts a fresh
                        // attack cycle with a random animation kind.
                        if(mRenderer.objectController.isInRange(this, o, mRenderer.mUnitWidth)) {
                            // find target
                            status = STATUS_ATTACK;
                            target = o;
                            ani = 0;
                            ani_f = 0;
                            setAtkAniType();

                            if (o.x > x)
                                dir = 1;
                            else
                                dir = -1;
                        } else {
                            // A downed target standing at this unit's x halts walking, and on that
                            // frame ani is stepped back so the walk animation does not advance.
                            if(o.isAlive() && o.status == STATUS_STUN && o.status_stun==STATUS_STUN_DOWN && z == 0
                                && mRenderer.objectController.isInXDistance(this, o, 0)) {
                                move_stop=true;

                                if(status==STATUS_MOVE) {
                                    ani--;
                                    ani_f--;
                                }

                            } else {
                                move_stop=false;
                            }

                            // 추적
                            if(status!=STATUS_MOVE) {
                                ani=0;
                                ani_f=0;
                            }

                            status = STATUS_MOVE;
                            if (o.x > x)
                                dir = 1;
                            else
                                dir = -1;
                        }

                    } else {
                        // When there is no reachable target, an enemy on the same line sends the
                        // unit back to idle; with no such enemy the unit switches to the win pose,
                        // if canStatusWin allows it.
                        if(mRenderer.objectController.hasSameBaseLineEnemy(this)) {
                            if (target == null && status==STATUS_MOVE) {
                                // 대기으로
                                status = STATUS_NORMAL;
                            }
                        } else {
                            if(canStatusWin()) {
                                if(status!=STATUS_WIN) {
                                    ani=0;
                                    ani_f=0;
                                }
                                status = STATUS_WIN;
                            }
                        }
                    }
                }

            // ai 공격 버튼 처리
            if(is_ai_hero) {
                AiController.doAIClick(this);
            }

            // AI input goes to all units except user-side heroes in modes 1 and 3, to non-heroes
            // in mode 2, and only to the listed unit types in mode 4.
            setClickDataFromQueue();

            if((GlobalValues.selected_game_type == 1 ||
                GlobalValues.selected_game_type == 3) && !(team == 0 && is_hero)) {
                setClickDataForAI();
            } else if(GlobalValues.selected_game_type == 2) {
                if(!is_hero) {
                    setClickDataForAI();
                }
            } else if(GlobalValues.selected_game_type == 4) {
                if((type == 308) || (type == 1009) ||
                (type == 400) || (type == 301) || (type == 302) ||
                (type == 303) || (type == 211) || (type == 210) ||
                (type == 230) || (type == 231)) {
                    setClickDataForAI();
                }
            }

            // if jump-over
            if (click_data == -1 && (!is_hero || team!=0)) {
                // Only units the user does not control get the automatic hole-crossing jump, and
                // only when no other command is pending.
                setClickDataForJumpOver();
            }

            // Commands that canSkill rejects are left in click_data, where setClickData can clear
            // them on a later frame.
            if (click_data != -1 && canSkill(click_data)) {
                if(!item_skill_doing)
                    setClickData();
            }

            // skill check
            if (skill1_end_time == skill1_cool_time - skill1_time && status == STATUS_SKILL && status_skill == 1) {
                // A skill ends when the frames since its cast equal its end time. Its float
                // cooldown then restarts at full length, so with a cool time of 600 and an end
                // time of 90 the skill ends 90 frames after the cast. The else-if chain ends at
                // most one skill per frame.
                setStatus(0, 0);
                skill1_time2 = skill1_cool_time;
                doWhenSkillEnd(1);
            } else if (skill2_end_time == skill2_cool_time - skill2_time && status == STATUS_SKILL && status_skill == 2) {
                setStatus(0, 0);
                skill2_time2 = skill2_cool_time;
                doWhenSkillEnd(2);
            } else if (skill3_end_time == skill3_cool_time - skill3_time && status == STATUS_SKILL && status_skill == 3) {
                setStatus(0, 0);
                skill3_time2 = skill3_cool_time;
                doWhenSkillEnd(3);
            }

            // The level-up pose lasts 60 frames, then the unit returns to idle and can be hit
            // again.
            if (status == STATUS_LEVELUP && ani == 60) {
                setStatus(0, 0);
                avoid=false;
            }

            // ani already gained 1 this frame, so aa-1 is added on top; the int add truncates
            // while ani_f keeps the fraction. With aa=1.5 and both counters at 1 after the
            // increment, ani stays 1 and ani_f becomes 1.5; on the next frame ani becomes 2 and
            // ani_f 3.0.
            if (status == STATUS_ATTACK) {
                float aa = getRealAtkSpd();

                ani += aa - 1; // ani +1 에 다른 값을 빼 주는게 맞다. 1은 1인데..;;
                ani_f += aa - 1;

                // Snaps ani back to the truncated value of ani_f. In the example,
                // t=(int)(2-3.0)=-1 raises ani to 3, so the int counter follows the float one
                // without drifting.
                int t = (int) (ani - ani_f);

                if (Math.abs(t) > 0) {
                    ani -= t;
                }
            }

            // The int cooldowns always drop by 1 per frame, whatever the skill speed.
            if (skill1_time > 0)
                skill1_time--;
            if (skill2_time > 0)
                skill2_time--;
            if (skill3_time > 0)
                skill3_time--;
            if (skill4_time > 0)
                skill4_time--;

            // The float cooldowns drop faster with skill speed and are clamped at 0 so the exact
            // ready check works; at speed 1.5 a remaining 1.0 goes to -0.5 and is clamped to 0.
            float realSkillTimeSpd = getRealSkillTimeSpd();
            if (skill1_time2 > 0)
                skill1_time2 -= realSkillTimeSpd;
            if (skill1_time2 < 0)
                skill1_time2 = 0;
            if (skill2_time2 > 0)
                skill2_time2 -= realSkillTimeSpd;
            if (skill2_time2 < 0)
                skill2_time2 = 0;
            if (skill3_time2 > 0)
                skill3_time2 -= realSkillTimeSpd;
            if (skill3_time2 < 0)
                skill3_time2 = 0;
            if (skill4_time2 > 0)
                skill4_time2 -= realSkillTimeSpd;
            if (skill4_time2 < 0)
                skill4_time2 = 0;

            if (skill_fd_time > 0)
                skill_fd_time =(int) (skill_fd_time - 1);
            if (skill_fd_time < 0)
                skill_fd_time = 0;
            if (skill_bd_time > 0)
                skill_bd_time =(int) (skill_bd_time - 1);
            if (skill_bd_time < 0)
                skill_bd_time = 0;
            if (skill_ju_time > 0)
                skill_ju_time =(int) (skill_ju_time - 1);
            if (skill_ju_time < 0)
                skill_ju_time = 0;
            if (skill_de_time > 0)
                skill_de_time =(int) (skill_de_time - 1);
            if (skill_de_time < 0)
                skill_de_time = 0;
            if (skill_ff_time > 0)
                skill_ff_time =(int) (skill_ff_time - 1);
            if (skill_ff_time < 0)
                skill_ff_time = 0;
            if (skill_bf_time > 0)
                skill_bf_time =(int) (skill_bf_time - 1);
            if (skill_bf_time < 0)
                skill_bf_time = 0;

            if (get_hp_eff_add_tick > 0)
                get_hp_eff_add_tick--;

            if (ani_de > 0)
                ani_de--;

            if (ani_dash > 0)
                ani_dash--;
            // After the decrement above, reaching 1 starts a 10-frame window, which the next lines
            // bring to 9 on the same frame.
            if (ani_dash == 1)
                ani_after_dash=10;
            if (ani_after_dash > 0) {
                ani_after_dash--;
            }


            if (ani_ju > 0)
                ani_ju--;

            // The fifth value of the current scripted step decides whether the unit can be hit
            // this frame.
            if(active_move_data!=null) {
                if(active_move_data[active_move_data_idx*5+4]==1) {
                    avoid=true;
                } else {
                    avoid=false;
                }
            }

            // The win sound plays once every snd_win_time_period frames, at a random phase fixed
            // on the first win frame.
            if(status==STATUS_WIN) {
                if(snd_win_time==-1) {
                    snd_win_time=RandomMaker.getRdUI().nextInt(snd_win_time_period);
                }
                if((ani%snd_win_time_period)==snd_win_time) {
                    SoundManager.sound(snd_win, snd_win_vol);
                }
            }

            if(status!=STATUS_SKILL) {
                sk1_done=false;
                sk1_1_done=false;
                sk1_2_done=false;
                sk1_3_done=false;
                sk2_done=false;
                sk3_done=false;
            }


            // Death is complete once ani reaches die_end_ani; after a stun death the unit also
            // waits until status_stun is cleared.
            if(status==STATUS_DIE) {
                if(ani>=die_end_ani) {
                    if(stun_die) {
                        return status_stun==0;
                    } else {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * When this unit is grabbed, scans every object and makes each one holding it let go.
     */
    public void cancelGrabOfEnemy() {
        if(status==STATUS_STUN && status_stun == STATUS_STUN_GRAB) {
            for(GObject o:mRenderer.objectController.objs) {
                if(o.grab_target==this) {
                    o.cancelGrab();
                }
            }
        }
    }

    // 그랩 끊기
    public void cancelGrab() {
        // Releases the held unit: a grabbing skill ends, the victim goes back to idle and can be
        // hit, and it is lifted 15 units so gravity drops it. A victim already at 0 health is
        // scheduled to die.
        if (grab_target == null) return;

        if(this.status==GObject.STATUS_SKILL) {
            setStatus(0, 0);
        }

        grab_target.status = STATUS_NORMAL;
        grab_target.status_stun = 0;
        grab_target.drawByStunParent=false;
        grab_target.can_be_attacked=true;

        grab_target.ani=0;
        grab_target.z+= mRenderer.mUnitWidth *15.0f;

        if(grab_target.health<=0) {
            grab_target.will_die=true;
        }

        grab_target=null;
    }

    /**
     * Fills the item-skill slots from active set attributes in a fixed order, so slot indexes
     * follow that order. Then it charges the slots, fires the ones that trigger on their own, and
     * advances any running item effect.
     */
    public void setItemStatus() {
        if(eqps.size()==0) return;

        int idx=0;
        if(ItemSetMetaDataManager.hasSetAttr(this, 4)) {
            it_sk_type[idx]=4;
            // Charge times are frame counts; this slot needs 4*60 = 240 frames to fill.
            it_sk_ani_max[idx]=4*60;
            idx++;
        }
        if(ItemSetMetaDataManager.hasSetAttr(this, 13)) {
            it_sk_type[idx]=13;
            it_sk_ani_max[idx]=16*60;
            idx++;
        }
        if(ItemSetMetaDataManager.hasSetAttr(this, 6)) {
            it_sk_type[idx]=6;
            it_sk_ani_max[idx]=25*60;
            idx++;
        }
        if(ItemSetMetaDataManager.hasSetAttr(this, 10)) {
            it_sk_type[idx]=10;
            it_sk_ani_max[idx]=40*60;
            idx++;
        }
        if(ItemSetMetaDataManager.hasSetAttr(this, 9)) {
            it_sk_type[idx]=9;
            it_sk_ani_max[idx]=5*60;
            idx++;
        }
        if(ItemSetMetaDataManager.hasSetAttr(this, 8)) {
            it_sk_type[idx]=8;
            it_sk_ani_max[idx]=20*60;
            idx++;
        }
        if(ItemSetMetaDataManager.hasSetAttr(this, 14)) {
            it_sk_type[idx]=14;
            it_sk_ani_max[idx]=20*60;
            idx++;
        }
        // The dragon attributes yield slot types 16 to 19. A slot that was empty starts fully
        // charged, which the next two attributes also do.
        if(ItemSetMetaDataManager.hasSetAttrDrg(this)!=0) {
            it_sk_ani_max[idx]=60*60;
            if(it_sk_type[idx]==0) {
                it_sk_ani[idx]=60*60;
            }
            it_sk_type[idx]=ItemSetMetaDataManager.hasSetAttrDrg(this);
            idx++;
        }

        if(ItemSetMetaDataManager.hasSetAttr(this, 20)) {
            it_sk_ani_max[idx]=15*60;
            if(it_sk_type[idx]==0) {
                it_sk_ani[idx]= 15*60;
            }
            it_sk_type[idx]=20;
            idx++;
        }

        if(ItemSetMetaDataManager.hasSetAttr(this, 1)) {
            it_sk_ani_max[idx]=15*60;
            if(it_sk_type[idx]==0) {
                it_sk_ani[idx]= 15*60;
            }
            it_sk_type[idx]=1;
        }

        // Item effect countdown. Effect 6 claims the controller's only_move while it runs and
        // gives it back on its last frame.
        if(it_sk_obj_ani>0) {
            it_sk_obj_ani--;

            if(it_sk_obj_action_type==6) {
                if(it_sk_obj_ani==0) {
                    if(mRenderer.objectController.only_move==this) {
                        mRenderer.objectController.only_move=null;
                    }
                } else {
                    if(mRenderer.objectController.only_move==null) {
                        mRenderer.objectController.only_move=this;
                    }
                }
            }

            // When effect 14 ends, a summon spawns one tile ahead, clamped to [sx, ex], with 2% of
            // this unit's max health and 20% of its attack. Health is raised to at least 500, so a
            // 10000 max health gives 200, which becomes 500.
            if(it_sk_obj_action_type==14) {
                if(it_sk_obj_ani==0) {
                    float x2=x + dir* mRenderer.mTileWidth;
                    if(x2>mRenderer.ex) x2=mRenderer.ex;
                    GObject o= ObjectFactory.makeObj(231, x2<mRenderer.sx?mRenderer.sx:x2, y,
                            z+mRenderer.mTileWidth, team, dir, 0, 0, false, mRenderer);
                    o.base_line=base_line;
                    o.org_line=org_line;
                    o.dir= dir;
                    o.is_hero=false;
                    o.parent=this;
                    o.health=o.health_max=(getRealHealthMax()*0.02f);
                    o.atk=getRealAtk()*0.2f;
                    o.setBigger();
                    o.bitmap_idx= Sol210.BITMAP_IDX_S_210;
                    mRenderer.objectController.addGObjectInGame(o);

                    if(o.health_max<500) {
                        o.health_max=500;
                        o.health=500;
                    }

                    BuffFactory.addBuff(o, 14, 0, 0, 0);
                    SoundManager.sound(236, 3);
                }
            }
        }

        // Per slot: an empty slot is cleared, otherwise its charge rises by 1 until it reaches its
        // maximum.
        for(int i=0;i<it_sk_type.length;i++) {
            if(it_sk_type[i]==0) {
                it_sk_status[i]=0;
                it_sk_ani[i]=0;
            } else {
                if(it_sk_ani[i]<it_sk_ani_max[i]) {
                    it_sk_ani[i]++;
                }

                // Slots 4 and 13 fire on their own whenever fully charged, then start charging
                // again from 0.
                if((it_sk_type[i]==4
                        || (it_sk_type[i]==13))
                        && it_sk_ani[i]==it_sk_ani_max[i]) {
                    it_sk_ani[i]=0;
                    it_sk_status[i]=1;
                }

                // Slot 9 is triggered by its button and is turned into a level-up here, releasing
                // anyone holding this unit.
                if((it_sk_type[i]==9) && it_sk_status[i]==1) {
                    will_level_up = true;
                    cancelGrabOfEnemy();

                    it_sk_status[i]=0;
                }

                // Dragon slots fire on their own when fully charged and health is at or below 20%
                // of max. They also cancel a pending death and grant 2 frames of survival.
                if(it_sk_type[i]>=16 && it_sk_type[i]<=19
                        && it_sk_ani[i]==it_sk_ani_max[i] && health<=getRealHealthMax()*0.2f) {
                    it_sk_ani[i]=0;
                    it_sk_status[i]=1;
                    if(will_die) {
                        health=1;
                        will_die=false;
                    }
                    frame_survive=2;
                }

                // Slot 20 levels the unit up by setting exp to the exact threshold, which is
                // enough for one level.
                if(it_sk_type[i]==20) {
                    if(it_sk_status[i] == 1) {
                        will_level_up = true;
                        exp = max_exp[level-1];
                        SoundManager.sound(291, 4);
                        cancelGrabOfEnemy();

                        it_sk_status[i]=0;
                    }

                    // This undoes the charge added above except on the step that reaches the
                    // maximum, so once used (reset to 0) slots 20 and 1 do not recharge inside
                    // this method; a full slot stays full.
                    if (it_sk_ani[i] != it_sk_ani_max[i] && it_sk_ani[i] > 0) {
                        it_sk_ani[i]--;
                    }
                }

                // The healing slot is given back its full charge when nobody needed healing, so
                // the use is not spent.
                if(it_sk_type[i]==1) {
                    if(it_sk_status[i]==1) {
                        if(eatHPPos()) {
                            SoundManager.sound(291, 3);

                            it_sk_status[i]=0;
                        } else {
                            it_sk_ani[i]=it_sk_ani_max[i];
                        }
                    }

                    if (it_sk_ani[i] != it_sk_ani_max[i] && it_sk_ani[i] > 0) {
                        it_sk_ani[i]--;
                    }
                }
            }
        }
    }

    /**
     * In modes 1 and 3, spawns up to three bosses from the recall selection's row of
     * stage_boss_set, stopping at a 0 entry. Each is a summon of this unit with all three skills
     * unlocked. Selections 18 and above (cnt/6 >= 3) get 70% health and attack, and lower ones get
     * buff 14 instead. The selection is cleared afterwards, so it spawns once.
     */
    public void bossRecall() {
        if((GlobalValues.selected_game_type == 1 ||
                GlobalValues.selected_game_type == 3) && will_recall) {
            int cnt=MainActivityEventSetterRecall.getSelectedBossForGObject(__id);
            if(cnt!=-1) {
                for (int i=0;i<3;i++) {
                    int type=MainActivityEventSetterProfile.stage_boss_set[(cnt*3)+i];

                    if(type==0) break;

                    GObject o=ObjectFactory.makeObj(type, x, y, z+mRenderer.mTileWidth, team, dir, 0,
                            0, false, mRenderer);
                    // The radius is read right after creation and sizes the spawn effect.
                    float r=o.radius;

                    o.base_line=base_line;
                    o.org_line=org_line;
                    o.dir=dir;
                    o.is_hero=false;
                    o.parent=this;
                    mRenderer.objectController.addGObjectInGame(o);

                    // 추가 스킬 쓰게
                    o.can_skill1=true;
                    o.can_skill2=true;
                    o.can_skill3=true;

                    o.is_called_boss=true;

                    if(cnt/6>=3) {
                        o.health_max*=0.7f;
                        o.health*=0.7f;
                        o.atk*=0.7f;

                        Log.d("kkk", "recall boss 30% weaker");
                    } else {
                        BuffFactory.addBuff(o, 14, 0, 0, 0);
                    }

                    EffectFactory.addEff(10, o.x, o.y+o.radius, o.z, r, o);
                    SoundManager.sound(135, 3);
                }

                MainActivityEventSetterRecall.setSelectedBossForGObject(__id, -1);
                will_recall=false;
            }
        }
    }

    /**
     * Children are only marked: health 0 and will_die, so each one runs its own death on its next
     * statusChange. Children already at 0 health are skipped.
     */
    public void doWhenDie() {
        if(snd_die!=-1) SoundManager.sound(snd_die, snd_die_vol);

        ArrayList<GObject> gObjects = mRenderer.objectController.getChildren(this);
        for (GObject gg : gObjects) {
            if (gg.health > 0) {
                gg.will_die = true;
                gg.health = 0;
            }
        }
    }

    // 혹시나 불릴 수 있으니...
    public void setClickDataFromQueue() {

    }

    public void tryAttack() {

    }

    /**
     * When walking is blocked by a hole, a grounded unit jumps if its jump timer and flag allow
     * it, and an airborne one issues command 10 or 11 according to facing, gated on the flash
     * timers.
     */
    public void setClickDataForJumpOver() {
        if(status==STATUS_MOVE && hole_reach) {
                if (z == 0) {
                    if (ani_ju == 0 && can_jump) {
                        click_data = 12; // jump
                    }
                } else {
                    if (skill_ff_time == 0 && dir == 1) {
                        click_data = 10; // forward dash
                    } else if (skill_bf_time == 0 && dir == -1) {
                        click_data = 11; // backward dash
                    }
                }
        }
    }

    public void setClickDataForAI() {
    }

    /**
     * Plays the button sound only for the hero the user controls, then clears the pending command.
     */
    public void doAfterSetClickData() {
        if(mRenderer.gameUiManager.user_ctl_hero==this) {
            SoundManager.soundBt();
        }
        click_data=-1;
    }

    /**
     * Runs one pending command and records the outcome in click_state. For the user's own hero it
     * starts at 1, so 1 plays the error sound and 2 plays the button sound. For other units a
     * success leaves it at 1 and nothing plays.
     */
    public void setClickData() {
        // 1 = the user pressed, +1 when the command took effect
        int click_state = 0;
        if(click_data!=-1 && mRenderer.gameUiManager.user_ctl_hero==this) {
            click_state = 1;
        }

        if(click_data==0) {

            // Ready means the float cooldown is exactly 0; casting sets both timers to the full
            // cool time, which starts the skill-end countdown in statusChange.
            if (skill1_time2 == 0) {
                skill1_time2 = skill1_time = skill1_cool_time;
                setStatus(STATUS_SKILL, 1);

                click_state++;
            }
        } else if(click_data==1) {
            if (skill2_time2 == 0) {
                skill2_time2 = skill2_time = skill2_cool_time;
                setStatus(STATUS_SKILL, 2);

                click_state++;
            }
        } else if(click_data==2) {
            if (skill3_time2 == 0) {
                skill3_time2 = skill3_time = skill3_cool_time;
                setStatus(STATUS_SKILL, 3);

                click_state++;
            }
        } else if(click_data==3) {
            if (skill4_time2 == 0) {
                skill4_time2 = skill4_time = skill4_cool_time;
                setStatus(STATUS_SKILL, 4);

                click_state++;
            }
        } else if(click_data==10) {
            // The dash kind goes through setStatus, which sets the dash length, sub-status and any
            // jump carry.
            if(skill_fd_time==0) {
                skill_fd_time = skill_fd_cool_time;
                setStatus(GObject.STATUS_MOVE, GObject.STATUS_SUB_F_DASH);

                click_state++;
            }
        } else if(click_data==11) {
            if(skill_bd_time==0) {
                skill_bd_time = skill_bd_cool_time;
                setStatus(GObject.STATUS_MOVE, GObject.STATUS_SUB_B_DASH);

                click_state++;
            }
        } else if(click_data==12) {
            if(skill_ju_time==0) {
                skill_ju_time = skill_ju_cool_time;

                setStatus(STATUS_MOVE, STATUS_SUB_JUMP);

                click_state++;
            }
        } else if(click_data==13) {
            if(skill_de_time==0) {
                skill_de_time = skill_de_cool_time;

                // Pressing defend while defending ends it; the defend cooldown still applies to
                // both directions.
                if(status==STATUS_DEF) {
                    setStatus(0, 0);
                    ani_de = 0;
                } else {
                    setStatus(STATUS_DEF, 0);
                }

                DmgCalculator.atkFail(this);

                click_state++;
            }
        } else if(click_data==14) {
            // The set attribute can change the cooldown for every flash, since it is read again at
            // each use.
            if(skill_ff_time==0) {
                if(ItemSetMetaDataManager.hasSetAttr(this, 5)) {
                    skill_ff_cool_time=FLASH_COOLTIME_SHORT;
                } else {
                    skill_ff_cool_time=FLASH_COOLTIME_ORG;
                }

                skill_ff_time = skill_ff_cool_time;

                EffectFactory.addEff(10, x, y - rect.height()/2, z, 1.0f, this);

                // The jump is deferred through will_x and applied by move; forward always means +x
                // here, 6 tiles, clamped to the map end.
                will_x=x+ mRenderer.mTileWidth *6;
                if(will_x>mRenderer.ex) will_x=mRenderer.ex;

                click_state++;
                SoundManager.sound(135, 3);
            }
        } else if(click_data==15) {
            if(skill_bf_time==0) {
                if(ItemSetMetaDataManager.hasSetAttr(this, 5)) {
                    skill_bf_cool_time=FLASH_COOLTIME_SHORT;
                } else {
                    skill_bf_cool_time=FLASH_COOLTIME_ORG;
                }

                skill_bf_time = skill_bf_cool_time;

                EffectFactory.addEff(10, x, y-rect.height()/2, z, 1.0f, this);

                will_x=x- mRenderer.mTileWidth *6;
                if(will_x<mRenderer.sx) will_x=mRenderer.sx;

                click_state++;
                SoundManager.sound(135, 3);
            }
        } else if(click_data==4) {
            int it_sk_type=this.it_sk_type[0];
            if(it_sk_type!=0) {
                // A slot fires only when fully charged and not one of the dragon types 16 to 19,
                // which trigger on their own.
                if(this.it_sk_ani[0]==this.it_sk_ani_max[0] && canUseByUserItSkill(it_sk_type)) {
                    this.it_sk_ani[0]=0;
                    it_sk_status[0]=1;

                    click_state++;
                }
            }

        } else if(click_data==5) {
            int it_sk_type=this.it_sk_type[1];

            if(it_sk_type!=0) {
                if(this.it_sk_ani[1]==this.it_sk_ani_max[1] && canUseByUserItSkill(it_sk_type)) {
                    this.it_sk_ani[1]=0;
                    it_sk_status[1]=1;

                    click_state++;
                }
            }

        } else if(click_data==6) {
            int it_sk_type=this.it_sk_type[2];

            if(it_sk_type!=0) {
                if(this.it_sk_ani[2]==this.it_sk_ani_max[2] && canUseByUserItSkill(it_sk_type)) {
                    this.it_sk_ani[2]=0;
                    it_sk_status[2]=1;

                    click_state++;
                }
            }

        } else if(click_data==7) {
            int it_sk_type=this.it_sk_type[3];

            if(it_sk_type!=0) {
                if(this.it_sk_ani[3]==this.it_sk_ani_max[3] && canUseByUserItSkill(it_sk_type)) {
                    this.it_sk_ani[3]=0;
                    it_sk_status[3]=1;

                    click_state++;
                }
            }

        } else if(click_data==8) {
            Eqp e=null;
            // In game type 3 the other team members take items from the second list.
            if(GlobalValues.selected_game_type == 3 && PVEGameManager.user_idx_in_team+1 != __id) {
                e= mRenderer.objectController.eat_eqps2.get(0);
            } else {
                e= mRenderer.objectController.eat_eqps.get(0);
            }

            if(e!=null) {
                // Only an entry with selected == 2 can be used; it is set to 3 once used.
                if(e.ii.selected==2) {
                    if(doEatEqp(e.ii)) {
                        e.ii.selected=3;

                        click_state++;
                    }
                }
            }

        } else if(click_data==9) {
            Eqp e=null;
            if(GlobalValues.selected_game_type == 3 && PVEGameManager.user_idx_in_team+1 != __id) {
                e= mRenderer.objectController.eat_eqps2.get(1);
            } else {
                e= mRenderer.objectController.eat_eqps.get(1);
            }
            if(e!=null) {
                if(e.ii.selected==2) {
                    if(doEatEqp(e.ii)) {
                        e.ii.selected=3;

                        click_state++;
                    }
                }
            }

        } else if(click_data==16) {
            // Only a unit with a recall selection can use this; the spawn itself happens in
            // bossRecall on the next statusChange.
            int cnt=MainActivityEventSetterRecall.getSelectedBossForGObject(__id);
            Log.d("kkk", "BT_RECALL - "+cnt+", "+__id);

            if(cnt!=-1) {
                will_recall=true;

                click_state++;
            }

        }


        if(click_state==1 && mRenderer.gameUiManager.user_ctl_hero==this) {
            SoundManager.soundBtError();
        } else if(click_state==2) {
            SoundManager.soundBt();
        }
        click_data=-1;
    }

    /**
     * Types 16 to 19 cannot be triggered by a button press.
     */
    boolean canUseByUserItSkill(int it_sk_type) {
        return it_sk_type<16 || it_sk_type>19;
    }

    /**
     * Heals this unit, its friend and its called boss by half of each one's own max health, capped
     * at max, and clears a pending death. This runs only if at least one of them is below max.
     * With max 2000 and health 1500, health becomes 2000.
     */
    boolean eatHPPos() {
        GObject friend = mRenderer.objectController.getFriend(this);
        GObject bb = mRenderer.objectController.getCallBoss(this);

        if(health < getRealHealthMax() || (friend!=null && friend.health<friend.getRealHealthMax()) || (bb!=null && bb.health<bb.getRealHealthMax())) {
            health += (float) (getRealHealthMax() * 50.0f) / 100.0f;
            if (health > getRealHealthMax()) {
                health = getRealHealthMax();
            }

            if(health>0 && will_die) {
                will_die=false;
            }

            SoundManager.sound(291, 4);
            GObjEffFactory.addGObjEffect(this, 2, dir, 0, 0);

            if(friend!=null) {
                friend.health += (float) (friend.getRealHealthMax() * 50.0f) / 100.0f;
                if(friend.health>friend.getRealHealthMax()) {
                    friend.health=friend.getRealHealthMax();
                }

                if(friend.health>0 && friend.will_die) {
                    friend.will_die=false;
                }
                GObjEffFactory.addGObjEffect(friend, 2, friend.dir, 0, 0);
            }

            if(bb!=null) {
                bb.health += (float) (bb.getRealHealthMax() * 50.0f) / 100.0f;
                if(bb.health > bb.getRealHealthMax()) {
                    bb.health=bb.getRealHealthMax();
                }

                if(bb.health>0 && bb.will_die) {
                    bb.will_die=false;
                }
                GObjEffFactory.addGObjEffect(bb, 2, bb.dir, 0, 0);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies a picked-up item and returns false when it cannot be used, so the item stays
     * available. Item numbers not listed here return true with no effect.
     */
    boolean doEatEqp(InvenItem ii) {
        if(ii.item_no==600) {
            if(!eatHPPos()) {
                return false;
            }
        } else if(ii.item_no==601) {
            // Setting exp to the current threshold gives exactly one level in levelUp; at max
            // level the flag only restores health.
            if(level < MAX_LEVEL) {
                will_level_up = true;
                exp=max_exp[level-1];

                SoundManager.sound(291, 4);
            } else {
                will_level_up2 = true;

                SoundManager.sound(291, 4);
            }
        } else if(ii.item_no==602) {
            mRenderer.objectController.removeAllEnemyMissile(team);

            // Clears enemy missiles, then launches a missile with a fixed 20x attack damage and
            // gives it the movement lock.
            GMissile m=MissileFactory.addMissile(31, 0, y, 0, 1, 0, this);
            m.fixed_dmg=getRealAtk()*20.0f;
            ((CallDragon)m).dragon_bitmap = Sol212.BITMAP_IDX_S_212;
            mRenderer.objectController.only_move_missile=m;
        } else if(ii.item_no==603) {
            // Items 603 and 604 only record the effect here; itemMove runs it on the next move.
            eat_some=603;
        } else if(ii.item_no==604) {
            eat_some=604;
        } else if(ii.item_no==605) {
            // The free pass is refused while one is already active, in the last scene, and outside
            // stage 9 (or stage 4 on difficulty 0).
            if(GlobalValues.freepass_to_boss) { // free pass 연속 금지
                return false;
            } else {
                if(mRenderer.map.scenes.size()-1==mRenderer.map.scene_idx) { // 마지막 방엔 사용 금지
                    return false;
                } else {
                    if(GlobalValues.selected_difficulty>0 && GlobalValues.selected_stage!=9) {
                        return false;
                    } else if(GlobalValues.selected_difficulty==0 && GlobalValues.selected_stage!=4) {
                        return false;
                    } else {
                        GlobalValues.freepass_to_boss=true;
                        GlobalValues.freepass_to_boss_ani=0;
                        GlobalValues.no_talk=true;
                    }
                }
            }
        }

        return true;
    }

    public void attackInit() {
        attack_done = false;
    }

    /**
     * Every call first clears the attack, defend timer, animation object, stun time and scripted
     * motion. Any status not handled below keeps its old value after those resets.
     */
    public void setStatus(int status, int status_skill) {
        attackInit();
        ani_de=0;
        ani_obj=null;
        stun_time=0;
        active_move_data=null;

        if (status == STATUS_NORMAL) {
            this.status = status;
        } else if (status == STATUS_DEF) {
            this.status = status;
            ani_de = 300;
            ani_dash=0;
            ani=0;
            status_sub = 0;
            target = null;
        } else if (status == STATUS_MOVE && status_skill == GObject.STATUS_SKILL4) {
            ani_ju = 60;
            jump_dir = 0;
            if (status_sub == STATUS_SUB_B_DASH) {
                jump_dir = -dir;
            } else {
                if(this.status==STATUS_MOVE) {
                    jump_dir = dir;
                }
            }
            jump_atk = 1;
            jump_atk_ani = 0;
        } else if (status == STATUS_MOVE && status_skill == GObject.STATUS_SKILL1) {
            this.status = status;
            ani_dash = ani_dash_max;
            if(hide) dir=1;
            if (dir == -1)
                status_sub = 2;
            else
                status_sub = 1;
            target = null;

            if (ani_ju > 0) {
                if (status_sub == 1) {
                    jump_dir = dir;
                } else {
                    jump_dir = -dir;
                }
            }
        } else if (status == STATUS_MOVE && status_skill == GObject.STATUS_SKILL2) {
            this.status = status;
            ani_dash = ani_dash_max;
            if(hide) dir=-1;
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
        } else if (status == STATUS_SKILL) {
            this.status = status;
            this.status_skill = status_skill;
        }
    }

    /**
     * Rejects commands whose ability flag is off; a flash is still allowed with set attribute 5,
     * and command 20 is rejected once all three skills are unlocked.
     */
    public boolean canSkillByFlag(int command) {
        if(command==0 && !can_skill1) return false;
        if(command==1 && !can_skill2) return false;
        if(command==2 && !can_skill3) return false;

        if(command==10 && !can_f_dash) return false;
        if(command==11 && !can_b_dash) return false;
        if(command==12 && !can_jump) return false;
        if(command==13 && !can_def) return false;
        if(command==14 && !can_f_flash && !ItemSetMetaDataManager.hasSetAttr(this, 5)) {
            return false;
        }
        if(command==15 && !can_b_flash && !ItemSetMetaDataManager.hasSetAttr(this, 5)) return false;

        if(command==20 && can_skill1 && can_skill2 && can_skill3) return false;

        return true;
    }

    /**
     * A skill counts as running while the frames since its cast are below its end time; movement
     * commands count while the matching sub-status is active.
     */
    public boolean checkDoingSkill(int command) {
        if(command==0 && status == STATUS_SKILL && skill1_end_time>(skill1_cool_time-skill1_time)) return true;
        if(command==1 && status == STATUS_SKILL && skill2_end_time>(skill2_cool_time-skill2_time)) return true;
        if(command==2 && status == STATUS_SKILL && skill3_end_time>(skill3_cool_time-skill3_time)) return true;

        if(command==10 && status==STATUS_MOVE && status_sub==STATUS_SUB_F_DASH) return true;
        if(command==11 && status==STATUS_MOVE && status_sub==STATUS_SUB_B_DASH) return true;
        if(command==12 && status==STATUS_MOVE && status_sub==STATUS_SUB_JUMP) return true;
        if(command==13 && status==STATUS_DEF) return true;

        return false;
    }

    /**
     * Item pickup is checked before the ability flags, so any living unit can pick up items. After
     * the flags, each command has its own state rule; buff 17 blocks skills and flashes, and
     * flashes also work during a skill. Anything not matched returns false.
     */
    public boolean canSkill(int command) {

        // 이젠 아이템을 드랍하면, 누구나 먹을 수 있다.
        if((command==8 || command==9) && status!=STATUS_DIE) return true;

        if(!canSkillByFlag(command)) return false;

        if(command==4 && it_sk_type[0]!=0 && status!=STATUS_DIE) return true;
        if(command==5 && it_sk_type[1]!=0 && status!=STATUS_DIE) return true;
        if(command==6 && it_sk_type[2]!=0 && status!=STATUS_DIE) return true;
        if(command==7 && it_sk_type[3]!=0 && status!=STATUS_DIE) return true;

        if(command==20 && skill_point>0) return true;

        if(command==0 || command == 1 || command == 2 ||  command == 3) {
            // 당장은 skill, sitdef, sitjump 에서는 스킬 안 씀.
            // 그리고 다른 스킬 사용 중에도 스킬 안 씀.
            if(Buff.hasBuff(this, 17)) return false;
            return status == STATUS_NORMAL || status==STATUS_MOVE || status==STATUS_ATTACK || status==STATUS_DEF;
        }

        if(command==10 || command==11) {
            return status == STATUS_NORMAL || status==STATUS_MOVE ||
                    status==STATUS_ATTACK || status==STATUS_DEF;
        }

        if(command==12) {
            return (status == STATUS_NORMAL || status==STATUS_MOVE ||
                    status==STATUS_ATTACK || status == STATUS_DEF) && ani_ju==0 && z==0;
        }

        if(command==13) {
            return (status == STATUS_NORMAL || status==STATUS_MOVE ||
                    status==STATUS_ATTACK || status == STATUS_DEF) && ani_ju==0 && z==0;
        }

        if(command==14 || command==15) {
            if(Buff.hasBuff(this, 17)) return false;
            return (status == STATUS_NORMAL || status==STATUS_MOVE ||
                    status==STATUS_ATTACK || status == STATUS_DEF || status==STATUS_SKILL);
        }

        if(command == 16) { // 노말 로직
            if(MainActivityEventSetterRecall.getSelectedBossForGObject(__id)!=-1
                    && status!=STATUS_WIN && status!=STATUS_DIE) {
                return true;
            }
        }

    return false;
    }

    /**
     * Adds equipment and buff defence, then caps it at MAX_DEF except for type 215.
     */
    public float getRealDef() {
        float d = def + EqpManager.getEqpDefPlus(this) + Buff.getBuffDefPlus(this);

        if((d>MAX_DEF)&&type!=215) {
            d=MAX_DEF;
        }

        return d;
    }

    /**
     * The multiplier applies to the sum, so a base of 30, +10 and a multiplier of 1.5 give 60,
     * capped at 120.
     */
    public float getRealSpd() {
        float d = (spd + EqpManager.getEqpSpdPlus(this) + Buff.getBuffSpdPlus(this))*
                Buff.getBuffSpdMultiply(this);

        if(d>MAX_SPD) {
            d=MAX_SPD;
        }

        return d;
    }

    public float getRealAtk() {
        return atk + EqpManager.getEqpAtkPlus(this) + Buff.getBuffAtkPlus(this);
    }

    /**
     * Percent bonuses add to a factor of 1: +50% from equipment and +20% from buffs give 1.7, set
     * attribute 15 doubles that to 3.4, and the cap is 8.
     */
    public float getRealAtkSpd() {
        float d = 1 + (EqpManager.getEqpAtkSpd(this)/100.0f) + Buff.getBuffAtkSpd(this)/100.0f;

        if(ItemSetMetaDataManager.hasSetAttr(this, 15)) {
            d=d*2;
        }

        if(d>MAX_ATK_SPD) {
            d=MAX_ATK_SPD;
        }

        return d;
    }

    /**
     * Same percent rule as attack speed, without a set doubling; it scales how fast the float
     * skill cooldowns fall.
     */
    public float getRealSkillTimeSpd() {
        float d = 1 + (EqpManager.getEqpSkSpd(this)/100.0f) + Buff.getBuffSkSpd(this)/100.0f;

        if(d>MAX_SKL_SPD) {
            d=MAX_SKL_SPD;
        }

        return d;
    }

    /**
     * Flat bonuses (attribute 4 and +5000 from set 3) are added before the percent bonus
     * (attribute 8), and the result is truncated. For example, 1000 + 200 with 10% gives 1320.
     */
    public float getRealHealthMax() {
        float d = health_max;
        float e2 = 0;

        for(Eqp e: eqps) {
            for(int i=0; i<e.attribute_types.length;i++) {
                if(e.attribute_types[i]==4) {
                    d+=e.attribute_pows[i];
                }
                if(e.attribute_types[i]==8) {
                    e2+=e.attribute_pows[i];
                }
            }
        }

        if(ItemSetMetaDataManager.hasSetAttr(this, 3)) {
            d+=5000;
        }

        d = d * ((e2/100.0f)+1);

        return (int)d;
    }

    public float getRealRange() {
        float d2 = atk_range + EqpManager.getEqpRangePlus(this) + Buff.getBuffRangePlus(this);

        return d2;
    }

    /**
     * The -1 and +1 cancel, so the result is equipment percent/100 + buff percent/100 - 1; with
     * 100 and 100 it is 1.0.
     */
    public float getRealExpPlus() {
        float f = 0;
        f = (EqpManager.getEqpExpPlus(this)/100.0f) - 1 + 1;
        f= f + ((Buff.getBuffExpPlus(this)/100.0f) - 1);

        return f;
    }

    public boolean canStatusWin() {
        if(SecretStageData.secretMode && SecretStageData.isWaiting(mRenderer.progress)) {
            return false;
        }

        return true;
    }

    public boolean canAddBuff(int buff_type) {
        return true;
    }

    public float getRealGetHp() {
        return get_hp;
    }

    public void setOpt2(int opt2) {

    }

    /**
     * Buffs whose move returns true are removed; the index steps back so the next buff is not
     * skipped.
     */
    public void statusChangePost() {
        if(buffs!=null) {
            for (int i = 0; i < buffs.size(); i++) {
                Buff b = buffs.get(i);
                if (b.move(this)) {
                    buffs.remove(i);
                    i--;
                }
            }
        }
    }

    public boolean checkStunChange(GObject atk, int stun_type, int power, int time, int angle, int dir) {
        return false;
    }

    public void stunChange(GObject atk, int stun_type, int power, int time, int angle, int dir) {

    }

    public boolean isStunImmune(GObject atk, int stun_type, int power, int time, int angle, int dir) {
        return false;
    }

    public void getDamage(float dmg) {

    }

    public void doAfterSplashAttackDone() {

    }

    /**
     * The base step is speed/10 per frame, 2.5 times that while dashing. Dashing wins over
     * jumping, and jumping over walking; move_stop holds only plain walking. Speed 40 gives 4 per
     * frame, 10 in a dash.
     */
    public void realMove() {
        float t=x;
        if(status_sub==1) {
            t+=getRealSpd()/10.0f*dir*2.5f;

        } else if(status_sub==2) {
            t+=getRealSpd()/10.0f*dir*-2.5f;

        } else if(ani_ju>0) {
            t+=getRealSpd()/10.0f*jump_dir;

        } else if(!move_stop) {
            t+=getRealSpd()/10.0f*dir;

        }

        moveToTx(t);
    }

    /**
     * Marks the unit as dropping when it stands over a hole, unless it cannot fall.
     */
    public boolean checkReachHole() {
        if(not_fall) return false;

        if(mRenderer.map.checkIsInHole(x+mRenderer.viewR.left, ch_x_radius/2, 0, mRenderer.drawer, true)) {
            drop=true;
            return true;
        }
        return false;
    }

    public void doWhenStun() {

    }

    /**
     * Fall speed grows by 0.1 unit per frame up to 3 units, a cap separate from the gravity_max
     * used for normal landing.
     */
    public void moveByGravity(boolean minus) {
        gravity+= mRenderer.mUnitWidth*0.1f;

        if(gravity> mRenderer.mUnitWidth *3) {
            gravity= mRenderer.mUnitWidth *3;
        }

        if(minus) {
            z-=gravity;
        }
    }

    public void setBigger() {

    }

    /**
     * Runs a pending item effect first, then fires slot triggers. Triggers are skipped while the
     * unit wins or is dead, and most also wait while it is stunned, staying pending until they can
     * run.
     */
    public void itemMove() {
        if(eat_some!=0) {
            if(eat_some==603) {
                // Blast on every unit of another team: a damage result of 1 adds a 120-frame light
                // stun away from the victim's facing, and 2 colours the victim.
                for(GObject y:mRenderer.objectController.objs) {
                    if(y.team==team) continue;

                    MissileFactory.addMissile(5,y.x,y.y,y.z,1,0,this);
                    int i2= DmgCalculator.giveDamage(this, y, 5, 500, 0,0,0);
                    if(i2==1) {
                        StunManager.setStun(this, y, STATUS_STUN_LIGHT, 0, 0, -y.dir, 120);
                    } else if(i2==2) {
                        y.alpha2 = DIE_OPT_COLOR_LIGHT;
                    }
                }

                mRenderer.drawer.setJindong(30, 3);
                SoundManager.sound(9, 4);
            } else if(eat_some==604) {
                BuffFactory.addBuff(this, 4, 0, 0, 1);
                BuffFactory.addBuff(this, 3, 0, 0, 1);
                BuffFactory.addBuff(this, 2, 0, 0, 1);

                SoundManager.sound(134, 4);
                SoundManager.sound(134, 4);
                SoundManager.sound(134, 4);
            }

            eat_some=0;
        }

        if(eqps.size()==0) {
            return;
        }

        for(int i=0;i<it_sk_type.length;i++) {
            if(it_sk_status[i]==1 && this.status!=STATUS_WIN && this.status!=STATUS_DIE) {
                // Slot 8 starts a one-frame effect that attack turns into a missile.
                if(it_sk_type[i]==8 && this.status!=STATUS_STUN) {
                    it_sk_obj_ani=1;
                    it_sk_obj_action_type=8;
                    it_sk_obj_draw_type=7;
                    it_sk_status[i]=0;
                } else if(it_sk_type[i]==10 && this.status!=STATUS_STUN) {
                    SoundManager.sound(140, 3);
                    BuffFactory.addBuff(this, 14, 5*60, 0, 0);
                    Buff.removeBuff(this, 9);
                    it_sk_status[i]=0;
                } else if(it_sk_type[i]==9) {
                    // 들어오면 안된다.
                } else if(it_sk_type[i]==4 || it_sk_type[i]==13) {
                    MissileFactory.addMissile(4, x, y, z + radius, 2, 0, this);
                    it_sk_status[i]=0;
                    SoundManager.sound(73, 2);
                } else if(it_sk_type[i]==6 && this.status!=STATUS_STUN) {
                    it_sk_obj_ani=210;
                    it_sk_obj_action_type=6;
                    it_sk_obj_draw_type=7;
                    it_sk_status[i]=0;
                } else if(it_sk_type[i]==14 && this.status!=STATUS_STUN) {
                    it_sk_obj_action_type=14;
                    it_sk_obj_draw_type=0;
                    it_sk_status[i]=0;
                    it_sk_obj_ani=12;
                } else if(it_sk_type[i]>=16 && it_sk_type[i]<=19) {
                    it_sk_obj_ani=1;
                    it_sk_obj_action_type=it_sk_type[i];
                    it_sk_obj_draw_type=7;
                    it_sk_status[i]=0;

                    GMissile m = MissileFactory.addMissile(31, 0, y, 0, 1, 0, this);
                    if(it_sk_type[i]==16) {
                        m.fixed_dmg=getRealAtk()*3.0f;
                        ((CallDragon)m).dragon_bitmap = Sol212.BITMAP_IDX_S_212;
                    } else if(it_sk_type[i]==17) {
                        m.fixed_dmg=getRealAtk()*12.0f;
                        ((CallDragon)m).dragon_bitmap = Sol213.BITMAP_IDX_S_213;
                    } else if(it_sk_type[i]==18) {
                        m.fixed_dmg=getRealAtk()*25.0f;
                        ((CallDragon)m).dragon_bitmap = Sol214.BITMAP_IDX_S_214;
                    } else if(it_sk_type[i]==19) {
                        m.fixed_dmg=getRealAtk()*40.0f;
                        ((CallDragon)m).dragon_bitmap = Sol215.BITMAP_IDX_S_215;
                    }

                    mRenderer.objectController.only_move_missile=m;

                    SoundManager.sound(140, 3);
                    BuffFactory.addBuff(this, 14, 2*60, 0, 0);
                    Buff.removeBuff(this, 9);
                }
            }
        }
    }

    /**
     * Applies movement for one frame in a fixed order: item effects, trail, teleport, knock-back,
     * hole check, falling, then either stun motion or defence, jump, gravity, walking and scripted
     * steps. It always returns false.
     */
    public boolean move() {
        itemMove();

        if(shadow) {
            if(shadow_ani%shadow_frequency==0) {
                Shadow s=(Shadow)EffectFactory.addEff(100, x, y, z, 0, this);
                s.setShadow(shadow_rect, shadow_draw_alpha,
                        shadow_ani_max, shadow_draw_opt, shadow_draw_bitmap_idx, shadow_draw_at_idx, draw_scale_type,
                        shadow_draw_angle);
            }

            shadow_ani++;
        }

        if(status!=STATUS_DIE) {
            // A teleport also drops the target if it is now out of reach.
            if (will_x != -1) {
                x = will_x;
                will_x = -1;
                if (target != null && !mRenderer.objectController.isInRange(this, target, mRenderer.mUnitWidth)) {
                    target = null;
                }
            }
        }

        if(dmg_move_opt!=null) {
            dmg_move_opt.move();
        }

        // Holes are checked only on the ground; a unit already dropping just falls.
        if(z==0&&!drop) {
            checkReachHole();
        }

        if(drop && status != STATUS_STUN && !stun_die) {
            moveByGravity(true);
        }

        // Stun motion is driven by StunManager. The animation object ends one frame earlier here
        // than in the normal branch.
        if (status == STATUS_STUN || stun_die) {
            StunManager.moveStun(this);

            if(ani_obj!=null) {
                if(ani_obj.size-1==ani) {
                    ani_obj=null;
                } else {
                    ani_obj.moveByAni();
                }
            }

        } else {
            // Defence ends when its timer runs out or a cancel was requested.
            if (status == STATUS_DEF) {
                if(ani_de ==0) {
                    setStatus(STATUS_NORMAL, 0);
                } else if(will_def_cancel) {
                    setStatus(STATUS_NORMAL, 0);
                    ani_de=0;
                }
                will_def_cancel=false;
            }

            // Rising phase: ani_ju 59 down to 31 reads ani_ju_data[0..28], and zeros after index
            // 15 make the unit hover. With a unit width of 10 and xn 0.1, the first frame adds
            // 20*10*0.1 = 20 plus jump_up_spd_plus.
            if(ani_ju>30) {
                if(ani_ju==59) {
                    doBeforeJumpStart();
                }

                float xn=0.1f;

                if(ItemSetMetaDataManager.hasSetAttr(this, 11)) {
                    xn=0.2f;
                } else if(type == 10) {
                    xn=0.13f;
                }

                z += (ani_ju_data[59 - (ani_ju)] * mRenderer.mUnitWidth)*xn + jump_up_spd_plus;
            }

            // Falling runs only with gravity_opt 0 and ani_ju below 30, so the frame at exactly 30
            // neither rises nor falls.
            if (gravity_opt==0&&z > 0 && ani_ju<30) {
                if(gravity<mRenderer.mUnitWidth*gravity_max) {
                    gravity += mRenderer.mUnitWidth*0.1f;

                    if (gravity > mRenderer.mUnitWidth *gravity_max) {
                        gravity= mRenderer.mUnitWidth *gravity_max;
                    }
                }

                z -= gravity;

                // Landing resets the jump unless the spot is a hole, in which case the unit keeps
                // falling as a drop. An attack in the air jumps to its last frame so doAttack ends
                // the cycle.
                if (z < 0) {
                    if(!checkReachHole()) {
                        z = 0;
                        gravity=0;
                        ani_ju = 0;
                        warigari=false;
                        warigari_b=false;
                        warigari_f=false;
                        doWhenLandAfterJump();
                    }

                    if(status == STATUS_ATTACK) {
                        ani=attack_end_ani;
                    }
                }
            }

            if (ani_dash == 0) {
                status_sub = 0;
            }

            // No walking while an item effect runs; can_move allows walking in any state.
            if(it_sk_obj_ani<=0) {
                if (status == STATUS_MOVE || (status == STATUS_ATTACK && ani_ju > 0) || can_move) {
                    realMove();
                }
            }

            if(ani_obj!=null) {
                if(ani_obj.size==ani) {
                    ani_obj=null;
                } else {
                    ani_obj.moveByAni();
                }
            }

            if(active_move_data!=null) {
                if(active_move_data[active_move_data_idx*5]==0) {
                    // Horizontal steps follow facing and the scale factor; mode 0 stops at walls
                    // and other modes pass through them.
                    moveToTx(x + ((active_move_data[active_move_data_idx * 5 + 1] *
                                    mRenderer.mUnitWidth / 2) * dir)*active_move_data_f,
                            false, true);
                } else {
                    moveToTx(x + ((active_move_data[active_move_data_idx * 5 + 1] *
                                    mRenderer.mUnitWidth / 2) * dir)*active_move_data_f,
                            true, true);
                }
                y+=(active_move_data[active_move_data_idx * 5 + 2] * mRenderer.mUnitWidth / 2)
                        *active_move_data_f;
                z+=(active_move_data[active_move_data_idx * 5 + 3] * mRenderer.mUnitWidth / 2)
                        *active_move_data_f;

                active_move_data_idx++;

                if(active_move_data.length<=active_move_data_idx*5) {
                    active_move_data=null;
                }
            }
        }

        return false;
    }

    /**
     * While an item effect runs, it replaces the normal attack and skill for the whole frame.
     * Effect 6 starts at count 209 (background and clearing enemy missiles), freezes every
     * attackable unit for 240 frames at count 30, and ends at count 1.
     */
    public void attack() {
        if(it_sk_obj_ani>0) {
            if(it_sk_obj_action_type==6) {
                if(it_sk_obj_ani==209) {
                    item_skill_doing = true;
                    BackgroundEffectDrawer.setBackAni(1);
                    SoundManager.sound(75, 4);
                    mRenderer.objectController.removeAllEnemyMissile(team);
                }

                if(it_sk_obj_ani==30) {
                    boolean only = false;
                    for(GObject o:mRenderer.objectController.objs) {
                        if(mRenderer.objectController.canAttackWithoutRange(this, o)) {
                            int dmg = DmgCalculator.giveDamage(this, o, 3, 0 ,0,0,0);

                            if(dmg==1 || dmg==2) {
                                StunManager.setStun(this, o, STATUS_STUN_ICE, 0, 0, -o.dir, 240);
                                if(dmg==1) {
                                    // A unit that took a result-1 hit runs statusChange at once so
                                    // the ice stun applies this frame.
                                    o.statusChange();
                                }
                            }

                            if(dmg!=4) {
                                only = true;
                            }
                        }
                    }

                    if(only) {
                        DmgCalculator.atkSuccess(this);
                    } else {
                        DmgCalculator.atkFail(this);
                    }
                }

                if(it_sk_obj_ani==1) {
                    item_skill_doing = false;
                }
            } else if(it_sk_obj_action_type==8) {
                MissileFactory.addMissile(46, x - dir * mRenderer.mUnitWidth * 105, y, z + radius + mRenderer.mUnitWidth*100, 3, 0, this);
            }

            return;
        }

        if(status == STATUS_ATTACK) {
            doAttack();
        }

        if(status == STATUS_SKILL) {
            doSkill();
        }

        // On the first level-up frame every enemy is knocked down.
        if (status == STATUS_LEVELUP && ani==0) {
            StunManager.setAllEnemyStun(this, STATUS_STUN_KNOCKDOWN, 0, 0, 60, 0, 2);
        }
    }

    public void doShoot() {

    }

    public void addAttackEff() {

    }

    public boolean doSkill() {
        return true;
    }

    /**
     * A grounded attack lands once per cycle when ani reaches attack_time_ani; in the air any
     * frame with ani_ju in 1..39 and air attacks left can land. Results of 1 or 2 count as hits, 3
     * is counted separately and mutes the miss sound, and 4 is not a success.
     */
    public void doAttack() {
        if ((ani_ju == 0 && ani >= attack_time_ani && !attack_done) ||
                (ani_ju > 0 && ani_ju < 40 && jump_atk>0)) {
            attack_done = true;
            addAttackEff();

            if (is_attack_shoot) {
                if (ani_ju > 0 && ani_ju < 40) {
                    if (jump_atk > 0) {
                        jump_atk--;
                        jump_atk_ani = ani_ju;
                    }
                }

                doShoot();
                SoundManager.sound(snd_atk, snd_atk_vol);
            } else {
                if (splash_attack) {
                    if (ani_ju > 0 && ani_ju < 40) {
                        if (jump_atk > 0) {
                            jump_atk--;
                            jump_atk_ani = ani_ju;
                        }
                    }

                    // A splash hits every unit in melee range on the facing side, skipping
                    // airborne ones when air attacks are off; each non-4 result adds to the hit
                    // chain.
                    int suc_atk_number=0;
                    int fail_def_atk_number=0;
                    ArrayList<GObject> l=mRenderer.objectController.isInRangeForAll(this, MELEE_ATK_RANGE_PLUS *mRenderer.mUnitWidth, dir);
                    for(GObject o:l) {
                        if(!normal_attack_can_to_air && o.z!=0) {
                            continue;
                        }

                        int i = doRealAttack(o);

                        if(i!=4) {
                            DmgCalculator.atkSuccess(this);
                        }

                        if(i==1 || i==2) {
                            suc_atk_number++;
                        }
                        if(i==3) {
                            fail_def_atk_number++;
                        }
                    }

                    if(suc_atk_number==0) {
                        DmgCalculator.atkFail(this);
                        if(fail_def_atk_number==0 && snd_hit_fail!=-1) SoundManager.sound(snd_hit_fail, snd_hit_fail_vol);
                    } else {
                        if(snd_hit!=-1) SoundManager.sound(snd_hit, snd_hit_vol);
                    }

                    doAfterSplashAttackDone();
                } else {
                    // The current target is preferred; otherwise the first unit in range is taken.
                    // The hit also needs the unit in front, alive and, unless air attacks are
                    // allowed, on the ground; normal_attack_must skips these checks.
                    GObject o = null;
                    ArrayList<GObject> l = mRenderer.objectController.isInRangeForAll(this, MELEE_ATK_RANGE_PLUS * mRenderer.mUnitWidth, dir);
                    if (l.contains(target)) {
                        o = target;
                    } else {
                        if (l.size() > 0) {
                            o = l.get(0);
                        }
                    }

                    if ((o != null && o.isAlive() && (mRenderer.objectController.isInRange(this, o, MELEE_ATK_RANGE_PLUS* mRenderer.mUnitWidth, dir))
                            && ((o.x >= x&&dir==1) || (o.x <= x&&dir==-1)) && (normal_attack_can_to_air || o.z == 0))
                            || normal_attack_must) {
                        if (ani_ju > 0 && ani_ju < 40) {
                            if (jump_atk > 0) {
                                jump_atk--;
                                jump_atk_ani = ani_ju;
                            }
                        }

                        int i = doRealAttack(o);

                        if(i!=4) {
                            DmgCalculator.atkSuccess(this);
                        } else {
                            DmgCalculator.atkFail(this);
                        }



                        if(i==4) {
                            if(snd_hit_fail!=-1) SoundManager.sound(snd_hit_fail, snd_hit_fail_vol);
                        }
                    } else {
                        if(snd_hit_fail!=-1) SoundManager.sound(snd_hit_fail, snd_hit_fail_vol);
                    }
                }
            }
        }

        // At the end of a grounded cycle a new one starts; the target is dropped if it died, is
        // more than 3 units away, is behind, or is falling.
        if (ani >= attack_end_ani && ani_ju==0) {
            ani = 0;
            attackInit();
            setAtkAniType();

            if (target == null || !target.isAlive() ||
                    ((!mRenderer.objectController.isInRange(this, target, mRenderer.mUnitWidth*3)) || !((target.x >= x && dir==1) || (target.x <= x&&dir==-1)) || target.drop)) {
                status = 0;
                target = null;
            }
        }
    }

    public int doRealAttack(GObject o) {
        return doRealAttack(o, 0);
    }

    /**
     * Plays the try sound, applies damage and plays the hit sound for results 1 and 2; the result
     * is returned for the caller's counting.
     */
    public int doRealAttack(GObject o, int i) {
        if(snd_atk_try_snd!=-1) SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);

        int dmg = DmgCalculator.giveDamage(this, o);

        if(dmg==1 || dmg==2) {
            if(snd_hit!=-1) SoundManager.sound(snd_hit, snd_hit_vol);
        }

        return dmg;
    }

    public void soundDefence() {
        SoundManager.sound(4, 2);
    }

    public void setAtkAniType() {
        atk_ani_type = RandomMaker.getRdUI().nextInt(2);
    }

    public boolean isAlive() {
        return status!=STATUS_DIE;
    }

    public boolean moveToTx(float tx) {
        return moveToTx(tx, false, true);
    }

    /**
     * Returns whether x changed. A grounded step into a hole is refused and sets hole_reach. Walls
     * clamp the step through isBlock, and the map bounds clamp it to [sx, ex]; any step that is
     * not refused clears hole_reach on the ground.
     */
    public boolean moveToTx(float tx, boolean ignore_wall, boolean check_hole) {
        if(tx==x) return false;

        if(check_hole && !not_fall && z==0
            && mRenderer.map.cannotGo(tx, ch_x_radius/2, x, mRenderer.drawer)) {
            hole_reach=true;

            return false;
        }

        if(!ignore_wall) {
            //wall
            float t = mRenderer.objectController.isBlock(this, tx);
            if (t != tx) {
                if (t == x) {
                    return false;
                }
                x = t;

                if(z==0) {
                    hole_reach=false;
                }
                return true;
            }
        }

        if(z==0) {
            hole_reach=false;
        }

        //map over check
        if(tx>mRenderer.ex) {
            if(x==mRenderer.ex) {
                return false;
            }
            x=mRenderer.ex;
            return true;
        } else if(tx<mRenderer.sx) {
            if(x==mRenderer.sx) {
                return false;
            }
            x=mRenderer.sx;
            return true;
        }

        x=tx;
        return true;
    }

    public void levelUpOnlySpec2() {
        health = getRealHealthMax();
    }

    /**
     * Each level multiplies attack and base max health by 1.1, so 100 becomes 110 and then 121,
     * and health is refilled. Levels 3 and 5 grant a skill point, level 4 unlocks flashes, and max
     * level zeroes exp.
     */
    public void levelUpOnlySpec() {
        level++;

        if(level==3 || level==5) {
            skill_point++;
        }

        if(level==4) {
            can_f_flash = true;
            can_b_flash = true;
        }

        atk*=1.1f;
        health_max*=1.1f;
        health = getRealHealthMax();

        // 최고 레벨일 때, 경험치를 0 으로 초기화한다.
        if(level==MAX_LEVEL) {
            exp=0;
        }
    }

    /**
     * Disabled in game type 2. The loop can gain several levels: level 1 with 80 exp goes to level
     * 2 with 55, then to level 3 with 5, and stops below 100. Option 0 enters the level-up pose
     * with motion cleared, option 1 keeps the current state, and the effect plays only if a level
     * was gained.
     */
    public void levelUp(int alpha_option) {
        if(GlobalValues.selected_game_type==2) {
            will_level_up=false;
            will_level_up2=false;

            return;
        }

        int i=0;
        if(!will_level_up2) {
            while (exp >= max_exp[level - 1] && level<MAX_LEVEL) {
                exp -= max_exp[level - 1];

                if (exp < 0) {
                    exp = 0;
                }

                i++;

                // level up!
                levelUpOnlySpec();
            }
        } else {
            levelUpOnlySpec2();

            exp=0;
        }

        need_level_ui_update=true;
        need_skillpoint_ui_update=true;

        if(alpha_option==0) {
            status = STATUS_LEVELUP;
            status_sub = 0;
            status_stun=0;
            if(grab_target!=null) {
                cancelGrab();
            }

            ani = 0;
            ani_dash =0;
            ani_obj=null;
            active_move_data=null;
            active_move_data_idx=0;
            gravity_opt=0;
        }

        if(i>0) {
            EffectFactory.addEff(11, x, y+radius*1.8f, z, 1f, this);
        }
        SoundManager.sound(290, 4);
        will_level_up = false;
        will_level_up2 = false;
    }

    /**
     * Cleared when a stun starts and when the unit lands.
     */
    public boolean warigari=false;
    public boolean warigari_f=false;
    public boolean warigari_b=false;

    public void setBoss() {
        is_boss = true;
    }

    public void doWhenLandAfterJump() {

    }

    public void doBeforeJumpStart() {

    }

    /**
     * Called with 1 to 3 when a skill ends normally and with 0 when a stun interrupts it.
     */
    public void doWhenSkillEnd(int skNo) {

    }
}
