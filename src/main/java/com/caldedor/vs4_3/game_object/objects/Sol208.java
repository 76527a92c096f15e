/*
 * Defines a unit with a timed area skill. At one tick of skill1_time, doSkill fires four type-5
 * missiles and shakes the screen. Over the next ticks it damages the objects within 75 unit widths
 * on x, hitting each of them once, and skill1_light_attacked records which ones it has already
 * hit. The AI starts the skill only when that range query finds something. Attack, win and skill
 * poses stack two frames, 25 or 26 and the frame 8 below it, drawn a radius*2 step apart in y. The
 * unit is stun-immune while status is 3.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Sol208 extends GAniObject {
	/**
	 * Static and read at construction, so it must be set before instances exist; Sol209 draws from
	 * the same sheet.
	 */
	public static int BITMAP_IDX_S_208;

	public Sol208() {
		this.bitmap_idx = BITMAP_IDX_S_208;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		this.radius = 1.5f; // 크기
		this.ch_x_radius = 0.75f; // x충돌영역
		this.ch_y_radius = 0.75f; // y충돌영역
		this.spd = 35.0f; // 이동속도.
		this.atk = 40.0f; // 공격력.
		this.def = 50.0f; // 방어력.
		// 체력.
		this.health_max = 860.0f;
		// 공격관련 시간.
		this.attack_end_ani = 60;
		this.attack_time_ani = 30;
		this.health = this.health_max;// 어느상황이든 최대.
		this.give_exp = 80;
		// 스턴.
		stun_down_at_idx = 16;
		can_jump = false;
		// 스킬.
		skill1_cool_time = 120 * 4; // 쿨타임.
		skill1_end_time = 180; // 지속시간.
		skill1_init_time = 0;

		can_skill1 = true;

		// 승리 사운드.
		snd_win_time_period = 300;
		snd_win = 49;
		snd_win_vol = 2;

		snd_hit = 7;
		snd_hit_vol = 2;

		snd_die = 50;
		snd_die_vol = 2;
		energy_w = 1.5f;
	}

	/**
	 * Holds the objects damaged in the current cast. It is cleared on the missile tick. A result
	 * of 4 is not recorded, so such an object is tried again on the next tick.
	 */
	public ArrayList<GObject> skill1_light_attacked = new ArrayList<GObject>();

	@Override
	public void drawAttack(float[] this_draw_value, Drawer drawer) {
		int idx = 0;
		if (this.ani < 30) {
			idx = 8;
		}
		else if (this.ani < 38) {
			this.rect2.offset(this.dir * mRenderer.mUnitWidth * 11.0f, 0.0f);
			idx = 9;
		}
		else if (this.ani < 45) {
			this.rect2.offset(this.dir * mRenderer.mUnitWidth * 11.0f, 0.0f);
			idx = 10;
		}
		else {
			this.rect2.offset(this.dir * mRenderer.mUnitWidth * 11.0f, 0.0f);
			idx = 11;
		}

		// The wind-up pose (ani < 30) draws the stacked pair 25/17 instead of frame 8.
		if (idx == 8) {
			// 두개 그리자.
			drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25, draw_scale_type,  0);

			rect2.offset(0, radius * 2);
			drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25 - 8, draw_scale_type,  0);
		}
		else {
			drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + idx, draw_scale_type,  0);
		}
	}

	@Override
	public void drawWin(float[] this_draw_value, Drawer drawer) {
		if (ani < 6) {
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap,
					draw_scale_type,  0);
		}
		else if (ani < 12) {
			// ani 6–11 shows the stacked pair 25/17. Later ticks alternate between 25/17 and
			// 26/18, and both halves are always drawn, unlike Sol206.
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25, draw_scale_type,  0);
			rect2.offset(0, radius * 2);
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25 - 8, draw_scale_type,  0);
		}
		else {
			int addidx = (ani / 12) % 2;

			// 두개 그려주자.
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25 + addidx, draw_scale_type,  0);

			rect2.offset(0, radius * 2);
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25 + addidx - 8, draw_scale_type,  0);
		}
	}

	@Override
	public void drawNormal(float[] this_draw_value, Drawer drawer) {
		int len = (ani / 12) % 6;
		if (len == 4) {
			len = 2;
		}
		if (len == 5) {
			len = 1;
		}
		drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
				base_idx_in_bitmap + len, draw_scale_type,  0);
	}

	@Override
	public void setClickDataForAI() {
		// Sets click_data to 0 only when status is 0, 1 or 2, skill1_time is 0, and the same
		// 75-unit-width x query doSkill uses returns at least one object; otherwise click_data is
		// left as is.
		if ((status == 2 || status == 1 || status == 0) && skill1_time == 0) {
			// 범위 내에 유닛이 있어야만 한다.
			ArrayList<GObject> list = mRenderer.objectController.getAllInRangeOnlyX(x, 75.0f * mRenderer.mUnitWidth, team);
			if (list.size() > 0) {
				click_data = 0; // 이때가 아니면 사용하지 않도록 하자.
			}
		}
	}

	@Override
	public void drawSkill(float[] this_draw_value, Drawer drawer, int eff_idx, int time) {
		if (this.status_skill == 1) {
			// Alternates pairs 25/17 and 26/18 every 12 ticks, then holds 26/18 once ani passes
			// 60.
			int len = (ani / 12) % 2;
			if (ani > 60) {
				len = 1;
			}
			// 두개 그려주자.
			drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25 + len, draw_scale_type,  0);

			rect2.offset(0, radius * 2);
			drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 25 + len - 8, draw_scale_type,  0);
		}
	}

	@Override
	public boolean doSkill() {
		// 스킬처리	
		if (status_skill == 1) {
			// Runs once per cast, 60 ticks after skill1_time equals skill1_cool_time; the hit list
			// is reset here so the damage window below starts fresh.
			if (skill1_time == skill1_cool_time - 60) {

				skill1_light_attacked.clear();

				float distx = mRenderer.mUnitWidth * 30.0f;

				SoundManager.sound(9, 4);

				// Missiles land 30 and 60 unit widths on each side of x, e.g. x-60, x-30, x+30 and
				// x+60 units.
				MissileFactory.addMissile(5, x + distx, y, z, 1.0f, 0, this);
				MissileFactory.addMissile(5, x + distx * 2.0f, y, z, 1.0f, 0, this);
				MissileFactory.addMissile(5, x + distx * -1.0f, y, z, 1.0f, 0, this);
				MissileFactory.addMissile(5, x + distx * -2.0f, y, z, 1.0f, 0, this);
				mRenderer.drawer.setJindong(30, 3);
			}

			if (skill1_time < skill1_cool_time - 60) {
				// The lower bound is skill1_cool_time - skill1_end_time + 60, which with this
				// constructor's values is 360.
				if (skill1_time > skill1_cool_time - skill1_end_time + 60) {
					ArrayList<GObject> eobjs = mRenderer.objectController.getAllInRangeOnlyX(x,
							75.0f * mRenderer.mUnitWidth, team);

					for (GObject eobj : eobjs) {
						// 맞았는가 체크.
						if (skill1_light_attacked.contains(eobj)) {
							continue;
						}
						// Deals damage at factor 3.0. Result 1 stuns the object with -eobj.dir
						// passed to setStun. Result 2 sets its alpha2 to 1001.
						int result = DmgCalculator.giveDamage(this, eobj, 3.0f, 0.0f, dir, 0, 0);
						if (result == 1) {
							// 쓰러트리기.
							StunManager.setStun(this, eobj, 10, 0, 0, -eobj.dir, 120);
						}
						else if (result == 2) // 칼에 베이기.
						{
							// 어둠상태.
							eobj.alpha2 = 1001;
						}
						// 반사. --> 남격계산을 안한다.
						if (result != 4) {
							// 맞은 적 추가.
							skill1_light_attacked.add(eobj);
						}
					}
				}
			}
		}
		// Returns true on every call, whether or not anything happened this tick.
		return true;
	}

	@Override
	public boolean isStunImmune(GObject eobj, int atk_fix, int time, int opt_value1, int opt_value2, int low_status) {
		// Only status 3 grants immunity; the attacker and stun parameters are ignored.
		if (status == 3) {
			return true;
		}
		return false;
	}

}
