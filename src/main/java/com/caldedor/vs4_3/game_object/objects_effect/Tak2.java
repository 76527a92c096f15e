/*
 * Configures a 12-frame, 6-count animation at a random angle of 0 to 359 from sprite 152, and
 * inherits its drawing.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.utils.RandomMaker;

public class Tak2 extends GEffect
{
	public Tak2()
	{
		angle = RandomMaker.getRdUI().nextInt(360);
		max_ani = 12;
		ani_cnt = 6;
		base_idx_in_bitmap = 152;
	}
	
}
