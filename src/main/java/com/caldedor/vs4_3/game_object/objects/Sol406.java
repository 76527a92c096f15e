/*
 * Defines a boss unit that summons reinforcements. The constructor sets its stats, sounds and
 * skill timers, the draw methods choose frames from ani, and statusChange spawns three allied
 * units when the skill timer reaches its start point. doSkill does no per-tick work, so the
 * skill's effect is the summon plus the skill animation. Several draw paths move rect2 in place
 * with offset, either to shift the sprite forward or to layer a second frame.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

public class Sol406 extends GAniObject {
    public Sol406() {
        // Copied from the static field below, so that field must hold the sheet index before any
        // instance is built.
        bitmap_idx = BITMAP_IDX_S_406;
    	base_idx_in_bitmap=0;
    	draw_scale_type=1;
        radius = 1.5f;
        ch_x_radius = radius/2;
        // Collision half-extents derived from radius 1.5: 0.75 across and 0.5 high.
        ch_y_radius = radius/3;

        spd = 30f;
        atk = 45.0f;
        def = 15.0f;
        health_max = 1900;

        attack_end_ani = 60;
        attack_time_ani = 30;

        health = health_max;
        give_exp = 80;

        stun_down_at_idx = 16;
        can_jump = false;

        // With a cool time of 540, the summon in statusChange fires at skill1_time 480.
        skill1_cool_time = 540;
        skill1_end_time = 150;
        skill1_init_time = 180;
        can_skill1 = true;
        snd_win_time_period = 5 * 60;
        snd_win = 49;
        snd_win_vol = 2;

        snd_hit = 7;
        snd_hit_vol = 2;

        snd_die = 50;
        snd_die_vol = 2;
        energy_w = 1.5f;
        is_boss = true;
    }

    @Override
    public void drawAttack(float[] info_of_map, Drawer d) {
        int idx_img = 0;
        // Below ani 30 the frame is 8. From 30 on, frames 9 (30–37), 10 (38–44) and 11 (45 onward)
        // are drawn nine unit widths ahead in the facing direction, and offset changes rect2
        // itself.
        if (ani < 30) {
            idx_img = 8;
        } else if (ani < 38) {
            idx_img = 9;
            rect2.offset(dir * mRenderer.mUnitWidth * 9f, 0f);
        } else {
            if (ani < 45) {
                idx_img = 10;
                rect2.offset(dir * mRenderer.mUnitWidth * 9f, 0f);
            } else {
                idx_img = 11;
                rect2.offset(dir * mRenderer.mUnitWidth * 9f, 0f);
            }
        }

        d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap + idx_img, draw_scale_type,0);

    }

    @Override
    public void drawWin(float[] info_of_map, Drawer d) {

        int idx_img = 0;

        // Opens with frame 0 for 6 ticks and frame 24 for the next 6, then alternates between 24
        // and 25 every 12 ticks.
        if (ani < 6) {
            idx_img = 0;
            // Win frames use a fixed alpha of 1 instead of alpha4.
            d.drawBitmap(rect2, 1, info_of_map,RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx_img, draw_scale_type, 0);
        } else if (ani < 12) {
            idx_img = 24 + 0;
            d.drawBitmap(rect2, 1, info_of_map,RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx_img, draw_scale_type,0);
        } else {
            idx_img = (ani / 12) % 2;

            d.drawBitmap(rect2, 1, info_of_map,RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (24 + idx_img), draw_scale_type,0);
            // On frame 25 a second image, frame 17 (24+1-8), is drawn with rect2 moved by
            // radius*2, which is 3.0, on the y axis.
            if (idx_img == 1) {
            	rect2.offset(0,radius*2);
            	d.drawBitmap(rect2, 1, info_of_map,RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (24 + idx_img-8), draw_scale_type, 0);
            }
        }
    }

    @Override
    public void drawNormal(float[] info_of_map, Drawer d) {
        int idx_img = 0;
        // Ping-pongs 0,1,2,3,2,1 at 12 ticks per frame over a 72-tick cycle; ani 30 gives 30/12 =
        // 2, so frame 2.
        if ((ani / 12) % 6 == 0) {
            idx_img = 0;
        } else if ((ani / 12) % 6 == 1) {
            idx_img = 1;
        } else if ((ani / 12) % 6 == 2) {
            idx_img = 2;
        } else if ((ani / 12) % 6 == 3) {
            idx_img = 3;
        } else if ((ani / 12) % 6 == 4) {
            idx_img = 2;
        } else if ((ani / 12) % 6 == 5) {
            idx_img = 1;
        }

    	d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+idx_img,draw_scale_type, 0);

    }

    @Override
    public void setClickDataForAI() {
        if (status == 2 || status == 1 || status == 0) {
            // Needs no target or range check: it applies whenever status is 0, 1 or 2 and
            // skill1_time is 0.
            if(skill1_time==0) {
            	 		click_data = 0;
            }
        }

    }

    @Override
    public void drawSkill(float[] info_of_map, Drawer d, int skill_ani, int skill_end_ani) {
        // Draws nothing unless status_skill is 1, and times its frames from ani rather than
        // skill_ani.
        if(status_skill == 1) {
	        int idx_img = 0;
	        if ((ani / 12) % 2 == 0) {
	            idx_img = 0;
	        } else if ((ani / 12) % 2 == 1) {
	            idx_img = 1;
	        }
	        // After 60 ticks the pose stays on frame 25, so the layered frame 17 is drawn on every
	        // later tick.
	        if(ani > 2*30) idx_img=1;
	    	d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ 24+idx_img,draw_scale_type, 0);
	        if (idx_img == 1) {
	        	rect2.offset(0,radius*2);
	        	d.drawBitmap(rect2, alpha4, info_of_map,RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+ (24 + idx_img-8), draw_scale_type, 0);
	        }
        }
    }

    @Override
    public boolean statusChange() {
        // The base transition runs first and its result is returned unchanged; the summon only
        // adds to it.
        boolean re = super.statusChange();
        if(this.status_skill == 1) {
	        if(skill1_time == skill1_cool_time - 60) {
	        	SoundManager.sound(236, 3);
	        	// Width of the visible span, truncated to int; Random.nextInt throws if this is 0
	        	// or less, so spawning needs a span at least one unit wide.
	        	int range= (int) (mRenderer.ex - mRenderer.sx);
	        			
	        	// Summon two 402 units and one 403 unit at random x positions in the visible range
	        	GObject o = ObjectFactory.makeObj(402, (int)mRenderer.sx+RandomMaker.getRd().nextInt(range) , y, z, team, dir, 0, 0, false, mRenderer);
	            // Each summon inherits the lines, the facing and this unit as parent, is added to
	            // the game, and only after that gets can_skill1 and powerUp.
	            o.base_line = base_line;
	            o.org_line = org_line;
	            o.dir = dir;
	            o.parent = this;
	            o.is_hero=false;
	            mRenderer.objectController.addGObjectInGame(o);
	            o.can_skill1 = true;
	            GameObjPut.powerUp(o, false);
	            o = ObjectFactory.makeObj(402, (int)mRenderer.sx+RandomMaker.getRd().nextInt(range) , y, z, team, dir, 0, 0, false, mRenderer);
	            o.base_line = base_line;
	            o.org_line = org_line;
	            o.dir = dir;
	            o.parent = this;
	            o.is_hero=false;
	            mRenderer.objectController.addGObjectInGame(o);
	            o.can_skill1 = true;
	            GameObjPut.powerUp(o, false);
	            
	            o = ObjectFactory.makeObj(403,(int)mRenderer.sx+ RandomMaker.getRd().nextInt(range) , y, z, team, dir, 0, 0, false, mRenderer);
	            o.base_line = base_line;
	            o.org_line = org_line;
	            o.dir = dir;
	            o.parent = this;
	            o.is_hero=false;
	            mRenderer.objectController.addGObjectInGame(o);
	            o.can_skill1 = true;
	            GameObjPut.powerUp(o, false);
	        }	
        }
        return re;
    }
    /**
     * Starts at 0, and the constructor reads it, so any assignment must come before construction.
     */
    public static int BITMAP_IDX_S_406 = 0;
    
    @Override
    public boolean doSkill() {
    	// No per-tick skill logic here; the summon happens in statusChange.
    	return true;
    }

    @Override
    public boolean isStunImmune(GObject tar,int s0,int s1,int s2,int stun_type, int stun_ani) {
    	// Immune to every stun only while status is 3; the target and stun parameters are ignored.
    	return status==3;
    }
}
