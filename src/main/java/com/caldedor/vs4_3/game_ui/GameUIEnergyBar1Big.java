/*
 * Draws a rounded energy gauge: a red rounded rectangle fills the view and a dark gray one inset
 * 2dp covers it. A yellow fill sized by energy and nine translucent tick marks are then drawn
 * clipped to the inner shape. The single Path is rebuilt for each outline, so the inner one must
 * be built last, before the clip.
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

public class GameUIEnergyBar1Big extends View {

	Paint paint = new Paint();	
	Path path = new Path();
	RectF r = new RectF();	
	
	/** 에너지에 따른 비율. */
	public  float energy = 1;
	
	public GameUIEnergyBar1Big(Context context, AttributeSet attrs) {
		super(context, attrs);	
		
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float density = getContext().getResources().getDisplayMetrics().density;
		
		float canvasH = canvas.getHeight();
		float canvasW = canvas.getWidth();
        
		float bw = 2 * density;
    	
    	// Corner size: each corner is a quadratic curve from e along one edge to e along the next,
    	// with the corner as control point.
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
    	    	
    	paint.setColor(GameUIColorConstant.RED_COLOR1);    	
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
    	
    	
    	r.top = canvasH-bw; r.bottom = bw; 
    	if (energy>1) {
    		r.right = (canvasW - 2*bw) + bw;
    	} else {
    		r.right = (canvasW - 2*bw) * energy + bw;
    	}
    	   	
    	r.left = bw;     	 
    	paint.setColor(GameUIColorConstant.YELLOW_COLOR);
    	
    	// Clipping to the inner outline rounds the ends of the fill and the ticks, and the clip
    	// stays in force for the rest of onDraw.
    	canvas.clipPath(path, Region.Op.INTERSECT);
    	canvas.drawRect(r, paint);
    	
    	// Nine marks sit at the inner tenths, each 2*density wide. With view width 100 at density
    	// 2, bw is 4 and dl is 9.2, so the first mark spans 11.2 to 15.2.
    	float dl =  ((canvasW - 2*bw) / 10);
    	for (int i=1; i<10; i++) {
    		r.left = bw + dl*i - density;
    		r.right = bw + dl*i + density;
    		
    		paint.setColor(GameUIColorConstant.DARK_GRAY_TRAN1_COLOR);
    		if (i==5) {
	    		paint.setColor(GameUIColorConstant.DARK_GRAY_TRAN2_COLOR);
	    	}
    		canvas.drawRect(r, paint);
    	} // for
	} 
	
}
