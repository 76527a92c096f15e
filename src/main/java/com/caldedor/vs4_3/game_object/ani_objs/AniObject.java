/*
 * Plays one frame of a keyframe table for its owning GAniObject: moveByAni shifts the owner along
 * x by a step taken from mov_data, and drawByAni offsets rect2 and draws one sprite described by
 * ani_data. Both methods index their table by obj.ani and clamp to the last record. Both scale
 * offsets by obj.radius / 30 and mirror them by obj.dir. Subclasses replace both methods and may
 * remap frames through getBitmapAtIdx.
 */
package com.caldedor.vs4_3.game_object.ani_objs;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects.HeroBW;

//이 클래스는 단순히 에니메이션만 시키는 객체
public class AniObject {
	/**
	 * Movement table in records of 5 ints; moveByAni reads only the first value of each record, as
	 * the x step.
	 */
	public int[] mov_data;
	/**
	 * Drawing table in records of 10 floats: x offset, y offset, frame value, angle and color sit
	 * in slots 0 to 4.
	 */
	public float[] ani_data;
	public int size = 0;
	public GAniObject obj;
	/**
	 * Added to every sprite index drawn here, shifting the chosen frame within the sheet.
	 */
	public int d_idx = 0;
	
	//ani 값대로 이동시킨다.
	public void moveByAni(){
		
		if(mov_data == null) return;
		
		int idx = obj.ani * 5; // 5개씩 끊어서
		
		// Past the end, the last record is reused, so an animation that runs over holds its final
		// step; length 20 and ani 6 give idx 30, clamped to 15.
		if(idx >= mov_data.length) idx = mov_data.length - 5;
		
		// Scaled by radius / 30 so a table written for radius 30 fits any size: radius 60, table
		// value 4 and dir -1 move x by -8.
		float dm = (obj.radius / 30.0f) * ((float)mov_data[idx]) * obj.dir;
		
		obj.moveToTx(obj.x + dm, false, false);
	}
	
	
	/**
	 * Maps a table value to a frame index; identity here, so subclasses can remap frames without
	 * changing drawByAni.
	 */
	public int getBitmapAtIdx(int i){
		return i;
	}
	
	//매트릭스 값대로 그린다.
	public void drawByAni(final float[] matrix, Drawer _d){
		
		if(obj.drawByStunParent) return;
		
		int idx = (int)(obj.ani * 10); // 10개씩 
		if(idx >= ani_data.length) idx = ani_data.length - 10;
		
		float dx = (obj.radius / 30.0f) * ani_data[idx] * obj.dir;
		float dy = (obj.radius / 30.0f) * ani_data[idx + 1];

		int bm_idx = getBitmapAtIdx((int)ani_data[idx + 2]);
		int angle = ((int)ani_data[idx + 3]) * obj.dir;
		int color = (int)ani_data[idx + 4];
		
		// A frame value of -1 means draw die_at_idx2 instead, except in status 6, where nothing is
		// drawn.
		if(bm_idx == -1) {
			if(obj.status == 6) return;
			bm_idx = obj.die_at_idx2;
		}
		
		//부모의 각도를 적용하지 않고 새로 만들어지는 개체야
		if(obj.not_angle_when_die){
			if(this instanceof DieAniObject){
				angle = 0;
			}
		}

		if(obj.alpha2 != 0){
			color = GAniObject.getSpecialColor(obj.alpha2, obj.ani);
		}
		
		//기본 색이면 alpha4 색으로 대체
		if(color == 1 && obj.alpha4 != 1) color = obj.alpha4;
		
		// rect2 is moved in place, and the special frames below move it a second time before
		// drawing.
		obj.rect2.offset(dx, dy);
		
		
		//HACK, OMG 하드코딩!!! 이게 뭔플 ㅜㅜ
		if(bm_idx == 2000){	
			obj.rect2.offset(- obj.dir * obj.mRenderer.mUnitWidth * 5.0f * obj.energy_w, 0);
			_d.drawBitmapF(obj.rect2, color, matrix, RiGraphicTools.sp_Image, obj.bitmap_idx, obj.base_idx_in_bitmap + 21 + d_idx, obj.draw_scale_type, angle);
		} else 
		if(bm_idx == 2001){
			obj.rect2.offset(- obj.dir * obj.mRenderer.mTileWidth * 1.25f, obj.mRenderer.mUnitWidth * -9);
			_d.drawBitmapF(obj.rect2, color, matrix, RiGraphicTools.sp_Image, obj.bitmap_idx, obj.base_idx_in_bitmap + 40 + d_idx, obj.draw_scale_type, angle);
		} else
		if(bm_idx == 2002){
			obj.rect2.offset(- obj.dir * obj.mRenderer.mTileWidth * 1.25f, obj.mRenderer.mUnitWidth * -9);
			_d.drawBitmapF(obj.rect2, color, matrix, RiGraphicTools.sp_Image, obj.bitmap_idx, obj.base_idx_in_bitmap + 42 + d_idx, obj.draw_scale_type, angle);
		}else 
		if(bm_idx == 2003){
			obj.rect2.offset(- obj.dir * obj.mRenderer.mTileWidth * 1.25f, obj.mRenderer.mUnitWidth * -9);
			_d.drawBitmapF(obj.rect2, color, matrix, RiGraphicTools.sp_Image, obj.bitmap_idx, obj.base_idx_in_bitmap + 44 + d_idx, obj.draw_scale_type, angle);
		}else 
		if(bm_idx == 2004){
			obj.rect2.offset(- obj.dir * obj.mRenderer.mTileWidth * 1.25f, obj.mRenderer.mUnitWidth * -9);
			_d.drawBitmapF(obj.rect2, color, matrix, RiGraphicTools.sp_Image, obj.bitmap_idx, obj.base_idx_in_bitmap + 46 + d_idx, obj.draw_scale_type, angle);
		} else{

			// Normal frames add the frame value and d_idx to base_idx_in_bitmap; in status 5 with
			// status_stun 1 or 12 and stun_opt 10 the sprite becomes slot 43 of HeroBW's sheet
			// instead.
			int buf_bitmap_idx = obj.bitmap_idx;
			int buf_idx = obj.base_idx_in_bitmap + bm_idx + d_idx;
			
			if(obj.status == 5){
				if((obj.status_stun == 1 || obj.status_stun == 12) && (obj.stun_opt == 10)){	//BW hero
					
					buf_bitmap_idx = HeroBW.BITMAP_IDX_H_BW;
					buf_idx = 43;
				}
			}
			
			_d.drawBitmap(obj.rect2, color, matrix, RiGraphicTools.sp_Image, buf_bitmap_idx, buf_idx, obj.draw_scale_type, angle);
		}
	}
}
