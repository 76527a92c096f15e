/*
 * A hovering ranged unit on the Sol356 sheet that fires missile kind 27 and spawns effect 6 on
 * death. Attack, win and move drawing all go through drawNormal, which bobs the sprite on a sine
 * offset. statusChange raises the unit off the ground in selected statuses and sets gravity_opt by
 * status.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol358 extends GAniObject {
	
	public Sol358(){
		this.bitmap_idx = Sol356.BITMAP_IDX_S_356;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1; 
		
		this.radius = 1;
		is_attack_shoot = true;	
		
		ch_x_radius = 0.5f;
		
		atk_range = 6.0f;
		spd = 40.0f;
		atk = 20;
		def = 15;
		health_max = 100;
		
		attack_end_ani = 60;
		attack_time_ani = 30; 
		health = health_max; 
		give_exp = 11;
		stun_down_at_idx = 14;
		can_jump = false;
		stun_at_idx = 14;
		die_at_idx2 = 15;
		die_at_idx1 = 15;
		
		snd_win_time_period = 300;
		snd_win = 51;
		snd_win_vol = 2;
		snd_atk = 73;
		snd_atk_vol = 1;
		snd_die = 15;
		snd_die_vol = 2;
		
		weight = 0.0f;
		blood_type = 1;
	}
	
	@Override
	public void doShoot() {
		super.doShoot();
		GMissile tmp_missile;
		tmp_missile = MissileFactory.addMissile(27
				, x+mRenderer.mUnitWidth*5*dir, y, z+radius, 1.0f,0, this);
		// Aims when either this unit or its target is above ground.
		if(target != null && (z > 0 || target.z > 0)){//날 필요가 있을때
			tmp_missile.setAngleFor(target);
		}
	}
	
	/**
	 * Bob phase in degrees. It advances by 5 on every drawNormal call rather than with ani, so the
	 * bob speed follows how often the unit is drawn.
	 */
	int dungdung_ani = 0;
	@Override
	public void drawAttack(float[] vm, Drawer d) { drawNormal(vm, d); }
	
	@Override
	public void drawNormal(float[] vm, Drawer d){
		int base_idx;
		if((dungdung_ani += 5) > 360)
			dungdung_ani =0;
		// The offset is 2 unit widths times sin(phase): phase 90 shifts the rect by +2 unit widths
		// and phase 270 by -2.
		rect2.offset(0, (float)(mRenderer.mUnitWidth * 2* Math.sin(Math.toRadians(dungdung_ani))));
		int ani_opt = 6;
		// Cells cycle 11,12,13,12 in 6-tick steps.
		int ani_ = (ani / ani_opt) % 4;
		if(ani_ == 0){
			base_idx = 11;
		}else if(ani_ == 1 || ani_ == 3){
			base_idx = 12;
		}else{
			base_idx = 13;
		}
		d.drawBitmap(rect2, alpha4, vm, RiGraphicTools.sp_Image, bitmap_idx, this.base_idx_in_bitmap + base_idx,draw_scale_type,  0);			
	}
	
	@Override
	public void drawWin(float[] vm, Drawer d){ drawNormal(vm, d); }
	
	@Override
	public void drawMove(float[] vm, Drawer d){ drawNormal(vm, d); }
	
	@Override
	public boolean statusChange() {
		boolean tmp =  super.statusChange();
		if(status == 1 || status == 2 || 
				status == 0 || status == 8 
				|| status == 7){
			// In statuses 0, 1, 2, 7 and 8 the unit climbs one unit width per call until z reaches
			// 1.25 times its radius. Every other status sets gravity_opt to 0.
			gravity_opt = 1;
			if(z < radius*1.25f){
				z += mRenderer.mUnitWidth;
			}
		}else{
			gravity_opt = 0;
		}
		return tmp;
	}
	
	
	@Override
	public void doWhenDie(){
		super.doWhenDie();
		EffectFactory.addEff(6, x, y, z + radius, 1.5f, this);
}
}
