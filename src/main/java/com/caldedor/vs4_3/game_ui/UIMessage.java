/*
 * Holds one UI message's text, colour option, alignment and time, and converts the colour option
 * to an opaque Android colour and the alignment to a Gravity value.
 */
package com.caldedor.vs4_3.game_ui;

import android.graphics.Color;
import android.view.Gravity;

public class UIMessage {
	public static final int ALIGN_LEFT 		= 0;
	public static final int ALIGN_RIGHT 	= 1;
	public String msg;
	public int color;
	public int align;
	public int time;
	
	public static final int COLOR_OPT_WHITE 	= 0;
	public static final int COLOR_OPT_SILVER 	= 1;
	public static final int COLOR_OPT_YELLOW 	= 2;
	public static final int COLOR_OPT_BLUE 	= 3;
	
	/**
	 * Any option other than the four known ones falls back to opaque white.
	 */
	int getUIColor(){
		int c = Color.argb(255, 255, 255, 255);
		if(color==COLOR_OPT_WHITE){
			c = Color.argb(255, 255, 255, 255);
		}else if(color==COLOR_OPT_SILVER){
			c = Color.argb(255, 230, 230, 230);
		}else if(color==COLOR_OPT_YELLOW){
			c = Color.argb(255, 255, 255, 170);
		}else if(color==COLOR_OPT_BLUE){
			c = Color.argb(255, 100, 230, 255);
		}
		return c;
	}
	
	int getUIGravity(){
		// Any alignment other than ALIGN_LEFT is treated as right-aligned; both are centred
		// vertically.
		if(align==ALIGN_LEFT) return Gravity.LEFT | Gravity.CENTER_VERTICAL;
		return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		
	}
}
