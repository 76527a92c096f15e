/*
 * A unit whose skill1 strikes an airborne target tied to its parent. setClickDataForAI stores the
 * target in sk1_target and sets click_data to 0. On its first skill tick doSkill moves onto that
 * target, then runs three dash strikes. Each tick of the skill can hit objects in range, but only
 * once between clears of sk3_attacked. drawShadow and statusChange switch the shadow settings and
 * gravity_opt while status is 3 and the skill is active.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Sol308 extends GAniObject {

	static public int BITMAP_IDX_S_308; 	// idx in sp_image
	
	/**
	 * Chosen by setClickDataForAI and read by doSkill; if it is null on the first skill tick, the
	 * strike is cut short.
	 */
	GObject sk1_target = null;
	/**
	 * Objects already hit since the last clear; it is cleared every 8 ticks during each dash so
	 * the same target can be hit again.
	 */
	public ArrayList<GObject> sk3_attacked = new ArrayList<GObject>();
	
	public Sol308() {
		bitmap_idx = BITMAP_IDX_S_308;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 6.f/6.f;
		ch_x_radius = 0.5f;
		
		spd = 60.f;
		atk = 30.f;
		def = 0.f;
		health_max = 400.f;
		attack_end_ani = 60;
		attack_time_ani = 30;
		
		health = health_max;
		give_exp = 5;
		stun_down_at_idx = 16;
		
		can_jump = false;
		
		snd_win = 47;
		snd_win_vol = 1;
		snd_atk_try_snd = 12;
		snd_atk_try_vol = 2;
		snd_die = 48;
		snd_die_vol = 3;
		snd_win_time = 0;
		snd_win_time_period = 5*60;
		
		can_skill1 = true;
		skill1_cool_time = 6*60;
		skill1_end_time = 97;
		skill1_init_time = 0;
	}

	@Override
	public void drawAttack(float[] mvpMatrix, Drawer drawer)
	{
		int i = ((ani/15)%4);
		if(i==1) i=8;
		if(i==2) i=9;
		if(i==3) i=10;
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
	}
	@Override
	public void drawNormal(float[] mvpMatrix, Drawer drawer)
	{
		int i = ((ani/12)%6);
		if(i==4) i=2;
		if(i==5) i=1;
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
	}
	@Override
	public void drawWin(float[] mvpMatrix, Drawer drawer)
	{
		int i = (ani/150)%2;
		if(i == 0)
		{
			drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0.0f);
		} else {
			drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0.0f);
		}
		
	}
	@Override
	public void drawMove(float[] mvpMatrix, Drawer drawer)
	{
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + 4 + ((ani/8)%4), draw_scale_type, 0.0f);
	}
	
	@Override
	public void drawSkill(float[] mvpMatrix, Drawer drawer, int type, int draw_level) 
	{
		int i = 9;
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
	}
	@Override
	public void setClickDataForAI()
	{
		if(status==2||status==1||status==0)
		{
			if(skill1_time == 0)
			{
				if(parent!=null && parent.type == 7)
				{
					// look for a target the parent has knocked high into the air
					for(GObject obj : mRenderer.objectController.objs)
					{
						// All five checks must hold and the first match wins; the height test
						// needs z above two tile widths.
						if(obj.status==5
							&&obj.status_stun == 5
							&&obj.stun_parent!=null
							&&obj.stun_parent == parent
							&&obj.z > mRenderer.mTileWidth*2)
						{
							sk1_target = obj;
							click_data = 0;
							break;
						}
					}
				}
			}
		}
	}
	@Override
	public boolean doSkill()
	{
		if(status_skill==1)
		{
			
			if(skill1_time==skill1_cool_time - 1)
			{
				// With no target the timer jumps to skill1_cool_time - skill1_end_time, 360 - 97 =
				// 263, which is past the dash starts at 359, 327 and 295.
				if(sk1_target == null) skill1_time=skill1_cool_time-skill1_end_time;
				else {
					x = sk1_target.x;
					z = sk1_target.z;
					SoundManager.sound(47, 4);
					drop = false;
				}
			}
			if(skill1_time==skill1_cool_time - 70)
			{
				SoundManager.sound(230, 5);
			}
			
			// Starts a dash at 359, 327 and 295 using HeroBW's move data with speed factors 3.3, 4
			// and 3, restarting the move index each time.
			if(	skill1_time==skill1_cool_time - 1 ||
				skill1_time==skill1_cool_time - 1 -32||
				skill1_time==skill1_cool_time - 1 -32* 2)
			{
				if(skill1_time==skill1_cool_time - 1 ) active_move_data_f = 3.3f;
				if(skill1_time==skill1_cool_time - 1 -32) active_move_data_f = 4f;
				if(skill1_time==skill1_cool_time - 1 -32*2) active_move_data_f = 3.f;
				
				this.active_move_data = HeroBW.skill3_move_data;
				active_move_data_idx = 0;
				sk3_attacked.clear();
			}
			// This block and the next two clear the hit list 8, 16 and 24 ticks into each 32-tick
			// dash, for example at 351, 343 and 335 for the first.
			if(	skill1_time==skill1_cool_time - 1 - 8 ||
				skill1_time==skill1_cool_time - 1 -32- 8||
				skill1_time==skill1_cool_time - 1 -32* 2- 8)
			{
				sk3_attacked.clear();
			}
			if(	skill1_time==skill1_cool_time - 1 - 16 ||
				skill1_time==skill1_cool_time - 1 -32- 16||
				skill1_time==skill1_cool_time - 1 -32* 2- 16)
			{
				sk3_attacked.clear();
			}
			if(	skill1_time==skill1_cool_time - 1 - 24 ||
				skill1_time==skill1_cool_time - 1 -32- 24||
				skill1_time==skill1_cool_time - 1 -32* 2- 24)
			{
				sk3_attacked.clear();
			}
			
			// Runs every tick from the first skill tick on, querying objects within 1.2 radius of
			// the unit's current position for this team.
			if(skill1_time <= skill1_cool_time - 1)
			{
				ArrayList<GObject> objs = mRenderer.objectController.getAllInRange(
						x, ch_x_radius, y+z+radius, radius*1.2f, this.team);
				for(GObject obj: objs)
				{
					if(sk3_attacked.contains(obj))continue;
					else 
					{
						// Double damage. Result 1 also stuns for 60 ticks, and result 4 leaves the
						// object off the list so it can be tried again on the next tick.
						int ii = DmgCalculator.giveDamage(this, obj, 2.f, 0.f, dir, 1, 0);
						if(ii==1)
						{
							StunManager.setStun(this, obj, 1, 0, 0, dir, 60);
						}
						
						if(ii!=4)
							sk3_attacked.add(obj);
					}
				}
			}
		}
		return true;
	}
	
	@Override
	public int drawShadow()
	{
		// While the skill runs it returns 20007 with shadow_ani_max 6 and frequency 1; otherwise
		// it restores 45 and 6 and returns -1.
		if(status==3&&status_skill==1&&skill1_time <= skill1_cool_time - 1)
		{
			shadow_ani_max = 6;
			shadow_frequency = 1;
			return 20007;
		}
		shadow_ani_max = 45;
		shadow_frequency = 6;
		return -1;
	}
	@Override
	public boolean statusChange()
	{
		boolean froze_change = super.statusChange();
		
		if(status==3&&status_skill==1)
		{
			// gravity_opt is recomputed on every status change, so it returns to 0 as soon as
			// status 3 or the skill ends.
			gravity_opt = 1;
		} else {
			gravity_opt = 0;
		}
		
		return froze_change;
	}
}
