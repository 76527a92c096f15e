/*
 * Draws a borderless energy gauge: dark gray fills the view, then purple covers it from the left
 * edge out to energy times the width.
 */
package com.caldedor.vs4_3.game_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GameUIEnergyBar2 extends View {

	Paint paint = new Paint();	
	RectF r = new RectF();	
	
	public float energy = 0;
	
	public GameUIEnergyBar2(Context context, AttributeSet attrs) {
		super(context, attrs);	
		
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		float canvasH = canvas.getHeight();
		float canvasW = canvas.getWidth();
        
		float t = canvasH; float b = 0; float right = canvasW; float left = 0 ;
		
		r.top = t; r.bottom = b; r.right = right; r.left = left ;
		paint.setColor(GameUIColorConstant.DARK_GRAY_COLOR); 
    	canvas.drawRect(r, paint);
    	
    	// 진행바
    	r.top = t; r.bottom = b; 
    			
    	if (energy>1) {
    		r.right = right;
    	} else {
    		// With no inset, the fill end is just energy times the view width, so energy 0.25 on a
    		// 200px view ends at 50; values above 1 draw the full width.
    		r.right = energy * right;
    	}
    	   	
    	r.left = left;     	 
    	paint.setColor(GameUIColorConstant.PURPLE_COLOR);
    	canvas.drawRect(r, paint);
	} 
	
}
