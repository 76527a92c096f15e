/*
 * Defines a melee soldier whose stats, sprite cells and AI input are driven by per-tick counters
 * from GAniObject such as ani, ani_ju and status. The constructor sets the base stats, and
 * setBigger scales them for a big variant that other methods detect through is_bigger. The skill
 * runs in two steps: doSkill builds the texture-coordinate buffer with upReady and moves it, then
 * drawSkill uses that buffer and bezier to reveal the sprite from the bottom. For the big variant,
 * stunChange raises a one-shot flag that makes the next checkStunChange refuse, and drawStun
 * shakes the sprite; statusChange cycles alpha_override through black_color on every call.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol230 extends GAniObject {

	float jump_atk_ani2 = 0;	
	public Sol230() {
		this.bitmap_idx = Sol210.BITMAP_IDX_S_210;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		
		this.radius =  1.1f;
		this.ch_x_radius =  0.55f;
 
		this.spd = 45f; 
		this.atk = 15f;
		this.def =  50f;
		this.health_max = 300f;
		this.attack_end_ani = 12;
		this.attack_time_ani = 6;
	
		this.health = this.health_max;
		this.give_exp = 6;
		
		this.stun_down_at_idx = 16;
		this.snd_win_time_period = 300;
		this.snd_win = 49;
		this.snd_win_vol = 2;
		
		this.snd_hit = 7;
		this.snd_hit_vol = 2;
		
		this.snd_die = 50;
		this.snd_die_vol = 2;
		
		this.skill1_cool_time = 600;
		this.skill1_end_time = 150;
		this.skill1_init_time =  0;
		this.can_skill1 = false;
		
		this.alpha_override =black_color[0] ; 
	}
	
	@Override
	public void setBigger() {
		is_bigger = true;
		this.radius *= 2;
		this.ch_x_radius *= 2;
		this.ch_y_radius = this.ch_x_radius;
		this.health_max*=6f;
		this.health = this.health_max;
		this.not_fall = true;
		this.not_push_off = true;
		
		this.spd=50;
		this.heavy = true;
		
		this.atk*=1.5f;
		this.exp*=2;
		this.energy_w = 2f;
	}
	@Override
	public void attack() {    
		// Only in status 2 with ani_ju from 11 to 39. The += sits inside the second test, so the
		// meter grows only while jump_atk is 0. Once it reaches 12 (for example after three calls
		// at real attack speed 4), one jump attack is added and the meter restarts.
		if ( this.status == 2 &&  this.ani_ju>10 &&  this.ani_ju<40 ) {
			if ( this.jump_atk > 0 ) {
				jump_atk_ani2 = 0;
			}else if ( this.jump_atk == 0
					&& (jump_atk_ani2 += this.getRealAtkSpd()) >= 12 ) {
				this.jump_atk++;
				jump_atk_ani2 =  0;
			}
		}
		super.attack();
	}
	
	
	@Override
	public void init() {
		super.init();
		// Staggers AI jumps by id: ids 0 to 4 give 40 to 80, and larger results fold into 40 to
		// 79, e.g. __id 7 gives 110, then 40 + 30 = 70.
		this.jump_delay_ani =  __id * 10 + 40;
		if(this.jump_delay_ani>80){
			this.jump_delay_ani = 40 + this.jump_delay_ani%40;
		}
	}
	int jump_delay_ani;
	 
	@Override
	public void drawAttack(float[] mat, Drawer drawer) {
		
		// Mid-jump attack: cell 9 once ani_ju is at least jump_atk_ani - 6, cell 10 from
		// jump_atk_ani - 12, otherwise cell 8, which also covers a jump_atk_ani of 0 or less. The
		// shifted cells move 9 units forward in the facing direction.
		if ( this.ani_ju > 0 ) {
			int c_idx;
			if ( this.jump_atk_ani > 0 && this.ani_ju >= this.jump_atk_ani - 6 ) {
				c_idx = 1;
				this.rect2.offset(mRenderer.mUnitWidth * 4.5f * 2f * this.dir, 0);
			}else if ( this.jump_atk_ani > 0 && this.ani_ju >= this.jump_atk_ani - 6*2 ) {
				c_idx = 2;
				this.rect2.offset(mRenderer.mUnitWidth * 4.5f * 2f * this.dir, 0);
			}	else {
				c_idx = 0;
			}
			drawer.drawBitmap(rect2,alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+(8+c_idx), 
					draw_scale_type, 0);
		}else {	
			int c_idx;
			// On the ground, ani 6-7 shows cell 9, 8-9 cell 10 and 12 onward cell 11; ani below 6
			// or at 10-11 shows cell 8.
			if ( this.ani >= 6 && this.ani < 8) {
				c_idx = 1;
				this.rect2.offset(mRenderer.mUnitWidth * 4.5f * 2f * this.dir, 0);
			}else if ( this.ani >= 8 && this.ani < 10) {
				c_idx = 2;
				this.rect2.offset(mRenderer.mUnitWidth * 4.5f * 2f * this.dir, 0);
			}else if ( this.ani >= 12 ) {
				c_idx = 3;
				this.rect2.offset(mRenderer.mUnitWidth * 4.5f * 2f * this.dir, 0);
			}	else {
				c_idx = 0;
			}
			drawer.drawBitmap(rect2,alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+(8+c_idx), 
					draw_scale_type, 0);
		}  
	}
 
	
	@Override
	public void drawWin(float[] mat, Drawer drawer) {
		
		int c_idx;
		if ( this.ani < 6) {
			c_idx = 0;
		}else if ( this.ani < 6*2) {
			c_idx = 24;
		}else {
			c_idx = 24 + (this.ani/6/2)%2;
		}
		
		drawer.drawBitmap(rect2, alpha4,mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+ (c_idx), 
				draw_scale_type, 0);
		
		// Only while cell 25 shows, cell 17, one sheet row above it, is drawn too, moved
		// vertically by the diameter.
		if ( this.ani >= 6*2 && (this.ani/6/2)%2 == 1 ) {
			this.rect2.offset(0, radius *2);
			drawer.drawBitmap(rect2, alpha4,mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+ (c_idx -8), 
					draw_scale_type, 0);
		}
	}
 
	
	@Override
	public void drawNormal(float[] mat, Drawer drawer) {
		
		// Each cell lasts 12 ticks, and 4 and 5 fold back to 2 and 1, giving the ping-pong walk
		// 0,1,2,3,2,1.
		int c_idx = (this.ani/6/2)%6;
		if ( c_idx == 4 ) {
			c_idx = 2;
		}
		if ( c_idx == 5 ) {
			c_idx = 1;
		}
		
		drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+c_idx,
				draw_scale_type, 0);
		
	}
	
	@Override
	public boolean statusChange() {

		boolean c = super.statusChange();
		if ( this.status == 1 && this.ani%15 == 7 && this.is_bigger == true ) {
			SoundManager.sound(5, 1);
		}
		
		this.color_ani++;
		alpha_override = black_color[ color_ani % black_color.length ];
		
		return c ;
	}
	int color_ani = 0;
	public final static int black_color[] = {
			20142, 20138, 20138, 20142, 20146, 20150, 20148, 20144, 20140, 20136, 20140, 20144, 20148, 20149, 20153, 20157, 
	};
	
	
	public float d_uvs64[];
	public FloatBuffer fbf;
	
	// Builds the texture coordinates used to draw the sprite partially during the skill
	public void upReady() {
		
	
		// The sheet is an 8x8 grid of 0.125-wide cells: y is the row, x the column and x3 the
		// cell's right edge; base 0 gives 0, 0 and 0.125.
		final float y = (base_idx_in_bitmap/8)/8f;
		final float x = (base_idx_in_bitmap%8)/8f;
		
		final float x3 =(base_idx_in_bitmap%8)/8f +0.125f;
		
		d_uvs64 = new float[]{x,y, x,y, x3,y,x3,y};
		
		ByteBuffer cvbb = ByteBuffer.allocateDirect(d_uvs64.length*4);
		cvbb.order(ByteOrder.nativeOrder());
		fbf = cvbb.asFloatBuffer();
		fbf.put(d_uvs64) ;
		((Buffer) fbf).position(0);
		
	}
	
 
	
 
	@Override
	public void drawSkill(float[] mat, Drawer drawer, int selected_idx, int skip_drawer_num) {
		if (this.status_skill == 1 ) {
			
			if( this.ani >120 ) {
				drawNormal(mat, drawer);
			}else {
				
				// Eased visible share: 60 elapsed ticks give r 0.5 and a bezier result of 0.5, so
				// the top edge drops by half the height and only the lower half is drawn. fbf must
				// already exist from doSkill.
				float per =  
						bezier( (float)(this.skill1_cool_time - this.skill1_time)  / 120f, 0, 0.25f,0.75f,1);
				
				rect2.top += rect2.height() - (int)( rect2.height() * per );
				
				drawer.drawBitmapPart(rect2,alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap, fbf, true, true );
				
			}
			
		}
	}
 
	
	@Override
	public boolean doSkill() {
		if (this.status_skill == 1 ) {
			
			can_skill1  = false;
			
			if (this.fbf == null) {
				upReady();
			}
			
			// v of the first and last pairs moves down from the row's top by elapsed/120 of a
			// cell, linearly; base 0 with 60 elapsed ticks gives 0.0625.
			this.fbf.put(1, base_idx_in_bitmap / 8 * 0.125f + (this.skill1_cool_time - this.skill1_time ) / 120f * 0.125f);
			this.fbf.put(7, base_idx_in_bitmap / 8 * 0.125f + (this.skill1_cool_time - this.skill1_time ) / 120f * 0.125f);
			
			((Buffer) this.fbf).position(0);
		}
		
	return true;
	}
	
	public static final float bezier(float r , float p0, float p1, float p2,float p3) {
		float s = 1 - r;
		float s3 = 3 * s;
		return   s*s*s*p0 + s*s3*r*p1 + s3*r*r*p2 + r*r*r*p3;
	}
	 
	@Override
	public boolean checkStunChange(GObject attacker,int stun_type,int parent_id,int parent_type,int range_x_,int range_y_) {
		
		// Only the big variant takes these stuns; types 7, 5, 11 and 10 are always refused.
		if ( this.is_bigger == false ) return false;
		if( stun_type == 7) return false;
		if( stun_type == 5) return false;
		if( stun_type == 11) return false;
		if( stun_type == 10) return false;
		
		// stunChange sets this just before calling StunManager.setStun, so the next check refuses
		// once and clears the flag.
		if(this.bypass_check_stun) { this.bypass_check_stun = false; return false;	}
		
		return true;
	}
	boolean bypass_check_stun = false;
	@Override
	public void stunChange(GObject attacker,int stun_type,int parent_id,int parent_type,int range_x_,int range_y_) {
		if(this.is_bigger == false) return;
		
		this.bypass_check_stun = true;
		// mi is 2 for a type 2 or 3 stun with range_y_ up to 60, and 20 otherwise; it is passed in
		// the range-y slot, with the stun type forced to 2.
		int mi = 20;
		if( (stun_type ==  2 ||  stun_type ==  3 ) && range_y_ <=  60  ) {
			mi = 2 ;
		}
		this.stun_ani_for_draw = 0;
		StunManager.setStun(attacker, this, 2, parent_id, parent_type, range_x_, mi);
	}
	
	int stun_ani_for_draw = 0;
	/**
	 * Horizontal shake per stun frame, shrinking from 4 to 1 units; after its 20 entries drawStun
	 * adds no offset.
	 */
	int [] stun_ani_for_draw_pos_x = {-4,0,4,0,-3,0,3,0,-2,0,2,0,-1,0,1,0,-1,0,1,0};
	@Override
	public void drawStun(float[] baseMat, Drawer drawer) {
		
		if(this.is_bigger == false) {
			super.drawStun(baseMat, drawer);return;
		}
		if (this.drawByStunParent) return;
		
		int c_idx = this.stun_at_idx;
		int s_x = 0;
		if ( this.stun_ani_for_draw < stun_ani_for_draw_pos_x.length ) {
			s_x = stun_ani_for_draw_pos_x [ this.stun_ani_for_draw ];
		}
		this.rect2.offset(s_x,0 );
		this.stun_ani_for_draw++;
		drawer.drawBitmap(this.rect2, 
				alpha4, 
				baseMat, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap + c_idx, this.draw_scale_type,0 );
		
		
		setShadow();
	}

	@Override
	public void setClickDataForAI() {
		if ( (this.status == 2 || this.status == 1 || this.status == 0
				) 
				&& this.skill1_time == 0 && this.can_skill1) {
			this.click_data = 0;
		}
		if ( this.status == 7) {
			this.can_skill1 = false;
		}
		// This check runs after the skill one, so a due jump overwrites click_data 0 with 12. Only
		// the normal-size variant jumps, and its delay is reset to 120 calls.
		if (is_bigger == false && (this.status == 2 || this.status == 1 || this.status == 0)) {
			if ( this.jump_delay_ani>0) {
				this.jump_delay_ani--;
			}
			
			if ( this.skill_ju_time == 0 && this.jump_delay_ani==0) {
				this.click_data = 12;
				this.jump_delay_ani = 60*2;
			}					
		}
	}
	 
}
