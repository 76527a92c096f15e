/*
 * Holds fixed ARGB color ints for the game UI views, built once with Color.argb when the class
 * loads. The single colors fill borders, backgrounds and bar fills. COMBO_TEXT_COLOR is a 90-step
 * hue ramp that getComboTextColor walks through as its index grows.
 */
package com.caldedor.vs4_3.game_ui;

import android.graphics.Color;

public class GameUIColorConstant {
	public static final int SILVER_COLOR  = Color.argb(255, 240, 240, 240);    // 실버 색상
	public static final int SILVER_COLOR1 = Color.argb(255, 220, 220, 220);    // 실버 색상
	public static final int YELLOW_COLOR  = Color.argb(255, 255, 255, 0);      // 노란 색상 
	public static final int GRAY_COLOR    = Color.argb(255, 128, 128, 128);    // 회색
	public static final int DARK_GRAY_COLOR = Color.argb(255, 44, 44, 44);     // 어두운 회색
	public static final int PURPLE_COLOR  = Color.argb(255, 255, 0, 255);      // 보라 색상    
	/**
	 * Same RGB as GRAY_COLOR but with alpha 44 of 255, so what lies beneath shows through. TRAN2
	 * uses alpha 88 and so is about twice as opaque.
	 */
	public static final int DARK_GRAY_TRAN1_COLOR = Color.argb(44, 128, 128, 128);  // 어두운 회색 반투명 1단계
	public static final int DARK_GRAY_TRAN2_COLOR = Color.argb(88, 128, 128, 128);  // 어두운 회색 반투명 2단계
	public static final int RED_COLOR1 = Color.argb(255, 192, 66, 66);         // 붉은 색 
	
	
	/**
	 * Ninety opaque colors that step by 17 in one channel at a time: yellow to red, red to
	 * magenta, magenta to blue, blue to cyan, cyan to green, then green back toward yellow. The
	 * ramp stops one step short of yellow, so wrapping to index 0 continues it without a repeated
	 * color.
	 */
	public static final int[] COMBO_TEXT_COLOR = { // 콤보 나왔을 때 콤보 수에 대한 텍스트 색상
		Color.argb(255, 255, 255, 0), 
		Color.argb(255, 255, 238, 0),
		Color.argb(255, 255, 221, 0),
		Color.argb(255, 255, 204, 0),
		Color.argb(255, 255, 187, 0),
		Color.argb(255, 255, 170, 0),
		Color.argb(255, 255, 153, 0),
		Color.argb(255, 255, 136, 0),
		Color.argb(255, 255, 119, 0),
		Color.argb(255, 255, 102, 0),
		Color.argb(255, 255, 85, 0),
		Color.argb(255, 255, 68, 0),
		Color.argb(255, 255, 51, 0),
		Color.argb(255, 255, 34, 0),
		Color.argb(255, 255, 17, 0),
		Color.argb(255, 255, 0, 0),
		
		Color.argb(255, 255, 0, 17),
		Color.argb(255, 255, 0, 34),
		Color.argb(255, 255, 0, 51),
		Color.argb(255, 255, 0, 68),
		Color.argb(255, 255, 0, 85),
		Color.argb(255, 255, 0, 102),
		Color.argb(255, 255, 0, 119),
		Color.argb(255, 255, 0, 136),
		Color.argb(255, 255, 0, 153),
		Color.argb(255, 255, 0, 170),
		Color.argb(255, 255, 0, 187),
		Color.argb(255, 255, 0, 204),
		Color.argb(255, 255, 0, 221),
		Color.argb(255, 255, 0, 238),
		Color.argb(255, 255, 0, 255),
		
		Color.argb(255, 238, 0, 255),
		Color.argb(255, 221, 0, 255),
		Color.argb(255, 204, 0, 255),
		Color.argb(255, 187, 0, 255),
		Color.argb(255, 170, 0, 255),
		Color.argb(255, 153, 0, 255),
		Color.argb(255, 136, 0, 255),
		Color.argb(255, 119, 0, 255),
		Color.argb(255, 102, 0, 255),
		Color.argb(255, 85, 0, 255),
		Color.argb(255, 68, 0, 255),
		Color.argb(255, 51, 0, 255),
		Color.argb(255, 34, 0, 255),
		Color.argb(255, 17, 0, 255),
		Color.argb(255, 0, 0, 255),
		
		Color.argb(255, 0, 17, 255),
		Color.argb(255, 0, 34, 255),
		Color.argb(255, 0, 51, 255),
		Color.argb(255, 0, 68, 255),
		Color.argb(255, 0, 85, 255),
		Color.argb(255, 0, 102, 255),
		Color.argb(255, 0, 119, 255),
		Color.argb(255, 0, 136, 255),
		Color.argb(255, 0, 153, 255),
		Color.argb(255, 0, 170, 255),
		Color.argb(255, 0, 187, 255),
		Color.argb(255, 0, 204, 255),
		Color.argb(255, 0, 221, 255),
		Color.argb(255, 0, 238, 255),
		Color.argb(255, 0, 255, 255),
		
		Color.argb(255, 0, 255, 238),
		Color.argb(255, 0, 255, 221),
		Color.argb(255, 0, 255, 204),
		Color.argb(255, 0, 255, 187),
		Color.argb(255, 0, 255, 170),
		Color.argb(255, 0, 255, 153),
		Color.argb(255, 0, 255, 136),
		Color.argb(255, 0, 255, 119),
		Color.argb(255, 0, 255, 102),
		Color.argb(255, 0, 255, 85),
		Color.argb(255, 0, 255, 68),
		Color.argb(255, 0, 255, 51),
		Color.argb(255, 0, 255, 34),
		Color.argb(255, 0, 255, 17),
		Color.argb(255, 0, 255, 0),
		
		Color.argb(255, 17, 255, 0),
		Color.argb(255, 34, 255, 0),
		Color.argb(255, 51, 255, 0),
		Color.argb(255, 68, 255, 0),
		Color.argb(255, 85, 255, 0),
		Color.argb(255, 102, 255, 0),
		Color.argb(255, 119, 255, 0),
		Color.argb(255, 136, 255, 0),
		Color.argb(255, 153, 255, 0),
		Color.argb(255, 170, 255, 0),
		Color.argb(255, 187, 255, 0),
		Color.argb(255, 204, 255, 0),
		Color.argb(255, 221, 255, 0),
		Color.argb(255, 238, 255, 0),
	};
		
	/**
	 * Maps a non-negative counter onto the ramp, with each color lasting two consecutive values
	 * and the whole ramp repeating every 180. Example: colorIndex 185 gives 185 % 180 = 5 and 5 /
	 * 2 = 2, so the third entry (255, 221, 0) is returned. A negative colorIndex keeps a negative
	 * remainder and so falls outside the array.
	 */
	public static int getComboTextColor(int colorIndex){
		int col = (colorIndex%180)/2;
		
    	return COMBO_TEXT_COLOR[col];
	}
}
