/*
 * A playable hero unit built on GAniObject. The constructor sets fixed stats and cooldowns.
 * setAtkType switches between a basic hit resolved directly by DmgCalculator and an enhanced mode
 * that fires missile 21 instead; statusChange counts the enhanced mode down and reverts it.
 * doSkill runs timed events for three skills: a self-wound that adds buff 11, the enhanced-mode
 * trigger, and a close-range stun strike. While skill 2 or 3 is active, setClickData and canSkill
 * also accept dash and jump input. The draw methods choose sprite frames from bitmap_idx using the
 * current animation counters.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class HeroBR extends GAniObject {
	/**
	 * Copied into bitmap_idx by the constructor, so it must hold the right sheet index before any
	 * HeroBR is created.
	 */
	public static int BITMAP_IDX_H_BR;

	boolean skill2_up = false;

	/**
	 * Frame timings for the basic attack; setAtkType copies one of these two sets into the
	 * inherited timing fields.
	 */
	final int atk1_end_ani = 30;
	final int atk1_time_ani = 10;
	final int atk1_time_jump_ani = 10;

	final int atk2_end_ani = 30 * 3;
	final int atk2_time_ani = 15 * 3;
	final int atk2_time_jump_ani = 40;

	int atk_type = 0;
	/**
	 * Number of accumulated attack-speed units needed in a jump before jump_atk is incremented.
	 */
	int atk_time_jump_ani = 0;

	/**
	 * Frames of enhanced attack left; statusChange decrements it, and reaching 0 reverts to the
	 * basic attack.
	 */
	int atk_2_ani = 0;
	/**
	 * Running total of getRealAtkSpd() during a jump; it only advances while jump_atk is 0.
	 */
	float jump_atk_ani2 = 0;

	public HeroBR() {
		
		bitmap_idx = BITMAP_IDX_H_BR;

		base_idx_in_bitmap = 0;

		draw_scale_type = 1;
		radius = 1f;
		ch_x_radius = 0.5f;
		spd = 30f;
		atk = 15f;
		def = 0f;
		health_max = 600f;
		// Type 0 only copies timings, so calling it here adds no buff.
		setAtkType(0);
		health = health_max;

		give_exp = 25;

		atk_range = 6;
		is_attack_shoot = true;
		stun_down_at_idx = 16;

		skill1_cool_time = 1470;
		// 560 frames; doSkill triggers the enhanced attack at 559, the first tick of skill 2.
		skill2_cool_time = 28 * 20;
		skill3_cool_time = 7 * 30;

		skill1_end_time = 30;
		skill2_end_time = 12;
		skill3_end_time = 30;

		skill1_init_time = 0;
		skill2_init_time = 0;
		skill3_init_time = 0;

		snd_die = 40;
		snd_die_vol = 3;
		snd_win = 156;
		snd_win_vol = 4;
		snd_win_time = 0;
		snd_win_time_period = 9999;
		energy_w = 1.5f;
	}

	/**
	 * Cleared in move at the start of each attack cycle (ani 0 to 9).
	 */
	boolean a_snd1 = false;
	boolean a_snd2 = false;

	/**
	 * Type 1 also starts a 360-frame timer and adds buff 16. Any other value changes atk_type only
	 * and leaves the timings untouched.
	 */
	void setAtkType(int atk_type) {
		this.atk_type = atk_type;
		if (atk_type == 0) {
			attack_end_ani = atk1_end_ani;
			attack_time_ani = atk1_time_ani;
			atk_time_jump_ani = atk1_time_jump_ani;
		} else if (atk_type == 1) {
			attack_end_ani = atk2_end_ani;
			attack_time_ani = atk2_time_ani;
			atk_time_jump_ani = atk2_time_jump_ani;
			atk_2_ani = 12 * 30;
			BuffFactory.addBuff(this, 16, 420, 0, 1);
		}
	}

	@Override
	public void attack() {
		// Counts only in the middle of a jump (ani_ju 11 to 39). With attack speed 1 and the basic
		// threshold of 10, jump_atk becomes 1 after 10 calls.
		if (status == 2 && ani_ju > 10 && ani_ju < 40) {
			if (jump_atk > 0) {
				jump_atk_ani2 = 0;
			} else if (jump_atk == 0) {
				jump_atk_ani2 += getRealAtkSpd();
				if (jump_atk_ani2 >= atk_time_jump_ani) {
					jump_atk++;
					jump_atk_ani2 = 0;
				}
			}
		}
		super.attack();
	}

	@Override
	public void doShoot() {

		if (atk_type == 0) {
			SoundManager.sound(71, 12);
		} else {
			SoundManager.sound(261, 4);
		}

		// A dead (status 6) or dropped target is replaced with the nearest enemy before the shot
		// resolves.
		if (target == null || target.status == 6 || target.drop) {
			target = mRenderer.objectController.findTargetNearest(this);
		}

		if (target == null) {
			return;
		}

		int res = 0;
		if (atk_type == 0) {
			res = DmgCalculator.giveDamage(this, target);
		} else {

			if (!target.avoid) {
				// Spawns the missile two unit widths behind the target along this hero's facing.
				// With dir 1, it appears to the target's left.
				float tx = target.x;
				tx -= dir * mRenderer.mUnitWidth * 2f;
				MissileFactory.addMissile(
						21, tx, target.y, target.z
								+ target.radius, 2.5f, 1, this);
			}
			res = 4;
		}

		// Enhanced shots do not report success or failure, because the missile resolves the hit
		// separately.
		if (atk_type == 0) {
			if (res == 4 && target.status != 6) {
				DmgCalculator.atkFail(this);
			} else {
				DmgCalculator.atkSuccess(this);
			}
		}
	}

	@Override
	public boolean statusChange() {
		boolean res = super.statusChange();

		// Only sets these flags to true; clearing them is left to the base class.
		if(status == 3 && status_skill == 1){
			avoid = true;
		}
		if(status == 3 && (status_skill == 3 || status_skill == 2)){
			stun_immune = true;
		}

		// 강화 공격 시간이 끝나면 기본 공격으로 복귀
		if (atk_2_ani > 0) {
			atk_2_ani--;
			if (atk_2_ani == 0) {
				setAtkType(0);
			}
		}
		return res;
	}

	@Override
	public boolean move() {
		// Overrides can_move every frame. Free movement is allowed only while dashing or jumping
		// during skill 2 or 3.
		if (status == 3 && (status_skill == 2 || status_skill == 3)
				&& (ani_dash > 0 || ani_ju > 0)) {
			can_move = true;
		} else {
			can_move = false;
		}

		if (status == 2 && ani >= 0 && ani < 10) {
			a_snd1 = false;
			a_snd2 = false;
		}

		return super.move();
	}

	@Override
	public boolean canSkill(int skill_idx) {
		// Allows a jump during the first 30 frames of skill 2 (skill2_time above 530) without
		// checking can_jump. This check runs before every other rule.
		if (skill_idx == 12 && status == 3 && status_skill == 2
				&& skill2_time > skill2_cool_time - 30) {
			return true;
		}
		// Blocks skill 0 below 10% of max health or while buff 11 is active. With health_max 600,
		// that threshold is 60.
		if (skill_idx == 0
				&& (health < getRealHealthMax() * 0.1f || Buff.hasBuff(this,
				11))) {
			return false;
		}

		if (status == 3 && (status_skill == 3 || status_skill == 2)) {
			if (skill_idx == 10 && can_f_dash) {
				return true;
			}
			if (skill_idx == 11 && can_b_dash) {
				return true;
			}
			if (skill_idx == 12 && can_jump && ani_ju == 0) {
				return true;
			}
		}
 		return super.canSkill(skill_idx);
	}

	@Override
	public void setClickData() {
		if (status == 3 && (status_skill == 2 || status_skill == 3)) {

			// Dash branches set status_sub from facing: 1 draws the right-dash frames and 2 draws
			// the left-dash frames. Back dash mirrors forward dash.
			if (click_data == 10 && can_f_dash && skill_fd_time == 0) {
				skill_fd_time = skill_fd_cool_time;
				ani_de = 0;
				ani_dash = ani_dash_max;
				if (dir == -1) {// 왼쪽대쉬
					status_sub = 2;
				} else {// 오른쪽 대쉬
					status_sub = 1;
				}
				target = null;
				// A dash started mid-jump also redirects the jump.
				if (ani_ju > 0) {
					if (status_sub == 1) {
						jump_dir = dir;
					} else {
						jump_dir = -dir;
					}
				}

				// An airborne forward dash marks warigari_f; if a back dash was already used in
				// the air, warigari is set as well.
				if (z > 0) {
					warigari_f = true;
					if (warigari_b) {
						warigari = true;
					}
				}
				// Each handled input returns here, so super.setClickData is skipped for it.
				doAfterSetClickData();
				return;
			} else if (click_data == 11 && can_b_dash && skill_bd_time == 0) {
				skill_bd_time = skill_bd_cool_time;

				ani_de = 0;
				ani_dash = ani_dash_max;
				if (dir == -1) {// 오른쪽대쉬
					status_sub = 1;
				} else {// 왼쪽대쉬
					status_sub = 2;
				}
				target = null;
				if (ani_ju > 0) {
					if (status_sub == 1) {
						jump_dir = dir;
					} else {
						jump_dir = -dir;
					}
				}

				if (z > 0) {
					warigari_b = true;
					if (warigari_f) {
						warigari = true;
					}
				}
				doAfterSetClickData();
				return;
			} else if (click_data == 12 && can_jump && ani_ju == 0
					&& skill_ju_time == 0) {
				skill_ju_time = skill_ju_cool_time;

				// Starts a 60-frame jump and clears jump_atk so attack() can count a new jump
				// attack.
				ani_ju = 30 * 2;
				jump_atk = 0;
				if (status_sub == 2) {// 왼쪽대쉬
					jump_dir = -dir;
				} else {// 오른쪽 대쉬
					jump_dir = dir;
				}

				doAfterSetClickData();
				return;
			}
		}
		super.setClickData();
	}

	@Override
	public boolean doSkill() {
		if (status_skill == 1) {
			// Skill 1 events are keyed to elapsed ticks. With a cooldown of 1470, the sounds play
			// at 1463 and 1450 and the wound lands at 1441.
			if (skill1_time == skill1_cool_time - 7) {
				SoundManager.sound(17, 3);
			}
			if (skill1_time == skill1_cool_time - 20) {
				SoundManager.sound(260, 4);
			}

			if (skill1_time == skill1_cool_time - 29) {
				// Avoid is cleared briefly so the self-hit cannot be dodged, then it is restored.
				boolean avd = avoid;
				avoid = false;
				DmgCalculator.giveDamage(this, this, 1, getRealHealthMax() * 0.1f, 0, 0, -1);//걍 10프로 대미지
				avoid = avd;

				// The self-wound can never kill: health is clamped to 1 and the pending death is
				// cancelled.
				if(health <= 0){
					health = 1;
					will_die = false;
				}
				// With special equipment, buff 11 gets a duration of 999999; otherwise it gets 0.
				if(EqpManager.hasSpEqp(this)){
					BuffFactory.addBuff(this, 11, 999999, 0, 1);
				}else{
					BuffFactory.addBuff(this, 11, 0, 0, 1);
				}
			}

		} else if (status_skill == 2) {
			// Fires once, on the first skill 2 tick after the cooldown is set.
			if (skill2_time == skill2_cool_time - 1) {
				SoundManager.sound(262, 4);
			}
			if (skill2_time == skill2_cool_time - 1) {
				setAtkType(1);
			}
		} else if (status_skill == 3) {

			if (skill3_time == skill3_cool_time - 15) {
				SoundManager.sound(70, 4);

				// Checks the area in front first. With ch_x_radius 0.5 and dir 1, the box is
				// centred at x+0.5 and is 1.0 wide.
				ArrayList<GObject> tars = mRenderer.objectController
						.getAllInRange(x + 1f * ch_x_radius * dir,
								2f * ch_x_radius, y + z + radius, 1.8f * radius,
								team);

				if (tars.size() == 0) {
					// If nothing is in front, checks a box centred at x−1.0 behind the hero and
					// turns around if it finds anyone.
					tars = mRenderer.objectController
							.getAllInRange(x + 2f * ch_x_radius * (-dir),
									2f * ch_x_radius, y + z + radius,
									1.8f * radius, team);
					if (tars.size() != 0) {
						dir = -dir;
					}
				}
				boolean hit=false;
				for (GObject tar2 : tars) {
					int res = DmgCalculator.giveDamage(this, tar2, 4f, 0, dir, 31, 0);
					// Result 1 adds a stun. Any result other than 4 counts as a hit, and one hit
					// is enough to report atkSuccess.
					if(res == 1) {
						StunManager.setStun(this, tar2, 3, 20, 40, dir, 90);
						SoundManager.sound(3, 2);
					}
					if(res!= 4) {
						hit = true;
					}
				}
				if(hit) {
					DmgCalculator.atkSuccess(this);
				}else {
					DmgCalculator.atkFail(this);
				}
			}
		}

		// Always reports that the skill is still running; ending the skill is left to the base
		// class.
		return true;
	}

	@Override
	public void drawNormal(float[] gl, Drawer imgObjectD) {
		// Ping-pong over 6 steps of 8 ticks each gives frames 0,1,2,3,2,1.
		int ani_list3 = (ani / 8) % 6;
		if (ani_list3 < 4) {
			imgObjectD.drawBitmap(rect2, alpha4, gl, RiGraphicTools.sp_Image,
					bitmap_idx, base_idx_in_bitmap + ani_list3, draw_scale_type, 0);
		} else {
			imgObjectD.drawBitmap(rect2, alpha4, gl, RiGraphicTools.sp_Image,
					bitmap_idx, base_idx_in_bitmap + 6 - ani_list3, draw_scale_type, 0);
		}
	}

	@Override
	public void drawAttack(float[] gl, Drawer imgObjectD) {
		if (ani_ju > 0) {
			// During a jump attack, frames 30/31 alternate every 4 ticks for atk_time_jump_ani
			// frames after jump_atk_ani. Frames 28/29 follow for 10 more, then the plain jump
			// frames play.
			if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - atk_time_jump_ani){
				if(ani_ju/4 % 2 == 0){
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 30,
							draw_scale_type, 0);
				}else{
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 31,
							draw_scale_type, 0);
				}
			}else if(jump_atk_ani > 0 && ani_ju >= jump_atk_ani - (atk_time_jump_ani + 10) ){
				if(ani_ju/4 % 2 == 0){
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28,
							draw_scale_type, 0);
				}else{
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29,
							draw_scale_type, 0);
				}
			}else if(ani_ju >= 45 ){
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27,
						draw_scale_type, 0);
			}else if(ani_ju >= 15 ){
				if(ani_ju/4 % 2 == 0){
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28,
							draw_scale_type, 0);
				}else{
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29,
							draw_scale_type, 0);
				}
			}else{
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 27,
						draw_scale_type, 0);
			}

		}else {
			int plus_idx = 0;

			// In the 21 frames after attack_time_ani, a frame from 1 to 3 is added. With
			// attack_time_ani 10: ani 10 gives base+11 and ani 12 gives base+9.
			if (ani >= attack_time_ani && ani <= attack_time_ani + 20) {
				plus_idx += ((ani / 4) % 3) + 1;
			}

			imgObjectD.drawBitmap(rect2, alpha4, gl, RiGraphicTools.sp_Image,
					bitmap_idx, base_idx_in_bitmap + 8 + plus_idx, draw_scale_type, 0);

			// The shadow is prepared only for ground attacks, not jump attacks.
			setShadowPre();
		}
	}

	@Override
	public void drawLevelUp(float[] gl, Drawer imgObjectD) {
		// Alternates frames 25 and 26 every 30 ticks; drawWin uses the same pair every 12 ticks.
		int ani_list3 = (ani / 30) % 2;
		imgObjectD.drawBitmapUp(rect2, alpha4, gl, RiGraphicTools.sp_Image,
				bitmap_idx, base_idx_in_bitmap + 25 + ani_list3, draw_scale_type, 0);
	}

	@Override
	public void drawWin(float[] gl, Drawer imgObjectD) {
		int ani_list3 = (ani / 12) % 2;
		imgObjectD.drawBitmapUp(rect2, alpha4, gl, RiGraphicTools.sp_Image,
				bitmap_idx, base_idx_in_bitmap + 25 + ani_list3, draw_scale_type, 0);
	}

	@Override
	public void drawMove(float[] gl, Drawer imgObjectD) {
		// Walking uses the same ping-pong as drawNormal but offset by 4, giving frames
		// 4,5,6,7,6,5.
		if (status_sub == 0 && ani_ju == 0) {
			int ani_list3 = (ani / 8) % 6;
			if (ani_list3 < 4) {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + ani_list3,
						draw_scale_type, 0);
			} else {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + 6 - ani_list3,
						draw_scale_type, 0);
			}
		} else if (status_sub == 1) {// 오른쪽 대쉬
			// Dash frames alternate every 6 ticks of ani_dash.
			int ani_list3 = (ani_dash / 6) % 2;
			imgObjectD.drawBitmap(rect2, alpha4, gl, RiGraphicTools.sp_Image,
					bitmap_idx, base_idx_in_bitmap + 62 + ani_list3, draw_scale_type, 0);
		} else if (status_sub == 2) {// 왼쪽대쉬
			int ani_list3 = (ani_dash / 6) % 2;
			imgObjectD.drawBitmap(rect2, alpha4, gl, RiGraphicTools.sp_Image,
					bitmap_idx, base_idx_in_bitmap + 54 + ani_list3, draw_scale_type, 0);
		} else if (ani_ju > 0) {
			if(ani_ju >= 45 ){

				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28,
						draw_scale_type, 0);
			}else if(ani_ju >= 15 ){
				if(ani_ju/4 % 2 == 0){
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28,
							draw_scale_type, 0);
				}else{
					imgObjectD.drawBitmap(rect2, alpha4, gl,
							RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29,
							draw_scale_type, 0);
				}

			}else{
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28,
						draw_scale_type, 0);
			}
		}
	}

	@Override
	public void drawSkill(float[] gl, Drawer imgObjectD, int max_time, int plus_frame) {
		if (status_skill == 1) {
			// Frames 12 to 15 advance at 7, 15 and 22 elapsed ticks. The self-wound at 29 falls on
			// frame 15.
			if (skill1_time > skill1_cool_time - 7) {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + 4,
						draw_scale_type, 0);
			} else if (skill1_time > skill1_cool_time - 15) {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + 5,
						draw_scale_type, 0);
			} else if (skill1_time > skill1_cool_time - 22) {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + 6,
						draw_scale_type, 0);
			} else {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8 + 7,
						draw_scale_type, 0);
			}
		} else if (status_skill == 2) {
			// Skill 2 has no pose of its own and reuses the idle animation.
			drawNormal(gl, imgObjectD);
		} else if (status_skill == 3) {
			// The strike at 15 elapsed ticks lands as the drawing switches from frame 48 to 49.
			// Frames 48 and 49 use drawBitmapUp.
			if (skill3_time > skill3_cool_time - 15) {
				imgObjectD.drawBitmapUp(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 48,
						draw_scale_type, 0);
			} else if (skill3_time > skill3_cool_time - 18) {
				imgObjectD.drawBitmapUp(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 49,
						draw_scale_type, 0);
			} else if (skill3_time > skill3_cool_time - 21) {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 50,
						draw_scale_type, 0);
			} else if (skill3_time > skill3_cool_time - 24) {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 51,
						draw_scale_type, 0);
			} else {
				imgObjectD.drawBitmap(rect2, alpha4, gl,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 52,
						draw_scale_type, 0);
			}
		}
	}
}
