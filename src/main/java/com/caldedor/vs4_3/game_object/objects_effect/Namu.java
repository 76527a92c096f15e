/*
 * Draws one of sprites 8 to 10 of the Sol314 bitmap at a random tilt between −45 and 45. Each draw
 * lowers z by the speed pz. pz grows 0.1 unit widths per frame up to gravity_max unit widths, and
 * z is clamped at 0. After 20 frames at rest, draw returns true.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.objects.Sol314;
import com.caldedor.vs4_3.utils.RandomMaker;

// 바닥까지 떨어진 뒤 잠시 머물다 사라지는 이펙트
public class Namu extends GEffect 
{
	int gravity_max = 3;
	
	float pz = 0;
	
	int trans_ani = 0;
	
	int r_idx = 0;
	
	public Namu()
	{
		bitmap_idx = Sol314.BITMAP_IDX_S_314;
		draw_scale_type = 2;
		
		r_idx = RandomMaker.getRdUI().nextInt(3);
		
		angle = RandomMaker.getRdUI().nextInt(90+1)-45;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		// A pz of 0 means the speed is unset, so this first frame rolls a start speed of 0 to 0.9
		// unit widths. On the ground pz is zeroed every frame, so it rerolls there, but the clamp
		// keeps z at 0.
		if (pz == 0) pz = RandomMaker.getRdUI().nextInt(10) * mRenderer.mUnitWidth * 0.1f;
		
		if (pz < mRenderer.mUnitWidth * gravity_max)
		{
			pz+= mRenderer.mUnitWidth * 0.1f;
			
			if (pz > mRenderer.mUnitWidth * gravity_max)
			{
				pz = mRenderer.mUnitWidth * gravity_max;
			}
		}
		z -= pz;
		
		if (z < 0)
		{
			z = 0;
			pz = 0;
		}
		
		boolean de_active = false;
		if (z == 0)
		{
			// Once z first reaches 0, trans_ani counts 20 resting frames and the 21st returns
			// true.
			if (trans_ani < 20)
			{
				trans_ani++;
			}
			else
			{
				de_active = true;
			}
		}
		
		setRect();
		
		drawer.drawBitmap(rect, alpha, m, RiGraphicTools.sp_Image, bitmap_idx, r_idx+8, 2, angle);
		
		return de_active;
	}
	
}
