/*
 * A short-lived fragment spawned by Orb. For its first 12 frames it also carries a fading share of
 * the orb's velocity and an extra turn. While piercing, it checks collisions only on life values
 * divisible by 3, and its attacked list limits it to one hit per object. Its hit effects depend on
 * opt. Below life 20 it switches sprite, and at exactly 20 its damage is halved.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class OrbPiece extends GMissile {
	/**
	 * parent_px, parent_pz and orb_dir are set by the spawner after addMissile.
	 */
	public float parent_px;
	public float parent_pz;
	public int orb_dir;
	public int parent_p_life=12;
	/**
	 * Stays null unless assigned from outside. Orb assigns it before any contact check can use it.
	 */
	public ArrayList<GObject> attacked;
	
	public OrbPiece()
	{
		base_idx_in_bitmap=40;
		bitmap_idx_max=1;
		radius=0.5f;
		ch_x_radius=0.5f;
		ch_y_radius=0.5f;
		remove_ani_max=16;
		remove_ani_cnt=4;
		remove_idx=136;
		
		not_atk_fail=true;
	}

	@Override
	public void init()
	{
		super.init();
		bitmap_idx = parent.bitmap_idx;
		// Overrides whatever life GMissile.init() left.
		life=40;
		
		if(opt==1){
			remove_idx += 16;
			base_idx_in_bitmap+=2;
		}
	};
	
	@Override
	public boolean move()
	{
		//페어런트속도 더해줌.
		float temp_f = 0;
		if(parent_p_life>0)
		{
			// The share goes 12/12=1 on the first frame, then 6/12=0.5, down to 1/12. It is added
			// before super.move() and subtracted after, so the piece's own px/pz do not change.
			temp_f = ((float)parent_p_life/12);
			px +=parent_px*temp_f;
			pz +=parent_pz*temp_f;
		}
		
		
		boolean temp=super.move();
		
		angle++;
		
		//페어런트속도 빼줌.
		if(parent_p_life>0)
		{
			px -=parent_px*temp_f;
			pz -=parent_pz*temp_f;
			parent_p_life--;
			
			// The extra turn is 10 degrees on the first frame and shrinks with temp_f. From 1/12
			// down, the int cast makes it 0.
			int temp_deg = (int)(temp_f*10*orb_dir);
			
			this.setAngle(angle+temp_deg);
		}
		
		
		
		
		//라이프에 따라 그리기 방식 결정.
		if(life<20){
			if(opt==1)
				base_idx_in_bitmap=43;
			else
				base_idx_in_bitmap=41;
		}
		
		// Damage is halved once, on the single frame where life equals 20.
		if(life==20) dmg_f=dmg_f/2;
		
		return temp;
	}	
	@Override
	public boolean checkChungDol()
	{
		//3프레임 패스하고 때림.
		if(life%3!=0&&is_pearcing) return false;
		
		return super.checkChungDol();
	}
	
	@Override
	public int doWithObj(GObject t_obj) {
		
		//관통일때 기존에 관통개체 레퍼런스 있는지 검사. 있으면 패스
		if(is_pearcing && attacked.contains(t_obj))
			return 4;
		
		int attack_result = super.doWithObj(t_obj);
		if(attack_result==1||attack_result==3){

			if(is_pearcing)	attacked.add(t_obj);
			
			if(attack_result == 1)
			{
				
				if(opt==1){
					GObjEffFactory.addGObjEffect(t_obj, 3, dir,0 ,0);
					
				}else
				{
					//슬로우 버프.
					BuffFactory.addBuff(t_obj, 8, 180, 0, 1);
					GObjEffFactory.addGObjEffect(t_obj, 4, dir,0,0);
				}
			}
		}

		if(attack_result==2){
			//그로기
			if(opt==1){
				t_obj.alpha2 = 1002;
			}else
			{
				//스턴
				t_obj.will_stun =  9; 
			}
		} 

		
		if(attack_result != 4 &&
				attack_result != 3){
			SoundManager.sound( 10 , 3 );
		}
		
		return attack_result;
		
	}
}
