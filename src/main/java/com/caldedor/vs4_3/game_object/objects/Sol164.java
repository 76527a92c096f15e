/*
 * Defines a unit whose special move is a chained dash-and-slam skill, driven by skill1_time
 * counting down from skill1_cool_time. doSkill picks a target and spreads the distance over 60
 * ticks of movement. It hits what it touches in the last 30 of those ticks, then slams every
 * target enemy on its line, while drawSkill picks frames from the same timer. sk1_pattern sets how
 * many dashes chain per use, and attacked_objs stops a target being hit twice in one dash.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol164 extends GAniObject {
	static final int skill1_move_data[]= { 1,0,0,11,1,1,0,0,10,1,1,0,0,10,1,1,0,0,9,1,1,0,0,9,1,
			1,0,0,8,1,1,0,0,8,1,1,0,0,7,1,1,0,0,7,1,1,0,0,6,1,1,0,0,6,1,1,0,0,6,1,1,
			0,0,5,1,1,0,0,5,1,1,0,0,5,1,1,0,0,4,1,1,0,0,4,1,1,0,0,4,1,1,0,0,3,1,1,0,
			0,3,1,1,0,0,3,0,1,0,0,2,0,1,0,0,2,0,1,0,0,2,0,1,0,0,1,0,1,0,0,1,0,1,0,0,
			1,0,1,0,0,1,0,1,0,0,0,0,1,0,0,0,0,1,0,0,0,1,1,0,0,0,1,1,0,0,-1,1,1,0,0,
			-1,1,1,0,0,-1,1,1,0,0,-1,1,1,0,0,-2,1,1,0,0,-2,1,1,0,0,-2,1,1,0,0,-3,1,1,0,
			0,-3,1,1,0,0,-3,1,1,0,0,-4,1,1,0,0,-4,1,1,0,0,-4,1,1,0,0,-5,1,1,0,0,-5,1,1,
			0,0,-5,1,1,0,0,-6,1,1,0,0,-6,1,1,0,0,-6,0,1,0,0,-7,0,1,0,0,-7,0,1,0,0,-8,0,
			1,0,0,-8,0,1,0,0,-9,0,1,0,0,-9,0,1,0,0,-10,0,1,0,0,-10,0,1,0,0,-11,0,1,0,0,
			5,0,1,0,0,4,0,1,0,0,3,0,1,0,0,2,0,1,0,0,0,0,1,0,0,-2,0,1,0,0,-3,0,1,0,0,
			-4,0,1,0,0,-5,0,1,0,0,2,0,1,0,0,0,0,1,0,0,-2,0,1,0,0,1,0,1,0,0,-1,0 };
	/**
	 * sk1_px is the per-tick step toward the target and sk1_tgt_x the target x taken at the
	 * retarget step; both are set once per dash.
	 */
	float sk1_px,sk1_tgt_x;
	/**
	 * Dashes chained per skill use, picked by sk1_pattern_ani2: successive uses give 3, 1, 2, 3
	 * and 1 dashes, then the cycle repeats.
	 */
	int sk1_pattern[]={3,1,2,3,1};
	/**
	 * Dashes already done in the current use; reset at cool-1 and checked at cool-150.
	 */
	int sk1_pattern_ani=0;
	/**
	 * Counts finished uses and indexes sk1_pattern modulo its length; nothing here resets it.
	 */
	int sk1_pattern_ani2=0;
	
	/**
	 * Objects already hit in the current dash; cleared at the start of each use and before each
	 * chained dash.
	 */
	List<GObject> attacked_objs=new ArrayList<GObject>();
	
	public Sol164()
	{
		bitmap_idx=Sol160.BITMAP_IDX_S_160;	// 초기화
		base_idx_in_bitmap=32;
		draw_scale_type=1;

		radius=1.0f;ch_x_radius=0.5f;
		spd=30.0f;
		
		atk=120.0f;def=25;
		health_max=23000;
		attack_end_ani=32;
		attack_time_ani=16;		
		health=health_max;
		give_exp=500;

		stun_down_at_idx=16;
		
		skill1_cool_time=30*7;
		skill1_end_time=30*5;		
		skill1_init_time=30*12;
		can_skill1=true;
		
		snd_win=43;snd_win_vol=4;
		snd_hit=3;snd_hit_vol=2;
		snd_hit_fail=83;snd_hit_fail_vol=4;
		snd_die=40;snd_die_vol=3;
		
		energy_w=1.5f;
	}

	@Override
	public void drawAttack(float v[],Drawer mdrawer)
	{
		// Four 8-tick phases give frames 8 to 11; the last two are drawn 5 units forward in the
		// facing direction.
		int ani_num=ani/8%4;
		int ani_idx=8;
		if(ani_num==1) ani_idx=9;
		if(ani_num==2) { ani_idx=10;rect2.offset(dir*mRenderer.mUnitWidth*5,0); }
		if(ani_num==3) { ani_idx=11;rect2.offset(dir*mRenderer.mUnitWidth*5,0); }
		
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_idx,draw_scale_type,0);
	}
	@Override
	public void drawNormal(float v[],Drawer mdrawer)
	{
		// Six 12-tick phases give frames 0,1,2,3,2,1, a back-and-forth idle loop.
		int ani_num=ani/12%6;
		int ani_idx=ani_num;
		if(ani_idx==4) ani_idx=2;
		if(ani_idx==5) ani_idx=1;
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_idx,draw_scale_type,0);
	}
	@Override
	public boolean doSkill() {
		if(status_skill==1)
		{
			if(skill1_time==skill1_cool_time-1)
			{
				attacked_objs.clear();
				sk1_pattern_ani=0;
			}
			
			// Retarget step: team 1 aims at the user hero on its base line, other teams at the
			// object getStrongestAndFurthest returns. With no target, sk1_tgt_x is -1 and the step
			// is 0, so dir becomes -1 unless x is below -1.
			if(skill1_time==skill1_cool_time-60)
			{
				GObject tg=null;
				if(team==1)
					tg=mRenderer.objectController.getUserHero(base_line,true);
				else
					tg=mRenderer.objectController.getStrongestAndFurthest(this);
				
				if(tg!=null)
				{
					sk1_tgt_x=tg.x;
					// Distance spread over the 60 dash ticks: a target at 600 with self at 300
					// gives a step of 5, covering 300 over the window.
					sk1_px=(tg.x-x)/60.0f;				
				}else
				{
					sk1_tgt_x=-1;
					sk1_px=0;
				}
				if(sk1_tgt_x>x) dir=1;else dir=-1;
				active_move_data=skill1_move_data;
				active_move_data_idx=0;
			}
			// Dash window from cool-61 down to cool-120, 60 ticks, each asking moveToTx for one
			// step.
			if(skill1_time<skill1_cool_time-60&&skill1_time>=skill1_cool_time-120)
			{
				moveToTx(x+sk1_px,true,false);
			}

			// Slam at cool-120, which is 90 with the constructor's 210: shake, sound and effect,
			// then 4x damage to each enemy on the line not already hit this dash; a result of 1
			// stuns for 60 ticks with direction -t.dir.
			if(skill1_time==skill1_cool_time-120)
			{
				mRenderer.drawer.setJindong(30, 3);
				SoundManager.sound(5, 3);
				EffectFactory.addEff(20, x, y, -5*mRenderer.mUnitWidth, 1, this);
				

				List<GObject> tobjs=mRenderer.objectController.getAllTargetEnemy(y, 0,team);
				for(GObject t:tobjs)
				{
					if(t==this ) continue;
					if(attacked_objs.contains(t)) continue;

					int rst_d=DmgCalculator.giveDamage(this, t, 4.0f,0, 0, 31, 0);
					if(rst_d==1)
					{
						StunManager.setStun(this, t, 1, 0,0,-t.dir,60);
					}
				}			
			}
			// Contact hits in front of the body over the last 30 dash ticks, including the slam
			// tick. Result 1 stuns for 45 ticks and records the target, 3 only records it, and any
			// result but 4 counts toward atkSuccess.
			if(skill1_time<skill1_cool_time-90&&skill1_time>=skill1_cool_time-120)
			{
				List<GObject> tobjs=mRenderer.objectController.getAllInRange(x+ch_x_radius*0.6f*dir, ch_x_radius*1.2f, y+z+radius, radius, team);
				boolean flg=false;
				for(GObject t:tobjs)
				{
					if(attacked_objs.contains(t)) continue;

					int rst_d=DmgCalculator.giveDamage(this, t, 10.0f,0, dir, 31, 0);
					if(rst_d==1)
					{
						StunManager.setStun(this, t, 1, 0,0,dir,45);
						attacked_objs.add(t);
					}
					if(rst_d==3)
					{
						attacked_objs.add(t);
					}
					if(rst_d!=4) flg=true;
				}			
				if(flg)
				{
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(2, 2);
				}else
					DmgCalculator.atkFail(this);
			}
			if(skill1_time==skill1_cool_time-skill1_end_time)
			{
				// At cool-150 another dash is chained if sk1_pattern_ani+1 is below the pattern
				// entry. With an entry of 3, ani goes 0 to 1 to 2, and each time the timer is set
				// back to cool-59, just above the retarget step, so the cool-1 reset is skipped.
				// Otherwise the pattern index moves on for the next use.
				if(sk1_pattern_ani+1<sk1_pattern[sk1_pattern_ani2%sk1_pattern.length])
				{
					sk1_pattern_ani++;
					skill1_time=skill1_cool_time-59;
					attacked_objs.clear();
				}
				else
				{
					sk1_pattern_ani2++;
				}
			}
		}
		return true;
	}
	@Override
	public void drawSkill(float v[],Drawer mdrawer,int time,int skill_cool_time)
	{
		if(status_skill==1)
		{
			// Frame by skill timer: above cool-60, frames 12 and 13 alternate at fixed thresholds;
			// from cool-60 to cool-89, frame 14 during the dash; from cool-90 on, frame 15 drawn
			// 10 units higher.
			int ani_num=12;
			if(time>skill_cool_time-60)
			{
				if(time>skill_cool_time-12){
				}else if(time>skill_cool_time-25){
					ani_num=13;
				}else if(time>skill_cool_time-34){
				}else if(time>skill_cool_time-43){
					ani_num=13;
				}else if(time>skill_cool_time-48){
				}else if(time>skill_cool_time-54){
				}else if(time>skill_cool_time-57){
				}else{
					ani_num=13;
				}
			}else
			{
				if(time>skill_cool_time-90)
				{
					ani_num=14;
				}else
				{
					ani_num=15;
					rect2.offset(0,-mRenderer.mUnitWidth*10);
				}
			}
			mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+ani_num,draw_scale_type,0);
		}
	}
	
	@Override
	public void setClickDataForAI() {

		// 기본 기술 자동 사용
		if((status==2||status==1||status==0)&& skill1_time==0)
		{
			click_data=0;
		}
	}

	@Override
	public boolean isStunImmune(GObject atk_obj, int stun,
			int stun_for_z_move, int stun_at_idx2, int stun_down_at_idx2,
			int stun_time) {
		// Status 3 refuses every stun. Any other status refuses types 2 and 3, except status 8,
		// which refuses type 2 but accepts type 3; all other types are accepted outside status 3.
		if(status!=8)
		{
			if(stun==2||stun==3)
				return true;
		}
		if(status==3) return true;
		if(stun==2) return true;
		return false;
	}
	@Override
	public boolean statusChange() {
		boolean rst=super.statusChange(); 
		// Recomputed after each status change: 1 only in status 3 with the skill active, otherwise
		// 0.
		if(status==3&&status_skill==1)
		{
			gravity_opt=1;
		}else
			gravity_opt=0;
			
		return rst;
	}
}
