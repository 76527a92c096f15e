/*
 * Creates a GObjEffect configured by type and attaches it to a GAniObject. Position, direction and
 * type come from the caller, and radius is scaled by the tile width. Velocity, bitmap, image
 * indexes and life depend on the type. The effect is added through the GAniObject's own
 * addGObjEffect, not the renderer's effects list.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects.HeroDK;
import com.caldedor.vs4_3.utils.RandomMaker;

public class GObjEffFactory {
	public static final int GOBJEFF_ARROW = 1; 
	public static final int GOBJEFF_HEAL = 2; 
	public static final int GOBJEFF_FIRE = 3; 
	
	public static final int GOBJEFF_COLOR_BLUE = 4;
	public static final int GOBJEFF_COLOR_GREEN = 5;
	public static final int GOBJEFF_COLOR_YELLOW = 6;
	public static final int GOBJEFF_COLOR_PURPLE = 7;
	public static final int GOBJEFF_COLOR_BLACK = 9;
	
	public static final int GOBJEFF_BLACK_FIRE =8;
	
	public static GObjEffect addGObjEffect(GObject gobj, int type, int dir, float x, float y) {		
		GObjEffect gobjeff = new GObjEffect();
		
		gobjeff.dir = dir; 
		// Scales the default radius of GObjEffect to pixels.
		gobjeff.radius *= gobj.mRenderer.mTileWidth;
		gobjeff.x = x;
		gobjeff.y = y;
		gobjeff.type = type;
		if(type == GOBJEFF_ARROW) {
			// Horizontal speed is 0, 0.5 or 1 unit plus a tenth of a tile, signed by gobj.dir. For
			// example, nextInt 2 with dir -1 gives -(1 unit + 0.1 tile).
			gobjeff.dx = gobj.mRenderer.mUnitWidth * RandomMaker.getRdUI().nextInt(3) / 2.0f * gobj.dir + gobj.dir * 0.1f * gobj.mRenderer.mTileWidth;
			// Vertical speed spreads from -2.5 to 2.5 units in half-unit steps.
			gobjeff.dy = gobj.mRenderer.mUnitWidth * (RandomMaker.getRdUI().nextInt(11) - 5) / 2.0f;
			gobjeff.bitmap_idx = 0;
			gobjeff.draw_scale_type = 2;
			gobjeff.bitmap_at_idx = 116;
		} else if(type == GOBJEFF_HEAL) {
			gobjeff.bitmap_idx = 0;
			gobjeff.draw_scale_type = 3;
			gobjeff.bitmap_at_idx = 96;
			gobjeff.bitmap_at_idx_cnt = 6;
			gobjeff.sync_xy = 30;			
			gobjeff.life = 30;
			gobjeff.opt1 = 15;
			gobjeff.opt2 = 2;
			// Speed on each axis is a whole number of units from -2 to 2.
			gobjeff.dx = gobj.mRenderer.mUnitWidth * (RandomMaker.getRdUI().nextInt(5) -2);
			gobjeff.dy = gobj.mRenderer.mUnitWidth * (RandomMaker.getRdUI().nextInt(5) -2);
		} else if(type == GOBJEFF_FIRE) {
			gobjeff.dx = gobj.mRenderer.mUnitWidth * RandomMaker.getRdUI().nextInt(3) / 2.0f * gobj.dir + gobj.dir * 0.1f * gobj.mRenderer.mTileWidth;
			// The +7 shift keeps vertical speed positive, from 1 to 6 units.
			gobjeff.dy = gobj.mRenderer.mUnitWidth * (RandomMaker.getRdUI().nextInt(11) - 5 + 7) / 2.0f;
			gobjeff.bitmap_idx = 0;
			gobjeff.draw_scale_type = 2;
			gobjeff.bitmap_at_idx = 136;
			gobjeff.life = 32;
			gobjeff.bitmap_at_idx_cnt = 8;
			gobjeff.bitmap_at_idx_ani_per_frame = 4;
		} else if(type == GOBJEFF_COLOR_BLUE) {
			// The color types only set bitmap_idx to -1. GOBJEFF_COLOR_BLACK has no branch and
			// keeps all defaults.
			gobjeff.bitmap_idx = -1;
		} else if(type == GOBJEFF_COLOR_GREEN) {
			gobjeff.bitmap_idx = -1;
		} else if(type == GOBJEFF_COLOR_YELLOW) {
			gobjeff.bitmap_idx = -1;
		} else if(type == GOBJEFF_COLOR_PURPLE) {
			gobjeff.bitmap_idx = -1;
		} else if(type == GOBJEFF_BLACK_FIRE) {			
			gobjeff.dx = gobj.mRenderer.mUnitWidth * RandomMaker.getRdUI().nextInt(3) / 2.0f * gobj.dir + gobj.dir * 0.1f * gobj.mRenderer.mTileWidth;
			gobjeff.dy = gobj.mRenderer.mUnitWidth * (RandomMaker.getRdUI().nextInt(11) - 5 + 7) / 2.0f;
			gobjeff.bitmap_idx = HeroDK.BITMAP_IDX_H_DK;
			gobjeff.draw_scale_type = 3;
			// Images are listed explicitly because they are not consecutive. Six images at four
			// frames each fill the 24-frame life.
			int[] bmidx = {152, 153, 154, 155, 184, 185};			
			gobjeff.bitmap_at_idxs = bmidx;
			gobjeff.life = 24;
			gobjeff.bitmap_at_idx_cnt = 6;
			gobjeff.bitmap_at_idx_ani_per_frame = 4;			
		}
		
		// add to GAniObject
		GAniObject ganiobj = null;
		// The cast throws ClassCastException when gobj is not a GAniObject.
		ganiobj = (GAniObject)gobj;
		ganiobj.addGObjEffect(gobjeff);
		return gobjeff;
	}
}
