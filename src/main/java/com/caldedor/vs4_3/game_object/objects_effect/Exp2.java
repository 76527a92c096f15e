/*
 * Nine-image explosion over 36 frames from index 192, using draw scale type 2.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class Exp2 extends GEffect {
	public Exp2() {		
		draw_scale_type = 2;
		max_ani = 36;
		ani_cnt = 9;
		base_idx_in_bitmap = 192;
	}
}
