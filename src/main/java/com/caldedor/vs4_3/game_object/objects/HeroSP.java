/*
 * Defines a hero unit on GAniObject: the constructor and setBoss set its stats and timers, and the
 * overrides steer its shooting, jump attack, movement, input and AI choices, skills and sprite
 * frames. Skill 1 spawns three type-400 children, skill 3 fires one missile, and skill 2 lifts the
 * hero, clears enemy missiles and hits every attackable object. Skill 2 also drives cur_dragon:
 * statusChange claims objectController.only_move and parks the dragon, doWhenSkillEnd releases it
 * and restores the dragon, and doSkill counts casts with no live dragon so doWhenSkillEnd can
 * summon one. Skill phases come from comparing each timer with its cool time minus an offset.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.List;

public class HeroSP extends GAniObject{			//영웅
	/**
	 * Copied into bitmap_idx by the constructor, so it must be set before any HeroSP is made;
	 * doShoot also gives this sheet to its extra missile.
	 */
	public static int BITMAP_IDX_H_SP;
	/**
	 * Base stats for the non-boss hero; setBoss overwrites most of them. Health is assigned after
	 * health_max so the hero starts at full health.
	 */
	public HeroSP() {
		bitmap_idx = BITMAP_IDX_H_SP;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 1.0f;
		ch_x_radius = 0.5f;
		
		spd = 35;
		atk = 10;
		def = 0;
		health_max = 550;
		attack_end_ani = 60;
		attack_time_ani = 30;
		health = health_max;
		give_exp = 25;
		atk_range = 6;
		is_attack_shoot = true;
	
		stun_down_at_idx = 16;
		skill1_cool_time = 960;
		skill2_cool_time = 1440;
		skill3_cool_time = 240;
		skill1_end_time = 24;
		skill2_end_time = 210;
		skill3_end_time = 24;
	
		skill1_init_time = 0;
		skill2_init_time = 1000;
		skill3_init_time = 0;
	
		snd_die = 41;
		snd_die_vol = 3;
		snd_win = 44;
		snd_win_vol = 3;
		snd_win_time = 0;
		snd_win_time_period = 9999;
		
		energy_w = 1.5f; //전투력 보정
	}
	/**
	 * Hit box 2.2 radii wide and 2.2 radii tall from the feet at y+z; with radius 1.0 at x 10 it
	 * spans 8.9 to 11.1. Facing left (dir -1) swaps left and right, so the rect is mirrored rather
	 * than recomputed.
	 */
	@Override
	public void setRect(){
		rect.left = x - radius* 1.1f;
		rect.right = x + radius* 1.1f;
		if( dir == -1){
			float tmp = rect.left; rect.left = rect.right; rect.right = tmp;
		}
		rect.top = y + z + radius*2 * 1.1f;
		rect.bottom = y + z;
	}
	/**
	 * Arms one jump attack per jump: in status 2 with ani_ju strictly between 10 and 40,
	 * getRealAtkSpd is added to jump_atk_ani2 on each call, and once it reaches 30 jump_atk goes
	 * from 0 to 1. At an attack speed of 1.5 that takes 20 calls. Only a jump_atk of 0 is
	 * advanced, so another attack waits for the jump input, which resets jump_atk to 0.
	 */
	@Override
	public void attack(){
		if(status == 2){
			if(ani_ju>10 && ani_ju<40){
				// Once armed, the accumulator is held at 0 so it starts fresh on the next jump.
				if(jump_atk>0){
					jump_atk_ani2 = 0;
				}else{
					if(jump_atk==0){
						jump_atk_ani2 += getRealAtkSpd();
						if(jump_atk_ani2 >= 30){
							jump_atk++;
							jump_atk_ani2 = 0;
						}
					}
				}
			}
		}
		super.attack();
	}
	
	boolean jump_sk3 = false;
	/**
	 * Accumulator for the jump attack in attack(); it is compared with 30.
	 */
	float jump_atk_ani2 = 0;
	/**
	 * Type-212 object summoned by doWhenSkillEnd; null and status 6 are both treated as having no
	 * dragon.
	 */
	GObject cur_dragon = null;
	boolean jump_sk1_done = false;
	/**
	 * Set by doShoot to mark whether the last shot was the double shot.
	 */
	boolean shoot_green;
	/**
	 * Counts doShoot calls, not hits: values 0 to 2 fire a single shot, 3 fires the double shot
	 * and wraps back to 0, so every fourth shot is double.
	 */
	int normal_atk_success_cnt = 0;
	/**
	 * Fires the normal type-18 missile ahead of the hero along dir and a little above its centre,
	 * plus, on every fourth call, an extra type-30 missile drawn from the hero's own sprite sheet.
	 */
	@Override
	public void doShoot(){
		if(normal_atk_success_cnt>2){
			GMissile missi = MissileFactory.addMissile(30, x + dir*mRenderer.mUnitWidth*30, y, z + radius, 0.35f, 0, this);
			missi.bitmap_idx = BITMAP_IDX_H_SP;
			shoot_green = true;
			missi = MissileFactory.addMissile(18, x + dir*mRenderer.mUnitWidth*20, y, z + radius + mRenderer.mUnitWidth*2, 1, 0, this);
			// The missile is aimed at the target only when the hero or target is airborne or the
			// hero is a boss; otherwise it keeps its default path. The type-30 missile is never
			// aimed.
			if(target != null && (z>0 || target.z>0 || is_boss ) ) missi.setAngleFor(target);
			SoundManager.sound(72,3);
		}else{
			GMissile missi = MissileFactory.addMissile(18, x + dir*mRenderer.mUnitWidth*20, y, z + radius + mRenderer.mUnitWidth*2, 1, 0, this);
			if(target != null && (z>0 || target.z>0 || is_boss)) missi.setAngleFor(target);
			shoot_green = false;
			SoundManager.sound(72,3);
		}
		
		if(normal_atk_success_cnt>2) normal_atk_success_cnt = 0;
		else normal_atk_success_cnt++;
	}
	/**
	 * can_move is true only during skill 1 or 3 while a dash or jump animation runs, letting the
	 * hero keep moving through those skills; every other state sets it false before the base move
	 * runs.
	 */
	@Override
	public boolean move(){
		if(status == 3 && (status_skill==1||status_skill==3) && (ani_dash>0||ani_ju>0) )can_move = true;
		else can_move = false;
		return super.move();
	}
	/**
	 * Runs the base status logic first, then layers the skill 2 and skill 1 side effects on top;
	 * the base result is returned unchanged.
	 */
	@Override
	public boolean statusChange(){
        boolean is_changed = super.statusChange();
        
        // gravity_opt 1 covers the first 180 frames of skill 2, the rise and the dragon flyby
        // drawn in drawSkill; it reverts to 0 in every other state.
        if( status == 3 && status_skill == 2 && skill2_time>skill2_cool_time-180){
        	gravity_opt = 1;
        }else{
        	gravity_opt = 0;
        }
        // The claim and the dragon parking happen only while only_move is free, so they run once
        // per cast; doWhenSkillEnd releases the claim.
        if( status == 3 && status_skill == 2 && mRenderer.objectController.only_move==null ){
        	mRenderer.objectController.only_move = this;
        	resetCurDragon();
        }
        
        
      
        // Skill 1 spawns from its second frame on, and sk1_done limits it to one spawn per cast.
        if( status == 3 && status_skill == 1 && skill1_time<=skill1_cool_time-1 && sk1_done == false){
        	GObject gobj;
        	float x2;
        	for(int ii=0;ii<3;ii++){
				// Children stand 1, 2 and 3 tiles ahead; each x is clamped into sx..ex so none
				// spawn off the field.
				x2 = x + dir*mRenderer.mTileWidth*(ii+1);
				if(x2>mRenderer.ex) x2 = mRenderer.ex;
				if(x2<mRenderer.sx) x2 = mRenderer.sx;
				gobj = ObjectFactory.makeObj(400, x2, y, z, team, dir, 0, 0, false, mRenderer);
				gobj.base_line = base_line;
				gobj.org_line = org_line;
				gobj.dir = dir;
				gobj.is_hero = false;
				gobj.parent = this;
				mRenderer.objectController.addGObjectInGame(gobj);
				gobj.can_skill1 = true;
				// Non-boss children take a share of the hero's real stats and carry no exp: a real
				// atk of 40 gives 10, and a real max health of 550 gives 275. A boss's children
				// keep their own stats and only get setSpBuff on difficulty 3.
				if(is_boss == false){
					gobj.atk = getRealAtk()*0.25f;
					gobj.health_max = getRealHealthMax()*0.5f;
					gobj.health = gobj.health_max;
					gobj.exp = 0;
				}else{
					if(GlobalValues.selected_difficulty == 3){
						GameObjPut.setSpBuff(gobj, 997);
					}
				}
        	}
			
			sk1_done = true;
        }
        
		return is_changed;
	}
	/**
	 * Skill type 0 is refused on the ground once the hero has 20 children. In the air, from status
	 * 0 to 2, it is allowed whenever a type-400 child exists, bypassing the base check; with no
	 * such child it falls through to super.canSkill.
	 */
	@Override
	public boolean canSkill(int skill_type){
		if(skill_type == 0){
			List<GObject> ch_list = mRenderer.objectController.getChildren(this);
			int cnt = ch_list.size();
			if(z==0){
				if(cnt >= 20) return false;
			}else if(z>0 ){
				if( status ==1 || status == 2 || status == 0 ){
					for(GObject c : ch_list){
						if(c.type == 400){
							return true;
						}
					}
				}
			}
		}
		// During skill 1 or 3 the dash inputs (10, 11) and the jump (12) stay usable if their
		// flags allow; the jump also needs the hero not to be jumping already.
		if( status == 3 && (status_skill==1||status_skill==3) ){
			if(skill_type == 10 && can_f_dash) return true;
			else if(skill_type == 11 && can_b_dash) return true;
			else if(skill_type == 12 && can_jump && ani_ju==0) return true;
		}
		
		return super.canSkill(skill_type);
	}
	/**
	 * Handles inputs the base class would not take mid-skill, plus an airborne use of input 0;
	 * each handled case calls doAfterSetClickData and returns, so super.setClickData is skipped.
	 */
	@Override
	public void setClickData(){
		if( status == 3 && (status_skill==1||status_skill==3) ){
			// Each dash or jump starts only when its own cooldown timer is 0, and starting it sets
			// that timer to the full cool time.
			if(click_data == 10 && can_f_dash ){ 
				if(skill_fd_time==0){
					skill_fd_time = skill_fd_cool_time; ani_de = 0; ani_dash = ani_dash_max;
					// status_sub becomes 1 for a dash toward +x and 2 for one toward -x, which
					// drawMove uses to pick frames; the target is dropped during the dash.
					if(dir== -1) status_sub = 2; else status_sub = 1; target = null;
					// A dash made mid-jump recomputes jump_dir from status_sub and dir so the jump
					// follows the dash.
					if(ani_ju>0){
						if(status_sub ==1 ) jump_dir = dir;
						else jump_dir = -dir;
					}
					
                    doAfterSetClickData();
					return;
				}
	            
			}else if(click_data == 11 && can_b_dash){
				if(skill_bd_time==0){
					skill_bd_time = skill_bd_cool_time; ani_de = 0; ani_dash = ani_dash_max;
					if(dir== -1) status_sub = 1; else status_sub = 2; target = null;
					if(ani_ju>0){
						if(status_sub ==1 ) jump_dir = dir;
						else jump_dir = -dir;
					}
                    doAfterSetClickData();
					return;
				}
	            
			}else if(click_data == 12 && can_jump){
				if(ani_ju==0){
					if(skill_ju_time==0){
						// Resetting jump_atk to 0 re-arms the single jump attack counted in
						// attack(); ani_ju 60 is the jump length that drawMove and drawAttack
						// split into phases.
						skill_ju_time = skill_ju_cool_time; ani_ju=60;	jump_atk = 0;
						if(status_sub == 2) jump_dir = -dir; else jump_dir = dir;
                        doAfterSetClickData();
						return;
					}
				}
	            
			}
		}else{
			// In the air, input 0 restarts skill 2 on each Sol400 child that isn't status 6 or
			// already in skill 2. If any was restarted, skill1_time2 goes to 0, the value
			// setClickDataForAI reads as ready, and the input is consumed; with none, it falls
			// through to super.
			if(click_data == 0){
				if(z>0 ){
					if( status ==1 || status == 2 || status == 0 ){
						boolean b = false;
						for(GObject c : mRenderer.objectController.getChildren(this) ){
							if(c instanceof Sol400 && c.status != 6 && !(c.status ==3 && c.status_skill==2) ){
								c.can_skill2 = true;
								c.skill2_time = 0;
								c.status = 0;
								b = true;
							}
						}
						if(b){
							skill1_time2 = 0;
							SoundManager.sound(140, 3);
							doAfterSetClickData();
							return;
						}
					}
				}
	            
			}
		}
		
		super.setClickData();
	}
	/**
	 * Only skill 2 has end handling. Besides releasing only_move and restoring a parked dragon, a
	 * hero with special equipment summons a new dragon once sk2_drg_idx reaches 2, meaning two
	 * skill 2 hits landed with no live dragon; the counter then resets.
	 */
	@Override
	public void doWhenSkillEnd(int idx){
		if(idx==2){
			if(mRenderer.objectController.only_move==this){
				mRenderer.objectController.only_move = null;
				putCurDragon();
			}
			if(EqpManager.hasSpEqp(this) ){
				if(sk2_drg_idx>=2 && (cur_dragon==null || cur_dragon.status == 6) ){
					// The new dragon enters at the left edge sx, one tile up, facing +x, with the
					// same preset timers that putCurDragon applies.
					GObject gobj = ObjectFactory.makeObj(212, mRenderer.sx, y, mRenderer.mTileWidth, team, 1, 0, 0, false, mRenderer);
					gobj.base_line = base_line;
					gobj.org_line = org_line;
					gobj.is_hero = false;
					gobj.parent = this;
					gobj.skill1_time = 420;
					gobj.skill1_time2 = 420;
					gobj.skill2_time = 840;
					gobj.skill2_time2 = 840;
					mRenderer.objectController.addGObjectInGame(gobj);
					cur_dragon = gobj;
					sk2_drg_idx = 0;
				}
			}
		}
	}
	/**
	 * Parks the dragon during skill 2: every object targeting it drops that target, the dragon
	 * drops its own, and its y is set to 9999, far from the field. Does nothing without a live
	 * dragon.
	 */
	public void resetCurDragon(){
		if(cur_dragon==null || cur_dragon.status == 6 ) return;
		for(GObject ch : mRenderer.objectController.objs){
			if(ch.target == cur_dragon) ch.target = null;
		}
		cur_dragon.target = null;
		cur_dragon.y = 9999;
	}
	/**
	 * Undoes resetCurDragon at the end of skill 2, returning the dragon at the hero's y on the
	 * left edge with status 0 and fresh skill timers.
	 */
	public void putCurDragon(){
		if(cur_dragon==null || cur_dragon.status == 6 ) return;
		cur_dragon.y = y;
		cur_dragon.status = 0;
		cur_dragon.x = mRenderer.sx;
		cur_dragon.z = mRenderer.mTileWidth;
		cur_dragon.dir = 1;
		cur_dragon.skill1_time = 420;
		cur_dragon.skill1_time2 = 420;
		cur_dragon.skill2_time = 840;
		cur_dragon.skill2_time2 = 840;
	}	
	/**
	 * Counts skill 2 hits that landed with no live dragon; doWhenSkillEnd acts on it at 2.
	 */
	int sk2_drg_idx = 0;
	/**
	 * Fires each skill's events on exact timer values, so each event happens once per cast; always
	 * returns true.
	 */
	@Override
	public boolean doSkill() {
		if( status_skill == 1 ){
			if(skill1_time==skill1_cool_time-1) SoundManager.sound(213, 4);
        }else if( status_skill == 2 ){
        	// First frame of skill 2: sounds, and objectController removes the enemy missiles
        	// relative to this hero's team.
        	if(skill2_time==skill2_cool_time-1){
        		SoundManager.sound(83, 5);
    			SoundManager.count_at_one_frame = 0;
				SoundManager.sound(212, 3);
        		mRenderer.objectController.removeAllEnemyMissile(team);
        	}
        	
        	// For the first 60 frames the hero rises a quarter unit width per frame, about 15 unit
        	// widths in all, inside the gravity_opt window set in statusChange.
        	if( (skill2_time>=skill2_cool_time-60) ) z += mRenderer.mUnitWidth*0.25;
        	
        	if( skill2_time==skill2_cool_time-60 ){
        		SoundManager.sound(272, 5);
        	}
        	// The hit lands skill2_end_time frames in, 210 by default; targets come from
        	// canAttackWithoutRange, so distance plays no part.
        	if( skill2_time==skill2_cool_time-skill2_end_time ){
        		if(cur_dragon==null || cur_dragon.status == 6 ) sk2_drg_idx++; //드래곤 상태 업데이트
        		
        		for(GObject gobj : mRenderer.objectController.objs){
        			if( mRenderer.objectController.canAttackWithoutRange(this,gobj) ){
        				
        				// Base damage is 13; a boss deals 20, raised to 22 on difficulty 2 and 25
        				// on difficulty 3.
        				int dmg = 13;
        				if(is_boss){
        					dmg = 20;
        					if(GlobalValues.selected_difficulty==2){
        						dmg = 22;
        					}else if(GlobalValues.selected_difficulty==3){
        						dmg = 25;
        					}
        				}
        				
        				int r_dmg = DmgCalculator.giveDamage(this, gobj, dmg,0, dir, 0, 0);
        				// A result of 4 counts as no hit. A result of 1 also stuns for 60 frames,
        				// pushed against the target's facing, with an effect and a sound; 2 sets
        				// alpha2. Every counted hit calls atkSuccess.
        				if(r_dmg!=4){
        					if(r_dmg==1){//기절
        						StunManager.setStun(this, gobj, 1,0,0,-gobj.dir, 60);
        						GObjEffFactory.addGObjEffect(gobj, 3, dir,0,0);
        						SoundManager.sound(10, 2);
        		            }
        					if(r_dmg==2){ gobj.alpha2 = 1002; }
        					DmgCalculator.atkSuccess(this);
        				}
        	        }
        		}
				
            }
        	
        }else if( status_skill == 3 ){
        	// Skill 3 fires one type-29 missile 12 frames in, aimed under the same rule as
        	// doShoot.
        	if( skill3_time==skill3_cool_time-12 ){
        		GMissile missi = MissileFactory.addMissile(29, x + dir*mRenderer.mUnitWidth*10, y, z + radius, 5, 0, this);
        		SoundManager.sound(73, 3);
        		if(target != null && (z>0 || target.z>0 || is_boss)) missi.setAngleFor(target);
        	}
        	
        }
		return true;
	}

	
	/**
	 * Frame table for the skill 2 dragon flyby, read in groups of four by drawSkill: x and y
	 * offsets in unit widths, a Sol212 frame index, and a second-sprite index plus one, where 0
	 * adds nothing. drawSkill indexes it with 0 to 119, so it must hold at least 480 values.
	 */
	public static final int[] dragon_ani_d = new int[]{
		0, 0, 27, 0, 0, -1, 27, 0, 0, -2, 27, 0, 0, -3, 27, 0, 0, -4, 27, 0, 0,
		-5, 27, 1, 0, -6, 27, 1, 0, -7, 27, 1, 0, -8, 27, 1, 0, -9, 27, 1, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27,
		3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10, 27,
		11, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27,
		3, 0, -10, 27, 3, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10,
		27, 11, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10, 27, 3, 0, -10,
		27, 3, 0, -10, 27, 3, 0, -10, 27, 11, 0, -10, 27, 11, 0, -10, 27, 9, 0, -10, 27, 9, 0, -10, 27, 9, 0, -10,
		27, 9, 0, -10, 27, 17, 0, -10, 27, 17, 0, -10, 27, 17, 0, -10, 27, 17, 0, -10, 27, 25, 0, -10, 27, 25, 0,
		-10, 27, 25, 0, -10, 27, 25, 0, -10, 27, 19, 0, -10, 27, 19, 0, -10, 27, 19, 0, -10, 27, 19, 0, -9, 14, 0,
		0, -9, 14, 0, 0, -8, 14, 0, 0, -8, 14, 0, 0, -7, 14, 0, 0, -7, 13, 0, 0, -7, 13, 0, 0, -6, 13, 0, 0, -5, 13,
		0, 0, -5, 13, 0, 0, -4, 12, 0, 0, -3, 12, 0, 0, -3, 12, 0, 0, -2, 12, 0, 0, -1, 12, 0, 0, -1, 13, 0, 0, 0,
		13, 0, 0, 1, 13, 0, 0, 1, 13, 0, 0, 2, 13, 0, 0, 3, 14, 0, 0, 4, 14, 0, 0, 5, 14, 0, 0, 6, 14, 0, 0, 7, 14,
		0, 0, 8, 13, 0, 0, 9, 13, 0, 0, 10, 13, 0, 0, 11, 13, 0, 0, 12, 13, 0, 0, 13, 12, 0, 0, 14, 12, 0, 0, 15,
		12, 0, 0, 16, 12, 0, 0, 17, 12, 0, 0, 18, 13, 0, 0, 19, 13, 0, 0, 20, 13, 0, 0, 21, 13, 0, 0, 22, 13, 0, 0,
		23, 14, 0, 0, 24, 14, 0, 0, 25, 14, 0, 0, 26, 14, 0, 0, 27, 14, 0, 0, 28, 13, 0, 0, 29, 13, 0, 0, 30, 13, 0,
		0, 31, 13, 0, 0, 32, 13, 0, 0, 33, 12, 0, 0, 34, 12, 0, 0, 35, 12, 0, 0, 36, 12, 0, 0, 37, 12, 0, 0, 38, 13,
		0, 0, 39, 13, 0, 0, 40, 13, 0, 0, 41, 13, 0, 0, 42, 13, 0
	};
	@Override
	public void drawNormal(float[] m, Drawer drawer){
    	// (ani/8)%6 runs 0 to 5, and the else branch maps 4 and 5 back to 2 and 1, giving the
    	// ping-pong 0,1,2,3,2,1; ani 40 gives 5 and so frame 1.
    	int ani_mod = (ani/8)%6;
    	if(ani_mod<4){
    		drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ani_mod,draw_scale_type, 0);
    	}else{
    		drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+6-ani_mod,draw_scale_type, 0);
    	}
	}
	/**
	 * In the air the frame follows ani_ju: the shot frame while ani_ju is within 6 of
	 * jump_atk_ani, the two-frame loop within 12, and otherwise the plain jump frames. On the
	 * ground, frames 8 and 9 show while ani is below 30 and 50, then frame 3.
	 */
	@Override
	public void drawAttack(float[] m, Drawer drawer) {
		int atk_ani_mod2;
		if(ani_ju>0){ 
			if(jump_atk_ani>0 && ani_ju>= jump_atk_ani-6){
				if(shoot_green){
					drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+31, draw_scale_type, 0);
				}else{
					drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+31, draw_scale_type, 0);
				}
				setShadowPre();
				
			}else if(jump_atk_ani>0 && ani_ju>= jump_atk_ani-12){
				atk_ani_mod2 = ani_ju/10%2;
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28+atk_ani_mod2, draw_scale_type, 0);
			}else if(ani_ju>=45){
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+27, draw_scale_type, 0);
			}else if(ani_ju>=15){
				atk_ani_mod2 = ani_ju/10%2;
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28+atk_ani_mod2, draw_scale_type, 0);
			}else{
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+27, draw_scale_type, 0);
			}
		}else{
			int mod_ani;
			if(ani<30) mod_ani = 8;
			else if(ani<50) mod_ani = 9;
			else mod_ani = 3;
			drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+mod_ani, draw_scale_type, 0);
			setShadowPre();
		}
	}
	/**
	 * Alternates frames 38 and 39 every 12 ticks of ani; drawLevelUp and drawWin do the same from
	 * frames 34 and 24.
	 */
	@Override
	public void drawDef(float[] m, Drawer drawer) {
		int mod_ani = (ani/12)%2;
		drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+38+mod_ani, draw_scale_type, 0);
	}
	@Override
	public void drawLevelUp(float[] m, Drawer drawer){
		int mod_ani = (ani/12)%2;
		drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+34+mod_ani, draw_scale_type, 0);
	}
	@Override
	public void drawWin(float[] m, Drawer drawer) {
		int mod_ani = (ani/12)%2;
		drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+mod_ani, draw_scale_type, 0);
	}
	/**
	 * Walking (status_sub 0, not jumping) reuses drawNormal's ping-pong on frames 4 to 7; dashes
	 * alternate two frames every 6 ticks of ani_dash, 62/63 toward +x and 54/55 toward -x.
	 */
	@Override
	public void drawMove(float[] m, Drawer drawer) {
		if(status_sub==0 && ani_ju==0){
        	int mod_ani = (ani/8)%6;
        	if(mod_ani<4){
        		drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4+mod_ani, draw_scale_type, 0);
        	}else{
        		drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4+6-mod_ani, draw_scale_type, 0);
        	}
        }else if(status_sub==1){
        	int dash_ani2 = (ani_dash/6)%2;
			drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+62+dash_ani2, draw_scale_type, 0);
        }else if(status_sub==2){
        	int dash_ani2 = (ani_dash/6)%2;
			drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+54+dash_ani2, draw_scale_type, 0);
		}else{
			// Frame 27 shows at the start (ani_ju 45 or more, just after the jump sets it to 60)
			// and at the end below 15, with frames 28 and 29 alternating every 10 ticks between.
			if(ani_ju>0 ){
				if(ani_ju>=45){
					drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+27, draw_scale_type, 0);
				}else if(ani_ju>=15){
					int atk_ani_mod2 = ani_ju/10%2;
					drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28+atk_ani_mod2, draw_scale_type, 0);
				}else{
					drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+27, draw_scale_type, 0);
				}
			}
		}
	}
	/**
	 * skill_time and skill_cool_time are the timer pair of the active skill, so each branch
	 * measures frames since the cast back from skill_cool_time.
	 */
	@Override
	public void drawSkill(float[] m, Drawer drawer, int skill_time, int skill_cool_time) {
		int mod_ani,mod_ani2;
		if(status_skill==1){
			// Skill 1 shows frame 32 for its first 11 frames, then 33.
			if(skill_time > skill_cool_time-12){
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+32, draw_scale_type, 0);
			}else{
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+33, draw_scale_type, 0);
			}
			
		}else if(status_skill==2){
			// The hero holds frame 27 during the 60-frame rise and after the flyby, and alternates
			// frames 34 and 35 every 6 ticks during the 120-frame flyby.
			mod_ani2 = (skill_time/6)%2;
			if(skill_time>=skill_cool_time-60){
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+27, draw_scale_type, 0);
			}else if(skill_time>=skill_cool_time-180){
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+34+mod_ani2, draw_scale_type, 0);
			}else{
				drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+27, draw_scale_type, 0);
			}
			setShadowPre();
			
			// Dragon flyby from 60 to 180 frames into skill 2: mod_ani counts 0 to 119 and dx
			// grows 24 tiles over 120 frames, so at mod_ani 60 the dragon is 12 tiles in. Team 0
			// enters 2 tiles left of sx heading +x; other teams mirror from ex with dir2 -1.
			if(skill_time<=skill_cool_time-60 && skill_time>skill_cool_time-180){
				mod_ani = skill_cool_time-60-skill_time;
				float dx = (mRenderer.mTileWidth*24)/120f * mod_ani;
				float xx = mRenderer.sx + dx - mRenderer.mTileWidth*2;
				float yy = y + mRenderer.mTileWidth*5;
				float dir2 = 1;
				if(team != 0 ){
					xx = mRenderer.ex - dx + mRenderer.mTileWidth*2;
					dir2 = -1;
				}
				
				// A 4-tile box centred 5 tiles above the hero; a negative dir2 swaps left and
				// right to mirror the sprite.
				rect3.left = xx - mRenderer.mTileWidth*dir2*2;
				rect3.right = xx + mRenderer.mTileWidth*dir2*2;
				rect3.top = yy + mRenderer.mTileWidth*2;
				rect3.bottom = yy - mRenderer.mTileWidth*2;
				rect3.offset(dragon_ani_d[mod_ani*4]*mRenderer.mUnitWidth, dragon_ani_d[mod_ani*4+1]*mRenderer.mUnitWidth);
				
				// Rows whose frame is 14 get an extra shift of 13 unit widths downward.
				if(dragon_ani_d[mod_ani*4+2]==14) rect3.offset(0, -13*mRenderer.mUnitWidth);
				
				drawer.drawBitmap(rect3, 1, m, RiGraphicTools.sp_Image, Sol212.BITMAP_IDX_S_212, dragon_ani_d[mod_ani*4+2], draw_scale_type, 0);
				// The second sprite sits 2.6 tiles ahead of the dragon's centre and 0.2 tiles
				// lower, in a 3-tile-wide box hanging down from yy.
				xx = rect3.centerX() + 2*mRenderer.mTileWidth*dir2* 1.3f;
				yy = rect3.centerY() - 2*mRenderer.mTileWidth* 0.1f;
				float s_w = 1.5f*mRenderer.mTileWidth; 
				rect3.left = xx - s_w*dir2;
				rect3.right = xx + s_w*dir2;
				rect3.top = yy;
				rect3.bottom = yy - s_w*2;
				
				// mod_ani now holds the table's fourth value minus one; -1 means no second sprite
				// for this row.
				mod_ani = dragon_ani_d[mod_ani*4+3] - 1;
				if(mod_ani==-1) return;
				
				float rot = -dir2*45;
				drawer.drawBitmap(rect3, 1, m, RiGraphicTools.sp_Image, Sol212.BITMAP_IDX_S_212, mod_ani+32, draw_scale_type, rot);
				// Indices 0 and 18 stop after one piece; the others add the next frame, shifted
				// 2*s_w along the tilted axis.
				if(mod_ani==0 || mod_ani==18) return;
				
				float dx2,dy2;
				dx2 = -dir2*(float)Math.cos( Math.toRadians(rot)) * (-s_w*2);
				dy2 = -dir2*(float)Math.sin( Math.toRadians(rot)) * (-s_w*2);
				rect3.offset(dx2, dy2);
				drawer.drawBitmap(rect3, 1, m, RiGraphicTools.sp_Image, Sol212.BITMAP_IDX_S_212, mod_ani+32+1 , draw_scale_type, rot);
			}
			
		}else if(status_skill==3){
			// Skill 3 frames: 10 and 11 alternate every 4 ticks for the first 11 frames, then 12
			// for 4 frames, 13 for 4 more, then 14.
			mod_ani = 12;
			if(skill_time>skill_cool_time-12){
				mod_ani2 = (skill_time/4)%2;
				mod_ani = 10 + mod_ani2;
				
			}else if(skill_time<=skill_cool_time-16){
				if(skill_time>skill_cool_time-20){ mod_ani = 13;
				}else{ mod_ani = 14; }
			}
			drawer.drawBitmap(rect2, alpha4, m, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+mod_ani, draw_scale_type, 0);
		}
	}
	
	/**
	 * Boss stats go on after the base setBoss; skill 3's cool time drops from 1200 frames to 900,
	 * 700 and 450 on difficulties 1 to 3, and all three skills are enabled.
	 */
	@Override
	public void setBoss() {
		super.setBoss();
		
		energy_w = 1.5f; //전투력 보정
		
		radius = 1.4f;
		ch_x_radius = 0.75f;
		ch_y_radius = 0.5f;
		health_max = 1500*5;
		health = health_max;
		atk = 20;
		exp = 500;
		skill1_cool_time = 600;
		skill2_cool_time = 1800;
		skill3_cool_time = 1200;
		if(GlobalValues.selected_difficulty==1){
			skill3_cool_time = 900;
		}else if(GlobalValues.selected_difficulty==2){
			skill3_cool_time = 700;
		}else if(GlobalValues.selected_difficulty==3){
			skill3_cool_time = 450;
		}
		skill1_init_time = 30;
		skill2_init_time = 1500;
		skill3_init_time = 800;
		can_skill1 = can_skill2 = can_skill3 = true;
		
		not_fall = true;
	}
	/**
	 * Only option 999 turns the hero into a boss; other values do nothing.
	 */
	@Override
	public void setOpt2(int t){	if(t==999) setBoss();
		
	}
	
	/**
	 * The AI picks the first ready skill in the order 0, 1, 2, where ready means its *_time2 timer
	 * is 0 and input 2 also needs a target. If click_data is still -1, it may dash when a living
	 * target with a shorter range is aiming at this hero within 3 unit widths.
	 */
	@Override
	public void setClickDataForAI(){
		if(status==2 || status==1 || status==0){//모든 스킬
			if(skill1_time2==0) click_data = 0;
			else if(skill2_time2==0) click_data = 1;
			else if(skill3_time2==0 && target!=null) click_data = 2;
			
			//앞 대쉬
			if(click_data==-1 && skill_ff_time==0 && target!=null && target.atk_range < atk_range){
				if(target.target!=null && target.target==this && target.isAlive() && mRenderer.objectController.isInRange(target, this,mRenderer.mUnitWidth*3)){
					// Dash 14 when the target is to the left and the hero is more than 3 tiles
					// from ex, or the target is to the right and the hero is within 3 tiles of sx.
					if( (target.x<x && x<mRenderer.ex-mRenderer.mTileWidth*3) || (target.x>x && x<mRenderer.sx+mRenderer.mTileWidth*3) ){
						click_data = 14; //사정 거리가 짧은 적이 자신을 노리고 있으면 도망친다.
					}
				}
			}
			//뒤로 대쉬 가장자리
			if(click_data==-1 && skill_bf_time==0 && target!=null && target.atk_range < atk_range){
				if(target.target!=null && target.target==this && target.isAlive() && mRenderer.objectController.isInRange(target, this,mRenderer.mUnitWidth*3)){
					// Dash 15 covers the other edge cases: target left with the hero within 3
					// tiles of ex, or target right with the hero more than 3 tiles past sx.
					if( (target.x<x && x>mRenderer.ex-mRenderer.mTileWidth*3) || (target.x>x && x>mRenderer.sx+mRenderer.mTileWidth*3) ){
						click_data = 15;
					}
				}
			}
		}
	}
	
}
