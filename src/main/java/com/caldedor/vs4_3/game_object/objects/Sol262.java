/*
 * Defines a heavy unit with a two-hit normal attack and three timed skills, all run from per-frame
 * countdown timers kept by the base class. doSkill runs the skill logic each frame, and drawSkill
 * picks sprite frames from the same timers. Both treat the first 30 ticks of a skill as a wind-up.
 * Skill 1 leaps toward a chosen enemy and strikes twice. Skills 2 and 3 are multi-hit dashes that
 * share attacked_objs, which limits each target to one hit per 6-tick window. statusChange adjusts
 * stun immunity, gravity and weight for each state, and the stun hooks turn incoming stuns into
 * short type-2 flinches.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Sol262 extends GAniObject {

	public static int BITMAP_IDX_S_262;
	/**
	 * Movement table handed to active_move_data on the first active tick of skill 1, with its
	 * index reset to 0.
	 */
	public static final int[] skill1_move_data = { 1, 0, 0, 11, 1, 1, 0, 0, 10, 1, 1, 0, 0, 10, 1, 1, 0, 0, 9, 1, 1, 0,
			0, 9, 1, 1, 0, 0, 8, 1, 1, 0, 0, 8, 1, 1, 0, 0, 7, 1, 1, 0, 0, 7, 1, 1, 0, 0, 6, 1, 1, 0, 0, 6, 1, 1, 0, 0,
			6, 1, 1, 0, 0, 5, 1, 1, 0, 0, 5, 1, 1, 0, 0, 5, 1, 1, 0, 0, 4, 1, 1, 0, 0, 4, 1, 1, 0, 0, 4, 1, 1, 0, 0, 3,
			1, 1, 0, 0, 3, 1, 1, 0, 0, 3, 0, 1, 0, 0, 2, 0, 1, 0, 0, 2, 0, 1, 0, 0, 2, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0,
			1, 0, 0, 1, 0, 1, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, -1, 1, 1,
			0, 0, -1, 1, 1, 0, 0, -1, 1, 1, 0, 0, -1, 1, 1, 0, 0, -2, 1, 1, 0, 0, -2, 1, 1, 0, 0, -2, 1, 1, 0, 0, -3, 1,
			1, 0, 0, -3, 1, 1, 0, 0, -3, 1, 1, 0, 0, -4, 1, 1, 0, 0, -4, 1, 1, 0, 0, -4, 1, 1, 0, 0, -5, 1, 1, 0, 0, -5,
			1, 1, 0, 0, -5, 1, 1, 0, 0, -6, 1, 1, 0, 0, -6, 1, 1, 0, 0, -6, 0, 1, 0, 0, -7, 0, 1, 0, 0, -7, 0, 1, 0, 0,
			-8, 0, 1, 0, 0, -8, 0, 1, 0, 0, -9, 0, 1, 0, 0, -9, 0, 1, 0, 0, -10, 0, 1, 0, 0, -10, 0, 1, 0, 0, -11, 0 };
	/**
	 * Landing offsets in quarter tiles, read in a cycle through sk1_pattern_idx; a positive entry
	 * stops short of the enemy and a negative one lands past it. With entry 2 and an enemy to the
	 * right, the target is enemy.x minus half a tile.
	 */
	static final int[] sk1_pattern = { 2, -3, 0, 1, -2, -3, -1, 2, 1, -1 };
	/**
	 * Signed speed ramp for skill 2, reset to 0 on its first tick and stepped toward the target
	 * each active tick.
	 */
	int sk2_dir = 0;
	/**
	 * Speed ramp for skill 3, reset on its first tick and raised by 1 per active tick up to 20.
	 */
	int sk3_dir = 0;
	float sk1_px;
	float sk1_tgt_x;
	/**
	 * Objects already struck in the current 6-tick window of skill 2 or 3; both skills share it
	 * and it is cleared at each window boundary.
	 */
	List<GObject> attacked_objs = new ArrayList<GObject>();
	int sk1_pattern_idx = 0;

	/**
	 * Countdown of statusChange calls; while stunned (status 5), each time it reaches 0 the unit
	 * drops any grab of an enemy and sets will_level_up, then the countdown restarts from
	 * stun_exit_init_ani.
	 */
	int stun_exit_init_ani = 900;
	int stun_exit_ani = 900;

	/**
	 * Marks that attack_done was already reset for the second hit of the current swing, so the
	 * reset happens once per swing.
	 */
	boolean normalAttack2 = false;
	/**
	 * One-shot flag set by stunChange; the next checkStunChange call returns false and clears it.
	 */
	boolean bypass_check_stun = false;

	/**
	 * Draws since the last stunChange; indexes the 20-entry sideways shake table used in drawStun.
	 */
	int stun_ani_for_draw = 0;
	int[] stun_ani_for_draw_pos_x = { -4, 0, 4, 0, -3, 0, 3, 0, -2, 0, 2, 0, -1, 0, 1, 0, -1, 0, 1, 0 };

	/**
	 * doSkill and drawSkill measure every skill phase relative to these cool times, so changing a
	 * cool time shifts all of that skill's phases together.
	 */
	public Sol262() {
		bitmap_idx = BITMAP_IDX_S_262;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;

		radius = 1.2f;
		ch_x_radius = 0.6f;
		ch_y_radius = 0.5f;

		spd = 35;

		atk = 100;
		def = 50;

		health_max = 15000;
		attack_end_ani = 45;
		attack_time_ani = 15;

		health = health_max;

		give_exp = 500;

		stun_down_at_idx = 16;
		snd_win_time_period = 300;// 매 몇 프레임마다 나기를 반복할 것인가.
		snd_win = 160;
		snd_win_vol = 3;
		snd_hit = 7;
		snd_hit_vol = 2;
		snd_hit_fail = 83;
		snd_hit_fail_vol = 5;
		snd_die = 40;
		snd_die_vol = 3;

		can_skill1 = true;
		skill1_cool_time = 420;
		skill1_end_time = 90;
		skill1_init_time = 240;

		can_skill2 = true;
		skill2_cool_time = 420;
		skill2_end_time = 90;
		skill2_init_time = 0;

		can_skill3 = true;
		skill3_cool_time = 640;
		skill3_end_time = 180;
		skill3_init_time = 0;

		energy_w = 1.5f;
		not_fall = true;
	}

	/**
	 * Boss variant raises attack and maximum health, then refills health so it starts at the new
	 * maximum.
	 */
	public void setBoss() {
		super.setBoss();

		atk = 800;
		def = 50;

		health_max = 50000;

		health = health_max;
	}

	/**
	 * Frames follow the two-hit timing in statusChange: frame 40 for ticks 0-14, 41 for 15-19 from
	 * the first hit, and 42 for 20-29. From tick 30, when the second hit lands, it draws frame 8
	 * and then frame 10 through drawBitmapF.
	 */
	public void drawAttack(float[] matrix, Drawer g_dr) {

		if (ani < 15 * 1)
			g_dr.drawBitmapUp(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 40, draw_scale_type,
					0);
		else if (ani < 15 * 1 + 5)
			g_dr.drawBitmapUp(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 41, draw_scale_type,
					0);
		else if (ani < 15 * 2)
			g_dr.drawBitmapUp(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 42, draw_scale_type,
					0);
		else if (ani < 15 * 2 + 5)
			g_dr.drawBitmapF(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8, draw_scale_type,
					0);
		else
			g_dr.drawBitmapF(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 10, draw_scale_type,
					0);
	}

	public void drawWin(float[] matrix, Drawer g_dr) {
		// Alternates frames 24 and 25 every 12 ticks and draws frame 25 with drawBitmapUp.
		int img_idx = ani / 12 % 2;

		if (img_idx == 1)
			g_dr.drawBitmapUp(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + img_idx, draw_scale_type,
					0);
		else
			g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + img_idx, draw_scale_type,
					0);

	}

	public void drawNormal(float[] matrix, Drawer g_dr) {
		// Remaps 4 to 2 and 5 to 1, giving a 0-1-2-3-2-1 ping-pong over 72 ticks.
		int img_idx = ani / 12 % 6;
		if (img_idx == 4)
			img_idx = 2;
		if (img_idx == 5)
			img_idx = 1;

		g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + img_idx, draw_scale_type,
				0);
	}

	/**
	 * Chooses a skill only while status is 0, 1 or 2. Skill 1 wins whenever its timer is 0, even
	 * over a pending choice. Skill 2 needs no pending choice and a target. Skill 3 is tried only
	 * while skill 2's timer is non-zero.
	 */
	public void setClickDataForAI() {
		if (status != 2 && status != 1 && status != 0)
			return;

		if (skill1_time == 0)
			click_data = 0;
		else if (click_data == -1 && skill2_time == 0) {
			if (target != null)
				click_data = 1;
		} else if (click_data == -1 && skill3_time == 0) {
			click_data = 2;
		}
	}

	public void drawSkill(float[] matrix, Drawer g_dr, int grab_box_x, int grab_box_y0) {
		int img_idx;
		if (status_skill == 1) {
			// Skill 1 windows match doSkill: frame 27 during the wind-up, 43 through the approach,
			// 41 from the first strike tick, and 8 from the second.
			if (skill1_time > skill1_cool_time - 30)
				g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27, draw_scale_type,
						0);
			else if (skill1_time > skill1_cool_time - 30 - 52) {
				g_dr.drawBitmapUp(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 43, draw_scale_type,
						0);
			} else if (skill1_time > skill1_cool_time - 30 - 56)
				g_dr.drawBitmapUp(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 41, draw_scale_type,
						0);
			else
				g_dr.drawBitmapF(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8, draw_scale_type,
						0);
		} else if (status_skill == 2) {
			if (skill2_time > skill2_cool_time - 30)
				g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type,
						0);
			else {
				// Jitters the sprite vertically by -5..5 and shifts it back by dir*radius,
				// alternating frames 12 and 14 every 6 ticks. The second offset undoes the first,
				// so rect2 is unchanged for later drawing.
				int rd = RandomMaker.getRdUI().nextInt(11) - 5;
				img_idx = skill2_time / 6 % 2;
				rect2.offset(-dir * radius, rd);
				g_dr.drawBitmapF(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 12 + img_idx * 2,
						draw_scale_type, 0);

				rect2.offset(dir * radius, -rd);
			}

		} else if (status_skill == 3) {
			if (skill3_time > skill3_cool_time - 30)
				g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type,
						0);
			else {
				// Same jittered drawing as skill 2, timed by skill3_time.
				int rd = RandomMaker.getRdUI().nextInt(11) - 5;
				img_idx = skill3_time / 6 % 2;
				rect2.offset(-dir * radius, rd);

				g_dr.drawBitmapF(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 12 + img_idx * 2,
						draw_scale_type, 0);
				rect2.offset(dir * radius, -rd);
			}

		}
	}

	/**
	 * Always returns true.
	 */
	public boolean doSkill() {
		if (status_skill == 1) {
			// On the first tick after the wind-up, picks a landing point and splits the trip into
			// 60 steps. Team 1 aims at the user hero and other teams aim at the
			// strongest-and-furthest enemy; with no enemy the step is 0 and there is no sideways
			// movement.
			if (skill1_time == skill1_cool_time - 30) {
				SoundManager.sound(275, 3);

				GObject enemy_near;
				if (team == 1)
					enemy_near = mRenderer.objectController.getUserHero(base_line, true);
				else
					enemy_near = mRenderer.objectController.getStrongestAndFurthest(this);

				if (enemy_near != null) {
					sk1_tgt_x = enemy_near.x;
					if (enemy_near.x > x)
						sk1_tgt_x -= mRenderer.mTileWidth / 4f * sk1_pattern[sk1_pattern_idx % 10];
					else
						sk1_tgt_x += mRenderer.mTileWidth / 4f * sk1_pattern[sk1_pattern_idx % 10];

					sk1_pattern_idx++;

					// Example: a target 120 units ahead gives sk1_px = 2, which is applied on each
					// of the 60 ticks in the window below.
					sk1_px = (sk1_tgt_x - x) / 60;
				} else {
					sk1_tgt_x = -1;
					sk1_px = 0;
				}

				active_move_data = skill1_move_data;
				active_move_data_idx = 0;
			}

			if (skill1_time < skill1_cool_time - 30 && skill1_time >= skill1_cool_time - 30 - 60) {
				moveToTx(x + sk1_px, true, false);
			}

			int attack_power;
			// Strikes 52 and 56 ticks after the leap starts, and only the first object the range
			// query returns is hit. A result of 1 adds a 90-tick type-2 stun, and any result other
			// than 4 plays the hit sound.
			if (skill1_time == skill1_cool_time - 30 - 52 || skill1_time == skill1_cool_time - 30 - 56) {
				int is_attack_success = 0;
				attack_power = 0;
				GObject obj;
				Iterator<GObject> it = mRenderer.objectController.getAllInRange(x + ch_x_radius * 1f * dir, ch_x_radius * 2f,
						y + z + radius, radius * 2f, team).iterator();
				if (it.hasNext()) {
					obj = it.next();
					{
						attack_power = DmgCalculator.giveDamage(this, obj, 3, 0, dir, 1, 0);
						if (attack_power == 1) {
							StunManager.setStun(this, obj, 2, 0, 0, dir, 90);
						}
						if (attack_power == 4)
							is_attack_success = 0;
						else
							is_attack_success = 1;
					}
				}

				if (is_attack_success == 1) {
					SoundManager.sound(7, 4);
				}
			}

		} else if (status_skill == 2) {
			// sk2_dir resets on the first tick; damage and movement begin once the 30-tick wind-up
			// has passed.
			if (skill2_time == skill2_cool_time - 1)
				sk2_dir = 0;

			if (skill2_time < skill2_cool_time - 30) {

				int is_attack_success = 0;
				int attack_power = 0;
				Iterator<GObject> it = mRenderer.objectController.getAllInRange(x, ch_x_radius * 1.5f, y + z + radius, radius,
						team).iterator();
				while (it.hasNext()) {
					GObject obj = it.next();
					// Skips objects already hit in this window. Only results 1 and 3 record the
					// object, so objects with other results are passed to giveDamage again on the
					// next tick.
					if (attacked_objs.contains(obj))
						continue;
					attack_power = DmgCalculator.giveDamage(this, obj, 2, 0, dir, 1, 0);
					if (attack_power == 1)
						attacked_objs.add(obj);
					if (attack_power == 3)
						attacked_objs.add(obj);
					if (attack_power == 4)
						continue;
					else
						is_attack_success = 1;
				}

				// Any result other than 4 counts as a hit. On a miss, atkFail runs every tick but
				// the fail sound plays only every 6th tick.
				if (is_attack_success == 1) {// 스킬 명중 성공
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(7, 2);
				} else {
					if (skill2_time % 6 == 0) {
						SoundManager.sound(83, 3);
					}
					DmgCalculator.atkFail(this);
				}

				// Clears the hit list every 6 ticks, counted from the end of the wind-up.
				if ((skill2_cool_time - 30 - skill2_time) % 6 == 0) {
					attacked_objs.clear();
				}

				// Faces and steers toward the target, ramping sk2_dir by 1 per tick within
				// -10..10. After 5 ticks moving right, the unit advances half of mUnitWidth per
				// tick; without a target it stays in place.
				if (target != null) {
					if (target.x > x) {
						dir = 1;
						if (sk2_dir < 10)
							sk2_dir++;
					} else if (target.x < x) {
						dir = -1;
						if (sk2_dir > -10)
							sk2_dir--;
					}
					moveToTx(x + mRenderer.mUnitWidth * sk2_dir / 10f, true, true);
				}
			}
		} else if (status_skill == 3) {
			// Uses the same hit loop as skill 2, but dashes along its current facing instead of
			// chasing a target.
			if (skill3_time == skill3_cool_time - 1)
				sk3_dir = 0;

			if (skill3_time < skill3_cool_time - 30) {

				int is_attack_success = 0;
				int attack_power = 0;
				Iterator<GObject> it = mRenderer.objectController.getAllInRange(x, ch_x_radius * 1.5f, y + z + radius, radius,
						team).iterator();
				while (it.hasNext()) {
					GObject obj = it.next();
					if (attacked_objs.contains(obj))
						continue;
					attack_power = DmgCalculator.giveDamage(this, obj, 2, 0, dir, 1, 0);
					if (attack_power == 1)
						attacked_objs.add(obj);
					if (attack_power == 3)
						attacked_objs.add(obj);
					if (attack_power == 4)
						continue;
					else
						is_attack_success = 1;
				}

				if (is_attack_success == 1) {// 스킬 명중 성공
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(7, 2);
				} else {
					if (skill3_time % 6 == 0) {
						SoundManager.sound(83, 3);
					}
					DmgCalculator.atkFail(this);
				}

				if ((skill3_cool_time - 30 - skill3_time) % 6 == 0) {
					attacked_objs.clear();
				}
				// At sk3_dir 20 the step reaches 4 unit widths per tick (mUnitWidth*20/5); facing
				// flips when x sits exactly on mRenderer.sx or ex.
				if (sk3_dir < 20)
					sk3_dir++;

				moveToTx(x + mRenderer.mUnitWidth * sk3_dir * dir / 5f, true, true);
				if (x == mRenderer.sx || x == mRenderer.ex)
					dir = -dir;
			}
		}

		return true;
	}

	public boolean statusChange() {
		boolean ret = super.statusChange();

		// Sets stun immunity during skill 1 and during the active part of skills 2 and 3; this
		// method only sets the flag and never clears it.
		if (status == 3 && (status_skill == 1 || status_skill == 2 && skill2_time < skill2_cool_time - 30
				|| status_skill == 3 && skill3_time < skill3_cool_time - 30))
			stun_immune = true;

		// The hit tick is 15 while ani is below 16. After that, attack_done is reset once, tracked
		// by normalAttack2, and the hit tick moves to 30 for the second strike.
		if (status == 2) {
			if (ani < 16) {
				attack_time_ani = 15;
				normalAttack2 = false;
			} else {
				if (attack_done && normalAttack2 == false) {
					attack_done = false;
					normalAttack2 = true;
				}

				attack_time_ani = 30;
			}
		}

		// Both flags are recomputed on every call, so leaving a skill restores the defaults.
		if (status == 3 && status_skill == 1)
			gravity_opt = 1;
		else
			gravity_opt = 0;

		if (status == 3 && (status_skill == 2 || status_skill == 3))
			weight = 0;
		else
			weight = 1;

		// Entering stun type 12 restarts the countdown; with the default of 900, a long stun
		// releases grabs every 900 calls.
		if (status == 5 && status_stun == 12)
			stun_exit_ani = stun_exit_init_ani;
		if (status == 5 && stun_exit_ani == 0) {// 스턴 해제주기마다 반복됨.
			will_level_up = true;
			cancelGrabOfEnemy();
			stun_exit_ani = stun_exit_init_ani;
		}
		if (stun_exit_ani > 0)
			stun_exit_ani--;

		return ret;
	}

	/**
	 * Applies only to baba bosses. The first pass counts the other living same-team bosses of
	 * types 260-262, so the second pass can reward every survivor the same way. A lone survivor
	 * gets buffs 4 and 3, and two or more survivors each get buff 2; with none left, nothing
	 * happens.
	 */
	public void doWhenDie() {
		super.doWhenDie();

		if (is_baba_boss == false)
			return;

		int num_of_alive_others = 0;
		for (GObject obj : mRenderer.objectController.objs) {
			if (obj == this)
				continue;
			if (obj.team == team && (obj.type == 260 || obj.type == 261 || obj.type == 262)) {
				if (obj.will_die == false && obj.status != 6 && obj.is_baba_boss)
					num_of_alive_others++;
			}
		}

		for (GObject obj : mRenderer.objectController.objs) {
			if (obj == this)
				continue;
			if (obj.team == team && (obj.type == 260 || obj.type == 261 || obj.type == 262)) {
				if (obj.will_die == false && obj.status != 6 && obj.is_baba_boss) {
					if (num_of_alive_others == 1) {
						BuffFactory.addBuff(obj, 4, 0, 0, 1);
						BuffFactory.addBuff(obj, 3, 0, 0, 1);
						SoundManager.sound(134, 4);
						SoundManager.sound(134, 4);
						SoundManager.sound(134, 4);
					} else if (num_of_alive_others >= 2) {
						BuffFactory.addBuff(obj, 2, 0, 0, 1);
						SoundManager.sound(134, 4);
					}
				}
			}
		}
	}

	/**
	 * Returns false for stun types 5, 7, 10 and 11 and for one call after stunChange; otherwise
	 * returns true.
	 */
	public boolean checkStunChange(GObject attacker_obj, int stun_type, int attacker_obj_atk_type,
			int attacker_obj_fixed_atk, int attacker_obj_dir, int stun_time) {

		if (stun_type == 7 || stun_type == 5 || stun_type == 11 || stun_type == 10)
			return false;

		if (bypass_check_stun) {
			bypass_check_stun = false;
			return false;
		}

		return true;
	}

	/**
	 * Replaces the incoming stun with a type-2 stun from the same attacker. Types 2 or 3 lasting
	 * up to 60 ticks become 2 ticks and everything else becomes 20, so a 90-tick type-3 stun
	 * becomes 20 ticks. The shake animation also restarts.
	 */
	public void stunChange(GObject attacker_obj, int stun_type, int attacker_obj_atk_type,
			int attacker_obj_fixed_atk, int attacker_obj_dir, int stun_time) {

		bypass_check_stun = true;
		if ((stun_type == 2 || stun_type == 3) && stun_time <= 60)
			stun_time = 2;
		else
			stun_time = 20;

		stun_ani_for_draw = 0;

		StunManager.setStun(attacker_obj, this, 2, attacker_obj_atk_type, attacker_obj_fixed_atk, attacker_obj_dir,
				stun_time);
	}

	public void drawStun(float[] matrix, Drawer g_dr) {
		if (drawByStunParent)
			return;

		// Shakes sideways through the table for the first 20 draws and then holds still; the
		// offset stays on rect2 after drawing.
		int offset = 0;
		if (stun_ani_for_draw < 20)
			offset = stun_ani_for_draw_pos_x[stun_ani_for_draw];
		rect2.offset(offset, 0);
		stun_ani_for_draw++;
		g_dr.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap
				+ stun_at_idx, draw_scale_type, 0);

		setShadow();
	}
}
