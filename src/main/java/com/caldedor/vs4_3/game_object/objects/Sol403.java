/*
 * Defines a ranged unit that uses Sol402's sheet at cell 32 and fires a missile in doShoot. Its
 * skill mirrors Sol402's: doSkill lazily builds and updates the fbf UV buffer through upReady, and
 * drawSkill draws a partial sprite with it while ani is at most 120, so doSkill must run first.
 * drawSkill takes its easing from Sol210.bezier.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol403 extends GAniObject{
	public Sol403()
	{
		bitmap_idx = Sol402.BITMAP_IDX_S_402;
		base_idx_in_bitmap = 32;
		draw_scale_type = 1;
		
		radius = 1;
		is_attack_shoot = true;
		ch_x_radius = 0.5f;
		
		atk_range = 6.0f;
		spd = 32;
		atk = 28;
		
		def = 50;
		
		health_max = 190;
		attack_end_ani = 20*5;
		attack_time_ani = 20*3;
		
		health = health_max;
		give_exp = 8;
				
		stun_down_at_idx = 8*2;
		

		snd_win_time_period = 300;
		snd_win = 49;
		snd_win_vol = 2;
		snd_atk = 76;
		snd_atk_vol = 1;
		
		snd_die = 50;
		snd_die_vol = 2;
		
		skill1_cool_time = 20*30;
		skill1_end_time = 20*7+10;
		skill1_init_time = 20*0;
		can_skill1 = false;
	}
	
	@Override
	public void doShoot()
	{
		super.doShoot();
		// Spawns missile type 2 twelve units (16-4) ahead of x along dir, at the same y, and at z
		// plus radius minus one unit width. super.doShoot runs first.
		MissileFactory.addMissile(
				2,
				x+mRenderer.mUnitWidth*(16-4)*dir, y, z+radius-mRenderer.mUnitWidth,
				1, 0, this);
	}

	@Override
	public void drawAttack(float[] matrix_projectionAndView, Drawer drawer) {
		// Steps from cell 8 to cell 9 at ani 30, then to cell 10 at ani 60, which is the
		// attack_time_ani value.
		if(ani >= 60)
		{
			drawer.drawBitmap(rect2, alpha4, matrix_projectionAndView,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+8+2, draw_scale_type, 0);
		}
		else if(ani >= 30)
		{
			drawer.drawBitmap(rect2, alpha4, matrix_projectionAndView,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+8+1, draw_scale_type, 0);
		}
		else
		{
			drawer.drawBitmap(rect2, alpha4, matrix_projectionAndView,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+8, draw_scale_type, 0);
		}
	}

	@Override
	public void drawNormal(float[] m, Drawer drawer) {
		int FRAME = (ani/12)%6;
		
		if(FRAME == 4)
			FRAME = 2;
		if(FRAME == 5)
			FRAME = 1;
		
		drawer.drawBitmap(rect2, alpha4, m,
				RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+FRAME, draw_scale_type, 0);
	}
	
	@Override
	public void setClickDataForAI()
	{
		// Applies the same AI rule as Sol402: click_data is cleared in statuses 0 to 2 when
		// skill1_time is 0, and the skill is disabled in status 7.
		if(
				(status == 2 || 
				 status == 1 ||
				 status == 0
				) &&
				skill1_time == 0)
		{
			click_data = 0;
		}
		if(status == 7)
		{
			can_skill1 = false;
		}
	}
	
	@Override
	public void drawSkill(float[] m, Drawer drawer, int skill_range_gradiant_startX, int skill_range_gradiant_endX) {
		if(status_skill == 1)
		{
			if(ani > 120)
			{
				drawNormal(m, drawer);
			}
			else
			{
				// Progress t is (skill1_cool_time - skill1_time)/120; for example it is 0.25 when
				// skill1_time is 570.
				float size_percent = Sol210.bezier(((float)(skill1_cool_time-skill1_time)/(float)(120*1)), 0.0f, 0.25f, 0.75f, 1.0f);
				// reveal the sprite from the bottom up
				rect2.top += rect2.height() - (int)(rect2.height()*size_percent); 
				
				drawer.drawBitmapPart(rect2, 1, m,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, fbf, true, true);
			}
		}
	}
	
	@Override
	public boolean doSkill()
	{
		if(status_skill == 1)
		{
			can_skill1 = false;
			if(fbf == null)
			{
				upReady();
			}
			// For base 32 the row is 4, so V is 0.5 plus t times 0.125; t 0.5 gives 0.5625.
			fbf.put(1, (float)(base_idx_in_bitmap/8)*0.125f+(float)(skill1_cool_time-skill1_time)/(120*1)*0.125f);
			fbf.put(7+0, (float)(base_idx_in_bitmap/8)*0.125f+(float)(skill1_cool_time-skill1_time)/(120*1)*0.125f);
			fbf.position(0);
		}
		return true;
	}
	public FloatBuffer fbf;
	public void upReady()
	{
		// Cell 32 lies in column 0 and row 4 of an 8 by 8 grid. That gives U from 0 to 0.125, with
		// both V values at 0.5 until doSkill changes them.
		float d_startUV = (float)(base_idx_in_bitmap/8);
		d_startUV *= 0.125f;
		float d_LeftU = (float)(base_idx_in_bitmap%8)*0.125f;
		float d_TopV = d_startUV;
		float d_RightU = d_LeftU+0.125f;
		float d_BottomV = d_startUV;
		d_uvs64 = new float[] {
				d_LeftU, d_TopV,
				d_LeftU, d_BottomV,
				d_RightU, d_TopV,
				d_RightU, d_BottomV };
		
		// Allocates a direct, native-order buffer of 8 floats (32 bytes), rewound so reads start
		// at entry 0.
		ByteBuffer d_bb = ByteBuffer.allocateDirect(d_uvs64.length * 4);
		d_bb.order(ByteOrder.nativeOrder());
		fbf = d_bb.asFloatBuffer();
		fbf.put(d_uvs64);
		
		fbf.position(0);
	}
	public float[] d_uvs64;
}
