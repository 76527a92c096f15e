/*
 * Five-image claw effect over 30 frames, six frames per image, starting at index 51 of bitmap
 * ETC_BITMAP + 1.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class Claw extends GEffect {
	public Claw() {
		bitmap_idx = EffectFactory.ETC_BITMAP + 1;
		max_ani = 30;
		ani_cnt = 5; // 프레임 수
		base_idx_in_bitmap = 51;
	}
}
