/*
 * Defines a heavy unit with two timed skills, run through doSkill, drawSkill and statusChange, and
 * chosen by setClickDataForAI. Skill 1 throws one or three missiles of kind 45 and may blink past
 * a target. Two 10-step patterns decide which happens, advancing once per cast. Skill 2 lifts the
 * unit, then fires four aimed missiles of kind 36 while retargeting every tick. statusChange
 * adjusts stun immunity and gravity around the skill 2 window and runs a countdown that flags a
 * level-up in status 5; on death, an is_baba_boss unit buffs its surviving partners.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol260 extends GAniObject {


    /**
     * Copied by the constructor and stamped onto this unit's missiles, so it must be set before
     * any instance fires.
     */
    public static int BITMAP_IDX_S_260;

    public Sol260() {
        bitmap_idx = BITMAP_IDX_S_260;
        base_idx_in_bitmap = 0;
        draw_scale_type = 1;

        radius = 1.2f;
        ch_x_radius = 0.55f;
        ch_y_radius = 0.5f;


        spd = 45;
        atk= 90f;
        def= 25f;
        health_max= 23000f;

        attack_end_ani = 15;
        attack_time_ani = 7;


        health= health_max;
        give_exp= 500;


        stun_down_at_idx = 16;


        snd_win_time_period = 300;
        snd_win = 160;
        snd_win_vol = 3;
        snd_hit = 7;
        snd_hit_vol = 2;
        snd_hit_fail = 83;
        snd_hit_fail_vol = 5;
        snd_die = 40;
        snd_die_vol = 3;



        // doSkill and drawSkill key each event to offsets from the cool times, such as
        // skill1_cool_time-30, so changing a cool time moves the whole schedule.
        skill1_cool_time = 320;
        skill1_end_time = 180;
        skill1_init_time = 30;
        can_skill1 = true;

        splash_attack = true;

        can_skill2 = true;
        skill2_cool_time = 400;
        skill2_end_time = 150;
        skill2_init_time = 400;

        energy_w = 1.5f;


        not_fall = true;
    }


    @Override
    public void setBoss() {

        // super runs first so these boss values replace whatever it assigns to the same fields.
        // Health is refilled after health_max changes, so the unit starts at 50000.
        super.setBoss();

        atk= 800f;
        def= 50f;
        health_max= 50000f;
        health= health_max;
    }


    @Override
    public void drawAttack(float[] mat, Drawer drawer) {
        int idx;
        // ani 0–6 gives 0, 7–10 gives 1, and 11 or more gives 2, each read 8 frames in.
        if( ani>6) {
            if (ani < 11)
                idx = 1;
            else
                idx = 2;
        }else {
            idx = 0;
        }
        drawer.drawBitmap( rect2, alpha4, mat,  RiGraphicTools.sp_Image,  bitmap_idx, base_idx_in_bitmap + idx + 8, draw_scale_type, 0 );

    }

    @Override
    public void drawWin(float[] mat, Drawer drawer)
    {
        int idx = (ani / 12) % 2;
        drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx, draw_scale_type, 0);

        // The lower tile 8 frames earlier shows only on the second alternating frame, after rect2
        // moves by radius*2 = 2.4 on y.
        if( idx==1 ) {
            rect2.offset(0, radius * 2);
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx - 8, draw_scale_type, 0);
        }
    }

    @Override
    public void drawNormal(float[] mat, Drawer drawer)
    {
        int idx = (ani / 12) % 6;
        if(idx==4)
            idx = 2;
        if( idx==5 )
            idx = 1;
        drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx , draw_scale_type, 0);
    }


    /**
     * Patterns indexed by cast count modulo 10. A 1 in the first makes that cast throw three
     * missiles; a 1 in the second arms the blink. Cast 0 does neither, cast 1 throws three and
     * blinks, and cast 2 throws one and blinks.
     */
    static final int sk1_axe_shoot_3[]={ 0,1,0,1,1,0,0,1,1,0 };
    static final int sk1_back_flash[]={ 0,1,1,0,1,1,0,1,1,0 };
    /**
     * Rise per tick over skill 2's first 30 ticks, scaled by unit width times 1.6. The entries sum
     * to 40, so the climb totals 64 unit widths and slows to zero. Indexes stay in 0..29 provided
     * skill2_time never exceeds skill2_cool_time.
     */
    final float sk2_up_ani[]={
            2.5f,2.5f,2.5f,2.5f,2.4f,2.3f,2.2f,2.1f,2.0f,1.9f,1.8f,1.7f,1.6f,1.5f,1.4f,1.3f,1.2f,1.1f,1.0f,0.9f,0.8f,0.7f,0.6f,0.5f,0.4f,0.3f,0.2f,0.1f, 0.0f,0.0f
    };

    /**
     * These counters persist across casts, so the patterns carry on instead of restarting. The go
     * flags hold the current cast's choice.
     */
    int sk1_axe_shoot_3_idx=0;
    boolean sk1_axe_shoot3_go=false;

    int sk1_axe_back_flash_idx=0;
    boolean sk1_back_flash_go=false;


    @Override
    public void setClickDataForAI() {
        // Acts only in statuses 0, 1 and 2; in any other status click_data is left as it is.
        if( status==  2 || status==  1 || status== 0 )
            {

            // With skill1_time at 0, a target within 120 unit widths on x makes the unit face it
            // and sets click_data to 0. Otherwise, click_data changes from -1 to 1 when
            // skill2_time is 0.
            if( skill1_time==0 ) {

                float attack_range_x = 120 * mRenderer.mUnitWidth;

                {

                    GObject targe = mRenderer.objectController.findTargetNearest(this);
                    if (targe != null) {
                        float min_dis_x = mRenderer.objectController.getDistanceX(this, targe);
                        if (min_dis_x <= attack_range_x) {

                            if (targe.x > x)
                                dir = 1;
                            else
                                dir = -1;

                            click_data = 0;

                        }
                    }

                }
            }else if(click_data == -1 && skill2_time==0)
                click_data = 1;
        }
    }


    @Override
    public void drawSkill(float[] mat, Drawer drawer, int time1, int time_end)
    {
        int idx=12;
        if( status_skill==1 ) {
            // Single throw: time1 above time_end-30 gives 12, down to time_end-40 gives 13, down
            // to time_end-60 gives 14, and lower gives 15.
            if( !sk1_axe_shoot3_go ) {
                if (time1 <= time_end - 30) {
                    if (time1 <= time_end - 40) {
                        if (time1 > time_end - 60)
                            idx = 14;
                        else
                            idx = 15;
                    } else
                        idx = 13;
                }
            }else{
                // Triple throw: 10-tick bands from time_end-30 to time_end-80 give 13,12,13,12,13,
                // with unassigned bands keeping the default 12. Then 14 runs down to time_end-90,
                // and 15 after that.
                if (time1 <= time_end - 30) {
                    if (time1 <= time_end - 40) {
                        if (time1 <= time_end - 50 ) {
                            if (time1 <= time_end - 60 ) {
                                if (time1 <= time_end - 70 ) {
                                    if (time1 <= time_end - 80 )  {
                                        if (time1 > time_end - 90)
                                            idx = 14;
                                        else
                                            idx = 15;
                                    } else
                                        idx = 13;
                                }
                            }else
                                idx = 13;
                        }
                    } else
                        idx = 13;
                }
            }


            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx , draw_scale_type, 0);
        }else if( status_skill==2 ) {

            // Outside skill2_cool_time-120 to skill2_cool_time-30 the pose is frame 4. Inside,
            // frames 12, 13 and 4 cycle every 7 ticks; for example, 15 ticks in gives (15/7)%3 =
            // 2, which is frame 4.
            if( skill2_time > skill2_cool_time - 30 || skill2_time < skill2_cool_time - 30 - 90 ) {
                idx = 4;
            }else{
                int idx2 = ( (skill2_cool_time - 30 - skill2_time)/7 ) %3;
                idx = idx2==0?12:( idx2==1?13:4 );
            }
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx , draw_scale_type, 0);
        }
    }

    @Override
    public boolean doSkill()
    {
        if( status_skill==1 ) {
            // The first tick of a cast reads both patterns and advances their counters, so each
            // cast uses exactly one step.
            if( skill1_time == skill1_cool_time -1 ) {

                sk1_axe_shoot3_go = sk1_axe_shoot_3[sk1_axe_shoot_3_idx % 10]==1;
                sk1_axe_shoot_3_idx++;

                sk1_back_flash_go = sk1_back_flash[sk1_axe_back_flash_idx % 10]==1;
                sk1_axe_back_flash_idx++;
            }

            // One missile fires at cool-30, and triple casts add two more at cool-50 and cool-70.
            // Each spawns 15 unit widths ahead, 4 unit widths below radius height, and is
            // reskinned to frame 11 of this sheet.
            if( skill1_time == skill1_cool_time-30 ||
                    (sk1_axe_shoot3_go && (skill1_time == skill1_cool_time-50||skill1_time == skill1_cool_time-70)  )){
                SoundManager.sound(274, 3);

                GMissile missile = MissileFactory.addMissile(45, x + dir * 15 * mRenderer.mUnitWidth, y, z + radius - 4*mRenderer.mUnitWidth, 2f, 0, this);
                missile.bitmap_idx = BITMAP_IDX_S_260;
                missile.base_idx_in_bitmap = 11;
            }

            // Once skill1_time is below skill1_cool_time-90, the blink is retried every tick until
            // a target qualifies, counting equal x on either side. The flag is then cleared, so
            // the blink happens at most once per cast.
            if( sk1_back_flash_go ) {
                if (skill1_time < skill1_cool_time - 90 ) {
                    GObject targe2 = mRenderer.objectController.findTargetNearest(this);
                    if (targe2 != null && targe2.atk_range==0 && (targe2.x>=x && this.dir==-1 || targe2.x<=x&&this.dir==1)) {

                        // jump to three tiles behind a melee target we are facing away from
                        float tx = this.dir==1?  (targe2.x - mRenderer.mTileWidth*3) : ( targe2.x + mRenderer.mTileWidth*3 );

                        // The effect spawns at the old position, half the body height up, before
                        // the move.
                        EffectFactory.addEff(10, x,  y - rect.height() / 2, z, 1, this);
                        moveToTx(tx,  true, false);

                        SoundManager.sound(135, 3);

                        sk1_back_flash_go = false;
                    }
                }
            }

        }else if( status_skill==2 ) {
            if( skill2_time > skill2_cool_time-30 )
            {
                z += mRenderer.mUnitWidth*sk2_up_ani[skill2_cool_time-skill2_time] *1.6f;
            }else if( skill2_time > skill2_cool_time-120 ) {

                // Until skill2_cool_time-120 the unit retargets every tick from its own position.
                // When nothing is found, the previous target still drives facing and aiming.
                GObject targe3 = mRenderer.objectController.findTargetNearestFrom2( x, y, z, team );
                if( targe3 !=null)
                    target = targe3;
                if( target!=null ) {
                    if (target.x > x)
                        dir = 1;
                    else
                        dir = -1;
                }

                // Four shots, 20 ticks apart, each aimed with setAngleFor when a target exists.
                if (skill2_time == skill2_cool_time - 50 ||
                    skill2_time == skill2_cool_time - 70 ||
                    skill2_time == skill2_cool_time - 90 ||
                    skill2_time == skill2_cool_time - 110 ) {
                    SoundManager.sound(274, 3);
                    GMissile missile = MissileFactory.addMissile(36, x + dir * 15 * mRenderer.mUnitWidth, y, z + radius - 4*mRenderer.mUnitWidth, 1.5f, 0, this);
                    missile.bitmap_idx = BITMAP_IDX_S_260;
                    missile.base_idx_in_bitmap = 11;

                    if( target!=null )
                        missile.setAngleFor(target);
                }

            }
        }


        return true;
    }


    @Override
    public boolean statusChange()
    {
        // The base update runs first, and the overrides below adjust its results.
        boolean ret = super.statusChange();

        // stun_immune is turned on while skill 2 is within its first 120 ticks.
        if( status==  3 && status_skill==2 )
        {
            if( skill2_time >= skill2_cool_time-120 ) {
                stun_immune = true;
            }
        }


        // gravity_opt is 1 through the rise and firing window. For the rest of skill 2,
        // gravity_max is 3, and it is 1 in every other case.
        if( status==  3 && status_skill==2 && skill2_time>skill2_cool_time-120 ) {
            gravity_opt = 1;
        }else if( status==  3 && status_skill==2 ) {
            gravity_opt = 0;
            gravity_max = 3;
        }
        else {
            gravity_opt = 0;
            gravity_max = 1;
        }


        // Stun state 12 keeps resetting the countdown, so it cannot expire while that state lasts.
        if( status==  5 && status_stun==12 ) {
            stun_exit_ani = stun_exit_init_ani;
        }
        // The counter is checked before it is decremented. It reads 0 once 1200 calls have passed
        // since the last reset, and the next call in status 5 sets will_level_up, cancels the grab
        // and restarts the count.
        if( status==  5 && stun_exit_ani == 0 )
        {
            will_level_up = true;
            cancelGrabOfEnemy();
            stun_exit_ani = stun_exit_init_ani;
        }

        if( stun_exit_ani>0 )
            stun_exit_ani--;

        return ret;
    }

    /**
     * 20*60 = 1200 statusChange calls. stun_exit_ani starts full because its initializer runs
     * after this one.
     */
    int stun_exit_init_ani=20*60;
    int stun_exit_ani=stun_exit_init_ani;


    @Override
    public void doWhenDie()
    {
        super.doWhenDie();

        // Only units flagged is_baba_boss buff their partners.
        if( !is_baba_boss )
            return;


        // The first pass counts living same-team partners of types 260–262 that are also flagged.
        // It skips this unit, units marked will_die and units in status 6.
        int num=0;
        for(GObject obj:mRenderer.objectController.objs)
            if( obj!=this && obj.team==team && (obj.type==260||obj.type==261||obj.type==262) && !obj.will_die && obj.status!=6 && obj.is_baba_boss) {
                num++;
            }

        // Each counted partner is buffed. A lone survivor gets buffs 4 and 3, with sound 134
        // played three times. With two or more, each gets buff 2 and one sound; for example, two
        // survivors means two buff-2 grants and two sounds.
        for(GObject obj:mRenderer.objectController.objs)
            if( obj!=this && obj.team==team && (obj.type==260||obj.type==261||obj.type==262) && !obj.will_die && obj.status!=6 && obj.is_baba_boss )
            {
                if( num==1 ){
                    BuffFactory.addBuff( obj, 4, 0, 0, 1 );
                    BuffFactory.addBuff( obj, 3, 0, 0, 1 );
                    SoundManager.sound(134, 4);
                    SoundManager.sound(134, 4);
                    SoundManager.sound(134, 4);
                }else if( num>=2 ){
                    BuffFactory.addBuff( obj, 2, 0, 0, 1 );
                    SoundManager.sound(134, 4);
                }
            }

    }

}
