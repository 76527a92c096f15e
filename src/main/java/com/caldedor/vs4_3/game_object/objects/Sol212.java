/*
 * An animated fighting unit with fixed stats, sprite-frame selection per state, an AI that picks
 * between two skills, and the per-frame logic of both skills. Skill 1 shows a wind-up pose and
 * fires one missile partway through. Skill 2 is a multi-phase state machine kept in the flying
 * fields, run each frame by doSkill and drawn by drawSkill: take off, cruise sideways, fire an
 * angled beam, then slam down. statusChange keeps gravity_opt and the flying flag consistent with
 * the current status. isStunImmune relies on the same flag.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.AttackedTimeChecker;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.ani_objs.DieDragonAniObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.DragonFire;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol212 extends GAniObject {
	/**
	 * Static sprite-sheet index read only by the constructor, so a change to it affects only
	 * instances created afterwards.
	 */
	public static int BITMAP_IDX_S_212 = 0;
	
	/**
	 * True only during the airborne part of skill 2; while it is set, isStunImmune returns true
	 * and statusChange sets gravity_opt to 1.
	 */
	boolean flying = false;
	/**
	 * flying_ani counts take-off frames from 0 to 90. flying_ani_f is a speed in unit widths per
	 * 30 frames, used first for climbing and then for horizontal travel.
	 */
	int flying_ani = 0; float flying_ani_f = 0;
	/**
	 * flying_shoot_ani stays nonzero after the beam ends, so the check in doSkill that requires it
	 * to be 0 stops a second beam within the same skill-2 use.
	 */
	boolean flying_shoot = false; int flying_shoot_ani = 0;
	boolean flying_down = false;
	/**
	 * Per-target hit records for the beam; cleared at every skill-2 start so earlier uses leave no
	 * records.
	 */
	List<AttackedTimeChecker> attacked_objs = new ArrayList<AttackedTimeChecker>();
	
	public Sol212() {
		super();
		
		bitmap_idx = BITMAP_IDX_S_212; base_idx_in_bitmap = 0; draw_scale_type = 1;
		radius = 2.0f;
		ch_x_radius = 1.5f; ch_y_radius = 0.8f;
		spd = 35.0f; atk = 50; def = 30; health_max = 3200.0f; attack_end_ani = 60;
		attack_time_ani = 30;
		health = health_max;
		give_exp = 300;
		stun_down_at_idx = 16; can_jump = false;
		// Times are in frames. For example, 60*12 = 720 frames of skill-1 cooldown, and skill 2
		// lasts until its timer drops from 1200 to 1200-600.
		skill1_cool_time = 60*12; skill1_end_time = 210; skill1_init_time = 0;
		skill2_cool_time = 60*20; skill2_end_time = 60*10; skill2_init_time = 0; can_skill1 = can_skill2 = true;
		not_angle_when_die = true;
		snd_win = 56; snd_win_vol = 4; snd_win_time = 0; snd_win_time_period = 30*10;
		snd_hit = 7; snd_hit_vol = 3; snd_hit_fail = 83; snd_hit_fail_vol = 5; snd_die = 50; snd_die_vol = 4;
		heavy = true; not_fall = true; gravity_max = 10.0f; energy_w = 3.0f; splash_attack = true;
	}

	@Override
	public void drawAttack(float[] aniframe, Drawer g) {
		int sub_bitmap_idx;
		// ani 30..44 uses frame 9, pushed one unit toward the facing direction; ani 45 and above
		// uses frame 10; lower values use frame 8.
		if(ani >= 30 && ani < 45) { sub_bitmap_idx = 9; rect2.offset(dir*1.0f*mRenderer.mUnitWidth, 0); } // 모션2#2
		else { sub_bitmap_idx = ani >= 45 ? 10 : 8; } // 모션2#3 // 모션2#4
		
		g.drawBitmap(rect2, alpha4, aniframe, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sub_bitmap_idx, draw_scale_type, 0);
	}
	
	@Override
	public void drawWin(float[] aniframe, Drawer g) { drawNormal(aniframe, g); }
	
	@Override
	public void drawNormal(float[] aniframe, Drawer g) {
		// Walk cycle: ani/12%6 gives 0..5, and 4 and 5 fold back to 2 and 1, so the frames run
		// 0,1,2,3,2,1 with each held for 12 ticks; ani=60 gives 5, which becomes frame 1.
		int ani_idx = ani/12%6;
		if(ani_idx==4) ani_idx = 2; if(ani_idx==5) ani_idx = 1; // 걷는 모션 전용
		g.drawBitmap(rect2, alpha4, aniframe, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ani_idx, draw_scale_type, 0);
    }
	
	@Override
	public boolean isStunImmune(GObject by_obj, int target_status, int target_statussub, int slice_id, int extra_power, int extra_elemental) {
		// flying 상태일때는 스턴면역
		if(flying) return true;
		
		// 특수 면역처리
		if(status != 3 && by_obj != null && by_obj.type == 1 && target_status == 5) return false;
		// Outside the flying state, the unit is stunnable only in the three cases below; every
		// other combination returns true.
		if(status != 3 && by_obj != null && by_obj.type == 2 
				&& target_status == 7 && target_statussub == 2) return false;
		if(status == 5 && target_status == 1 && drawByStunParent) return false;
		
		return true;
	}

	@Override
	public int doRealAttack(GObject target_obj) {
		if(snd_atk_try_snd != -1) SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
		int result = DmgCalculator.giveDamage(this, target_obj, 1.0f, 0, dir, 22, 0);
		// Results 1 and 2 both count as a landed hit here. The skill code stuns only on 1 and
		// treats 4 as no effect.
		if(result == 1 || result == 2) SoundManager.sound(snd_hit, snd_hit_vol);
		return result;
	}

	@Override
	public void setClickDataForAI() {
		// Only statuses 0 to 2 choose a skill. Skill 2 is requested only if skill 1 was not chosen
		// in this call and click_data is still -1.
		if(status == 2 || status == 1 || status == 0) {
			// 스킬1 미사용중일때
			if(skill1_time2 == 0) {
				GObject target_obj = mRenderer.objectController.findTargetNearest(this);
				if(target_obj != null) { // 적과 x축 6칸이내면 쓴다
					// The unit turns toward a target that is closer than six tiles on the x axis
					// before it requests skill 1.
					if(mRenderer.objectController.getDistanceX(this, target_obj) < mRenderer.mTileWidth*6.0f) {
						if(target_obj.x > x) dir = 1; else dir = -1;
						click_data = 0;
					}
				}
			}
			
			if(click_data == -1) {
				// 스킬2 미사용중일때
				if(skill2_time2 == 0) click_data = 1;
			}
		}
	}
	
	@Override
	public boolean doSkill() { // 스턴공, 하강공격
		// 스킬1 발동함수
		if(status_skill == 1) {
			// Fires once, at the end of the 60-frame wind-up that drawSkill shows with frame 24.
			if(skill1_time == skill1_cool_time - 60) {
				SoundManager.sound(272, 5);
				
				// Spawned 92 units ahead in the facing direction, near the top of the body; its
				// stun length is set to 180 frames.
				DragonFire new_obj = (DragonFire) MissileFactory.addMissile(8, 
						x + mRenderer.mUnitWidth*92.0f*dir, y, z + radius - mRenderer.mUnitWidth*12.0f, 5.0f, 0, this);
				((DragonFire) new_obj).stun_time_ani = 60*3;
			}
		} 
		// 스킬2 발동함수
		else if(status_skill == 2) {
			// 스킬2 시작
			if(skill2_time == skill2_cool_time-1) {
				// Runs on the first skill-2 frame and resets every flying field, so state left
				// from an earlier use cannot skip a phase.
				attacked_objs.clear();
				flying = true; flying_down = false; flying_shoot = false;
				flying_ani = 0; flying_ani_f = 0; flying_shoot_ani = 0;
				SoundManager.sound(271, 5);
			}
			
			// z축을 자유롭게 지정 가능하므로 땅에 닿을때 체크해야 한다
			// 단계1(하강)
			if(flying_down) {
				// Clearing flying removes stun immunity, and the next statusChange sets
				// gravity_opt back to 0 so the unit falls.
				flying = false;
				if(z <= 0) {
					// With the default timings this sets skill2_time to 1200-600 = 600.
					skill2_time = skill2_cool_time - skill2_end_time; // 강제로 스킬2가 이 타임에 끝나게 설정한다
					// 하강공격
					mRenderer.drawer.setJindong(30, 3);
					
					// The slam deals double damage to each enemy returned for this y. A result of
					// 1 stuns for 60 frames and pushes the target opposite to its own facing.
					for(GObject target_obj : mRenderer.objectController.getAllTargetEnemy(y, 0.0f, team)) {
						if(target_obj == this) continue;
						// 데미지 판정
						int result = DmgCalculator.giveDamage(this, target_obj, 2.0f, 0, 0, 31, 0);
						if(result == 1) {
							StunManager.setStun(this, target_obj, 1, 0, 0, -target_obj.dir, 60); // flag=1
						}
					}
					SoundManager.sound(5, 3);
					EffectFactory.addEff(20, x, y, -mRenderer.mUnitWidth*7.0f, 1.0f, this);
				}
			}
			// 단계2(공중 열선공격)
			else if(flying_shoot) {
				// After 210 beam frames the speed drops by 4 each frame; from the cruise speed of
				// 90 it reaches 0 in 23 frames.
				if(++flying_shoot_ani > 30*7) { // 열선시간이 끝나간다면 감속한다
					if(flying_ani_f > 0) flying_ani_f -= 4.0f; if(flying_ani_f < 0) flying_ani_f = 0;
				}
				if(flying_ani_f > 0) { // 이동할 수 없으면 방향을 바꾼다
					// If the move fails, the unit reverses direction and tries again on the next
					// frame.
					if(!moveToTx(x + mRenderer.mUnitWidth*dir*flying_ani_f/30.0f, true, false)) dir = -dir;
				}
				
				// 이동이 끝나면 종료
				if(flying_shoot_ani > 240) {
					flying_shoot = false; // 열선공격 끝
					skill1_time2 = skill1_cool_time; // 열선공격 쿨
					// The beam ends after 240 frames and puts skill 1 on cooldown through
					// skill1_time2, which the AI checks. Descent starts only if at least 500
					// frames have passed and x is more than two tiles inside sx..ex.
					if(skill2_time <= skill2_cool_time-500 && x > mRenderer.sx + mRenderer.mTileWidth*2.0f && x < mRenderer.ex - mRenderer.mTileWidth*2.0f) flying_down = true; // 카메라범위 제한
				}
					
				// 열선공격
				if(flying_shoot_ani > 35 && flying_shoot_ani < 30*7 && !will_die) {
					if(flying_shoot_ani==36) SoundManager.sound(272, 5);
					AttackedTimeChecker.tick(attacked_objs);
					float mTileWidth = mRenderer.mTileWidth*1.0f;
					boolean effected = false;
					// The hit area is placed twice the radius ahead of the unit.
					for(GObject target_obj : mRenderer.objectController.getAllInRange(x+dir*radius*2.0f, mTileWidth*1.2f, y + mTileWidth*1.5f, mTileWidth*1.5f, team)) {
						if(AttackedTimeChecker.checkPass(attacked_objs, target_obj)) continue;
						// 데미지 판정
						int result = DmgCalculator.giveDamage(this, target_obj, 5.0f, 0, dir, 31, 0);
						// 스턴지속 적용
						if(result == 1) {
							// A stunned target is recorded for 120 frames, the same as its stun
							// length, so checkPass can skip it on later frames.
							AttackedTimeChecker act = new AttackedTimeChecker(); act.obj = target_obj; act.time = 60*2; attacked_objs.add(act);
							StunManager.setStun(this, target_obj, 1, 0, 0, dir, 60*2); // flag=1
							GObjEffFactory.addGObjEffect(target_obj, 3, dir, 0, 0);
							target_obj.alpha2 = 1002;
						}
						if(result == 2) {
							target_obj.alpha2 = 1002;
						}
						if(result != 4) effected = true;
					}
					// The impact sound plays at most once per frame, however many targets the beam
					// touched.
					if(effected) SoundManager.sound(10, 3);
				}
			}
			// 단계3(점프)
			else {
				// Take-off lasts 90 frames. Speed rises by 1 per frame to 30 over frames 0..29,
				// holds, then falls back to 0 over frames 60..89. Height grows only after frame
				// 24, when the speed is about 25.
				if(flying_ani < 30*3) {
					if(flying_ani < 30*1.0f) flying_ani_f++;
					if(flying_ani >= 30*2.0f) flying_ani_f--;
					if(flying_ani > 30*0.8f) z += mRenderer.mUnitWidth*flying_ani_f/30.0f;
					flying_ani++; if(flying_ani == 30*3) flying_ani_f = 0;
					ObjectController.moveOutAllFrom(this, 1.0f);
				}
				else {
					// Cruise speed ramps up to 90, which is 3 units per frame.
					if(flying_ani_f < 30*3) flying_ani_f++;
					if(!moveToTx(x + mRenderer.mUnitWidth*dir*flying_ani_f/30.0f, true, false)) dir = -dir;
					// The beam starts after 240 frames if none has fired yet and skill1_time is
					// below 320. Otherwise, the descent check from the beam phase applies.
					if(skill2_time <= skill2_cool_time-240 && flying_shoot_ani == 0 && skill1_time < 320) flying_shoot = true;
					else if(skill2_time <= skill2_cool_time-500 && x > mRenderer.sx + mRenderer.mTileWidth*2.0f && x < mRenderer.ex - mRenderer.mTileWidth*2.0f) flying_down = true; // 카메라범위 제한
				}
			}
		}
		return true;
	}
	
	@Override
	public void drawSkill(float[] aniframe, Drawer g, int skill_time, int skill_cool) {
		// 스킬1 -> 화염내뿜기
		if(status_skill == 1) {
			int ani_idx = 0;
			// Skill-1 poses: frame 24 for 60 ticks, frame 25 for 120, frame 24 for 10, frame 3 for
			// 10, then frame 0. The first three are drawn 6 units higher.
			if(skill_time > skill_cool-60) { ani_idx = 24; rect2.offset(0, -mRenderer.mUnitWidth*6.0f); } // 모션4#1
			else if(skill_time > skill_cool-60-120) { ani_idx = 25; rect2.offset(0, -mRenderer.mUnitWidth*6.0f); } // 모션4#2-3
			else if(skill_time > skill_cool-60-120-10) { ani_idx = 24; rect2.offset(0, -mRenderer.mUnitWidth*6.0f); } // 모션4#4
			else if(skill_time > skill_cool-60-120-20) { ani_idx = 3; } // 모션4#5

			if(ani_idx == 25) {
				rect2.offset(dir*-5.0f*mRenderer.mUnitWidth, 0);
				g.drawBitmapF(rect2, alpha4, aniframe, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ani_idx, draw_scale_type, 0);
			} else {
				g.drawBitmap(rect2, alpha4, aniframe, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ani_idx, draw_scale_type, 0);
			}
		}
		// 스킬2 -> 공중공격 / 하강공격
		else if(status_skill == 2) {
			// Descent shows frame 12. The beam shows frame 24 for its first 30 frames, then 27.
			// Cruising cycles frames 12 to 14 every 12 ticks, and frame 14 is raised 20 units.
			int ani_idx = 12;
			if(!flying_down) {
				if(flying_shoot) ani_idx = (flying_shoot_ani < 30 ? 24 : 27);
				else ani_idx += skill_time/12%3;
			}
			
			if(ani_idx == 14) rect2.offset(0, -20.0f*mRenderer.mUnitWidth);
			g.drawBitmap(rect2, alpha4, aniframe, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ani_idx, draw_scale_type, 0);
			
			// 선공격모션
			if(flying_shoot && flying_shoot_ani >= 30) {
				// The beam sprite is anchored at the head, spans 3 tiles wide and 3 tiles tall,
				// and is drawn rotated by -dir*45 degrees.
				float atkx, atky; float mTileWidth = mRenderer.mTileWidth*1.5f;
				atkx = x + radius*dir*1.30f; atky = rect2.centerY() - radius*0.1f; // 캐릭터 머리에서부터 쏘는걸로
				rect2.left = atkx - dir*mTileWidth; rect2.right = atkx + dir*mTileWidth;
				rect2.top = atky; rect2.bottom = atky - mTileWidth*2;
				ani_idx = 0;
				if(flying_shoot_ani >= 30+5) {
					// The frame alternates between 2 and 10 every 6 ticks until tick 208, steps
					// through 8, 16 and 24 every 8 ticks, and then holds 18. Each index is offset
					// by 32 into the sheet.
					if(flying_shoot_ani < 208) ani_idx = ((flying_shoot_ani/6%2==1)?(10):(2)); // 레이저 전개도중 흔들거리게 한다
					else if(flying_shoot_ani < 216) ani_idx = 8;
					else if(flying_shoot_ani < 224) ani_idx = 16;
					else if(flying_shoot_ani < 232) ani_idx = 24; // 레이저 종료
					else ani_idx = 18; // 레이저 종료 후
				}
				g.drawBitmap(rect2, alpha4, aniframe, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ani_idx + 32, draw_scale_type, -dir*45);
				if(ani_idx != 0 && ani_idx != 18) {
					// 레이저 뒷부분을 회전 방향으로 이어서 그린다
					double angle_radian = Math.toRadians(-dir*45);
					// The second segment is shifted along the 45-degree direction by two local
					// tile widths and uses the next sprite index. It is drawn only while the beam
					// frame is not 0 or 18.
					float x_hando = dir*-(float) Math.cos(angle_radian);
					float y_hando = (dir*-(float) Math.sin(angle_radian))*-mTileWidth*2.0f;
					rect2.offset(x_hando*-mTileWidth*2.0f, y_hando);
					g.drawBitmap(rect2, alpha4, aniframe, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + ani_idx + 32 + 1, draw_scale_type, -dir*45);
				}
			}
		}
	}
	
	@Override
	public boolean statusChange() {
		// gravity_opt is computed before flying is cleared, so the call that clears flying leaves
		// gravity_opt at 1 unless the status is 5 or 6; it returns to 0 on the next call.
		boolean is_moved = super.statusChange();
		
		// 특수 점프 모션 제작
		if(flying && status != 5 && status != 6) gravity_opt = 1;
		else gravity_opt = 0;
		// status_skill 값과 flying값이 안맞으면 까서 고친다
		if((status != 3) || (status == 3 && status_skill != 2)) { if(flying) flying = false; }
		
		return is_moved;
	}
	
	@Override
	public void setDieAniObject() { ani_obj = new DieDragonAniObject(this); }
	
	@Override
	public boolean canAddBuff(int buff_type) { return sp_buff == 0 ? false : true; }
}
