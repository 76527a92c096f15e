/*
 * Defines a ranged hero character on top of GAniObject: the constructor sets its stats, cooldowns
 * and sounds, and the overrides supply its normal shot, three timed skills and per-state animation
 * frames. Each skill is scripted by comparing its timer with fixed offsets below the skill's cool
 * time, so events fire at set ticks as the timer falls. doSkill writes the shared skill-2 state
 * (target2, hand_x, grab_target), and drawSkill reads it to place the reaching hand and the held
 * enemy. A successful skill-2 grab opens a countdown that statusChange decrements and that skill 3
 * reads to replay itself. While any skill runs, canSkill, setClickData and move let the hero dash
 * and jump.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.BackgroundDrawer;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.game_object.objects_missile.YudoMissile;
import com.caldedor.vs4_3.game_object.objects_missile.YudoMissile2;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class HeroBB extends GAniObject
{
	
	/**
	 * Static frame-sheet index; it must be set before a HeroBB is built, because the constructor
	 * copies it into bitmap_idx.
	 */
	public static int BITMAP_IDX_H_BB;
	/**
	 * Counts normal shots in doShoot; it cycles 0..at_max, and the shot fired when it equals
	 * at_max is the special one.
	 */
	int normal_atk_success_cnt = 0; // 연속 평타 성공 횟수 (액션 패턴을 위해)
	/**
	 * Set by doShoot on every shot; drawAttack reads it to pick the special-shot frames (11-13 on
	 * the ground, 22-23 in a jump) instead of the plain ones.
	 */
	boolean shoot_green;
	public ArrayList<GObject> skill1_light_attacked = new ArrayList<GObject> (); 
	/**
	 * Repeats of skill 3 still owed; set to 2 at skill start and spent one at a time at the
	 * cool-30 tick.
	 */
	int sk3_bonus_cnt = 0; // 3번 스킬 추가 반복 횟수
	/**
	 * Countdown set to 90 by a successful skill-2 grab and lowered once per statusChange; skill 3
	 * started while it is above 0 earns the two repeats.
	 */
	int sk3_bonus_cnt_init_ani = 0;
	
	/**
	 * Accumulates getRealAtkSpd() during the middle of a jump; reaching 30 grants one jump attack.
	 */
	float jump_atk_ani2 = 0;


	public HeroBB()
	{
		bitmap_idx = BITMAP_IDX_H_BB;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;

		radius = 1;
		ch_x_radius = 0.5f;


		spd = 30; 
		atk = 18; 
		def = 5; 
		health_max = health = 800; 
		

		attack_end_ani = 60;
		attack_time_ani = 30; 
		give_exp = 25; 
		atk_range = 5.0f; 

		is_attack_shoot = true; 

		stun_down_at_idx = 16; // 기절시 idx
		

		skill1_cool_time = 600;
		skill2_cool_time = 420;
		skill3_cool_time = 440;
		skill1_end_time = 160;
		skill2_end_time = 210;
		skill3_end_time = 30;
		// 600 - 480 = 120.
		skill1_init_time = skill1_cool_time - 480;
		skill2_init_time = 0;
		skill3_init_time = 0;

	


		snd_die = 162; 
		snd_die_vol = 4;
		snd_win = 161; 
		snd_win_vol = 5;
		snd_win_time = 0;
		snd_win_time_period = 9999;
		

		energy_w = 1.5f;
	}


	@Override
	public void attack()
	{
		// Applies only in status 2 while ani_ju lies strictly between 10 and 40; other statuses
		// leave the accumulator untouched.
		if (status == 2 && ani_ju > 10 && ani_ju < 40)
		{
			// A pending jump attack resets the accumulator; with none pending it grows, e.g. at
			// speed 12 per call the third call reaches 36, resets to 0 and sets jump_atk to 1.
			// Negative jump_atk changes nothing.
			if (jump_atk > 0)
				jump_atk_ani2 = 0;
			else if (jump_atk == 0)
				if ((jump_atk_ani2 += getRealAtkSpd()) >= 30)
				{
					jump_atk_ani2 = 0;
					jump_atk += 1;
				}

		}

		// Runs after the update, so the base attack sees a jump attack granted on this same call.
		super.attack();
	}

	/**
	 * Picks the skill-2 target from getAllTargetEnemy, skipping hidden enemies and any higher than
	 * two tile widths. The first boss found is returned at once; otherwise a hero beats a non-hero
	 * whatever the distance, and among equals the largest getDistanceX wins. max_dist starts at 0,
	 * so a first pick needs a distance above 0. Returns null when nothing qualifies.
	 */
	GObject findSK2Target()
	{
		GObject target = null;
		float dist, max_dist=0;
		ArrayList<GObject> arr = mRenderer.objectController.getAllTargetEnemy(y, -1, team);
		for (GObject obj : arr)
		{
			if (obj.z > mRenderer.mTileWidth * 2 || obj.hide) continue;
			if (obj.is_boss) return obj;// 보스면 바로 리턴
			
			dist = mRenderer.objectController.getDistanceX(this, obj);

			// 영웅을 우선, 그 다음 가장 먼 적
			if (target != null && target.is_hero == false && obj.is_hero == true);
			else if (target != null && target.is_hero == true && obj.is_hero == false) continue;
			else if (dist <= max_dist) continue;

			target = obj;
			max_dist = dist;

		}

		return target;

	}

	@Override
	public void doShoot()
	{
		float sx, sy, sz;
		
		// With at_max 3 the shots go normal, normal, normal, special (counter 0,1,2,3 then reset);
		// with the special equipment at_max is 1, so every second shot is special.
		int at_max = 3; // 누적 공격 횟수
		if (EqpManager.hasSpEqp(this)) at_max = 1; 
		
		GMissile m;
		
		if (normal_atk_success_cnt >= at_max) // 녹색화살
		{
			sx = x + dir * mRenderer.mUnitWidth * 10;
			sy = y;
			sz = z + radius + mRenderer.mUnitWidth * 1;

			// Special missile, kind 34, spawned 10 units ahead and 1 unit above the usual height.
			m = MissileFactory.addMissile(34, sx, sy, sz, 1f, 2, this);
			m.bitmap_idx = bitmap_idx;
			
			shoot_green = true;
			
			SoundManager.sound(73, 2);
			
		}
		else
		{
			// The equipment path fires a mirrored pair of kind-50 missiles: facing right at 15 and
			// -15 degrees, facing left at 195 and 165, i.e. 180 ± 15. The casts need
			// MissileFactory to return a YudoMissile2 for kind 50, or they throw
			// ClassCastException.
			if (EqpManager.hasSpEqp(this)) // 장비 적용
			{
				sx = x + dir * mRenderer.mUnitWidth * 20;
				sy = y;
				sz = z + radius;

				m = MissileFactory.addMissile(50, sx, sy, sz, 1f, 0, this);
				m.bitmap_idx = bitmap_idx;
				((YudoMissile2)m).base_idx_in_bitmap = 44;
				if (dir == 1)
					((YudoMissile2)m).setAngle(15);
				else
					((YudoMissile2)m).setAngle(195);
				
				
				sx = x + dir * mRenderer.mUnitWidth * 20;
				sy = y;
				sz = z + radius;

				m = MissileFactory.addMissile(50, sx, sy, sz, 1f, 0, this);
				m.bitmap_idx = bitmap_idx;
				((YudoMissile2)m).base_idx_in_bitmap = 44;
				if (dir == 1)
					((YudoMissile2)m).setAngle(-15);
				else
					((YudoMissile2)m).setAngle(165);
				
				SoundManager.sound(270, 3);
				
			}
			else
			{
	
				sx = x + dir * mRenderer.mUnitWidth * 20;
				sy = y;
				sz = z + radius;
	
				m = MissileFactory.addMissile(33, sx, sy, sz, 1f, 0, this);
				// Aims at the target only when the hero or the target is airborne;
				// ground-to-ground shots keep the default angle.
				if (target != null && (z > 0 || target.z > 0)) 
				{
					// 타게팅된 적의 y위치가 다르고 공중에 있는 경우
					m.setAngleFor(target);
				}
				m.bitmap_idx = bitmap_idx;
				
				SoundManager.sound(72, 3);
			}
			
			shoot_green = false;
		}
		
		// Resets only after the special shot, so the counter never exceeds at_max.
		if (normal_atk_success_cnt >= at_max) normal_atk_success_cnt = 0;
		else normal_atk_success_cnt += 1;
		

	}

	@Override
	public boolean move()
	{
		// can_move is rewritten on every call before super.move(): true only while skill 1, 2 or 3
		// runs and a dash or jump is active.
		if (status == 3 && (status_skill==1||status_skill==2||status_skill==3) && (ani_dash > 0 || ani_ju > 0))
			can_move = true;
		else can_move = false;

		return super.move();
	}

	@Override
	public boolean statusChange()
	{
		boolean res = super.statusChange();
		
		// Runs after super.statusChange() once per call, so the skill-3 bonus window lasts 90
		// calls.
		if (sk3_bonus_cnt_init_ani > 0) sk3_bonus_cnt_init_ani--;
		
		

		// Skills 2 and 3 set stun immunity here; this method sets it but does not clear it.
		if (status == 3 && status_skill == 2) stun_immune = true; 
		if (status == 3 && status_skill == 3) stun_immune = true;

		
		return res;
	}

	@Override
	public boolean canSkill(int index)
	{
		// During a skill, dash (10, 11) and jump (12) requests are accepted here; a jump needs
		// ani_ju at 0 and is refused during skill 2, which is holding an enemy.
		if (status == 3 && (status_skill==1||status_skill==2||status_skill==3))
		{
			if (index == 10 && can_f_dash) return true;
			if (index == 11 && can_b_dash) return true;
			if (index == 12 && can_jump && ani_ju == 0 && status_skill !=2) return true;
		}

		// Unless the hero is in stun type 7 or status 6 or 7, skill 2's availability rests only on
		// the absence of buff 17 and bypasses super.canSkill.
		if (index == 2 && !((status == 5 && status_stun == 7) || status == 6 || status == 7))
		{
			return !Buff.hasBuff(this, 17);
		}

		return super.canSkill(index);
	}


	@Override
	public void setClickData()
	{
		// During a skill, dash and jump clicks are consumed here and return early; everything else
		// goes to super.setClickData().
		if (status == 3 && (status_skill==1||status_skill==2||status_skill==3)
				)
		{
			// Only the dash's own cooldown is set; the skill cooldowns are untouched.
			if (click_data == 10 && can_f_dash && skill_fd_time == 0) // 이동기이므로 스킬쿨 계산 X
			{
				skill_fd_time = skill_fd_cool_time;
				// During skill 2 the hero is turned to face +x and the held enemy is turned to
				// face it, so the grab stays aligned through the dash.
				if (status_skill == 2)
				{
					dir = 1;
					if (grab_target != null)
						{grab_target.stun_dir = 1; grab_target.dir = -1;}
				}
				ani_de = 0;
				ani_dash = ani_dash_max;
				// Click 10 moves toward +x: status_sub 1 when facing right, 2 when facing left;
				// click 11 is the mirror. So status_sub 1 means dashing the way the hero faces.
				if (dir == -1) status_sub = 2;
				else status_sub = 1;
				target = null;
				
				// 점프 중 좌우 대시
				if (ani_ju > 0)
				{
					// Works out to jump_dir +1 for click 10 and -1 for click 11, whatever the
					// facing; e.g. dir -1, status_sub 2 gives -(-1) = 1.
					if (status_sub == 1) jump_dir = dir;
					else jump_dir = -dir;
				}
				
				// 공중 워리 케리 체크
				if (z > 0)
				{ 
					warigari_f = true;
					if (warigari_b) warigari = true;
				}
				
				doAfterSetClickData();
				
				return;
			}
			else if (click_data == 11 && can_b_dash && skill_bd_time == 0)
			{
				skill_bd_time = skill_bd_cool_time;
				if (status_skill == 2)
				{
					dir = -1;
					if (grab_target != null)
						{grab_target.stun_dir = -1; grab_target.dir = 1;}
				}
				ani_de = 0;
				ani_dash = ani_dash_max;
				if (dir == -1) status_sub = 1;
				else status_sub = 2;
				target = null;
				
				// 점프 중 좌우 대시
				if (ani_ju > 0)
				{
					if (status_sub == 1) jump_dir = dir;
					else jump_dir = -dir;
				}
				// 공중 워리 케리 체크
				if (z > 0)
				{ 
					warigari_b = true;
					if (warigari_f) warigari = true;
				}
				
				doAfterSetClickData();
				
				return;
			}
			else if (click_data == 12 && can_jump && ani_ju == 0 && skill_ju_time == 0 && status_skill != 2)
			{
				// 점프시작
				skill_ju_time = skill_ju_cool_time;
				// Jump lasts 60 ticks of ani_ju; jump_atk restarts at 0 so attack() can grant a
				// new jump attack.
				ani_ju = 60;
				jump_atk = 0;
				if (status_sub == 2) jump_dir = -dir;
				else jump_dir = dir;

				doAfterSetClickData();
				
				return;
			}
		}
		super.setClickData();
	}


	/**
	 * X where the skill-2 hand reaches; fixed at cool-35 and used for the grab test and for
	 * drawing the hand.
	 */
	float hand_x; // 2 - 잡는 손 x 좌표
	GObject target2; // 2 - 일시적 타겟
	/**
	 * Latched at the first skill-1 tick: whether the skill began in the air, which enables the
	 * extra diagonal volleys.
	 */
	boolean sk1_jump = false;



	@Override
	public boolean doSkill ()
	{


		GMissile m;
		
		float sx,sy,sz;
		if (status_skill == 1)
		{

			if (skill1_time == skill1_cool_time - 1) {
				if (z > 0) sk1_jump = true;
				else sk1_jump = false;
			}
			
			// Angle offsets for 30 shots, one every 4 ticks from cool-20 to cool-136, cycling the
			// table three times; facing left mirrors them as 180 - a, e.g. i = 7 gives 10 or 170
			// degrees. At most one i matches a given tick.
			int arr2[] = {0, 6, -5, 0, 4, 0, -8, 10, -7, 0}; 
			for (int i = 0 ; i < 30 ; i ++)
			{
				
				if (skill1_time == skill1_cool_time - (20 + i*4))
				{
					sx = x + dir * mRenderer.mUnitWidth * 20;
					sy = y;
					sz = z + radius;

					m = MissileFactory.addMissile(33, sx, sy, sz, 1f, 0, this);
					if (dir == 1)
						m.setAngle(arr2[i%10]);
					else
						m.setAngle(180 - arr2[i%10]);
					m.bitmap_idx = bitmap_idx;
					
					SoundManager.sound(72, 3);
				}
			}
			
			
			// Two special kind-34 missiles during skill 1, at cool-10 and cool-70.
			if (skill1_time == skill1_cool_time - 10 || skill1_time == skill1_cool_time - 70)
			{
				sx = x + dir * mRenderer.mUnitWidth * 10;
				sy = y;
				sz = z + radius + mRenderer.mUnitWidth * 1;

				m = MissileFactory.addMissile(34, sx, sy, sz, 1f, 2, this);
				m.bitmap_idx = bitmap_idx;
				
			}
			
			// Only for an airborne start: six volleys 15 ticks apart (cool-60 to cool-135), each a
			// kind-35 missile ahead and one behind, both at 45 degrees facing right or 135 facing
			// left. The casts need kind 35 to yield YudoMissile.
			if (sk1_jump && (skill1_time == skill1_cool_time - 60 || skill1_time == skill1_cool_time - 75 || skill1_time == skill1_cool_time - 90 || skill1_time == skill1_cool_time - 105 || skill1_time == skill1_cool_time - 120 || skill1_time == skill1_cool_time - 135))
			{
				sx = x + dir * mRenderer.mUnitWidth * 5;
				sy = y;
				sz = z + radius + mRenderer.mUnitWidth * 5;

				m = MissileFactory.addMissile(35, sx, sy, sz, 0.5f, 0, this);
				m.bitmap_idx = bitmap_idx;
				((YudoMissile)m).base_idx_in_bitmap = 44;
				if (dir == 1)
					((YudoMissile)m).setAngle(45);
				else
					((YudoMissile)m).setAngle(135);
				
				
				sx = x - dir * mRenderer.mUnitWidth * 5;
				sy = y;
				sz = z + radius + mRenderer.mUnitWidth * 5;

				m = MissileFactory.addMissile(35, sx, sy, sz, 0.5f, 0, this);
				m.bitmap_idx = bitmap_idx;
				((YudoMissile)m).base_idx_in_bitmap = 44;
				if (dir == 1)
					((YudoMissile)m).setAngle(45);
				else
					((YudoMissile)m).setAngle(135);
				
				SoundManager.sound(270, 3);

			}
			
		}
		else if (status_skill == 2)
		{
			// Skill-2 timeline: cool-1 choose target, cool-35 fix hand position, cool-45 grab,
			// cool-70 to cool-205 hold or abort, then clear.
			if (skill2_time == skill2_cool_time - 1)
			{
				target2 = findSK2Target();
			}
			else if (skill2_time == skill2_cool_time - 35)
			{
				GObject t = target2;
				// With no target the hand reaches the hero's own x, so only enemies there can be
				// grabbed.
				if (t != null)
					hand_x = t.x;
				else
					hand_x = x;
			}
			else if (skill2_time == skill2_cool_time - 45) {
				
				// On the ground the vertical half-height of the grab box is halved.
				float hh = radius;
				if (z == 0) hh = radius / 2;

				// 타겟을 설정해서 본체를 당기는 형식
				ArrayList<GObject> arr = mRenderer.objectController.getAllInRange(hand_x,
												ch_x_radius, y + z * 2 + radius, hh, 
												team);


				grab_target = null;
				// The chosen target wins if it is inside the box; otherwise the first enemy found
				// is taken. The casts need these objects to be GAniObject.
				if (target2 != null && arr.contains(target2))
					grab_target = (GAniObject)target2;

				if (grab_target == null && arr.size() > 0)
					grab_target = (GAniObject)arr.get(0);

					if (grab_target != null)
					{
							// An avoiding enemy or a refused stun drops the grab; a success opens
							// the 90-tick skill-3 window and pins the enemy to the ground.
							if (grab_target.avoid || (
													StunManager.setStun (this, grab_target, 7, 4, 0, dir, 0) == false
													))
							{
								grab_target = null;
							}
							else
							{
									sk3_bonus_cnt_init_ani = 90;
									grab_target.z = 0;	
							}
					}

			}
			else if (skill2_time <= skill2_cool_time - 70 && skill2_time > skill2_cool_time - 205)
			{
				if (grab_target == null)
				{
					// With nothing held, the timer jumps to cool minus end time (420 - 210 = 210),
					// past the cool-205 mark, so the hold phase is skipped.
					skill2_time = (skill2_cool_time - skill2_end_time);
				}
			}
			else if (skill2_time <= skill2_cool_time - 205)
			{
				target2 = null;

			
				grab_target = null;
			}

			
			// Two strikes while holding, at cool-90 and cool-174, matching the slam frames in
			// drawSkill.
			if (grab_target != null && (skill2_time == skill2_cool_time - 90 ||
										skill2_time == skill2_cool_time - 174) ) // 타격시
			{
				mRenderer.drawer.setJindong (30, 3); // 가볍게 흔들림	
				SoundManager.sound(5, 3);
				
				EffectFactory.addEff(20, x + dir * mRenderer.mUnitWidth * 20, y, -mRenderer.mUnitWidth * 5, 1f, this);
				EffectFactory.addEff(69, x + dir * mRenderer.mUnitWidth * 20, y, -mRenderer.mUnitWidth * 5, 0.5f, this).bitmap_idx = bitmap_idx;
				
				
				// giveDamage result 4 counts as a miss; last keeps the latest other result, so a
				// single landed hit reports success. Result 1 also adds stun type 1 for 4 * 30 =
				// 120.
				int success = 4;
				
				int last = 4;
				
				ArrayList<GObject> arr = mRenderer.objectController.getAllInRange (x + ch_x_radius, ch_x_radius * 3, y + z + radius, radius * 1.2f,
								team);
				for (GObject obj : arr)
				{	
					success = DmgCalculator.giveDamage(this, obj, 5, 0, dir, 0, 0);
					
					if (success == 1) StunManager.setStun (this, obj, 1, 0, 0, dir, 4 * 30);
					
					// 실패했다면 메시지 출력하면 안됨
					if (success != 4) last = success;
						
					
					
				}
				

				if (last != 4) DmgCalculator.atkSuccess(this);
				else DmgCalculator.atkFail(this);
				
			}
		}
		else if (status_skill == 3)
		{

			// Starting skill 3 inside the grab window queues 2 replays, three strikes in all, and
			// closes the window so it is used once.
			if (skill3_time == skill3_cool_time - 1 && sk3_bonus_cnt_init_ani > 0) { sk3_bonus_cnt = 2; sk3_bonus_cnt_init_ani = 0; }
			
			// The single skill-3 strike at cool-12 also sets a yellow background flash (RGBA 1, 1,
			// 0, 1) and a screen shake.
			if (skill3_time == skill3_cool_time - 12)
			{
				BackgroundDrawer.light_ani = 6;
				BackgroundDrawer.light_color[0] = 1f;
				BackgroundDrawer.light_color[1] = 1f;
				BackgroundDrawer.light_color[2] = 0f;
				BackgroundDrawer.light_color[3] = 1f;
				
				SoundManager.sound(5, 3);
				mRenderer.drawer.setJindong (30, 3); // 가볍게 흔들림	
				int success = 4;
				
				int last = 4;
				
				int effect_idx = 0;
				
				ArrayList <GObject> s = mRenderer.objectController.getAllInRange(x, ch_x_radius * 6, y + z + radius, radius * 1.8f,
						team);
				
				for (GObject obj : s)
				{
										
					// On result 1 each stunned enemy gets the next effect index, cycling 0 to 4,
					// so neighbours show different effects.
					success = DmgCalculator.giveDamage(this, obj, 3, 0, dir, 0, 0);
					
					if (success == 1) 
					{
						StunManager.setStun (this, obj, 5, 1, effect_idx, dir, 0);
						effect_idx++;
						if (effect_idx > 4) effect_idx = 0;
					}
					else if (success == 2) 
					{
						obj.alpha2 = 1006;
					}
					
					
					// 실패했다면 메시지 출력하면 안됨
					if (success != 4) last = success;
				}
				
				
				if (last != 4) DmgCalculator.atkSuccess(this);
				else DmgCalculator.atkFail(this);
			}


			
			// Resetting the timer to skill3_cool_time replays the whole sequence, including the
			// cool-12 strike.
			if (skill3_time == skill3_cool_time - 30)
				{	if (sk3_bonus_cnt > 0) // 남은 횟수만큼 스킬을 처음부터 반복
					{
						sk3_bonus_cnt--;
						skill3_time = skill3_cool_time;
					}
					
				}


			
		}

		return true;
	}



	@Override
	public void drawDef (float[] c, Drawer drawer)
	{
		// Defend pose is always frame 15.
		drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 15, draw_scale_type, 0);
		
	}
	@Override
	public void drawNormal (float[] c, Drawer drawer)
	{
		// (ani/8)%6 gives 0..5; values 4 and 5 map to 2 and 1, giving frames 0,1,2,3,2,1, eight
		// ticks each.
		int ani_idx = (ani/8)%6;
		if (ani_idx < 4) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ani_idx, draw_scale_type, 0);
		else drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6 - ani_idx, draw_scale_type, 0);
		
	}
	
	
	@Override
	public void drawAttack (float[] c, Drawer drawer)
	{
		int idx = 0;
		
		if (ani_ju > 0) {
			// During a jump, the first 8 ticks of ani_ju below jump_atk_ani show frame 22 or 30
			// and the next 4 show 23 or 31, the first of each pair for a special shot; otherwise
			// the jump pose 28/29 is shown.
			if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 8)
			{
				if (shoot_green) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 22, draw_scale_type, 0);
				else drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 30, draw_scale_type, 0);
			}
			else if (jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 12)
			{
				if (shoot_green) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 23, draw_scale_type, 0);
				else drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 31, draw_scale_type, 0);
			}
			else
			{
				if (ani_ju >= 45) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
				else if (ani_ju >= 15) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
				else drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
				
			}
			return;
		}
		else
		if (ani < 30) idx = 0;
		else if (ani < 36) {
			if (shoot_green) idx = 3;
			else idx = 1;
		}
		else if (ani < 42) {
			if (shoot_green) idx = 4;
			else idx = 1;
		}
		else if (ani < 48) {
			if (shoot_green) idx = 5;
			else idx = 0;
		}
		else idx = 0;
		
		drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + idx, draw_scale_type, 0);
	}

	@Override
	public void drawLevelUp (float[] c, Drawer drawer)
	{
		int idx;
		// Alternates every 30 ticks between frame 17 drawn normally and frame 26 drawn with
		// drawBitmapUp.
		if (ani/30%2 == 0) // 사각거림
			{idx = 17;	
			drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
			}
		else
			{idx = 26;	
			drawer.drawBitmapUp(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
			}
		
	}
	
	@Override
	public void drawWin (float[] c, Drawer drawer)
	{
		int idx;

		// Same alternation as drawLevelUp, but every 12 ticks.
		if (ani / 12 % 2 == 0) // 사각거림
		{	
			idx = 17;
			drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
		}
		else
		{	
			idx = 26;	
			drawer.drawBitmapUp(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
		}
		
	}

	@Override
	public void drawMove(float[] c, Drawer drawer)
	{
		// Walking uses the same 0,1,2,3,2,1 ping-pong over frames 4-7; dashes alternate two frames
		// every 6 ticks (62/63 along the facing, 54/55 against it); a jump shows 28, 29, 28 as
		// ani_ju falls.
		if (status_sub == 0 && ani_ju == 0)
		{
			int ani_idx = (ani/8)%6;
			if (ani_idx < 4) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + ani_idx, draw_scale_type, 0);
			else drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + 6 - ani_idx, draw_scale_type, 0);
		}
		else if (status_sub == 1) {
			int ani_idx = ani_dash/6%2;
			drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 62 + ani_idx, draw_scale_type, 0);
		}
		else if (status_sub == 2) {
			int ani_idx = ani_dash/6%2;
			drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 54 + ani_idx, draw_scale_type, 0);
		}
		else if (ani_ju > 0) {
			 if (ani_ju >= 45) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
			else if (ani_ju >= 15) drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
			else drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
		}
	}
	
	
	@Override
	public void drawSkill (float[] c, Drawer drawer, int skill_idx, int lane)
	{
		if (status_skill == 1)
		{
			int f=0;
			// Frames 9 and 10 alternate every 4 ticks while skill 1 fires (cool-20 to cool-140);
			// frame 8 otherwise.
			if (skill1_time <= skill1_cool_time - 20 && skill1_time > skill1_cool_time - 140) f = (skill1_time / 4 % 2 == 0) ? 2 : 1;
						
			drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + f, draw_scale_type, 0);
			
		}
		else if (status_skill == 2)
		{
			int f = 0;
			
			// Wind-up of two ticks per frame over the first 16 ticks, then 48/49 until cool-55,
			// the grab frames 50, 51, 27 until cool-75, frame 27 until cool-90, then the slam
			// sequence. Frame 27 is drawn with drawBitmapUp.
			if (skill2_time > skill2_cool_time - 16)
			{
				if (skill2_time > skill2_cool_time - 2) f = 32;
				else if (skill2_time > skill2_cool_time - 4) f = 33;
				else if (skill2_time > skill2_cool_time - 6) f = 34;
				else if (skill2_time > skill2_cool_time - 8) f = 35;
				else if (skill2_time > skill2_cool_time - 10) f = 40;
				else if (skill2_time > skill2_cool_time - 12) f = 41;
				else if (skill2_time > skill2_cool_time - 14) f = 42;
				else f = 43;
			}
			else if (skill2_time > skill2_cool_time - 55)
			{
				if (skill2_time / 4 % 2 == 0) f = 48;
				else f = 49;
			}
			else if (skill2_time > skill2_cool_time - 75)
			{
				if (grab_target == null || skill2_time > skill2_cool_time - 57) 
					f = 50;
				else if (skill2_time > skill2_cool_time - 60)
					f = 51;
				else 
					f = 27;
			}
			else if (skill2_time <= skill2_cool_time - 90)
			{
				if (skill2_time > skill2_cool_time - 96)
					f = 24;
				else
				{
					if (skill2_time > skill2_cool_time - 102) f = 56;
					else 
					{
						if (skill2_time > skill2_cool_time - 174) 
							f = 27;
						else if (skill2_time > skill2_cool_time - 180) 
							f = 24;
						else 
						{
							if (skill2_time > skill2_cool_time - 186) f = 56;
							else
							{
								if (skill2_time > skill2_cool_time - 200) 
									f = 27;
								else if (skill2_time > skill2_cool_time - 205) 
									f = 25;
								else 
									f = 56;
							}
						}
							
					}
				}
			}
			else 
			{
				f = 27;
				
				
				
			}

						
			if (f == 27) drawer.drawBitmapUp(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + f, draw_scale_type, 0);
			else drawer.drawBitmap(rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + f, draw_scale_type, 0);
			
			// 그림자랑 메시지, 이펙트 표시할 상태
			setShadowPre();
			
			
			// The hand shows between cool-35 and cool-55 in a square 2*radius wide centred on
			// hand_x. Its frames 226-232 are absolute indices, not offsets from
			// base_idx_in_bitmap, drawn at scale type 2.
			if (target2 != null &&
					skill2_time < skill2_cool_time - 35  && 
					skill2_time > skill2_cool_time - 55     )
			{
				rect3.bottom = rect2.bottom;
				rect3.top = rect3.bottom + radius * 2;
				rect3.left = hand_x - radius;
				rect3.right = hand_x + radius;

				// 손 이미지 번호와 잡힌 적을 들어올리는 단계
				int xi;
				// Reaching out runs 226 to 230, then 231 at cool-45 and cool-46, then pulling back
				// 232, 228, 227, 226 while xi lifts the held enemy 2 units per step, up to 8.
				if (skill2_time > skill2_cool_time - 37) 
					{f = 226; xi = 0;}
				else if (skill2_time > skill2_cool_time - 39) 
					{f = 227; xi = 0;}
				else if (skill2_time > skill2_cool_time - 41) 
					{f = 228; xi = 0;}
				else if (skill2_time > skill2_cool_time - 43) 
					{f = 229; xi = 0;}
				else if (skill2_time > skill2_cool_time - 45) 
					{f = 230; xi = 0;}
				else if (skill2_time <= skill2_cool_time - 47) {
					if (skill2_time > skill2_cool_time - 49) 
					{f = 232; xi = 1;}
				else if (skill2_time > skill2_cool_time - 51) 
					{f = 228; xi = 2;}
				else if (skill2_time > skill2_cool_time - 53) 
					{f = 227; xi = 3;}
				else 
					{f = 226; xi = 4;}
				}
				else 
					{f = 231; xi = 0;}

				
				// The held enemy is drawn here only while in status 5, with drawer.t_obj switched
				// to it for that draw and restored afterwards.
				if (grab_target != null && grab_target.status == 5)
				{
					float w2 = Math.abs (grab_target.rect2.width());
					grab_target.rect2.right = rect3.centerX() + grab_target.dir * w2 * 0.5f;
					grab_target.rect2.left = rect3.centerX() - grab_target.dir * w2 * 0.5f;
					grab_target.rect2.offset(0, -mRenderer.mUnitWidth * 2 * xi);

					drawer.t_obj = grab_target;
					
					drawer.drawBitmap(grab_target.rect2, grab_target.alpha4, c, RiGraphicTools.sp_Image, 
							grab_target.bitmap_idx, grab_target.base_idx_in_bitmap + grab_target.stun_at_idx, grab_target.draw_scale_type, 0);
					
					drawer.t_obj = this;
				}
				
				
				drawer.drawBitmap(rect3, alpha4, c, RiGraphicTools.sp_Image, 
								bitmap_idx, f, 2, 0);
					
			}
			else if (grab_target != null &&
					skill2_time <= skill2_cool_time - 55  && 
					skill2_time > skill2_cool_time - 205     )
			{
				// Hold phase: the enemy is placed 6 units behind the hero, then shifted and
				// rotated by red according to the body frame f computed above; e.g. f 27 facing
				// right gives a -90 degree turn.
				float w2 = Math.abs (grab_target.rect2.width());
				
				grab_target.rect2.right = x - dir * mRenderer.mUnitWidth * 6 + grab_target.dir * w2 * 0.5f;
				grab_target.rect2.left = x - dir * mRenderer.mUnitWidth * 6 - grab_target.dir * w2 * 0.5f;
				int red = 0;
				if (f == 50) grab_target.rect2.offset(0, -w2 * 0.5f);
				else if (f == 51) grab_target.rect2.offset(0, -w2 * 0.2f);
				else if (f == 27) {red = -dir * 90;
				grab_target.rect2.offset(dir * mRenderer.mUnitWidth * 10, mRenderer.mTileWidth * 1.3f);}
				else if (f == 24) {red = -dir * 80;
				grab_target.rect2.offset(dir * mRenderer.mUnitWidth * 20, -mRenderer.mTileWidth * 1);}
				else if (f == 56) {red = -dir * 135;
				grab_target.rect2.offset(dir * mRenderer.mUnitWidth * 25, mRenderer.mTileWidth * 0.6f);}
				else if (f == 25) {red = dir * 225;
				grab_target.rect2.offset(-dir * mRenderer.mUnitWidth * 10, -mRenderer.mTileWidth * 0.1f);}
				
				drawer.t_obj = grab_target;
				
				drawer.drawBitmap(grab_target.rect2, grab_target.alpha4, c, RiGraphicTools.sp_Image, 
						grab_target.bitmap_idx, grab_target.base_idx_in_bitmap + grab_target.stun_at_idx, grab_target.draw_scale_type, red);
				
				drawer.t_obj = this;
				
				
			}
			

		}
		else if (status_skill == 3)
		{
			int f = 0;
			if (skill3_time > skill3_cool_time - 16)
			{
				// The first 16 ticks cycle frames 36-39, one per tick; e.g. 5 ticks in gives 5 % 4
				// = 1, frame 37.
				int r = (skill3_cool_time - skill3_time) % 4;
				if (r == 0)
					f = 36;
				else if (r == 1)
					f = 37;
				else if (r == 2)
					f = 38;
				else
					f = 39;
				
			}
			else if (skill3_time > skill3_cool_time - 28)
			{
				// Frames 44 to 47, three ticks each, until cool-28; after that f stays 0, the base
				// frame.
				if (skill3_time > skill3_cool_time - 22)
				{
					if (skill3_time > skill3_cool_time - 19)
						f = 44;
					else 
						f = 45;
					
				}
				else
				{
					if (skill3_time > skill3_cool_time - 25)
						f = 46;
					else 
						f = 47;
				}
				
			}
			
					
			drawer.drawBitmap (rect2, alpha4, c, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + f, draw_scale_type, 0);
		}

	}
	
	@Override
	public void doWhenSkillEnd(int skill_idx) {
		super.doWhenSkillEnd(skill_idx);

		// Clears grab_target after the base handling, so the end of any skill releases a held
		// enemy.
		grab_target = null;
		
	}
}
