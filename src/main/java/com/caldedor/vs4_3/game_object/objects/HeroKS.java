/*
 * HeroKS is one playable fighter: the constructor sets its stats, and the overrides decide how it
 * attacks, moves, accepts input, runs three timed skills, draws each state and computes defense.
 * The skills are driven by skill1_time, skill2_time and skill3_time. Every check reads them as
 * counting down from the matching cool time: the first tick is cool_time-1, and later steps test
 * larger offsets. doSkill fires hits and moves on exact ticks, drawSkill picks frames from the
 * same timers, and statusChange and move read them to set flags. Skill 1 keeps state across ticks
 * in org_x, org_y, sk1_attacked, sk1_target, sk1_dmg_f and sk1_org_dir, and skill 3 keeps it in
 * sk3_start_x.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GEffect;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.List;

public class HeroKS extends GAniObject {
	public static int BITMAP_IDX_H_KS;
	public HeroKS(){
		bitmap_idx = BITMAP_IDX_H_KS;
		base_idx_in_bitmap = 0;
		draw_scale_type = 1;
		
		radius = 1f;
		ch_x_radius = 0.5f;
		spd = 35f;
		atk = 20f;
		def = 5;
		health_max = 450;
		attack_end_ani = 20;
		attack_time_ani=10;
		// Copied after health_max is assigned, so the hero starts at full health (450).
		health = health_max;
		give_exp =25;
		stun_down_at_idx = 16;
		
		skill1_cool_time = 210;
		skill2_cool_time = 420;
		skill3_cool_time = 240;
		skill1_end_time = 60;
		skill2_end_time = 180;
		skill3_end_time = 36;
		skill1_init_time = 0;
		skill2_init_time = 0;
		skill3_init_time = 0;
		
		snd_die=41;
		snd_die_vol=3;
		snd_win=164;
		snd_win_vol=3;
		snd_win_time=0;
		snd_win_time_period=9999;
		
		energy_w = 1.5f;
	}

	/**
	 * Position saved on skill 1's first tick and restored at cool_time-46, after the teleporting
	 * hits.
	 */
	float org_x, org_y;
	/**
	 * One entry is added per skill-1 hit, and duplicates are kept on purpose, so the count of a
	 * target in this list is how many times it has been hit.
	 */
	public ArrayList<GObject> sk1_attacked = new ArrayList<GObject>();
	/**
	 * Hit counts for the first four candidates, filled only when every candidate has already been
	 * hit once.
	 */
	public int[] sk1_attacked_temp = {0,0,0,0};
	GObject sk1_target;
	float sk1_dmg_f;
	int sk1_org_dir;
	@Override
	public int doRealAttack(GObject target) {
		int result;
		get_hp = 0f;
		result= DmgCalculator.giveDamage(this, target, 1, 0, dir, 0,-1 );
		
		get_hp = base_get_hp;
		
		GEffect eff= EffectFactory.addEff(61,target.rect.centerX(),target.rect.centerY()-target.z , target.z, 1,target);
		eff.bitmap_idx = bitmap_idx; 
		// Picks one of three impact frames at random; a critical overrides it with frame 60 below.
		int i =RandomMaker.getRdUI().nextInt(3); 
		if(i==0) {eff.base_idx_in_bitmap = 40;}
		else if(i==1) {eff.base_idx_in_bitmap = 44;}
		else if(i==2) {eff.base_idx_in_bitmap = 56;}
		
		eff.dir = dir;
		
		
		boolean critical=false;
		
		// A hit counts as critical only in the middle of a jump (ani_ju 11 to 39), after a jump
		// click has armed the flag, and while a dash is still running.
		if(ani_ju>10&&ani_ju<40 && jump_atk_can_stun_up && ani_after_dash>0){
			eff.base_idx_in_bitmap = 60;
			critical =true;
		}
		
		if(result ==1 || result ==2)	//적용 데미지가 있다면...
			SoundManager.sound(7,2);
		//치명타후 
		if(result==1 && critical){
			// The stun is skipped when the target's status is already 5 or 6. Clearing the flag
			// allows only one launch per jump click.
			if(target.status!=5&&target.status!=6){
				StunManager.setStun(this, target, 5, 1, 0, dir, 0);
				jump_atk_can_stun_up = false;
			}
		}
		
		return result;
	}
	final float base_get_hp = 0.03f;
	float jump_atk_ani2=0;
	boolean jump_atk_can_stun_up=false;
	public void attack(){
		// During a jump in status 2, a second jump attack is rationed by attack speed. At speed
		// 1.5, jump_atk_ani2 reaches 15 after 10 calls, and only then is jump_atk raised.
		if(status ==2 && ani_ju>10 && ani_ju<40){
			if(jump_atk>0){
				jump_atk_ani2 = 0;
			} else if(jump_atk==0){
				jump_atk_ani2 += getRealAtkSpd();
				if(jump_atk_ani2>=15){
					jump_atk++;
					jump_atk_ani2 = 0;
				}
			}
		}
		super.attack();
	}
	
	public boolean statusChange(){
		
		// The parent runs first, and these flags are set after it, based on the skill now running.
		boolean result = super.statusChange();
		
		// Covers skill 1 from its first tick down to cool_time-45, the span in which doSkill
		// teleports between targets.
		if(status ==3 && status_skill==1 && skill1_time>skill1_cool_time-46){
			gravity_opt = 1;
		}else {
			gravity_opt = 0;			
		}
		
		weight=1;
		// Applies during skill 3's forward rush, its first 11 ticks, which is also when doSkill
		// moves the hero each tick.
		if(status == 3 && status_skill==3 && skill3_time>=skill3_cool_time-12){
			avoid=true;
			weight = 0 ;
		}
		if(status ==3 && status_skill==1 && skill1_time>skill1_cool_time-46)
			avoid=true;
		
		if(status ==3 && status_skill==2){
			not_push_off = true;
			stun_immune = true;
		}
		
		return result;
	}
	
	public boolean move() {
		
		// Movement is allowed only while skill 2 is running and a dash or jump started in it is
		// still animating. In every other case can_move is false.
		if(status ==3 && status_skill==2 && (ani_dash>0 || ani_ju>0) )
			can_move = true;
		else can_move = false;
		
		return super.move();
	}
	public boolean canSkill(int enum_skill){
		// While skill 2 runs, dash (10, 11) and jump (12) stay usable under their own flags. These
		// checks are made here and do not go to the parent.
		if(status ==3 && status_skill==2){
			
			if(enum_skill==10 && can_f_dash)		return true;
			else if(enum_skill==11 && can_b_dash)	return true;
			else if(enum_skill==12 && can_jump && ani_ju==0)	return true;
			
		}
		
		if(enum_skill==0){
			// Runs the same stunned-enemy query that skill 1 uses in doSkill, so this skill is
			// offered only when at least one stunned foe is in reach, and never while buff 17 is
			// on.
			List<GObject> beam_b = mRenderer.objectController.getAllStunUsers(team,5,0,6, (int)mRenderer.mTileWidth/2 );	 
			if( beam_b.size()>0){ 
				if(Buff.hasBuff(this, 17))
					return false;
				return true;
			}			
			return false;
			
		}else if(enum_skill==1){
			// The empty branch falls through to the parent for status 5 with stun 7, and for
			// status 6 or 7. In any other state the answer is yes, unless buff 17 is on.
			if((status ==5 && status_stun==7) || status==6 ||status==7 ){}
	 		else {
	 			if(Buff.hasBuff(this, 17))
			 		return false;
	 			return true;
	 		}
		}
		
		return super.canSkill(enum_skill);
	}
	public void setClickData(){

		// A jump click arms the jump-attack launch in any state, before the skill-2 dash checks
		// run.
		if(click_data == 12){
			jump_atk_can_stun_up = true;
		}
				
		if(status ==3 && status_skill==2){
			// Inside skill 2, a dash starts on its own cooldown. status_sub becomes 1 or 2 from
			// the facing and the dash kind, and target is cleared.
			if( click_data == 10 && can_f_dash && skill_fd_time==0 ){
				skill_fd_time = skill_fd_cool_time;
				ani_de = 0;
				ani_dash = ani_dash_max;
				
				if(dir == -1) status_sub = 2;
				else status_sub = 1;
				
				target = null;				
				if(ani_ju>0){
					if(status_sub ==1){
						jump_dir = dir;
					}else
						jump_dir = -dir;
				}
				
				// Airborne dashes each set their own flag, and warigari becomes true once both a
				// forward and a back dash have been used in the air.
				if(z>0){
					warigari_f = true;	if(warigari_b) warigari = true; 
				}				
				
				// Each branch inside skill 2 returns after doAfterSetClickData, so the parent's
				// click handling is skipped for these inputs.
				doAfterSetClickData();		
				return;
			} else if( click_data == 11&& can_b_dash && skill_bd_time==0){
				skill_bd_time = skill_bd_cool_time;
				ani_de = 0;
				ani_dash = ani_dash_max;			
				if(dir == -1) status_sub = 1;
				else status_sub = 2;			
				target = null;
				
				if(ani_ju>0){
					if(status_sub ==1){
						jump_dir = dir;
					}else
						jump_dir = -dir;
				}
				
				if(z>0){
					warigari_b = true;
					if(warigari_f)warigari = true; 
				}
				
				doAfterSetClickData();		
				return;
			} else if( click_data == 12 && can_jump && ani_ju==0 && skill_ju_time==0){
				skill_ju_time = skill_ju_cool_time;				
				ani_ju = 60;		
				jump_atk = 0;
				if(status_sub ==2)
					jump_dir = -dir;
				else 
					jump_dir = dir;
				doAfterSetClickData();		
				return;
				
			} 
		}
		 super.setClickData();
	}
	
	
	public boolean doSkill(){		
	
		if(status_skill ==1){
			
			// First tick of skill 1: saves where to come back to and clears the hit history.
			if(skill1_time == skill1_cool_time-1){
				org_x = x;
				org_y = y;
				sk1_attacked.clear();
				sk1_target = null;
				sk1_org_dir = dir;
			}
			
			// Each of the four hits uses two ticks. At cool-offset+4 a target is picked and the
			// hero teleports next to it, and at cool-offset the damage lands. With cool time 210,
			// picks happen at 204, 194, 184 and 174, and hits at 200, 190, 180 and 170.
			int [] skill_times = {10,20,30,40};
 			for(int i=0;i<skill_times.length;i++){
 				
 				if(skill1_time ==  (skill1_cool_time - skill_times[i]) +4 ){
 					
 					List<GObject> beam_b = mRenderer.objectController.getAllStunUsers(team,5,0,6, (int)mRenderer.mTileWidth/2 );
 					
 					// If there is no stunned target on a pick tick, the timer jumps straight to
 					// the return tick. The break also skips this iteration's hit check.
 					if(beam_b.size()<=0){
 						skill1_time =skill1_cool_time-46;
 						break;
 					}
 					GObject near = null;
 					if(beam_b.size()==1) near = beam_b.get(0);
 					
 					if(near==null ){
 						for(GObject g: beam_b){	if(!sk1_attacked.contains(g)){near = g;break;}	} 								
 					}
 					
 					 // Every candidate has been hit, so the one with the fewest hits is chosen.
 					 // Counts of 4 or more are ignored because max_value starts at 4, and index 0
 					 // is the default. For counts [2,1], index 1 is picked.
 					 if(near == null){
 						sk1_attacked_temp[0]=sk1_attacked_temp[1]=sk1_attacked_temp[2]=sk1_attacked_temp[3]=0; 						
 						int an_i =0;
 						for(GObject g: beam_b){ 
 							for(int j=0;j<sk1_attacked.size();j++){
	 							if(sk1_attacked.get(j)==g)
	 								sk1_attacked_temp[an_i] +=1;
						 	}
 							an_i++;
 						}
 						int temp_idx=0;
 						
 						int max_value = 4;
 						for(int j=0;j<sk1_attacked_temp.length;j++){
 							if(sk1_attacked_temp[j]>0 &&  max_value > sk1_attacked_temp[j]  ) {
 								max_value = sk1_attacked_temp[j];
 								temp_idx = j;
 							}
 						}
 						near  = beam_b.get(temp_idx); 
 					}
 					
 					// damage shrinks with each repeated hit on the same target
 					int counter=0;
 					for(GObject g: sk1_attacked){ if(g==near) counter++; }
 					if(counter==0)
 						sk1_dmg_f = 6f;
 					 else if(counter==1)
 						sk1_dmg_f =4f;
 					 else  if(counter==2)
 						sk1_dmg_f =3f;
 					 else
 						sk1_dmg_f =2f; 
 					
 					// The hero alternates sides on each hit. With an original facing of 1, hits 0
 					// and 2 come from the left facing right, and hits 1 and 3 come from the right
 					// facing left. A facing of -1 reverses this.
 					if((i%2==0 && sk1_org_dir ==1) ||
 							(i%2==1 && sk1_org_dir ==-1)
 					){ 
 						dir=1; 
 						x = near.x - mRenderer.mTileWidth/2f; 
 					} else{
 						dir=-1;
 						x =  near.x + mRenderer.mTileWidth/2f; 
 					}
 					y = near.y ;
 					z = near.z;
 					
 					sk1_target = near;
 				
 				}
 			
 			
	 			if(skill1_time  ==  (skill1_cool_time - skill_times[i])  ){
	 				DmgCalculator.giveDamage(this, sk1_target,sk1_dmg_f , 0, dir, 0, 0);
					DmgCalculator.atkSuccess(this);	 				
					SoundManager.sound(7,3);

					// Recording the target here is what makes the next pick and the damage factor
					// lower for repeat hits.
					sk1_attacked.add(sk1_target);
					
					if(EqpManager.hasSpEqp(this)) 
						 mRenderer.objectController.doExp(sk1_target.x, sk1_target.y, sk1_target.z+sk1_target.radius , this,	 
		                			1*mRenderer.mTileWidth, 1*mRenderer.mTileWidth, 0, 5f, 0f, 2f,team,3,0);
					 
	 			}
	 			
 			
 			}
 			
 			
 			
 			// Return tick: the hero goes back to the saved x and y and the original facing. z is
 			// set to half a tile width rather than to its old value.
 			if(skill1_time  ==  (skill1_cool_time - 46)  ){
 				x = org_x;				
 				y = org_y;
 				z =  mRenderer.mTileWidth/2f;
 				dir = sk1_org_dir;
 			}
 				
	 			
 			return true;
			
		} else if(status_skill ==2){
			int test=0;
			int dmg_type =0;
			
			// First tick of skill 2: the sound plays and get_hp changes. doWhenSkillEnd later sets
			// get_hp to 0.5.
			if(skill2_time  ==  (skill2_cool_time-1)  ){
				SoundManager.sound(231,2);
				get_hp = 0.02f;
			}else if(skill2_time ==  (skill2_cool_time - 126)  ){
				test=11;
				dmg_type=1;
			}else if(skill2_time ==  (skill2_cool_time - 138)  ){
				dmg_type=1;
			}else if(skill2_time ==  (skill2_cool_time - 144)   ){
				test=11;
				dmg_type=0;
			}else if(skill2_time ==  (skill2_cool_time - 150)  ){
				test=7;
				dmg_type=1;
			}else if(skill2_time ==  (skill2_cool_time - 156)  ){
				test=7;
			}else if(skill2_time ==  (skill2_cool_time - 162)  ){
				test=0;
				dmg_type=1;
			}else if(skill2_time ==  (skill2_cool_time - 168)  ){
				dmg_type=2;
			}
			
			if(test>0){
				float move = test * mRenderer.mUnitWidth * dir;
				moveToTx(x+move, true, true);
			}
			 
			if(dmg_type>0){
				// The hit box is one body width in front. If it is empty, the same box behind is
				// tried, and the hero turns to face whatever it finds there.
				ArrayList<GObject> beam_b = mRenderer.objectController.getAllInRange(x+ch_x_radius*dir  , ch_x_radius*2f,
						y+z+radius, radius*1.2f, team);
				 
				if(beam_b.size() ==0){
					beam_b = mRenderer.objectController.getAllInRange(x+ch_x_radius*-dir  , ch_x_radius*2f,
							y+z+radius, radius*1.2f, team);				 
					if(beam_b.size() !=0){
						dir = -dir;
					}
				}
				
				boolean success=false;
				
				for(GObject target : beam_b){					  
					int result = DmgCalculator.giveDamage(this, target, 3f, 0, dir, 31,  0);
					 
					if(result==1){
						if(dmg_type==1){
							StunManager.setStun(this, target, 2, 0, 0, dir, 20);	
						}else{
							StunManager.setStun(this, target, 3, 9, 18, dir, 60);
						}
					}
					// Any result other than 4 counts as a connected swing, whether or not it was
					// 1, the result that triggers the stun.
					if(result !=4)
						success = true;
				}  
				
				if(success){					
					DmgCalculator.atkSuccess(this);
					if(dmg_type==1)
						SoundManager.sound(7,3);
					else
						SoundManager.sound(1,3);
				}
				
			} 
			
		}  else if(status_skill ==3){
			// The start x is saved so the strike at -12 can cover the whole path of the rush.
			if(skill3_time == skill3_cool_time-1){
				SoundManager.sound(233,2);
				sk3_start_x = x;
			}
			
			// For 11 ticks the hero moves 0.4 times its real speed each tick, in the facing
			// direction.
			if(skill3_time >  (skill3_cool_time - 12)  ){
				float move =  getRealSpd()/10f  * dir * 4f;
				moveToTx(x+move, true, true);
			}
			
			
			 if(skill3_time ==  (skill3_cool_time-1)  ){
				
			} else if(skill3_time ==  (skill3_cool_time - 12)  ){
				
				// The hit box spans from the start point to the hero's front edge. Start 0, x 10,
				// dir 1 and ch_x_radius 0.5 give a front edge of 11, a range of 5.5 and a middle
				// of 5.5.
				float  range = Math.abs( ((x+dir*ch_x_radius*2f) - sk3_start_x)/ 2f );
				float  middle = sk3_start_x + (((x+dir*ch_x_radius*2f) - sk3_start_x)/ 2f ); 
				 
				ArrayList<GObject> beam_b = mRenderer.objectController.getAllInRange(middle, range ,  y+z+radius, radius*1.2f , team);
				
				boolean success = false;
				
				for(GObject target : beam_b){					 
					int result= DmgCalculator.giveDamage(this, target, 2, 0, dir, 0, 0);
					
					if(result==1)
						StunManager.setStun(this, target, 2, 0, 0, dir, 30);
					
					if(result!=4)
						success = true;
					
				}
				 
				
				if(success){					
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(7,3);
				}
				
				
			} else if(skill3_time ==  (skill3_cool_time - 20)  ){
				// A jump of 20 unit widths forward, before the final strike at -28.
				float move =   mRenderer.mUnitWidth*20 * dir;
				moveToTx(x+move, true, true);
				
			} else if(skill3_time ==  (skill3_cool_time - 28)  ){
				
				ArrayList<GObject> beam_b = mRenderer.objectController.getAllInRange(x+ch_x_radius*1.5f*dir  , ch_x_radius*2f,
						y+z+radius, radius*1.8f, team);
				 
				if(beam_b.size() ==0){
					beam_b = mRenderer.objectController.getAllInRange(x+ch_x_radius*1.5f*-dir , ch_x_radius*2f,
							y+z+radius, radius*1.8f, team);				 
					if(beam_b.size() !=0){
						dir = -dir;
					}
				}
				
				// Each target that is struck gets the next stun variant, cycling 0 to 4, so a
				// group is not all launched the same way.
				int stun_type_idx=0;
				
				boolean success=false;
				
				for(GObject target : beam_b){					 
					int result = DmgCalculator.giveDamage(this, target, 3f, 0, dir, 3,  0);
					
					if(result==1){
						StunManager.setStun(this, target, 5, 1, stun_type_idx, dir, 0);
						stun_type_idx++;
						if(stun_type_idx>4)
							stun_type_idx=0;	
					}
					if(result !=4){
						SoundManager.sound(14,3);
						success = true;
					}
				}  
				
				// Unlike the other skill steps, a miss here is reported through atkFail.
				if(success)
					DmgCalculator.atkSuccess(this);
				else
					DmgCalculator.atkFail(this);
			} 
		}
		
		
		
		return true;
		
	}
	
	
	public void drawNormal(float[]pos_temp, Drawer draw_game_object) {
 		 // The idle animation plays frames 0,1,2,3,2,1, 8 ticks each. At ani 40, num is 5 and
 		 // frame 1 is drawn.
 		 int num = ((ani/8) % 6);		 
 		 if(num <4)
 			draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ num,
 				draw_scale_type, 0);
 		else
 			draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ (6-num),
 	 				draw_scale_type, 0);
 		 
 	}

	
	public void drawAttack(float[] pos_temp, Drawer draw_game_object) {
		if(ani_ju>0){
			 int jump_ani_t = 6;
			 int jump_ani_t_h =12;
			if(this.getRealAtkSpd()>1f){
				 // Above speed 1, both hold windows shrink. At speed 2 they become 3 and 6.
				 jump_ani_t = (int) (6/this.getRealAtkSpd());
				 jump_ani_t_h = (int) (12/this.getRealAtkSpd());			
			}
			
			if(jump_atk_ani>0 && ani_ju>=(jump_atk_ani-jump_ani_t)){
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+30,
					draw_scale_type, 0);
			}else if(jump_atk_ani>0 && ani_ju>=(jump_atk_ani-jump_ani_t_h)){
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+30,
					draw_scale_type, 0);
			}else if(ani_ju>=45){
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28,
					draw_scale_type, 0);
			}else if(ani_ju>=15){
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+29,
					draw_scale_type, 0);
			}else{
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28,
					draw_scale_type, 0);
			}
		
		}else
			draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+8,
					draw_scale_type, 0);
		
	}
	
	public void drawLevelUp(float[] pos_temp, Drawer draw_game_object) {
		 // Frames 24 and 25 alternate every 6 ticks.
		 int num =(ani/6) % 2;
		draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+num,
					draw_scale_type, 0);
	}
	
	public void drawWin(float[] pos_temp, Drawer draw_game_object) {
		int num =(ani/6) % 2;
		draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+num,
					draw_scale_type, 0);
	}

	public void drawMove(float[] pos_temp, Drawer draw_game_object) {
		int num;
		
		 // Walking, used only when not dashing or jumping, plays frames 4 to 7 back and forth. A
		 // dash shows two frames picked by status_sub, alternating every 6 ticks of ani_dash.
		 if(status_sub==0 && ani_ju==0){
			 num =(ani/8) % 6;
				if(num <4)
					draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 4+num,
						draw_scale_type, 0);
				else
					draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 4+(6-num),
		 				draw_scale_type, 0);

		 }else if(status_sub == 1){
			 num =(ani_dash/6) % 2;
			 draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 62+num,
						draw_scale_type, 0);
			  
		}else if(status_sub ==  2){
			 num =(ani_dash/6) % 2;
			 draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 54+num,
						draw_scale_type, 0);
		}else if(ani_ju>0){ 
			if(ani_ju>=45){
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28,
					draw_scale_type, 0);
			}else if(ani_ju>=15){
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+29,
					draw_scale_type, 0);
			}else{
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+28,
					draw_scale_type, 0);
			}
						
		}
	}
	public void drawSkill(float[] pos_temp, Drawer draw_game_object, int option1, int option2) {
				
		int num=32;
		
		if(status_skill ==1){
			// Walks the 10-tick windows that match doSkill's picks. The i-- keeps the loop going
			// while offset grows by 10 each time. In each window, 4 ticks show frame 41, then 2
			// ticks each show frames 34, 42 and 50, and frame 28 is used once offset reaches 46.
			// At cool-17, the window with offset 16 gives frame 41. Before cool-6 the frame stays
			// 32.
			if(skill1_time <= skill1_cool_time-6){ 
				// each hit uses a 10-tick window starting 6 ticks after skill start
				int offset = 6;
				for(int i=0;i<1;i++){
					if(skill1_time > skill1_cool_time-offset-4){
						num = 41;
					} else if(skill1_time > skill1_cool_time-offset-6){
						num = 34;
					} else if(skill1_time > skill1_cool_time-offset-8){
						num = 42;
					}else if(skill1_time > skill1_cool_time-offset-10){
						num = 50;
					} else {
						i--;
						offset += 10;
						if(offset == 46){
							num = 28;
							break;
						}
					}
				}
			}
		
			if(num==41){
							
				draw_game_object.drawBitmapUp(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + num,
						draw_scale_type, 0);
			}else if(num==34||num==42||num==50){
				
				draw_game_object.drawBitmapF(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ num,
						draw_scale_type, 0);
			}else{
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ num,
						draw_scale_type, 0);
			}
		
		}else if(status_skill ==2){
			
			// The windup alternates frames every 4 ticks (17/18, then 18/19), and then a fixed
			// frame is shown for each 6-tick step of doSkill's schedule.
			if(skill2_time > skill2_cool_time-60){
				if( (skill2_time/4) %2 ==0)
					num = 17;
				else
					num = 18;	
				
			}else if(skill2_time > skill2_cool_time-120){
				if( (skill2_time/4) %2 ==0)
					num = 18;
				else
					num = 19;
			}else if(skill2_time > skill2_cool_time-126){
				num = 44;
			}else if(skill2_time > skill2_cool_time - 132){
				num = 56;
			}else if(skill2_time > skill2_cool_time - 138){
				num = 8;
			}else if(skill2_time > skill2_cool_time - 144){
				num = 9;
			} else if(skill2_time > skill2_cool_time - 150){
				num = 44;
			} else if(skill2_time > skill2_cool_time - 156){
				num = 45;
			} else if(skill2_time > skill2_cool_time - 162){
				num = 48;
			}else if(skill2_time > skill2_cool_time -168){
				num = 52;
			}else if(skill2_time > skill2_cool_time-174){
				num = 26;
			} else
				num = 27;	
			
			if(num==9||num==56||num==52){
				draw_game_object.drawBitmapF(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + num,
						draw_scale_type, 0);
			}else if(num==44||num==45||num==48){
				draw_game_object.drawBitmapUp(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + num,
						draw_scale_type, 0);
			}else{
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + num,
						draw_scale_type, 0);
			}
 
		}else if(status_skill ==3){
			 
			if(skill3_time > skill3_cool_time-12){
				if( (skill3_time/4) %2 ==0)
					num = 22;
				else
					num = 23;				
			}else if(skill3_time > skill3_cool_time-16){
				num = 9;
			}else if(skill3_time > skill3_cool_time-20){
				num = 11;
			}else if(skill3_time > skill3_cool_time-28){
				num = 44;
			}else if(skill3_time > skill3_cool_time-32){
				num = 45;
				// From cool-28, the point of skill 3's last strike, the drawn sprite is shifted 16
				// unit widths forward without moving the hero.
				rect2.offset(dir * mRenderer.mUnitWidth * 16f, 0 );
			} else{
				num = 46;		
				rect2.offset(dir * mRenderer.mUnitWidth * 16f, 0 );
			}
			
			if(num==9){
				draw_game_object.drawBitmapF(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + num,
						draw_scale_type, 0);
			}else if(num==44||num==45||num==46){
				draw_game_object.drawBitmapUp(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + num,
						draw_scale_type, 0);
			}else{
				draw_game_object.drawBitmap(rect2, alpha4, pos_temp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + num,
						draw_scale_type, 0);
			}
			
		}  

		
	}
	float sk3_start_x;
	public void doWhenSkillEnd(int skill_type) {
		
		super.doWhenSkillEnd(skill_type);
		
		// Set after the parent runs, so this value wins over anything the parent assigns.
		get_hp = 0.5f;
	}
	
	public float getRealDef(){
		
		float temp = super.getRealDef();
		
		if(status ==3 && status_skill==2){
			// Skill 2 grants +20 defense, and the total is capped at 85. A base of 70 becomes 90,
			// and the cap lowers it to 85.
			temp +=20f;
		}
		
		if(temp>85f) temp=85f;
		return temp;
	}

}
