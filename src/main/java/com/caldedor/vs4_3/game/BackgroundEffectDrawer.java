/*
 * Runs a timed snow effect on the background through static state that all callers share.
 * setBackAni starts a 210-frame countdown, and move ticks it down once per frame, clearing the
 * effect type at zero. drawBackground lays one large bitmap over the view with a level that ramps
 * in and out. drawBackgroundPost spawns, moves and retires flakes held in a flat float pool.
 */
package com.caldedor.vs4_3.game;

import android.graphics.RectF;

import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.utils.RandomMaker;

public class BackgroundEffectDrawer {
	/**
	 * eff_type is 0 while no effect runs, and eff_time counts the frames left in the effect.
	 */
	public static int eff_type = 0, eff_time = 0;
	public static final int BACK_EFF_SNOW = 1;
	public static float[] snow_objs;

	public static void init() {
		eff_type = 0;
		eff_time = 0;
		
		snow_objs = new float[420]; // 7 floats per flake: ani, x, y, size, angle, spin, sway
	}

	public static void setBackAni(int dk) {
		if (dk == BACK_EFF_SNOW) {
			eff_type = BACK_EFF_SNOW;
			eff_time = 210;
		}
	}

	public static void move() {
 
		if (eff_time > 0) {
			eff_time--;
			if (eff_time == 0) {
				eff_type = 0;
			}
		}

	}
	
	static RectF r = new RectF();
	/**
	 * The normal background is drawn first only while eff_time is above 150 or below 30. dk falls
	 * from 16 to 2 as eff_time goes from 210 to 151 (180 gives 16 - 6.75, so 9). It stays 1 from
	 * 150 down to 30, then climbs back (15 gives 16 - 7 = 9).
	 */
	public static void drawBackground(Drawer d, float[] mMVPMatrix) {
		if (eff_type == BACK_EFF_SNOW) {
			int dk = 1;
			int w2 = 30;
			if (eff_time > w2*2 + 90 || eff_time < w2){
				BackgroundDrawer.drawNormal(d, mMVPMatrix);
				BackgroundDrawer.drawNormalPost(d, mMVPMatrix);
			}

			if (eff_time < w2) {
				dk = 16 - (int) ((float) eff_time / w2 * 15);
			} else if (eff_time > w2 + 120) {
				dk = (int) (16 - (float) (210 - eff_time - 3) / (w2*2) * 15);
			}

			// The cover reaches 20 units past each side of the view; the rect is shared with
			// drawBackgroundPost.
			r.left = d.mRenderer.viewR.left - d.mRenderer.mUnitWidth*20;
			r.right = d.mRenderer.viewR.right + d.mRenderer.mUnitWidth*20;
			r.top = d.mRenderer.viewR.top + d.mRenderer.mUnitWidth*20;
			r.bottom = d.mRenderer.viewR.bottom - d.mRenderer.mUnitWidth*20;

			d.drawBitmap(r, dk, mMVPMatrix, RiGraphicTools.sp_Image, 0,
					117, 2, 0, false, false);
		}
 
	}

	
	public static void initSnowObjsData() {
		for (int i = 0; i < snow_objs.length; i++) {
			snow_objs[i] = 0;
		}
	}

	public static void drawBackgroundPost(Drawer d, float[] mMVPMatrix) {
		if (eff_type == BACK_EFF_SNOW) {
			if (eff_time == 210) {
				initSnowObjsData();
			}
			int w2 = 30;
			// No flake spawns above 180 or at 30 and below. From 150 to 179 one spawns every 4th
			// frame, from 120 to 149 every 2nd, and below 120 every frame.
			if (eff_time > w2 && ( (eff_time < 150 && eff_time%2 == 0) || (eff_time < 180 && eff_time%4 == 0) || (eff_time<120)) ) {
				int a = -1;
				// Takes the first free slot of the 60; if all are busy, no flake spawns this
				// frame.
				for (int i = 0; i < snow_objs.length; i+=7) {
					if (snow_objs[i] == 0){
						a = i;
						break;
					}
				}
				if (a != -1) {
					snow_objs[a] = 1;
					// x and y are random offsets within the view's width and height. Size is 6 to
					// 15 units, heading is 270 to 349 degrees, spin is 1 to 4 and sway is 0 to 4.
					snow_objs[a+1] = RandomMaker.getRdUI().nextInt((int)(d.mRenderer.viewR.right - d.mRenderer.viewR.left)); 
					snow_objs[a+2] = RandomMaker.getRdUI().nextInt((int)(d.mRenderer.viewR.top - d.mRenderer.viewR.bottom)); 
					snow_objs[a+3] = RandomMaker.getRdUI().nextInt((int)(d.mRenderer.mUnitWidth*10)) + d.mRenderer.mUnitWidth*6; 
					snow_objs[a+4] = RandomMaker.getRdUI().nextInt(80) + 270; 
					snow_objs[a+5] = RandomMaker.getRdUI().nextInt(4) + 1;
					snow_objs[a+6] = RandomMaker.getRdUI().nextInt(5) + 0;
				}
			}
			
			
			
			int dk = 1;
			// Flakes use the same closing ramp as the cover, so both fade together.
			if (eff_time < w2) {
				dk = 16 - (int) ((float) eff_time / w2 * 15);
			}
			
			for (int i = 0; i < snow_objs.length; i+=7) {
				if (snow_objs[i] != 0 ){
					snow_objs[i]++;

					r.left = snow_objs[i+1] - snow_objs[i+3];
					r.right = snow_objs[i+1] + snow_objs[i+3];
					r.top = snow_objs[i+2] - snow_objs[i+3];
					r.bottom = snow_objs[i+2] + snow_objs[i+3];
					// Rotation is the frame counter times spin, so each flake turns by spin
					// degrees per frame.
					d.drawBitmap(r, dk, mMVPMatrix, RiGraphicTools.sp_Image, EffectFactory.ETC_BITMAP,
							108, 2, snow_objs[i]*snow_objs[i+5], false, false);
					// The heading wobbles by up to sway*10 degrees on a 60-frame sine cycle, and
					// speed is size/9 per frame. Headings of 270 to 349 point right and down, so a
					// flake leaves only past the right or bottom edge, which frees its slot.
					float dw = (float) (Math.sin(Math.toRadians(snow_objs[i]*6)) * (snow_objs[i+6]*10));
					float dx = (float) Math.cos(Math.toRadians(snow_objs[i+4]+dw)) * (snow_objs[i+3]) / 9;
					float dy = (float) Math.sin(Math.toRadians(snow_objs[i+4]+dw)) * (snow_objs[i+3]) / 9;

					snow_objs[i+1] += dx;
					snow_objs[i+2] += dy;

					if (snow_objs[i+1] > d.mRenderer.viewR.right) {
						snow_objs[i] = 0;
					} else if (snow_objs[i+2] < d.mRenderer.viewR.bottom) {
						snow_objs[i] = 0;
					} 
				}
			}

		}
		
	}
}
