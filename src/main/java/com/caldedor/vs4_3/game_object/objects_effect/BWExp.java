/*
 * Three-image effect over 36 frames from index 40, at 12 frames per image. The base class draws
 * it.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class BWExp extends GEffect {
	public BWExp() {		
		draw_scale_type = 1;
		max_ani = 36;
		ani_cnt = 3;
		base_idx_in_bitmap = 40;
	}
}
