/*
 * Defines a melee ground unit whose constructor fixes its stats, sounds and skill timers, whose
 * draw methods pick a sprite frame from the animation counter ani, and whose skill damages an area
 * in front of it. doSkill splits the skill into two steps. At one timer value it loads the
 * movement pattern and clears the hit list. Over the next 40 timer values it deals damage.
 * attacked_objs is shared between those steps, so each target is hit at most once per use.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Sol405 extends GAniObject {
    // Movement pattern played while the skill is active
    static final int[] skill1_move_data = {1, 5, 0, 4, 0, 1, 5, 0, 4, 0, 1, 5, 0, 4, 0, 1, 5, 0, 4, 0, 1, 5, 0, 4, 0, 1,
            5, 0, 3, 0, 1, 5, 0, 3, 0, 1, 5, 0, 3, 0, 1, 5, 0, 3, 0, 1, 5, 0, 3, 0, 1, 4, 0, 2, 0, 1, 4, 0, 2, 0, 1, 4,
            0, 2, 0, 1, 4, 0, 2, 0, 1, 4, 0, 2, 0, 1, 4, 0, 1, 0, 1, 4, 0, 1, 0, 1, 4, 0, 1, 0, 1, 4, 0, 1, 0, 1, 4, 0,
            1, 0, 1, 4, 0, 0, 0, 1, 4, 0, 0, 0, 1, 4, 0, 0, 0, 1, 4, 0, 0, 0, 1, 4, 0, 0, 0, 1, 4, 0, 0, 0, 1, 4, 0, 0,
            0, 1, 4, 0, 0, 0, 1, 4, 0, 0, 0, 1, 4, 0, 0, 0, 1, 3, 0, 0, 0, 1, 3, 0, 0, 0, 1, 3, 0, 0, 0, 1, 3, 0, 0, 0,
            1, 3, 0, 0, 0};

    public Sol405() {
    	// Uses the Sol404 bitmap sheet, and every frame index below is added to the base of 32.
    	bitmap_idx = Sol404.BITMAP_IDX_S_404;
    	base_idx_in_bitmap=32;
    	draw_scale_type=1;
        radius = 1f;
        // Half of radius, so 0.5; doSkill uses it to shift the hit area forward and to size it.
        ch_x_radius = radius/2;
        atk_range = 1.0f;
        spd = 50f;
        atk = 40;
        def = 50;
        health_max = 600;

        attack_end_ani = 60;
        attack_time_ani = 30;

        // Set after health_max so the unit starts at full health, 600.
        health = health_max;

        give_exp = 15;

        stun_down_at_idx = 16;
        normal_attack_can_to_air = false;
        snd_win_time_period = 5 * 60;
        snd_win = 49;
        snd_win_vol = 2;

        snd_hit = 1;
        snd_hit_vol = 2;

        snd_die = 50;
        snd_die_vol = 2;

        splash_attack = true;

        // With a cool time of 600, doSkill starts the skill at 540 and its damage window covers
        // 500 to 539.
        skill1_cool_time = 600;
        skill1_end_time = 120;
        skill1_init_time = 300;
        can_skill1 = true;
    }

    @Override
    public void drawAttack(float[] info_of_map, Drawer d) {
        // ani is bucketed in steps of 10: 0–9 gives frame 8, 10–19 frame 9, 20–29 frame 10, 30–39
        // frame 12, 40–49 frame 10 and 50 onward frame 9; for example ani 35 gives frame 12.
        int idx_img = 9;
        if (ani < 10) {
            idx_img = 8;
        } else if (ani < 20) {
            idx_img = 9;
        } else if (ani < 30) {
            idx_img = 10;
        } else if (ani < 40) {
        	idx_img = 12;
        } else if (ani < 50) {
            idx_img = 10;
        } else {
            idx_img = 9;
        }

        // Only frames 10 and 12 go through drawBitmapF; the other frames use drawBitmap with the
        // same arguments.
        if (idx_img  == 12 || idx_img == 10) {
            d.drawBitmapF(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + idx_img, draw_scale_type,0);
        } else {
        	d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image,
        			bitmap_idx, base_idx_in_bitmap + idx_img, draw_scale_type,0);
        }
    }

    @Override
    public void drawNormal(float[] info_of_map, Drawer d) {
        int idx_img = 0;
        // Each frame lasts 12 ticks and the sequence 0,1,2,3,2,1 ping-pongs over a 72-tick cycle;
        // ani 50 gives 50/12 = 4, so frame 2.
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

        d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx_img,draw_scale_type, 0);

    }

    @Override
    public void drawWin(float[] info_of_map, Drawer d) {
        // Alternates between frame 0 and frame 8 every 12 ticks.
        if ((ani / 12) % 2 == 0) {
            d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+0,draw_scale_type, 0);
        } else {
            d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 8, draw_scale_type,0);
        }
    }

    @Override
    public void drawMove(float[] info_of_map, Drawer d) {
        int idx_img = 0;

        // Walk cycle of frames 4,5,6,5, six ticks each, repeating every 24 ticks.
        if ((ani / 6) % 4 == 0) {
            idx_img = 4;
        } else if ((ani / 6) % 4 == 1) {
            idx_img = 5;
        } else if ((ani / 6) % 4 == 2) {
            idx_img = 6;
        } else if ((ani / 6) % 4 == 3) {
            idx_img = 5;
        }

        d.drawBitmap(rect2, alpha4, info_of_map,
                RiGraphicTools.sp_Image, bitmap_idx,
                base_idx_in_bitmap + idx_img, draw_scale_type, 0
        );
    }

    @Override
    public void drawSkill(float[] info_of_map, Drawer d, int skill_ani, int skill_end_ani) {
        int res_id = -1;
        // Phases are counted back from skill_end_ani: with 120, t is 60, so skill_ani above 60
        // shows frame 24, 41–60 blinks between 26 and 25 every 5 ticks, 21–40 shows 27, and 20 or
        // below shows 24 again.
        int t = skill_end_ani - 60;
        
        if (skill_ani > t ) {
        	res_id=24;
        } else {
        	if (skill_ani > t - 20 ) {
        		if ((skill_ani / 5) % 2 == 0) {
        			res_id=26;
        		} else {
        			res_id=25;
        		}
        	} else{
        		t = t - 40;
        		if (skill_ani > t ) {
        			res_id=27;
        		} else {
        			res_id=24;
        		}
        	}
        }
    	
    	d.drawBitmap(rect2, alpha4, info_of_map, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap + res_id, draw_scale_type, 0);

    }
    /**
     * Targets already damaged in the current skill use; cleared when the skill starts.
     */
    ArrayList<GObject> attacked_objs = new ArrayList<GObject>();	

    @Override
    public boolean doSkill() {
    	if(status_skill == 1) {
    		// Start point: the movement pattern is loaded from its first entry and earlier targets
    		// are forgotten, because without the clear anything hit in a previous use would be
    		// skipped.
    		if(skill1_time==skill1_cool_time-60) {
    			active_move_data = skill1_move_data;
    			active_move_data_idx=0;
    			attacked_objs.clear();
    		}
    		// Damage window of 40 timer values just below the start point, 500 to 539 with the
    		// default cool time.
    		if(skill1_time < skill1_cool_time-60 &&  skill1_time >= skill1_cool_time-60-40) {
    			boolean has_success = false;
    			// The query is shifted by ch_x_radius in the facing direction dir, has an extent
    			// of 2*ch_x_radius and receives this unit's team; the contains check limits each
    			// target to one hit across the whole window.
    			for(GObject obj:mRenderer.objectController.getAllInRange(x+1*ch_x_radius*dir,2*ch_x_radius,y+z+radius, radius, team)) {
    				if(attacked_objs.contains(obj)) continue;
    				attacked_objs.add(obj);
    				int result = DmgCalculator.giveDamage(this, obj, 2.0f, 0, dir, 1, 0);
    				// Result 1 plays the hit sound and applies a 45-tick stun; result 4 is the
    				// only result that does not count as success.
    				if(result == 1) {
                        SoundManager.sound(2, 2);
    					StunManager.setStun(this, obj,1,0,0,dir, 45);//stun_time
    				}
    				if(result != 4) {
    					has_success = true;
    				}
    			}
    			// Runs on every tick of the window, so a tick with no new targets in range reports
    			// atkFail.
    			if(has_success) {
    				DmgCalculator.atkSuccess(this);
    			} else {
    				DmgCalculator.atkFail(this);
    			}
    		}
    	}
        return true;
    	
    }

    @Override
    public void setClickDataForAI() {
        if (status == 2 || status == 1 || status == 0) {
            // Acts only in status 0, 1 or 2, when skill1_time is 0 and a target is within three
            // unit widths.
            if(target!=null && skill1_time==0) {
            		if(mRenderer.objectController.isInRange(this, target,mRenderer.mUnitWidth*3))
            	 		click_data = 0;
            }
        }
    }
}
