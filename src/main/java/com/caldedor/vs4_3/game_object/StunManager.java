/*
 * Static helpers that start, tune and run the stun states of game objects, keeping all state in
 * the objects' own fields. setAllEnemyStun and setAllEnemyStunZeroZ pick targets and call setStun.
 * setStun runs a chain of immunity checks, then records the requested stun in will_stun and resets
 * the stun_* working fields. For a grab (stun 7) it also calls setStunGrab to load per-grab damage
 * and timing. moveStun is the per-frame step: it branches on the current status_stun, uses the
 * fields setStun left behind, and turns a finished grab (7) into a throw (8).
 */
package com.caldedor.vs4_3.game_object;

import com.caldedor.vs4_3.game_object.ani_objs.DieAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.DownTolayAniObject;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;

/**
 * All members are static and work on the GObject passed in; the class holds no state of its own.
 */
public class StunManager{
	/**
	 * Grab type codes. They are passed as grab_type to the setAll* methods and as the grab
	 * selector stun_opt when stun is 7. In moveStun state 7 the same stun_opt values 0 to 4 pick
	 * the throw shape.
	 */
	public static final int GY_GRAB			= 0;
	public static final int TP_GRAB_YD		= 1;
	public static final int TP_GRAB_SUPER	= 2;
	public static final int RN_GRAB			= 3;
	public static final int BB_GRAB			= 4;
	
	/**
	 * Stuns every object the objectController reports as attackable from parent, with no range
	 * limit. The outer stun_opt2 is not passed on as stun_opt2; it becomes the direction, and
	 * setStun receives 0 for its own stun_opt2.
	 */
	public static void setAllEnemyStun(GObject parent, int stun, int stun_opt, int stun_opt2, int stun_time, float damage, int grab_type){
		for(GObject o : parent.mRenderer.objectController.objs){
			if(parent.mRenderer.objectController.canAttackWithoutRange(parent, o)){
				// Targets already in status 5 are skipped for these two grab types, so they never
				// re-grab an object that is already stunned.
				if((grab_type == GY_GRAB || grab_type == TP_GRAB_SUPER) && o.status == 5)
					continue;
				
				boolean able = false;
				// GY_GRAB and TP_GRAB_YD stun only when giveDamage returns 1. TP_GRAB_SUPER
				// applies the stun without dealing damage first.
				if(grab_type == GY_GRAB || grab_type == TP_GRAB_YD)
					if(DmgCalculator.giveDamage(parent, o, damage, 0, 0, 0, 0) == 1)
						able = true;
				if(grab_type == TP_GRAB_SUPER)
					able = true;
				if(able)
					setStun(parent, o, stun, stun_opt, 0, -(stun_opt2 == 0 ? o.dir : stun_opt2), stun_time);
			}
		}
	}
	
	/**
	 * Same selection as setAllEnemyStun, but only objects whose z is exactly 0, meaning those on
	 * the ground, are considered.
	 */
	public static void setAllEnemyStunZeroZ(GObject parent, int stun, int stun_opt, int stun_opt2, int stun_time, float damage, int grab_type){
		for(GObject o : parent.mRenderer.objectController.objs){
			if(o.z != 0)
				continue;
			if(!parent.mRenderer.objectController.canAttackWithoutRange(parent, o))
				continue;
			if((grab_type == GY_GRAB || grab_type == TP_GRAB_SUPER) && o.status == 5)
				continue;
			
			boolean able = false;
			if(grab_type == GY_GRAB || grab_type == TP_GRAB_YD)
				if(DmgCalculator.giveDamage(parent, o, damage, 0, 0, 0, 0) == 1)
					able = true;
			if(grab_type == TP_GRAB_SUPER)
				able = true;
			if(able)
				setStun(parent, o, stun, stun_opt, 0, -(stun_opt2 == 0 ? o.dir : stun_opt2), stun_time);
		}
	}
	
	/**
	 * Returns true only when the stun was written into o. It returns false when o is null, when a
	 * check blocks the stun, or when the request is handed to o.stunChange instead.
	 */
	public static boolean setStun(GObject parent, GObject o, int stun, int stun_opt, int stun_opt2, int dir, int stun_time){
		if(o == null)
			return false;
		// A building hit by stun 12 gets stun 1 instead, so the type-12 exemptions below no longer
		// apply to it.
		if(o.building && stun == 12)
			stun = 1;
		// Stun 12 passes both immunity checks; every other stun stops here on an immune object.
		if(o.stun_immune && stun != 12)
			return false;
		if(o.isStunImmune(parent, stun, stun_opt, stun_opt2, dir, stun_time) && stun != 12)
			return false;
		// This diversion needs a non-null parent. Stun 12 is diverted only for objects of type
		// 363; on other objects it carries on to be applied normally.
		if(parent != null && o.checkStunChange(parent,stun,stun_opt,stun_opt2,dir,stun_time)){
			if(o.type == 363 || stun != 12){
				o.stunChange(parent,stun,stun_opt,stun_opt2,dir,stun_time);
				return false;
			}
		}
		// Any shield or stun-immune buff with life_time above zero blocks the stun. Grabs (7) and
		// stun 12 ignore buffs.
		if(stun != 7 && stun != 12){
			
			for(Buff b : o.buffs){
				if(b.isShield() || b.isStunImmune())
					if(b.life_time> 0)
						return false;
			}
		}
		
		// An object currently held in a grab (status 5, status_stun 7) accepts no new stun.
		if(o.status == 5 && o.status_stun == 7)
			return false;
		// While launched or falling (status_stun 5 or 6), stuns 1, 2, 3, 5 and 12 are refused;
		// others such as 7 still apply.
		if(o.status == 5 && (o.status_stun == 5 || o.status_stun == 6) && (stun == 5 || stun == 2 || stun == 1 || stun == 12 || stun == 3))	return false;
		if(o.status == 5 && (o.status_stun == 1 || o.status_stun == 12) && (stun == 1 || stun == 12))
			return false;
		// Once the object is dying and already in status_stun 9, the stun is refused.
		if(((o.will_die || o.status == 6)) && o.status_stun == 9)
			return false;
		
		o.stun_parent			= parent;
		// will_stun holds the requested stun; moveStun itself reads status_stun, not will_stun.
		o.will_stun				= stun;
		if(stun == 9){
			// Stun 9 ignores the caller's option and picks 0 or 1 at random.
			o.stun_opt			= RandomMaker.getRdUI().nextInt(2);
		}
		else{
		o.stun_opt				= stun_opt;
		}
		o.stun_opt2				= stun_opt2;
		// Clears data left from any previous stun, such as the throw path table and throw angle,
		// so states 7 and 8 start fresh.
		o.stun_opt3				= null;
		o.stun_opt4				= 0;
		o.stun_x				= o.x;
		o.stun_y				= o.y;
		o.stun_z 				= o.z;
		// The direction is stored negated; callers pass the opposite of the direction they want.
		o.stun_dir				= -dir;
		o.stun_angle			= 0;
		o.stun_dx				= 0;
		o.stun_dy				= 0;
		o.stun_d_xy_change		= false;
		o.stun_ting_ani			= 0;
		o.stun_ting_cnt			= 0;
		o.stun_up_ani			= 0;
		o.stun_time				= stun_time;
		o.stun_attacked_cnt		= 0;
		o.active_move_data		= null;
		o.active_move_data_idx	= 0;
		// stun_down_ani is the number of grounded frames the fin block in moveStun counts down
		// before the stun can end; 60 for stuns 5 and 7, 0 otherwise.
		if(stun == 5){
			o.stun_down_ani		= 60;
		}
		else{
			o.stun_down_ani		= 0;
		}
		
		// A grabbed object cannot be attacked and is drawn by its grabber. stun_opt and stun_opt2
		// select the grab table and its variant.
		if(stun == 7){
			o.will_cannot_be_attacked	= true;
			o.drawByStunParent			= true;
			o.stun_down_ani		= 60;
			
			setStunGrab(o,stun_opt, stun_opt2);
		}
		return true;
	}
	
	/**
	 * Loads the tuning that states 7 and 8 of moveStun read. It sets the landing damage, wall
	 * damage, collision damage (tripled on use), collision window, horizontal throw length and
	 * multiplier, release frame and post-wall stun time. An unknown grab type leaves the previous
	 * values in place.
	 */
	public static void setStunGrab(GObject o, int stun_grab_opt, int stun_grab_opt2){
		if(stun_grab_opt == GY_GRAB){
			o.stun_dmg_down			= 1;
			// Variant 1 only raises stun_throw_xf to 1.5; the release frame of 30 applies to both
			// variants.
			o.stun_dmg_wall			= 1.5f;		o.stun_dmg_chungdol		= 0.2f;		o.stun_chungdol_ani_max	= 60;		o.stun_throw_xf_ani_max	= 70;		o.stun_throw_xf			= 1.0f;		if(stun_grab_opt2 == 1)
				o.stun_throw_xf			= 1.5f;		o.stun_grab_end_ani		= 30;
			o.stun_dmg_wall_time	= 120;
		}
		else if(stun_grab_opt == TP_GRAB_YD){
			// Variant 1 doubles both the landing and wall damage, and it shortens the collision
			// window from 45 to 30 frames.
			o.stun_dmg_down			= 6;		o.stun_dmg_wall			= 9;		if(stun_grab_opt2 == 1){
				o.stun_dmg_down			= 12;		o.stun_dmg_wall			= 18;
			}
			o.stun_dmg_chungdol		= 0.4f;		o.stun_chungdol_ani_max	= 45;		if(stun_grab_opt2 == 1){
				o.stun_chungdol_ani_max	= 30;	}
			o.stun_throw_xf_ani_max	= 70;		o.stun_throw_xf			= 1.0f;		o.stun_grab_end_ani		= 30;
			o.stun_dmg_wall_time	= 120;
		}
		else if(stun_grab_opt == TP_GRAB_SUPER){
			// In variant 1, stun_dmg_wall of -1 tells state 7 not to start a throw when the grab
			// ends at frame 150.
			o.stun_dmg_down			= 16;		o.stun_dmg_wall			= 24;		o.stun_grab_end_ani		= 54;		if(stun_grab_opt2 == 1){
				o.stun_dmg_down			= 70;		o.stun_dmg_wall			= -1;		o.stun_grab_end_ani		= 150;	}
			o.stun_dmg_chungdol		= 2.0f;		o.stun_chungdol_ani_max	= 60;		o.stun_throw_xf_ani_max	= 85;		o.stun_throw_xf			= 2.0f;		o.stun_dmg_wall_time	= 180;
		}
		else if(stun_grab_opt == RN_GRAB){
			o.stun_dmg_down			= 1;		o.stun_dmg_wall			= 2;		o.stun_dmg_chungdol		= 0.2f;	o.stun_chungdol_ani_max	= 45;		o.stun_throw_xf_ani_max	= 70;
			o.stun_throw_xf			= 0.5f;		o.stun_grab_end_ani		= 57;
			o.stun_dmg_wall_time	= 120;
		}
		else if(stun_grab_opt == BB_GRAB){
			o.stun_dmg_down			= 14;		o.stun_dmg_wall			= 2;		o.stun_dmg_chungdol		= 0.2f;		o.stun_chungdol_ani_max	= 45;		o.stun_throw_xf_ani_max	= 70;		o.stun_throw_xf			= 1.5f;		o.stun_grab_end_ani		= 159;
			o.stun_dmg_wall_time	= 120;
		}
	}
	
	/**
	 * Releases a grab. ani restarts at 0 here because state 8 times its throw curves and collision
	 * window from o.ani.
	 */
	public static void ungrap(GObject o){
		o.drawByStunParent		= false;
		o.will_can_be_attacked	= true;
		o.gravity				= 0;
		o.ani					= 0;
	}
	
	/**
	 * Per-frame update for a stunned object, chosen by status_stun. fin is set when a state's
	 * timer or landing is done, and the shared block at the end decides whether the stun really
	 * ends.
	 */
	public static void moveStun(GObject o){
		boolean fin = false;
		// These states fall under gravity while airborne or dropping. Landing snaps z to 0 unless
		// the object is dropping or over a hole.
		if(o.status_stun == 2 || o.status_stun == 9 || o.status_stun == 11 || o.status_stun == 1 || o.status_stun == 12 || o.status_stun == 10 || (o.status_stun == 3)){
			if(o.z > 0 || o.drop){
				o.moveByGravity(true);
				if(o.z <= 0 && !o.drop && !o.checkReachHole())
					o.z = 0;
			}
		}
		// The stun_time countdown cannot finish while o.drop is set, so a falling object stays
		// stunned.
		if(o.status_stun == 2){
			o.stun_time -= 1;
			if(o.stun_time<=0 && !o.drop)
				fin = true;
		}
		else if(o.status_stun == 11){
			o.stun_time -= 1;
			if(o.stun_time<=0 && !o.drop)
				fin = true;
		}
		else if(o.status_stun == 3){
			o.stun_time -= 1;
			if(o.stun_time<=0 && !o.drop){
				fin = true;
			
			}else{
				// stun_opt is the slide speed; it shrinks by one each frame. For example 10, 9, 8
				// and so on moves the object 10 units against stun_dir, then 9, and so on.
				o.x			-= o.stun_opt * o.stun_dir;
				if(o.stun_opt > 0) 	o.stun_opt--;
				boolean _wallnow = false;
				// A wall counts only while the slide is faster than 1.2 unit widths; slower slides
				// are clamped by the bounds check at the end instead.
				if(o.x > o.mRenderer.ex && o.stun_opt>o.mRenderer.mUnitWidth*1.2f){		o.x = o.mRenderer.ex;					_wallnow = true;		}
				boolean _left = false;
				if(o.x < o.mRenderer.sx && o.stun_opt>o.mRenderer.mUnitWidth*1.2f){		o.x = o.mRenderer.sx;	_wallnow = true;
					_left = true;
				}
				if(_wallnow){
					// A wall hit that deals damage queues stun 2 in place, with stun_time taken
					// from stun_opt2, and points stun_dir away from the wall that was hit.
					if(DmgCalculator.giveDamage(o.stun_parent, o, o.stun_dmg_wall, 0, 0, 0, 0) == 1){
						SoundManager.sound(1,2);
						o.will_stun	= 2;
						o.stun_x				= o.x;
						o.stun_y				= o.y;
						o.stun_z 				= o.z;
						o.stun_angle			= 0;
						o.stun_dx				= 0;
						o.stun_dy				= 0;
						o.stun_time				= o.stun_opt2;
						o.stun_down_ani			= 0;
						
						o.gravity = 0;
						o.stun_d_xy_change		= false;
						if(_left)
							o.stun_dir		= 1;
						else
							o.stun_dir		= -1;
						DmgCalculator.atkSuccess(o.stun_parent);
					}
				}
			}
		}
		else if(o.status_stun == 1 || o.status_stun == 12){
			o.stun_time -= 1;
			if(o.stun_time<=0 && !o.drop)
				fin = true;
			else{
				// One DieAniObject is made per stun, and its size is raised to at least the
				// remaining stun_time.
				if(o.ani_obj==null){
					o.ani = 0;
					o.ani_obj = new DieAniObject(o);					if(o.ani_obj.size < o.stun_time)		o.ani_obj.size =(int) o.stun_time;
				}
			}
		}
		else if(o.status_stun == 9){
			o.stun_time -= 1;
			if(o.stun_time<=0 && !o.drop)
				fin = true;
		}
		else if(o.status_stun == 5){
			// Launch state. stun_opt (0, 1 or other) and stun_opt2 (0 to 3, or other) pick a path
			// table stored as triples of x step, z step and angle, one per ani frame.
			float[] ani_data;
			if(o.stun_opt == 0){
				if(o.stun_opt2 == 0){
					ani_data = StunAniData.stun_up_1_ani_data_1;
				}
				else if(o.stun_opt2 == 1){
					ani_data = StunAniData.stun_up_1_ani_data_2;
				}
				else if(o.stun_opt2 == 2){
					ani_data = StunAniData.stun_up_1_ani_data_3;
				}
				else if(o.stun_opt2 == 3){
					ani_data = StunAniData.stun_up_1_ani_data_4;
				}
				else{
					ani_data = StunAniData.stun_up_1_ani_data_5;
				}
				// With launch table 1, frame 5 on the ground adds effect 20 and calls
				// setJindong(30, 3).
				if(o.ani == 5 && o.z <= 0){
					EffectFactory.addEff(20, o.x, o.y, -o.mRenderer.mUnitWidth*3, 0.5f, o);
					o.mRenderer.drawer.setJindong(30, 3);
				}
			}
			else if(o.stun_opt == 1){
				if(o.stun_opt2 == 0){
					ani_data = StunAniData.stun_up_2_ani_data_1;
				}
				else if(o.stun_opt2 == 1){
					ani_data = StunAniData.stun_up_2_ani_data_2;
				}
				else if(o.stun_opt2 == 2){
					ani_data = StunAniData.stun_up_2_ani_data_3;
				}
				else if(o.stun_opt2 == 3){
					ani_data = StunAniData.stun_up_2_ani_data_4;
				}
				else{
					ani_data = StunAniData.stun_up_2_ani_data_5;
				}
			}
			else{
				ani_data = StunAniData.stun_up_3_ani_data;
			}
			
			// After the last triple (ani equal to length/3), the object moves on to the free fall
			// of state 6 with gravity reset.
			if(o.ani >= ani_data.length/3){
				o.status_stun		= 6;
				o.gravity			= 0;
			}
			else{
				// Steps are scaled by 0.2 unit width. x follows o.dir rather than stun_dir, and
				// the angle is mirrored by o.dir.
				o.x += ani_data[o.ani*3] * o.mRenderer.mUnitWidth * o.dir *0.2f;
				o.z += ani_data[o.ani*3+1] * o.mRenderer.mUnitWidth * 0.2f;
				o.stun_angle = (int)(ani_data[o.ani*3+2] * o.dir);
				
			}
		}
		else if(o.status_stun == 6){
			// Each hit while airborne restarts a short pop-up. It lasts 6 frames for the first 5
			// hits, then 5, 4, 3 and 2. From the 13th hit on, no new pop-up is given, and gravity
			// restarts from 0 on every hit.
			if(o.attacked){
				if(o.stun_attacked_cnt < 5){
					o.stun_up_ani	= 6;
				}
				else if(o.stun_attacked_cnt < 7){
					o.stun_up_ani	= 5;
				}
				else if(o.stun_attacked_cnt < 9){
					o.stun_up_ani	= 4;
				}
				else if(o.stun_attacked_cnt < 11){
					o.stun_up_ani	= 3;
				}
				else if(o.stun_attacked_cnt < 13){
					o.stun_up_ani	= 2;
				}
				o.gravity			= 0;
				o.stun_attacked_cnt++;
			}
			// fi runs up to 5 at the last frame. A 6-frame pop-up plays pairs 0 to 5, while a
			// 2-frame one plays only pairs 4 and 5.
			if(o.stun_up_ani > 0){
				o.stun_up_ani--;
				int fi = 5-o.stun_up_ani;
				o.x	+= StunAniData.stun_up_attacked_ani_data[fi*2]*o.mRenderer.mUnitWidth*o.stun_up_dir*0.2;
				o.z += StunAniData.stun_up_attacked_ani_data[fi*2+1]*o.mRenderer.mUnitWidth*0.2;
				
			}
			else{
				o.moveByGravity(false);
			}
			// The state 6 fall is moveByGravity(false) followed by this subtraction of gravity
			// from z.
			o.z	-= o.gravity;
			if(o.z <= 0 && !o.drop && !o.checkReachHole()){
				o.z			= 0;
				o.gravity	= 0;
				// Landing ends the fall: z and gravity are zeroed, a DownTolayAniObject is made if
				// none exists, and fin starts the stun_down_ani countdown.
				if(o.ani_obj==null){
					o.ani = 0;
					o.ani_obj				= new DownTolayAniObject(o);
				}
				fin = true;
			}
			if(o.ani_obj!=null && o.z>0)
				o.ani--;
		}
		else if(o.status_stun == 7){
			// The grab ends when ani reaches the release frame set by setStunGrab.
			if(o.ani == o.stun_grab_end_ani){
				ungrap(o);
				// Otherwise the object enters the throw state 8, placed two ch_x_radius in front
				// of the grabber at the grabber's y and slightly above its z.
				if(o.stun_dmg_wall != -1){
					o.status_stun = 8;
					if(o.stun_opt == 0){
						o.y					= o.stun_parent.y;
						o.z					= o.stun_parent.z + o.mRenderer.mTileWidth*0.7f;
						o.x					= o.stun_parent.x + o.stun_parent.dir*o.ch_x_radius*2;
						o.dir				= -o.stun_parent.dir;
						// stun_opt4 is the throw angle in degrees used by state 8. For example, 20
						// degrees gives a positive cosine and so a throw toward +x.
						if(o.dir == -1){
							o.stun_opt4		= 20;
							o.stun_angle	= -90;
						}
						else{
							o.stun_opt4		= 160;
							o.stun_angle	= 90;
						}
						o.stun_dy			= o.mRenderer.mUnitWidth * -18.0f * o.radius/o.mRenderer.mTileWidth;
						
					}
					else if(o.stun_opt == 1){
						o.y					= o.stun_parent.y;
						o.z					= o.stun_parent.z + o.mRenderer.mTileWidth*0.5f;
						o.x					= o.stun_parent.x + o.stun_parent.dir*o.ch_x_radius*2;
						o.dir				= -o.stun_parent.dir;
						// Yudo throws use downward angles: -45 or -135, or the steeper -85 or -95
						// in variant 1. stun_opt3 then supplies a per-frame dx, dy and angle pose
						// table, which state 8 reads.
						if(o.dir == -1){
							if(o.stun_opt2 == 1)
								o.stun_opt4		= -85;
							else
								o.stun_opt4		= -45;
							o.stun_opt3			= StunAniData.yudo_move_data_r;
							o.stun_angle		= StunAniData.yudo_move_data_r[2];
						}
						else{
							if(o.stun_opt2 == 1)
								o.stun_opt4		= -95;
							else
								o.stun_opt4		= -135;
							o.stun_opt3			= StunAniData.yudo_move_data_l;
							o.stun_angle		= StunAniData.yudo_move_data_l[2];
						}
						o.stun_dy			= o.mRenderer.mUnitWidth * o.stun_opt3[1] * o.radius/o.mRenderer.mTileWidth;
						o.stun_d_xy_change	= true;
					}
					else if(o.stun_opt == 2){
						o.y					= o.stun_parent.y;
						o.z					= o.stun_parent.z + o.mRenderer.mTileWidth*0.5f;
						o.x					= o.stun_parent.x + o.stun_parent.dir*o.ch_x_radius*2;
						o.dir				= -o.stun_parent.dir;
						if(o.dir == 1){
							o.stun_opt4		= 170;
							o.stun_angle	= 90;
						}
						else{
							o.stun_opt4		= 10;
							o.stun_angle	= -90;}
						o.stun_dy			= o.mRenderer.mUnitWidth * -18.0f * o.radius/o.mRenderer.mTileWidth;					}
					else if(o.stun_opt == 3){
						o.y					= o.stun_parent.y;
						o.z					= o.stun_parent.z + o.mRenderer.mTileWidth*0.5f;
						o.x					= o.stun_parent.x + o.stun_parent.dir*o.ch_x_radius*2;
						// Types 3 and 4 keep the thrown object's own dir and throw flat, at 0 or
						// 180 degrees.
						if(o.dir == -1){
							o.stun_opt4		= 0;
							o.stun_opt3		= StunAniData.yudo_move_data_r;
							o.stun_angle	= StunAniData.yudo_move_data_r[2];
						}
						else{
							o.stun_opt4		= 180;
							o.stun_opt3		= StunAniData.yudo_move_data_l;
							o.stun_angle	= StunAniData.yudo_move_data_l[2];
						}
						o.stun_dy			= o.mRenderer.mUnitWidth * o.stun_opt3[1] * o.radius/o.mRenderer.mTileWidth;
					}
					else if(o.stun_opt == 4){
						o.y					= o.stun_parent.y;
						o.z					= o.stun_parent.z + o.mRenderer.mTileWidth*0.5f;
						o.x					= o.stun_parent.x + o.stun_parent.dir*o.ch_x_radius*2;
						if(o.dir == -1){
							o.stun_opt4		= 0;
							o.stun_opt3		= StunAniData.yudo_move_data_r;
							o.stun_angle	= StunAniData.yudo_move_data_r[2];
						}
						else{
							o.stun_opt4		= 180;
							o.stun_opt3		= StunAniData.yudo_move_data_l;
							o.stun_angle	= StunAniData.yudo_move_data_l[2];
						}
						o.stun_dy			= o.mRenderer.mUnitWidth * o.stun_opt3[1] * o.radius/o.mRenderer.mTileWidth;
					}
					SoundManager.sound(70, 4);
				}
			}
		}
		else if(o.status_stun == 10){
			o.stun_time -= 1;
			if(o.stun_time<=0 && !o.drop)
				fin = true;
			else{
				// When fewer than 60 frames are left and no animation object exists yet, a
				// DieAniObject is created and alpha2 is set to 0.
				if(o.ani_obj==null && o.stun_time<60){
					o.ani = 0;
					o.ani_obj = new DieAniObject(o);
					o.alpha2	= 0;
				}
				else{
					int _p_t = (int)o.stun_time;
					// Blinks in 10-frame blocks: stun_time 65 gives block 6, so alpha2 is 1;
					// stun_time 75 gives block 7, so alpha2 is 2.
					if(_p_t/10 %2 == 0)
						o.alpha2	= 1;
					else
						o.alpha2	= 2;
				}
			}
		}
		else if(o.status_stun == 8){
			// Thrown state. cos and sin come from the throw angle stun_opt4, and tx and tz are
			// speeds that fall off with ani.
			o.d_y = o.mRenderer.mUnitWidth * -18.0f;
			float cos = (float)Math.cos(Math.toRadians(o.stun_opt4));
			float sin = (float)Math.sin(Math.toRadians(o.stun_opt4));
			float ani_max = o.stun_throw_xf_ani_max;
			// horizontal throw speed, fading out over the throw and weaker after each bounce
			float tx;
			// With ani_max 70 and ani 35, tx is 0.25 times 5, or 1.25 unit widths, before
			// stun_throw_xf scales it.
			if(o.ani < ani_max){
				if(o.stun_ting_cnt == 0)
					tx = (ani_max - o.ani)/ani_max * ((ani_max - o.ani)/ani_max) * o.mRenderer.mUnitWidth * 5.0f;
				else if(o.stun_ting_cnt == 1)
					tx = (ani_max - o.ani)/ani_max * ((ani_max - o.ani)/ani_max) * o.mRenderer.mUnitWidth * 5.0f / 1.5f;
				else if(o.stun_ting_cnt == 2)
					tx = (ani_max - o.ani)/ani_max * ((ani_max - o.ani)/ani_max) * o.mRenderer.mUnitWidth * 5.0f / 3.0f;
				else
					tx = 0;
			}
			else{
				tx = 0;
			}
			float tz;
			// Vertical lift lasts only the first 13 frames and falls off quadratically from 5 unit
			// widths, with 1.5 times more in variant 1.
			if(o.ani < 13)
				tz = (13 - o.ani)/13.0f * ((13 - o.ani)/13.0f) * o.mRenderer.mUnitWidth * 5.0f;
			else
				tz = 0;
			if(tx > 0){
				tx *= o.stun_throw_xf;
				o.x += cos * tx;
			}
			if(tz > 0){
				// A downward component is added to z directly and then zeroed, so it skips the dz
				// limit below; an upward component goes into dz.
				sin *= o.stun_opt2 == 1 ? tz * 1.5f : tz;
				if(sin < 0){
					o.z += sin;
					sin = 0;
				}
			}
			else
				sin = 0;
			float ting_z;
			// Bounce animation pairs play from the start: with 10 pairs, stun_ting_ani goes from
			// 10 to 9 and ti is 0.
			if(o.stun_ting_ani > 0){
				o.stun_ting_ani--;
				int ti = o.stun_ting_ani_data.length/2 - 1 - o.stun_ting_ani;
				o.x += o.stun_ting_ani_data[ti*2] * o.mRenderer.mUnitWidth * o.dir * 0.2f;
				ting_z = o.stun_ting_ani_data[ti*2+1] * o.mRenderer.mUnitWidth * 0.2f;
			}
			else{
				ting_z = 0;
			}
			// Same juggle rule as state 6, but the pop-up's vertical step is added to sin so it
			// goes through dz.
			if(o.attacked){
				if(o.stun_attacked_cnt < 5){
					o.stun_up_ani	= 6;
				}
				else if(o.stun_attacked_cnt < 7){
					o.stun_up_ani	= 5;
				}
				else if(o.stun_attacked_cnt < 9){
					o.stun_up_ani	= 4;
				}
				else if(o.stun_attacked_cnt < 11){
					o.stun_up_ani	= 3;
				}
				else if(o.stun_attacked_cnt < 13){
					o.stun_up_ani	= 2;
				}
				o.gravity			= 0;
				o.stun_attacked_cnt++;
			}
			if(o.stun_up_ani > 0){
				o.stun_up_ani--;
				int fi = 5-o.stun_up_ani;
				o.x	+= StunAniData.stun_up_attacked_ani_data[fi*2]*o.mRenderer.mUnitWidth*o.stun_up_dir*0.2;
				sin += StunAniData.stun_up_attacked_ani_data[fi*2+1]*o.mRenderer.mUnitWidth*0.2;
			}
			else{
				o.moveByGravity(false);
			}
			// The combined fall is limited to 3 unit widths per frame.
			float dz = sin + ting_z - o.gravity;
			if(dz < -o.mRenderer.mUnitWidth*3.0f)
				dz = -o.mRenderer.mUnitWidth*3.0f;
			boolean _wallnow = false;
			// The wall test uses the scaled horizontal speed, so the object must be moving faster
			// than 1.2 unit widths to take wall damage.
			if(o.x > o.mRenderer.ex && Math.abs(cos*tx)>o.mRenderer.mUnitWidth*1.2f){		o.x = o.mRenderer.ex;					_wallnow = true;		}
			boolean _left = false;
			if(o.x < o.mRenderer.sx && Math.abs(tx*cos)>o.mRenderer.mUnitWidth*1.2f){		o.x = o.mRenderer.sx;	_wallnow = true;
				_left = true;
			}
			if(_wallnow){
				if(DmgCalculator.giveDamage(o.stun_parent, o, o.stun_dmg_wall, 0, 0, 0, 0) == 1){
					SoundManager.sound(1,2);
					o.will_stun	= 2;
					o.stun_x				= o.x;
					o.stun_y				= o.y;
					o.stun_z 				= o.z;
					o.stun_angle			= 0;
					o.stun_dx				= 0;
					o.stun_dy				= 0;
					// After a wall hit the object does not move in z this frame; stun 2 is queued
					// for stun_dmg_wall_time frames.
					o.stun_time				= o.stun_dmg_wall_time;
					o.stun_down_ani			= 0;
					
					o.gravity = 0;
					o.stun_d_xy_change		= false;
					if(_left)
						o.stun_dir		= 1;
					else
						o.stun_dir		= -1;
					DmgCalculator.atkSuccess(o.stun_parent);
				}
			}
			else{
				o.z += dz;
				if(o.z <= 0 && !o.drop && !o.checkReachHole()){
					// bounce on the ground, at most twice
					if(o.stun_ting_ani == 0 && o.stun_ting_cnt < 2){
						// Only the first landing deals stun_dmg_down and turns off will_attacked;
						// the second landing only starts another bounce.
						if(o.stun_ting_cnt == 0){
							DmgCalculator.giveDamage(o.stun_parent, o, o.stun_dmg_down, 0, 0, 0, 0);
							SoundManager.sound(1,2);
							DmgCalculator.atkSuccess(o.stun_parent);
							o.will_attacked = false;
							if(o.stun_opt3 != null && o.stun_opt2 == 1)
								EffectFactory.addEff(20, o.x, o.y, -o.mRenderer.mUnitWidth*5, 0.5f, o);
						}
						// Bounce data depends on the throw type, variant and bounce count. Yudo
						// variant 1 starts with a stronger bounce (stun_ting_0_ani_data) and a
						// setJindong(12, 1) call.
						if(o.stun_opt != 0 && o.stun_opt != 2){
							if(o.stun_opt == 1){
								if(o.stun_opt2 == 1 && o.stun_ting_cnt == 0){
									o.stun_ting_ani_data = StunAniData.stun_ting_0_ani_data;
									o.mRenderer.drawer.setJindong(12, 1);
								}
								else if(o.stun_opt2 == 1 && o.stun_ting_cnt == 1)
									o.stun_ting_ani_data = StunAniData.stun_ting_1_ani_data;
								else if(o.stun_ting_cnt == 0)
									o.stun_ting_ani_data = StunAniData.stun_ting_1_ani_data;
								else if(o.stun_ting_cnt == 1)
									o.stun_ting_ani_data = StunAniData.stun_ting_2_ani_data;
							}
							else if(o.stun_opt == 3){
								if(o.stun_ting_cnt == 0)
									o.stun_ting_ani_data = StunAniData.stun_ting_1_ani_data;
								else if(o.stun_ting_cnt == 1)
									o.stun_ting_ani_data = StunAniData.stun_ting_2_ani_data;
							}
							else if(o.stun_opt == 4){
								if(o.stun_ting_cnt == 0)
									o.stun_ting_ani_data = StunAniData.stun_ting_1_ani_data;
								else if(o.stun_ting_cnt == 1)
									o.stun_ting_ani_data = StunAniData.stun_ting_2_ani_data;
							}
						}
						else if(o.stun_ting_cnt == 0)
							o.stun_ting_ani_data = StunAniData.stun_ting_1_ani_data;
						else if(o.stun_ting_cnt == 1)
							o.stun_ting_ani_data = StunAniData.stun_ting_2_ani_data;
						// Each pair is one frame, so the bounce lasts length/2 frames, and gravity
						// restarts from 0.
						o.stun_ting_ani = o.stun_ting_ani_data.length/2;
						o.stun_ting_cnt++;
						o.gravity = 0;
					}
					o.z = 0;
					// fin is set on every grounded frame, so stun_down_ani counts down ground time
					// between and after bounces.
					fin = true;
				}
				// While airborne before the first bounce, the pose follows ani; after that it
				// holds the last entry. An ani beyond the table leaves the previous pose
				// unchanged.
				if(o.stun_opt3 != null){
					int idx;
					if(o.z > 0 && o.stun_ting_cnt == 0)
						idx = o.ani;
					else
						idx = o.stun_opt3.length/3 - 1;
					if(idx < o.stun_opt3.length/3){
						o.stun_dx		= o.stun_opt3[idx*3] * o.mRenderer.mUnitWidth;
						o.stun_dy		= o.stun_opt3[idx*3+1] * o.mRenderer.mUnitWidth * (o.radius/o.mRenderer.mTileWidth);
						o.stun_angle	= o.stun_opt3[idx*3+2];
					}
				}
			}
			// During the first stun_chungdol_ani_max frames, the thrown object damages others in a
			// box 1.5 ch_x_radius wide, centred at its drawn height.
			boolean hit = false;
			if(o.ani < o.stun_chungdol_ani_max && !o.drop){
				ArrayList<GObject> l = o.mRenderer.objectController.getAllInRange(o.x, o.ch_x_radius*1.5f, o.y+o.z+o.stun_dy+o.radius, o.ch_x_radius*1.5f, o.stun_parent.team);
				for(int k = 0; k < l.size();k++){
					GObject _t = l.get(k);
					if(_t == o)
						continue;
					// Other thrown objects (status 5 in state 8) are not hit.
					if(_t.status == 5 && _t.status_stun == 8)
						continue;
					// stun_attacked counts hits per target, so each target is hit at most once per
					// throw until the map is cleared when the stun ends.
					if(o.stun_attacked.get(_t)==null || o.stun_attacked.get(_t).intValue() < 1){
						
						if(DmgCalculator.giveDamage(o.stun_parent, _t, o.stun_dmg_chungdol*3.0f, 0,cos>0?1:-1,  0, 0) == 1){
							if(o.stun_attacked.get(_t)==null){
								o.stun_attacked.put(_t, 1);
							}
							else{
								o.stun_attacked.put(_t, o.stun_attacked.get(_t).intValue() + 1);
							}
							hit = true;
							// Bystanders not already stunned get stun 1 for 60 frames, pushed the
							// way the throw travels.
							if(_t.status != 5)
								setStun( o.stun_parent, _t, 1, 0, 0, cos>0?1:-1, 60);
						}
					}
				}
				if(hit){
					DmgCalculator.atkSuccess(o.stun_parent);
					SoundManager.sound(1,1);
				}
			}
		}
		// Every state ends inside the horizontal bounds sx to ex.
		if(o.x > o.mRenderer.ex)		o.x	= o.mRenderer.ex;
		if(o.x < o.mRenderer.sx)		o.x = o.mRenderer.sx;
		if(fin){
			if(o.stun_down_ani>0)
				o.stun_down_ani--;
			// While dropping, the countdown stays at 1 so the stun cannot end before the fall is
			// resolved.
			if(o.drop && o.stun_down_ani == 0)
				o.stun_down_ani=1;
			// The stun ends only with no grounded frames left and will_stun at 0; will_stun
			// becomes -1 and the throw hit map is cleared.
			if(o.stun_down_ani==0 && o.will_stun ==0){
				o.will_stun = -1;
				o.stun_attacked.clear();
			}
		}
	}
}
