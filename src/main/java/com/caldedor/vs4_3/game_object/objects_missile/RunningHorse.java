/*
 * A visual that runs sideways 15 units per frame in dir, using the owner's bitmap and the owner's
 * size. It never attacks. It is removed after 120 frames or once it is more than two tiles past
 * either screen edge.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class RunningHorse extends GMissile {
	
	public RunningHorse(){
		life = 120;	
	}
	
	@Override
	public void init()
	{
		super.init();
		bitmap_idx = parent.bitmap_idx;
	}
	
	@Override
	public boolean move()
	{
		// Life is decremented before the check, so a fresh instance lasts exactly 120 frames.
		--life;
		x += 15*dir;
		if(life==0) return true;
		//스크린 밖으로 타일 2칸 이상 나가면 삭제
		if(x < mRenderer.sx - (mRenderer.mTileWidth *2) ||
			x > mRenderer.ex + (mRenderer.mTileWidth *2)) return true;
		
		return false;
	}
	
	
	@Override
	public void attack()
	{
	}
	
	//주인 크기 기준으로 그린다.
	@Override
	public void draw(float[] v ,
			Drawer drawer)
	{
		// Size comes from parent.radius, so parent must not be null while drawing.
		rect.left = x-parent.radius;
		rect.right = x+parent.radius;
		
		if(dir==-1){
			//좌우 반전.
			float temp = rect.left;
			rect.left = rect.right;
			rect.right = temp;
		}
		
		rect.top = y+z+parent.radius;
		rect.bottom = y+z-parent.radius;

		//프레임 선정.
		int frame_to_use = 28;
		// Cycles through frames 28 to 31, each shown for 6 frames. For example, life 119 gives
		// 19%4=3, so frame 31.
		int frame_idx = life/6%4;
		
		frame_to_use = frame_to_use + frame_idx;

		drawer.drawBitmap(
			rect,
			alpha ,
			v ,
			RiGraphicTools.sp_Image,
			bitmap_idx,
			frame_to_use,
			1 ,
			0);
	}
}
