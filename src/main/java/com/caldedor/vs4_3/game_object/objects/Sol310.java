/*
 * Defines a heavy enemy unit that cannot jump and deals splash attacks, with its stats, sounds and
 * skill timings set in the constructor. The draw methods turn the animation counter ani, or a
 * skill timer, into sprite frame indices. setClickDataForAI picks a skill by setting click_data.
 * doSkill fires the skill events when a skill timer equals a fixed offset from its cool time.
 * isStunImmune and drawSkill read those same timers, so changing an offset in one place shifts the
 * timing of the others.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.DragonFire;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol310 extends GAniObject
{
	/**
	 * Shared by all instances and copied into bitmap_idx by the constructor, so it must be set
	 * before any Sol310 is created.
	 */
	public static int BITMAP_IDX_S_310;
	
	public Sol310()
	{	
		bitmap_idx=BITMAP_IDX_S_310;
		base_idx_in_bitmap=0;
		draw_scale_type=1;
		radius=2;
		ch_x_radius=1;
		ch_y_radius=0.75f;
		spd=60;
		atk=180;
		def=40;
		health_max=25000;
		
		attack_end_ani=30;
		attack_time_ani=15;
		health=health_max;
		give_exp=500;
		stun_down_at_idx=16;
		can_jump=false;
		snd_win=81;
		snd_win_vol=3;
		
		snd_win_time_period=300;

		snd_hit=7;
		snd_hit_vol=2;
		snd_hit_fail=83;
		snd_hit_fail_vol=5;

		snd_die=50;
		snd_die_vol=3;
		
		skill1_cool_time=600;
		skill1_end_time=210;
		skill1_init_time=0;
		skill2_cool_time=720;
		skill2_end_time=120;
		skill2_init_time=240;
		
		can_skill1=true;
		can_skill2=true;

		energy_w=3;
		heavy=true;
		not_fall=true;
		
		splash_attack=true;
	}
	
	// 일반
	@Override
	public void setAtkAniType() 
	{
		// Flips between 0 and 1 on each call, so consecutive attacks alternate between the two
		// frame sets in drawAttack.
		if(atk_ani_type==0)
			atk_ani_type=1;
		else
			atk_ani_type=0;
		
	}

	@Override
	public void drawAttack(float mat[], Drawer drawer) {
		int idx;
		// Type 0 example: ani 12 gives frame 9. Frames 10, 18, 44 and 46 go through drawBitmapF
		// and all other frames through drawBitmap.
		if(atk_ani_type==0){
			if(ani < 7)		idx = 8;
			else if(ani < 15)	idx = 9;
			else if(ani < 18)	idx = 10;
			else	 	idx = 18;
			
		}else{
			if(ani < 12)		idx = 44;
			else if(ani < 15)	idx = 46;
			else if(ani < 20)	idx = 52;
			else if(ani < 25)	idx = 53;
			else		 	idx = 54; 
		}
		if(idx==10 || idx==18 || idx==44 || idx==46)
		{
			drawer.drawBitmapF(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, idx+base_idx_in_bitmap, draw_scale_type, 0);
		}
		else
		{
			drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, idx+base_idx_in_bitmap, draw_scale_type, 0);
		}
	}

	@Override
	public void drawMove(float mat[], Drawer drawer) {
		int idx;
		// Steps through six frames, six ticks each, so the cycle repeats every 36 ticks; for
		// example, ani 40 gives 6 % 6 = 0, which is frame 7.
		idx= (ani/6) % 6;
		switch(idx){
		case 0:	idx = 7;	break;
		case 1:	idx = 12;	break;
		case 2:	idx = 13;	break;
		case 3:	idx = 14;	break;
		case 4:	idx = 15;	break;
		case 5:	idx = 23;	break;
		default: idx = 7;	break;
		}
		drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, idx+base_idx_in_bitmap, draw_scale_type, 0);
	}

	@Override
	public void drawWin(float mat[], Drawer drawer) {
		int idx;
		// Alternates frames 24 and 25 every 12 ticks.
		idx= (ani/12)%2;
		drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, idx+24+base_idx_in_bitmap, draw_scale_type, 0);
	}

	@Override
	public void drawNormal(float mat[], Drawer drawer) {
		int idx;
		// Maps the six steps to frames 0,1,2,3,2,1 so the idle loop ping-pongs; for example, ani
		// 33 gives step 4, which is frame 2.
		idx= (ani/8)%6;
		if(idx==4)
			idx=2;
		else if(idx==5)
			idx=1;
		drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, idx+base_idx_in_bitmap, draw_scale_type, 0);
	}

	@Override
	public boolean isStunImmune(GObject obj,int atk_type, int atk_a1, int atk_a2, int hit_x, int hit_y)
	{
		// Immune for the whole of skill 1, and during skill 2 while skill2_time is at least
		// 720-45=675. Attack types 2, 9 and 11 never stun this unit.
		if(status==3
				&& (status_skill==1 || ((status_skill==2) && skill2_time>=skill2_cool_time-45)) )
			return true;

		if(atk_type==2)
			return true;
		if(atk_type==9)
			return true;
		if(atk_type==11)
			return true;
		
		return false;
	}
	
	public void setClickDataForAI()
	{
		// Acts only in statuses 0 to 2. Skill 1 needs skill1_time2 at zero and the nearest target
		// within six tile widths on x. Skill 2 is chosen only when click_data is still -1, so
		// skill 1 takes priority.
		if(status==2||status==1||status==0)
		{
			if(skill1_time2==0)		// 딜레이가 0이면
			{
				GObject enemy= mRenderer.objectController.findTargetNearest(this);
				if(enemy!=null)
				{
					float dist=mRenderer.objectController.getDistanceX(this, enemy);
					if(dist<mRenderer.mTileWidth*6)
					{
						if(enemy.x>x)
							dir=1;
						else
							dir=-1;
						
						click_data=0;
						// 스킬1 시전 
					}
				}
			}

			if(click_data==-1&&skill2_time2==0)		// 딜레이가 0이면
			{
				click_data=1;		// 일반 스킬2 시전 
			}
		}
	}
	
	public void drawSkill(float mat[], Drawer drawer, int target_x, int target_y)
	{
		int idx;
		if(status_skill==1)
		{	
			// With a cool time of 600: above 570 it shows frame 27, from 566 to 570 frame 28, and
			// below that it alternates frames 36 and 38 every 6 ticks.
			if(skill1_time>skill1_cool_time-30)
			{
				drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, 27+base_idx_in_bitmap, draw_scale_type, 0);
			}
			else if(skill1_time>skill1_cool_time-35)
			{
				drawer.drawBitmapF(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, 28+base_idx_in_bitmap, draw_scale_type, 0);
			}
			else
			{
				idx= (skill1_time/6)%2;
				drawer.drawBitmapF(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, 36+idx*2+base_idx_in_bitmap, draw_scale_type, 0);
			}
		}
		else if(status_skill==2)
		{
			// Above 675 it shows frame 26, from 631 to 675 it alternates frames 24 and 25, and
			// below that it reuses the drawNormal idle cycle.
			if(skill2_time>skill2_cool_time-45)
			{
				drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, 26+base_idx_in_bitmap, draw_scale_type, 0);
			}
			else if(skill2_time>skill2_cool_time-90)
			{
				idx= (skill2_time/6)%2;
				drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, 24+idx+base_idx_in_bitmap, draw_scale_type, 0);
			}
			else
			{
				idx=(ani/8)%6;
				if(idx==4)
					idx=2;
				else if(idx==5)
					idx=1;
				drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, idx+base_idx_in_bitmap, draw_scale_type, 0);
			}
		}
	}
	public boolean doSkill()
	{

		if(status_skill==1)
		{
			// At 565, missile type 8 spawns 90 unit widths ahead in the facing direction. The
			// DragonFire cast throws ClassCastException unless the factory returns that class for
			// type 8.
			if(skill1_time==skill1_cool_time-35)
			{
				SoundManager.sound(81, 3);
				GMissile m=MissileFactory.addMissile(8, x+90*mRenderer.mUnitWidth*dir, y, z+radius-17*mRenderer.mUnitWidth, 10, 0, this);
				m.bitmap_idx=bitmap_idx;
				((DragonFire)m).stun_time_ani=180;
			}
		}
		else if(status_skill==2)
		{
			if(skill2_time==skill2_cool_time-60)
			{
				SoundManager.sound(80, 3);
			}
			// At 630, the area hit applies damage type 2 to every unit returned for this row
			// except the caster itself.
			if(skill2_time==skill2_cool_time-90)
			{
				EffectFactory.addEff(63, x, y, 37*mRenderer.mUnitWidth, 1, this).bitmap_idx=bitmap_idx;		// 이펙트 추가 
				
				int dmg_type;

				for(GObject enemy:mRenderer.objectController.getAllTargetEnemy(y, -1, team))
				{
					if(enemy==this)
						continue;
					dmg_type=DmgCalculator.giveDamage(this, enemy, 2, 0, 0, 0, 0);

					if(dmg_type==1)
					{
						// Result 1 stuns the target: non-zero teams are pushed opposite their own
						// facing for 60, and team 0 is stunned along the caster's direction for
						// 120. Buff 17 is added for any result except 2.
						if(enemy.team!=0)				// AI
						{
							StunManager.setStun(this, enemy, 12, 0, 0, -enemy.dir, 60);
						}
						else
						{
							StunManager.setStun(this, enemy, 2, 0, 0, dir, 120);
						}
					}

					if(dmg_type!=2)
						BuffFactory.addBuff(enemy, 17, 240, 0, 1);
				}
				
				// Heals 20% of the real maximum and clamps it: with a maximum of 25000, health
				// 22000 becomes 25000, not 27000. Positive health also clears will_die.
				if(health<getRealHealthMax())		 
				{
					health+=getRealHealthMax()*20/100;
					if(health>getRealHealthMax())
						health=getRealHealthMax();
					if(health>0 && will_die)
						will_die=false;
				}
				
				SoundManager.sound(291, 4);
				GObjEffFactory.addGObjEffect(this, 2, dir, 0, 0);
			}
		}
		
		return true;
	}
	
	public boolean statusChange()
	{
		// The parent update runs first, so the status check sees this frame's status. Status 1
		// plays a sound once every 15 ticks.
		boolean ret=super.statusChange();
		
		if(status==1)
		{
			if(ani%15==7)
				SoundManager.sound(5, 1);
			
		}
		
		return ret;
	}
	
	public void init()
	{
		super.init();
		// Set after super.init so the parent's reset does not overwrite it.
		ddy=-30;
	}
}
