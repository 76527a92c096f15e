/*
 * A combat unit built on the animated game object: the constructor sets stats, sounds and two
 * skills, and the overrides pick sprite frames per state, choose AI input, filter stuns and run
 * each skill's timed steps. Skill 1 is a run of forward dashing strikes and skill 2 is a
 * grab-and-throw. doSkill sets grab_target and grap_failed, drawSkill reads them to draw the held
 * target, and doWhenSkillEnd clears grab_target. stunChange and checkStunChange share
 * bypass_check_stun, and doWhenDie buffs other boss units of the same family.
 */
package com.caldedor.vs4_3.game_object.objects;

import java.util.ArrayList;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol261 extends GAniObject{

	/**
	 * Set true when the grab finds nothing by skill2_cool_time-12 and false on a successful grab;
	 * drawSkill then shows the throw-end frame for the rest of the skill.
	 */
	boolean grap_failed;
	public Sol261(){
		this.bitmap_idx =Sol260.BITMAP_IDX_S_260;
		this.base_idx_in_bitmap= 32;
		this.draw_scale_type =1;

		this.radius = 1.2F;
		this.ch_x_radius =0.55F;
		this.ch_y_radius=0.5F;
		this.spd =30.0F;
		this.atk =80;
		this.def =30;
		this.health_max =8000.0F;
		this.attack_end_ani =30;
		this.attack_time_ani=15;
        this.health= this.health_max;
        // Integer division, so 1200/3 gives 400.
        this.give_exp=1200/3;
        this.stun_down_at_idx=16;

        this.snd_win_time_period=300;
        this.snd_win =160;
        this.snd_win_vol=3;
        this.snd_hit =7;
        this.snd_hit_vol=2;
        this.snd_hit_fail =83;
        this.snd_hit_fail_vol=5;
        this.snd_die=40;
        this.snd_die_vol=3;


        this.can_skill1=true;
        this.skill1_cool_time=420;
        this.skill1_end_time=120;
        this.skill1_init_time=150;

        this.can_skill2=true;
        this.skill2_cool_time =360;
        this.skill2_end_time = 60;
        this.skill2_init_time = 420;

        this.energy_w=1.5F;
        this.not_fall=true;
	}

	public void setBoss() {
		// Boss stats replace whatever super.setBoss set, and health is refilled to the new
		// maximum.
		super.setBoss();
		this.atk =800;
		this.def =50;
		this.health_max =50000.0F;
        this.health= this.health_max;
	}
	
	public void drawAttack(float[] aw, Drawer g){		
		// Attack frames: ani up to 14 shows frame 27, ani 15 to 18 frame 8, and ani 19 on frame
		// 10.
		if(ani>14){
			if(ani<19){
				g.drawBitmapF(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+8, this.draw_scale_type, 0.0F );
			}else{
				g.drawBitmapF(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+10, this.draw_scale_type, 0.0F );
			}
		}else{
			g.drawBitmapUp(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+27, this.draw_scale_type, 0.0F );
		}
	}

	public void drawWin(float[] aw, Drawer g){
		// Switches between frames 25 and 26 every 12 ticks.
		int winpose = (ani / 12) % 2;
		g.drawBitmapUp(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+25+winpose, this.draw_scale_type, 0.0F );
	}


	public void drawNormal(float[] aw, Drawer g){		
		// Ping-pong walk over frames 0,1,2,3,2,1, each held 12 ticks, for a 72-tick cycle.
		int bms = (ani / 12) % 6;
		if(bms==4){
			bms = 2;
		}
		if(bms==5){
			bms = 1;
		}
		g.drawBitmap(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+bms, this.draw_scale_type, 0.0F );
	}

	
	//action AI
	public void  setClickDataForAI(){
		// Skill 2 is only tried when skill 1 is not ready, so a ready skill 1 with the target more
		// than nine tiles away leaves click_data unchanged.
		if(  status==2||status==1||status==0){


			if(this.skill1_time==0){
				GObject obj;
				if(target!=null){
					obj=target;
				}else{
					obj = mRenderer.objectController.findTargetNearest(this);
				}
				if(obj!=null){
					float dist=mRenderer.objectController.getDistanceX(obj, this);
					// Uses only horizontal distance, falling back to the nearest enemy when there
					// is no current target.
					if(dist<mRenderer.mTileWidth*9.0F){
						this.click_data=0;
					}
				}
			}else if(this.click_data==-1&&this.skill2_time==0){
				if(this.target!=null){
					this.click_data=1;
				}
			}
		}
	}

	boolean bypass_check_stun=false;
	public boolean checkStunChange(GObject from, int type, int can_command, int up_spd,int int_time, int ani_time){
		// These stun types are always refused, whatever the bypass flag says.
		if(type==7||type==5||type==11 || type==10||type==9){
			return false;
		}
        // The flag set by stunChange lets exactly one following check return false, then resets.
        if(bypass_check_stun){
        	bypass_check_stun=false;
        	return false;
        }else{
        	return true;
        }
	}
	int stun_ani_for_draw=0;
	/**
	 * Twenty entries: even indices hold the x shake, odd ones 0, so the sprite jerks left and
	 * right with shrinking amplitude and recentres between jerks.
	 */
	int[] stun_ani_for_draw_pos_x ={-4, 0,
			4, 0,
			-3, 0,
			3, 0,
			-2, 0,
			2, 0,
			-1, 0,
			1, 0,
			-1, 0,
			1, 0,};
	public void drawStun(float[] aw, Drawer g){
		if(drawByStunParent){
			return ;
		}
		int offsetX=0;
		// After 20 draws the index stops reading the table and the sprite stays unshaken.
		if(this.stun_ani_for_draw<20){
			offsetX= this.stun_ani_for_draw_pos_x[stun_ani_for_draw];
		 }
		rect2.offset(offsetX, 0.0F);
		stun_ani_for_draw++;
		g.drawBitmap(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, base_idx_in_bitmap+stun_at_idx, draw_scale_type, 0.0F );

		this.setShadow();
	}

	public void stunChange(GObject from, int add_ve, int can_command, int up_spd,int int_time, int ani_time){
		bypass_check_stun=true;
		// Stun lasts 20 unless add_ve is 2 or 3 with ani_time of 60 or less, which gives a 2-tick
		// flinch; e.g. add_ve 2 with ani_time 30 yields 2.
		int stun_time =2;
		if(add_ve==2 ){
			if(ani_time>60){
				stun_time=20;
			}
		}
		else if(add_ve==3){
			if(ani_time>60){
				stun_time=20;
			}
		}else{
			stun_time=20;
		}

		stun_ani_for_draw=0;
		// The incoming stun type is discarded and always replaced by type 2.
		StunManager.setStun(from, this, 2, can_command, up_spd, int_time, stun_time);
	}

	public void drawSkill(float[] aw, Drawer g, int ani_time, int end_ani_time){
		if(this.status_skill==1){
			// With skill1_cool_time 420, values above 375 show the windup frame; below it tt = 375
			// - skill1_time picks frames 27, 8, 10 in turn, each held 2 ticks.
			if(this.skill1_time>this.skill1_cool_time-45){
				g.drawBitmapUp(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+27, this.draw_scale_type, 0.0F );

			}else{
				int bms = ((this.skill1_cool_time-45)-skill1_time)/2;

				int bmx = (bms % 3);
				if(bmx==0){
					g.drawBitmapUp(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+27, this.draw_scale_type, 0.0F );
				}else if(bmx==1){
					g.drawBitmapF(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+8, this.draw_scale_type, 0.0F );
				}else{
					g.drawBitmapF(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+10, this.draw_scale_type, 0.0F );
				}
			}
		}else if(this.status_skill==2 ){
			// A failed grab skips straight to the end pose; the target is drawn beside it except
			// on the final frame.
			if(ani_time>=end_ani_time-10|| this.grap_failed){
				g.drawBitmapF(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+10, this.draw_scale_type, 0.0F );
				if(this.grab_target!=null&&ani_time<end_ani_time-1){
					rect3.right = rect2.centerX() + this.ch_x_radius*0.5f*dir;
					rect3.left =rect3.right+ this.dir*Math.abs(this.grab_target.rect2.width()) ;
					rect3.bottom = rect2.bottom  ;
					rect3.top = this.rect3.bottom+Math.abs(this.grab_target.rect2.height() );
					// t_obj is pointed at the grabbed object while its sprite is drawn, then
					// restored to this unit.
					g.t_obj = this.grab_target;
					g.drawBitmap(rect3, this.grab_target.alpha4, aw, RiGraphicTools.sp_Image, this.grab_target.bitmap_idx, this.grab_target.base_idx_in_bitmap+this.grab_target.stun_at_idx, this.grab_target.draw_scale_type, 0.0F );
					g.t_obj = this;
				}
			}else{
				if(ani_time>=end_ani_time-20){
					g.drawBitmapF(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+10, this.draw_scale_type, 0.0F );
					this.setShadowPre();
					if(this.grab_target!=null){
						// The held target is raised and drawn with a final argument of 40, and in
						// the earlier window higher still with 110, tracing the throw arc.
						rect3.right = rect2.centerX() - this.dir*this.ch_x_radius*0.45f;
						rect3.left =rect3.right+ this.dir*Math.abs(this.grab_target.rect2.width()) ;
						rect3.bottom = rect2.bottom + this.ch_x_radius*2.1f ;
						rect3.top = this.rect3.bottom+Math.abs(this.grab_target.rect2.height() );
						g.t_obj = this.grab_target;
						g.drawBitmap(rect3, this.grab_target.alpha4, aw, RiGraphicTools.sp_Image, this.grab_target.bitmap_idx, this.grab_target.base_idx_in_bitmap+this.grab_target.stun_at_idx, this.grab_target.draw_scale_type, 40.0F );
						g.t_obj = this;
					}
				}else if(ani_time>=end_ani_time-31){
					g.drawBitmapUp(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+27, this.draw_scale_type, 0.0F );
					this.setShadowPre();
					if(this.grab_target!=null){
						rect3.right = rect2.centerX() - this.dir*this.ch_x_radius*3.1f;
						rect3.left =rect3.right+ this.dir*Math.abs(this.grab_target.rect2.width()) ;
						rect3.bottom = rect2.bottom+this.ch_x_radius*3.6f ;
						rect3.top = this.rect3.bottom+Math.abs(this.grab_target.rect2.height() );
						g.t_obj = this.grab_target;
						g.drawBitmap(rect3, this.grab_target.alpha4, aw, RiGraphicTools.sp_Image, this.grab_target.bitmap_idx, this.grab_target.base_idx_in_bitmap+this.grab_target.stun_at_idx, this.grab_target.draw_scale_type, 110.0F );
						g.t_obj = this;
					}

				}else if(ani_time>=end_ani_time-50){
					g.drawBitmapF(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+8, this.draw_scale_type, 0.0F );
				}else{
					g.drawBitmap(rect2, alpha4, aw, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+10, this.draw_scale_type, 0.0F );
				}
			}
		}	
	}
	
	public boolean statusChange(){
		boolean b= super.statusChange();
		 // While in either skill during status 3 the unit becomes stun immune.
		 if(this.status==3){
			 if(this.status_skill==2||this.status_skill==1){
				 this.stun_immune=true;
			 }
	    }
		return b;
	}
	
	public void doWhenDie(){
		super.doWhenDie();
		
		// Only boss units of this family react to a death.
		if(!this.is_baba_boss)return;
		
		// First pass counts the other live boss units of types 260 to 262 on this team; the second
		// pass buffs those same units.
		int cou=0;
    	for(GObject obj : this.mRenderer.objectController.objs){
    		if(obj==this){
				continue;
    		}
    		if(obj.team==this.team  ){
				if( obj.type==260 
					|| obj.type==261
					|| obj.type==262
			 		){
					if(obj.will_die==false){
						if(obj.status!=6){
							if(obj.is_baba_boss){
								cou++;
							}
						}
					}
				}
    		}
    	}
		
    	for(GObject obj : this.mRenderer.objectController.objs){
    		if(obj==this){
				continue;
    		}
    		if(obj.team==this.team  ){
				if( obj.type==260 
					|| obj.type==261
					|| obj.type==262
			 		){
					if(obj.will_die==false){
						if(obj.status!=6){
							if(obj.is_baba_boss){
								// One survivor gets buffs 4 and 3 plus three sounds; two or more
								// each get buff 2 and one sound; zero changes nothing.
								if(cou==1){
									BuffFactory.addBuff(obj, 4, 0, 0, 1);
									BuffFactory.addBuff(obj, 3, 0, 0, 1);
									SoundManager.sound(134,4);
									SoundManager.sound(134,4);
									SoundManager.sound(134,4);
								}else if(cou>=2){
									BuffFactory.addBuff(obj, 2, 0, 0, 1);
									SoundManager.sound(134,4);
								}	
							}
						}
					}
				}
    		}
    	}
	}

	public void doWhenSkillEnd(int type){
		super.doWhenSkillEnd(type);
		this.grab_target = null;
	}

	public boolean doSkill(){
		if(this.status_skill==1){
			// The dash sound plays once, on the tick the windup ends.
			if(this.skill1_time==this.skill1_cool_time-45){
				SoundManager.sound(84, 4);
			}
			if(this.skill1_time<=this.skill1_cool_time-45){
				int tt = (this.skill1_cool_time-45)-this.skill1_time;
				int w =(tt/2) % 3;
				// Strikes when tt is 2, 8, 14 and so on: tt 8 gives w = 4 % 3 = 1 and tt is even,
				// matching the frame-8 pose in drawSkill.
				if(w==1&&tt%2==0){
					this.moveToTx(this.x+mRenderer.mUnitWidth*12*this.dir, true, false);
					// The hit box sits two ch_x_radius ahead in the facing direction after the
					// unit has moved 12 unit widths.
					ArrayList<GObject> objs = mRenderer.objectController.getAllInRange(this.x+ch_x_radius*2*dir, 
							ch_x_radius*2, 
							this.y+this.z+this.radius, 
							radius*1.8f, this.team );

					boolean hit =false;
					for(GObject obj : objs){
						int dmg_type = DmgCalculator.giveDamage(this,
								obj,
								1.0f, 0.0f, 
								this.dir, 21,
								0);
						// Damage type 1 also stuns for 120; any result other than 4 counts as a
						// hit for the sound.
						if(dmg_type==1){
							StunManager.setStun(this, obj, 2, 0,0, this.dir, 120);
						}
						if(dmg_type!=4){
							hit=true;
						}
					}
					if(hit){
						SoundManager.sound(7, 3);
					}
				}

			}
		}else if(this.status_skill==2){
			// The grab is tried on the tick skill2_time is one below skill2_cool_time, which is
			// 359 with the constructor's values.
			if(this.skill2_time  == this.skill2_cool_time-1){
				GObject obj = mRenderer.objectController.getObjInRangeForGrab(this.x+ch_x_radius*1.5f*dir, 
						ch_x_radius*1.5f, 
						this.y+this.z+this.radius, 
						radius*1.8f, this.team );
				// Empty branches mean no grab: no target, stun-immune, avoiding or flagged immune.
				if(obj==null){

				}else if(obj.isStunImmune(this, 7, 0, 0, 0, 0)){

				}else if(obj.avoid){

				}else if(obj.stun_immune){

				}else{
					int dmg_type = DmgCalculator.giveDamage(this,
									obj,
									1.0f, 0.0f,this.dir, 0,0) ;
					if(dmg_type==1
							|| dmg_type==2
							|| dmg_type==3
						){
						if(this.ani_ju>0){					
							// The fifth StunManager argument is 1 when ani_ju is positive,
							// otherwise 0.
							StunManager.setStun(this, obj, 7, 0,1, this.dir, 0);
						}else{
							StunManager.setStun(this, obj, 7, 0,0, this.dir, 0);
						}
						this.grab_target = (GAniObject)obj;
						grap_failed=false;
						DmgCalculator.atkSuccess(this);
						SoundManager.sound(14, 3);
			        }

				}		
			}
			
			// With no target by cool-12 (348), skill2_time jumps to cool minus end time (300) and
			// the attack is marked failed.
			if(this.skill2_time== skill2_cool_time
					- 12 ){
				if(this.grab_target==null){
					this.skill2_time= this.skill2_cool_time-this.skill2_end_time;
					grap_failed =true;
					DmgCalculator.atkFail(this);
				}
			}
			

			if(this.grab_target!=null){
				// A target whose stun status turns 8 is released and no longer drawn as held.
				if(this.grab_target.status_stun ==8){
					this.grab_target =null;
				}
			}
		}
		return true;
	}
}
