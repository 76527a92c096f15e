/*
 * Draws an animated backdrop: a gray fill under a slowly cycling color tint, and 60 horizontal
 * bars that drift right and re-enter from the left. Star state is static, so all instances share
 * one field, created once on the first onDraw when the canvas size is known. Each onDraw advances
 * the color cycle and every star one step and reschedules itself every 16 ms. Touches are consumed
 * and only set haveToGoAniEnd.
 */
package com.caldedor.vs4_3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldedor.vs4_3.utils.RandomMaker;

public class MainBackView extends View {
	
	int framesPerSecond = 60;
	
	static final int cnt = 60;
	static boolean inited = false;
	static float [] stars_x = new float[cnt];
	static float [] stars_y = new float[cnt];
	static int [] stars_size = new int[cnt];
	static int [] stars_w = new int[cnt];
	static int [] stars_color = new int[cnt];
	static int [] stars_r = new int[cnt];
	static int [] stars_s = new int[cnt];
	static int [] stars_z = new int[cnt];
	
	Context _context;
	
	Paint p = new Paint();
	RectF r = new RectF();
	
	float density = 1;
	
	boolean haveToGoAniEnd = false;
	
	public MainBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		postInvalidate();
		
		p.setColor(Color.WHITE);
		
		_context = context;
		density = context.getResources().getDisplayMetrics().density;
	}
	
	void init_stars(Canvas c) {
		for (int star = 0; star < cnt; star++) {
			init_star(c, star, 0);
		}
	}
	int r_v = 0;
	int g_v = 0;
	int b_v = 0;
	
	/**
	 * A_jump 1 recycles a star: it keeps the new random y but moves x off the left edge, to -20 *
	 * density for size 4, so the bar slides in.
	 */
	void init_star(Canvas c, int n, int A_jump) {
		int sw = c.getWidth();
		int sh = c.getHeight();
		
		stars_x[n] = RandomMaker.getRdUI().nextInt(sw);
		stars_y[n] = RandomMaker.getRdUI().nextInt(sh);
		stars_r[n] = 0;
		stars_size[n] = 4;
		
		// color_z sets both color and depth: 0 to 3 are white with alpha 255 down to 102, 4 to 7
		// black with alpha 102 down to 25.
		int color_z = RandomMaker.getRdUI().nextInt(8);
		
		int st_basic = 255;
		int colorR_wh3 = Color.argb(255, st_basic, st_basic, st_basic);
		int colorR_wh2 = Color.argb(204, st_basic, st_basic, st_basic);
		int colorR_wh1 = Color.argb(153, st_basic, st_basic, st_basic);
		int colorR_wh0 = Color.argb(102, st_basic, st_basic, st_basic);
		int colorR_0 = Color.argb(102, 0, 0, 0);
		int colorR_1 = Color.argb(76, 0, 0, 0);
		int colorR_2 = Color.argb(51, 0, 0, 0);
		int colorR_3 = Color.argb(25, 0, 0, 0);
		
		if(color_z==0) {
			stars_color[n] = colorR_wh3;
		}else if(color_z==1) {
			stars_color[n] = colorR_wh2;
		}else if(color_z==2) {
			stars_color[n] = colorR_wh1;
		}else if(color_z==3) {
			stars_color[n] = colorR_wh0;
		}else if(color_z==4) {
			stars_color[n] = colorR_0;
		}else if(color_z==5) {
			stars_color[n] = colorR_1;
		}else if(color_z==6) {
			stars_color[n] = colorR_2;
		}else if(color_z==7) {
			stars_color[n] = colorR_3;
		}
		stars_z[n] = color_z;
		stars_s[n] = RandomMaker.getRdUI().nextInt(5) + 3;
		
		
		{
			// Of the 100 values of size_k, 50 give width factor 4, ten each give 2, 3, 5 and 6,
			// and five each give 7 and 9.
			int size_k = RandomMaker.getRdUI().nextInt(100);
			if(size_k<10){
				stars_w[n] = 2;
			}else if(size_k<20) {
				stars_w[n] = 3;
			}else if(size_k<70) {
				stars_w[n] = 4;
			}else if(size_k<80) {
				stars_w[n] = 5;
			}else if(size_k<90) {
				stars_w[n] = 6;
			}else if(size_k<95){
				stars_w[n] = 7;
			}else {
				stars_w[n] = 9;
			}
			// Speed is 3 to 7 plus the width factor, then the two brightest whites gain 2 or 1 and
			// the two faintest blacks lose 1 or 2; base 5, width 4 and color_z 0 give 11.
			stars_s[n] += stars_w[n];
			if(color_z==0) {
				stars_s[n] += 2;
			}else if(color_z==1) {
				stars_s[n] += 1;
			}else if(color_z==6) {
				stars_s[n] -= 1;
			}else if(color_z==7) {
				stars_s[n] -= 2;
			}
		}
		
	
		if(A_jump==1) {
			stars_x[n] = (int)(0-stars_size[n]*5*density);
		}
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(inited==false) {
			init_stars(canvas);
			inited = true;
		}
		
		back_color_ani++;
		// The cycle runs 1 to 360: red rises and blue falls for 120 frames, then green replaces
		// red, then blue replaces green; the clamps keep counts that start at 0 from going
		// negative.
		if(back_color_ani>1*360) {
			back_color_ani = 1;
		}
		if(back_color_ani<=1*120) {
			b_v--;
			r_v++;
		}else if(back_color_ani<=1*240) {
			r_v--;g_v++;
		}else if(back_color_ani<=1*360) {
			g_v--;b_v++;
		}
		
		if(r_v<0) r_v = 0;
		if(g_v<0) g_v = 0;
		if(b_v<0) b_v = 0;
		p.setColor(Color.argb(255, 127, 127, 127));
		r.left = 0;
		r.top = 0;
		r.right = canvas.getWidth();
		r.bottom = canvas.getHeight();
		canvas.drawRect(r, p);
		// A count of 0 to 120 maps to 0 to 255 on a half-transparent layer; r_v 60 gives red 127.
		p.setColor(Color.argb(127, (int)(r_v/120.f * 255), (int)(g_v/120.f * 255), (int)(b_v/120.f * 255)));
		r.left = 0;
		r.top = 0;
		r.right = canvas.getWidth();
		r.bottom = canvas.getHeight();
		canvas.drawRect(r, p);
		
		
		// Drawing from depth 7 down to 0 puts the opaque white bars on top.
		for (int z = 7; z >=0; z--) {
			
			for (int in = 0; in < cnt; in++) {
				if(stars_z[in] != z) {
					continue;
				}
				p.setColor(stars_color[in]);
				r.left = stars_x[in] - stars_size[in]*stars_w[in] * density;
				r.right = stars_x[in] + stars_size[in]*stars_w[in] * density;
				r.top = stars_y[in] - stars_size[in]*0.5f * density;
				r.bottom = stars_y[in] + stars_size[in]*0.5f * density;
				canvas.drawRect(r, p);
				
				// stars_r is 0 after every init_star, so ry is 0 and a star moves only right;
				// speed 11 at density 2 moves it 11 pixels per frame.
				float rx = (float)Math.cos(Math.toRadians(stars_r[in])) * density/2.0f;
				float ry = (float)Math.sin(Math.toRadians(stars_r[in])) * density/2.0f;
				
				stars_x[in] += stars_s[in] * rx;
				stars_y[in] += stars_s[in] * ry;
				
				
				// The threshold matches the -size * 5 * density start used on re-entry.
				if(stars_x[in] - stars_size[in]*5 * density > canvas.getWidth()) {
					init_star(canvas, in, 1);
				}
				if(stars_y[in] < 0 || stars_y[in] > canvas.getHeight()) {
					init_star(canvas, in, 1);
				}
			}
		}
		
		
		postInvalidateDelayed(1000/framesPerSecond);
	}
	
	int back_color_ani = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		event.getAction();
		
		event.getX();
		event.getY();
		
		haveToGoAniEnd = true;
		return true;
	}
}
