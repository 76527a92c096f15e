/*
 * A melee hero unit built on GAniObject, with its stats set in the constructor and its attack,
 * skill and drawing hooks overridden. Each call to doShoot advances a four-step counter, and the
 * fourth shot becomes a stronger area strike. statusChange latches that special flag when an
 * attack starts so that drawAttack shows the matching frames. Skills 1 and 3 save the current
 * position, teleport behind a chosen enemy, strike an area and can return to the saved spot; skill
 * 3 can chain several teleports by rewinding its timer. Skill 2 spawns a missile kept in
 * dark_fire, and setClickData can turn that missile with the hero.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class HeroDK extends GAniObject {
    /**
     * Size bonus used while special equipment is worn: radius becomes 1.5 times its base and skill
     * missile offsets are scaled by the same 1 + 0.5.
     */
    public static final float bigger_dk_f = 0.5f;
    /**
     * Static sprite-sheet index that the constructor copies, so it must be assigned before any
     * instance is created.
     */
    public static int BITMAP_IDX_H_DK;
    /**
     * Cycles 0,1,2,3 through doShoot; the value is above 2 on every fourth call, which makes that
     * shot the area attack, and then resets to 0.
     */
    int normal_atk_success_cnt = 0;

    boolean skill1_light = false;
    boolean skill1_light_shoot = false;
    public ArrayList<GObject> skill1_light_attacked = new ArrayList<>();

    /**
     * Base sizes captured on the first statusChange call; a value of 0 means they have not been
     * captured yet.
     */
    float org_radius = 0;
    float org_ch_y_radius = 0;

    ///////////////////////////////////////////////////////////
    // Override
    ///////////////////////////////////////////////////////////

    public HeroDK() {
        bitmap_idx = BITMAP_IDX_H_DK;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;
        radius = 1f;
        ch_x_radius = 0.5f;
        spd = 35f;

        atk = 20;
        def = 5;
        health_max = 450f;
        attack_end_ani = 60;
        attack_time_ani = 20;

        // Set after health_max so the unit starts at full health.
        health = health_max;

        give_exp = 25;

        atk_range = 5;
        is_attack_shoot = true;

        stun_down_at_idx = 16;

        // Skill timers are compared against these cool times minus fixed offsets, so every step in
        // doSkill and drawSkill is an offset from the cool time.
        skill1_cool_time = 330;
        skill2_cool_time = 420;
        skill3_cool_time = 240;

        skill1_end_time = 60;
        skill2_end_time = 30;
        skill3_end_time = 60;

        skill1_init_time = 0;
        skill2_init_time = 0;
        skill3_init_time = 0;

        snd_die = 159;
        snd_die_vol = 3;
        snd_win = 158;
        snd_win_vol = 4;
        snd_win_time = 0;
        snd_win_time_period = 9999;

        energy_w = 1.5f;
    }

    @Override
    public float getRealAtk() {
        // Sums base attack, a flat 30 for special equipment, and the equipment and buff bonuses;
        // for example 20 + 30 gives 50 before any other bonus.
        float ret = atk;

        if(EqpManager.hasSpEqp(this))
            ret+=30;

        ret += EqpManager.getEqpAtkPlus(this);
        ret += Buff.getBuffAtkPlus(this);

        return ret;
    }

    @Override
    public float getRealHealthMax() {
        // Flat bonuses are added first and the percentage comes last: equipment attribute 4 adds
        // raw health, and attribute 8 accumulates a percent.
        float ret = health_max;

        if(EqpManager.hasSpEqp(this))
            ret+=1000;

        float health_up_per = 0;
        for(Eqp eqp : eqps){
            for(int i=0; i<eqp.attribute_types.length; i++){
                if(eqp.attribute_types[i] == 4)
                    ret+=eqp.attribute_pows[i];
                if(eqp.attribute_types[i] == 8)
                    health_up_per+=eqp.attribute_pows[i];
            }
        }

        // The set bonus is added before the percentage, so it is scaled too.
        if(ItemSetMetaDataManager.hasSetAttr(this, 3)){
            ret+=5000;
        }

        // Applies the percent and truncates to a whole number; for example 450 + 1000 with 10
        // percent gives 1450 * 1.1 = 1595.
        ret = (int) (ret*(health_up_per/100f+1));

        return ret;
    }

    @Override
    public void attack() {
        // During an attack while the jump counter is strictly between 10 and 40, attack speed
        // fills jump_atk_ani2 until it reaches 30 and jump_atk is raised once. Once jump_atk is
        // above 0 the accumulator stays at 0, so a jump yields one jump attack until a new jump
        // resets jump_atk.
        if(status==2 && ani_ju>10 && ani_ju<40) {
            if(jump_atk>0) {
                jump_atk_ani2 = 0;
            } else if(jump_atk==0){
                jump_atk_ani2+=getRealAtkSpd();
                if(jump_atk_ani2>=30){
                    jump_atk+=1;
                    jump_atk_ani2 = 0;
                }
            }
        }
        super.attack();
    }

    @Override
    public void doShoot() {
        // The counter is above 2 on every fourth shot; this branch hits an area around the target
        // instead of only the target.
        if(normal_atk_success_cnt>2) {
            // Picks a new nearest target when there is none or the current one has status 6.
            if(target==null || target.status==6)
                target = mRenderer.objectController.findTargetNearest(this);
            if(target!=null) {
                int aoe_atk_success=0;
                // The box is centred on the target's x, is twice this hero's ch_x_radius wide and
                // is 1.8 radii tall; the hero's team is passed so that allies are left out.
                ArrayList<GObject> arr = mRenderer.objectController.getAllInRange(target.x, ch_x_radius*2, (target.y + target.z + radius), radius * 1.8f, team);
                for(GObject gObject : arr) {
                    // Deals 3 times the damage; a result of 1 adds a stun and a hit effect, 2 sets
                    // alpha2, and 4 is treated as a miss.
                    int d_ret = DmgCalculator.giveDamage(this,gObject, 3f, 0, dir, 0, 0);
                    if (d_ret == 1) {
                        StunManager.setStun(this, gObject, 1, 0, 0, dir, 60);
                        GObjEffFactory.addGObjEffect(gObject, 8, dir, 0,0);
                    }if (d_ret == 2) {
                        gObject.alpha2 = 1004;
                    }
                    if(d_ret!=4)
                        aoe_atk_success=1;
                }
                // The attack counts as a success if at least one target returned something other
                // than 4; an empty list counts as a failure.
                if(aoe_atk_success==1)
                    DmgCalculator.atkSuccess(this);
                else
                    DmgCalculator.atkFail(this);

                shoot_green = true;

                SoundManager.sound(72,3);
                SoundManager.count_at_one_frame = 0;
                SoundManager.sound(16,2);

                // The effect is placed on the target even when every hit missed.
                EffectFactory.addEff(8, target.x, target.y, target.z + target.radius, 0.6f,this);
            }
        } else {
            if(target==null || target.status==6)
                target = mRenderer.objectController.findTargetNearest(this);
            if(target!=null) {
                // Single-target branch, used on the first three shots of each cycle.
                int d_ret = DmgCalculator.giveDamage(this,target);
                // A result of 4 counts as a failure only while the target is not in status 6;
                // otherwise the shot is recorded as a success.
                if(d_ret==4 && target.status!=6) {
                    DmgCalculator.atkFail(this);
                }else {
                    DmgCalculator.atkSuccess(this);
                }
                if(d_ret==1){
                    GObjEffFactory.addGObjEffect(target, 8, dir, 0,0);
                } else if(d_ret==2) {
                    target.alpha2 = 1004;
                }
            }

            shoot_green = false;
            SoundManager.sound(82,3);
        }

        // Runs after either branch, so it advances on every shot whether or not it hit; the
        // sequence is 0,1,2,3 and then 0 again after the area shot.
        if(normal_atk_success_cnt>2) {
            normal_atk_success_cnt = 0;
        }else{
            normal_atk_success_cnt +=1;
        }
    }

    /**
     * Set when an attack starts and read by drawAttack to use the frames 16 further on.
     */
    boolean normal_atk_special;
    boolean shoot_green;
    float jump_atk_ani2 = 0;
    /**
     * Cleared by attackInit so that statusChange latches normal_atk_special only once per attack.
     */
    boolean attack_set = false;

    @Override
    public void attackInit() {
        super.attackInit();
        attack_set = false;

    }

    boolean big = false;
    @Override
    public boolean statusChange() {
        // Rechecks the special equipment on every call, so size changes follow equipping and
        // unequipping without other bookkeeping.
        boolean ret = super.statusChange();

        if(org_radius==0){
            org_radius = radius;
            org_ch_y_radius = ch_y_radius;
        }
        // With special equipment, radius grows by half but ch_y_radius becomes six times its base
        // value.
        if(EqpManager.hasSpEqp(this)){
            big = true;
            radius = org_radius*(1+ bigger_dk_f);
            ch_y_radius = org_ch_y_radius*6;
        }else{
            big = false;
            radius = org_radius;
            ch_y_radius = org_ch_y_radius;
        }

        gravity_max = 0.5f;

        // Outside the strike window, which is timer values above cool time minus 43 and at most
        // cool time minus 16, avoid is set. With a cool time of 330 that window is 288 to 314, so
        // the hero can be hit only during that window. Nothing here sets avoid back to false.
        if(status==3 && status_skill==1){
            if(!(skill1_time<=skill1_cool_time-16 && skill1_time>skill1_cool_time-43))
                avoid = true;
        }
        if(status==3 && status_skill==3){
            if(!(skill3_time<=skill3_cool_time-16 && skill3_time>skill3_cool_time-43))
                avoid = true;
        }
        // Skills 1 and 3 make the hero immune to stuns for their whole run.
        if(status==3 && (status_skill==3 || status_skill==1)){
            stun_immune =true;
        }

        // Latches on the first status-2 call after attackInit; the check of 3 or more matches
        // doShoot's check of above 2, so the drawn frames agree with the shot that follows.
        if(status==2 && !attack_set){
            attack_set = true;
            if(normal_atk_success_cnt>=3){
                normal_atk_special = true;
            } else{
                normal_atk_special = false;
            }
        }

        return ret;
    }

    @Override
    public boolean canSkill(int skill_idx) {
        // During skill 2, dash inputs 10 and 11 are always accepted; setClickData uses them to
        // turn rather than to dash.
        if((skill_idx == 10 || skill_idx == 11) && status == 3 && status_skill == 2)
            return true;
        // During skills 1 and 3, dash, jump and input 13 are allowed when their own conditions
        // hold; anything else goes to the base rules.
        if(status == 3 && (status_skill == 1 || status_skill == 3)){
            if(skill_idx== 10 && can_f_dash)
                return true;
            else if(skill_idx== 11 && can_b_dash)
                return true;
            else if(skill_idx== 12 && can_jump && ani_ju==0)
                return true;
            else if(skill_idx== 13){
                // Input 13 opens 22 offsets after the skill starts; with a cool time of 330 that
                // means skill1_time below 308.
                if(status_skill==1 && skill1_time<skill1_cool_time-22)
                    return true;
                if(status_skill==3 && skill3_time<skill3_cool_time-22)
                    return true;
            }
        }
        return super.canSkill(skill_idx);
    }

    @Override
    public void setClickData() {
        //others
        if(status==3 && (status_skill==1 || status_skill==3)) {
            // A forward dash during skills 1 or 3 restarts its cooldown and the dash animation.
            // status_sub is picked from the facing direction: 1 when facing right and 2 when
            // facing left. The back dash uses the opposite mapping.
            if (click_data == 10 && can_f_dash && skill_fd_time == 0) {
                skill_fd_time = skill_fd_cool_time;
                ani_de = 0;
                ani_dash = ani_dash_max;
                if(dir==-1)
                    status_sub = 2;
                else
                    status_sub = 1;
                target = null;

                // In the air, jump_dir is reset to match the new dash direction.
                if (ani_ju > 0) {
                    if (status_sub == 1)
                        jump_dir = dir;
                    else
                        jump_dir = -dir;
                }

                //집어넣기
                if (z > 0) {
                    // Airborne dashes mark their direction; warigari is set once both a forward
                    // and a back dash have happened while z is above 0.
                    warigari_f = true;
                    if (warigari_b)
                        warigari = true;
                }

                // Returns early so that the base setClickData does not handle the same input a
                // second time.
                doAfterSetClickData();
                return;
            } else if (click_data == 11 && can_b_dash && skill_bd_time == 0) {
                skill_bd_time = skill_bd_cool_time;
                ani_de = 0;
                ani_dash = ani_dash_max;
                if(dir==-1)
                    status_sub = 1;
                else
                    status_sub = 2;
                target = null;

                if (ani_ju > 0) {
                    if (status_sub == 1)
                        jump_dir = dir;
                    else
                        jump_dir = -dir;
                }

                //집어넣기
                if (z > 0) {
                    warigari_b = true;
                    if (warigari_f)
                        warigari = true;
                }

                doAfterSetClickData();
                return;
            }else if (click_data== 12 && can_jump && ani_ju==0 && skill_ju_time==0){
                skill_ju_time = skill_ju_cool_time;
                ani_ju = 60;
                jump_atk = 0;
                if(status_sub==2)
                    jump_dir = -dir;
                else
                    jump_dir = dir;
                doAfterSetClickData();
                return;
            }
        }

        // turning while the dark fire skill is active
        if((click_data== 10 || click_data== 11) && status==3 && status_skill==2) {
            // A turn moves the dark fire missile to 60 units in front of the new facing, but only
            // in the first 29 offsets of skill 2; the missile appears at offset 6, so with a cool
            // time of 420 it follows the turn while skill2_time is between 391 and 414.
            if(click_data==10){
                dir = 1;
                if(dark_fire!=null && skill2_time>skill2_cool_time-30) {
                    dark_fire.x = x + mRenderer.mUnitWidth*60*dir;
                    dark_fire.dir = dir;
                }
            }else if(click_data==11){
                dir = -1;
                if(dark_fire!=null && skill2_time>skill2_cool_time-30) {
                    dark_fire.x = x + mRenderer.mUnitWidth*60*dir;
                    dark_fire.dir = dir;
                }
            }
            doAfterSetClickData();
            return;
        }

        // Input 13 after the teleport at offset 16 clears have_to_go_org, so the hero stays where
        // it teleported instead of returning at offset 59.
        if(status==3 && (status_skill==1 || status_skill==3)
                && click_data == 13
                && (status_skill==1 && skill1_time<=skill1_cool_time-16
                || status_skill==3 && skill3_time<=skill3_cool_time-16)
                )
            have_to_go_org = false;
        // Input 14 during skills 1 or 3, or input 15 in any status, also cancels the return, but
        // only once the active skill's timer is past offset 16.
        if(((status==3 && (status_skill==1 || status_skill==3) && click_data== 14)
                || click_data== 15)
                &&
                (status_skill==1 && skill1_time<=skill1_cool_time-16
                || status_skill==3 && skill3_time<=skill3_cool_time-16)
                )
            have_to_go_org = false;

        //normal
        super.setClickData();
    }


    ///////////////////////////////////////////////////////////
    // move
    ///////////////////////////////////////////////////////////

    @Override
    public boolean move() {
        // Recomputed on every call: movement is enabled only while skill 1 or 3 is dashing or
        // jumping, and is disabled otherwise before the base move runs.
        if(status==3 && (status_skill==1 || status_skill==3) && (ani_dash>0 || ani_ju>0))
            can_move = true;
        else
            can_move = false;

        return super.move();
    }

    ///////////////////////////////////////////////////////////
    // helper
    ///////////////////////////////////////////////////////////

    boolean have_to_go_org;
    /**
     * Position and facing saved by goTargetBehind when update_org is set, and restored by goOrg.
     */
    float org_x, org_y, org_z;
    int org_dir;
    /**
     * Set only when goTargetBehind reports that the chain may go on.
     */
    GObject sk3_target;

    //seq = 0: strongest and furthest
    //seq = 1: strongest and furthest and highest
    //seq = 2: strongest and furthest and lowest
    boolean goTargetBehind(int seq, boolean update_org){
        if(update_org){
            org_x = x;
            org_y = y;
            org_z = z;
            org_dir = dir;
        }

        boolean can_go = false;
        GObject gObj;
        if(seq==0)
            gObj = mRenderer.objectController.getStrongestAndFurthest(this);
        else if(seq==1) {
            gObj = mRenderer.objectController.getStrongestAndFurthestAndHighest(this);
            if (gObj != null && gObj.z >= mRenderer.mTileWidth && gObj.status == 5)
                can_go = true;
        } else if(seq==2){
            gObj = mRenderer.objectController.getStrongestAndFurthestAndLowest(this);
        }else{
            gObj = null;
        }

        if(gObj!=null) {
            x = gObj.x;
            y = gObj.y;
            z = gObj.z;

            int obj_dir = gObj.dir;
            // On odd chain counts of the high-target mode, the hero lands on the other side of the
            // enemy, so successive strikes alternate sides.
            if(seq==1 && sk3_cnt%2==1)
                obj_dir = -obj_dir;

            if (obj_dir == 1) {
                dir = 1;
                x -= mRenderer.mTileWidth/2f;
            } else {
                dir = -1;
                x += mRenderer.mTileWidth/2f;
            }

            // Clamps the landing point to the range from sx to ex.
            if (x > mRenderer.ex)
                x = mRenderer.ex;
            if (x < mRenderer.sx)
                x = mRenderer.sx;

            // If clamping put the hero exactly on the enemy's x, it is pushed 1 unit to the
            // enemy's facing side so the two x values differ.
            if(gObj.x==x){
                if(gObj.dir==1)
                    x+=1;
                else
                    x-=1;
            }

            if(can_go)
                sk3_target = gObj;
        }
        return can_go;
    }

    /**
     * Restores the position and facing saved by goTargetBehind and clears drop.
     */
    void goOrg(){
        x = org_x;
        y = org_y;
        z = org_z;
        dir = org_dir;
        drop =false;
    }

    /**
     * Missile from skill 2, kept so that setClickData can move and turn it; it is cleared at
     * offset 1 and created at offset 6.
     */
    GMissile dark_fire = null;
    int sk3_cnt=0;
    /**
     * True while the skill 3 teleport chain should continue to the next enemy.
     */
    boolean sk3_multi_start = false;
    @Override
    public boolean doSkill() {
        if(status_skill==1){
            // At offset 16 skill 1 marks the hero to return, places a flash at the old position
            // and teleports behind the strongest, furthest enemy, saving the old position first.
            if(skill1_time==skill1_cool_time-16){
                have_to_go_org = true;
                EffectFactory.addEff(10,x,y-rect.height()/2f,z,1,this);
                goTargetBehind(0, true);
                SoundManager.sound(221,3);
            }
            if(skill1_time==skill1_cool_time-24){
                SoundManager.sound(70,5);
            }
            // At offset 32 it strikes the area in front of the hero. If that area is empty it
            // checks the area behind and turns around when that one has enemies.
            if(skill1_time==skill1_cool_time-32){
                ArrayList<GObject> arr = mRenderer.objectController.getAllInRange(x+ch_x_radius*1.5f*dir, ch_x_radius*2.2f, (y+z+radius), radius * 1.8f, team);
                if (arr.size() == 0) {
                    arr = mRenderer.objectController.getAllInRange(x+ch_x_radius*1.5f*-dir, ch_x_radius*2.2f, (y+z+radius), radius * 1.8f, team);
                    if(arr.size()!=0)
                        dir =-dir;
                }

                int stun_idx = 0;
                int aoe_atk_success=0;
                for(GObject gObject : arr) {
                    // Deals 1.5 times the damage; stunned targets get stun slots 0 to 4 in turn,
                    // for example five hits give 0,1,2,3,4 and a sixth gives 0 again.
                    int d_ret = DmgCalculator.giveDamage(this, gObject, 1.5f, 0, dir, 1, 0);
                    if (d_ret == 1) {
                        StunManager.setStun(this, gObject, 5, 1, stun_idx, dir, 0);

                        stun_idx+=1;
                        if(stun_idx>4)
                            stun_idx = 0;
                    }
                    if(d_ret!=4)
                        aoe_atk_success=1;
                }
                if(aoe_atk_success==1) {
                    SoundManager.sound(7,4);
                    DmgCalculator.atkSuccess(this);
                }else
                    DmgCalculator.atkFail(this);

                // Leaves missile 53 when big and 43 otherwise, 30 units in front; skill 3 looks
                // for type 43 to pick how it teleports.
                if(big)
                    MissileFactory.addMissile(53, x+ dir *mRenderer.mUnitWidth*30*(1+ bigger_dk_f), y, z+radius- (mRenderer.mUnitWidth*4*(1+ bigger_dk_f)), 2, 0,this);
                else
                    MissileFactory.addMissile(43, x+ dir *mRenderer.mUnitWidth*30, y, z+radius- mRenderer.mUnitWidth*4, 2, 0,this);
            }
            // At offset 59 the hero goes back to the saved spot unless input 13, 14 or 15 cleared
            // have_to_go_org.
            if(skill1_time==skill1_cool_time-59 && have_to_go_org){
                EffectFactory.addEff(10,x,y-rect.height()/2f,z,1,this);
                goOrg();
            }
        }else if(status_skill==2){
            if(skill2_time==skill2_cool_time-1)
                dark_fire = null;
            if(skill2_time==skill2_cool_time-6) {
                SoundManager.sound(77,5);
                if(big)
                    dark_fire = MissileFactory.addMissile(52, x + dir * mRenderer.mUnitWidth * 60*(1+ bigger_dk_f), y, z + radius, 6, 0, this);
                else
                    dark_fire = MissileFactory.addMissile(32, x + dir * mRenderer.mUnitWidth * 60, y, z + radius, 6, 0, this);
            }
        }else if(status_skill==3){
            // Skill 3 starts by adding the shield buff and resetting the chain.
            if(skill3_time==skill3_cool_time-1){
                addDKShield();
                sk3_multi_start = false;
            }
            // At offset 16 the first pass picks the highest enemy, or the lowest when a type-43
            // missile from this hero exists; the lowest mode always ends the chain after one
            // strike. Later passes raise sk3_cnt and try another high enemy without overwriting
            // the saved position.
            if(skill3_time==skill3_cool_time-16) {
                boolean need_effect = true;
                if(!sk3_multi_start) {
                    boolean have_light = false;
                    for (GMissile gm : mRenderer.objectController.missiles) {
                        if (gm.parent == this && gm.type == 43) {
                            have_light = true;
                            break;
                        }
                    }
                    sk3_target = null;
                    sk3_cnt = 0;
                    if(!have_light)
                        sk3_multi_start = goTargetBehind(1, true);
                    else
                        sk3_multi_start = goTargetBehind(2, true);
                }else{
                    sk3_cnt+=1;
                    sk3_multi_start = goTargetBehind(1, false);
                    // The pass where the count reaches 3 has already moved the hero but is forced
                    // to end the chain, so the chain gives at most three strikes, at counts 0, 1
                    // and 2.
                    if(sk3_cnt==3)
                        sk3_multi_start = false;
                    // Ending the chain jumps the timer to offset 59; the return check further down
                    // in this same call then sends the hero straight back.
                    if(!sk3_multi_start){
                        have_to_go_org = true;
                        skill3_time = skill3_cool_time-59;
                        need_effect = false;
                    }
                }

                if(need_effect) {
                    have_to_go_org = true;
                    EffectFactory.addEff(10, x, y - rect.height() / 2f, z, 1, this);
                    SoundManager.sound(221, 3);
                }
            }
            if(skill3_time==skill3_cool_time-22) {
                SoundManager.sound(72,4);
                // At offset 22 the strike uses a narrower box than skill 1 and checks behind the
                // hero when the front is empty.
                ArrayList<GObject> arr = mRenderer.objectController.getAllInRange(x+ch_x_radius*1.0f*dir, ch_x_radius*1.25f, (y+z+radius), radius * 1.5f, team);
                if (arr.size() == 0) {
                    arr = mRenderer.objectController.getAllInRange(x+ch_x_radius*1.0f*-dir, ch_x_radius*1.25f, (y+z+radius), radius * 1.5f, team);
                    if(arr.size()!=0)
                        dir =-dir;
                }

                int aoe_atk_success=0;
                for(GObject gObject : arr) {
                    // Deals 2.5 times the damage, with the same stun, effect and miss handling as
                    // the area normal attack.
                    int d_ret = DmgCalculator.giveDamage(this, gObject, 2.5f, 0, dir, 1, 0);
                    if (d_ret == 1) {
                        StunManager.setStun(this, gObject, 1, 0, 0, dir, 60);
                        GObjEffFactory.addGObjEffect(gObject, 8, dir, 0,0);
                    }if (d_ret==2){
                        gObject.alpha2 = 1004;
                    }
                    if(d_ret!=4)
                        aoe_atk_success=1;
                }
                if(aoe_atk_success==1) {
                    SoundManager.sound(10,4);
                    DmgCalculator.atkSuccess(this);

                    // A hit while the chain continues sets the timer back to offset 2, so the
                    // offset-16 step runs again for the next teleport; a miss lets the skill run
                    // on to its return step.
                    if(sk3_multi_start)
                        skill3_time = skill3_cool_time-2;

                }else
                    DmgCalculator.atkFail(this);
            }
            // Return step for skill 3; it is also reached straight away when a chain pass fails.
            if(skill3_time==skill3_cool_time-59 && have_to_go_org){
                EffectFactory.addEff(10,x,y-rect.height()/2f,z,1,this);
                goOrg();
            }
        }

        // Always reports that the skill is still running.
        return true;
    }

    @Override
    public void drawNormal(float[] mMVPMatrix, Drawer drawer) {
        // Loops four frames, each held for 6 ticks; for example ani 25 gives 25/6 = 4 and 4 % 4 =
        // 0.
        int ani_idx = ani/6%4;
        drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ ani_idx, draw_scale_type,0);
    }

    @Override
    public void drawAttack(float[] mMVPMatrix, Drawer drawer) {
        int ani_idx = ani/6%4;
        int ani_idx2 = ani/6%2;
        int ani_idx_add = 0;
        // The special fourth attack uses the frames 16 further on in the sheet.
        if(normal_atk_special) {
            ani_idx_add = 16;
        }
        if(ani_ju>0){
            // Mid-jump, the strike frames are shown in the 8 and 12 ticks around jump_atk_ani; the
            // other jump cases use the normal loop.
            if(jump_atk_ani>0 && ani_ju>=jump_atk_ani-8)
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 10+ani_idx2+ani_idx_add, draw_scale_type,0);
            else if(jump_atk_ani>0 && ani_ju>=jump_atk_ani-12)
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 8+ani_idx2+ani_idx_add, draw_scale_type,0);
            else if(ani_ju>=45)
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ ani_idx, draw_scale_type,0);
            else if(ani_ju>=15)
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ ani_idx, draw_scale_type,0);
            else
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ ani_idx, draw_scale_type,0);
        }else{
            // On the ground the two-frame wind-up runs for ani below 20 and the strike for ani
            // below 40, and then the normal loop is shown.
            if(ani<20)
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 8+ani_idx2+ani_idx_add, draw_scale_type,0);
            else if(ani<40)
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 10+ani_idx2+ani_idx_add, draw_scale_type,0);
            else
                drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ ani_idx, draw_scale_type,0);
        }
    }

    @Override
    public void drawLevelUp(float[] mMVPMatrix, Drawer drawer) {
        drawNormal(mMVPMatrix,drawer);
    }

    @Override
    public void drawWin(float[] mMVPMatrix, Drawer drawer) {
        drawNormal(mMVPMatrix,drawer);
    }

    @Override
    public void drawMove(float[] mMVPMatrix, Drawer drawer) {
        // Walking frames are used only when not dashing and not jumping; dash direction 1 uses
        // frames 62 to 63 and direction 2 uses 54 to 55.
        if(status_sub==0 && ani_ju==0) {
            int ani_idx = ani / 6 % 4;
            drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + ani_idx, draw_scale_type, 0);
        }else if(status_sub==1){
            int ani_idx = ani_dash/6%2;
            drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 62+ani_idx, draw_scale_type,0);
        }else if(status_sub==2){
            int ani_idx = ani_dash/6%2;
            drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 54+ani_idx, draw_scale_type,0);
        }else if(ani_ju>0){
            drawNormal(mMVPMatrix,drawer);
        }
    }

    @Override
    public void drawDef(float[] mMVPMatrix, Drawer drawer) {
        // Two defend frames, each held for 12 ticks.
        int ani_idx = ani/12%2;
        drawer.drawBitmap(rect2, alpha4,mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 17+ani_idx,draw_scale_type,0);
    }

    @Override
    public void drawSkill(float[] mMVPMatrix, Drawer drawer, int t_x_idx, int t_y_idx) {
        if(status_skill==1){
            // Frames follow the same offsets as doSkill: the teleport pose up to offset 16, the
            // strike between 28 and 32, and the drawn position shifted 32 units back from offset
            // 32 to offset 43.
            if(skill1_time>skill1_cool_time-8){
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 46, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-16){
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 47, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-20){
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 38, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-24){
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 39, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-28){
                rect2.offset(dir*mRenderer.mUnitWidth*4,0);
                drawer.drawBitmapUp(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 36, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-32){
                drawer.drawBitmapUp(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 37, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-36){
                rect2.offset(-dir*mRenderer.mUnitWidth*32,0);
                drawer.drawBitmapF(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 44, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-40){
                rect2.offset(-dir*mRenderer.mUnitWidth*32,0);
                drawer.drawBitmapF(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 52, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-43){
                rect2.offset(-dir*mRenderer.mUnitWidth*32,0);
                drawer.drawBitmapF(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 60, draw_scale_type, 0);
            }else if(skill1_time>skill1_cool_time-50){
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 46, draw_scale_type, 0);
            }else{
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 47, draw_scale_type, 0);
            }
        }else if(status_skill==2){
            // Skill 2 shows the wind-up frames until the missile appears at offset 6 and then
            // loops frames 22 to 23.
            int ani_idx = skill2_time/6%2;
            if(skill2_time>skill2_cool_time-6){
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8+ani_idx, draw_scale_type, 0);
            }else{
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 22+ani_idx, draw_scale_type, 0);
            }
        } else if(status_skill==3) {
            if (skill3_time > skill3_cool_time - 8) {
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 46, draw_scale_type, 0);
            } else if (skill3_time > skill3_cool_time - 16) {
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 47, draw_scale_type, 0);
            } else if (skill3_time > skill3_cool_time - 20) {
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8, draw_scale_type, 0);
            }else if(skill3_time>skill3_cool_time-43){
                int ani_idx = skill3_time/6%2;
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 10+ani_idx, draw_scale_type, 0);
                //light pos
                setShadowPre();

                // The light sprite uses a one-tile square centred on the hero, scaled by 1.5 when
                // big. Its left and right edges are swapped when facing left so the image is
                // mirrored, and then it is pushed 20 units forward.
                float smsm = 1;
                if(big)
                    smsm = 1+ bigger_dk_f;
                float zero = 0;
                rect3.left = rect2.centerX()-mRenderer.mTileWidth/2f*smsm;
                rect3.right = rect2.centerX()+mRenderer.mTileWidth/2f*smsm;
                if(dir==-1){
                    zero =rect3.left;
                    rect3.left = rect3.right;
                    rect3.right = zero;
                }
                rect3.top = rect2.centerY()+mRenderer.mTileWidth/2f*smsm;
                rect3.bottom = rect2.centerY()-mRenderer.mTileWidth/2f*smsm;
                rect3.offset(dir*mRenderer.mUnitWidth*20*smsm,mRenderer.mUnitWidth*5*smsm);

                // zero is reused here as a frame index; -1 means no light frame, and the chosen
                // indices are absolute rather than relative to base_idx_in_bitmap.
                zero = -1;
                if(skill3_time>skill3_cool_time-22)
                    zero = 63;
                else if(skill3_time>skill3_cool_time-28)
                    zero = 62;
                else if(skill3_time>skill3_cool_time-34)
                    zero = 47;
                else if(skill3_time>skill3_cool_time-40)
                    zero = 46;
                if(zero>0)
                    drawer.drawBitmap(rect3, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, (int) zero, 2,0);
            } else if (skill3_time > skill3_cool_time - 50) {
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 46, draw_scale_type, 0);
            }else{
                drawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 47, draw_scale_type, 0);
            }
        }
    }

    /**
     * The shield amount is a fifth of base health_max plus four times the real attack; for example
     * 450/5 + 20*4 = 170, or 290 when special equipment raises attack to 50.
     */
    public void addDKShield(){
        SoundManager.sound(140,3);
        BuffFactory.addBuff(this,15, 360, (int) (health_max/5f + getRealAtk()*4), 1);
    }
}
