/*
 * A heavy splash-attacking unit with two timed skills: one fireball launch, and a flight made of
 * takeoff, cruise, fire breath and landing phases. setClickDataForAI sets click_data to 0 when
 * skill 1 is ready and the nearest target is within six tiles horizontally, otherwise to 1 when
 * skill 2 is ready. doSkill moves the flight forward on each call through the flying fields, and
 * drawSkill reads the same fields to pick frames. statusChange cancels flight whenever the unit
 * leaves status 3 or skill 2.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.AttackedTimeChecker;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.ani_objs.DieDragonAniObject;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.DragonFire;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol213 extends GAniObject{
 /**
  * Copied into bitmap_idx by the constructor, so it must be assigned before any instance is built;
  * later changes do not reach existing instances.
  */
 public static int BITMAP_IDX_S_213;
 public Sol213(){
  bitmap_idx = BITMAP_IDX_S_213;
  base_idx_in_bitmap = 0;
  draw_scale_type = 1;
  radius = 2f;
  ch_x_radius = 1.5f; // 캐릭터 크기 가로
  ch_y_radius = 0.8f; // 캐릭터 크기 세로
  spd = 35f; // 이동속도
  atk = 60f;
  def = 60f;
  health_max = 6000;
  attack_end_ani = 60;
    attack_time_ani = 30;
  health = health_max;
  give_exp = 400;
  stun_down_at_idx=16;
  can_jump=false;

  // 스킬 애니 시간들 1/60초 단위
  skill1_cool_time = (int) (12f * 60); // 12 초
  // With the 1/60 s unit, skill 1 is 720 ticks; skill 2 below is 1200 ticks with an end time of
  // 600.
  skill1_end_time = (int) (3.5f * 60); // 3.5 초
  skill1_init_time = 0;
  
  skill2_cool_time = (int) (20f * 60); // 20 초
  skill2_end_time = (int) (10f * 60); // 10 초
  skill2_init_time = 0;
  
  can_skill1=true;
  can_skill2=true;

  not_angle_when_die=true;

  snd_win = 56;
  snd_win_vol = 4;
  snd_win_time = 0;
  snd_win_time_period = (short) (5 * 60);
  snd_hit = 7;
  snd_hit_vol = 3;
  snd_hit_fail = 83;
  snd_hit_fail_vol = 5;
  snd_die = 50;
  snd_die_vol = 4;
  
  heavy=true;
  not_fall=true;
  gravity_max=10f;
  energy_w=3f;
  splash_attack=true;
 }
 @Override
 public void drawAttack(float sx[], Drawer dr) {
  int frame = 0;
  // With attack_time_ani 30: frame 8 before tick 30, frame 9 shifted one unit forward for ticks 30
  // to 44, and frame 10 from 45 on.
  if(ani>=attack_time_ani && ani<this.attack_time_ani+15){
   rect2.offset(this.mRenderer.mUnitWidth * 1f * dir, 0);
   frame = 9;
  }
  else if(ani>=attack_time_ani+15){
   frame = 10;
  } else {
   frame=8;
  }
  dr.drawBitmap(rect2, alpha4, sx, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, 0f);
 }
 @Override
 public void drawWin(float sx[], Drawer dr) {
  drawNormal(sx, dr);
 }
 @Override
 public void drawNormal(float[] sx, Drawer dr) {
  // ani/12%6 gives 0..5, and 4 and 5 fold back to 2 and 1, so the loop plays 0,1,2,3,2,1 with each
  // frame held 12 ticks; ani=60 gives 5, drawn as 1.
  int frame = ani / 12 % 6;
  if (frame == 4) frame = 2;
  if(frame==5) frame=1;
  dr.drawBitmap(rect2, alpha4, sx, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, 0f);
 }
 @Override
 public boolean isStunImmune(GObject attack_obj, int attack_type, int attack_detail_type, int stun_down_at_stun_pow, int attack_stun_pow, int attack_stun_time) {
	 // Always immune while flying; two specific attacker-type and attack-type combinations are
	 // never resisted outside status 3; any other attack is resisted unless the unit is in status
	 // 5 under an attack_type 1 with drawByStunParent set.
	 if(flying) return true;
   if(status!=3 && attack_obj!=null && attack_obj.type==1 && attack_type==5){
    return false;
   }
   if(status!=3 && attack_obj!=null && attack_obj.type==2 && attack_type==7 && attack_detail_type==2){
    return false;
   }
  return status!=5 || attack_type!=1 || !this.drawByStunParent;
 }
 @Override
	public int doRealAttack(GObject atk_obj) {
		if(this.snd_atk_try_snd!=-1){
			SoundManager.sound(this.snd_atk_try_snd, this.snd_atk_try_vol);
		}
		int dmg_type = DmgCalculator.giveDamage(this, atk_obj, 1f, 0f, dir, 22, 0);
		// Results 1 and 2 both play the hit sound; only result 1 also applies buff 9 with strength
		// atk*2, which is 120 here.
		if(dmg_type==1 || dmg_type==2){
			SoundManager.sound(snd_hit, snd_hit_vol);
			if(dmg_type==1){
				BuffFactory.addBuff(atk_obj, 9, 0, (int)(atk*2f), 1);
			}
		}
		return dmg_type;
	}
  @Override
  public void setClickDataForAI() {
	  // 용 화염구
	 if(status==2 || status==1 || status==0){
		 // A skill1_time2 of 0 gates the fireball; the unit turns to face the target before
		 // choosing it.
		 if(skill1_time2==0) {
			 GObject obj = this.mRenderer.objectController.findTargetNearest(this);
			 if(obj!=null) {
				 float dist = this.mRenderer.objectController.getDistanceX(this, obj);
				 if(dist<this.mRenderer.mTileWidth*6.0f) {
					 if(obj.x>x){
						 dir=1;
					 }else{
						 dir=-1;
					 }
					 click_data = 0;
				 }
			 }
		 }
		 // Skill 2 is only a fallback, taken when skill 1 left click_data at -1.
		 if(click_data==-1 && skill2_time2==0){
			 click_data = 1;
		 }
	 }
  }
  @Override
  public boolean doSkill(){
	  if(status_skill==1) { // 용 화염 
		 int t=skill1_time;  
		 final int T2 = skill1_cool_time;
		 // 용 화염구 발사
		 if(this.skill1_time==this.skill1_cool_time-60){
			 SoundManager.sound(272, 5);
			 ((DragonFire) MissileFactory.addMissile(8, x+mRenderer.mUnitWidth*92.0f*dir, this.y, z+this.radius-mRenderer.mUnitWidth*12.0f, 5f, 1, this)).stun_time_ani=(60*3);
		 } 
	  }
	  else if(status_skill==2) { // 비행
		  // Takeoff runs on the first skill tick (1199); clearing attacked_objs drops hit records
		  // left from any earlier flight.
		  if(skill2_time==skill2_cool_time-1){
			  this.attacked_objs.clear();
			  // 비행 시작
			  flying = true;
			  flying_down = false;
			  flying_shoot = false;
			  flying_ani=0;
              flying_ani_f =0f;
              flying_shoot_ani=0;
			  SoundManager.sound(271, 5);
		  }
		  // Clearing flying makes statusChange set gravity_opt back to 0; once z reaches 0 the
		  // timer is set to 1200-600=600, the screen shakes, every enemy found by
		  // getAllTargetEnemy takes 2x damage, and those hit with result 1 are stunned for 60
		  // ticks and pushed opposite to their own facing.
		  if(flying_down) {// 날아 내려오기
			  flying = false;
			  if(z<=0){
				  skill2_time = this.skill2_cool_time-this.skill2_end_time;
				  mRenderer.drawer.setJindong(30, 3);
				  for(GObject obj : mRenderer.objectController.getAllTargetEnemy(y, 0f, team)){
					  if(obj==this) continue;
					  int dmg_type = DmgCalculator.giveDamage(this, obj, 2f, 0f, 0, 31, 0);
					  if(dmg_type==1){
						  StunManager.setStun(this, obj, 1, 0, 0, -obj.dir, 60);
					  }
				  }
				  SoundManager.sound(5, 3); // 큰 사운드 한번 내고 ..
				  EffectFactory.addEff(20, x, y, -mRenderer.mUnitWidth*7.0f, 1f, this);
			  }
		  }else if(flying_shoot) { // 공중에서 화염 발사
              flying_shoot_ani++;
              // After 210 ticks the speed drops by 4 per call, clamped at 0; from 90 it stops
              // after 23 calls.
              if(flying_shoot_ani>60*3+30) { // 3.5 초 이후부터 감속
                  if(flying_ani_f>0f){ // 속도를 줄여가기.
                      flying_ani_f -= 4f;
                  }
                  if(flying_ani_f<0f) flying_ani_f =0f;
              }
              if(flying_ani_f >0){ // 멈추지 않았다면 이동
                  // A refused move reverses direction, so the unit turns back at a blocked edge.
                  if(!this.moveToTx(x + this.mRenderer.mUnitWidth * dir * flying_ani_f / 30f, true, false)){
                      dir=-dir;
                  }
              }
              // The breath ends at tick 241; setting skill1_time2 to 720 keeps the AI from picking
              // the fireball at once, and landing also needs 500 ticks of flight and x more than
              // two tiles inside sx..ex.
              if(flying_shoot_ani >60*4){
                  this.flying_shoot = false;
                  skill1_time2 = this.skill1_cool_time;
                  if(skill2_time<=skill2_cool_time-500 && x>this.mRenderer.sx+this.mRenderer.mTileWidth*2f
                          && x<this.mRenderer.ex-this.mRenderer.mTileWidth*2f) {
                      flying_down = true;
                  }
              }
		 	int ani=flying_shoot_ani;
		 	// Damage is dealt on ticks 36 to 209, in a box ahead of and above the unit; a target
		 	// hit with result 1 is logged for 120 ticks in attacked_objs, which is ticked each
		 	// call and checked by checkPass before damage.
		 	if(ani>35 && ani<60*3+30 && !will_die) {
				if(flying_shoot_ani ==36){
					SoundManager.sound(272, 5);
				}
		 		AttackedTimeChecker.tick(this.attacked_objs);
				  List<GObject> objs = this.mRenderer.objectController.getAllInRange(x+dir*radius*2.0f, mRenderer.mTileWidth*1.2f, y+mRenderer.mTileWidth*1.5f, mRenderer.mTileWidth*1.5f, team);
				  boolean at=false;
				 for(GObject obj : objs){
					 if(AttackedTimeChecker.checkPass(attacked_objs, obj)) continue;
					 int dmg_type = DmgCalculator.giveDamage(this, obj, 5f, 0f, dir, 31, 0);
					 if(dmg_type==1){
						 AttackedTimeChecker c = new AttackedTimeChecker();
						 c.obj = obj;
						 c.time = 60*2;
						 this.attacked_objs.add(c);
						 StunManager.setStun(this, obj, 1, 0, 0, dir, 60*2);
						 GObjEffFactory.addGObjEffect(obj, 5, dir, 0f, 0f);
						 obj.alpha2 = 1005;
						 BuffFactory.addBuff(obj, 9, 0, (int)(atk*2f), 1);
					 }
					 if(dmg_type==2){
						 obj.alpha2 = 1005;
					 }
					 // Any result other than 4 counts as contact, giving at most one impact sound
					 // per call.
					 if(dmg_type!=4){
						 at=true;
					 }
				 }
				 if(at){
					 SoundManager.sound(10, 3);
				 }
		 	}
		  } else {
			 // Takeoff lasts 90 ticks: the climb speed grows by 1 per tick to 30 over ticks 0 to
			 // 29, holds, then falls back to 0 over ticks 60 to 89, and z only rises after tick
			 // 24.
			 if(flying_ani<90){
			     if(flying_ani<30) flying_ani_f -=-1f;
				  if(flying_ani>=60) flying_ani_f -=1f;
                  if(flying_ani>24){
                      z += this.mRenderer.mUnitWidth * flying_ani_f / 30f;
                  }
				  flying_ani++;
                  if(flying_ani==90){
                      flying_ani_f =0f;
                  }
				  // Pushes overlapping objects away while the unit lifts off.
				  ObjectController.moveOutAllFrom(this, 1f);
			  }else{
                  // Cruise speed grows to 90, which moves 90/30 = 3 units per call.
                  if(flying_ani_f<90) flying_ani_f+=1f;
              if(!this.moveToTx(x + this.mRenderer.mUnitWidth * dir * flying_ani_f/ 30f, true, false)){
                  dir=-dir;
              }
              // The breath starts after 240 flight ticks (skill2_time at or below 960);
              // flying_shoot_ani is reset only at takeoff, so it fires once per flight.
              if(skill2_time<=skill2_cool_time-240 && flying_shoot_ani==0 && skill1_time<320) {
                  flying_shoot = true;
              }else if(skill2_time<=skill2_cool_time-500 && x>this.mRenderer.sx+this.mRenderer.mTileWidth*2f
                      && x<this.mRenderer.ex-this.mRenderer.mTileWidth*2f) {
                  flying_down = true;
              }
			  }
		  }
	  }
	  return true;
  }
  /**
   * Flight state written by doSkill and read by drawSkill and statusChange.
   */
  boolean flying=false;
  int flying_ani=0;
  float flying_ani_f = 0f;
  boolean flying_shoot=false;
  int flying_shoot_ani=0;
  boolean flying_down=false;
  List<AttackedTimeChecker> attacked_objs=new ArrayList<AttackedTimeChecker>(); // 이 애들은 몇 초동안 안 부딪히게 한다.
  @Override
  public void drawSkill(float sx[], Drawer dr, int time, int time2){
	  int frame=0;
	  if(status_skill==1){ // 화염구 그리기
		  // With time2 of 720: frame 24 above 660, frame 25 drawn shifted back 5 units for 541 to
		  // 660, then 24 for 531 to 540, frame 3 for 521 to 530, and frame 0 below that.
		  if(time>time2-60){
			  rect2.offset(0, -this.mRenderer.mUnitWidth*6f);
			  frame=24;
		 } else if(time>time2-180){
			  rect2. offset(0, -this.mRenderer.mUnitWidth*6f);
			  frame=25;
		 }else if(time>time2-180-10){
			frame=24;
		  	rect2. offset(0, -this.mRenderer.mUnitWidth*6f);
		 }else if(time>time2-180-20){
			 frame=3;
		 }
		  if(frame==25){
			  rect2.offset(-dir*this.mRenderer.mUnitWidth*5.0f, 0);
			  dr.drawBitmapF(rect2, alpha4, sx, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, 0f);
		  } else {
			  dr.drawBitmap(rect2, alpha4, sx, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, 0f);
		  }
	  }else if(status_skill==2){
		  frame = 12;
		  if(!flying_down){
			  if(flying_shoot){  // 공중에서 화염 발사 애니메이션
                  if(flying_shoot_ani <30)
                      frame = 24;
                  else
                      frame=27;
			  }else{ // 날갯짓 애니메이션
				  // Wing frames 12 to 14, each held 12 ticks; frame 14 is drawn 20 units higher.
				  frame = 12 + (time/12)%3;
			  }
		  }
		  
		  if(frame==14){
			  rect2.offset(0, -this.mRenderer.mUnitWidth*20.0f);
		  }
		  dr.drawBitmap(rect2, alpha4, sx, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+frame, draw_scale_type, 0f);
		  // The flame box is 1.5 tiles wide on each side of a point ahead of the unit, with left
		  // and right swapped by dir to mirror it, and it is drawn rotated by -dir*45 degrees from
		  // the +32 frame range.
		  if(flying_shoot && flying_shoot_ani>=30){
			  float x = this.x+radius*dir*1.3f;
			  float y = rect2.centerY()-this.radius*0.1f;
			  float r = mRenderer.mTileWidth*1.5f;
			  rect2.left = x-dir*r;
			  rect2.right = x+dir*r;
			  rect2.top = y;
			  rect2.bottom = y-r*2;
			  frame=0;
              int t = flying_shoot_ani;
              // Up to tick 207 the flame alternates frames 2 and 10 every 6 ticks, then steps
              // through 8, 16 and 24 for 8 ticks each and ends on 18.
              if(t>=35) {
                  if (t < 208) {
                      if(t/6%2==1) frame=10;
                      else frame = 2;
                  }else if(t<208+8){
                      frame=8;
                  }else if(t<208+16){
                      frame=16;
                  }else if(t<208+24){
                      frame=24;
                  }else{
                        frame=18;
                  }
              }
			  float angle = -dir*45;
              dr.drawBitmap(rect2, alpha4, sx, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame+32, draw_scale_type, angle);
			  // A second piece comes from the next frame index, placed 2r along the rotated axis,
			  // except for frames 0 and 18.
			  if(frame!=0&&frame!=18){
				  // 다음 조각은 회전 방향으로 이어 그린다
				  rect2.offset(-dir * (float) Math.cos(Math.toRadians(angle))*-r*2, -dir * (float) Math.sin(Math.toRadians(angle))*-r * 2 );
                  dr.drawBitmap(rect2, alpha4, sx, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame+32+1, draw_scale_type, angle);
			  }
		  }
	  }
   }
  @Override
  public boolean statusChange(){
	  boolean changed = super.statusChange();
	  // 비행 중에는 중력 옵션을 바꾼다. 죽는 중에는 제외.
	  if(flying && status!= 5 && status != 6){
		  gravity_opt=1;
	  } else {
		  gravity_opt=0;
	  }
	  // Any status other than 3 or any skill other than 2 ends the flight at once.
	  if((status!=3||status_skill!=2) && flying){
		  flying=false; // 이륙 취소
	  }
	  return changed;
  }
  @Override
	public void setDieAniObject() {
		this.ani_obj = new DieDragonAniObject(this);
	}
  @Override
	public boolean canAddBuff(int buff_type) {
	  // Only sp_buff decides, so every buff type is accepted when it is nonzero and refused when
	  // it is zero.
	  if(sp_buff!=0) return true;
	  return false;
	}
 }
