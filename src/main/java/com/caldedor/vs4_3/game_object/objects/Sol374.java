/*
 * Defines a heavy unit with two scripted skills on top of GAniObject. The draw methods turn the
 * shared tick counters (ani, ani_ju, ani_dash and the skill timers) into sprite-cell offsets from
 * base_idx_in_bitmap. doSkill moves the unit and deals damage on each tick of an active skill, and
 * statusChange sets gravity and stun immunity for the current skill phase. Skill timers count down
 * from their cool time, so elapsed ticks are computed throughout as cool time minus timer. Skill 1
 * is a leap that damages enemies on landing; skill 2 is an optional teleport followed by a
 * spinning charge that rebounds when it is stopped.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Sol374 extends GAniObject {
	/**
	 * Sets stats and skill timings; skill2_end_time of 240 fixes the tick where skill 2 ends,
	 * skill2_cool_time - skill2_end_time = 180, which doSkill jumps to on landing after a rebound.
	 */
	public Sol374(){
		this.bitmap_idx = BITMAP_IDX_S_374;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		this.radius = 2.0f;
		this.ch_x_radius = 1.0f;
		this.ch_y_radius = 0.75f;
		this.spd = 35f; // 달리기
		this.atk = 35f; // 공격력
		this.def = 30f; // 방어력
		this.health_max = 6500.0f;
		this.attack_end_ani = 30;
		this.attack_time_ani = 1;
		this.health = this.health_max;
		this.give_exp = 400;
		this.snd_win_time_period = 300;
		this.snd_win = 49;
		this.snd_win_vol = 4;
		this.snd_hit = 1;
		this.snd_hit_vol = 3;
		this.snd_die = 50;
		this.snd_die_vol = 3;
		
		this.can_skill1 = true;
		this.skill1_cool_time = 420;
		this.skill1_end_time = 90;
		this.skill1_init_time = 60;
		
		this.can_skill2 = true;
        this.skill2_cool_time = 420;
        this.skill2_end_time = 240;
        this.skill2_init_time = 240;
        
        this.energy_w = 3f;
        
        this.not_fall = true;
	}
	public static int BITMAP_IDX_S_374;
	public void drawNormal(float[] mMVPMatrix, Drawer mDrawer){
		// Cycles six 8-tick steps as cells 0,1,2,3,2,1 so the idle pose swings back instead of
		// wrapping; e.g. ani 40 gives frame 5 and cell 6 - 5 = 1.
		int frame = ani / 8 % 6;
		if ( frame < 4 ){
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, 0);
		}else{
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6 - frame, draw_scale_type, 0);
		}
	}
	public void drawAttack(float[] mMVPMatrix, Drawer mDrawer){
		// Tick windows, counted back from jump_atk_ani, during which the jump-attack cells 30 and
		// 31 are shown.
		int ani_jump_atk = 6;
		int ani_jump_atk_back = 12;
		if ( ani_ju > 0 ){
			// Above 1x attack speed both windows shrink by the same factor: speed 2 gives 3 and 6
			// instead of 6 and 12.
			if ( getRealAtkSpd() > 1f ){
				ani_jump_atk = (int) (6 / getRealAtkSpd());
				ani_jump_atk_back = (int) (12 / getRealAtkSpd());
			}
			// With jump_atk_ani 20 at 1x speed, ani_ju 14..20 draws cell 30 and 8..13 draws cell
			// 31; otherwise the plain jump cells 28/29/28 follow the ani_ju thresholds 45 and 15.
			if ( jump_atk_ani > 0 && ani_ju >= jump_atk_ani - ani_jump_atk ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 30, draw_scale_type, 0);
			}else if ( jump_atk_ani > 0 && ani_ju >= jump_atk_ani - ani_jump_atk_back ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 31, draw_scale_type, 0);
			}else if ( ani_ju >= 45 ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
			}else if ( ani_ju >= 15 ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
			}else{
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
			}
		}else{
			// Ground attack: cell 8 for ticks 1-5, 9 for 6-11, 10 for 12-23, and cell 0 at tick 0
			// and from tick 24 on.
			int frame = 0;
			if ( ani == 0 ){ frame = 0; }
			else if ( ani < 6 ){ frame = 8; }
			else if ( ani < 12 ){ frame = 9; }
			else if ( ani < 24 ){ frame = 10; }
			else{ frame = 0; }
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, 0);
		}
	}
	public void drawWin(float[] mMVPMatrix, Drawer mDrawer){
		// Eight 6-tick steps: frames 0-3 use cells 24-27, frame 4 uses cell 24 + 3 - 8 = 19, and
		// frames 5-7 step back through 27, 26, 25.
		int frame = ani / 6 % 8;
		if ( frame > 4 ){
			mDrawer.drawBitmap(rect2, 1, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + 8 - frame, draw_scale_type, 0);
		}else if ( frame == 4 ){
			mDrawer.drawBitmap(rect2, 1, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + 3 - 8, draw_scale_type, 0);
		}else{
			mDrawer.drawBitmap(rect2, 1, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + frame, draw_scale_type, 0);
		}
	}
	public void drawMove(float[] mMVPMatrix, Drawer mDrawer){
		// Walking cells are used only outside a jump; a status_sub of 0 with a positive ani_ju
		// falls through to the last branch and draws the jump cells.
		if ( status_sub == 0 && ani_ju == 0 ){
			// Four 8-tick steps give the cell order 4, 5, 4, 6.
			int frame = ani / 8 % 4;
			if ( frame == 0 || frame == 2 ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4, draw_scale_type, 0);
			}else if ( frame == 1 ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 5, draw_scale_type, 0);
			}else if ( frame == 3 ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6, draw_scale_type, 0);
			}
		}else if ( status_sub == 1 ){
			// status_sub 1 and 2 each alternate two cells every 6 ticks of ani_dash, starting at
			// 62 and 54 respectively.
			int frame = ani_dash / 6 % 2;
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 62 + frame, draw_scale_type, 0);
		}else if ( status_sub == 2 ){
			int frame = ani_dash / 6 % 2;
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 54 + frame, draw_scale_type, 0);
		}else{
			if ( ani_ju > 0 ){
				if ( ani_ju >= 45 ){
					mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
				}else if ( ani_ju >= 15 ){
					mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
				}else{
					mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
				}
			}
		}
	}
	public boolean isStunImmune(GObject from, int stun_type, int stun_time, int stun_opt, int stun_data1, int stun_opt2){
		// Fully immune while skill 1 is active in status 3; otherwise only stun type 2 is refused.
		if ( status == 3 && status_skill == 1){
			return true;
		}
		if ( stun_type == 2 ){
			return true;
		}else{
			return false;
		}
	}
	public void setClickDataForAI(){
		// A skill is picked only when idle, moving, or in an attack that is done or under 5 ticks
		// old.
		if ( (status == 2 && (attack_done||ani<5)) || status == 1 || status == 0 ){
			if ( skill1_time2 == 0 ){
				click_data = 0;
			}
			// Skill 1 wins when both are ready: click_data was already set to 0 above, so this
			// test, which needs click_data still at -1, fails.
			if ( skill2_time2 == 0 && click_data == -1 ){
				click_data = 1;
			}
		}
	}
	/**
	 * Per-tick lift for the first 30 ticks of skill 1, indexed by elapsed ticks 0-29 and scaled by
	 * 1.6 unit widths, so the first tick raises z by 4 units and the climb tapers to 0.
	 */
	final float[] sk2_up_ani = { 2.5f, 2.5f, 2.5f, 2.5f, 2.4f, 2.3f, 2.2f, 2.1f, 2.0f, 1.9f,
			1.8f, 1.7f, 1.6f, 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f, 0.9f,
			0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0f, 0f };
	/**
	 * Rebound path after the skill 2 charge is stopped: 25 pairs of (horizontal, vertical) steps
	 * in unit widths; the horizontal step is multiplied by dir, so the negative first entries push
	 * back against the charge while the positive second entries lift.
	 */
	static final int[] sk2_back_ani = { -6, 6, -5, 5, -4, 4, -4, 4, -3, 3,
		-3, 3, -3, 3, -2, 2, -2, 2, -2, 2,
		-2, 2, -1, 1, -1, 1, -1, 1, -1, 1,
		0, 0, -1, 1, 0, 0, -1, 1, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Vertical draw offset for skill 1 after the rise; it drops by 0.8 each tick until landing and
	 * is applied only while drawing.
	 */
	float tmp_offset;
	/**
	 * Number of pairs in sk2_back_ani; rebound ticks past it apply no table step.
	 */
	final static int MAX_JI = 25;
	/**
	 * Set when the charge reaches a stage end or gets hit result 3; it switches doSkill from
	 * charging to the rebound.
	 */
	boolean sk2_blocked;
	/**
	 * Teleport pattern for skill 2, read in order with one entry used per skill use, so 5 of every
	 * 10 uses teleport first.
	 */
	static final int[] sk2_random_flash = { 0, 1, 0, 0, 1, 1, 0, 1, 1, 0 };
	int sk2_random_flash_idx = 0;
	/**
	 * Rotation passed with the spinning cell 56; it changes by 15 on each charging tick, against
	 * the facing direction.
	 */
	int sk2_angle;
	ArrayList<GObject> sk2_attacked = new ArrayList<GObject>();
	/**
	 * Guards the skill 1 landing so the damage, shake and effect happen once per leap.
	 */
	boolean kung_done;
	public void drawSkill(float[] mMVPMatrix, Drawer mDrawer,int idx,int ani_count){
		if ( status_skill == 1 ){
			// The first 20 skill ticks show cell 28; after that cell 29 is shifted by tmp_offset,
			// and rect2 is shifted back afterwards because the same rect is used by every draw
			// call.
			if ( skill1_time > skill1_cool_time - 20 ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
			}else{
				rect2.offset(0, tmp_offset * mRenderer.mUnitWidth );
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 29, draw_scale_type, 0);
				rect2.offset(0, -tmp_offset * mRenderer.mUnitWidth );
			}
		}else if ( status_skill == 2 ){
			// During the 30-tick wind-up, cells 50 and 51 alternate every 6 ticks; below cool -
			// end + 50 (230 with the constructor's values) cell 28 is drawn, and in between the
			// rotated cell 56.
			if ( skill2_time > skill2_cool_time - 30 ){
				if ( skill2_time / 6 % 2 == 0 ){
					mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 50, draw_scale_type, 0);
				}else{
					mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 51, draw_scale_type, 0);
				}
			}else if ( skill2_time < skill2_cool_time - skill2_end_time + 50 ){
				mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
			}else{
            	mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56, draw_scale_type, sk2_angle);
			}
		}
	}
	public boolean doSkill(){
		if ( status_skill == 1 ){
			if ( skill1_time > skill1_cool_time - 30 ){
				// Elapsed ticks index sk2_up_ani; z rises before the landing test below, so the
				// first tick, with z still 0, is not taken as a landing.
				z += mRenderer.mUnitWidth * sk2_up_ani[skill1_cool_time - skill1_time] * 1.6f;
				kung_done = false;
				tmp_offset = 0;
			}else{
				if ( kung_done == false ) tmp_offset -= 0.8f * 1;
			}
			// Landing: each enemy returned for this y takes damage with factor 6, and those with
			// hit result 1 get StunManager.setStun with -gobj.dir.
			if ( z <= 0 && kung_done == false ){
				kung_done = true;
				mRenderer.drawer.setJindong(30, 3);
            	for ( GObject gobj : mRenderer.objectController.getAllTargetEnemy(this.y, 0, team) ){
            		if ( gobj == this ) continue;
            		int h_result = DmgCalculator.giveDamage(this, gobj, 6f, 0, 0, 31, 0);
					if ( h_result == 1 ){
						StunManager.setStun(this, gobj, 1, 0, 0, -gobj.dir, 60);
					}
				}
				SoundManager.sound(5, 3);
				EffectFactory.addEff(20,this.x,y,mRenderer.mUnitWidth * -7,1,this);
			}
		}else if ( status_skill == 2 ){
			// At elapsed tick 16 the pattern decides on a teleport; the index advances whether or
			// not it fires.
			if ( skill2_time == skill2_cool_time - 16 ){
				// 텔포
				if ( sk2_random_flash[sk2_random_flash_idx % 10] != 0 ){
					EffectFactory.addEff(10,this.x,this.y-rect.height()/2.0f,this.z,1,this);
					// Lands 4 tiles behind the target or nearest enemy, facing its way, e.g. a
					// target at x 100 facing 1 with tile width 10 gives tx 60; with no enemy the
					// unit goes to the stage end farther from its side of the centre.
					GObject ep = target != null ? target : mRenderer.objectController.findTargetNearest(this);
					float tx = 0;
					if ( ep != null ){
						tx = ep.x - ep.dir*(4f*mRenderer.mTileWidth);
						dir = ep.dir;
					}else{
						float center = (mRenderer.sx+mRenderer.ex)/2.0f;
						if ( x > center ){
							tx = mRenderer.sx;
							dir = 1;
						}else{
							tx = mRenderer.ex;
							dir = -1;
						}
					}
					// Lifted slightly off the ground before moving.
					z = 0.2f * mRenderer.mTileWidth;
					moveToTx(tx, true, false);
					SoundManager.sound(135, 3);
				}
				sk2_random_flash_idx ++;
			}
			if ( skill2_time > skill2_cool_time - 30 ){
				// Elapsed tick 1 resets the per-use charge state.
				if ( skill2_time == skill2_cool_time - 1 ){
					sk2_blocked = false;
					sk2_attacked.clear();
					SoundManager.sound(279, 4);
				}
			}else{
				// After the 30-tick wind-up the sprite spins against the facing direction.
				if ( dir == -1 ){
					sk2_angle += 15;
				}else{
					sk2_angle -= 15;
				}
				if ( sk2_blocked == false ){
					// Charges 3 unit widths per tick; x landing exactly on sx or ex counts as
					// blocked.
					moveToTx(x + dir * 3*mRenderer.mUnitWidth, true, false);
					if ( x == mRenderer.sx || x == mRenderer.ex ){
						sk2_blocked = true;
					}
					// 주변 사람들 공격
					boolean v = false;
                	// Hits are checked on even ticks only, in a range at body height y + z +
                	// radius; result 1 stuns, result 3 stops the charge, and 1 or 2 plays a single
                	// hit sound for the tick.
                	if ( skill2_time % 2 == 0 ){
						for ( GObject gobj : mRenderer.objectController.getAllInRange(x, ch_x_radius, y+z+radius, ch_x_radius*1.3f, team) ){
							if ( gobj == this ) continue;
							int h_result = DmgCalculator.giveDamage(this, gobj, 3f, 0, dir, 4, 0);
							if ( h_result == 1 ){
								StunManager.setStun(this, gobj, 5, 2, 0, dir, 90);
							}
							if ( h_result == 3 ){
								sk2_blocked = true;
								SoundManager.sound(4, 4);
							}
							if ( h_result == 1 || h_result == 2 ){
								v |= true;
							}
                    	}
					}
					if ( v ){
						SoundManager.sound(1, 3);
					}
					if ( sk2_blocked ){
						// Jumps the timer to cool - end + 100 (280 with the constructor's values)
						// to start the rebound, so the next tick gives ii 0.
						skill2_time = skill2_cool_time - skill2_end_time + 100;
						SoundManager.sound(5, 2);
					}
				}else{
					// Each rebound pair lasts 2 ticks: timer 279 and 278 give ii 0, and 277 gives
					// 1; x is clamped to the stage.
					int ii = (skill2_cool_time - skill2_end_time + 100 - skill2_time - 1) / 2;
					if ( ii < MAX_JI ){
						x += dir * sk2_back_ani[ii*2] * mRenderer.mUnitWidth;
						z += sk2_back_ani[ii*2+1] * mRenderer.mUnitWidth;
						if ( x > mRenderer.ex ){
							x = mRenderer.ex;
						}
						if ( x < mRenderer.sx ){
							x = mRenderer.sx;
						}
					}
					// Touching the ground sets the timer to cool - end, ending the skill.
					if ( z <= 0f ){
						skill2_time = skill2_cool_time - skill2_end_time;
					}
				}
			}
		}
		return true;
	}
	public boolean statusChange(){
		// super.statusChange runs first, so the values set here override any it sets.
		boolean tg = super.statusChange();
		// Stun immunity holds during the skill 2 wind-up.
		if ( status == 3 && status_skill == 2 && skill2_time > skill2_cool_time - 30 ){
			stun_immune = true;
		}
		// gravity_opt 1 during the 30-tick leap rise; the fall then uses gravity_max 4, the late
		// rebound 3, and every other state 1.
		if ( status == 3 && status_skill == 1 && skill1_time > skill1_cool_time - 30 ){
			gravity_opt = 1;
		}else if ( status == 3 && status_skill == 1 ) {
			gravity_opt = 0;
			gravity_max = 4f;
		}else if ( status == 3 && status_skill == 2 && sk2_blocked && skill2_time < skill2_cool_time - skill2_end_time + 50 ){
			gravity_opt = 0;
			gravity_max = 3.0f;
		}else{
			gravity_opt = 0;
			gravity_max = 1.0f;
		}
		return tg;
	}
}
