/*
 * A stationary, stun-immune turret on the Sol359 sheet, starting at cell 32, that accepts no buffs
 * and draws no shadow. Its attack fires a burst of laser missiles from random points, with doShoot
 * moving attack_time_ani forward after each shot. Its skill fires one missile of kind 28 at scale
 * 20 near the start of the skill cycle, while drawSkill steps through charge-up cells. On death it
 * spawns effect 6 at scale 2.5.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ani_objs.DieSimpleAniObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.Laser1;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

public class Sol361 extends GAniObject {
	
	
	public Sol361(){
		this.bitmap_idx = Sol359.BITMAP_IDX_S_359;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1; 
		
		is_attack_shoot = true;	
		
		this.radius = 2;
		
		ch_x_radius = 1.5f;
		ch_y_radius = 1.0f;
		
		atk_range = 15.0f;
		spd =0;
		atk = 8; 
		def = 0;
		health_max = 1500;  
		attack_end_ani = 120;
		attack_time_ani = 60; 
		health = health_max; 
		give_exp = 250;
		stun_down_at_idx = 0;
		can_jump = false;
		
		snd_win_time_period = 300;
		snd_win = 51;
		snd_win_vol = 4;
		snd_atk = 73;
		snd_atk_vol = 1;
		snd_die = 15;
		snd_die_vol = 4;
		
		energy_w = 3.0f;
		heavy = true;
		can_skill1 = true;
		skill1_cool_time = 900;
		skill1_end_time = 60;
		skill1_init_time = 600;
		
		building = true;
	}
	
	@Override
	public void drawShadow(float[] vm, Drawer d){}
	
	@Override
	public void doShoot() {
		super.doShoot();
		GMissile tmp_missile;
		// Each offset is drawn from 0..10, recentred to -5..5, scaled by 4 unit widths and
		// truncated to int. For example, 8 gives 3*4 = 12 unit widths before truncation.
		int sx = RandomMaker.getRd().nextInt(11);
		int sy = RandomMaker.getRd().nextInt(11);
		
		sx = (int)((sx-5)*mRenderer.mUnitWidth*4);
		sy = (int)((sy-5)*mRenderer.mUnitWidth*4);
		
		tmp_missile = MissileFactory.addMissile(27
			, x+sx, y, z+radius+sy, 1.0f,0, this);
		if(target != null){
			tmp_missile.setAngleFor(target);
		}
		
		// The cast relies on missile kind 27 being created as a Laser1.
		Laser1 laser1 = (Laser1) tmp_missile;
		laser1.color = Laser1.LASER_COLOR2;
		// keep firing every 6 frames until the attack window runs out
		attack_done = false;
		// Starting at 60, successive calls move attack_time_ani through 66, 72 and on to 120. The
		// eleventh call takes it to 126, which resets it to 60 and sets attack_done.
		attack_time_ani += 6;
		if(attack_time_ani > 120){
			attack_time_ani = 60;
			attack_done= true;
		}
	}
	
	
	@Override
	public void drawAttack(float[] vm, Drawer d){
		int base_idx;
		// Cell 0 until tick 60. Up to tick 90 the cell alternates between 16 and 0 every 6 ticks,
		// and after that between 17 and 0.
		if(ani <60){
			base_idx = 0;
		}else if(ani < 90){
			if(ani/6 % 2 == 0)
				base_idx = 16;
			else
				base_idx = 0;
			
		}else{
			if(ani/6 % 2 == 0)
				base_idx = 17;
			else
				base_idx = 0;
			
		}
		
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	
	}
	
	
	@Override
	public void drawNormal(float[] vm, Drawer d){
		int base_idx;
		base_idx = 0;
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	
	}
	@Override
	public void drawMove(float[] vm, Drawer d){ drawNormal(vm, d);	}
	
	@Override
	public void setDieAniObject(){	ani_obj = new DieSimpleAniObject(this);	}
	
	@Override
	public void drawWin(float[] vm, Drawer d){ drawNormal(vm, d);	}
	
	@Override
	public boolean canAddBuff(int tar0be_type){
			return false;
	}
	
	@Override
	public boolean isStunImmune(GObject attacker, int stun_kind, int skill_idx, int dmg, int dir, int dur){
		return true;
	}
	
	@Override
	public void setClickDataForAI(){
		if((status == 2 || status == 1 || status == 0) ){
			// In idle statuses the AI input is cleared only while skill1_time2 is 0.
			if(skill1_time2 == 0)
				click_data = 0;
		}
	}
	
	@Override
	public boolean doSkill(){
		if(status_skill == 1){
			// With skill1_cool_time 900 this fires at tick 885. The missile starts 25 unit widths
			// ahead and is aimed at the target if there is one.
			if(skill1_time == skill1_cool_time-15){
				SoundManager.sound(71, 5);
				GMissile tmp_missile;
					tmp_missile = MissileFactory.addMissile(28
						, x+mRenderer.mUnitWidth*25*dir, y, z+radius+mRenderer.mUnitWidth*2, 20f,0, this);
				if(target != null){
					tmp_missile.setAngleFor(target);
				}
			}
		}
		return true;
	}
	
	@Override
	public void drawSkill(float[] vm, Drawer d, int left_skill_time, int tot_skill_time){
		if(status_skill == 1){
			int base_idx = 1;
			// Cells by how far left_skill_time is below tot_skill_time: within 15 gives cell 1,
			// the next 5-tick bands give 2, 8, 10, 11 and 19, and beyond 40 gives cell 0. Cells 2
			// and 8 are drawn with drawBitmapF.
			if(left_skill_time > tot_skill_time-15){
			
			}else if(left_skill_time > tot_skill_time-20){
				base_idx = 2;
			}else if(left_skill_time > tot_skill_time-25){
				base_idx = 8;
			}else if(left_skill_time > tot_skill_time-30){
				base_idx = 10;
			}else if(left_skill_time > tot_skill_time-35){
				base_idx = 11;
			}else if(left_skill_time > tot_skill_time-40){
				base_idx = 19;
			}else{
				base_idx = 0;
			}
			if(base_idx ==2|| base_idx == 8)
				d.drawBitmapF(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
			else
				d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			

		}
	}
	
	@Override
	public void doWhenDie(){
		super.doWhenDie();

		EffectFactory.addEff(6, x,y,z + radius, 2.5f, this);
}
}
