/*
 * Configures an 18-frame, 9-count animation starting at sprite 176, and inherits its drawing.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class Gas1 extends GEffect 
{
	public Gas1()
	{
		
		draw_scale_type = 2;
		max_ani = 18;
		ani_cnt = 9;
		
		base_idx_in_bitmap = 176;
	}
}
