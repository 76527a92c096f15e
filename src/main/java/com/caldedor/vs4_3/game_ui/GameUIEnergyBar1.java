/*
 * Draws a flat energy gauge: red fills the view, dark gray covers it inset 1dp, and yellow covers
 * the inset area from the left in proportion to energy.
 */
package com.caldedor.vs4_3.game_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GameUIEnergyBar1 extends View {

	Paint paint = new Paint();	
	RectF r = new RectF();	
	
	/**
	 * Fill fraction; values above 1 draw a full bar, and assigning it does not redraw the view by
	 * itself.
	 */
	public float energy = 1;
	
	public GameUIEnergyBar1(Context context, AttributeSet attrs) {
		super(context, attrs);	
		
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		float canvasH = canvas.getHeight();
		float canvasW = canvas.getWidth();
        
		final float density = getContext().getResources().getDisplayMetrics().density;

		r.top = canvasH; r.bottom = 0; r.right = canvasW; r.left = 0 ;
		paint.setColor(GameUIColorConstant.RED_COLOR1); 
    	canvas.drawRect(r, paint);
    	
    	// 내부 사각형
    	float bw = 1 * density;
    	
    	float d = canvasH-bw; r.top = d; r.bottom = bw; r.right = canvasW -bw; r.left = bw; 
    	paint.setColor(GameUIColorConstant.DARK_GRAY_COLOR);
    	canvas.drawRect(r, paint);
    	
    	r.top = d; r.bottom = bw; 
    	if (energy>1) {
    		r.right = (canvasW - 2*bw) + bw;
    	} else {
    		// Example: width 100px at density 2 gives bw 2 and inner width 96, so energy 0.5 ends
    		// the fill at 50.
    		r.right = (canvasW - 2*bw) * energy + bw;
    	}
    	   	
    	r.left = bw;     	 
    	paint.setColor(GameUIColorConstant.YELLOW_COLOR);
    	canvas.drawRect(r, paint);
	} 
	
}
