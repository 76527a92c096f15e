/*
 * Spawns blood droplets that fly out from a point under a growing downward pull. addBlood
 * configures a Blood and registers it with the renderer. init seeds each droplet's position,
 * velocity and spin from its ani_info row. draw then moves and draws every droplet each frame
 * while counting ani down from 60, and ends at 30. A droplet at or below the spawn-time owner y
 * stops moving and, while the owner is not dropping, shows a settle frame. If eating is set and no
 * longer alive, droplets are pulled toward its center.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import android.graphics.RectF;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.utils.RandomMaker;

public class Blood extends GEffect {
	GObject owner;
	GObject eating;
	/**
	 * Rows are chosen by bl_type. The columns are droplet count, minimum and maximum launch angle
	 * in degrees, then minimum and maximum speed.
	 */
	static final float[][] ani_info =  { 
		{ 1, 250, 290, 0, 2 },
		{ 3, 110, 190, 2, 3 },
		{ 5, 110, 160, 2, 5 },
		{ 7, 110, 160, 3, 7 } };
	int bl_type = 0;
	int alpha = 13;
	/**
	 * Holds up to 13 droplets, though the largest ani_info count is 7.
	 */
	float[][] init_values = new float[13][5]; // x ,y ,dx ,dy, rotate; 
	
	float gravity = 0;
	float bt_pos = 0;

	public Blood() {
		max_ani = 60;
		ani_cnt = 6;
		base_idx_in_bitmap = 0;
	}

	public static void addBlood(GObject owner, int bl_type, GObject eating,
			float x, float y, float z) {
		
		// Negative types produce no effect at all.
		if (bl_type < 0) {
			return;
		}
		Blood blood = new Blood();
		blood.mRenderer = owner.mRenderer;		
		if (bl_type == 1) {
			blood.radius = 0.3f;
			blood.alpha = 13;
		} else if (bl_type == 2) {
			blood.radius = 0.6f;
			blood.alpha = 5;
		}
		// Converts radius to pixels. Types other than 1 and 2 keep whatever radius the base class
		// starts with.
		blood.radius *= blood.mRenderer.mTileWidth;
		
		// Type 4 uses the ani_info row of type 3 but also remembers the eaten object, so droplets
		// can be pulled toward it.
		if (bl_type == 4) {
			blood.eating = eating;
			bl_type--;
		} else {
			blood.eating = null;
		}
		blood.bl_type = bl_type;
		blood.owner = owner;

		blood.init(x, y, z);

		owner.mRenderer.objectController.effects.add(blood);
	}

	public void init(float x, float y, float z) {
		
		// Counts down from max_ani. draw ends the effect when ani reaches 30, so 30 frames play.
		ani = max_ani;

		// The nextInt bound is max minus min. For example, type 1 gives 110 plus [0,80), which is
		// 110..189 degrees.
		int start_angle = RandomMaker.getRdUI().nextInt((int)ani_info[bl_type][2]-(int)ani_info[bl_type][1]) + (int)ani_info[bl_type][1];
		
		// Without an owner rect this returns before seeding droplets or creating rect.
		if (owner == null || owner.rect == null)
			return;
		
		int i;
		for (i = 0; i < (int) ani_info[bl_type][0]; i++) {
			// Each droplet deviates from the shared start angle by -15..14 degrees.
			int angle = start_angle + RandomMaker.getRdUI().nextInt(30) - 15;
			double radian = Math.toRadians(angle);
			// A rate of 0.00..0.99 interpolates speed between the row's min and max. For example,
			// type 2 at rate 0.5 gives 0.5*3+2 = 3.5.
			float random_rate = (float) (RandomMaker.getRdUI().nextInt(100)) / 100;
			float speed = random_rate
					* (ani_info[bl_type][4] - ani_info[bl_type][3])
					+ ani_info[bl_type][3];

			float tx = (float) Math.cos(radian) * speed;
			float ty = (float) Math.sin(radian) * speed;
			// Mirrors the horizontal velocity for owners facing dir -1.
			if (owner.dir == -1) {
				tx *= -1;
			}

			init_values[i][0] = x;
			init_values[i][1] = y;
			// Each unit of speed becomes half of mUnitWidth per frame.
			init_values[i][2] = tx * mRenderer.mUnitWidth / 2;
			init_values[i][3] = ty * mRenderer.mUnitWidth / 2;
			init_values[i][4] = RandomMaker.getRdUI().nextInt(360);
		}

		rect = new RectF();
		// The owner's y at spawn time is the floor line that droplets stop at.
		bt_pos = owner.y;

	}

	@Override
	public boolean draw(float vertices[], Drawer dw) {
		// The downward pull grows by a fifth of mUnitWidth each frame and is capped at one
		// mUnitWidth.
		gravity -= mRenderer.mUnitWidth / 5;
		
		if(gravity < -mRenderer.mUnitWidth) {
			gravity = -mRenderer.mUnitWidth;
		}

		int i;
		boolean finish_bubble = false;
		
		// As ani counts down from 60 to 31, move_ratio falls from 1 to about 0.52, so droplets
		// slow. fall_ratio rises from 0 to about 0.48.
		float move_ratio = (float)ani/(float)max_ani;
		float fall_ratio = (float)(1-move_ratio);
		
		for (i = 0; i < (int) ani_info[bl_type][0]; i++) {	
			finish_bubble = false;		
			
			if(init_values[i][1] > bt_pos) {
				init_values[i][0] += init_values[i][2] * move_ratio;
				init_values[i][1] += init_values[i][3] * move_ratio + gravity;
			
			} else {
				if(!owner.drop) finish_bubble = true;
			}
			
			if (eating != null && !eating.isAlive()) {
				float dx = init_values[i][0] - eating.rect.centerX();
				float dy = init_values[i][1]- eating.rect.centerY();
				// The pull toward the eaten center uses fall_ratio squared, so late frames close
				// at most about a quarter of the gap per frame.
				init_values[i][0] -=(dx*fall_ratio*fall_ratio);					
				init_values[i][1] -=(dy*fall_ratio*fall_ratio);
			}
			
			rect.left = (int) (init_values[i][0] - radius);
			rect.right = (int) (init_values[i][0] + radius);
			// top is set above bottom because y grows upward in this drawing space.
			rect.top = (int) (init_values[i][1] + radius);
			rect.bottom = (int) (init_values[i][1] - radius);
			if (finish_bubble) {
				// Integer division truncates. For example, ani 31 gives 28*6/60 = 2, which plus 12
				// plus 6 is settle image 20.
				int bi = ((max_ani - ani - 1) * 6)
						/ max_ani + 12;
				dw.drawBitmap(rect, alpha, vertices, RiGraphicTools.sp_Image,
						bitmap_idx, bi + 6, 3, 0);
			} else {
				// Moving droplets advance twice as fast through the images. For example, ani 31
				// gives 28*12/60 = 5, so image 17.
				int bi = ((max_ani - ani - 1) * 12)
						/ max_ani + 12;
				dw.drawBitmap(rect, alpha, vertices, RiGraphicTools.sp_Image,
						bitmap_idx, bi, 3, (int) init_values[i][4]);
			}			
		}

		ani--;		
		// Stops at 30 rather than 0, so only the upper half of the 60-frame range is played.
		if (ani == 30) {
			return true;
		}
		else {
			return false;
		}
	}

}
