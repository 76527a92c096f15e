/*
 * Drives one playable fighter on top of GAniObject by overriding its per-tick hooks. The
 * constructor fixes stats, skill timers and sounds. attack, doRealAttack and statusChange turn
 * every third landed ground punch into a launching uppercut, using a success counter and a
 * once-per-motion latch. doSkill runs three timed skills, and move, realMove, canSkill and
 * setClickData let the hero dash and jump during skills 2 and 3. The draw methods pick sprite
 * frames from the same animation counters (ani, ani_ju, ani_dash, skill timers), so changing a
 * timing constant usually means changing a drawing threshold too.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class HeroBW extends GAniObject {
	/**
	 * Copied into bitmap_idx by the constructor, so it must be assigned before the first HeroBW is
	 * built; otherwise instances keep the int default 0.
	 */
	static public int BITMAP_IDX_H_BW;
	
	public HeroBW()
	{
		bitmap_idx = BITMAP_IDX_H_BW;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 1.f;
		
		ch_x_radius = 0.5f;
		spd = 45; // 45
		atk = 20;
		def = 0;
		health_max = 450;
		attack_end_ani = 60;
		attack_time_ani = 30;
		health = health_max;
		give_exp = 25;
		stun_down_at_idx = 16;
		
		// The trailing notes imply 60 ticks per second, for example 360 / 60 = 6.0 s.
		skill1_cool_time = 360; // 6.0초
		skill2_cool_time = 660; // 11.0초
		skill3_cool_time = 600; // 10.0초
		
		// skill1_end_time is also read in doSkill: when skill1_time reaches skill1_cool_time - 120
		// = 240, the hero is lifted by ten unit widths.
		skill1_end_time = 120;
		skill2_end_time = 45;
		skill3_end_time = 114;
		
		skill1_init_time = 0;
		skill2_init_time = 30;
		skill3_init_time = 0;
		
		snd_die = 40;
		snd_die_vol = 3;
		snd_win = 209;
		snd_win_vol = 2;
		snd_win_time = 0;
		// Period of 30*10 = 300 ticks.
		snd_win_time_period = 30*10;
		
		energy_w = 1.5f;
	}
	
	@Override
	public void attack()
	{
		// While attacking and mid-jump (ani_ju between 11 and 39), jump_atk_ani2 gathers attack
		// speed per tick and bumps jump_atk once it reaches 30, so at speed 1.5 this takes 20
		// ticks. Once jump_atk is above 0 the timer is held at 0, so only one bump happens per
		// jump until setClickData zeroes jump_atk on the next jump.
		if(status == 2 && ani_ju > 10 && ani_ju < 40) {
			// 점프공격은 jump 상태에서 이루어지는 움직임과 같이 진행되기에 점프공격을 끝내줌
			if(jump_atk > 0)  { // 점프 공격 끝날때쯤 타이머 리셋!
				jump_atk_ani2 = 0;
			}
			else if(jump_atk == 0) {
				jump_atk_ani2 += getRealAtkSpd();
				if(jump_atk_ani2 >= 30) {
					++jump_atk;
					jump_atk_ani2 = 0;
				}
			}
		}
		super.attack();
	}
	
	@Override
	public void attackInit()
	{
		// Clearing attack_set after the parent reset re-arms the uppercut decision in statusChange
		// for the next attack motion.
		super.attackInit();
		attack_set = false;
	}
	
	float jump_atk_ani2 = 0;
	boolean normal_atk_special;
	/**
	 * Counts regular punches whose damage result was not 4; two of them make the next attack
	 * motion an uppercut.
	 */
	int normal_atk_success_cnt = 0;
	@Override
	public int doRealAttack(GObject main_object) {
		int result;
		
		// The uppercut path runs only on the ground; a special attack started in the air falls to
		// the regular branch and counts as a regular punch below.
		if(normal_atk_special && ani_ju == 0) // 점프중일때는 잽공격을 잽으로 함.
		{
			result = DmgCalculator.giveDamage(this, main_object, 2, 0, dir, 1, 0);
			if(result == 1) {
				StunManager.setStun(this, main_object, 5, 1, 0, dir, 0);
				target = null; // 공중으로 뜨게 만들기 위해서 세팅..
			}
			if(result == 1 || result == 2)
				SoundManager.sound(2, 2);
		}
		else
		{
			result = DmgCalculator.giveDamage(this, main_object, 1, 0, dir, 0, 0);
			if(result == 1 || result == 2)
				SoundManager.sound(1, 2);
		}
		
		// Trace: punch (cnt 1), punch (cnt 2), then the next attack motion has statusChange pick
		// the uppercut and zero cnt. A result of 4 at any point restarts the count.
		if(result == 4) {
			normal_atk_success_cnt = 0;
		}
		else {
			if(normal_atk_special && ani_ju == 0) {
				normal_atk_success_cnt = 0;
			}
			else
				++normal_atk_success_cnt;
		}
		
		return result;
	}
	
	boolean attack_set = false;
	@Override
	public boolean statusChange() {
		// The parent runs first, so status already holds this tick's value when the latch and
		// flags below are decided.
		final boolean result = super.statusChange();
		// attack_set makes this decision once per attack motion instead of every tick of it.
		if(status == 2 && attack_set == false) { // 공격모션이 시작되었음.
			attack_set = true;
			if(normal_atk_success_cnt >= 2) {
				normal_atk_special = true;
				normal_atk_success_cnt = 0;
			}
			else normal_atk_special = false;
		}
		
		
		// && binds tighter than ||, so gravity_opt becomes 1 only in status 3 with skill 1 or 3.
		if(status != 3 || status_skill!=3 && status_skill != 1)gravity_opt = 0;
		else gravity_opt = 1;
		// These flags are reset on every call and only re-raised while skill 1 runs, so they drop
		// as soon as that skill ends.
		not_fall = false;
		eat_attack = false;
		weight = 1;
		
		if(status == 3 && status_skill == 1) {
			stun_immune = true;
			weight = 0;
			// Elapsed ticks are skill1_cool_time - skill1_time. During the first 36 (4*9) wind-up
			// ticks the hero avoids hits, and during the charge it uses eat_attack instead.
			if(skill1_time > skill1_cool_time - 4*9) avoid = true;
			else eat_attack = true;
			not_fall = true;
		}
		
		return result;
	}
	
	/**
	 * sk1_turn counts wall bounces in skill 1. Each attacked list holds the targets already hit in
	 * the current pass or window, so each one is damaged at most once there.
	 */
	int sk1_turn = 0;
	public ArrayList<GObject> sk1_attacked = new ArrayList<GObject>();
	public ArrayList<GObject> sk3_attacked = new ArrayList<GObject>();
	@Override
	public boolean doSkill() {
		if(status_skill == 1) {
			// Elapsed tick 1 plays the start sound; the charge below begins at elapsed tick 36
			// (timer 324).
			if(skill1_time == skill1_cool_time-1) SoundManager.sound(206, 4);
			
			if(skill1_time <= skill1_cool_time - 4*9) {
				if(skill1_time == skill1_cool_time - 4*9) {
					sk1_attacked.clear();
					SoundManager.sound(77, 4);
					sk1_turn = 0;
				}
				
				// Charges by 3 * speed / 10 per tick along dir. Moving x first makes the hit box
				// and the wall test below use the new position.
				moveToTx(x + getRealSpd()/10*dir*3, true, false); // 좌우로 부터를 인식해야함으로 x 는 먼져 처리
				boolean attack_success = false;
				boolean stun_attack = false;
				
				// The search box is centred ch_x_radius ahead of the hero in its facing direction,
				// at body height.
				ArrayList<GObject> objs = mRenderer.objectController.getAllInRange(x+1.f*ch_x_radius*dir, ch_x_radius, y+z+radius, radius, team);
				for(GObject c : objs) {
					if(sk1_attacked.contains(c)) continue;
					int attack_result; 
					
					// This is the same stun type and option that skill 2 passes to setStun, so
					// targets frozen by skill 2 take the heavier 15-weight hit.
					if(c.status == 5 && c.status_stun == 11 && c.stun_opt == 10) {
						stun_attack = true;
						
						int hit_flag = 1;
						if(EqpManager.hasSpEqp(this))
						{
							// isBoss returns a float, and any value other than 1.f counts as a
							// boss. With the special equipment, a non-hero boss gets hit flag 32
							// and no effect sprite.
							boolean isboss = GameObjPut.isBoss(c.type, GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage) != 1.f;
							if(isboss
								&& ObjectController.isHeroObj(c) == false)hit_flag = 32;
						}
						attack_result = DmgCalculator.giveDamage(this, c, 15, 0, dir, hit_flag, 0);
						if(attack_result == 1) {
							StunManager.setStun(this, c, 1, 10, 0, dir, 60);
						}
						if(hit_flag != 32){
							EffectFactory.addEff(60, c.x, c.y, c.z + c.radius, 1, c).bitmap_idx = bitmap_idx;
						}
					}
					else {
						attack_result = DmgCalculator.giveDamage(this, c, 5, 0, dir, 1, 0);
						if(attack_result == 1) {
							StunManager.setStun(this, c, 1, 0, 0, dir, 60);
							GObjEffFactory.addGObjEffect(c, 3, dir, 0,0);
						}
						if(attack_result == 2) {
							c.alpha2 = 1000 + 2;
						}
					}
					// A result of 4 is not recorded, so that target can still be hit on a later
					// tick of the same pass.
					if(attack_result != 4){
						sk1_attacked.add(c);
						attack_success = true;
					}
				}
				if(attack_success) {
					DmgCalculator.atkSuccess(this);
					if(stun_attack) {
						SoundManager.sound(208, 5);
					}
					else
						SoundManager.sound(3, 3);
				}
				
				// The first time x sits exactly on the renderer's sx or ex bound, the charge
				// reverses once and the list is cleared, so every target can be hit again on the
				// way back.
				if(sk1_turn == 0 && (x == mRenderer.sx || x == mRenderer.ex)) {
					++sk1_turn;
					dir = -dir;
					sk1_attacked.clear();
				}
				
				if(skill1_time == skill1_cool_time-skill1_end_time) z+=mRenderer.mUnitWidth*10; 
				// Every path of doSkill returns true, including skill-1 wind-up ticks that fall
				// through to the end.
				return true;
			}
		}
		else if (status_skill == 2) {
			if(skill2_time == skill2_cool_time-1) SoundManager.sound(209, 2);

			// Timer values cool-1 through cool-7 lift the hero by half a unit each, seven lifts in
			// all. Skill 3 uses the same lift.
			if(skill2_time > skill2_cool_time-8) z+=mRenderer.mUnitWidth * 0.5f; 
			// At elapsed tick 24, every same-line enemy in front that is not avoiding, not eating
			// attacks, not in status 4 and still alive is stunned for 180 ticks.
			if(skill2_time == skill2_cool_time-24) { // 스킬발동.
				boolean attacked = false;
				for(GObject c : mRenderer.objectController.getSameLineEnemy(this)) {
					// Front test: facing right (dir 1) skips enemies left of x, and facing left
					// skips enemies to the right.
					if(c.avoid || c.eat_attack 
						|| c.status == 4
						|| dir== 1 && c.x<x 
						|| dir==-1 && c.x>x 
						|| c.isAlive()==false) continue;
					attacked = true;
					StunManager.setStun(this, c, 11, 10, 0, dir, 180);
				}
				if(attacked)
				{
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(207, 4);
				}
			}
			return true;
		}
		else if (status_skill == 3) {
			if(skill3_time > skill3_cool_time-8) z+=mRenderer.mUnitWidth * 0.5f;
			
			// Three spins start at elapsed ticks 18, 50 and 82, 32 apart. Each reloads
			// skill3_move_data from index 0 with its own scale factor (3.3, 4, then 3).
			if(skill3_time == skill3_cool_time-18 || skill3_time == skill3_cool_time-18-1*32
				|| skill3_time == skill3_cool_time-18-2*32) {
				if(skill3_time == skill3_cool_time-18) active_move_data_f = 3.3f;
				if(skill3_time == skill3_cool_time-18-1*32) active_move_data_f = 4;
				if(skill3_time == skill3_cool_time-18-2*32) active_move_data_f = 3;
				
				active_move_data = skill3_move_data;
				active_move_data_idx = 0;
				sk3_attacked.clear();
				SoundManager.sound(77, 4);
			}
			
			// The list is also cleared 8, 16 and 24 ticks into each spin, so one target can be hit
			// up to four times per 32-tick spin.
			if(skill3_time == skill3_cool_time-18-8 || skill3_time == skill3_cool_time-18-32-8
					|| skill3_time == skill3_cool_time-18-2*32-8) {
				sk3_attacked.clear();
			}
			
			if(skill3_time == skill3_cool_time-18-16 || skill3_time == skill3_cool_time-18-32-16
					|| skill3_time == skill3_cool_time-18-2*32-16) {
				
				sk3_attacked.clear();
			}
			
			if(skill3_time == skill3_cool_time-18-24 || skill3_time == skill3_cool_time-18-32-24
					|| skill3_time == skill3_cool_time-18-2*32-24) {
				sk3_attacked.clear();
			}
			
			// From elapsed tick 18 on, targets are hit in a box 1.2 times the body radius tall,
			// with weight 0.8 only for the skill-2 freeze state and 0.4 for everything else.
			if(skill3_time <= skill3_cool_time - 18) {
				boolean attack_success = false;
				
				for(GObject c : mRenderer.objectController.getAllInRange(x, ch_x_radius, 
						y+z+radius, radius*1.2f, team))
				{
					if(sk3_attacked.contains(c)) continue;
					
					final int attack_result = DmgCalculator.giveDamage(this, c,
							(c.status != 5
							|| (c.status == 5 && c.status_stun != 11)
							|| (c.stun_opt != 10)) ? 0.4f : 0.8f,0,dir, 1, 0);
					
					if(attack_result == 1) {
						StunManager.setStun(this, c, 1, 0, 0, dir, 60);
					}
					if(attack_result != 4) {
						sk3_attacked.add(c);
						attack_success = true;
					}
				}
				if(attack_success) {
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(3, 3);
				}
			}
		}
		return true;
	}

	@Override
	public boolean move() {
		// The hero can steer only during skill 2 or 3, and only while a dash or jump is active; in
		// every other state can_move is false.
		if(status != 3 || (status_skill != 2 && status_skill !=3) || (ani_dash<=0 && ani_ju <= 0))
			can_move = false;
		else 
			can_move = true;
		final boolean result = super.move();
		
		return result;
	}
	
	@Override
	public void realMove() {
		// f_speed holds the target x, not a speed.
		float f_speed = x;
		if(status_sub == 1) {
			// status_sub 1 moves by +dir and status_sub 2 by -dir, with a factor of 2.5 normally
			// and 7.5 during skill 3.
			if(status ==3 && status_skill ==3)f_speed += getRealSpd()/10*dir*7.5f; 
			else f_speed += getRealSpd()/10*dir*2.5f;
		}
		else if(status_sub == 2) {
			if(status ==3 && status_skill ==3)f_speed += getRealSpd()/10*dir*(-7.5f); 
			else f_speed += getRealSpd()/10*dir*(-2.5f);
		}
		else {
			// Without a dash, an airborne hero follows jump_dir while a grounded one walks along
			// dir unless move_stop is set.
			if(ani_ju > 0)f_speed+=getRealSpd()/10*jump_dir; // 점프 뛰고 나서 속도.
			else if(move_stop==false)f_speed+=getRealSpd()/10*dir;
		}
		
		
		moveToTx(f_speed);
	}
	
	/**
	 * 32 entries of five ints, handed to active_move_data by skill 3 and stepped through by the
	 * parent class.
	 */
	final static int[] skill3_move_data = 
		{
			1,6,0,4,1,
			1,7,0,3,1,
			1,8,0,2,1,
			1,9,0,1,1,
			1,9,0,-1,1,
			
			1,7,0,-2,1,
			1,4,0,-3,1,
			1,2,0,-4,1,
			1,-2,0,-4,1,
			1,-4,0,-3,1,
			
			1,-7,0,-2,1,
			1,-9,0,-1,1,
			1,-9,0,1,1,
			1,-8,0,2,1,
			1,-7,0,3,1,
			
			1,-6,0,4,1,
			1,-6,0,4,1,
			1,-7,0,3,1,
			1,-8,0,2,1,
			1,-9,0,1,1,
			
			1,-9,0,-1,1,
			1,-7,0,-2,1,
			1,-4,0,-3,1,
			1,-2,0,-4,1,
			1,2,0,-4,1,
			
			1,4,0,-3,1,
			1,7,0,-2,1,
			1,9,0,-1,1,
			1,9,0,1,1,
			1,8,0,2,1,
			
			1,7,0,3,1,
			1,6,0,4,1
		};

	@Override
	public boolean canSkill(int click_data) 
	{
		// During skills 2 and 3, click codes 10 (forward dash), 11 (back dash) and 12 (jump) are
		// accepted when their flags allow; a jump also needs the hero to be on the ground.
		if(status == 3 && (status_skill == 2 || status_skill == 3)) {
			if(click_data == 10 && can_f_dash) return true;
			if(click_data == 11 && can_b_dash) return true;
			if(click_data == 12 && can_jump && ani_ju == 0) return true;
		}
		return super.canSkill(click_data);
	}
	
	@Override
	public void setClickData() 
	{
		if(status == 3 && (status_skill == 2 || status_skill == 3)) {
			// Since status_sub is chosen from dir and realMove multiplies by dir again, code 10
			// always moves toward +x. Trace with dir -1: status_sub 2 gives -1 * -2.5 = +2.5.
			if(click_data == 10 && can_f_dash && skill_fd_time == 0) {
				skill_fd_time = skill_fd_cool_time;
				ani_dash = ani_dash_max;
				ani_de = 0;
				if(dir == -1)
					status_sub = 2;
				else
					status_sub = 1;
				target = null;
				
				// An airborne dash redirects the jump drift the same way as the dash.
				if(ani_ju > 0) {
					if(status_sub == 1)
						jump_dir = dir;
					else
						jump_dir = -dir;
				}
				// A forward and a back dash both made in the air set warigari; the order does not
				// matter.
				if(z > 0) {
					warigari_f = true;
					if(warigari_b) warigari = true;
				}
				doAfterSetClickData();
				return;
			}
			if(click_data == 11 && can_b_dash && skill_bd_time == 0) {
					skill_bd_time = skill_bd_cool_time;
					ani_dash = ani_dash_max;
					ani_de = 0;
					if(dir == -1)
						status_sub = 1;
					else
						status_sub = 2;
					target = null;
					
					if(ani_ju > 0) {
						if(status_sub == 1)
							jump_dir = dir;
						else
							jump_dir = -dir;
					}
					if(z > 0) {
						warigari_b = true;
						if(warigari_f) warigari = true;
					}
					doAfterSetClickData();
					return;
			}
			if(click_data == 12 && can_jump) {
				// Starting a jump resets jump_atk so attack() can count a jump attack again.
				if( ani_ju==0 && skill_ju_time == 0 ) {
					skill_ju_time = skill_ju_cool_time;
					ani_ju = 60;
					jump_atk = 0;
					
					if(status_sub == 2) { // 뒤로 점프하는 경우
						jump_dir = -dir; // 점프방향 바꾸고. 
						// 점프 방향을 바꾸었을때 공격방향을 바꾸지는 않는다.
					}
					else 
						jump_dir = dir;
					doAfterSetClickData();
					return;
				}
			}
		}
		
		super.setClickData();
		
	}

	
	@Override
	public int drawShadow() {
		// Dense shadows (every tick, lifetime 6) are used only during skill 3 after its first 24
		// ticks; every other case restores 6 and 45 and returns -1.
		if(status != 3 || status_skill != 3 || skill3_time > skill3_cool_time - 4*6) {
			shadow_frequency = 6;
			shadow_ani_max = 45;
			return -1;
		}
		else {
			shadow_frequency = 1;
			shadow_ani_max = 6;
			
			return 20007;
		}		
	}	
	
	@Override
	public void drawNormal(float[] m_VPMatrix, Drawer drawer) {
		// idx steps every 8 ticks through 0 to 5; 4 and 5 map to 2 and 1, giving the ping-pong
		// cycle 0,1,2,3,2,1.
		final int idx = (ani/8)%6;
		if(idx < 4) {
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
		}
		else {
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6 - idx, draw_scale_type, 0);
		}
	}


	@Override
	public void drawAttack(float[] m_VPMatrix, Drawer drawer) {
		if(ani_ju > 0) {
			// The punch windows shrink with attack speed only above 1, for example speed 2 gives 3
			// and 6 ticks; slower heroes keep 6 and 12.
			int checkN = 6;
			int checkN2 = 12;
			if(getRealAtkSpd() > 1) {
				checkN = (int)(6f/getRealAtkSpd());
				checkN2 = (int) (12f/getRealAtkSpd());
			}
			if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - checkN) {
				drawWithPunch(m_VPMatrix, drawer, 30, 20, 0, 1, 0, 0);
			}
			else if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - checkN2) {
				drawWithPunch(m_VPMatrix, drawer, 30, 5, 0, 0, 0, 0);
			}
			else {
				if(ani_ju >= 45) {
					drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
				}
				else if(ani_ju >= 15) {
					drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
				}
				else {
					drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
				}
			}
				
		}
		else {
			if(normal_atk_special) {
				// upper_data has 60 four-value frames, so ani must stay in 0..59 here.
				drawWithPunchForUpper(m_VPMatrix, drawer, 8, upper_data[ani*4+0], upper_data[ani*4+1], (int)upper_data[ani*4+2], 0, -6, upper_data[ani*4+3]*dir);
			}
			else {
				// Regular punch: the wind-up pulls back from 2 (ani 23 gives 2-7 = -5), ani 24-29
				// thrusts from -6 to 20 at 5.2 units per tick, ani 30-33 holds at 20 with the
				// larger punch, and ani 34-47 retracts 1.28 per tick down to 3.36 before resting
				// at 2.
				if(ani < 24)
					drawWithPunch(m_VPMatrix, drawer, 8, 2-ani/3, 6, 0, 0, -6);
				else if(ani < 30) {
					drawWithPunch(m_VPMatrix, drawer, 8, -6 + (ani-24)*(3+2.2f), 6, 1, 0, -6);
				}
				else if(ani < 34) {
					drawWithPunch(m_VPMatrix, drawer, 8, 20, 6, 1, 0, -6);
				}
				else if(ani < 48) {
					drawWithPunch(m_VPMatrix, drawer, 8, 20 - (ani-34)*1.28f, 6, 0, 0, -6);
				}
				else {
					drawWithPunch(m_VPMatrix, drawer, 8, 2, 6, 0, 0, -6);
				}
			}
		}
	}
	
	// 프레임마다 x 위치, y 위치, 펀치 크기, 회전 각도
	final float[] upper_data = 
		{
			2,0,0,0, 2,0,0,-5,
			2,0,0,-10, 1,1,0,-15,
			1,1,0,-20, 1,1,0,-25,
			0,2,0,-30, 0,2,0,-35,
			0,2,0,-40, -1,3,0,-45,
			
			-1,3,0,-45, -1,3,0,-45,
			-2,4,0,-45, -2,4,0,-45,
			-2,4,0,-45, -3,5,0,-45,
			-3,5,0,-45, -3,5,0,-45,
			-4,6,0,-45, -4,6,0,-45,
			
			-4,6,0,-45, -5,7,0,-45,
			-5,7,0,-45, -5,7,0,-45,
			-6,8,0,-45, -6,8,0,-45,
			-1,3,0,-18, 4,0,0,9,
			10,3,0,38, 15,8,0,65,
			
			20,13,0,90, 20,13,0,90,
			20,13,0,90, 20,13,0,90,
			20,13,0,90, 19,13,0,81,
			18,12,0,72, 16,11,0,63,
			14,10,0,54, 12,9,0,45,
			
			10,7,0,36, 9,5,0,27,
			7,3,0,18, 5,1,0,9,
			2,0,0,0, 0,2,0,-9,
			-2,4,0,-18, -4,6,0,-27,
			-5,7,0,-36, -6,8,0,-45,
			
			-6,8,0,-45, -6,8,0,-45,
			-6,8,0,-45, -6,8,0,-45,
			-6,8,0,-45, -6,8,0,-45,
			-6,8,0,-45, -6,8,0,-45,
			-6,8,0,-45, -6,8,0,-45,
		};
	
	public void drawWithPunch(float[] m_VPMatrix, Drawer drawer,
			int bitmap_banner, float punch_idx_delta, float punch_idx_delta2, int punch_size, int banner_xs, int banner_ys)
	{
		// rect2 is shifted in place before the body is drawn, so the punch below is placed from
		// the shifted centre.
		rect2.offset(banner_xs * mRenderer.mUnitWidth, banner_ys * mRenderer.mUnitWidth);
		drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + bitmap_banner, draw_scale_type, 0);
		setShadowPre();
		// The fist is a 30-unit square whose near edge sits (delta - 15) units from the body
		// centre and is mirrored by dir. This version anchors its top edge, while the uppercut
		// version anchors its bottom edge and adds a rotation.
		rect3.left = rect2.centerX() + dir*mRenderer.mUnitWidth*(punch_idx_delta - 15);
		rect3.right = rect3.left + dir*mRenderer.mUnitWidth*30;
		rect3.top = rect2.centerY() + mRenderer.mUnitWidth* punch_idx_delta2;
		rect3.bottom = rect3.top - mRenderer.mUnitWidth*30;
		drawer.drawBitmap(rect3, 1, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, punch_size + 34, 2, 0);
	}	
	
	public void drawWithPunchForUpper(float[] m_VPMatrix, Drawer drawer,
			int bitmap_banner, float punch_idx_delta, float punch_idx_delta2, int punch_size, int banner_xs, int banner_ys, float punch_dir)
	{
		rect2.offset(banner_xs * mRenderer.mUnitWidth, banner_ys * mRenderer.mUnitWidth);
		drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + bitmap_banner, draw_scale_type, 0);
		setShadowPre();
		rect3.left = rect2.centerX() + dir*mRenderer.mUnitWidth*(punch_idx_delta - 15);
		rect3.right = rect3.left + dir*mRenderer.mUnitWidth*30;
		rect3.bottom = rect2.centerY() + mRenderer.mUnitWidth* punch_idx_delta2;
		rect3.top = rect3.bottom - mRenderer.mUnitWidth*30;
		drawer.drawBitmap(rect3, 1, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, punch_size + 34, 2, punch_dir);
	}

	@Override
	public void drawLevelUp(float[] m_VPMatrix, Drawer drawer) {
		// Level-up reuses the win pose.
		drawWin(m_VPMatrix, drawer);
	}

	@Override
	public void drawWin(float[] m_VPMatrix, Drawer drawer) {
		final int w_idx1 = 24;
		final int w_idx2 = 25;
		// Alternates frames 24 and 25 every 12 ticks.
		final int idx = (ani/12)%2;
		if(idx == 0) { 
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + w_idx1, draw_scale_type, 0);
		}
		else {
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + w_idx2, draw_scale_type, 0);
		}
	}

	@Override
	public void drawMove(float[] m_VPMatrix, Drawer drawer) {
		// Walking ping-pongs frames 4-7 like drawNormal. Dashes alternate 62/63 (status_sub 1) or
		// 54/55 (status_sub 2) every 6 ticks of ani_dash, and jumps show 28, then 29 between 44
		// and 15, then 28 again.
		if(status_sub == 0 && ani_ju == 0) {
			final int idx = (ani/8)%6;
			if(idx < 4) {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + idx, draw_scale_type, 0);
			}
			else {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + 6 - idx, draw_scale_type, 0);
			}
		}
		else if(status_sub == 1)
		{
			final int idx = (ani_dash/6) % 2;
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 62 + idx, draw_scale_type, 0); 
		}
		else if(status_sub == 2)
		{
			final int idx = (ani_dash/6) % 2;
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 54 + idx, draw_scale_type, 0); 
		}
		else if(ani_ju > 0){
			if(ani_ju >= 45) {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0); 
			}
			else if(ani_ju >= 15) {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0); 
			}
			else {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0); 
			}
		}
	}

	@Override
	public void drawSkill(float[] m_VPMatrix, Drawer drawer, int enemy_idx, int skill_idx) {
		if(status_skill == 1) {
			int i_base;
			int rotate = 0;
			// Frames by elapsed tick: 0-5 use 48, 6-11 use 49, 12-29 flicker 50/51 with rotation,
			// 30-35 use 56, and from 36 on loop 57/58/59.
			if(skill1_time > skill1_cool_time - 6) i_base = 48;
			else if(skill1_time > skill1_cool_time - 12) i_base = 49;
			else if(skill1_time > skill1_cool_time - 30) {
				if(skill1_time / 4 % 2 == 0) i_base = 51;
				else i_base = 50;
				
				// The spin swings from 0 to -90 degrees over 9 ticks and then turns back at about
				// 17 degrees per tick. With int arithmetic, m = 17 gives -90 + 155*7/9 = -90 + 120
				// = 30 (times dir).
				int mskill1_time = skill1_cool_time - 12 - skill1_time;
				if(mskill1_time < 10) rotate = dir*-90*mskill1_time/9;
				else rotate = dir*-90 + dir*155*(mskill1_time-10)/9;
			}
			else if(skill1_time > skill1_cool_time - 4*9) {
				i_base = 56;
			}
			else {
				// timer/4 % 3 gives 0 for frame 58, 1 for frame 59 and 2 for frame 57.
				if(skill1_time / 4 % 3 == 0) i_base = 58;
				else i_base = 57;
				if(skill1_time / 4 % 3 == 1) i_base = 59;
			}
			if(i_base == 48) 		 rect2.offset(dir*mRenderer.mUnitWidth*6,0);
			else if(i_base == 50 || i_base == 51 || i_base == 49) rect2.offset(dir*mRenderer.mUnitWidth*2,0);
			else if( i_base == 56) rect2.offset(dir*mRenderer.mUnitWidth*14,-mRenderer.mUnitWidth*6);
			else if( i_base == 57 || i_base == 58 || i_base == 59) rect2.offset(0,-mRenderer.mUnitWidth*6);
			
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + i_base, draw_scale_type, rotate);
		}
		else if(status_skill == 2) {
			// Skill 2 shows frame 12 for its first 19 ticks, then alternates 10 and 11 every 6
			// ticks.
			if(skill2_time > skill2_cool_time - 20) {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 12, draw_scale_type, 0);
			}
			else if(skill2_time/6 % 2 == 0) {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 10, draw_scale_type, 0);
			}
			else {
				drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 11, draw_scale_type, 0);
			}
		}
		else if(status_skill == 3) {
			// Skill 3 shows frame 8 for its first 19 ticks and frame 12 after that.
			int i_base = 12;
			if(skill3_time > skill3_cool_time - 20) {
				i_base = 8;
			}
			drawer.drawBitmap(rect2, alpha4, m_VPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + i_base, draw_scale_type, 0);
		}		
	}
}
