/*
 * A floating unit on GAniObject that sets its stats in the constructor, fires a 20-shot volley in
 * doShoot and alternates between two skill patterns in doSkill. drawSkill and the other draw
 * methods reuse drawNormal, which advances a shared bob angle each frame. stunChange sets
 * bypass_check_stun, and the next checkStunChange call consumes it once. attackInit must reset
 * ani_tick before each volley, because doShoot reads the offset arrays at ani_tick.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.game_object.objects_missile.YudoMissile;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol371 extends GAniObject{
	int sk1_jong = 0;
	int dungdung_ani = 0;
	
	/**
	 * Paired by index with laser_pos_z, one entry per shot of the 20-shot volley, in unit widths.
	 */
	int[] laser_pos_x = new int[]{20,32,30,31,34,31,24,23,29,32,
								  20,27,25,30,32,22,34,23,32,21};
	
	int[] laser_pos_z = new int[]{2,-7,6,3,13,-3,-12,0,4,10,
								  -8,3,-11,-3,0,-1,-7,12,8,5};
	int ani_tick = 0;
	boolean bypass_check_stun = false;
	public Sol371(){
		bitmap_idx = Sol370.BITMAP_IDX_S_370;
		base_idx_in_bitmap = 8;
		draw_scale_type = 0;
		
		radius = 2;
		is_attack_shoot = true;
		ch_x_radius = 1.0f;
		ch_y_radius = 0.5f;
		atk_range = 8;
		spd = 15.0f;
		atk = 800;
		def = 40;
		health_max = 100000;
		attack_end_ani = 240;
		attack_time_ani = 6;
		health = health_max;
		give_exp = 600;
		
		stun_down_at_idx = 3;
		can_jump = false;
		stun_at_idx = 3;
		
		die_at_idx2 = 7;
		die_at_idx1 = 7;
		
		snd_win = 51;
		snd_win_vol = 3;
		
		snd_atk = 73;
		snd_atk_vol = 1;

		snd_die = 15;
		snd_die_vol = 2;
		
		weight = 0;
		blood_type = 1;
		
		energy_w = 3;
		energy_dy = 20;
		
		//원거리 스킬 
		can_skill1 = true;
		skill1_cool_time = 55*12;
		skill1_end_time = 15*12;
		skill1_init_time = 0;
		
		not_fall = true;
	}
	

	public void doShoot() {
		super.doShoot();
		
		// The x entry is mirrored by -dir and then added to a fixed 5 units forward, so for dir 1
		// at index 0 the spawn sits (5-20) = -15 units from x.
		float x_offset = laser_pos_x[ani_tick] * mRenderer.mUnitWidth * (-dir);
		float z_offset = laser_pos_z[ani_tick] * mRenderer.mUnitWidth;

		GMissile m = MissileFactory.addMissile(27, x + (5*mRenderer.mUnitWidth)*dir + x_offset, y, z + radius + z_offset, 1.0f, 0, this);
		// The missile is only aimed when this unit or its target is above ground, otherwise it
		// keeps its default heading.
		if(target!=null)
			if(z>0 || target.z>0)
				m.setAngleFor(target);

		ani_tick++;
		// The next shot is re-armed while shots remain. After shot 1, attack_time_ani becomes 16,
		// then 22, and so on up to shot 20, when ani_tick reaches 20 and no re-arm happens.
		if(ani_tick<20){
			attack_time_ani = ani_tick*6 + 10;
			attack_done = false;
		}
	}
	
	//공격 패턴 변화 시 초기화 
	public void attackInit(){
		ani_tick = 0;
		// The first shot of a fresh volley fires at tick 10, matching the ani_tick*6+10 schedule
		// for ani_tick 0.
		attack_time_ani = 10;
		attack_done = false;
	}
	
	//기본 공격 모션 
	public void drawAttack(float[] v,Drawer pen){
		drawNormal(v, pen);
	}

	//기본 이미지 
	public void drawNormal(float[] v,Drawer pen){
		// The bob angle steps 5 degrees per drawn frame and wraps past 360. Its sine, times 2 unit
		// widths, moves the sprite vertically.
		dungdung_ani += 5;
		if(dungdung_ani>360){
			dungdung_ani = 0;
		}
		rect2.offset(0, (float)(Math.sin(Math.toRadians(dungdung_ani))*mRenderer.mUnitWidth*2));
		// Each frame is held 6 ticks in the order base, base+1, base+2, base+1, which gives a
		// back-and-forth loop.
		int cur_ing = (ani/6)%4;
		if(cur_ing==0){
			pen.drawBitmap(rect2, alpha4, v, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0);
		}else if(cur_ing==1 || cur_ing==3){
			pen.drawBitmap(rect2, alpha4, v, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+1, draw_scale_type, 0);
		}else{
			pen.drawBitmap(rect2, alpha4, v, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+2, draw_scale_type, 0);
		}
	}

	//승리 모션(공격 모션과 같게 함)
	public void drawWin(float[] v,Drawer pen){
		drawNormal(v, pen);
	}	
	
	//이동시 모션 (공격 모션과 같게 함)
	public void drawMove(float[] v,Drawer pen){
		drawNormal(v, pen);
	}

	
	//날아가서 바닥에 떨어졌을 때 처리  
	public boolean statusChange(){
		boolean return_boo = super.statusChange();
		// In these statuses gravity is switched on and z is nudged up one unit width while below
		// radius*0.75. In every other status gravity is off.
		if(status==1 || status==2 || status==0 || status==8 || status==7 || status==3  ){
			gravity_opt = 1;
			if(z< (radius*1.5f)/2.0f)
				z +=mRenderer.mUnitWidth;
		}else{
			gravity_opt = 0;
		}
		return return_boo;
	}

	public void doWhenDie(){
		super.doWhenDie();
		//이펙트 붙이고 
		EffectFactory.addEff(6, x,y, z + radius, 2.5f, this);
	}
	
	public boolean isStunImmune(GObject who,int atk_num, int skill_type, int wa_type, int wb_type, int display_time){
		// The type-2 exception for attack 7 is checked before the blanket attack-7 immunity below,
		// so it only wins while status is not 3.
		if(status!=3){
			if(who!=null){
				if(who.type==2){
					if(atk_num==7 && skill_type==2 && wa_type==1){
						return false;
					}
				}
			}
		}
		
		if(status==5 && atk_num==1 && this.drawByStunParent==true)
			return false;
		
		if(status==3){
			return true;
		}
		if(atk_num==7){
			return true;
		}
		return false;
	}
	
	public void setClickDataForAI(){
		// The AI click is cleared only in statuses 0, 1 and 2, and only when skill1_time2 is zero.
		if(status==2 || status==1 || status==0){
			if(skill1_time2==0)
				click_data = 0;
		}
	}

	//스킬 1개 사용 
	public boolean doSkill(){
		if(status_skill==1){
			// The checks treat skill1_time as counting down from skill1_cool_time. On the first
			// tick sk1_jong flips 0→1→0, so the two patterns alternate on each use.
			if(skill1_time==skill1_cool_time-1){
				sk1_jong++;
				if(sk1_jong==2){
					sk1_jong = 0;
				}
			}

			if(sk1_jong==1){
				if(skill1_time==skill1_cool_time-1-1){
					SoundManager.sound(203, 4);
				}
				
				// With 660 cool and 180 end, the shot fires at skill1_time 480, 179 ticks after
				// the start tick.
				if(skill1_time==skill1_cool_time-skill1_end_time){
					//발사 
					GMissile m = MissileFactory.addMissile(40, x + (40*mRenderer.mUnitWidth)*dir , y, z + radius + 0.5f*mRenderer.mUnitWidth, 70.0f, 0, this);
					m.bitmap_idx = bitmap_idx;
					SoundManager.sound(73, 5);
					
					if(target==null)
						target = mRenderer.objectController.findTargetNearest(this);
					
					if(target!=null)
						m.setAngleFor(target);
				}
			}else{
				// After 10 seconds of 12 ticks, a volley fires every 12 ticks. c_time 24 gives
				// ani_new 2, so the angles are 48 and -48 for dir 1, or 132 and -132 for dir -1.
				if(skill1_time<=skill1_cool_time-10*12){
					int c_time = (skill1_cool_time-10*12) - skill1_time;
					int ani_new = c_time/12;
					if(c_time%12==0){
						YudoMissile m1 = (YudoMissile)MissileFactory.addMissile(35, x - dir*mRenderer.mUnitWidth*15 , y, z + radius + 10*mRenderer.mUnitWidth, 2.5f, 0, this);
						m1.bitmap_idx = bitmap_idx;
						m1.base_idx_in_bitmap = 232;
						
						if(dir==1)
							m1.setAngle(60-(ani_new*6));
						else
							m1.setAngle(120+(ani_new*6));
						
						// It mirrors m1 below in z with a negated angle, so the pair fans out
						// symmetrically.
						YudoMissile m2 = (YudoMissile)MissileFactory.addMissile(35, x - dir*mRenderer.mUnitWidth*15 , y, z + radius - 10*mRenderer.mUnitWidth, 2.5f, 0, this);
						m2.bitmap_idx = bitmap_idx;
						m2.base_idx_in_bitmap = 232;
						
						if(dir==1)
							m2.setAngle(-(60-(ani_new*6)));
						else
							m2.setAngle(-(120 +(ani_new*6)));

						
						SoundManager.sound(270, 3);
					}
					
				}
			}
		}
		return true;
	}

	
	public void drawSkill(float[] v,Drawer pen,int skill_at_idx, int attack_at_idx){
		if(status_skill==1){
			if(sk1_jong==1){
				int skill_add_show = 0;
				// Elapsed ticks choose the overlay stage: under 36 gives -2, under 72 gives -1,
				// under 108 gives 0, 108 to 143 gives 1, and 144 or more gives 2. A 6-tick blink
				// then adds 0 or 1.
				if(skill1_time>skill1_cool_time-3*12){
					skill_add_show = -2;
				}else if(skill1_time>skill1_cool_time-3*12*2){
					skill_add_show = -1;
				}else if(skill1_time>skill1_cool_time-3*12*3){
					skill_add_show = 0;
				}else if(skill1_time<=skill1_cool_time-3*12*4){
					skill_add_show = 2;
				}else{
					skill_add_show = 1;
				}
				
				skill_add_show = skill_add_show + ((skill1_time/6)%2);

				//준비 시작 
				int skill_at_idx2_c = (skill1_cool_time - skill1_time)/6;
				// The charge frames cycle 48 to 51, each held 6 ticks of elapsed skill time.
				int skill_at_idx2 = 48 + skill_at_idx2_c%4;
				
				float circle_r = mRenderer.mUnitWidth*20;
				
				float circle_base_x = rect2.centerX() + dir*mRenderer.mUnitWidth*44;
				
				// The circle is centred 44 units ahead with a 20-unit radius. left and right swap
				// with dir so the bitmap mirrors.
				rect3.left = circle_base_x + circle_r*dir;
				rect3.right = circle_base_x - circle_r*dir;
				
				rect3.top = rect2.centerY() + circle_r;
				rect3.bottom = rect2.centerY() - circle_r;
				
				rect3.offset(0, (float)(Math.sin(Math.toRadians(dungdung_ani))*mRenderer.mUnitWidth*2) - mRenderer.mUnitWidth*6);
				// Negative stages skip the overlay, so it first appears when the blink lifts -1 to
				// 0.
				if(skill_add_show>=0){
					pen.drawBitmap(rect3, 1, v, RiGraphicTools.sp_Image, bitmap_idx, 56 + skill_add_show, 1, 0);	
				}
				pen.drawBitmap(rect3, 1, v, RiGraphicTools.sp_Image, bitmap_idx, skill_at_idx2, 1, 0);
			}
			drawNormal(v, pen);
		}
	}
	
	//스턴 일 경우 처리..
	public boolean checkStunChange(GObject who,int atk_num, int skill_type, int wa_type, int wb_type, int display_time){
		
		if(who.type==2){
			if(atk_num==7){
				if(skill_type==2 && wa_type==1){
					return false;
				}
			}
		}
		
		if(status==5 && atk_num==1 && this.drawByStunParent==true)
			return false;
		
		if(who!=null){
			if(who.type==1 && atk_num==5){
				return false;
			}
			if(who.type==7 && atk_num==5){
				return false;
			}
			if(who.type==11 && atk_num==5){
				return false;
			}if(who.type==10 && atk_num==5){
				return false;
			}if(who.type==12 && atk_num==5){
				return false;
			}
		}
		
		if(who.type==3 && atk_num==9){
			return false;
		}
		
		// stunChange sets this flag, so the first check after a stun is applied returns false once
		// and clears it.
		if(bypass_check_stun==true){
			bypass_check_stun=false;
			return false;
		}
		
		return true;
	}

	
	public void stunChange(GObject who,int atk_num, int skill_type, int wa_type, int wb_type, int display_time){
		bypass_check_stun = true;
		// Display time is 20, except for attacks 2 and 3 with a display time of 60 or less, which
		// get 2.
		int use_display_time = 20;
		if(atk_num==2 || atk_num==3){
			if(display_time>60){
				use_display_time = 20;
			}else{
				use_display_time = 2;
			}
		}else{
			use_display_time = 20;
		}

		// Resetting the counter restarts the shake sequence in drawStun.
		stun_ani_for_draw = 0;
		StunManager.setStun(who, this, 2, skill_type, wa_type, wb_type, use_display_time);
	}
	
	//스턴 걸려 있을 경우 이미지 처리 
	public void drawStun(float[] v,Drawer pen){
		if(this.drawByStunParent==true)
			return;

		int rect_offset = 0;
		// Only the first 20 stun frames shake. After that the sprite stays unshifted.
		if(stun_ani_for_draw<20){
			rect_offset = stun_ani_for_draw_pos_x[stun_ani_for_draw];
		}else{
			rect_offset = 0;
		}
		
		rect2.offset(rect_offset, 0);
		stun_ani_for_draw++;
		pen.drawBitmap(rect2, alpha4, v, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+stun_at_idx, draw_scale_type, 0);
		setShadow();
	}
	
	int stun_ani_for_draw = 0;
	/**
	 * Horizontal shake offsets shrink from ±4 to ±1, with a rest frame between each.
	 */
	int[] stun_ani_for_draw_pos_x = new int[]{
			-4,0,4,0,-3,0,3,0,-2,0
			,2,0,-1,0,1,0,-1,0,1,0
	};

}
