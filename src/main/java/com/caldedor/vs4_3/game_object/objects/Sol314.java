/*
 * A stationary, heavy building unit that fires aimed bursts, casts three timed skills, turns stuns
 * into its own shake stun, and bursts into explosion effects on death. The inherited animation
 * loop calls doShoot when ani reaches attack_time_ani, and doShoot pushes that threshold forward
 * to chain one burst. Skills fire on single ticks of their countdown timers, measured back from
 * the cool time. ani_tick and bypass_check_stun carry state between attacks and between the two
 * stun callbacks. A seed missile handed to setSeedComplete is turned into a child unit on the next
 * statusChange.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.ani_objs.DieSimpleAniForBigTreeObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol314 extends GAniObject {
	public static int BITMAP_IDX_S_314;
	
	int ani_tick = 0;
	GMissile seed_comp = null;
	boolean bypass_check_stun = false;
	int stun_ani_for_draw = 0;
	/**
	 * Horizontal shake offsets for the first 20 stun frames; the swing shrinks from 4 to 1 and
	 * then stops.
	 */
	int stun_ani_for_draw_pos_x[] = {-4,0,4,0, -3,0,3,0, -2,0,2,0, -1,0,1,0, -1,0,1,0};
	

	
	public Sol314() {
		bitmap_idx = BITMAP_IDX_S_314;
		base_idx_in_bitmap = 0;
		draw_scale_type = 0;
		
		
		is_attack_shoot = true;
		radius=3;
		ch_x_radius = 1;
		ch_y_radius = (float)1.5;
		atk_range = 15;

		spd = 0;
		atk = 1400;
		def = 60;
		health_max = 100000;
		
		attack_end_ani = 300;
		attack_time_ani = 120;
		health = health_max;

		give_exp = 600;
		stun_down_at_idx = 0;
		can_jump = false;
		snd_atk = 73;
		snd_atk_vol = 1;
		snd_die = 15;
		snd_die_vol = 4;
		snd_win_time_period = 300;
		snd_win = 49;snd_win_vol = 4;
		energy_w = 3;

		heavy = true;

		can_skill1 = true;
		skill1_cool_time = 360;					skill1_end_time = 90;					skill1_init_time = 0;
		
		can_skill2 = true;
		skill2_cool_time = 480;					skill2_end_time = 90;					skill2_init_time = 240;
		
		can_skill3 = true;
		skill3_cool_time = 660;
		skill3_end_time = 30;
		skill3_init_time = 100;			
		
		not_fall = true;
		building = true;
	}
	
	/**
	 * Fires one shot per call and re-arms the attack, so one attack fires 20 shots.
	 */
	public void doShoot() {
		super.doShoot();
		// 연사
		GMissile m = MissileFactory.addMissile(22, x+mRenderer.mUnitWidth*7*dir, y, z+radius+mRenderer.mUnitWidth*(-38), 1,0, this);
		if(target!=null) {
			m.setAngleFor(target);
		}
		// The jitter table has 20 entries, one per shot; ani_tick 0..19 selects the spread, as in
		// shot 2 turning 6 degrees off the aim line.
		m.setAngle(m.angle+new int[]{0,6,-5,0,4,0,-8, 10,-7,0,0,6,-5,0,4,0,-8, 10,-7,0}[ani_tick]);

		ani_tick++;
		// Shot n (counting from 1) sets the next threshold to 110+n*6, e.g. 116 after the first
		// and 224 after the 19th; after the 20th, ani_tick is 20 and the attack ends.
		if(ani_tick<20) {
			attack_time_ani=110+ani_tick*6;
			attack_done = false;
		}
	}

	/**
	 * Must run before each attack so the burst restarts at table index 0 and threshold 110.
	 */
	public void attackInit() {
		ani_tick = 0;
		attack_time_ani = 110;
		attack_done = false;
	}

	public void drawAttack(float fov_vector[], Drawer dr) {
		int dy = 0;
		if(ani<100) {
			dy=0;
		} else {
			dy=4;
		}
		
		dr.drawBitmapF(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + dy, draw_scale_type, 0);
	}

	public void drawNormal(float fov_vector[], Drawer dr) {
		// 그리기
	    dr.drawBitmapF(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0);
	}


	public void drawMove(float fov_vector[], Drawer dr) {
		drawNormal(fov_vector, dr);
	}

	public void setDieAniObject() {
		ani_obj = new DieSimpleAniForBigTreeObject(this);
	}

	public void drawWin(float fov_vector[], Drawer dr) {
		drawNormal(fov_vector, dr);
	}

	public void setClickDataForAI() {
		// ani_tick stays nonzero from the first shot until attackInit resets it, which blocks
		// skill choice during and after a burst; skills are tried in order 1, 2, 3.
		if( (status == 2 || status == 1 || status == 0) && ani_tick == 0) {
			if( skill1_time2 == 0 && can_skill1 ) {
				click_data = 0;
			} else if( skill2_time2 == 0 && can_skill2) {
				click_data = 1;
			} else if( skill3_time2 == 0 && can_skill3  ) {
				click_data = 2;
			}
		}
	}

	public boolean doSkill() {
		if(status_skill==1) {			//멧돼지
			if(skill1_time==skill1_cool_time-75) {
				float tx = this.x+dir*mRenderer.mUnitWidth*20;
				// If the target is more than 4 tiles away, the missile lands 3 tiles short of it
				// on this unit's side instead of 20 units ahead.
				if(target!=null && Math.abs(target.x-x) > mRenderer.mTileWidth*4) {
					tx = target.x-mRenderer.mTileWidth*3*dir;
				}
				MissileFactory.addMissile(20
						, tx
						, y
						, 0
						, 2
						, 8, this);
				
				SoundManager.sound(83, 5);
			}
			
		} else if(status_skill==2) {		//파바박
			if(skill2_time==skill2_cool_time-50) {
				MissileFactory.addMissile(51, this.x+mRenderer.mUnitWidth*7*dir, y, this.z+radius+mRenderer.mUnitWidth*(-38), 1,6, this);
				SoundManager.sound(73, 3);
			}
		} else if(status_skill==3) {	//납작
			int div_silo = 0;
			// Three ground missiles drop 10 ticks apart at 150, 200 and then 50 units ahead, each
			// drawn with this unit's own bitmap.
			if(skill3_time==skill3_cool_time-1) div_silo = 150;
			else if(skill3_time==skill3_cool_time-11) div_silo = 200;
			else if(skill3_time==skill3_cool_time-21) div_silo = 50;
			else div_silo = 0;
			
			if(div_silo!=0) {
				GMissile mg = MissileFactory.addMissile(41, this.x+mRenderer.mUnitWidth*div_silo*dir, y, this.z+radius+mRenderer.mUnitWidth*15, 0,0 , this);
				mg.bitmap_idx = bitmap_idx;
			}
			
			if(skill3_time==skill3_cool_time-25) {
				SoundManager.sound(277, 3);
			}
		}
		
		return true;
	}

	public void drawSkill(float fov_vector[], Drawer dr, int dir, int moving_time) {
		
		if(status_skill==1) {			//멧돼지
			dr.drawBitmapF(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4, draw_scale_type, 0);
		} else if(status_skill==2) {	//파바박
			int dy = 0;
			// Frame +4 shows only for skill2_time in (cool-60, cool-40], which spans the tick at
			// cool-50 when the missile fires.
			if(skill2_time > skill2_cool_time-40 || skill2_time  <= skill2_cool_time-60 ) {			//빈틈...
				dy=0;
			} else {
				dy=4;
			}
			dr.drawBitmapF(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+dy, draw_scale_type, 0);
		} else if(status_skill==3) {	//납작
		    dr.drawBitmapF(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0);
		}
	}
	
	public void doWhenDie() {
		super.doWhenDie();
		
		//폭발!!
		EffectFactory.addEff(67, x, y, z+radius, 1, this);
		EffectFactory.addEff(67, x, y, z+radius*1.7f, 0.7f, this);
		EffectFactory.addEff(67, x, y, z+radius*2, 0.5f, this);
		
		EffectFactory.addEff(67, x+radius*0.5f, y, z+radius*1.6f, 0.5f, this);
		EffectFactory.addEff(67, x-radius*0.5f, y, z+radius*1.5f, 0.5f, this);
		EffectFactory.addEff(67, x+radius*0.3f, y, z+radius*0.7f, 0.65f, this);
		EffectFactory.addEff(67, x-radius*0.3f, y, z+radius*0.8f, 0.65f, this);
		
		EffectFactory.addEff(67, x+dir*radius*1, y, z+radius*1.5f, 0.5f, this);
		EffectFactory.addEff(67, x+dir*radius*1.5f, y, z+radius*1.5f, 0.5f, this);
		EffectFactory.addEff(67, x+dir*radius*2, y, z+radius*1.5f, 0.5f, this);
		EffectFactory.addEff(67, x+dir*radius*2.5f, y, z+radius*1.5f, 0.5f, this);
	}
	
	
	public void setSeedComplete(GMissile gm) {
		seed_comp = gm;
	}

	public boolean statusChange() {
		boolean r = super.statusChange();
		// Spawns the child once per stored missile, at 20% attack and 5% max health, e.g. 280
		// attack and 5000 health; clearing seed_comp prevents a repeat spawn.
		if(seed_comp!=null) {
			GObject g = ObjectFactory.makeObj(204, seed_comp.x, seed_comp.y, seed_comp.z, team,dir, 0, 0, false, mRenderer);
			g.base_line = base_line;g.org_line = org_line;
			g.dir = dir;
			g.is_hero = false;
			g.parent = this;
			mRenderer.objectController.addGObjectInGame(g);
			g.atk = atk*0.2f;
			g.health_max = health_max*0.05f;
			g.health = g.health_max;
			g.exp=0;
			seed_comp = null;
		}
		return r;
	}
	
	public boolean isStunImmune(GObject stunner, int what, int stun_time, int silo, int sidx1, int sidx2) {
		if(what==7) return true;
		if(what == 11) return true;
		return false;
	}

	public boolean checkStunChange(GObject stunner, int what, int stun_time, int silo, int sidx1, int sidx2) {
		// Returns false exactly once after stunChange raised the flag, and consumes it; every
		// other call returns true.
		if(bypass_check_stun) {
			bypass_check_stun = false;
			return false;
		}
		return true;
	}
	public void stunChange(GObject stunner, int what, int stun_time, int silo, int sidx1, int sidx2) {
		// The flag is raised before setStun so the next checkStunChange answers false.
		bypass_check_stun = true;
		int until = 20;
		// Kinds 2 and 3 with sidx2 at most 60 get a 2-tick limit; other kinds get 20, and every
		// stun is re-issued as kind 2.
		if( (what == 2 || what == 3) && sidx2 <= 60 ) {
			until = 2;
		}
		stun_ani_for_draw=0;
		StunManager.setStun(stunner, this, 2, stun_time, silo, sidx1, until);
	}

	public void drawStun(float fov_vector[], Drawer dr) {
		if(drawByStunParent) return;
		
		int stun_ani_dx;
		// After 20 frames the offset stays 0, so only the first 20 stun frames shake.
		if(stun_ani_for_draw < 20) {
			stun_ani_dx = this.stun_ani_for_draw_pos_x[stun_ani_for_draw];
		} else {
			stun_ani_dx = 0;
		}
		rect2.offset(stun_ani_dx, 0);
		stun_ani_for_draw++;
		dr.drawBitmapF(rect2, alpha4, fov_vector, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+6, draw_scale_type, 0);
		setShadow();
	}

	/**
	 * Buffs are never applied to this unit.
	 */
	public boolean canAddBuff(int what) {
		return false;
	}

	public void drawShadow(float fov_vector[], Drawer dr) {
		//그림자 안그림
	}
}
