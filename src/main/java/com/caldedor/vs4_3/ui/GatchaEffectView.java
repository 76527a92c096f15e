/*
 * Plays the reveal effect for one gatcha result. init grades a GatchaData as bad, good or very
 * good, plays a matching sound, sets a flash color and length, and fills the list of
 * GatchaEffDrawer bursts. onDraw fades the flash over my_ani frames, draws every drawer, and
 * reschedules itself about every 16 ms while any drawer is still running. The ani flag links the
 * two: init starts drawing only when no loop is running, and onDraw clears it once all drawers are
 * done.
 */
package com.caldedor.vs4_3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.caldedor.vs4_3.data.GatchaData;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class GatchaEffectView extends View {
	Context _context;
	
	int framesPerSecond = 60;
	
	float density = 1;
	
	public boolean ani = false;
	
	
	List<GatchaEffDrawer> eff_drawers = new ArrayList<GatchaEffDrawer>();
	
	public static final int GATCHA_BAD 			= 1;
	public static final int GATCHA_GOOD 		= 2;
	public static final int GATCHA_VERYGOOD		= 3;

	
	int GATCHA_EFFECT_TYPE;
	
	
	float back_color_r = 0;
	float back_color_g = 0;
	float back_color_b = 0;
	
	public GatchaEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		density = context.getResources().getDisplayMetrics().density;
	}
	
	Rect r = new Rect();
	Paint p = new Paint();

	
	int my_ani;
	
	
	public void init(GatchaData A_gd) {
		
		gd = A_gd;
		
		{
			// Later checks overwrite earlier ones, so order matters: in each product branch a
			// non-null ii decides the grade last.
			if(gd.org_prd_id == 30) {
				if(gd.amount==100 && gd.eat_type== 1) {
					GATCHA_EFFECT_TYPE = GATCHA_GOOD;
				}else {
					GATCHA_EFFECT_TYPE = GATCHA_BAD;
				}
				if(gd.amount==100 && gd.eat_type== 4) {
					GATCHA_EFFECT_TYPE = GATCHA_VERYGOOD;
				}
				if(gd.ii!=null) {
					GATCHA_EFFECT_TYPE = GATCHA_GOOD;
				}
			}else if(gd.org_prd_id == 31) {
				if(gd.amount==300 && gd.eat_type== 1) {
					GATCHA_EFFECT_TYPE = GATCHA_GOOD;
				}else {
					GATCHA_EFFECT_TYPE = GATCHA_BAD;
				}
				if(gd.amount==500 && gd.eat_type== 4) {
					GATCHA_EFFECT_TYPE = GATCHA_VERYGOOD;
				}
				if(gd.ii!=null) {
					// Tier 2 or lower counts as good, higher tiers as very good.
					if(gd.ii.tier<=2) {
						GATCHA_EFFECT_TYPE = GATCHA_GOOD;
					}else {
						GATCHA_EFFECT_TYPE = GATCHA_VERYGOOD;
					}
				}
			}else if(gd.org_prd_id == 32) {
				if(gd.amount==1000 && gd.eat_type== 1) {
					GATCHA_EFFECT_TYPE = GATCHA_GOOD;
				}else {
					GATCHA_EFFECT_TYPE = GATCHA_BAD;
				}
				if(gd.amount==10000 && gd.eat_type== 1) {
					GATCHA_EFFECT_TYPE = GATCHA_VERYGOOD;
				}
				if(gd.ii!=null) {
					if(gd.ii.tier<=2) {
						GATCHA_EFFECT_TYPE = GATCHA_GOOD;
					}else {
						GATCHA_EFFECT_TYPE = GATCHA_VERYGOOD;
					}
				}
			}else if(gd.org_prd_id == 33) {
				if(gd.amount==500 && gd.eat_type== 4) {
					GATCHA_EFFECT_TYPE = GATCHA_GOOD;
				}else {
					GATCHA_EFFECT_TYPE = GATCHA_BAD;
				}
				if(gd.amount==50000 && gd.eat_type== 4) {
					GATCHA_EFFECT_TYPE = GATCHA_VERYGOOD;
				}
				if(gd.ii!=null) {
					if(gd.ii.tier<=2) {
						GATCHA_EFFECT_TYPE = GATCHA_GOOD;
					}else {
						GATCHA_EFFECT_TYPE = GATCHA_VERYGOOD;
					}
				}
				
			}else {
				GATCHA_EFFECT_TYPE = GATCHA_BAD;
			}
		}

		
		
		// Drawers from an earlier result are dropped; a redraw loop that is still running uses the
		// new list on its next frame.
		eff_drawers.clear();
		
		my_ani = 30;
		
		SoundManager.count_at_one_frame = 0;
		
		if(GATCHA_EFFECT_TYPE == GATCHA_BAD) {
			SoundManager.sound(305, 4);
		}else {
			SoundManager.sound(304, 4);
		}
		
		// Very good gives 8 drawers of each type, good 4 of each, bad 2 of type 1; the index
		// staggers each drawer's start by 6 frames and alternates its side.
		if(GATCHA_EFFECT_TYPE == GATCHA_VERYGOOD) {
			for (int i = 0; i < 8; i++) {
				GatchaEffDrawer ed = new GatchaEffDrawer(GatchaEffDrawer.GATCHA_EFF_DRAW_TYPE1, _context, i);
				eff_drawers.add(ed);
			}

			for (int i = 0; i < 8; i++) {
				GatchaEffDrawer ed = new GatchaEffDrawer(GatchaEffDrawer.GATCHA_EFF_DRAW_TYPE2, _context, i);
				eff_drawers.add(ed);
			}
		}else if(GATCHA_EFFECT_TYPE == GATCHA_GOOD) {
			for (int i = 0; i < 4; i++) {
				GatchaEffDrawer ed = new GatchaEffDrawer(GatchaEffDrawer.GATCHA_EFF_DRAW_TYPE1, _context, i);
				eff_drawers.add(ed);
			}
			for (int i = 0; i < 4; i++) {
				GatchaEffDrawer ed = new GatchaEffDrawer(GatchaEffDrawer.GATCHA_EFF_DRAW_TYPE2, _context, i);
				eff_drawers.add(ed);
			}
		}else if(GATCHA_EFFECT_TYPE == GATCHA_BAD) {
			for (int i = 0; i < 2; i++) {
				GatchaEffDrawer ed = new GatchaEffDrawer(GatchaEffDrawer.GATCHA_EFF_DRAW_TYPE1, _context, i);
				eff_drawers.add(ed);
			}
		}

		back_color_r = 0.8f;
		back_color_g = 0.8f;
		back_color_b = 0.8f;
		// my_ani is the flash length in frames; 30 gives a fully opaque first frame because alpha
		// is 255 * my_ani / 30.
		my_ani = 10;
		
		if(GATCHA_EFFECT_TYPE == GATCHA_VERYGOOD) {
			if(gd.eat_type==1) {
				back_color_r = 1;
				back_color_g = 1;
				back_color_b = 0;
			}else if(gd.eat_type==4) {
				back_color_r = 0;
				back_color_g = 1;
				back_color_b = 0;
			}
			my_ani = 30;
		}
		if(GATCHA_EFFECT_TYPE == GATCHA_GOOD) {
			if(gd.eat_type==1) {
				back_color_r = 1;
				back_color_g = 1;
				back_color_b = 0;
			}else if(gd.eat_type==4) {
				back_color_r = 0;
				back_color_g = 1;
				back_color_b = 0;
			}
			my_ani = 20;
		}
		// An item grade overrides the color and flash length chosen from the result grade.
		if(gd.ii!=null) {
			if(gd.ii.grade==1) {
				back_color_r = 0;
				back_color_g = 0;
				back_color_b = 0.5f;
				my_ani = 10;
			}else if(gd.ii.grade==2) {
				back_color_r = 0.6f;
				back_color_g = 0.3f;
				back_color_b = 0.6f;
				my_ani = 20;
			}else if(gd.ii.grade==3) {
				back_color_r = 1;
				back_color_g = 0.7f;
				back_color_b = 0;
				my_ani = 30;
			}else if(gd.ii.grade==4) {
				back_color_r = 0.2f;
				back_color_g = 1;
				back_color_b = 0.2f;
				my_ani = 30;
			}
		}
		
		
		
		// Avoids starting a second redraw chain while onDraw is already rescheduling itself.
		if(ani==false)
			postInvalidate();
		
	}
	
	GatchaData gd;
	@Override
	protected void onDraw(Canvas canvas) {
		ani = true;
		
		// With my_ani 20 the first frame uses alpha 255 * 20 / 30 = 170, and the flash ends after
		// 20 frames; counting on below zero only keeps it off.
		if(my_ani>0) {
			
			r.left = 0;
			r.right = canvas.getWidth();
			r.top = 0;
			r.bottom = canvas.getHeight();
			p.setColor(Color.argb(255*my_ani/30, (int)(255*back_color_r), (int)(255*back_color_g), (int)(255*back_color_b)) );
			canvas.drawRect(r, p);
			
		}
		my_ani--;
		
		
		boolean eff_ani = false;
		// Every drawer is drawn each frame; finished ones just return false.
		for (int i = 0; i < eff_drawers.size(); i++) {
			if(eff_drawers.get(i).draw(canvas)==true) {
				eff_ani = true;
			}
		}
		
		if(eff_ani) {
			postInvalidateDelayed(1000/framesPerSecond);
		}else {
			ani = false;
		}
	}
}
