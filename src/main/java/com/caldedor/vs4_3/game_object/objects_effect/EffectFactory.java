/*
 * Builds effects from a numeric type and can register them for drawing. makeEff picks a GEffect
 * subclass for the type and copies type and position into it. Only when a parent object is given
 * does it set parent, the renderer and a radius scaled by the tile width. The addEff overloads
 * call makeEff and add the result to the renderer's objectController.effects list. An unknown type
 * yields null, and nothing is added.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.GObject;

public class EffectFactory {

	/**
	 * GEffect copies ETC_BITMAP into bitmap_idx at construction, so effects built before this is
	 * assigned keep the old value.
	 */
	public  static int ETC_BITMAP = 0;
	public static int ETC2_BITMAP = 0;

	/**
	 * Type codes are not contiguous. A code yields an effect only if makeEff has a branch for it.
	 */
	public static final int GEFF_TAK1 = 0;
	public static final int GEFF_TAK_RED = 52;
	public static final int GEFF_TAK_BLUE = 51;
	public static final int GEFF_TAK2 = 2;
	public static final int GEFF_TAK3 = 3;

	public static final int GEFF_FIRE = 4;
	public static final int GEFF_LIGHT = 5;
	public static final int GEFF_EXP1 = 6;
	public static final int GEFF_EXP2 = 7;
	public static final int GEFF_DARKEXP1 = 8;
	public static final int GEFF_FLASH1 = 10;
	public static final int GEFF_LEVELUP = 11;
	public static final int GEFF_GAS = 12;

	public static final int GEFF_CRACK = 20;

	public static final int GEFF_TEXT = 30;
	public static final int GEFF_SHOW_DAMAGE = 31;
	
	public static final int GEFF_SHADOW = 100;
	public static final int GEFF_BWEXP = 60;
	public static final int GEFF_KSTAK = 61;
	public static final int GEFF_GMEXP = 62;
	public static final int GEFF_SHOUT = 63;
	public static final int GEFF_GZTAK1 = 64;
	public static final int GEFF_GZTAK2 = 65;
	public static final int GEFF_GZTAK3 = 66;
	public static final int GEFF_NAMU = 67;
	public static final int GEFF_CLAW = 68;
	public static final int GEFF_BBTAK3 = 69;
	public static final int GEFF_SKULLTAK = 70;

	public static GEffect makeEff(int type, float x, float y, float z,
			float radius, GObject gobject_parent) {
		GEffect eff = null;

		// These three types share Tak1 and differ only in the alpha value passed to the drawer.
		if(type == GEFF_TAK1 || type == GEFF_TAK_BLUE || type == GEFF_TAK_RED) {		
			eff = new Tak1();
			if(type == GEFF_TAK_BLUE) eff.alpha = 20010;
			else if (type == GEFF_TAK_RED) eff.alpha = 20005;
		} else if (type == GEFF_TAK2) {
			eff = new Tak2();		
		} else if (type == GEFF_TAK3) {
			eff = new Tak3();			
		}
		else if (type == GEFF_FIRE) {
			eff = new Fire();
		} else if(type == GEFF_LIGHT){
			eff = new Light();
		} else if(type == GEFF_EXP1){
			eff = new Exp1();
		} else if(type == GEFF_EXP2){
			eff = new Exp2();
		} else if (type == GEFF_FLASH1) {
			eff = new Flash1();
		} else if (type == GEFF_LEVELUP) {
			eff = new LevelUp();
		} else if (type == GEFF_DARKEXP1) {
			eff = new DarkExp1();
		} else if (type == GEFF_GAS) {
			eff = new Gas1();
		} else if (type == GEFF_CRACK) {
			eff = new Crack();
		} else if (type == GEFF_TEXT) {
			eff = new Text();
		} else if (type == GEFF_SHOW_DAMAGE) {
			eff = new ShowDamage();
		} else if (type == GEFF_BWEXP) {
			eff = new BWExp();
		} else if (type == GEFF_KSTAK) {
			eff = new KSTak();
		} else if (type == GEFF_GMEXP) {
			eff = new GMExp();
		} else if (type == GEFF_SHOUT) {
			eff = new Shout();
		} else if (type == GEFF_GZTAK1) {
			eff = new GZTak1();
		} else if (type == GEFF_GZTAK2) {
			eff = new GZTak2();
		} else if (type == GEFF_GZTAK3) {
			eff = new GZTak3();
		} else if (type == GEFF_NAMU) {
			eff = new Namu();
		} else if (type == GEFF_CLAW) {
			eff = new Claw();
		} else if (type == GEFF_BBTAK3) {
			eff = new BBTak3();
		} else if (type == GEFF_SKULLTAK) {
			eff = new SkullTak();
		} else if (type == GEFF_SHADOW) {
			eff = new Shadow();
		}
		
		
		// Without a parent, parent, mRenderer and radius are not set here, and the radius argument
		// is ignored.
		if (eff != null) {
			eff.type = type;
			eff.x = x;
			eff.y = y;
			eff.z = z;
			if (gobject_parent != null) {
				eff.parent = gobject_parent;
				eff.mRenderer = gobject_parent.mRenderer;
				// radius is given in tiles. For example, 0.5 with a 64-pixel tile gives 32.
				eff.radius = radius * gobject_parent.mRenderer.mTileWidth;
			}
		}

		return eff;
	}

	public static GEffect addEff(int type, float x, float y, float z,
			float radius, GObject gobject_parent) {
		GEffect eff = makeEff(type, x, y, z, radius, gobject_parent);
		// Reads the parent's renderer, so gobject_parent must be non-null on this path.
		if (eff != null)
			gobject_parent.mRenderer.objectController.effects.add(eff);
		return eff;
	}
	public static GEffect addEff(int type, float x, float y, float z,
			float radius, GLRenderer render) {
		// Passes no parent, so the effect gets no mRenderer and keeps its default radius whatever
		// radius is passed.
		GEffect eff = makeEff(type, x, y, z, radius, null);
		if (eff != null)
			render.objectController.effects.add(eff);
		return eff;
	}

}
