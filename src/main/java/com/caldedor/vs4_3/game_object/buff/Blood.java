/*
 * Gives faster basic attacks, 20 speed, a size-up and blood damage for 15 × 60 = 900 steps.
 */
package com.caldedor.vs4_3.game_object.buff;

public class Blood extends Buff {

	public Blood() {
		attribute_types[0] = 5;	attribute_pows[0] = 100;	// 100 평타 속도
		attribute_types[1] = 3;	attribute_pows[1] = 20;													// 20 스피드
		attribute_types[2] = 100;	attribute_pows[2] = 20;													// 사이즈 증가
		attribute_types[3] = 101;	attribute_pows[3] = 30;													// 피 데미지
		life_time = 15 * 60;
	}
}
