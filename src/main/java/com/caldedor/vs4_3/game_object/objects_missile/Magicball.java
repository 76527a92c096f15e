/*
 * A missile that first circles its owner and then flies off to chase a target. While circling, it
 * hits each object it touches at most once per six-frame window. When life falls to 360, move()
 * calls changeMode(), and from then on the missile flies straight, turns at most 10 degrees per
 * frame toward a target, and explodes when it reaches the ground. doWithObj() also branches on the
 * mode: circling gives a single hit, flying calls explode(). The attacked list is shared:
 * doWithObj fills it and move empties it every sixth frame.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Magicball extends GMissile {
	GObject target;
	/**
	 * True during the circling phase. Only changeMode() clears it, and nothing sets it back, so
	 * the switch to flight happens once.
	 */
	boolean mode_circle=true;
	
	/**
	 * Objects already hit in the current six-frame window. Touching one of them again returns 4
	 * without dealing damage.
	 */
	public ArrayList<GObject> attacked = new ArrayList<GObject>();
	
	public Magicball()
	{
		base_idx_in_bitmap=170;
		bitmap_idx_max=6;
		radius=0.5f;
		ch_x_radius=0.5f;
		ch_y_radius=0.5f;
		// Starting at 900, the missile circles while life is above 360, which is 540 frames, and
		// then flies for the remaining 360.
		life = 900;
		is_pearcing = true;
	}
	
	
	@Override
	public int doWithObj(GObject t_obj) {
		//원 모드 일 때만 때림. 원미사일은 한몸체에서 안때리게.
		if(mode_circle){
			if(attacked.contains(t_obj))
			{
				return 4;
			}
			// The knockback sign comes from the angle of the velocity (px, pz). An angle strictly
			// between 90 and 270 degrees points left and gives -1. For example, px=-3 and pz=0
			// gives 180 degrees, so -1.
			int t_dir = 1;
			{
				int t_deg = (int)Math.toDegrees((float)Math.atan2(pz , px));
				// atan2 returns -180..180, so negative angles are shifted into 0..360. For
				// example, -45 becomes 315 and counts as right-facing.
				if(t_deg < 0){
					t_deg = 360 + t_deg;
				}
				if( t_deg > 90 && t_deg < 270){
					t_dir = -1;
				}else{
					t_dir = 1;
				}
			}
			int attack_result = DmgCalculator.giveDamage(
					parent ,
					t_obj ,
					dmg_f ,
					0 ,
					t_dir,
					0, 0);


			if( attack_result == 1){
				GObjEffFactory.addGObjEffect(t_obj, 7, dir,0,0);
			}

			if( attack_result == 2){
				t_obj.alpha2 = 1007;	//그로기 알파값.
			}

			// Results 1 and 3 both put the object in attacked. Results 3 and 4 play no sound.
			if(attack_result == 1 || attack_result == 3 ){
				attacked.add(t_obj);
			}
			
			if(attack_result != 4 &&
					attack_result != 3){
				SoundManager.sound( 10 , 2 );
			}
			return attack_result;
		}else{
			// In flight, any contact triggers the area blast with no ring effect, and the method
			// reports 1.
			explode(false);
			return 1;
		}
	}
	

	//폭발 데미지를 주고, 필요하면 이펙트 추가.
	public boolean explode(boolean effect_needed)
	{
		// An area blast, one tile wide in each extent, at the missile's position, with triple
		// dmg_f and fixed_dmg. It reads parent.team, so parent must not be null. move() uses the
		// returned boolean to choose between atkSuccess and atkFail.
		boolean returnval = mRenderer.objectController.doExp(
				this.x ,
				this.y ,
				this.z ,
				parent ,
				mRenderer.mTileWidth *1.0f,
				mRenderer.mTileWidth *1.0f,
				1,
				dmg_f*3 ,
				fixed_dmg*3 ,
				2 ,
				parent.team,
				3,
				0);
		
		float power = 5.0f;
		if(effect_needed)
		{
			EffectFactory.addEff(20, this.x , this.y , -mRenderer.mUnitWidth*power , 0.6f ,  parent );
		}
		return returnval;
	}
	
	/**
	 * Sets horizontal speed to spd, signed by the owner's facing (or the missile's own dir when
	 * there is no owner), and zeroes vertical speed. For example, spd 4 with an owner facing -1
	 * gives px=-4.
	 */
	public void changeMode()
	{
		mode_circle=false;
		is_pearcing=false;
		pz=0;
		if(parent!=null)
			px = spd*parent.dir;
		else
			px = spd*dir;
	}
	
	@Override
	public void init()
	{
		super.init();
		
		// The circle starts on the side the missile faces: 0 degrees is right of the owner, 180 is
		// left.
		if(dir==1)
		{
			angle=0;
		}else
		{
			angle = 180;
		}
	}
	
	@Override
	public boolean move()
	{
		//삭제 명령 있으면 바로 삭제
		if(removing) return true;
		
		//마스터가 죽으면 각성기는 그대로 증발..
		if(parent==null||parent.status==6)
		{
			// The blast needs parent.team, so it only happens when an owner still exists.
			if(parent!=null)
				explode(false);
			return true;
		} 
		
		
		//수명이 360 이하가 되면 원 모드를 끝낸다.
		if(life<=360&&mode_circle)
		{
			changeMode();
		}
		
		// Emptying the list every six frames lets the same object be hit again six frames later
		// while circling.
		if(life%6==0)
		{
			attacked.clear();
		}
		
		
		//페이드 아웃.
		if(life<16)
		{
			// Over the last 15 frames alpha rises from 2 (life 15) to 16 (life 1). Otherwise it
			// stays 1.
			alpha= 16-life+1;
		}else
		{
			alpha=1;
		}
		
		
		//원 모드가 아닐 때는 날아가며 타겟을 쫓는다.
		if(!mode_circle) 
		{
			// Position moves before steering, so a heading chosen this frame takes effect next
			// frame.
			x+=px;
			z+=pz;
			
			
			//타겟 없고 주인 있을 때.
			if(target==null && parent!=null)
			{
				
				//주인이 타겟 존재 하고 있으면 그타겟 쓰고,
				if(parent.target!=null)
					target = parent.target;
				else
					//타겟없으면..검색해!!
					target = mRenderer.objectController.findTargetNearestFrom(x,y,z,parent.team);
				
			}
			
			// A target with status 6 is dropped. Because target is then null, a new one is looked
			// up on the next frame.
			if(target!=null&&target.status==6) target=null;
			
			if(target!=null)
			{
				//현재 각도.
				float t_radian ;
				
				//이상적 각도.
				float t_radian2 ;
				
				t_radian = (float) Math.atan2(pz, px);
				
				// The ideal angle aims at the target's y+z plus its radius, measured against the
				// missile's own y+z.
				t_radian2 = (float) Math.atan2((
								(target.y+target.z+target.radius-(y+z))
								)
								,
								(target.x-x));
				int t_degree = (int) Math.toDegrees(t_radian);
				int t_degree2 = (int) Math.toDegrees(t_radian2);
				
				if(t_degree<0)
				{
					t_degree += 360;
				}
				
				if(t_degree2<0)
				{
					t_degree2 += 360;
				}
				
				// If the heading is off by more than 10 degrees, it turns 10 toward the shorter
				// side. For example, current 350 and ideal 20 gives t_dif -330, which becomes 30;
				// 30 < 330, so the new angle is 360.
				int t_dif = t_degree2 - t_degree;
				if(Math.abs(t_dif)>10)
				{
					if(t_dif<0)
					{
						t_dif += 360;
					}
					
					//시계방향회전. 회전 각도 이상적인 각도의 절반보다 적을시.
					if(t_dif < (360-t_dif)) 
					{	
						t_degree2 = t_degree + 10;
					}else
					{
						t_degree2 = t_degree - 10;
					}
				}
				
				
				// Velocity is rebuilt from the new angle, so speed stays exactly spd.
				px = (float) Math.cos(Math.toRadians(t_degree2))*spd;
				pz = (float) Math.sin(Math.toRadians(t_degree2))*spd;
			}
			
			//땅에 떨어질 때.
			if(z<=0)
			{
				// Touching the ground explodes with the ring effect, reports the outcome to the
				// owner, and removes the missile.
				if(explode(true))
					DmgCalculator.atkSuccess(parent);
				 else
					DmgCalculator.atkFail(parent);
				return true;
			}
		}else
		{
			//주인 없으면 바로 모드 전환.
			if(parent==null) 
			{
				changeMode();
			}else{
				
				//주인 주위를 원으로 돈다.
				angle+=dir*4;
				// The orbit radius is 30 unit widths. The angle advances 4 degrees per frame, so
				// one full turn takes 90 frames, centred at the owner's z plus radius.
				float t_r = mRenderer.mUnitWidth*30;
				x = parent.x+(float)Math.cos(Math.toRadians(angle))*t_r;
				y = parent.y;
				z = parent.z+parent.radius+(float)Math.sin(Math.toRadians(angle))*t_r;
			}
		}
		
		// The method returns true, meaning remove, only once life reaches zero.
		--life;
		
		if(life==0)
		{
			return true;
		}else{
			return false;
		}
	}
	
	
}
