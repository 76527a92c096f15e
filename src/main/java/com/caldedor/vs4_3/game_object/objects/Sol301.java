/*
 * Defines a melee unit that draws from the same atlas as Sol300, starting at tile 32, and whose
 * stun handling only switches on after setBigger. Each draw hook picks an atlas tile from the
 * animation counter ani. setClickDataForAI queues skill 1, and doSkill fills a UV buffer (fbf)
 * that drawSkill uses to reveal the sprite from the bottom up over 120 ticks. In the bigger form,
 * stunChange and checkStunChange share a one-shot bypass flag, and drawStun shakes the sprite
 * sideways with a counter that stunChange resets.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol301 extends GAniObject{
	// inherit	
		public Sol301(){
			
			// Setting base infomation 0
			this.bitmap_idx = Sol300.BITMAP_IDX_S_300;
			// Tiles are counted row by row in an 8x8 atlas (see upReady), so 32 is the first tile
			// of row 4.
			this.base_idx_in_bitmap = 32;
			this.draw_scale_type = 1;
			
			// Setting information about size 1
			this.radius = 1.0f;
			this.ch_x_radius = 0.5f;
			
		    // Setting information about power 2
			this.spd = 35.0f;
			this.atk = 15.0f;
			this.def = 0.0f;
			
			// Setting information about health 3
			this.health_max = 1000.0f;
			
			// Setting skill adjustments 4
			this.attack_time_ani = 30;
			this.attack_end_ani = 60;
			
			// Setting move adjustments 5
			this.health = this.health_max;
			this.give_exp = 8;
			
			this.stun_down_at_idx = 8*1+8*1;
			
			/// 여분
			this.can_jump = false;
			
			// Sound
			this.snd_win_time_period = 300;
			this.snd_win=49;this.snd_win_vol=2;
			this.snd_hit=1;this.snd_hit_vol=2;
			this.snd_die=50;this.snd_die_vol=2;
			
			
			// skills
			this.skill1_cool_time = 10*60;
			this.skill1_end_time = 150;
			this.skill1_init_time = 0;
			this.can_skill1 = false;
			
		}
		
		/**
		 * Bigger form: size and health are doubled, with health refilled to the new maximum, and
		 * attack is tripled. Speed is set to 50 rather than scaled.
		 */
		@Override public void setBigger(){
			this.is_bigger = true;
			
			this.radius*=2.0f;
			this.ch_x_radius*=2.0f;
			this.ch_y_radius = ch_x_radius;
			
			this.health_max *= 2.0f;
			this.health = this.health_max;
			this.not_fall = true;
			this.not_push_off = true;
			
			this.spd = 50f;
			this.heavy = true;
			this.atk *= 3.0f;
			
			energy_w = 2.0f;
		}
		
		@Override public void drawAttack(float[] mScratch, Drawer drawer){
			// Each slot lasts 15 ticks in a 60-tick cycle, and slots 0 and 1 both show tile 8; for
			// example, ani 40 gives slot 2 and tile 9.
			int picture_idx = (ani/15)%4;
			int id = 8;
			if(picture_idx==1)id=8;
			else if(picture_idx==2)id=9;
			else if(picture_idx==3)id=10;
			
			drawer.drawBitmap(this.rect2, this.alpha4, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+id, this.draw_scale_type,0.0f);
			
		}		
		
		@Override public void drawNormal(float[] mScratch, Drawer drawer) {
			// Slots 4 and 5 fold back to 2 and 1, giving a ping-pong of tiles 0,1,2,3,2,1 at 12
			// ticks each.
			int picture_idx = (ani/12)%6;
			if(picture_idx==4)picture_idx=2;
			if(picture_idx==5)picture_idx=1;
			drawer.drawBitmap(this.rect2, this.alpha4, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+picture_idx, this.draw_scale_type,0.0f);
			
		}
		
		@Override public boolean statusChange(){
			boolean b = super.statusChange();
			if(status == 1){
				// In status 1 the bigger form plays sound 5 once every 15 ticks, at ani 7, 22, 37
				// and so on.
				if(ani%15==7){
					if(this.is_bigger){
						SoundManager.sound(5, 1);
					}
				}
			}
			return b;
		}
		

		// 스킬
		@Override public void setClickDataForAI(){
			// 점프 말고 다른거, 스킬. 아이템등
			if (status==2||status==1||status==0){
				// Skill 1 is queued only when its timer is at zero and can_skill1 has been
				// granted; status 7 withdraws that grant.
				if(this.skill1_time==0&&this.can_skill1){
					click_data = 0;
				}
			}
			
			if(status==7){
				this.can_skill1 = false;
			}
		}
		
		
		// 스위칭 스킬오픈
		@Override public void drawSkill(float[] mScratch, Drawer drawer,int s00,int s01){
			
			
			if(this.status_skill==1){
				
				
				// After 120 ticks the reveal is finished and the normal pose is drawn instead.
				if(ani>4*30){
					drawNormal(mScratch, drawer);
				}else{
					
					float r = (float) (4*30);
					// Progress runs from 0 to 1 as skill1_time falls by 120 below
					// skill1_cool_time. It is eased by Sol210.bezier with control values 0, 0.25,
					// 0.75 and 1.
					float u = Sol210.bezier(((skill1_cool_time-skill1_time)/r), 0.0f, 0.25f, 0.75f, 1.0f);

					// Moving the top down by height*(1-u) leaves only the bottom u share visible;
					// for example, u 0.25 on a rect 100 high shows its lowest 25. The UVs come
					// from fbf as filled by doSkill.
					rect2.top+=rect2.height()-((int) (rect2.height()*u)  );
					
					
					drawer.drawBitmapPart(this.rect2, 1, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap, fbf, true, true);
				}
			}
			
		}
		
		@Override public boolean doSkill(){
			if(this.status_skill==1){
				can_skill1 = false;

				// fbf is built lazily on first use. Entries 1 and 7 (the V of the first and last
				// vertex) become row top plus progress times one tile height (0.125); with tile 32
				// at progress 0.5 that is 0.5 + 0.0625 = 0.5625.
				if(fbf == null)upReady();
				fbf.put(1, 0.125f*(this.base_idx_in_bitmap/8)+0.125f*((skill1_cool_time-skill1_time)/(4.0f*30)));
				fbf.put(7, 0.125f*(this.base_idx_in_bitmap/8)+0.125f*((skill1_cool_time-skill1_time)/(4.0f*30)));
				fbf.position(0);
			}
			// Reports true whether or not status_skill is 1.
			return true;
		}
		
		public FloatBuffer fbf;public float [] d_uvs64;
		/**
		 * Builds four (U,V) pairs for the base tile with every V at the tile's top edge; doSkill
		 * later overwrites two of those V values.
		 */
		public void upReady(){
			final float mA_top = 0.0f+ 0.125f*(this.base_idx_in_bitmap/8);
			final float mA_left = 0.0f+ 0.125f*(this.base_idx_in_bitmap%8);
			final float mA_right = 0.0f+ 0.125f*(this.base_idx_in_bitmap%8) + 0.125f;
			
			//uv
			d_uvs64 = new float[]{
					mA_left,mA_top,
					mA_left,mA_top,
					mA_right,mA_top,
					mA_right,mA_top,
			};
			// The buffer holds 4 bytes per float, is allocated direct in native byte order, and is
			// rewound so reads start at index 0.
			ByteBuffer bb = ByteBuffer.allocateDirect(d_uvs64.length * 4);
			bb.order(ByteOrder.nativeOrder());

			fbf = bb.asFloatBuffer();
			fbf.put(d_uvs64);
			fbf.position(0);
		}
		
		
		// Stun
		boolean bypass_check_stun = false;
		/**
		 * The small form never takes these stuns, and types 7, 5, 11 and 10 are refused too. A
		 * bypass flag set by stunChange refuses exactly one further check before it clears.
		 */
		@Override public boolean checkStunChange(GObject o, int t,int power,int dir,int duration,int ki){
			if(!is_bigger)return false;
			
			if(t==7||t==5||t==11||t==10)return false;
			if(bypass_check_stun){
				bypass_check_stun = false;
				return false;
			}
			return true;
		}
		int stun_ani_for_draw = 0;
		/**
		 * Twenty sideways offsets shrinking from ±4 to ±1; drawStun reads them while
		 * stun_ani_for_draw is below 20.
		 */
		int []stun_ani_for_draw_pos_x = {-4,0,4,0,-3,0,3,0,-2,0,2,0,-1,0,1,0,-1,0,1,0};
		/**
		 * Forwards a type 2 stun to StunManager with draw value 20, or 2 when t is 2 or 3 and ki
		 * is at most 60, and restarts the shake.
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
			
			// When a stun parent draws this object, nothing is drawn here.
			if(this.drawByStunParent)return;
			
			int offset_val = 0;
			if(stun_ani_for_draw<20){offset_val = stun_ani_for_draw_pos_x[stun_ani_for_draw];
			}
			this.rect2.offset(offset_val,0);
			
			// The counter keeps rising past 20, after which the offset stays 0 until stunChange
			// resets it.
			stun_ani_for_draw++;
			
			// 그림그리기
			drawer.drawBitmap(this.rect2, this.alpha4, mScratch, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + this.stun_at_idx, this.draw_scale_type,0.0f);
			this.setShadow();
		}
}
