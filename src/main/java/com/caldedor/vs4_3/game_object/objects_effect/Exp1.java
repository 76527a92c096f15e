/*
 * Nine-image explosion over 36 frames, four frames per image, from index 16, drawn by the base
 * class.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class Exp1 extends GEffect {
	public Exp1() {		
		draw_scale_type = 1;
		max_ani = 36;
		ani_cnt = 9;
		base_idx_in_bitmap = 16;
	}
}
