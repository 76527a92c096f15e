/*
 * A hovering ranged unit that bobs on a sine curve, climbs to a fixed height in active states, and
 * teleports to the far edge of the view span on a timer or through skill 3. statusChange drives
 * height, gravity and a tick counter that forces the teleport after 600 calls. The AI picks skills
 * in order 1, 2, 3, and uses skill 3 only when a target is close or coming toward this unit.
 * Skills fire on single ticks, or in a tick window, measured back from each cool time.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieDoomAniObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol316 extends GAniObject {
	public static int BITMAP_IDX_S_316;

	/**
	 * Bob phase in degrees, shared by drawAttack and drawNormal; each draw adds 5.
	 */
	int dungdung_ani=0;
	int force_tele = 0;

	public Sol316() {
		bitmap_idx = BITMAP_IDX_S_316;
		base_idx_in_bitmap = 32;
		draw_scale_type = 1;
		radius=2;
		is_attack_shoot = true;
		ch_x_radius = 1;
		ch_y_radius = (float)0.5;
		atk_range = 8;
		
		spd = 20;
		atk = 35;
		def = 15;
		health_max = 3500;

		attack_end_ani = 90;
		attack_time_ani = 60;
		health = health_max;
		give_exp = 400;
		energy_w = 3;
		
		stun_down_at_idx = 16;
		can_jump = false;				//날아다님
		
		die_at_idx2 = 20;
		
		snd_win_time_period = 300;
		snd_win = 52;		snd_win_vol = 4;
		
		snd_atk = 72;		snd_atk_vol = 2;
		snd_die = 50;		snd_die_vol = 2;
		
		
		can_skill1 = true;
		skill1_cool_time = 480;					skill1_end_time = 90;					skill1_init_time = 240;
		
		can_skill2 = true;
		skill2_cool_time = 660;					skill2_end_time = 360;					skill2_init_time = 600;
		
		can_skill3 = true;
		skill3_cool_time = 240;
		skill3_end_time = 2;
		skill3_init_time = 240;
	

		not_fall = true;							
	}
	

	public void doShoot() {
		super.doShoot();
		GMissile m = MissileFactory.addMissile(23, x+mRenderer.mUnitWidth*5*dir, y, z+radius-mRenderer.mUnitWidth*24, 6,0, this);
		// The missile turns toward the target only when either one is off the ground; otherwise it
		// keeps the default launch angle.
		if(target!=null && (this.z>0 || target.z>0)) {		//타겟을 따라감
			m.setAngleFor(target);
		}
	}

	public void drawAttack(float fov_vector[], Drawer dr) {
		final int SUMM_SPEED_FOR_TEST = 5;
		final int PITCH = 360;
		
		dungdung_ani+=SUMM_SPEED_FOR_TEST;
		// Wraps after exceeding 360, so one cycle is 0..360 in 73 draws.
		if(dungdung_ani>PITCH) dungdung_ani = 0;
		double dungdung_y_ = dungdung_ani;
		rect2.offset(0, (float)(Math.sin(Math.toRadians(dungdung_y_))*mRenderer.mUnitWidth*2));
		
		int idx_ = 0;
		// Attack frame +8 shows for ani 45..69, and the base frame shows otherwise.
		if(ani>=45 && ani<60)	idx_ = 8;
		else if(ani>=60 && ani<70)	idx_ = 8;
		else if(ani>=70)	idx_ = 0;

		dr.drawBitmap(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx_, draw_scale_type,0);
	}

	public void drawNormal(float fov_vector[], Drawer dr) {
		final int SUMM_SPEED_FOR_TEST = 5;
		final int PITCH = 360;
		
		dungdung_ani+=SUMM_SPEED_FOR_TEST;
		if(dungdung_ani>PITCH) dungdung_ani = 0;
		double dungdung_y_ = dungdung_ani;
		rect2.offset(0, (float)(Math.sin(Math.toRadians(dungdung_y_))*mRenderer.mUnitWidth*2));
		
		// 그리기
		if(dungdung_ani>PITCH-6) {
			dr.drawBitmap(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+1, draw_scale_type,0);
		} else if(dungdung_ani>PITCH-12) {
			dr.drawBitmap(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+2, draw_scale_type,0);
		} else if(dungdung_ani>PITCH-18) {
			dr.drawBitmap(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+1, draw_scale_type,0);
		} else {
			dr.drawBitmap(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type,0);
		}
	}


	public void drawWin(float fov_vector[], Drawer dr) {
		drawNormal(fov_vector, dr);
	}

	
	public void drawMove(float fov_vector[], Drawer dr) {
		drawNormal(fov_vector, dr);
	}

	
	public boolean statusChange() {
		boolean r = super.statusChange();
		// Gravity is turned off and the unit climbs one unit per call until z reaches 1.5 tiles;
		// all other statuses restore gravity.
		if(status == 1 || status == 2 || status == 0 || status == 8 || status == 7 || status == 3) {
			gravity_opt = 1;
			if(z<mRenderer.mTileWidth*1.5f) {
				z+=mRenderer.mUnitWidth;
			}
		} else {
			gravity_opt = 0;
		}
		
		/*** Force Teleport ***/
		force_tele++;
		// The timer resets only when the teleport runs, and it waits while status is 6, or status
		// is 5 with stun kind 7.
		if(force_tele>=600 && status != 6 && (status != 5 || status_stun != 7 ) ) {
			if(status == 5) {
				// Cancels the pending stun so the unit leaves the stunned state after the jump.
				will_stun = -1;
			}
			force_tele = 0;
			
			EffectFactory.addEff(10, x, y-rect.height()/2, z, 1, this);
			float tx=x;
			// A unit right of the span's midpoint goes to sx facing right, and otherwise to ex
			// facing left.
			if(x>(mRenderer.sx+mRenderer.ex)/2) {
				tx = mRenderer.sx;
				dir = 1;
			} else {
				tx = mRenderer.ex;
				dir = -1;
			}
			z = mRenderer.mTileWidth*1.5f;
			moveToTx(tx, true, false);
			SoundManager.sound(135,3);
		}
		return r;
	}
	
	public void setDieAniObject() {
		ani_obj = new DieDoomAniObject(this);
	}

	public void setClickDataForAI() {
		if(status == 2 || status == 1 || status == 0 ) {
			if( skill1_time2 == 0 && can_skill1 ) {			//공중3방사
				click_data = 0;
			} else if( skill2_time2 == 0 && can_skill2) {	//차징
				click_data = 1;
			} else if( skill3_time2 == 0 && can_skill3 && target!=null ) {
				// If the target's atk_range is 0, the unit teleports only when the target is
				// within 3 tiles; otherwise only when the target is aiming at this unit.
				if(target.atk_range == 0) {		//근접공격자라면
					if(mRenderer.objectController.getDistanceX(target, this)<mRenderer.mTileWidth*3)
						click_data = 2;
				} else {
					//원거리에서 내 쪽으로 오는 놈이거든
					if(target.target == this) {
						click_data = 2;
					}
				}
			}
		}
	}

	public boolean doSkill() {
		if(status_skill==1) {			//물총
			// Three volleys of three missiles, nine in all.
			if(skill1_time==skill1_cool_time-50 || skill1_time==skill1_cool_time-58 || skill1_time==skill1_cool_time-64 ) {
				int aa[] = {40,0,-40};
				// Angles mirror the facing-right set for facing left.
				int bb[] = {140,180,-140};
				for(int i=0;i<3;i++) {
					GMissile m = MissileFactory.addMissile(4, x+mRenderer.mUnitWidth*5*dir, y, z+radius-mRenderer.mUnitWidth*24, 1,0, this);
					if(dir==1)	m.setAngle(aa[i]);
					else		m.setAngle(bb[i]);
				}
				SoundManager.sound(73,2);
			}
		} else if(status_skill==2) {		//회전 차징!
			if(skill2_time<=skill2_cool_time-120 && skill2_time>skill2_cool_time-240) {
				final int HOW_OFTEN = 6;
				// Over the window (cool-240, cool-120], idx_in_cycle runs 0..119 and fires every
				// 6th tick, giving 20 shots; e.g. time cool-150 gives idx 30, shot 5, jitter 0.
				int idx_in_cycle = (skill2_cool_time-120-skill2_time);
				if(idx_in_cycle%HOW_OFTEN==0) {
					idx_in_cycle/=HOW_OFTEN;
					GMissile m = MissileFactory.addMissile(25, x+mRenderer.mUnitWidth*5*dir, y, z+radius-mRenderer.mUnitWidth*24, 1,0, this);
					// 타겟이 없으면 가장 가까운 적을 조준
					GObject aim = target;
					if(aim==null) aim = mRenderer.objectController.findTargetNearest(this);
					if(aim!=null)	m.setAngleFor(aim);
					else if(dir==1)	m.setAngle(0);
					else		m.setAngle(180);
					m.setAngle(m.angle+new int[]{0,6,-5,0,4,0,-8, 10,-7,0,0,6,-5,0,4,0,-8,10,-7,0}[idx_in_cycle]);
					SoundManager.sound(73,1);
				}
			}
		} else if(status_skill==3) {
			// Performs the same edge teleport as the forced one in statusChange, but does not
			// reset force_tele.
			if(skill3_time==skill3_cool_time-1 ) {
				EffectFactory.addEff(10, x, y-rect.height()/2, z, 1, this);
				float tx=x;
				if(x>(mRenderer.sx+mRenderer.ex)/2) {
					tx = mRenderer.sx;
					dir = 1;
				} else {
					tx = mRenderer.ex;
					dir = -1;
				}
				z = mRenderer.mTileWidth*1.5f;
				moveToTx(tx, true, false);
				SoundManager.sound(135,3);
			}
		}
		
		return true;
	}

	public void drawSkill(float fov_vector[], Drawer dr, int dir, int moving_time) {
		int idx_ = 0;
		
		if(status_skill==1) {			//물총
			// Frame +8 covers (cool-80, cool-40], which spans the volleys at cool-50, -58 and -64.
			if(skill1_time > skill1_cool_time-40 || skill1_time  <= skill1_cool_time-80 ) {			//빈틈...
				idx_=0;
			} else {
				idx_=8;
			}
			
			dr.drawBitmap(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx_, draw_scale_type,0);
		} else if(status_skill==2) {	//차징
			// Frame +8 is held from cool-60 down to cool-340, which covers the firing window.
			if(skill2_time > skill2_cool_time-60) {	//예비동작
				idx_=0;
			} else if(skill2_time > skill2_cool_time-340) {
				idx_=8;
			} else {
				idx_=0;
			}
			dr.drawBitmap(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx_, draw_scale_type,0);
		} else if(status_skill==3) {
			drawNormal(fov_vector, dr);
		}
	}
	
}
