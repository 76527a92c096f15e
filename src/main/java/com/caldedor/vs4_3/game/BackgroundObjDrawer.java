/*
 * Draws decorative background objects, most of them only on map tile 9. On that map a looping
 * sprite plays near the right edge, and up to six short-lived items drift right and down, each
 * with its own fade. A single wandering object may also spawn at one horizontal edge. moveObjs
 * catches it up on elapsed frames, and realDrawObjs draws it until it leaves the range, which lets
 * a new one spawn.
 */
package com.caldedor.vs4_3.game;

import android.graphics.RectF;

import com.caldedor.vs4_3.utils.RandomMaker;

public class BackgroundObjDrawer {

	
	/**
	 * maked marks a live wandering object; prev_progress is the frame it last moved up to.
	 */
	static boolean maked = false;
	static int obj_idx = 0;
	static float obj_x, obj_y, obj_ani = 0, obj_px = 0;
	static int obj_draw_type = 0, obj_r = 0, prev_progress = 0;
	static int make_possible = 0;
	
	/**
	 * Six parallel slots for the falling items, where type 0 means the slot is free.
	 */
	static int[] fallings_type = {0, 0, 0, 0, 0, 0};
	static float[] fallings_x = {0, 0, 0, 0, 0, 0};
	static float[] fallings_y = {0, 0, 0, 0, 0, 0};
	static int[] fallings_ani = {0, 0, 0, 0, 0, 0};
	static int[] fallings_spd = {0, 0, 0, 0, 0, 0};
	
	static RectF r = new RectF();
	
	public static void init() {
		maked = false;
		// Starting far off-screen makes drawObjs see no object and clear maked.
		obj_x = -9999;
	}
	
	public static void drawObjs(Drawer d, float[] mMVPMatrix) {
		
		// The object spawns at one of these bounds, four tiles past sx or ex, and heads toward the
		// other.
		float tx_r = d.mRenderer.sx - d.mRenderer.mTileWidth*4;
		float tx_r2 = d.mRenderer.ex + d.mRenderer.mTileWidth *4;
		
		if (d.mRenderer.map.tile == 9) {
			// Checked once per 60 frames, with a 1-in-10 chance of spawning.
			if (maked == false && d.mRenderer.progress%60 == 30) {
				make_possible = 10; obj_idx = 39; obj_draw_type = 1; obj_r = 20;
				
				if (RandomMaker.getRdUI().nextInt(make_possible) == 0) {
					maked = true;
					prev_progress = d.mRenderer.progress;
					int lv_dd = RandomMaker.getRdUI().nextInt(2);
					if (lv_dd == 0) {
						obj_px = 1;
						obj_x = tx_r;	
					}  else {
						obj_px = -1;
						obj_x = tx_r2;	
					}
					obj_y = Math.abs(d.mRenderer.viewR.height()) - d.mRenderer.mTileWidth *2 ;
					obj_ani = 0; 
				}
			} 
			// 오브젝트 다르게 그리기
			r.left = d.mRenderer.ex - d.mRenderer.mTileWidth*0.4f;
			r.top = d.mRenderer.mScreenHeight - d.mRenderer.mTileWidth*1.4f;
			r.right = r.left + d.mRenderer.mUnitWidth*40;
			r.bottom = r.top - d.mRenderer.mUnitWidth*40;
			
			// Cycles through sprites 50 to 61, advancing one every 6 frames.
			int idxs = (d.mRenderer.progress/6) % 12;
			d.drawBitmap(r, 1, mMVPMatrix, RiGraphicTools.sp_Image, BackgroundDrawer.BACK_BITMAP,
					50+idxs, 1, 0, true, false); 
			
			int zz = 0;
			boolean created = false;
			// Every 30th frame, each free slot has a 3-in-10 chance to fill, and the draw of 0 to
			// 2 becomes type 1 to 3.
			if (d.mRenderer.progress%30 == 0 ) created = true;
			for (int i = 0; i < fallings_type.length;i++) {
				if (created == true && fallings_type[i] == 0) {
					zz = RandomMaker.getRdUI().nextInt(10);
					if (zz < 3) {
						fallings_type[i] = zz+1;
						fallings_ani[i] = 0;
						zz = (int) (d.mRenderer.ex - d.mRenderer.sx - d.mRenderer.mTileWidth*6);
						
						// The x offset is measured from tx_r0 and stays below the view width minus
						// six tiles.
						fallings_x[i] = RandomMaker.getRdUI().nextInt(zz);
						fallings_y[i] = RandomMaker.getRdUI().nextInt((int) (d.mRenderer.mTileWidth));
						fallings_spd[i] = RandomMaker.getRdUI().nextInt(5);
					}
				} else if (fallings_type[i] != 0) {
					float ty_r = d.mRenderer.mScreenHeight - d.mRenderer.mTileWidth*2;
					float tx_r0 = d.mRenderer.sx + d.mRenderer.mTileWidth *5;
					
					float radius = d.mRenderer.mUnitWidth*20;
					r.left = tx_r0 + fallings_x[i] - radius;
					r.right = tx_r0 + fallings_x[i] + radius;
					r.bottom = ty_r + fallings_y[i] - radius;
					r.top = ty_r + fallings_y[i] + radius;
					
					// sprite index and base speed per falling type
					int dds = 0; int ddspd = 5; int dcd = 1;
					// Type 1 alternates sprites 47 and 46 every 15 frames at speed 7. Type 2 uses
					// sprite 62 at speed 5 and type 3 uses sprite 63 at speed 2, each plus a
					// random 0 to 4.
					if (fallings_type[i] == 1) {
						int gg = fallings_ani[i]/15;
						int ddt = 0;
						if ((gg%2) == 0) ddt = 0;
						else ddt = -1;
						dds = 47 + ddt;
						ddspd = 7;
					} else if (fallings_type[i] == 2) {
						dds = 62;
					} else {
						dds = 63;
						ddspd = 2;
					}
					
					int dd2 = ddspd + fallings_spd[i];
					int dk = 1;
					zz = fallings_ani[i];
					// fade in over the first 15 frames, fade out after frame 104
					if (zz < 15) dk = 15-zz;
					if (zz > 104) zz-=104;
					else zz = dk;
					
					d.drawBitmap(r, zz, mMVPMatrix, RiGraphicTools.sp_Image, BackgroundDrawer.BACK_BITMAP,
							dds, dcd, 0, true, false);  
					fallings_x[i] += dd2*(0.32f);
					fallings_y[i] -= dd2*(0.15f);
					fallings_ani[i]++;
					
					// The slot is freed at age 120 or once the item is fully past ex.
					if (fallings_ani[i] == 120) {
						fallings_type[i] = 0;
					} else if (tx_r0 + fallings_x[i] > d.mRenderer.ex + radius) {
						fallings_type[i] = 0; 
					}
				}
			}
		}
	
		// This check runs on any map, and going out of range clears maked so a new object can
		// spawn.
		if (obj_x < tx_r || obj_x > tx_r2) {
			maked = false;
		} else {
			// 여기서 오브젝트 이동
			moveObjs(d);
			realDrawObjs(d, mMVPMatrix);
		}
 
	}
	
	public static void moveObjs(Drawer d) {
		// Replays every frame since prev_progress, so progress 100 with prev 97 runs three steps.
		// Each step moves x one unit in the obj_px direction and bobs y by sin(ani*10°)*unit/2.
		// The sprite flips between 39 and 38 every 4 steps.
		int diffpro = (int) (d.mRenderer.progress - prev_progress);
		for (int i = 0; i < diffpro; i++) { 
			if (d.mRenderer.map.tile == 9) {
				obj_x += obj_px * d.mRenderer.mUnitWidth;
				obj_ani++;
				obj_y += (Math.sin(Math.toRadians(obj_ani*10)) * d.mRenderer.mUnitWidth/2);
				if (((int)(obj_ani/4))%2 == 0) {
					obj_idx = 39;
				} else {
					obj_idx = 38;
				}
			}
		}
		
		// This is updated even off tile 9, where the object does not move.
		prev_progress = d.mRenderer.progress;
	}
	
	
	public static void realDrawObjs(Drawer d, float[] mMVPMatrix) {
		// Draws a square whose half side is obj_r units, which is 20 once the object has spawned.
		float radius = d.mRenderer.mUnitWidth*obj_r;
		r.left = obj_x - radius;
		r.right = obj_x + radius;
		r.top = obj_y + radius;
		r.bottom = obj_y - radius;

        int idxs = 1;
 
        d.drawBitmap(r, idxs, mMVPMatrix, RiGraphicTools.sp_Image, BackgroundDrawer.BACK_BITMAP,
          obj_idx, obj_draw_type, 0, true, false);
 
	}
}
