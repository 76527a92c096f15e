/*
 * An orb that never attacks by itself. Its speed ramps from 0 to full at 5% per frame. Whenever
 * life is a multiple of 5, it spawns two OrbPiece missiles on opposite angles, hands them its full
 * velocity, and gives each its own attacked list. The pieces deal the damage.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;

import java.util.ArrayList;

public class Orb extends GMissile {
	/**
	 * At 0 the orb stands still on its first frame. It reaches 100 after 20 frames.
	 */
	int speedPercent = 0;
	
	public Orb(){
		base_idx_in_bitmap=56;
		bitmap_idx_max=2;
		radius=0.5f;
		ch_x_radius=0.5f;
		ch_y_radius=0.5f;
		is_pearcing=true;
		px=1.5f;
		not_atk_fail=true;
	}
	
	@Override
	public void init()
	{
		super.init();
		// Copies the owner's bitmap_idx, so parent must not be null.
		bitmap_idx = parent.bitmap_idx;
		
		if(opt==1){
			
			base_idx_in_bitmap+=2;
		}
	};
	
	
	@Override
	public boolean move()
	{
		//속도를 서서히 올리며 이동.
		float temp_px = px;
		float temp_pz = pz;
		
		// Velocity is scaled only for super.move() and then restored, so the stored px/pz keep
		// full speed. For example, px 12 at 25% moves 3.
		px =px*speedPercent/100;
		pz =pz*speedPercent/100;
		
		boolean result =super.move();
		px =temp_px;
		pz =temp_pz;
		
		if((speedPercent+=5)>100) speedPercent=100;
		
		angle-=dir*5;
		
		
		//궤도 생성
		if(life%5==0){
			
			OrbPiece pd = (OrbPiece) MissileFactory.addMissile(MissileFactory.GMISSILE_ORB_PIECE, x,y,z, dmg_f , opt ,parent);
			pd.setAngle(angle);
			//페어런트 시간감소 같게 하여 궤도 속도 동일화
			pd.parent_px = px;
			pd.parent_pz = pz;
			pd.orb_dir = dir;
			pd.is_pearcing = true;
			
			// A separate list per piece means a hit by one piece does not block the other.
			pd.attacked = new ArrayList<GObject>();
			
			pd =  (OrbPiece) MissileFactory.addMissile(MissileFactory.GMISSILE_ORB_PIECE, x,y,z, dmg_f , opt , parent);
			pd.setAngle(angle-180);
			//페어런트 시간감소 같게 하여 궤도 속도 동일화
			pd.parent_px = px;
			pd.parent_pz = pz;
			pd.orb_dir = dir;
			pd.is_pearcing = true;
			
			pd.attacked = new ArrayList<GObject>();
		}
		return result;
	}
	
	//직접 공격하지 않는다. 궤도체가 때림.
	@Override
	public void attack()
	{
	}
}
