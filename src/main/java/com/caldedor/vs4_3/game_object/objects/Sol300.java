/*
 * A basic melee unit that sets its own stats and replaces the attack and idle animations, leaving
 * all behaviour to GAniObject.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;

public class Sol300 extends GAniObject {

	public static int BITMAP_IDX_S_300;

	public Sol300() {
		bitmap_idx = BITMAP_IDX_S_300;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;

		radius = 1;
		ch_x_radius = 0.5f;

		spd = 30;

		atk = 12;
		def = 0;

		health_max = 300;
		// The 60-tick attack and its 30-tick strike match drawAttack's cycle, where frame 9 first
		// shows on tick 30.
		attack_end_ani = 60;
		attack_time_ani = 30;

		health = health_max;
		give_exp = 3;

		stun_down_at_idx = 16;
		normal_attack_can_to_air = false;

		snd_win_time_period = 300;// 매 몇 프레임마다 나기를 반복할 것인가.
		snd_win = 49;
		snd_win_vol = 2;

		snd_hit = 1;
		snd_hit_vol = 2;
		snd_die = 50;
		snd_die_vol = 2;

	}

	public void drawAttack(float[] matrix, Drawer g_dr) {
		// Over each 60-tick cycle, frame 8 shows for 30 ticks, then frames 9 and 10 for 15 ticks
		// each.
		int img_idx = ani / 15 % 4;
		if (img_idx == 0 || img_idx == 1)
			img_idx = 8;
		if (img_idx == 2)
			img_idx = 9;
		if (img_idx == 3)
			img_idx = 10;

		g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + img_idx, draw_scale_type,
				0);
	}

	public void drawNormal(float[] matrix, Drawer g_dr) {
		// Same 0-1-2-3-2-1 idle ping-pong as Sol262, at 12 ticks per frame.
		int img_idx = ani / 12 % 6;
		if (img_idx == 4)
			img_idx = 2;
		if (img_idx == 5)
			img_idx = 1;

		g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + img_idx, draw_scale_type,
				0);
	}

}
