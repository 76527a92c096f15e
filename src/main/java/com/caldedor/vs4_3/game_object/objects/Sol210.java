/*
 * Defines a melee soldier whose animation frames come from sprite sheet BITMAP_IDX_S_210, starting
 * at cell 0. setBigger turns it into a heavier variant, and that flag switches the attack frame
 * timing, the footstep sound and the whole stun path. The skill (status_skill 1) runs in a fixed
 * order: doSkill lazily builds the texture-coordinate buffer fbf with upReady and moves its top
 * edge, then drawSkill reveals the base frame through that buffer. checkStunChange and stunChange
 * share the one-shot bypass_check_stun flag, and stunChange resets the shake counter that drawStun
 * walks through.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol210 extends GAniObject {

	/**
	 * Static sheet index, so the constructor copies whatever value has been assigned before the
	 * instance is created; Sol211 reuses it.
	 */
	public static int BITMAP_IDX_S_210;

	public Sol210() {
		bitmap_idx = BITMAP_IDX_S_210;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		radius = 1.0f;
		ch_x_radius = 0.5f;
		spd = 38.0f;
		atk = 20.0f;
		def = 50.0f;
		health_max = 120.0f;
		attack_end_ani = 60;
		attack_time_ani = 30;
		health = health_max;
		
		give_exp = 7;
		
		stun_down_at_idx = 16;
		
		snd_win_time_period = 300;
		
		snd_win = 49;
		snd_win_vol = 2;
		
		snd_hit = 7;
		snd_hit_vol = 2;
		
		snd_die = 50;
		snd_die_vol = 2;
		
		skill1_cool_time = 600;
		skill1_end_time = 150;
		skill1_init_time = 0;

		can_skill1 = false;
	}

	@Override
	public void setBigger() {
		is_bigger = true;
		radius *= 2.0f;
		ch_x_radius *= 2.0f;
		ch_y_radius = ch_x_radius;
		health_max *= 6.0f;
		health = health_max;

		not_fall = true;
		not_push_off = true;
		spd = 50.0f;
		heavy = true;

		atk *= 1.5f;

		attack_end_ani = 12;
		attack_time_ani = 6;

		energy_w = 2.0f; // 기본 에너지 충전량
	}

	@Override
	public void drawAttack(float[] mvpMatrix, Drawer drawer) {

		int i_pos;
		// Frames 9–11 are drawn 9 unit widths ahead in the facing direction. Bigger: ticks 6–7
		// give frame 9, 8–9 give 10, 12 and up give 11, and the rest give 8. Normal: 30–37 give 9,
		// 38–44 give 10, 45 and up give 11, and below 30 gives 8.
		if (is_bigger) {
			if (ani >= 6 && ani < 8) {
				i_pos = 9;
				rect2.offset(dir * mRenderer.mUnitWidth * 9.0f, 0f);
			}
			else if (ani >= 8 && ani < 10) {
				i_pos = 10;
				rect2.offset(dir * mRenderer.mUnitWidth * 9.0f, 0f);
			}
			else if (ani >= 12) {
				i_pos = 11;
				rect2.offset(dir * mRenderer.mUnitWidth * 9.0f, 0f);
			}
			else {
				i_pos = 8;
			}
			drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + i_pos,
					draw_scale_type, 0f);
		}
		else {
			if (ani >= 30 && ani < 38) {
				i_pos = 9;
				rect2.offset(dir * mRenderer.mUnitWidth * 9.0f, 0f);
			}
			else if (ani >= 38 && ani < 45) {
				i_pos = 10;
				rect2.offset(dir * mRenderer.mUnitWidth * 9.0f, 0f);
			}
			else if (ani >= 45) {
				i_pos = 11;
				rect2.offset(dir * mRenderer.mUnitWidth * 9.0f, 0f);
			}
			else {
				i_pos = 8;
			}
			drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + i_pos,
					draw_scale_type, 0f);
		}
	}

	@Override
	public void drawWin(float[] mvpMatrix, Drawer drawer) {
		// Frame 0 for ticks 0–5 and frame 24 for ticks 6–11. After that it switches between 24 and
		// 25 every 12 ticks (ani 36 gives 3%2=1, so frame 25).
		if (ani < 6) {
			int i_pos = 0;
			drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + i_pos,
					draw_scale_type, 0f);
		}
		else if (ani < 12) {
			int i_pos = 24;
			drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + i_pos,
					draw_scale_type, 0f);
		}
		else {
			int i_pos = ani / 12;
			i_pos = i_pos % 2; // 2개만 번갈아 출력
			drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + i_pos,
					draw_scale_type, 0f);
			// On frame 25 a second cell, 25−8=17 (the cell one row up in the 8-column sheet), is
			// drawn shifted by the diameter radius×2.
			if (i_pos == 1) {
				rect2.offset(0f, radius * 2.0f);
				drawer.drawBitmap(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24
						+ i_pos - 8, draw_scale_type, 0f);
			}
		}
	}

	@Override
	public void drawNormal(float[] mvpMatrix, Drawer drawer) {
		// Frames 0..5 fold to 0,1,2,3,2,1 so the cycle plays back and forth; for example ani 50
		// gives 50/12=4, which becomes frame 2.
		int i_pos = ani / 12;
		i_pos = i_pos % 6; // 6개만 번갈아 출력, 0~5
		if (i_pos == 4)
			i_pos = 2;
		if (i_pos == 5)
			i_pos = 1;
		drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + i_pos,
				draw_scale_type, 0f);
	}

	@Override
	public boolean statusChange() {
		boolean is_change = super.statusChange();
		if (status == 1) {
			// Only the bigger variant plays sound 5 in status 1, once every 15 ticks at ani 7, 22,
			// 37 and so on.
			if (ani % 15 == 7) {
				if (is_bigger)
					SoundManager.sound(5, 1);
			}

		}

		return is_change;
	}

	@Override
	public void setClickDataForAI() {
		// In status 0, 1 or 2, an idle skill timer together with can_skill1 sets click_data to 0.
		// Status 7 clears can_skill1.
		if (status == 2 || status == 1 || status == 0) {
			if (skill1_time == 0 && can_skill1) {
				click_data = 0;
			}
		}
		if (status == 7) {
			can_skill1 = false;
		}
	}

	@Override
	public void drawSkill(float[] mvpMatrix, Drawer drawer, int addX, int addY) {
		if (status_skill == 1) {
			// Beyond tick 120 the reveal is over and the normal frame is drawn.
			if (ani > 120) {
				drawNormal(mvpMatrix, drawer);
			}
			else {
				// 스킬 진행도에 따라 위에서부터 잘라 그리기
				float rate = bezier((skill1_cool_time - skill1_time) / 120.0f, 0f, 0.25f, 0.75f, 1f);
				// Keeps a fraction rate of the rect's height at its bottom edge. Progress is
				// (600−skill1_time)/120, so skill1_time 540 gives 0.5; the eased curve maps 0.5 to
				// 0.5, which keeps half the height.
				rect2.top = rect2.top + rect2.height() - (int) (rect2.height() * rate);
				// Relies on fbf, which in this class is created only through upReady, called from
				// doSkill.
				drawer.drawBitmapPart(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap,
						fbf, true, true);
			}
		}
	}

	/**
	 * Cubic Bézier in Bernstein form: (1−t)³A + 3(1−t)²tB + 3(1−t)t²C + t³D, since _3_1_t holds
	 * 3(1−t).
	 */
	public static final float bezier(float t, float A, float B, float C, float D) {
		float _1_t = 1 - t;
		float _3_1_t = (float) 3 * _1_t;
		return (_1_t * _1_t * _1_t * A + _1_t * _3_1_t * t * B + _3_1_t * t * t * C + t * t * t * D);
	}

	@Override
	public boolean doSkill() {
		if (status_skill == 1) {
			can_skill1 = false;
			if (fbf == null) {
				upReady();
			}
			// Entries 1 and 7 are the v values of the first and last vertex. They move linearly
			// from the cell's top toward its bottom by progress×0.125. Resetting position to 0
			// lets the buffer be read from its start.
			fbf.put(1, base_idx_in_bitmap / 8 * 0.125f
					+ ((skill1_cool_time - skill1_time) / 120.0f) * (0.125f));
			fbf.put(7, base_idx_in_bitmap / 8 * 0.125f
					+ ((skill1_cool_time - skill1_time) / 120.0f) * (0.125f));
			((Buffer) fbf).position(0);
		}

		return true;
	}

	public float[] d_uvs64;
	public FloatBuffer fbf;

	public void upReady() {
		// The sheet is treated as 8×8 cells of 0.125 each; base 0 gives left 0, top 0, right
		// 0.125. All four (u,v) pairs start at v=cTop.
		float cTop = base_idx_in_bitmap / 8 * 0.125f;
		float cLeft = base_idx_in_bitmap % 8 * 0.125f;
		float cRight = base_idx_in_bitmap % 8 * 0.125f + (0.125f);
		float tuvs[] = { cLeft, cTop, cLeft, cTop, cRight, cTop, cRight, cTop, };
		d_uvs64 = tuvs;
		// Direct buffer in native order, 4 bytes per float, 32 bytes for the 8 values.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(d_uvs64.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		fbf = byteBuffer.asFloatBuffer();
		fbf.put(d_uvs64);
		((Buffer) fbf).position(0);
	}

	@Override
	public boolean checkStunChange(GObject hit_object, int weapon_type_idx, int weapon_energy, int radian, int position_radian, int effect_idx) {
		// Only the bigger variant can be stunned, and weapon types 7, 5, 10 and 11 never stun it.
		// The bypass flag set by stunChange makes exactly the next check return false.
		if (!is_bigger)
			return false;
		if (weapon_type_idx == 7 || weapon_type_idx == 5 || weapon_type_idx == 11 || weapon_type_idx == 10) {
			return false;
		}
		if (bypass_check_stun) {
			bypass_check_stun = false;
			return false;
		}
		return true;
	}

	boolean bypass_check_stun = false;

	int stun_ani_for_draw = 0;
	/**
	 * Pairs of an x shake and 0, so a nonzero offset falls on every other frame, with amplitude
	 * dropping 4,4,3,3,2,2,1,1,1,1. From frame 20 the offset stays 0.
	 */
	int[] stun_ani_for_draw_pos_x = {
			-4, 0,
			+4, 0,
			-3, 0,
			+3, 0,
			-2, 0,
			+2, 0,
			-1, 0,
			+1, 0,
			-1, 0,
			+1, 0,
	};

	@Override
	public void stunChange(GObject hit_object, int weapon_type_idx, int weapon_energy, int radian, int position_radian, int effect_idx) {
		if (!is_bigger)
			return;

		bypass_check_stun = true;
		int stun_time = 20;
		// Weapon types 2 or 3 with effect_idx up to 60 cut the stun from 20 to 2.
		if (weapon_type_idx == 2 || weapon_type_idx == 3) {
			if (effect_idx <= 60) {
				stun_time = 2;
			}
		}
		stun_ani_for_draw = 0;
		StunManager.setStun(hit_object, this, 2, weapon_energy, radian, position_radian, stun_time);
	}

	@Override
	public void drawStun(float[] mvpMatrix, Drawer drawer) {
		if (!is_bigger)
			super.drawStun(mvpMatrix, drawer);
		else {
			// When drawByStunParent is set, nothing is drawn here.
			if (drawByStunParent) {
				return;
			}
			int stun_ani_for_draw_idx = 0;
			if (stun_ani_for_draw < stun_ani_for_draw_pos_x.length) {
				stun_ani_for_draw_idx = stun_ani_for_draw_pos_x[stun_ani_for_draw];
			}
			rect2.offset(stun_ani_for_draw_idx, 0f);
			stun_ani_for_draw++;
			drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + stun_at_idx, draw_scale_type, 0f);
			setShadow();
		}
	}
}
