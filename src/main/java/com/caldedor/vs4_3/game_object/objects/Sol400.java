/*
 * Defines a small, fragile unit (500 health, no defence) whose draw methods map ani to sprite
 * cells and whose two skills start disabled. Skill 1 reveals the sprite from the bottom up over
 * 120 ticks by drawing part of a bitmap with a UV buffer that upReady builds and doSkill rewrites
 * each tick. Skill 2 ramps alpha4 for 30 ticks, then sets health to 0 and triggers an explosion
 * through objectController.doExp. While skill 2 runs, the unit ignores stuns and cannot enter the
 * win state.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol400 extends GAniObject {
	public Sol400(){
		this.bitmap_idx = BITMAP_IDX_S_400;
		this.base_idx_in_bitmap = 0;
		this.draw_scale_type = 1;
		this.radius = 1.0f;
		this.ch_x_radius = 0.5f;
		this.spd = 40f; // 달리기
		this.atk = 40f; // 공격력
		this.def = 0f; // 방어력
		this.health_max = 500f;
		this.attack_end_ani = 60;
		this.attack_time_ani = 30;
		this.health = this.health_max;
		this.give_exp = 6;
		this.stun_down_at_idx = 16;
		this.snd_win_time_period = 300;
		this.snd_win = 49;
		this.snd_win_vol = 2;
		this.snd_hit = 1;
		this.snd_hit_vol = 2;
		this.snd_die = 50;
		this.snd_die_vol = 2;
        this.skill1_cool_time = 600;
        this.skill1_end_time = 150;
        this.skill1_init_time = 0;
        
        this.skill2_cool_time = 600;
        this.skill2_end_time = 30;
        this.skill2_init_time = 0;
        
        this.can_skill1 = false;
        this.can_skill2 = false;
	}
	public static int BITMAP_IDX_S_400;
	public float[] d_uvs64;
	public FloatBuffer fbf;
	public void drawNormal(float[] mMVPMatrix, Drawer mDrawer){
		// Idle cycles 12-tick steps through cells 0,1,2,3,2,1.
		int ii = ani / 12 % 6;
		if ( ii == 4 ) ii = 2;
		if ( ii == 5 ) ii = 1;
		mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ii, draw_scale_type, 0);
	}
	public void drawAttack(float[] mMVPMatrix, Drawer mDrawer){
		// The starting 10 is always replaced: cell 0 for ticks 0-9, 8 for 10-29, then 9, 10 and 11
		// in 5-tick steps, and 12 from tick 45.
		int frame = 10;
		if ( ani < 10 ){
			frame = 0;
		}else if ( ani < 30 ){
			frame = 8;
		}else if ( ani < 35 ){
			frame = 9;
		}else if ( ani < 40 ){
			frame = 10;
		}else if ( ani < 45 ){
			frame = 11;
		}else{
			frame = 12;
		}
		mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + frame, draw_scale_type, 0);
	}
	public void drawWin(float[] mMVPMatrix, Drawer mDrawer){
		// Win pose steps through cells 24, 25, 26, 25 every 6 ticks.
		int ii = ani / 6 % 4;
		if ( ii == 3 ) ii = 1;
		mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+ii, draw_scale_type, 0);
	}
	public void drawMove(float[] mMVPMatrix, Drawer mDrawer){
		// Move cycles cells 4,5,6,7,6,5 in 4-tick steps; fr 5 gives 4 + 6 - 5 = 5.
		int fr = ani / 4 % 6;
		if ( fr < 4 ){
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + fr, draw_scale_type, 0);
		}else{
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + 6 - fr, draw_scale_type, 0);
		}
	}
	public void setClickDataForAI(){
		// Skill 1 is preferred when ready and allowed; otherwise skill 2 is picked when its timer
		// is 0.
		if ( status == 2 || status == 1 || status == 0 ){
			if ( skill1_time == 0 && can_skill1 ){
				click_data = 0;
			}else if ( skill2_time == 0 ){
				click_data = 1;
			}
		}
		// Status 7 clears can_skill1, as doSkill also does when skill 1 runs.
		if ( status == 7 ){
			can_skill1 = false;
		}
	}
	public void drawSkill(float[] mMVPMatrix, Drawer mDrawer,int idx,int ani_count){
		if ( status_skill == 1 ){
			// v rises with elapsed skill ticks / 120, and only the bottom (int)(height * v) of
			// rect2 is kept, so the sprite grows upward from its base.
			if ( ani > 120 ){
				drawNormal(mMVPMatrix, mDrawer);
			}else{
				float v = Sol210.bezier((skill1_cool_time - skill1_time) / 120.0f,0,0.25f,0.75f,1f);
				rect2.top = rect2.top + rect2.height() - (int)(rect2.height() * v);
				mDrawer.drawBitmapPart(rect2, 1, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, fbf, true, true);
			}
		}else if ( status_skill == 2 ){
			// alpha4 climbs from 10133 by up to 20 over the 30 ticks and is capped at 10152; e.g.
			// elapsed 15 gives 10143.
			alpha4 = (int)((skill2_cool_time - skill2_time) / (float)30 * 20) + 10133;
			if ( alpha4 > 10152 ) alpha4 = 10152;
			mDrawer.drawBitmap(rect2, alpha4, mMVPMatrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0);
		}
	}
	public boolean doSkill(){
		if ( status_skill == 1 ){
        	can_skill1 = false;
        	// The UV buffer is built once, on first use.
        	if ( fbf == null ){
            	upReady();
            }
            // Floats 1 and 7 are the v coordinates of the first and fourth vertices; they move
            // from the cell's top edge down one 0.125 cell height over 120 ticks, e.g. elapsed 60
            // puts them half a cell lower, and the position is reset so the draw reads from the
            // start.
            fbf.put(1, base_idx_in_bitmap / 8 * 0.125f + (skill1_cool_time - skill1_time) / (float)120 * 0.125f);
            fbf.put(7, base_idx_in_bitmap / 8 * 0.125f + (skill1_cool_time - skill1_time) / (float)120 * 0.125f);
            ((Buffer) fbf).position(0);
        }else if ( status_skill == 2 ){
        	// At elapsed tick 29, the last of the 30-tick ramp, the unit kills itself and calls
        	// doExp at z + radius, passing parent, or itself when parent is null.
        	if ( skill2_time == skill2_cool_time - 29 ){
				will_die = true;
				this.health = 0;
				disappear_when_die = true;
				if ( parent == null ){ parent = this; }
				mRenderer.objectController.doExp(this.x, this.y, this.z + this.radius, parent, mRenderer.mTileWidth*1f, mRenderer.mTileWidth*1f, 1, 15.0f, 0, 2.0f, team, 3, 31);
			}
		}
		return true;
	}
	public void upReady(){
        // Sheet cells are 1/8 wide and tall: row base_idx / 8 gives the top v (held in z here) and
        // column base_idx % 8 gives the u range; all four vertices start on the top edge, so the
        // texture strip starts with zero height.
        float z = base_idx_in_bitmap / 8 * 0.125f;
        float u_left = base_idx_in_bitmap % 8 * 0.125f;
        float u_right = base_idx_in_bitmap % 8 * 0.125f + 0.125f;
        d_uvs64 = new float[]{u_left,z,u_left,z,u_right,z,u_right,z};
        // Direct buffer in native byte order, 4 bytes per float.
        ByteBuffer byteBuf_tUvs = ByteBuffer.allocateDirect(d_uvs64.length * 4);
        byteBuf_tUvs.order(ByteOrder.nativeOrder());
        fbf = byteBuf_tUvs.asFloatBuffer();
        fbf.put(d_uvs64);
        ((Buffer) fbf).position(0);
    }
	public boolean isStunImmune(GObject from, int stun_type, int stun_time, int stun_opt, int stun_data1, int stun_opt2){
		// Stun immune only while skill 2 is active.
		if ( status == 3 && status_skill == 2 ){
			return true;
		}else{
			return false;
		}
	}
	public boolean canStatusWin(){
		// The win state is refused while skill 2 runs.
		if ( status == 3 && status_skill == 2 ){
			return false;
		}else{
			return true;
		}
	}
}
