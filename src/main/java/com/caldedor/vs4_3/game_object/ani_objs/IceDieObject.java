/*
 * Breaks the owner into six ice shards that fly up, fall under a growing pull, bounce with falling
 * force, and draws each one as a spinning sprite. The constructor seeds each shard's direction,
 * force, size, spin and sprite type at random. moveByAni steps every shard once per call, and
 * drawByAni rebuilds rect2 around each shard in turn. The per-shard arrays are parallel and always
 * indexed together.
 */
package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.utils.RandomMaker;

public class IceDieObject extends AniObject {
	float[] piece_x = new float[6];
	float[] piece_z = new float[6];
	/**
	 * Unit direction of each shard from an angle of 70 to 110 degrees, so shards leave mostly
	 * upward with a small sideways part.
	 */
	float[] piece_px = new float[6];
	float[] piece_pz = new float[6];
	float[] piece_f = new float[6];
	float[] piece_size = new float[6];
	int[] piece_type = new int[6];	//type 0 or 1
	
	int[] piece_angle = new int[6];
	int[] piece_angle_spd = new int[6];
	
	float[] gravity = new float[6];
	/**
	 * Base half-size of a shard sprite, ten unit widths, scaled per shard by piece_size.
	 */
	float radius; 
	
	public IceDieObject(GObject _obj) {
		size = 130;
		obj = (GAniObject) _obj;
		radius = _obj.mRenderer.mUnitWidth * 10;
		for(int i=0; i<piece_x.length; i++){
			float agn = RandomMaker.getRdUI().nextInt(41) + 70;	//70도 ~ 110도 사이
			//값 구하자
			piece_f[i] = RandomMaker.getRdUI().nextInt(101) + 100;	//100% ~ 200% (for test)
			piece_f[i] /= 100.0f;
			piece_px[i] = (float)Math.cos((float)Math.toRadians(agn));
			piece_pz[i] = (float)Math.sin((float)Math.toRadians(agn));
			//그리고 시작
			piece_x[i] = _obj.x; 
			// Each shard starts at the owner's x and one owner radius above its z.
			piece_z[i] = _obj.z + _obj.radius;
			piece_angle[i] = RandomMaker.getRdUI().nextInt(360);
			piece_angle_spd[i] = RandomMaker.getRdUI().nextInt(20);	//20개
			
			
			//얼음 50~100%
			piece_size[i] = (RandomMaker.getRdUI().nextInt(5) + 4) / 8.0f;
			piece_type[i] = RandomMaker.getRdUI().nextInt(2); 
		}
	}		
	
	//ani 값대로 이동시킨다.
	public void moveByAni(){
		
		for(int i=0; i<piece_x.length; i++){
			// Launch speed minus a pull that grows each frame, because gravity is incremented
			// before use; with pz 1, force 1 and unit width 1 the first step is 2 - 0.2 = 1.8.
			float nz = piece_pz[i] * piece_f[i] * obj.mRenderer.mUnitWidth * 2.0f - (gravity[i] += 1) / 15.0f * obj.mRenderer.mUnitWidth * 3.0f;	//중력2
			// Caps the fall speed at 3 unit widths per frame.
			if(nz < -obj.mRenderer.mUnitWidth * 3.0f) nz = -obj.mRenderer.mUnitWidth * 3.0f;
			piece_x[i] += piece_px[i] * piece_f[i] * obj.mRenderer.mUnitWidth * 2.0f; 
			piece_z[i] += nz;
			if(piece_x[i] > obj.mRenderer.ex) piece_x[i] = obj.mRenderer.ex;
			if(piece_x[i] < obj.mRenderer.sx) piece_x[i] = obj.mRenderer.sx;
			
			if(piece_f[i] > 0) piece_f[i] -= 0.015f;
			
			// On reaching the ground a shard stops at z 0, halves its force and restarts its
			// gravity, so each bounce is lower; spin advances only in the air.
			if(piece_z[i] < 0) {
				piece_z[i] = 0;
				piece_f[i] /= 2.0f;
				gravity[i] = 0;
			} else {
				piece_angle[i] += piece_angle_spd[i];
			}
		}
	}
	
	
	//매트릭스 값대로 그린다.
	public void drawByAni(final float[] matrix, Drawer _d){
		
		if(obj.drawByStunParent) return;
		
		for(int i=0; i<piece_x.length; i++){
			obj.rect2.left = piece_x[i] - radius * piece_size[i];
			obj.rect2.right = piece_x[i] + radius * piece_size[i];
			// top takes the larger value, so rect2 is built with y growing upward.
			obj.rect2.top = obj.y + piece_z[i] + radius * piece_size[i];
			obj.rect2.bottom = obj.y + piece_z[i] - radius * piece_size[i];
			
			// Bitmap 0, slot 106 or 107 by shard type, color 1 and scale type 2, rotated by the
			// shard's angle.
			_d.drawBitmap(obj.rect2, 1, matrix, RiGraphicTools.sp_Image, 0, 106 + piece_type[i], 2, piece_angle[i]);
		}
	}
}
