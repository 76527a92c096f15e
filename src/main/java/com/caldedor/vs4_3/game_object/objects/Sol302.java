/*
 * Defines a hovering ranged unit whose atlas index BITMAP_IDX_S_302 is a static that Sol303 also
 * reads. statusChange lifts the unit toward 1.5 tile widths in most states. The normal, move and
 * attack draws share dungdung_ani, so the bobbing carries on across state changes. doShoot spawns
 * a missile through MissileFactory, with a different missile type for the bigger form. The stun
 * overrides work as in Sol301: only the bigger form takes stuns, through a one-shot bypass flag
 * and a shrinking sideways shake.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol302 extends GAniObject{
	
	public static int BITMAP_IDX_S_302;
	
	public Sol302(){
		
		// Setting base infomation 0
		this.bitmap_idx =  BITMAP_IDX_S_302;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		
		// Setting information about size 1
		this.radius = 1.0f;
		this.is_attack_shoot = true;
		this.ch_x_radius = 0.5f;
		this.atk_range = 5.0f;
		this.ch_y_radius = 0.2f;
		
	    // Setting information about power 2
		this.spd = 40.0f;
		this.atk = 30.0f;
		this.def = 0.0f;
		
		// Setting information about health 3
		this.health_max = 150.0f;
		
		// Setting skill adjustments 4
		this.attack_end_ani = 90;
		this.attack_time_ani = 60;
		
		// Setting move adjustments 5
		this.health = this.health_max;
		this.give_exp = 4;
		
		this.stun_down_at_idx = 8*1+8*1;
		
		/// 여분
		this.can_jump = false;
		
		// Sound
		this.snd_win_time_period = 300;
		this.snd_win=46;this.snd_win_vol=2;
		this.snd_atk=72;this.snd_atk_vol=2;
		this.snd_die=45;this.snd_die_vol=2;
		
		this.weight = 0.0f;
	}

	/**
	 * Bigger form: size is doubled on both axes, health is multiplied by six and refilled, attack
	 * is multiplied by 1.5, and speed is set to 50.
	 */
	@Override public void setBigger(){
		this.is_bigger = true;
		
		this.radius*=2.0f;
		this.ch_x_radius*=2.0f;
		this.ch_y_radius *=2.0f;

		this.health_max *= 6.0f;
		this.health = this.health_max;
		
		this.spd = 50.0f;
		this.not_fall = true;
		this.not_push_off = true;
		this.heavy = true;
		
		this.atk *= 1.5f;
		
		energy_w = 2.0f;
	}
	
	@Override public void doShoot(){
		super.doShoot();
		
		if(this.is_bigger){
			// The missile spawns 5 units ahead in the facing direction and one unit below the top
			// of the body. It is type 48 for the bigger form and type 17 otherwise.
			GMissile m = MissileFactory.addMissile(48, x+mRenderer.mUnitWidth*5*dir, y,z+radius-mRenderer.mUnitWidth*1,  1.0f,0, this);
			// The missile is aimed at the target only when either the shooter or the target is
			// above ground (z > 0).
			if(this.target!=null&&(z>0.0f||target.z>0.0f)){
				m.setAngleFor(target);
			}
			
		}else{
			GMissile m = MissileFactory.addMissile(17, x+mRenderer.mUnitWidth*5*dir, y,z+radius-mRenderer.mUnitWidth*1,  1.0f,0, this);
			if(this.target!=null&&(z>0.0f||target.z>0.0f)){
				m.setAngleFor(target);
			}
		}
	}
	
	
	int dungdung_ani = 0;
	@Override public void drawAttack(float[] mScratch, Drawer drawer){
		// The angle advances 5 degrees per draw and wraps to 0 once it passes 360. One bob
		// therefore takes 73 draws and swings up to 2 units each way.
		dungdung_ani+=5;
		if(dungdung_ani>360)dungdung_ani=0;
		rect2.offset(0, (float) (Math.sin(Math.toRadians(dungdung_ani))*mRenderer.mUnitWidth*2.0));
		
		int picture_idx = 8;
		// Tile 8 shows until ani 45, tile 9 for 45-59, tile 10 for 60-69, and tile 0 after that.
		// The last test is a plain if, but the ranges do not overlap.
		if(ani>=15*3&&ani<15*4){picture_idx=9;
		}else if(ani>=15*4&&ani<15*4+10){picture_idx=10;
		}if(ani>=15*4+10){picture_idx=0;
		}
		
		drawer.drawBitmap(this.rect2, this.alpha4, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+picture_idx, this.draw_scale_type,0.0f);
	}		
	@Override public void drawNormal(float[] mScratch, Drawer drawer) {
		dungdung_ani+=5;
		if(dungdung_ani>360)dungdung_ani=0;
		rect2.offset(0, (float) (Math.sin(Math.toRadians(dungdung_ani))*mRenderer.mUnitWidth*2.0));
		
		// Tiles 0 and 1 alternate every 18 ticks; drawMove uses the same timing on tiles 4 and 5.
		int picture_idx = (ani/(12+6))%2;
		drawer.drawBitmap(this.rect2, this.alpha4, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+'\0'+picture_idx, this.draw_scale_type,0.0f);
	}
	@Override public void drawWin(float[] mScratch, Drawer drawer) {
		
		drawNormal(mScratch,drawer);
	}
	@Override public void drawMove(float[] mScratch, Drawer drawer){
		dungdung_ani+=5;
		if(dungdung_ani>360)dungdung_ani=0;
		rect2.offset(0, (float) (Math.sin(Math.toRadians(dungdung_ani))*mRenderer.mUnitWidth*2.0));
		
		int picture_idx = (ani/(12+6))%2;
		drawer.drawBitmap(this.rect2, this.alpha4, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+4+picture_idx, this.draw_scale_type,0.0f);
	}
	
	
	@Override
	public boolean statusChange() {
		boolean b = super.statusChange();
		// In statuses 0, 1, 2, 7 and 8, gravity_opt is 1 and z climbs one unit per call until it
		// reaches 1.5 tile widths. Any other status sets gravity_opt to 0.
		if(status==1 || status==2 || status==0
				||status==8 || status==7){
			gravity_opt = 1;
			
			if (z<mRenderer.mTileWidth*1.5f){
				z+=mRenderer.mUnitWidth;
			}
		}else{
			gravity_opt = 0;
		}
		return b;
	}
	
	
	boolean bypass_check_stun = false;
	/**
	 * Same rule as Sol301: the small form and types 7, 5, 11 and 10 are refused, and the flag set
	 * by stunChange refuses one more check.
	 */
	@Override public boolean checkStunChange(GObject o, int t,int power,int dir,int duration,int ki){
		if(!is_bigger){
			return false;}
		
		if(t==7||t==5||t==11||t==10)return false;
		if(bypass_check_stun){
			bypass_check_stun = false;
			return false;
		}
		return true;
	}
	
	
	int stun_ani_for_draw = 0;
	/**
	 * Twenty shake offsets shrinking from ±4 to ±1, read by drawStun while stun_ani_for_draw is
	 * under 20.
	 */
	int []stun_ani_for_draw_pos_x = {-4,0,4,0,-3,0,3,0,-2,0,2,0,-1,0,1,0,-1,0,1,0};
	/**
	 * Sends a type 2 stun to StunManager with draw value 2 when t is 2 or 3 and ki is at most 60,
	 * and 20 otherwise.
	 */
	@Override public void stunChange(GObject ownener, int t,int power,int dir,int duration,int ki){
		if(!is_bigger)return;
		
		bypass_check_stun = true;
		int stun_draw_val = 20;
		if(t==2||t==3)
			if(ki<=60)stun_draw_val = 2;
		stun_ani_for_draw = 0;
		StunManager.setStun(ownener,this,2,power,dir,duration,stun_draw_val);
		
	}
	
	
	@Override public void drawStun(float[] mScratch,Drawer drawer){
		if(!is_bigger){
			super.drawStun(mScratch,drawer);
			return;
		}
		
		// Skipped while a stun parent draws this object.
		if(this.drawByStunParent)return;
		
		
		int offset_val = 0;
		if(stun_ani_for_draw<20){
			offset_val = stun_ani_for_draw_pos_x[stun_ani_for_draw];
		}else{
			offset_val = 0;
		}
		this.rect2.offset(offset_val,0);
		
		// After 20 draws the offset stays 0 until stunChange restarts the counter.
		stun_ani_for_draw++;
		
		// 그림그리기
		drawer.drawBitmap(this.rect2, this.alpha4, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + this.stun_at_idx, this.draw_scale_type,0.0f);
		
		this.setShadow();
	}
	
}
