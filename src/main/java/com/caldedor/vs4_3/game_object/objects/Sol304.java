/*
 * A ground unit whose stats and sprites change once it is stunned or dies. setFallen, reached from
 * doWhenStun and doWhenDie, spawns missile type 11, halves speed and attack, zeroes defence and
 * moves every sprite index 32 frames further into the sheet. The draw methods pick frames from the
 * shared ani counter and the fallen flag. The AI hook requests skill1 by setting click_data to 0
 * when skill1_time is 0 and the same-line team query returns at least one object. doSkill then
 * gives those objects buff type 6 on one tick of each cast.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

import java.util.ArrayList;

public class Sol304 extends GAniObject {

	static public int BITMAP_IDX_S_304; 	// idx in sp_image
	/**
	 * Set only by setFallen and never reset, so the fallen change happens at most once per object.
	 */
	boolean fallen = false;
	
	public Sol304() {
		bitmap_idx = BITMAP_IDX_S_304;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 6.f/6.f;
		ch_x_radius = 0.5f;
		
		spd = 60.f;
		atk = 70.f;
		def = 30.f;
		health_max = 900.f;
		attack_end_ani = 60;
		attack_time_ani = 30;
		
		health = health_max;
		give_exp = 60;
		stun_down_at_idx = 16;

		snd_win = 43;
		snd_win_vol = 4;
		snd_hit = 7;
		snd_hit_vol = 2;
		snd_die = 40;
		snd_die_vol = 3;
		
		
		skill1_cool_time = 12*60;
		skill1_end_time = 60;
		skill1_init_time = 120;
		
		can_skill1 = true;
	}
	
	@Override
	public void doWhenStun() 
	{
		setFallen();
	}
	@Override
	public void doWhenDie() 
	{
		super.doWhenDie();
		setFallen();
	}
	
	// spawns the fallen-off missile once and switches to the weakened fallen sprites
	void setFallen()
	{
		// This guard keeps a stun followed by death from spawning a second missile.
		if(fallen) return;
		
		GMissile mis = MissileFactory.addMissile(
				11, 
				x+ddx, y+ddy, z+radius,
				0, 0, this);
		// The missile flies opposite to stun_dir; when stun_dir is 0 it falls back to the opposite
		// of the unit's own facing.
		mis.dir = -stun_dir;
		if(mis.dir==0) mis.dir=-this.dir;
		can_jump = false;
		fallen = true;
		spd = 30.f;
		atk = 35.f;
		def = 0.0f;
		base_idx_in_bitmap = 32;
	}

	@Override
	public void drawAttack(float[] mvpMatrix, Drawer drawer)
	{
		// Frame by ani: up to 30 it draws frame 24 (25 when fallen) anchored upward, 31 to 39
		// frame 8, and 40 onward frame 9. Side frames shift rect2 along dir by 3 unit widths, or
		// 10 when fallen; for example ani 45 with dir -1 draws frame 9 moved 3 widths left.
		int i = 8;
		if(!fallen)
		{
			if(ani <= 30 || ani >= 50)
			{
				if(ani < 50) i = 24;
				else i = 9;
			} else {
				if(ani >= 40) i = 9;
				else i = 8;
			}
			
			
			if(i==24)
				drawer.drawBitmapUp(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
			else{
				rect2.offset(dir*mRenderer.mUnitWidth*3, 0);
				drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
			}
		} else {
			if(ani <= 30 || ani >= 50)
			{
				if(ani < 50) i = 25;
				else i = 9;
			} else {
				if(ani >= 40) i = 9;
				else i = 8;
			}
			
			
			if(i==25)
				drawer.drawBitmapUp(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
			else{
				rect2.offset(dir*mRenderer.mUnitWidth*10, 0);
				drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap + i, draw_scale_type, 0.0f);
			}
		}
	}
	
	@Override
	public void drawWin(float[] mvpMatrix, Drawer drawer)
	{
		// Alternates every 12 ticks between frames 24 and 25, or 25 and 26 when fallen; ani 12
		// gives 24 + 1 = 25.
		if(!fallen) drawer.drawBitmapUp(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + 24 + ((ani/12)%2), draw_scale_type, 0.0f);
		else drawer.drawBitmapUp(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + 25 + ((ani/12)%2), draw_scale_type, 0.0f);
	}
	@Override
	public void drawMove(float[] mvpMatrix, Drawer drawer)
	{
		if(!fallen) drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
				bitmap_idx, base_idx_in_bitmap + 4 + ((ani/8)%4), draw_scale_type, 0.0f);
		else super.drawMove(mvpMatrix, drawer);
	}
	@Override
	public void drawNormal(float[] mvpMatrix, Drawer drawer)
	{
		// Maps 0..5 to 0,1,2,3,2,1 so the idle loop plays forward and back over 72 ticks; ani 60
		// gives 5, drawn as frame 1.
		int i = ((ani/12)%6);
		if(i==4) i=2;
		if(i==5) i=1;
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
				int i = 0;
				
				ArrayList<GObject> objs = mRenderer.objectController.getSameLineMyTeam(this);
				// Any object in the list is enough; an empty list leaves click_data untouched, so
				// no skill is requested.
				i = objs.size();

				
				if(i>0){
					click_data = 0;
				}
				
			}
		}
	}
	
	@Override
	public void drawSkill(float[] mvpMatrix, Drawer drawer, int type, int draw_level) 
	{
		if(status_skill == 1){
			// Frames alternate every 12 ticks for the first 30 ticks, then hold on the second one;
			// fallen adds 1, giving frames 25 and 26 from the fallen block.
			int i = (ani / 12)%2;
			if(ani > 30) i = 1;
			if(fallen) i+=1;
			drawer.drawBitmapUp(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap + 24 + i, draw_scale_type, 0.0f);
		}
	}
	@Override
	public boolean doSkill()
	{
		
		
		if(status_skill==1)
		{
			// Fires on a single tick: with skill1_cool_time 720 that is skill1_time 690.
			if(skill1_time==skill1_cool_time - 30)
			{
				ArrayList<GObject> objs = mRenderer.objectController.getSameLineMyTeam(this);
				
				for(GObject obj: objs)
				{
					// Objects with status 6 or marked will_die get no buff.
					if(obj.status!=6 && obj.will_die!=true)
						BuffFactory.addBuff(obj, 6, 0, 0, 1);
				}
			}
		}
		return true;
	}

}
