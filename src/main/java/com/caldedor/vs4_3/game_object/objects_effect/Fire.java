/*
 * Eight-image fire over 24 frames, three frames per image, from index 136.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class Fire extends GEffect {
	public Fire() {		
		max_ani = 24;
		ani_cnt = 8;
		base_idx_in_bitmap = 136;
	}
}
