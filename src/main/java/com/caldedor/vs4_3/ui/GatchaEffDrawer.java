/*
 * Animates one burst of 30 small squares, advanced one frame per draw call by its owner. The
 * constructor sets a staggered start delay and a screen side. draw counts the delay down, then on
 * its first live frame plays a sound and places every square at one random point through
 * init_objs, then draws and moves the squares for ani_max frames. Type 1 squares are opaque and
 * start falling; type 2 squares are smaller, faster, and blink and fade. draw returns false once
 * the burst is over.
 */
package com.caldedor.vs4_3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

public class GatchaEffDrawer {
	public static final int GATCHA_EFF_DRAW_TYPE1 = 1;
	public static final int GATCHA_EFF_DRAW_TYPE2 = 2;
	int type;
	
	Context context;
	
	final int obj_cnt = 30;
	float [] obj_x = new float[obj_cnt];
	float [] obj_y = new float[obj_cnt];
	int [] obj_c = new int[obj_cnt];
	int [] obj_a = new int[obj_cnt];
	float [] obj_s = new float[obj_cnt];
	float [] obj_d = new float[obj_cnt];
	
	RectF rect = new RectF();
	Paint p = new Paint();
	
	float density = 1;

	
	public GatchaEffDrawer(int type, Context A_context, int i) {
		this.type = type;
		context = A_context;
		delay_plus = i * 6;
		// start_delay begins at 0, so each burst waits i*6 frames plus a random 0 to 14 frames and
		// drawers made together do not fire on the same frame.
		start_delay += delay_plus + RandomMaker.getRdUI().nextInt(15);
		
		density = context.getResources().getDisplayMetrics().density;
		// Even indexes burst left of center and odd ones right, so drawers made in sequence
		// alternate sides.
		if(i%2==0) {
			left = true;
		}
	}

	int blink_spd = 1;
	
	boolean left = false;
	
	int ani = 0;
	int ani_max = 60;
	
	int delay_plus;
	int start_delay;
	
	public boolean draw(Canvas canvas) {
		
		if(start_delay>0) {
			start_delay--;
			return true;
		}else {
		
			if(ani>=ani_max) {
				return false;
			}
			// Squares are placed here rather than in the constructor because the canvas size is
			// only known while drawing.
			if(ani==0) {
				SoundManager.sound(16, 3);
				init_objs(canvas.getWidth(), canvas.getHeight());
			}
			
		}
		float obj_rad = 2 * density;
		for (int o = 0; o < obj_cnt; o++) {
			if(type == GATCHA_EFF_DRAW_TYPE2) {
				int aa = ani_max/2;
				int ae_tmp = 0;
				float ae = 1;
				// Alpha holds at 1 for the first half and then falls; at ani 40 it is (30 - 10) /
				// 60 / 2, about 0.17, before the blink term adds up to 0.5 and the sum is clamped
				// to 0..1.
				if(ani>=ani_max/2) {
					ae_tmp = ani - ani_max/2;
					ae = (float)(aa - ae_tmp)/ani_max/2;
				}else {
					ae = 1;
				}
				ae += (float)Math.abs(Math.sin(Math.toRadians(ani*blink_spd)))/2.f;// 그리고 깜빡거림 주기.
				if(ae>1) ae = 1;
				if(ae<0) ae = 0;
				// obj_c is 0 to 15; integer division by 7 gives 1 only for 7 and 15, so only those
				// two colors get full brightness.
				if(obj_c[o]<8)
					p.setColor(Color.argb((int)(255*ae), 128+(obj_c[o]/7)*127, 128+(obj_c[o]/7)*127, 0));
				else if(obj_c[o]<16) {
					p.setColor(Color.argb((int)(255*ae), 128+((obj_c[o]-8)/7)*127, 128, 0));
				}
			}else {
				obj_rad = 3 * density;
				p.setColor(getFixedColor(obj_c[o]%8));
			}
			
			rect.left = obj_x[o]-obj_rad;
			rect.right = obj_x[o]+obj_rad;
			rect.top = obj_y[o]+obj_rad;
			rect.bottom = obj_y[o]-obj_rad;
			canvas.drawRect(rect, p);
			
			
		}
		
		for (int o = 0; o < obj_cnt; o++) {
			
			
			float rx = (float)Math.cos(obj_d[o]);
			float ry = (float)Math.sin(obj_d[o]);
			
			// Speed shrinks linearly to zero at the last frame; a square with speed 16 moves 8
			// pixels at ani 30.
			float spd = obj_s[o] * ((float)(ani_max - ani)/ani_max);
			if(type == GATCHA_EFF_DRAW_TYPE2) {
				spd *= 1.2f;
			}
			obj_x[o] += rx * spd;
			obj_y[o] += ry * spd;
			
			if(type == GATCHA_EFF_DRAW_TYPE1) {
				obj_a[o]++;
				// After 15 frames a type 1 square also sinks by (age - 15) / 5 whole pixels,
				// capped at 5, so at age 27 it drops 2 extra pixels per frame.
				if(obj_a[o]>15) {
					int alpha = obj_a[o]-15;
					float fall_step = alpha/5;
					if(fall_step>5) fall_step = 5;
					obj_y[o] += fall_step;
				}
			}
		}
		
		
		ani++;
		return true;
	}
	
	
	void init_objs(int A_width, int A_height) {
		
		
		// The offset from center is bounded by (A_width - 200) / 2 and applied toward the side
		// chosen in the constructor.
		int pl = RandomMaker.getRdUI().nextInt((A_width-200)/2);
		int x = A_width/2;
		if(left) {
			x -= pl;
		}else {
			x += pl;
		}
		int y = RandomMaker.getRdUI().nextInt(A_height - 200)+100;
		
		for (int o = 0; o < obj_cnt; o++) {
			obj_x[o] = x;
			obj_y[o] = y;
			// 라디안 각
			obj_d[o] = (float) Math.toRadians(RandomMaker.getRdUI().nextInt(360));
			
			obj_c[o] = RandomMaker.getRdUI().nextInt(16);
			
			obj_s[o] = RandomMaker.getRdUI().nextInt(16) + 1;
			
			obj_a[o] = 0;
			if(type==GATCHA_EFF_DRAW_TYPE1) {
				obj_y[o] += 50.0f;
			}
			
		}
		
		blink_spd = RandomMaker.getRdUI().nextInt(40)+1;
		
	}
	

	int getFixedColor(int C) {
		
		if(C==0) {
			return Color.argb(255, 255, 0, 0);
		}else if(C==1) {
			return Color.argb(255, 255, 127, 0);
		}else if(C==2) {
			return Color.argb(255, 255, 255, 0);
		}else if(C==3) {
			return Color.argb(255, 127, 255, 0);
		}else if(C==4) {
			return Color.argb(255, 0, 255, 0);
		}else if(C==5) {
			return Color.argb(255, 0, 255, 255);
		}else if(C==6) {
			return Color.argb(255, 0, 0, 255);
		}else {
			return Color.argb(255, 255, 0, 255);
		}
	}
	
}
