/*
 * Defines a hero unit whose normal attack fires missiles, with every third shot using a different
 * missile, sound and sprite, and whose three skills summon allied units, rain ten meteors in a
 * fixed offset pattern, or summon a pair of units or one unit. Skill work is split across calls:
 * doSkill plays start sounds, decides sk3_jump and fires meteors on set ticks, while statusChange
 * spawns the summons once per cast, guarded by sk1_done and sk3_done. A shared countdown,
 * call_bigger_monster_ani, runs down while a summon skill is available and no enlarged child
 * exists. At zero, the next summon is enlarged and the countdown restarts, and drawBuff shows its
 * progress as four segments. setClickData handles dash and jump input during skill 1,
 * setClickDataForAI picks actions under AI control, and the draw methods map animation counters to
 * sprite frames.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.ColorConstant;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.Meteo;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.List;

public class HeroSM extends GAniObject{
	/**
	 * Read into bitmap_idx by the constructor, so it must be assigned before any HeroSM is
	 * created.
	 */
	public static int BITMAP_IDX_H_SM;

	/**
	 * Cycles 0, 1, 2 in doShoot: shots at 0 and 1 use missile 18, the shot at 2 uses missile 20
	 * and resets the count to 0.
	 */
	int normal_atk_success_cnt = 0;//평타 성공횟수
	/**
	 * Accumulates getRealAtkSpd() during the jump attack window in attack(); reaching 30 raises
	 * jump_atk, e.g. at attack speed 1.0 that takes 30 calls.
	 */
	float jump_atk_ani2 = 0;
	/**
	 * Start value of the growth countdown; statusChange lowers it by one per call, and 0 means the
	 * next summon will be enlarged.
	 */
	final static int CALL_BIGGER_MONSTER_MAX = 1800;
	int call_bigger_monster_ani = CALL_BIGGER_MONSTER_MAX;
	
	/**
	 * Refreshed only on every fourth progress tick in statusChange, so it can lag a freshly
	 * enlarged summon by up to three ticks.
	 */
	boolean has_bigger_child = false; // 큰 자식 유무
	
	/**
	 * Set by doSkill on the first tick of skill 3; when true, statusChange spawns a single type
	 * 302 unit instead of the 210/211 pair.
	 */
	boolean sk3_jump = false;

	// 메테오 낙하 위치/각도 오프셋 (각도, 위치) 쌍
	int sk2_idx = 0;
	/**
	 * Ten pairs for the ten meteor ticks in doSkill: index sk2_idx*2 is the angle offset and
	 * sk2_idx*2+1 the position step. For the second pair (0, 5) facing right, the angle is -45 and
	 * the spawn is 55-50 = 5 units behind.
	 */
	final int[] sk2_data = {-3, 0, 0, 5, 3, 10, 1, 3, -1, 8, -2, 1, 2, 9, 1, 4, -1, 6, 0, 5};
	
	public HeroSM() {
		super();
		bitmap_idx = BITMAP_IDX_H_SM;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;		
		radius = 1f;
		ch_x_radius = 0.5f;
		spd = 30f;
		atk = 15f;
		def = 0f;
		health_max = 550;
		attack_end_ani = 60;
		attack_time_ani = 30;
		health = health_max;
		give_exp = 25;
		atk_range = 6;
		is_attack_shoot = true;
		stun_down_at_idx = 16;
		// doSkill and statusChange compare skillN_time against these cooldowns, so every skill
		// trigger tick is measured from the cooldown value.
		skill1_cool_time = 900;
		skill2_cool_time = 360;
		skill3_cool_time = 240;
		skill1_end_time = 30;
		skill2_end_time = 90;
		skill3_end_time = 30;
		skill1_init_time = 0;
		skill2_init_time = 0;
		skill3_init_time = 0;		
		snd_die = 40;
		snd_die_vol = 3;
		snd_win = 160;
		snd_win_vol = 3;
		snd_win_time = 0;
		snd_win_time_period = 9999;
		
		energy_w = 1.5f;//에너지비용 가중치 
	}

	@Override
	public void attack(){
		// Only while ani_ju is 11..39; once jump_atk is above 0 the accumulator stays at 0, so
		// each jump grants one jump attack until the jump click resets jump_atk.
		if(status == 2 && ani_ju > 10 && ani_ju < 40){//점프 공격 서브 모션
			if(jump_atk > 0){//일정시간이 지나면 리셋
				jump_atk_ani2 = 0;
			}else if(jump_atk == 0){
				jump_atk_ani2 += getRealAtkSpd();
				if(jump_atk_ani2 >= 30){
					jump_atk ++;					
					jump_atk_ani2 = 0;
				}				
			}
		}
		// Runs after the jump_atk update so the parent attack logic sees the new value in the same
		// call.
		super.attack();
	}
	
	boolean shoot_green = false;
	@Override
	public void doShoot(){
		// A count of 2 marks the third shot; missile 20 spawns 20 units ahead with a z argument of
		// 0.
		if(normal_atk_success_cnt > 1){//평타 3번째
			int idx = 20;
			MissileFactory.addMissile(idx, x + (dir * mRenderer.mUnitWidth * 20), y, 0, 1, 8, this);
			shoot_green = true;
			SoundManager.sound(83, 5);	
		}else{
			int idx = 18;
			// Missile 18 starts above body height and is aimed at the target only when either side
			// is airborne or this is a boss; otherwise it keeps the factory's angle.
			GMissile obj = MissileFactory.addMissile(idx, x + (dir * mRenderer.mUnitWidth * 20), y, z+radius+mRenderer.mUnitWidth*2, 1, 0, this);
			if(target != null && (z > 0 || target.z > 0 || is_boss)){
				obj.setAngleFor(target); 
			}
			
			shoot_green = false;
			SoundManager.sound(72, 3);
		}
		// Updated after firing, so the check above always sees the count from before this shot.
		if(normal_atk_success_cnt > 1){
			normal_atk_success_cnt = 0;
		}else{
			normal_atk_success_cnt ++;
		}
		if(ani_ju > 0){//점푸 공격
			
		}else{//일반 공격
			
		}
	}
		
	@Override
	public boolean move(){
		// Movement is enabled only while dashing or jumping in the skill 1 state, and is otherwise
		// switched off before the parent move runs.
		if(this.status == 3 && status_skill == 1 && (ani_dash > 0 || ani_ju > 0)){
			can_move = true;
		}else{
			can_move = false;
		}
		return super.move();
	}
	@Override
	public boolean statusChange(){
		boolean ret = super.statusChange();
		// Scanning children only every fourth tick limits getChildren calls.
		if(mRenderer.progress%4 == 0){
			List<GObject> list = mRenderer.objectController.getChildren(this);
			this.has_bigger_child = false;
			for(GObject obj : list){
				if(obj.is_bigger) this.has_bigger_child = true;
			}			
		}		
		// 큰 소환수
		if((can_skill1 || can_skill3) && !has_bigger_child && !is_boss){//성장이 필요
			// With special equipment the countdown is set straight to 0 instead of running down.
			if(call_bigger_monster_ani > 0){
				if(EqpManager.hasSpEqp(this)){//특수장비는 성장시간을 0으로
					call_bigger_monster_ani = 0;
				}else{
					call_bigger_monster_ani --;
				}
			}
		}		
		//스킬 실행
		if(this.status == 3 && status_skill == 1 && skill1_time <= skill1_cool_time - 1
				&& !sk1_done){
			//소환
			GObject obj = null;
			int type = 301;
			float _x = x;
			float _y = y;
			float _z = z;
			float _atk = 0.35f; // 공격력 배율
			float _hp = 2.5f; // hp 배율
			// Non-bosses always get 0, so for them only being airborne selects type 303; a boss
			// takes 303 with a 1 in 2 chance.
			int no_bigger = is_boss ? RandomMaker.getRd().nextInt(2) : 0;
			if(z > 0 || no_bigger == 1){
				type = 303;
				_hp = 1.75f;
				_atk = 0.5f;
			}
			// The summon appears one tile ahead, clamped to the sx..ex range.
			_x += dir*mRenderer.mTileWidth;
			if(_x > mRenderer.ex) _x = mRenderer.ex;
			if(_x < mRenderer.sx) _x = mRenderer.sx;
			obj = ObjectFactory.makeObj(type, _x, _y, _z, team, dir, 0, 0, false, mRenderer); 
			obj.base_line = base_line;
			obj.org_line = org_line;
			obj.dir = dir;		
			obj.is_hero = false;
			obj.parent = this;	
			mRenderer.objectController.addGObjectInGame(obj);
			obj.can_skill1 = true;
			obj.exp = 0;
			// Bosses keep the factory stats; otherwise, e.g. type 301 gets 0.35 times the hero's
			// real attack and 2.5 times its real max health.
			if(!is_boss){
				obj.atk = getRealAtk() * _atk;
				obj.health_max = getRealHealthMax() * _hp;
				obj.health = obj.health_max;
			}
			sk1_done = true;
			//큰 자식분신이 없다면 성장시킨다.
			if(!is_boss && call_bigger_monster_ani == 0 && !has_bigger_child){//성장명령
				call_bigger_monster_ani = CALL_BIGGER_MONSTER_MAX;//성장 대기시간 초기화
				obj.setBigger();
			}
		}else if(this.status == 3 && status_skill == 3 && skill3_time <= skill3_cool_time - 15
				&& !sk3_done){
			//레어 소환			
			GObject obj = null;
			int type = 210;
			
			float _x = x;
			float _y = y;
			float _z = z;
			float _atk = 0.2f; // 공격력 배율
			float _hp = 0.3f; // hp 배율
			int no_bigger = is_boss ? RandomMaker.getRd().nextInt(2) : 0;
			// A boss's coin flip can force the single-summon branch even on the ground.
			boolean pair_summon = !sk3_jump && no_bigger != 1;
			if(pair_summon){
				_x = x + dir*mRenderer.mTileWidth;
			}else{
				// The single unit trades health for attack: 0.4 attack and 0.05 health multipliers
				// against 0.2 and 0.3 for the pair's first unit.
				type = 302;
				_atk = 0.4f;
				_hp = 0.05f;
				_x = x + dir*mRenderer.mTileWidth;
			}
			if(_x > mRenderer.ex) _x = mRenderer.ex;
			if(_x < mRenderer.sx) _x = mRenderer.sx;
			obj = ObjectFactory.makeObj(type, _x, _y, _z, team, dir, 0, 0, false, mRenderer); 
			obj.base_line = base_line;
			obj.org_line = org_line;
			obj.dir = dir;		
			obj.is_hero = false;
			obj.parent = this;	
			mRenderer.objectController.addGObjectInGame(obj);
			// Only pair summons get can_skill1 set.
			if(pair_summon){
				obj.can_skill1 = true;
			}
			obj.exp = 0;
			if(!is_boss){
				obj.atk = getRealAtk() * _atk;
				obj.health_max = getRealHealthMax() * _hp;
				obj.health = obj.health_max;
			}
			sk3_done = true;
			//큰 자식분신이 없다면 성장시킨다.
			if(!is_boss && call_bigger_monster_ani == 0 && !has_bigger_child){//성장명령
				call_bigger_monster_ani = CALL_BIGGER_MONSTER_MAX;//성장 대기시간 초기화
				obj.setBigger();
			}else if(pair_summon){//같은 크기 하나 추가소환		
				float _x2 = x - dir*mRenderer.mTileWidth;
				if(_x2 > mRenderer.ex) _x2 = mRenderer.ex;
				if(_x2 < mRenderer.sx) _x2 = mRenderer.sx;
				obj = ObjectFactory.makeObj(211, _x2, _y, _z, team, dir, 0, 0, false, mRenderer); 
				obj.base_line = base_line;
				obj.org_line = org_line;
				obj.dir = dir;		
				obj.is_hero = false;
				obj.parent = this;	
				mRenderer.objectController.addGObjectInGame(obj);
				obj.can_skill1 = true;
				obj.exp = 0;
				if(!is_boss){
					obj.atk = this.getRealAtk() * 0.25f;
					obj.health_max = this.getRealHealthMax() * 0.05f;
					obj.health = obj.health_max;
				}
			}
		}
		return ret;
	}
	@Override
	public boolean canSkill(int s_idx){
		// Indices 0 and 2 are refused once this hero has 20 or more children, before the parent
		// checks run.
		if((s_idx == 0 || s_idx == 2) && mRenderer.objectController.getChildren(this).size() >= 20){
			return false;
		}
		// For non-bosses, index 0 is also refused while any type 301 or 303 child exists, so only
		// one such summon lives at a time.
		if(s_idx == 0 && !is_boss){
			List<GObject> list = mRenderer.objectController.getChildren(this);
			for(GObject obj : list){
				if(obj.type == 301 || obj.type == 303){
					return false;
				}
			}
		}
		return super.canSkill(s_idx);
	}
	@Override
	public void setClickData(){
		// Click codes 10, 11 and 12 are handled here only in the skill 1 state and return early;
		// all other input goes to the parent.
		if(this.status == 3 && status_skill == 1){
			// Front dash restarts its cooldown, sets ani_dash to its maximum and clears target;
			// status_sub becomes 1 when facing right and 2 when facing left.
			if(this.click_data == 10 && this.can_f_dash && skill_fd_time == 0){//정면 대쉬
				skill_fd_time = skill_fd_cool_time;
				ani_de = 0;
				ani_dash = ani_dash_max;
				if(dir == -1){
					status_sub = 2;
				}else{
					status_sub = 1;
				}		
				target = null;
				if(ani_ju > 0){
					if(status_sub == 1){
						jump_dir = dir;
					}else{
						jump_dir = -dir;
					}
				}
				doAfterSetClickData();
				return;
			}else if(this.click_data == 11 && this.can_b_dash && skill_bd_time == 0){//후면 대쉬
				skill_bd_time = skill_bd_cool_time;
				ani_de = 0;
				ani_dash = ani_dash_max;
				if(dir == -1){
					status_sub = 1;
				}else{
					status_sub = 2;
				}		
				target = null;
				if(ani_ju > 0){
					if(status_sub == 1){
						jump_dir = dir;
					}else{
						jump_dir = -dir;
					}
				}
				doAfterSetClickData();
				return;
			}else if(this.click_data == 12 && this.can_jump && ani_ju == 0 && skill_ju_time == 0){//점프
				skill_ju_time = skill_ju_cool_time;
				ani_ju = 60;
				jump_atk = 0;
				if(status_sub == 2){//백덤블링
					jump_dir = -dir;
				}else{//기본
					jump_dir = dir;
				}		
				doAfterSetClickData();
				return;
			}
		}
		super.setClickData();
	}
	@Override
	public boolean doSkill(){
		if(status_skill == 1){
			// skillN_time equal to cooldown minus 1 is the first tick of a cast, used for start
			// sounds.
			if(this.skill1_time == this.skill1_cool_time -1){//시작 사운드
				SoundManager.sound(236, 3);
			}
		}else if(status_skill == 2){
			if(this.skill2_time == this.skill2_cool_time -1){			
				// Resetting here makes every cast start from the first offset pair.
				sk2_idx = 0;
				SoundManager.sound(79, 4);	
			}
			// Ten meteor ticks from 30 to 84 ticks into the cast, with gaps shrinking from 10 down
			// to 2.
			if(skill2_time == skill2_cool_time -30 || skill2_time == skill2_cool_time -40 || skill2_time == skill2_cool_time -49
					|| skill2_time == skill2_cool_time -57 || skill2_time == skill2_cool_time -64 || skill2_time == skill2_cool_time -70
					|| skill2_time == skill2_cool_time -75 || skill2_time == skill2_cool_time -79 || skill2_time == skill2_cool_time -82
					|| skill2_time == skill2_cool_time -84){
				int team = 3;
				if(this.is_boss){
					team = 2;
				}				
				// x2 = 10 moves the spawn to 55-100 = -45 units, i.e. 45 units ahead; the height
				// is 130 units above the body.
				int x2 = sk2_data[sk2_idx*2+1];
				int ey = sk2_data[sk2_idx*2];
				GMissile missile = MissileFactory.addMissile(19, x  - (dir * mRenderer.mUnitWidth*(55-x2*10)), y, z+radius+mRenderer.mUnitWidth*130, team, 0, this);
				// Facing left mirrors the angle: for ey = -3 it is -42 facing right and 222 facing
				// left.
				if(dir == 1){
					missile.setAngle( -(ey + 45));
				}else{
					missile.setAngle( (ey + 45) + 180);
				}
				((Meteo)missile).dmg_f2 = 1f;
				sk2_idx ++;
				// Wraps to 0 after the tenth pair, which matches the ten ticks of one cast.
				if(sk2_idx*2 >= sk2_data.length){
					sk2_idx = 0;
				}
			}
		}else if(status_skill == 3){
			if(this.skill3_time == this.skill3_cool_time -1){//시작 사운드
				// The choice is fixed on the first tick: airborne or boss casts set sk3_jump and
				// add effect 7 one tile ahead.
				if(z > 0 || is_boss){
					sk3_jump = true;
					SoundManager.sound(16, 3);		
					EffectFactory.addEff(7, rect2.centerX() + dir*mRenderer.mTileWidth, rect2.centerY(), z, 1f, this);
				}else{
					SoundManager.sound(236, 3);					
					sk3_jump = false;
				}
			}
		}
		return true;
	}
	@Override
	public void drawNormal(float param[], Drawer drawer) {		
		int draw_idx = 0;
		// ani/8 mod 6 gives 0..5; values 4 and 5 map to frames 2 and 1, giving a 0,1,2,3,2,1 loop
		// at 8 ticks per frame.
		draw_idx = ((ani/8) % 6);
		if(draw_idx < 4){
			drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
		}else{
			drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+(6-draw_idx), draw_scale_type, 0);
		}	
	}
	@Override
	public void drawAttack(float param[], Drawer drawer) {		
		int draw_idx = 8;
		if(ani_ju > 0){
			// Near jump_atk_ani the sprite shifts 5 units forward and shows the firing frame, 31
			// for a third shot or else alternating 22/23; within 12 it shows frame 30.
			if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 8){
				rect2.offset(dir*mRenderer.mUnitWidth*5, 0);
				if(shoot_green){
					draw_idx = 31;
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
				}else{
					draw_idx = 22+((ani/2)%2);
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
				}
				setShadowPre();
			}else if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - 12){//jump_atk ani
				draw_idx = 30;
				drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);	
			}else{
				// Outside the attack window the jump pose depends on ani_ju: frame 28 at 45 and
				// above or below 15, frame 29 in between.
				if(ani_ju >= 45){
					draw_idx = 28;
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);	
				}else if(ani_ju >= 15){
					draw_idx = 29;
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
				}else{		
					draw_idx = 28;
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
				}
			}
		}else{			
			// Wind-up frames for the third shot: before the shot when the count is 2, after it
			// when shoot_green is set; frame 0 under ani 10, then 26 before attack_time_ani and 27
			// after.
			if((normal_atk_success_cnt == 2 && ani < attack_time_ani) || (ani >= attack_time_ani && shoot_green)){//준비
				if(ani < 10){
					draw_idx = 0;
				}else{
					if(ani >= attack_time_ani){
						draw_idx = 27;
					}else{
						draw_idx = 26;
					}
				}				
			}else if(ani >= 10 && ani < 40){//평타
				// Ordinary shots alternate frames 9 and 10 every 6 ticks while ani is 10..39;
				// outside that the default frame 8 is drawn.
				draw_idx = 9+((ani/6)%2);
			}
			drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
			setShadowPre();
		}
	
	}
	@Override
	public void drawLevelUp(float[] param, Drawer drawer) {		
		drawWin(param, drawer);		
	}
	@Override
	public void drawWin(float param[], Drawer drawer) {	
		// Alternates frames 40 and 41 every 12 ticks, with frame 41 drawn through drawBitmapUp.
		int draw_idx = ((ani/12)%2);
		if(draw_idx == 1){
			drawer.drawBitmapUp(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+40+draw_idx, draw_scale_type, 0);
		}else{
			drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+40+draw_idx, draw_scale_type, 0);
		}	
	}
	@Override
	public void drawMove(float param[], Drawer drawer) {	
		int draw_idx = 0;		
		// Walking uses the same ping-pong as drawNormal, shifted to frames 4..7.
		if(status_sub == 0 && ani_ju == 0){
			draw_idx = ((ani/8) % 6);
			if(draw_idx < 4){
				drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+4+draw_idx, draw_scale_type, 0);
			}else{
				drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+4+(6-draw_idx), draw_scale_type, 0);
			}	
		}else if(status_sub == 1){			
			// Dashing in +x alternates frames 62/63 and in -x frames 54/55, switching every 6
			// ticks of ani_dash.
			draw_idx = ((ani_dash/6) % 2);
			drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+62+draw_idx, draw_scale_type, 0);			
		}else if(status_sub == 2){
			draw_idx = ((ani_dash/6) % 2);
			drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+54+draw_idx, draw_scale_type, 0);
		}else{			
			// With any other status_sub and no jump in progress, nothing is drawn.
			if(ani_ju > 0){
				if(ani_ju >= 45){
					draw_idx = 28;
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);	
				}else if(ani_ju >= 15){
					draw_idx = 29;
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
				}else{
					draw_idx = 28;
					drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+draw_idx, draw_scale_type, 0);
				}			
			}
		}		
	}
	@Override
	public void drawSkill(float param[], Drawer drawer, int before_ani, int idx) {
		//여기서는 스킬 드로잉을 오버라이드해야합니다. 
		if(this.status_skill == 1 || status_skill == 2 || status_skill == 3){
			// All three skills share frames 24/25, chosen from before_ani every 12 ticks.
			int draw_idx = ((before_ani/12)%2);
			if(draw_idx == 1){
				drawer.drawBitmapUp(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+24+draw_idx, draw_scale_type, 0);
			}else{
				drawer.drawBitmap(rect2, alpha4, param, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+24+draw_idx, draw_scale_type, 0);
			}
		}
	}
	@Override
	public void setBoss(){
		super.setBoss();
		energy_w = 1.5f;//에너지 세팅
		radius = 1.5f;
		ch_x_radius = radius / 2;
		ch_y_radius = radius / 3;
		// Boss setup adds buff 10, enlarges the body and delays skill 2 with an initial time of
		// 600 while enabling all three skills.
		BuffFactory.addBuff(this, 10, 0, 0, 0);
		health_max = 4000;
		health = health_max;
		atk = 60;
		exp = 500;
		skill1_cool_time = 1200;
		skill2_cool_time = 1200;
		skill3_cool_time = 600;			
		skill1_init_time = 0;
		skill2_init_time = 600;
		skill3_init_time = 0;		
		can_skill1 = true;
		can_skill2 = true;
		can_skill3 = true;
		not_fall = true;
	}
		
	@Override
	public void setOpt2(int opt){
		// Only option 999 has an effect; other values are ignored.
		if(opt == 999){
			this.setBoss();
		}
	}
	@Override
	public void setClickDataForAI() {
		if(status == 2 || status == 1 || status == 0){
			// Skills are tried in order 1, 2, 3, with skill 2 needing a target.
			if(skill1_time2 == 0){
				click_data = 0;
			}else if(skill2_time2 == 0 && target != null){
				click_data = 1;
			}else if(skill3_time2 == 0){
				click_data = 2;
			}
			// Only when no skill was chosen: dash 14 or 15 when the target has a shorter range,
			// targets this hero, is alive and is within 3 units; the x checks against sx and ex
			// choose between them.
			if(click_data == -1 && skill_ff_time == 0 && target != null && target.atk_range < atk_range
					&& target.target != null && target.target == this && target.isAlive() && mRenderer.objectController.isInRange(target, this, mRenderer.mUnitWidth * 3)
					&& (( target.x < x && x < mRenderer.ex - mRenderer.mTileWidth*3) || (target.x > x && x < mRenderer.sx + mRenderer.mTileWidth*3))){
				click_data = 14;
			}
			if(click_data == -1 && skill_bf_time == 0 && target != null && target.atk_range < atk_range
					&& target.target != null && target.target == this && target.isAlive() && mRenderer.objectController.isInRange(target, this, mRenderer.mUnitWidth * 3)
					&& (( target.x < x && x > mRenderer.ex - mRenderer.mTileWidth*3) || (target.x > x && x > mRenderer.sx + mRenderer.mTileWidth*3))){
				click_data = 15;
			}
		}
	}
	@Override
	public void drawBuff(float[] param, Drawer drawer) {	
		// Shown while the countdown is below its start value; each of the four segments stands for
		// 450 ticks.
		if(call_bigger_monster_ani < CALL_BIGGER_MONSTER_MAX){
			float unit = mRenderer.mUnitWidth*6;
			float bar_x = rect.centerX() + ddx - 2*unit;
			float bar_y = y + z + radius*2 - mRenderer.mUnitWidth*7 + ddy;
			for(int i=0; i<4; i++){
				rect3.left = bar_x + mRenderer.mUnitWidth;
				rect3.right = rect3.left + unit - mRenderer.mUnitWidth*2;
				rect3.top = bar_y + unit/2 - mRenderer.mUnitWidth;
				rect3.bottom = rect3.top - unit + mRenderer.mUnitWidth*2;
				rect3.offset(i*unit, 0);
				// Segment i fills once elapsed ticks reach (i+1)*450; e.g. 900 remaining means 900
				// elapsed, so two segments use b_col[0] and two b_col[14].
				if((i+1)*(CALL_BIGGER_MONSTER_MAX / 4) <= CALL_BIGGER_MONSTER_MAX - call_bigger_monster_ani){
					drawer.drawRect(rect3, ColorConstant.b_col[0], param, RiGraphicTools.sp_SolidColor);
				}else{
					drawer.drawRect(rect3, ColorConstant.b_col[14], param, RiGraphicTools.sp_SolidColor);
				}
			}
		}		
		super.drawBuff(param, drawer);
	}
}
