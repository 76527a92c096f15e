/*
 * Defines a boss unit that draws from Sol208's sheet at base 32. Its skill summons three minions,
 * two of type 210 and one of type 211, at random x positions within the renderer's sx..ex span.
 * That happens in statusChange, after the superclass update, while doSkill does nothing. The
 * minions take this unit's team, direction and lines, with this unit as parent. The AI starts the
 * skill whenever status is 0, 1 or 2 and skill1_time is 0, with no range check. The boss is
 * stun-immune while status is 3.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

public class Sol209 extends GAniObject {
	public Sol209() {
		// Shares Sol208's static sheet index, which must be assigned before construction.
		this.bitmap_idx = Sol208.BITMAP_IDX_S_208;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1;
		this.radius = 1.5f; // 크기
		this.ch_x_radius = 0.75f; // x충돌영역
		this.ch_y_radius = 0.75f; // y충돌영역
		this.spd = 30.0f; // 이동속도.
		this.atk = 30.0f; // 공격력.
		this.def = 15.0f; // 방어력.
		// 체력.
		this.health_max = 1500.0f;
		// 공격관련 시간.
		this.attack_end_ani = 60;
		this.attack_time_ani = 30;
		this.health = this.health_max;// 어느상황이든 최대.
		this.give_exp = 65;
		// 스턴.
		stun_down_at_idx = 16;
		can_jump = false;
		// 스킬.
		skill1_cool_time = 120 * 5; // 쿨타임.
		skill1_end_time = 150; // 지속시간.
		skill1_init_time = 180;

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
		is_boss = true;
	}

	@Override
	public void drawAttack(float[] this_draw_value, Drawer drawer) {
		int idx = 0;
		if (this.ani < 30) {
			idx = 8;
		}
		else if (this.ani < 38) {
			// Frames 9–11 shift rect2 9 unit widths toward dir; frame 8 shows until ani 30.
			this.rect2.offset(this.dir * mRenderer.mUnitWidth * 9.0f, 0.0f);
			idx = 9;
		}
		else if (this.ani < 45) {
			this.rect2.offset(this.dir * mRenderer.mUnitWidth * 9.0f, 0.0f);
			idx = 10;
		}
		else {
			this.rect2.offset(this.dir * mRenderer.mUnitWidth * 9.0f, 0.0f);
			idx = 11;
		}
		drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
				base_idx_in_bitmap + idx, draw_scale_type,  0);
	}

	@Override
	public void drawWin(float[] this_draw_value, Drawer drawer) {
		if (ani < 6) {
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap,
					draw_scale_type,  0);
		}
		else if (ani < 12) {
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 24, draw_scale_type,  0);
		}
		else {
			// After ani 12, alternates frames 24 and 25 every 12 ticks; only frame 25 adds frame
			// 17, drawn radius*2 lower in y.
			int addidx = (ani / 12) % 2;
			drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 24 + addidx, draw_scale_type,  0);
			if (addidx == 1) {
				rect2.offset(0, radius * 2);
				drawer.drawBitmap(rect2, 1, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
						base_idx_in_bitmap + 24 + addidx - 8, draw_scale_type,  0);
			}
		}
	}

	@Override
	public void drawNormal(float[] this_draw_value, Drawer drawer) {
		// Back-and-forth walk over 72 ticks: frames 0,1,2,3,2,1.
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
		// Unlike Sol208 there is no range query, so the skill is requested whenever it is ready
		// and status is 0, 1 or 2.
		if ((status == 2 || status == 1 || status == 0) && skill1_time == 0) {
			click_data = 0; // 이때가 아니면 사용하지 않도록 하자.
		}
	}

	@Override
	public void drawSkill(float[] this_draw_value, Drawer drawer, int eff_idx, int time) {
		if (status_skill == 1) {
			// 두개를 칠해주자.
			int addx = (ani / 12) % 2;
			if (ani > 60) {
				addx = 1;
			}

			drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
					base_idx_in_bitmap + 24 + addx, draw_scale_type,  0);
			if (addx == 1) {
				rect2.offset(0, radius * 2);
				drawer.drawBitmap(rect2, alpha4, this_draw_value, RiGraphicTools.sp_Image, bitmap_idx,
						base_idx_in_bitmap + 24 + addx - 8, draw_scale_type,  0);
			}
		}
	}

	@Override
	public boolean doSkill() {
		// 스킬 효과는 statusChange에서 처리한다.
		return true;
	}

	@Override
	public boolean statusChange() {
		// The superclass update runs first, and its result is returned unchanged after the summon
		// check.
		boolean result = super.statusChange();
		if (status_skill == 1) {
			// With skill1_cool_time 600, the summon fires once per cast, when skill1_time is 540.
			if (skill1_time == skill1_cool_time - 60) {
				SoundManager.sound(236, 3);

				// 화면 안의 임의 위치에 부하를 소환한다.
				int xdist = (int) (mRenderer.ex - mRenderer.sx);

				// nextInt(xdist) plus sx gives an x from sx up to one below sx + xdist; e.g. sx
				// 100, ex 900 gives 100–899.
				int rx = RandomMaker.getRd().nextInt(xdist) + (int) mRenderer.sx;
				GObject eobj = ObjectFactory.makeObj(210, rx, y, z, team, dir, 0, 0, false, mRenderer);
				// Each minion copies this unit's lines and direction and gets this unit as parent.
				// It is added to the object controller before can_skill1 is set and powerUp is
				// applied.
				eobj.base_line = base_line;
				eobj.org_line = org_line;
				eobj.dir = dir;
				eobj.parent = this;
				eobj.is_hero = false;
				mRenderer.objectController.addGObjectInGame(eobj);
				eobj.can_skill1 = true;

				GameObjPut.powerUp(eobj, false);

				rx = RandomMaker.getRd().nextInt(xdist) + (int) mRenderer.sx;
				eobj = ObjectFactory.makeObj(210, rx, y, z, team, dir, 0, 0, false, mRenderer);
				eobj.base_line = base_line;
				eobj.org_line = org_line;
				eobj.dir = dir;
				eobj.parent = this;
				eobj.is_hero = false;
				mRenderer.objectController.addGObjectInGame(eobj);
				eobj.can_skill1 = true;
				GameObjPut.powerUp(eobj, false);

				xdist = (int) (mRenderer.ex - mRenderer.sx);

				rx = RandomMaker.getRd().nextInt(xdist) + (int) mRenderer.sx;
				// The third summon uses object type 211 instead of 210; otherwise it is set up the
				// same way.
				eobj = ObjectFactory.makeObj(211, rx, y, z, team, dir, 0, 0, false, mRenderer);
				eobj.base_line = base_line;
				eobj.org_line = org_line;
				eobj.dir = dir;
				eobj.parent = this;
				eobj.is_hero = false;
				mRenderer.objectController.addGObjectInGame(eobj);
				eobj.can_skill1 = true;

				GameObjPut.powerUp(eobj, false);
			}
		}
		return result;
	}

	@Override
	public boolean isStunImmune(GObject eobj, int atk_fix, int time, int opt_value1, int opt_value2, int low_status) {
		if (status == 3) {
			return true;
		}
		return false;
	}
}
