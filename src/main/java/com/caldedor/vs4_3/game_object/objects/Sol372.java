/*
 * A boss unit built on GAniObject: the constructor sets its stats, sounds and two skill timers,
 * and the draw methods pick sprite frames from the shared counter ani, the status fields and the
 * skill timers. The skill code measures time as elapsed = cool_time minus the skill timer. doSkill
 * applies the skill effects on each call, and statusChange runs the base logic first, then sets
 * stun immunity, gravity and a level-up countdown. stunChange arms a flag so that the next
 * checkStunChange call returns false once.
 */
package com.caldedor.vs4_3.game_object.objects;

import java.util.ArrayList;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol372 extends GAniObject {

	public static int BITMAP_IDX_S_372 = 0;
	
	/**
	 * Per-tick rise multipliers for the first 30 ticks of skill 2, indexed by elapsed 0..29; they
	 * fall from 2.5 to 0, so the climb slows to a stop.
	 */
	final float sk2_up_ani[] = {2.5f, 2.5f, 2.5f, 2.5f, 2.4f, 2.3f, 2.2f, 2.1f, 2f, 1.9f, 1.8f, 1.7f, 1.6f, 1.5f, 1.4f, 1.3f, 1.2f, 1.1f,
			1f, .9f, .8f, .7f, .6f, .5f, .4f, .3f, .2f, .1f, 0f, 0f
	};
	/**
	 * Reset value for the level-up countdown: 30 * 30 = 900 calls of statusChange.
	 */
	int stun_exit_init_ani = 30 * 30;
	int stun_exit_ani = 30 * 30;
	
	/**
	 * Lets the first statusChange zero the skill 1 timers, so setClickDataForAI can pick skill 1
	 * on its next eligible call.
	 */
	boolean init_boss_recall_done = false;
	
	public Sol372(){
		
		bitmap_idx = BITMAP_IDX_S_372;
		
		base_idx_in_bitmap = 0;
		
		draw_scale_type = 1;
		
		radius = 1.4f;
		
		// Collision half-width is half the radius: 1.4 * .5 = 0.7.
		ch_x_radius = radius * .5f;
		ch_y_radius = .5f;
		
		// ==========================================
		
		spd = 35f;
		atk = 220f;
		def = 30f;
		health_max = 20000f;
		
		attack_end_ani = 12;
		attack_time_ani = 1;
		
		// Must follow health_max so the unit starts at full health.
		health = health_max;
		
		// ===========================================
		
		give_exp = 500;
		stun_down_at_idx = 16;
		
		snd_win_time_period = 300;
		snd_win = 156;
		snd_win_vol = 3;
		snd_hit = 1;
		snd_hit_vol = 3;
		snd_die = 40;
		snd_die_vol = 3;
		
		can_skill1 = true;
		skill1_cool_time = 600;
		skill1_end_time = 240;
		skill1_init_time = 600;
		
		can_skill2 = true;
		skill2_cool_time = 780;
		skill2_end_time = 150;
		skill2_init_time = 540;
		
		energy_w = 3f;
		
		not_fall = true;
		
	}
	
	public void setAtkAniType(){ // can change on child
		// Flips between 0 and 1 on each call, so attacks alternate between frames 8/9 and 10/11 in
		// drawAttack.
		if ( atk_ani_type == 0 ) atk_ani_type = 1;
		else atk_ani_type = 0;
	}
	
	public void drawAttack(float[] mView, Drawer drD) { // can change on child
		
		int e = 0;
		
		// The first four ticks (ani 0..3) show the wind-up frame; later ticks show the second
		// frame, e.g. type 1 at ani 5 gives 10 + 1 = 11.
		if ( ani > 3 ) e = 1;
		
		int tmp_idx = 8; 
		
		if ( atk_ani_type == 1 ) tmp_idx = 10;
		
		tmp_idx += e;
		
    	drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + tmp_idx, draw_scale_type, 0f);
	}
	
	public void drawNormal(float[] mView, Drawer drD) { // can change on child
		
		// Six 12-tick steps are mapped to 0,1,2,3,2,1, a 72-tick ping-pong; e.g. ani 60 gives e 5,
		// which is drawn as frame 1.
		int e = (ani / 12) % 6;
		
		if ( e == 4 ) e = 2;
		if ( e == 5 ) e = 1;
		
    	drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + e, draw_scale_type, 0f);
	}
	
	public void drawMove(float[] mView, Drawer drD) {
		
		// Eight 6-tick steps draw frames 4,5,6,7,15,7,6,5; e.g. ani 24 gives e 4, which is frame 7
		// + 8 = 15.
		int e = (ani / 6) % 8;
		
		if ( e < 4 ) drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx,
						base_idx_in_bitmap + 4 + e, draw_scale_type, 0f);
		else if ( e == 4 ) 
			drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 7 + 8, draw_scale_type, 0f);
		else if ( e == 5 ) drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx,
				base_idx_in_bitmap + 7, draw_scale_type, 0f);
		else if ( e == 6 ) drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx,
				base_idx_in_bitmap + 6, draw_scale_type, 0f);
		else if ( e == 7 ) drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx,
				base_idx_in_bitmap + 5, draw_scale_type, 0f);
	}
	
	public boolean isStunImmune(GObject go,int opt,int stunTime,int a,int b,int d) {
		
    	// The arguments are ignored; immunity depends only on being in skill 1 while status is 3.
    	if ( status == 3 && status_skill == 1 ) return true;
    	
    	return false;
    }
	
	public void setClickDataForAI() {
		
		// A skill is chosen only when idle, when moving, or when the attack animation is done or
		// still before ani 5. Skill 1 takes priority, and skill 2 is set only if nothing was
		// chosen yet (click_data still -1).
		if ( (status == 2 && (attack_done || ani < 5)) || status == 1 || status == 0 ) {

			if ( skill1_time2 == 0 ) this.click_data = 0;
			if ( skill2_time2 == 0 && this.click_data == -1 ) this.click_data = 1;
    	}
	}
	
	public void drawSkill(float[] mView, Drawer drD, int part, int x) { // can change on child
		
		int d = 0;
		
		int alpha;
		
		if ( status_skill == 1 ) {

			// With skill1_cool_time 600: elapsed 0..29 shows frame 24, elapsed 30..49 shows frame
			// 25, and from elapsed 50 frame 26 is drawn with the shockwave.
			if ( skill1_time > skill1_cool_time - 30 ) drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image,
					bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0f);
			else if ( skill1_time > skill1_cool_time - 50 ) drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image,
					bitmap_idx, base_idx_in_bitmap + 25, draw_scale_type, 0f);
			else {
				drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image,
						bitmap_idx, base_idx_in_bitmap + 26, draw_scale_type, 0f);
				// ====== shwave
				if ( skill1_time < skill1_cool_time - 225 ) alpha = 1 + (int)((skill1_cool_time - 225) - skill1_time);
				else alpha = 1;
				
				// Every shift of rect2 below is undone by its pair, so rect2 is back at the body
				// position after this branch.
				rect2.offset(dir * mRenderer.mUnitWidth * 8f, 0f);
				
				// Elapsed 50..54 draws frame 59, 55..59 frame 58, 60..64 frame 50, 65..69 frame 56
				// a further 8 units ahead, 70..74 frame 48, and from 75 the beam.
				if ( skill1_time > skill1_cool_time - 55 ) drD.drawBitmap(rect2, alpha, mView, RiGraphicTools.sp_Image,
						bitmap_idx, base_idx_in_bitmap + 59, draw_scale_type, 0f);
				else if ( skill1_time > skill1_cool_time - 60 ) drD.drawBitmap(rect2, alpha, mView, RiGraphicTools.sp_Image,
						bitmap_idx, base_idx_in_bitmap + 58, draw_scale_type, 0f);
				
				else if ( skill1_time > skill1_cool_time - 65 ) drD.drawBitmapF(rect2, alpha, mView, RiGraphicTools.sp_Image,
						bitmap_idx, base_idx_in_bitmap + 50, draw_scale_type, 0f);
				else if ( skill1_time > skill1_cool_time - 70 ) {
					
					rect2.offset(dir * mRenderer.mUnitWidth * 8f, 0f);
					drD.drawBitmapF(rect2, alpha, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 56, draw_scale_type, 0f);
					rect2.offset(-dir * mRenderer.mUnitWidth * 8f, 0f);
				}
				else {
					if ( skill1_time <= skill1_cool_time - 75 ) {

						// The beam starts 24 more unit widths ahead, 32 in total from the body.
						rect2.offset(dir * mRenderer.mUnitWidth * 24f, 0f);
						
						// Alternates between two frames every 4 ticks.
						if ( skill1_time / 4 % 2 == 0 ) 
							drD.drawBitmap(rect2, alpha, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 14, 0, 0f);
						else drD.drawBitmap(rect2, alpha, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 15, 0, 0f);
						
						int w = 2;
						// Segment spacing is radius * 2 = 2.8.
						float ww = radius * w;
						
						for ( int m = 0; m < 20; m++ ) {
							
							rect2.offset(dir * ww * (m+1), 0f);
					
							if ( skill1_time / 4 % 2 == 0 ) 
								drD.drawBitmap(rect2, alpha, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 22, draw_scale_type, 0f);
							else drD.drawBitmap(rect2, alpha, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 23, draw_scale_type, 0f);
						
							rect2.offset(-dir * ww * (m+1), 0f);
							
							float seg_x = rect2.centerX() + dir * ww * (m+1) - (dir * ww / 2f);
							
							// The edge test runs after drawing, so the first segment past sx or ex
							// is still drawn before the loop stops.
							if ( seg_x > mRenderer.ex ) break;
							if ( seg_x < mRenderer.sx ) break;
						}
						rect2.offset(-dir * mRenderer.mUnitWidth * 24f, 0f);
					}
					else {
						rect2.offset(dir * mRenderer.mUnitWidth * 8f, 0f);
						drD.drawBitmapF(rect2, alpha, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 48, draw_scale_type, 0f);
						rect2.offset(-dir * mRenderer.mUnitWidth * 8f, 0f);
					}
				}
				
				rect2.offset(-dir * mRenderer.mUnitWidth * 8f, 0f);
			}
		}
		else if ( status_skill == 2 ) {
			
			// During elapsed 30..120, frames 8..11 cycle every 5 ticks; e.g. elapsed 47 gives (17
			// / 5) % 4 = 3, which is frame 11. Outside this window d stays 0.
			if ( skill2_time <= skill2_cool_time - 30
					&& skill2_time >= skill2_cool_time - 120 ) {
				
				int frame_step = ((skill2_cool_time - 30) - skill2_time) / 5;
    			frame_step = frame_step % 4;
    			
    			if ( frame_step == 0 ) d = 8;
    			else if ( frame_step == 1 ) d = 9;
    			else if ( frame_step == 2 ) d = 10;
    			else d = 11;
			}
			
			drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + d, draw_scale_type, 0f);
		}
	}
	
	public boolean doSkill() {
    	// ============= do skill =============
		if ( status_skill == 1 ) {
			
			// Fires once, at elapsed 75, when the beam appears.
			if ( skill1_time == skill1_cool_time - 75 ) SoundManager.sound(278, 4);
			
			// Damage window is elapsed 75..224, applied on ticks where skill1_time is a multiple
			// of 5.
			if ( skill1_time > skill1_cool_time - 225 && skill1_time <= skill1_cool_time - 75 ) {
				
				if ( skill1_time % 5 == 0 ) {

					ArrayList<GObject> e = mRenderer.objectController.getAllTargetEnemy(-1f, -1f, team);
        			
        			for ( int m = 0; m < e.size(); m++ ) {
        				
        				GObject b = e.get(m);
        				
        				// Only targets on the facing side are hit; a target at exactly x passes
        				// both tests.
        				if ( dir == 1 && b.x < x ) continue;
        				if ( dir == -1 && b.x > x ) continue;
        				
        				// Targets higher than half a tile width are skipped.
        				if ( b.z > mRenderer.mTileWidth / 2f ) continue;
        				
        				int cg = DmgCalculator.giveDamage(this, b, 2f, 0f, dir, 31 ,0);
						
						if ( cg == 1 ) GObjEffFactory.addGObjEffect(b, 6, dir, 0f, 0f);
						else if ( cg == 2 ) b.alpha2 = 1000 + 6;
        			}
				}
			}
		}
		else if ( status_skill == 2 ) {
			
			// Index is elapsed 0..29, which needs skill2_time no greater than skill2_cool_time, or
			// the index goes negative.
			if ( skill2_time > skill2_cool_time - 30 ) z += mRenderer.mUnitWidth * sk2_up_ani[skill2_cool_time - skill2_time] * 1.6f;
			else if ( skill2_time <= skill2_cool_time - 30 && skill2_time > skill2_cool_time - 120 ) {
				
				// Elapsed 30..119 with a step of 10 fires at 30, 40 and so on up to 110: nine
				// missiles.
				if ( ((skill2_cool_time - 30) - skill2_time) % 10 == 0 ) {
					
					GMissile mi = MissileFactory.addMissile(38, x + dir * mRenderer.mUnitWidth * 20f, y, z + radius - mRenderer.mUnitWidth * 3f, 1f, 45, this);
					
					mi.bitmap_idx = bitmap_idx;
					// Overrides the missile speed set by the factory.
					mi.spd = mRenderer.mUnitWidth * 1f;
					
					SoundManager.sound(73, 2);
				}
			}
		}
		
		return true;
	}
	
	public boolean statusChange() {
		
		// Base transitions run first, so the settings below are applied on top of them.
		boolean result = super.statusChange();
		
		if ( ! init_boss_recall_done ) {
			skill1_time2 = 0;
			skill1_time = 0;
			init_boss_recall_done = true;
		}
		
		// Skill 2 is stun-immune up to elapsed 120; skill 1 is immune for its whole duration.
		if ( status == 3 && status_skill == 2 && skill2_time >= skill2_cool_time - 120 ) {
			stun_immune = true;
		}
		
		if ( status == 3 && status_skill == 1 ) {
			stun_immune = true;
		}

		// gravity_opt is 1 until elapsed 120, through the rise and the volley. Later in skill 2 it
		// is 0 with a cap of 3, and outside skill 2 it is 0 with a cap of 1.
		if ( status == 3 && status_skill == 2 && skill2_time > skill2_cool_time - 120 ) {
			gravity_opt = 1;
		} 
		else if ( status == 3 && status_skill == 2 ) {
			gravity_opt = 0;
			gravity_max = 3f;
		}
		else {
			gravity_opt = 0;
			gravity_max = 1f;
		}
		
		// =============== level up ani
		if ( status == 5 && status_stun == 12 ) {
			// While status_stun is 12, the countdown keeps being reset.
			stun_exit_ani = stun_exit_init_ani; 
		}
		
		// Status 5 with the countdown at zero sets the level-up flag and releases any grabbed
		// enemy, then rearms the countdown.
		if ( status == 5 && stun_exit_ani == 0 ) {
			will_level_up = true;
			cancelGrabOfEnemy();
			
			stun_exit_ani = stun_exit_init_ani; 
		}
		
		// Counts down on every call whatever the status, so the 900 calls can run out before
		// status 5 begins.
		if ( stun_exit_ani > 0 ) stun_exit_ani--;
		// ==========================================================
		
		return result;
	}

	boolean bypass_check_stun = false;
	/**
	 * Stun opts 7, 5, 11 and 10 are always refused. Any other opt is accepted unless stunChange
	 * has just run, in which case the flag is cleared and that one check is refused.
	 */
	public boolean checkStunChange(GObject go,int opt,int evo,int stun_opt2,int cp_idx,int duration) {
		
				if ( opt == 7 || opt == 5 || 
						opt == 11 || opt == 10 ) 
					return false;
				// ---- skip the check once after stunChange
				if ( ! bypass_check_stun ) return true;
				else {
					bypass_check_stun = false;
					return false;
				}
	}
	int stun_ani_for_draw = 0;
    public void stunChange(GObject go,int opt,int evo,int stun_opt2,int cp_idx,int duration) {
    	bypass_check_stun = true; // ---- skip the next checkStunChange ----
    	
    	int t = 20;
    	// Opt 2 or 3 lasting 60 or less gives 2 as the last setStun argument; everything else
    	// gives 20. The stun type passed is always 2, whatever opt was.
    	if ( ( opt == 2 || opt == 3 ) && duration <= 60 ) t = 2;
    	else t = 20;

    	// Restarts the shake in drawStun.
    	stun_ani_for_draw = 0;
		StunManager.setStun(go, this, 2, evo, stun_opt2, cp_idx, t);
    }
    
    /**
     * Horizontal shake offsets whose swing shrinks from 4 to 1 over 20 draws.
     */
    int[] stun_ani_for_draw_pos_x = 
    	new int[] {-4,0,4,0, -3,0,3,0, -2,0,2,0, -1,0,1,0, -1,0,1,0};
    
    public void drawStun(float[] mView, Drawer drD) { // can change on child
    	
    	if ( drawByStunParent ) return;
    	
    	int offset_x = 0;
    	
    	// After 20 draws the offset stays 0 while the counter keeps rising.
    	if ( stun_ani_for_draw < 20 ) offset_x = stun_ani_for_draw_pos_x[stun_ani_for_draw];
    	rect2.offset(offset_x, 0f);
    	
    	stun_ani_for_draw++;
    	
    	drD.drawBitmap(rect2, alpha4, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + stun_at_idx, draw_scale_type, 0f);
    	
    	setShadow(); // set shadow
	}
    
    public void drawWin(float[] mView, Drawer drD) { // can change on child
    	
    	int d = 17;
    	
    	// Alternates frames 17 and 18 every 12 ticks, drawn with alpha 1 rather than alpha4.
    	d += (ani / 12) % 2; 
    	
    	drD.drawBitmap(rect2, 1, mView, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + d, draw_scale_type, 0f);
	}
	
	public void drawLevelUp(float[] mView, Drawer drD) {
		// The level-up pose reuses the win animation.
		drawWin(mView, drD);
	}
}
