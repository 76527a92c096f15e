/*
 * Holds the position, height, radius and bounding rectangle state shared by game objects.
 */
package com.caldedor.vs4_3.game_object;

import android.graphics.RectF;

/**
 * 基本类
 * 
 */
public class BaseObject {
	public int type;
	public float z;//高度
	public float x,y;//坐标
	public float radius;//半径
	
	public RectF rect=new RectF();
}
