/*
 * A falling missile that can wait wait_ani frames before moving. It then moves through
 * GMissile.move() and leaves a trail effect every second frame. A direct hit deals
 * dmg_f2/fixed_dmg2 and, unless the result is 4, sets off an area blast using dmg_f/fixed_dmg.
 * Touching the floor also sets off the blast.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;

public class Meteo extends GMissile {
	public int wait_ani = 0;	//이동 전 대기 프레임.
	/**
	 * Counts moving frames. Even values spawn a trail effect.
	 */
	int make_gas = 0;
	/**
	 * Damage for a direct hit. These stay 0 unless set from outside this class.
	 */
	public float fixed_dmg2=0;
	public float dmg_f2 =0;
	
	public Meteo()
	{
		base_idx_in_bitmap = 110;
		bitmap_idx_max=2;
		radius=1;
		ch_x_radius=0.8f;
		ch_y_radius=0.8f;
		// Given in unit widths. MissileFactory turns this into spd = mUnitWidth*6.
		px=6;
		not_atk_fail=true;
		disappear_when_out = false;
	}
	
	@Override
	public boolean move()
	{
		if(wait_ani>0)
		{
			--wait_ani;
			return false;
		}
		boolean result = super.move();
		
		++make_gas;
		if(make_gas%2==0){
			// The trail is placed two velocity steps behind the missile.
			EffectFactory.addEff(12,
					(float) (this.x-px*2), 
					(float) this.y, 
					(float) (this.z-pz*2), 
					0.5f,
					parent
					);
			
		}
		
		return result;
	}
	
	
	public boolean explode(boolean effect_needed)
	{
		boolean returnval = mRenderer.objectController.doExp(
				this.x ,
				this.y ,
				this.z ,
				parent ,
				mRenderer.mTileWidth *1f,
				mRenderer.mTileWidth *1f,
				0,
				dmg_f, 
				fixed_dmg, 
				2 ,
				parent.team,
				4,
				0);
		
		// Only success is reported here. A blast that hits nothing reports nothing.
		if(returnval)
			DmgCalculator.atkSuccess(parent);
		
		float power = 5f;
		if(effect_needed)
		{
			float epx = (float) x;
			float epy = (float) y;
			float epz = (float) (-mRenderer.mUnitWidth*power);
			//원 임펙트 추가.
			EffectFactory.addEff(20, epx,epy,epz,0.6f, parent);
		}
		mRenderer.drawer.setJindong(30,3);
		return returnval;
	}
	
	@Override
	public int doWithObj(GObject t_obj) {
		int attack_result = DmgCalculator.giveDamage(
				parent , t_obj , dmg_f2 , fixed_dmg2, dir, dmg_make_move_opt,dmg_eff_opt);

		if(attack_result == 1)
		{
			GObjEffFactory.addGObjEffect(t_obj, 3, dir,0,0);
		}

		if(attack_result == 2){
			t_obj.alpha2 = 1002;
		} 

		// Every result except 4 also triggers the blast, so the struck object can take both the
		// direct damage and the splash.
		if(attack_result!=4){
			explode(false);
		}
		return attack_result;
	}
	
	@Override
	public boolean doWhenFloor() {
		// Returns true only when the blast hit nothing.
		boolean result=!explode(true);
		return result;
	}
	
}
