/*
 * Configures an 8-frame, 4-count animation on the inherited defaults, and inherits its drawing.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class KSTak extends GEffect
{
	public KSTak()
	{
		max_ani = 8;
		ani_cnt = 4;
	}
	
}
