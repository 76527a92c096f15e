/*
 * Draws the rounded gauge for purple energy: a light silver rounded rectangle fills the view and a
 * dark gray one inset 2dp sits on it. The purple fill sized by energy and nine translucent ticks
 * are clipped to that inner outline. Because path is reset and rebuilt for each outline, the clip
 * uses whichever was built last, the inner one.
 */
package com.caldedor.vs4_3.game_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class GameUIEnergyBar2Big extends View {
	
	Paint paint = new Paint();	
	Path path = new Path();
	RectF r = new RectF();	
	
	/**
	 * Fill fraction from 0 to 1, with larger values drawn as a full bar; a changed value shows
	 * only after a later invalidate.
	 */
	public float energy = 1;
	
	public GameUIEnergyBar2Big(Context context, AttributeSet attrs) {
		super(context, attrs);	
		
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float canvasH = canvas.getHeight();
		float canvasW = canvas.getWidth();
		
		final float density = getContext().getResources().getDisplayMetrics().density;
        float bw = 2 * density;
    	
    	final float e = 6 * density;
    	
    	/** 바깥 원 그림.*/
    	path.reset();
    	path.moveTo(0, e);
    	path.quadTo(0,0, e, 0);
    	path.lineTo(canvasW-e, 0);
    	path.quadTo(canvasW,0, canvasW, e);
    	path.lineTo(canvasW, canvasH-e);
    	path.quadTo(canvasW,canvasH, canvasW-e, canvasH);
    	path.lineTo(e, canvasH);
    	path.quadTo(0, canvasH, 0, canvasH-e);
    	path.close();
    	    	
    	paint.setColor(GameUIColorConstant.SILVER_COLOR1); //  회색배경
    	canvas.drawPath(path, paint);
    	
    	/** 안쪽 원 그림.*/
    	path.reset();
    	path.moveTo(bw, e+bw);
    	path.quadTo(bw,bw, e+bw, bw);
    	path.lineTo(canvasW-e-bw, bw);
    	path.quadTo(canvasW-bw,bw, canvasW-bw, e+bw);
    	path.lineTo(canvasW-bw, canvasH-e-bw);
    	path.quadTo(canvasW-bw,canvasH-bw, canvasW-e-bw, canvasH-bw);
    	path.lineTo(e+bw, canvasH-bw);
    	path.quadTo(bw, canvasH-bw, bw, canvasH-bw-e);
    	path.close();
    	    	
    	paint.setColor(GameUIColorConstant.DARK_GRAY_COLOR);  // 어두운 회색 	
    	canvas.drawPath(path, paint);
    	
    	
    	/** 현재 진행바.*/
    	r.top = canvasH-bw; r.bottom = bw; 
    	if (energy>1) {
    		r.right = (canvasW - 2*bw) + bw;
    	} else {
    		// Example: view width 100 at density 2 gives bw 4 and inner width 92, so energy 0.5
    		// ends the fill at 46 + 4 = 50.
    		r.right = (canvasW - 2*bw) * energy + bw;
    	}
    	   	
    	r.left = bw;     	 
    	paint.setColor(GameUIColorConstant.PURPLE_COLOR);
    	
    	canvas.clipPath(path, Region.Op.INTERSECT);
    	canvas.drawRect(r, paint);
    	
    	float dl =  ((canvasW - 2*bw) / 10);
    	for (int i=1; i<10; i++) {
    		r.left = bw + dl*i - density;
    		r.right = bw + dl*i + density;
    		
    		paint.setColor(GameUIColorConstant.DARK_GRAY_TRAN1_COLOR);
    		// The middle mark, at half the inner width, uses alpha 88 instead of 44 so it stands
    		// out from the other eight.
    		if (i==5) {
	    		paint.setColor(GameUIColorConstant.DARK_GRAY_TRAN2_COLOR);
	    	}
    		canvas.drawRect(r, paint);
    	} // for
	} 
	
}
