/*
 * Configures a 16-frame, 8-count animation starting at sprite 166, and inherits its drawing.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class Light extends GEffect
{
	public Light()
	{
		max_ani = 16;
		ani_cnt = 8; 
		base_idx_in_bitmap = 166;
	}
	
}
