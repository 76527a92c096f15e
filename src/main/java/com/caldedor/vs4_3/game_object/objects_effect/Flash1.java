/*
 * Eight-image flash over 32 frames from index 98, rotated by a random angle of 0..359 degrees
 * chosen at construction.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.utils.RandomMaker;

public class Flash1 extends GEffect {
	public Flash1() {
		angle = RandomMaker.getRdUI().nextInt(360);
		max_ani = 32;
		ani_cnt = 8;		
		base_idx_in_bitmap = 98;
	}
}
