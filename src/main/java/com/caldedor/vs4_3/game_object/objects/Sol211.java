/*
 * Defines a ranged soldier drawn from the same sheet as Sol210, starting at cell 32, which upReady
 * places at row 4, column 0. Each shot spawns a type 2 missile ahead of it. Its skill reveal works
 * as in Sol210: doSkill creates and updates fbf, and drawSkill clips the base frame through it, so
 * doSkill has to run before drawSkill.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol211 extends GAniObject {

	public Sol211() {
		bitmap_idx = Sol210.BITMAP_IDX_S_210;
		base_idx_in_bitmap = 32;
		draw_scale_type = 1;
		radius = 1.0f;
		is_attack_shoot = true;

		ch_x_radius = 0.5f;
		// atk_range 6 together with is_attack_shoot marks this unit as attacking at range through
		// doShoot.
		atk_range = 6.0f;
		spd = 30.0f;
		atk = 15.0f;
		def = 50.0f;
		health_max = 75.0f;
		attack_end_ani = 100;
		attack_time_ani = 60;
		health = health_max;

		give_exp = 6;

		stun_down_at_idx = 16;
		
		snd_win_time_period = 300;
		
		snd_win = 49;
		snd_win_vol = 2;
		
		snd_atk = 76;
		snd_atk_vol = 1;
		
		snd_die = 50;
		snd_die_vol = 2;
		
		skill1_cool_time = 600;
		skill1_end_time = 150;
		skill1_init_time = 0;

		can_skill1 = false;
	}

	@Override
	public void doShoot() {
		super.doShoot();
		// The missile starts 12 unit widths ahead in the facing direction, one unit width below z
		// + radius.
		MissileFactory.addMissile(2, x + mRenderer.mUnitWidth * 12.0f * (float) dir, y, z + radius
				- mRenderer.mUnitWidth, 1.0f, 0, this);
	}

	@Override
	public void drawAttack(float[] mvpMatrix, Drawer drawer) {
		// Cell 40 is shown below tick 30, 41 from 30 to 59, and 42 from tick 60, which lines up
		// with attack_time_ani 60.
		if (ani >= 60)
			drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8
					+ 2, draw_scale_type, 0f);
		else if (ani >= 30)
			drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8
					+ 1, draw_scale_type, 0f);
		else
			drawer.drawBitmap(rect2, alpha4, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8,
					draw_scale_type, 0f);
	}

	@Override
	public void drawNormal(float[] mvpMatrix, Drawer drawer) {
		// Folds frames 0..5 into the back-and-forth cycle 0,1,2,3,2,1, offset from cell 32.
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
			if (ani > 120) {
				drawNormal(mvpMatrix, drawer);
			}
			else {
				// 스킬 진행도에 따라 위에서부터 잘라 그리기
				float rate = Sol210.bezier((skill1_cool_time - skill1_time) / 120.0f, 0f, 0.25f, 0.75f, 1f);
				// Keeps a fraction rate of the height, eased by Sol210.bezier, at the rect's
				// bottom edge; at tick 120 or later the normal frame is drawn instead.
				rect2.top = rect2.top + rect2.height() - (int) (rect2.height() * rate);
				drawer.drawBitmapPart(rect2, 1, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap,
						fbf, true, true);
			}
		}
	}

	@Override
	public boolean doSkill() {
		if (status_skill == 1) {
			can_skill1 = false;
			if (fbf == null) {
				upReady();
			}
			// The v values of vertices 0 and 3 start at cTop 0.5 (row 4) and move linearly by
			// progress×0.125.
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
		// For base 32: top 32/8×0.125=0.5, left 0, right 0.125. The result is 8 floats in a
		// 32-byte native-order direct buffer.
		float cTop = base_idx_in_bitmap / 8 * 0.125f;
		float cLeft = base_idx_in_bitmap % 8 * 0.125f;
		float cRight = base_idx_in_bitmap % 8 * 0.125f + (0.125f);
		float tuvs[] = { cLeft, cTop, cLeft, cTop, cRight, cTop, cRight, cTop, };
		d_uvs64 = tuvs;
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(d_uvs64.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		fbf = byteBuffer.asFloatBuffer();
		fbf.put(d_uvs64);
		((Buffer) fbf).position(0);
	}
}
