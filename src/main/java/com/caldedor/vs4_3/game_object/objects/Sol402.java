/*
 * Defines a splash-attack melee unit whose skill redraws its sprite growing from the bottom up
 * while ani is at most 120. doSkill lazily builds a per-instance UV buffer (fbf, through upReady)
 * and updates it, and drawSkill passes that buffer to drawBitmapPart, so doSkill has to run before
 * drawSkill during the skill. setClickDataForAI adjusts the AI input from status, and the static
 * bezier helper eases the reveal. Sol403 reads this class's sheet index.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol402 extends GAniObject{
	/**
	 * Assigned outside this class. As a static int it reads 0 until then, and each constructor
	 * copies whatever it holds at that moment.
	 */
	public static int BITMAP_IDX_S_402;
	public Sol402()
	{
		bitmap_idx = BITMAP_IDX_S_402;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		
		radius = 1;
		ch_x_radius = 0.5f;
		
		spd = 35;
		atk = 32;
		
		def = 50;
		
		health_max = 230;
		attack_end_ani = 20*3;
		attack_time_ani = 20*1+10;
		
		health = health_max;
		give_exp = 9;
				
		stun_down_at_idx = 8*2;
		

		snd_win_time_period = 300;
		snd_win = 49;
		snd_win_vol = 2;
		
		snd_hit = 7;
		snd_hit_vol = 2;
		
		snd_die = 50;
		snd_die_vol = 2;
		
		// Cooldown of 600 ticks. The skill's progress below is measured as skill1_cool_time minus
		// skill1_time.
		skill1_cool_time = 20*30;
		skill1_end_time = 20*7+10;
		skill1_init_time = 20*0;
		can_skill1 = false;
		
		splash_attack = true;
	}
	
	@Override
	public void drawAttack(float[] matrix_projectionAndView, Drawer drawer) {
		int FRAME = 0;
		if(ani < (10*3))
		{
			FRAME = 8;
		}
		else if(ani >= (10*3) && ani < (10*3+1)+4)
		{
			rect2.offset(mRenderer.mUnitWidth*dir*(16-7), 0);
			FRAME = 9;
		}
		else if(ani >= (10*3+1)+4 && ani < (10*4))
		{
			rect2.offset(mRenderer.mUnitWidth*dir*(16-7), 0);
			FRAME = 10;
		}
		else
		{
			rect2.offset(mRenderer.mUnitWidth*dir*(16-7), 0);
			FRAME = 11;
		}
		
		drawer.drawBitmap(rect2, alpha4, matrix_projectionAndView,
				RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+FRAME, draw_scale_type, 0);
	}

	@Override
	public void drawWin(float[] m, Drawer drawer) {
		int FRAME = (ani/12)%2;
		
		if(FRAME == 1)
		{
			drawer.drawBitmapUp(rect2, alpha4, m,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+25, draw_scale_type, 0);
		}
		else
		{
			drawer.drawBitmap(rect2, alpha4, m,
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
		// Clears click_data only in statuses 0, 1 or 2, and only while skill1_time is 0. Status 7
		// disables the skill instead.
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
			// Once ani passes 120 the reveal is over and the ordinary idle frames are drawn.
			if(ani > 120)
			{
				drawNormal(m, drawer);
			}
			else
			{
				// Progress t is the ticks elapsed since the cooldown restarted, divided by 120.
				// With skill1_time 540, t is (600-540)/120 = 0.5, the eased value is 0.5, and half
				// the height shows.
				float size_percent = Sol402.bezier(((float)(skill1_cool_time-skill1_time)/(float)(120*1)), 0.0f, 0.25f, 0.75f, 1.0f);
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
			// Writes the row start V plus progress times one cell height (0.125) into entries 1
			// and 7. With base 0 and t 0.5 this is 0.0625. Absolute puts leave the position
			// unchanged.
			fbf.put(1, (float)(base_idx_in_bitmap/8)*0.125f+(float)(skill1_cool_time-skill1_time)/(120*1)*0.125f);
			fbf.put(7+0, (float)(base_idx_in_bitmap/8)*0.125f+(float)(skill1_cool_time-skill1_time)/(120*1)*0.125f);
			fbf.position(0);
		}
		return true;
	}
	public FloatBuffer fbf;
	/**
	 * Computes the cell's UV rectangle in an 8 by 8 grid, using column base%8 and row base/8, each
	 * cell 0.125 wide. Top and bottom V start equal, so the quad has no height until doSkill
	 * writes into it.
	 */
	public void upReady()
	{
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
		
		// Uses four bytes per float in a direct buffer with native byte order. The position is
		// rewound so reads start at the first entry.
		ByteBuffer d_bb = ByteBuffer.allocateDirect(d_uvs64.length * 4);
		d_bb.order(ByteOrder.nativeOrder());
		fbf = d_bb.asFloatBuffer();
		fbf.put(d_uvs64);
		
		fbf.position(0);
	}
	public float[] d_uvs64;
	

	// cubic Bezier curve evaluated at t
	public static final float bezier(float t, float p0, float p1, float p2, float p3)
	{
		float u = 1.0f - t;
		float u3 = 3.0f * u;
		// Evaluates the Bernstein form of the cubic, with 3u shared by the two middle terms. t is
		// not clamped, so inputs outside 0..1 extrapolate beyond p0 and p3.
		return u * u * u * p0 + u * u3 * t * p1 + u3 * t * t * p2 + t * t * t * p3;
	}
}
