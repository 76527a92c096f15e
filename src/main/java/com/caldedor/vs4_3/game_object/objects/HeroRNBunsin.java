/*
 * Sets up a time-limited fighter built on GAniObject: its stats, sprite frames and three skills
 * are defined here, while the base class runs the per-frame loop. statusChange counts life_time
 * down each frame and forces a disappearing death once it runs out, and drawEnergy shows the
 * remaining life_time as a bar. Each skill timer starts at its cool time and counts down. doSkill
 * fires actions at exact timer values, and drawSkill picks frames from the same offsets, so the
 * two must be changed together. Skill 1 jumps beside a target and strikes, skill 2 grabs and hits
 * a held object, and skill 3 glides to (tx, ty, tz) while it cannot be attacked.
 */
package com.caldedor.vs4_3.game_object.objects;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class HeroRNBunsin extends GAniObject{   
	/**
	 * Destination for skill 3, read by doSkill; nothing in this class writes tx, ty or tz.
	 */
	public float tx = 0;
	public float ty = 0;
	public float tz = 0;
	
	/**
	 * Per-frame step for skill 3, computed on its first frame as one fortieth of the remaining
	 * distance on each axis.
	 */
	public float px = 0;
	public float py = 0;
	public float pz = 0;	

	/**
	 * Scratch rectangle used to draw the grabbed object during skill 2.
	 */
	RectF rect3 = new RectF();
	
	public boolean sk1_bunsin = false;
	/**
	 * Accumulates attack speed during a jump until it reaches 20, then queues one jump attack.
	 */
	float jump_atk_ani2=0;
	
	/**
	 * Counted down once per statusChange call. drawEnergy scales the bar against 900, so the
	 * starting 600 fills two thirds of it.
	 */
	public int life_time = 600;
	
	/**
	 * Written only by setWillSkill1, along with sk_will_sk_ani and sk_will_sk_type.
	 */
	GObject sk_will_target ;
	int sk_will_sk_ani=0;
	int sk_will_sk_type = 0;
	
	/**
	 * Set to true when skill 2 finds nothing to hold by its 12th frame, and to false on a
	 * successful grab.
	 */
	boolean grap_failed;

	public HeroRNBunsin(){
		bitmap_idx = HeroRN.BITMAP_IDX_H_RN;
		base_idx_in_bitmap = 0;
		draw_scale_type =1;
		radius =1.0f;
		ch_x_radius = 0.5f;
		spd = 35f;
		atk = 16;
		def = 10;
		// Gives 750 health, copied into health below.
		health_max = 150+600;
		attack_end_ani = 48;
		attack_time_ani = 16;
		health = health_max;
		give_exp = 25;
		stun_down_at_idx=16;
		
		// Cool times are also the starting timer values, so the frame offsets in doSkill and
		// drawSkill are measured back from them, e.g. 150 for skill 1.
		skill1_cool_time = 60*2+30;
		skill2_cool_time = 60*5;
		skill3_cool_time = 60*5;
		
		skill1_end_time = 25;
		skill2_end_time = 60*2;
		skill3_end_time = 40;
		skill1_init_time =0;
		skill2_init_time =0;
		skill3_init_time =0;
		

		
		snd_win = 44;
		snd_win_vol = 2;
		snd_win_time = 0;
		snd_win_time_period = 300;
		
		snd_hit = 7;
		snd_hit_vol = 2;	
		
		energy_w = 1.5f;	
		weight = 0f;

		// Alpha used instead of alpha4 for the skill 3 frames in drawSkill.
		alpha_override = 20000;

		can_skill1 = true;
	}
	@Override
	public void attack() {
		// Only while jumping (status 2) with ani_ju strictly between 10 and 40. A queued jump
		// attack resets the accumulator. With none queued, speed 1 queues one after 20 frames and
		// speed 2 after 10.
		if(status ==2 && ani_ju >10 && ani_ju < 40 ){
			if(jump_atk >0){
				jump_atk_ani2 = 0;
			}
			else if(jump_atk ==0){
				jump_atk_ani2+=getRealAtkSpd();
				if(jump_atk_ani2>=20 ){
					jump_atk++;
					jump_atk_ani2 = 0;
				}
			}
		}
		
		super.attack();
	}
	@Override
	public void drawNormal(float[] mSProjection, Drawer drawer) {
		// Gives 0..5; indices 4 and 5 map back to 2 and 1, so the frames run 0,1,2,3,2,1 for 8
		// ticks each.
		int index = ani/8%6;
		if(index<4){
			drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap+index, draw_scale_type,0);
		}
		else{
			int t_idx = 6 - index;
			drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap+t_idx, draw_scale_type,0);
		} 
	}
	@Override
	public void drawMove(float[] mSProjection, Drawer drawer) {
		// Walking frames 4..7 use the same back-and-forth cycle, but only when not jumping. The
		// status_sub 1 and 2 branches are checked before ani_ju and alternate two frames every 6
		// ticks, from offsets 62 and 54.
		if (status_sub == 0 && ani_ju==0) {
			int index = ani / 8 % 6;
			if (index < 4) {
				drawer.drawBitmap(rect2, alpha4, mSProjection,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap
						+ 4 + index, draw_scale_type,0);
			} else {
				int t_idx = 6 - index;
				drawer.drawBitmap(rect2, alpha4, mSProjection,
						RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap
								+ 4 + t_idx, draw_scale_type,0);
			}
		} else if (status_sub == 1) {
			int index = ani_dash / 6 % 2;
			drawer.drawBitmap(rect2, alpha4, mSProjection,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap
							+ 62 + index, draw_scale_type,0);
		} else if (status_sub == 2) {
			int index = ani_dash / 6 % 2;
			drawer.drawBitmap(rect2, alpha4, mSProjection,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap
					+ 54 + index, draw_scale_type,0);
		}
		else if(ani_ju>0){
			// Jump pose from ani_ju: frame 28 at 45 and above and below 15, and frame 29 in
			// between.
			if(ani_ju>=45){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+28, draw_scale_type,0);
			}
			else if(ani_ju>=15){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+29, draw_scale_type,0);
			}
			else{
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+28, draw_scale_type,0);
			}
		}
	}
	@Override
	public void drawAttack(float[] mSProjection, Drawer drawer) {
		int off_f =12;
		int off_half = 6;
		if(ani_ju>0){
			// Faster attack speed shortens the jump-attack windows, e.g. speed 2 gives off_half 3
			// and off_f 6 instead of 6 and 12; speeds of 1 or less keep the defaults.
			if(getRealAtkSpd() >1){off_half = (int)( 6 / getRealAtkSpd());
				off_f =(int)(12 / getRealAtkSpd());}
			
			// In a jump, frame 30 shows from off_half ticks before jump_atk_ani onward, and frame
			// 31 for the off_f window before that. Otherwise the jump poses from drawMove are
			// used.
			if(jump_atk_ani>0 && ani_ju >= jump_atk_ani-off_half ){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+30, draw_scale_type,0);
			}
			else if(jump_atk_ani>0 && ani_ju >= jump_atk_ani-off_f ){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+31, draw_scale_type,0);
			}
			else if(ani_ju>=45){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+28, draw_scale_type,0);
			}
			else if(ani_ju>=15){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+29, draw_scale_type,0);
			}
			else{
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+28, draw_scale_type,0);
			}
		}
		else{
			// Ground attack has two variants chosen by atk_ani_type. Both step frames at ani 16,
			// 22, 28 and 34, and variant 1 holds frame 15 for its last two steps.
			if(atk_ani_type==0){
				if(ani<16){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+8, draw_scale_type,0);
				}
				else if(ani<22){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+9, draw_scale_type,0);
				}
				else if(ani<28){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+10, draw_scale_type,0);
				}
				else if(ani<34){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+11, draw_scale_type,0);
				}
				else{
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+15, draw_scale_type,0);
				}
			}
			else {
				if(ani<16){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+12, draw_scale_type,0);
				}
				else if(ani<22){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+13, draw_scale_type,0);
				}
				else if(ani<28){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+14, draw_scale_type,0);
				}
				else if(ani<34){
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+15, draw_scale_type,0);
				}
				else{
					drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
							bitmap_idx, base_idx_in_bitmap+15, draw_scale_type,0);
				}
			}
		}
	}
	@Override
	public void drawSkill(float[] mSProjection, Drawer drawer, int mCurTileWidth,
			int mCurTileHeight) {

		if(status_skill ==1){
			
			// Skill 1 shows frame 56 for its first 20 timer ticks, then 57 and 58 for 4 ticks
			// each, then 59.
			if(skill1_time > skill1_cool_time - 20){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+56, draw_scale_type,0);
			}
			else if(skill1_time > skill1_cool_time - 24){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+57, draw_scale_type,0);
			}
			else if(skill1_time > skill1_cool_time - 28){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+58, draw_scale_type,0);
			}
			else {
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+59, draw_scale_type,0);
			}
		}
		else if(status_skill ==2){
			
			// Skill 2 holds frame 40 for 12 ticks, then cycles 9-tick loops for 45 ticks. The
			// first loop uses 41..45 and later loops 46..49 then 42..45.
			if(skill2_time > skill2_cool_time - 12){
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+40, draw_scale_type,0);				
			}
			else if(skill2_time > skill2_cool_time - 12 - 45){
				// Ticks since the 12th frame. For example, skill2_time = cool-32 gives se 20 and
				// mts 2, which is the later-loop branch, so idx is 48.
				int se = skill2_cool_time - 12 -skill2_time;
				int mts = se%9;
				
				int idx=0;
				if(se < 9){
					if(mts<3){
						idx = 41;
					}else if(mts<6){
						idx = 42;
					}else if(mts<7){
						idx=43;
					}else if(mts<8){
						idx=44;
					}
					else{
						idx=45;
					}
				}
				else{
					if(mts<1){
						idx = 46;
					}else if(mts<2){
						idx = 47;
					}else if(mts<3){
						idx = 48;
					}else if(mts<4){
						idx = 49;
					}
					else if(mts<6){
						idx = 42;
					}else if(mts<7){
						idx=43;
					}else if(mts<8){
						idx=44;
					}
					else{
						idx=45;
					}
				}
				
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+idx, draw_scale_type,0);
				
				
			}
			else {
				drawer.drawBitmap(rect2,alpha4, mSProjection, RiGraphicTools.sp_Image, 
						bitmap_idx, base_idx_in_bitmap+40, draw_scale_type,0);				
			}	
			
			setShadowPre();
			
			// While the timer is within the first 59 ticks, draws the held object in its stun
			// frame beside this one's center, mirrored by dir. drawer.t_obj is switched to it for
			// that draw and then restored.
			if(grab_target!=null 
					&& skill2_time > skill2_cool_time -12 - 47 ){
				rect3.right = rect2.centerX() + dir*ch_x_radius*-1;
				rect3.left = rect3.right + dir*Math.abs(grab_target.rect2.width());
				rect3.bottom = rect2.bottom;
				rect3.top = rect3.bottom + Math.abs(grab_target.rect2.height());
				
				drawer.t_obj = grab_target;
				drawer.drawBitmap(rect3,grab_target.alpha4, mSProjection, RiGraphicTools.sp_Image,
						grab_target.bitmap_idx, grab_target.base_idx_in_bitmap+grab_target.stun_at_idx,
						grab_target.draw_scale_type,0);
				drawer.t_obj = this;
			}
		}
		else if(status_skill ==3){ 
			int idx = 0;
			// Alternates frames 63 and 62 every 6 ticks.
			if(skill3_time/6%2==0) idx = 63; 
			else idx = 62;
			drawer.drawBitmap(rect2,alpha_override, mSProjection, RiGraphicTools.sp_Image, 
					bitmap_idx, base_idx_in_bitmap+idx, draw_scale_type,0);
		}
	}
	@Override
	public void drawLevelUp(float[] mSProjection, Drawer drawer) {
		// Alternates frames 24 and 25 every 30 ticks; drawWin uses the same frames every 12 ticks.
		int index = ani / 30 % 2;
			drawer.drawBitmap(rect2, alpha4, mSProjection,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap
							+ 24 + index, draw_scale_type,0);
	}
	@Override
	public void drawWin(float[] mSProjection, Drawer drawer) {
		int index = ani / 12 % 2;
			drawer.drawBitmap(rect2, alpha4, mSProjection,
					RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap
							+ 24 + index, draw_scale_type,0);
	}
	
	@Override
	public boolean doSkill() {
		if(status_skill==1){
			// On skill 1's 20th tick: if there is no target, takes the nearest object from another
			// team within 4 tiles. Then lands half a tile from the target on the side opposite its
			// dir, or 2 tiles ahead when there is no target.
			if(skill1_time==skill1_cool_time-20){
				SoundManager.sound(70, 4);
				if(target == null){
					GObject idle_o = mRenderer.objectController.findTargetNearestFrom(x, y, z, team);
					if(idle_o!=null && mRenderer.objectController.getDistance(idle_o, x, y, z)<=mRenderer.mTileWidth*4){
						target = idle_o;
					}
				}				
				float jump_x = 0;
				if(target!=null){
					if(target.dir==1 ){

						jump_x = target.x - mRenderer.mTileWidth/2;
					}
					else{
						jump_x = target.x + mRenderer.mTileWidth/2; 
					}
				}
				else{
					jump_x = x + dir*mRenderer.mTileWidth*2;
				}
				moveToTx(jump_x, true, false);
				
				if(target!=null){
					dir = target.dir;
					// When both share the same x at an arena edge, the target is pushed one unit
					// inward.
					if(target.x == x){
						if(target.x == mRenderer.sx){
							target.x ++ ;
						}
						if(target.x == mRenderer.ex){
							target.x --;
						}
					}
				}
				float dmg_rate = 2;
				// The giveDamage result that counts as a miss. A result of 1 also stuns the object
				// for 60.
				int nohit = 4;
				
				int hit_cnt = 0;
				
				// Checks a box centered one ch_x_radius ahead and 2 ch_x_radius wide, at height
				// y+z+radius.
				ArrayList<GObject> f_objs = mRenderer.objectController.getAllInRange(
						x + ch_x_radius*1f*dir, ch_x_radius*2,
							y + z+radius, radius*1.8f, team);
				
				// nothing in front: try behind and turn around if found
				if(f_objs.size()==0){
					f_objs = mRenderer.objectController.getAllInRange(
							x + ch_x_radius*1f*-dir, ch_x_radius*2,
								y + z+radius, radius*1.8f, team);
					if(f_objs.size() !=0) dir = -dir;
				}
				
				for(GObject f_o : f_objs){
					int hit =  DmgCalculator.giveDamage(HeroRNBunsin.this, f_o,
							dmg_rate, 0, dir, 2,0);
					if(hit == 1){
						StunManager.setStun(HeroRNBunsin.this, f_o
								, 1 , 0, 0, dir, 60);
					}
					if(hit!=nohit){
						hit_cnt ++ ;
					}
				}
				
				// A single counted hit is enough to report success; otherwise the attack is
				// reported as failed.
				if(hit_cnt !=0){
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(7, 3);
				}
				else{
					DmgCalculator.atkFail(this);
				}
				
			}
		}
		else if(status_skill==2){
			if(skill2_time==skill2_cool_time-1){
				// On skill 2's first tick, looks for one object to grab within a narrower box 1.2
				// ch_x_radius ahead.
				GObject f_o = mRenderer.objectController.
						getObjInRangeForGrab(
								x + ch_x_radius*1.2f*dir, ch_x_radius*1.2f,
								y + z+radius, radius*1.8f, team);
				if(f_o!= null){
					// Grabs only if the object is not stun-immune by either check and is not
					// avoiding. It is placed 15 units ahead at the same z, clamped to [sx, ex],
					// and stunned with type 7.
					if(!f_o.isStunImmune(HeroRNBunsin.this, 7, 3, 0,0, 0)
							&& !f_o.avoid && !f_o.stun_immune){
									grab_target = (GAniObject)f_o;
									grab_target.x = x + dir*mRenderer.mUnitWidth*15;
									if(grab_target.x > mRenderer.ex){
										grab_target.x = mRenderer.ex;
									}
									if(grab_target.x < mRenderer.sx){
										grab_target.x = mRenderer.sx;
									}
									
									grab_target.z = z;
									
								grap_failed = false;
					
								StunManager.setStun(HeroRNBunsin.this, grab_target
												,7
												,3
												,0, dir,0);
					}
				}
			}
			if(skill2_time==skill2_cool_time-12 && grab_target==null){
				// With nothing grabbed by the 12th tick, the timer jumps to cool-end_time, so the
				// 45-tick hit phase never runs.
				skill2_time = skill2_cool_time-skill2_end_time;
				grap_failed = true;
				DmgCalculator.atkFail(this);
			}
			
			// Five hits, 9 ticks apart, at 18, 27, 36, 45 and 54 ticks into the skill.
			if(
				skill2_time==skill2_cool_time-12 - 6
				|| skill2_time==skill2_cool_time-12 - 6 - 9
				|| skill2_time==skill2_cool_time-12 - 6 - 18 
				|| skill2_time==skill2_cool_time-12 - 6 - 27
				|| skill2_time==skill2_cool_time-12 - 6 - 36
				){

				if(grab_target!=null){
					int hit =  DmgCalculator.giveDamage(HeroRNBunsin.this, grab_target,
							2, 0, dir, 0,0);
					if(hit == 1 || hit == 2){ 
						DmgCalculator.atkSuccess(this);
					}
					// A result of 2 clears the held object's will_die flag.
					if(hit==2){
						grab_target.will_die = false;
					}
					SoundManager.sound(7, 3);
				} 
			}
			
			// The object is released once its stun status reaches 8; the grab drawing and hits
			// then stop.
			if(grab_target!=null && grab_target.status_stun ==8){
				grab_target = null;
			}
		}
		else if(status_skill==3){ 
			// move toward (tx, ty, tz) over 40 frames
			if(skill3_time==skill3_cool_time-1){
				// For example, tx - x = 80 gives px = 2. skill3_end_time is 40, so the steps add
				// up to the full distance unless x is clamped below.
				px = (tx - x)/40f; 
				py = (ty - y)/40f;
				pz = (tz - z)/40f;
			}
			x += px;
			y += py;
			z += pz;
			
			if(x<mRenderer.sx){
				x = mRenderer.sx;
			}
			if(x>mRenderer.ex){
				x = mRenderer.ex;
			}
			
			if(z<0)z=0;
		}
		return true;
	}

	@Override
	public boolean canSkill(int sk_no) {
		return super.canSkill(sk_no);
	}
	@Override
	public void setClickData() {
		super.setClickData();
	}
	@Override
	public boolean statusChange() {
		// Forced death once life_time is spent, unless the status is already 6. life_time is
		// checked before it is decremented, so a start of 600 triggers on the 601st call.
		if(life_time<=0	&& health>0 && status!=6){
			Log.d("kkk", "bunsin will_die true");
			will_die = true;
			health = 0;
			disappear_when_die = true;
			ani_obj = null;
		}
		if(life_time>0) life_time--;
		
		boolean ret = super.statusChange();


		// Flags are set after the base update. Avoid covers only skill 1's first 20 ticks, and
		// stun immunity covers all of skill 2.
		if(status==3 && status_skill ==1 && skill1_time>=skill1_cool_time-20){
			avoid = true;
		}
		if(status==3 && status_skill ==2){
			stun_immune = true;
		}

		// Skill 3 switches gravity_opt and makes this object untargetable. Other states restore
		// gravity_opt and can_be_attacked, but not avoid or stun_immune.
		if(status==3 && status_skill ==3){
			gravity_opt = 1;
			can_be_attacked = false;
			avoid = true;
		}
		else{
			gravity_opt = 0;
			can_be_attacked = true;
		}
		
		return ret;
	}
	@Override
	public boolean move() {
		return super.move();
	}
	@Override
	public void drawEnergy(float[] mSProjection, Drawer drawer) {
		super.drawEnergy(mSProjection, drawer);
		
		// No lifetime bar in status 6.
		if(status ==6){ return; }
		
		float len = mRenderer.mTileWidth*energy_w; 
		
		// rect2 is overwritten here with the bar rectangle, 0.8 of len wide. For example, a tile
		// width of 100 gives len 150 and a 120-wide bar.
		rect2.left = rect.centerX() - (len) / 2.5f;
		rect2.right = rect.centerX() + (len) / 2.5f;
		rect2.top = rect.centerY() + mRenderer.mUnitWidth*2;
		rect2.bottom = rect.centerY() - mRenderer.mUnitWidth*2;
		
		
		rect2.offset(0, -radius - mRenderer.mUnitWidth*12);
		rect2.offset(ddx, ddy);
		drawer.drawRect(rect2, color_energy_bar,
				mSProjection, RiGraphicTools.sp_SolidColor);
		// Inset background drawn over the frame; its full width is then scaled by life_time/900
		// for the fill.
		rect2.left += 4;
		rect2.right -= 4;
		rect2.top -= 2;
		rect2.bottom += 2;
		
		drawer.drawRect(rect2, color_energy_back,
				mSProjection, RiGraphicTools.sp_SolidColor);		
		float wid = Math.abs(rect2.width());
		rect2.right = rect2.left + wid * ((float)life_time/(float)(60*15));
		drawer.drawRect(rect2, color_shield_time,
				mSProjection, RiGraphicTools.sp_SolidColor);

	}
	@Override
	public void doWhenDie() {  
		super.doWhenDie();
		// Adds effect 7 at the center of rect2 and plays sound 16 after the base death handling.
		EffectFactory.addEff(7, rect2.centerX(),rect2.centerY(),z, 1, this);
		SoundManager.sound(16, 2);
	}
	
	/**
	 * Stores the target and type and sets sk_will_sk_ani to 1; the ani argument itself is not
	 * stored.
	 */
	public void setWillSkill1(GObject obj, int ani, int type) {
		sk_will_target = obj;
		sk_will_sk_ani = 1;
		sk_will_sk_type = type;
		Log.d("kkk", "rn bunsin sk1 set");
	}
}
