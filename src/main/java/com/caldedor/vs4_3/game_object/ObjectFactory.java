/*
 * Turns an integer object code into a newly built game object and prepares it in one call. makeObj
 * tests the code against the constants below in an if-else chain and constructs the matching hero
 * or soldier class, all of which it treats as GObject. It then sets the type, placement, team,
 * direction, renderer link, a sequential id from the renderer's object controller and a random
 * drawing offset, and calls init last. Placement takes one of two forms: field placement (org_line
 * and map_x taken from y and x) or plain x, y, z coordinates. makeObjForUI calls makeObj with no
 * renderer at the origin, and any code without a branch yields null.
 */
package com.caldedor.vs4_3.game_object;

import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.objects.HeroBB;
import com.caldedor.vs4_3.game_object.objects.HeroBR;
import com.caldedor.vs4_3.game_object.objects.HeroBW;
import com.caldedor.vs4_3.game_object.objects.HeroDK;
import com.caldedor.vs4_3.game_object.objects.HeroGM;
import com.caldedor.vs4_3.game_object.objects.HeroGY;
import com.caldedor.vs4_3.game_object.objects.HeroKS;
import com.caldedor.vs4_3.game_object.objects.HeroLA;
import com.caldedor.vs4_3.game_object.objects.HeroNE;
import com.caldedor.vs4_3.game_object.objects.HeroRN;
import com.caldedor.vs4_3.game_object.objects.HeroRNBunsin;
import com.caldedor.vs4_3.game_object.objects.HeroSM;
import com.caldedor.vs4_3.game_object.objects.HeroSP;
import com.caldedor.vs4_3.game_object.objects.HeroTK;
import com.caldedor.vs4_3.game_object.objects.HeroTP;
import com.caldedor.vs4_3.game_object.objects.HeroWE;
import com.caldedor.vs4_3.game_object.objects.Sol100;
import com.caldedor.vs4_3.game_object.objects.Sol101;
import com.caldedor.vs4_3.game_object.objects.Sol150;
import com.caldedor.vs4_3.game_object.objects.Sol151;
import com.caldedor.vs4_3.game_object.objects.Sol152;
import com.caldedor.vs4_3.game_object.objects.Sol153;
import com.caldedor.vs4_3.game_object.objects.Sol154;
import com.caldedor.vs4_3.game_object.objects.Sol155;
import com.caldedor.vs4_3.game_object.objects.Sol156;
import com.caldedor.vs4_3.game_object.objects.Sol157;
import com.caldedor.vs4_3.game_object.objects.Sol158;
import com.caldedor.vs4_3.game_object.objects.Sol159;
import com.caldedor.vs4_3.game_object.objects.Sol160;
import com.caldedor.vs4_3.game_object.objects.Sol161;
import com.caldedor.vs4_3.game_object.objects.Sol162;
import com.caldedor.vs4_3.game_object.objects.Sol163;
import com.caldedor.vs4_3.game_object.objects.Sol164;
import com.caldedor.vs4_3.game_object.objects.Sol165;
import com.caldedor.vs4_3.game_object.objects.Sol170;
import com.caldedor.vs4_3.game_object.objects.Sol171;
import com.caldedor.vs4_3.game_object.objects.Sol172;
import com.caldedor.vs4_3.game_object.objects.Sol173;
import com.caldedor.vs4_3.game_object.objects.Sol200;
import com.caldedor.vs4_3.game_object.objects.Sol201;
import com.caldedor.vs4_3.game_object.objects.Sol202;
import com.caldedor.vs4_3.game_object.objects.Sol203;
import com.caldedor.vs4_3.game_object.objects.Sol204;
import com.caldedor.vs4_3.game_object.objects.Sol205;
import com.caldedor.vs4_3.game_object.objects.Sol206;
import com.caldedor.vs4_3.game_object.objects.Sol207;
import com.caldedor.vs4_3.game_object.objects.Sol208;
import com.caldedor.vs4_3.game_object.objects.Sol209;
import com.caldedor.vs4_3.game_object.objects.Sol210;
import com.caldedor.vs4_3.game_object.objects.Sol211;
import com.caldedor.vs4_3.game_object.objects.Sol212;
import com.caldedor.vs4_3.game_object.objects.Sol213;
import com.caldedor.vs4_3.game_object.objects.Sol214;
import com.caldedor.vs4_3.game_object.objects.Sol215;
import com.caldedor.vs4_3.game_object.objects.Sol230;
import com.caldedor.vs4_3.game_object.objects.Sol231;
import com.caldedor.vs4_3.game_object.objects.Sol250;
import com.caldedor.vs4_3.game_object.objects.Sol251;
import com.caldedor.vs4_3.game_object.objects.Sol252;
import com.caldedor.vs4_3.game_object.objects.Sol253;
import com.caldedor.vs4_3.game_object.objects.Sol254;
import com.caldedor.vs4_3.game_object.objects.Sol255;
import com.caldedor.vs4_3.game_object.objects.Sol256;
import com.caldedor.vs4_3.game_object.objects.Sol258;
import com.caldedor.vs4_3.game_object.objects.Sol259;
import com.caldedor.vs4_3.game_object.objects.Sol260;
import com.caldedor.vs4_3.game_object.objects.Sol261;
import com.caldedor.vs4_3.game_object.objects.Sol262;
import com.caldedor.vs4_3.game_object.objects.Sol300;
import com.caldedor.vs4_3.game_object.objects.Sol301;
import com.caldedor.vs4_3.game_object.objects.Sol302;
import com.caldedor.vs4_3.game_object.objects.Sol303;
import com.caldedor.vs4_3.game_object.objects.Sol304;
import com.caldedor.vs4_3.game_object.objects.Sol306;
import com.caldedor.vs4_3.game_object.objects.Sol307;
import com.caldedor.vs4_3.game_object.objects.Sol308;
import com.caldedor.vs4_3.game_object.objects.Sol310;
import com.caldedor.vs4_3.game_object.objects.Sol312;
import com.caldedor.vs4_3.game_object.objects.Sol314;
import com.caldedor.vs4_3.game_object.objects.Sol316;
import com.caldedor.vs4_3.game_object.objects.Sol350;
import com.caldedor.vs4_3.game_object.objects.Sol351;
import com.caldedor.vs4_3.game_object.objects.Sol352;
import com.caldedor.vs4_3.game_object.objects.Sol353;
import com.caldedor.vs4_3.game_object.objects.Sol354;
import com.caldedor.vs4_3.game_object.objects.Sol355;
import com.caldedor.vs4_3.game_object.objects.Sol356;
import com.caldedor.vs4_3.game_object.objects.Sol357;
import com.caldedor.vs4_3.game_object.objects.Sol358;
import com.caldedor.vs4_3.game_object.objects.Sol359;
import com.caldedor.vs4_3.game_object.objects.Sol360;
import com.caldedor.vs4_3.game_object.objects.Sol361;
import com.caldedor.vs4_3.game_object.objects.Sol363;
import com.caldedor.vs4_3.game_object.objects.Sol370;
import com.caldedor.vs4_3.game_object.objects.Sol371;
import com.caldedor.vs4_3.game_object.objects.Sol372;
import com.caldedor.vs4_3.game_object.objects.Sol374;
import com.caldedor.vs4_3.game_object.objects.Sol400;
import com.caldedor.vs4_3.game_object.objects.Sol401;
import com.caldedor.vs4_3.game_object.objects.Sol402;
import com.caldedor.vs4_3.game_object.objects.Sol403;
import com.caldedor.vs4_3.game_object.objects.Sol404;
import com.caldedor.vs4_3.game_object.objects.Sol405;
import com.caldedor.vs4_3.game_object.objects.Sol406;
import com.caldedor.vs4_3.utils.RandomMaker;

/**
 * Holds no state: every member is a static constant or a static method, so callers use it without
 * an instance. The numeric code is the only link between a caller and a concrete class, so a new
 * kind needs both a constant here and a branch in makeObj.
 */
public class ObjectFactory {
	/**
	 * Hero codes run from 1 to 15 in steps of one, below the soldier codes that start at 100.
	 */
	public static final int GOBJ_H_GY = 1;
	public static final int GOBJ_H_TP = 2;
	public static final int GOBJ_H_LA = 3;
	public static final int GOBJ_H_WE = 4;
	public static final int GOBJ_H_SM = 5;
	public static final int GOBJ_H_BR = 6;
	public static final int GOBJ_H_NE = 7;
	public static final int GOBJ_H_SP = 8;
	public static final int GOBJ_H_RN = 9;
	/**
	 * Set to 1009, which lies outside both the 1 to 15 hero block and the 100 to 406 soldier
	 * block, so it cannot clash with either.
	 */
	public static final int GOBJ_H_RN_BUNSIN = 1009;
	public static final int GOBJ_H_DK = 10;
	public static final int GOBJ_H_TK = 11;
	public static final int GOBJ_H_BB = 12;
	public static final int GOBJ_H_BW = 13;
	public static final int GOBJ_H_KS = 14;
	public static final int GOBJ_H_GM = 15;
	
	/**
	 * Each soldier code equals the number in its name, so GOBJ_SOL253 is 253. The blocks are
	 * sparse: for example, 170 to 173 come straight after 165 with no codes in between.
	 */
	public static final int GOBJ_SOL100 = 100;
	public static final int GOBJ_SOL101 = 101;
	public static final int GOBJ_SOL150 = 150;
	public static final int GOBJ_SOL151 = 151;
	public static final int GOBJ_SOL152 = 152;
	public static final int GOBJ_SOL153 = 153;
	public static final int GOBJ_SOL154 = 154;
	public static final int GOBJ_SOL155 = 155;
	public static final int GOBJ_SOL156 = 156;
	public static final int GOBJ_SOL157 = 157;
	public static final int GOBJ_SOL158 = 158;
	public static final int GOBJ_SOL159 = 159;
	public static final int GOBJ_SOL160 = 160;
	public static final int GOBJ_SOL161 = 161;
	public static final int GOBJ_SOL162 = 162;
	public static final int GOBJ_SOL163 = 163;
	public static final int GOBJ_SOL164 = 164;
	public static final int GOBJ_SOL165 = 165;
	public static final int GOBJ_SOL170 = 170;
	public static final int GOBJ_SOL171 = 171;
	public static final int GOBJ_SOL172 = 172;
	public static final int GOBJ_SOL173 = 173;
	public static final int GOBJ_SOL200 = 200;
	public static final int GOBJ_SOL201 = 201;
	public static final int GOBJ_SOL202 = 202;
	public static final int GOBJ_SOL203 = 203;
	public static final int GOBJ_SOL204 = 204;
	public static final int GOBJ_SOL205 = 205;
	public static final int GOBJ_SOL206 = 206;
	public static final int GOBJ_SOL207 = 207;
	public static final int GOBJ_SOL208 = 208;
	public static final int GOBJ_SOL209 = 209;
	public static final int GOBJ_SOL210 = 210;
	public static final int GOBJ_SOL211 = 211;
	public static final int GOBJ_SOL212 = 212;
	public static final int GOBJ_SOL213 = 213;
	public static final int GOBJ_SOL214 = 214;
	public static final int GOBJ_SOL215 = 215;
	public static final int GOBJ_SOL230 = 230;
	public static final int GOBJ_SOL231 = 231;
	public static final int GOBJ_SOL250 = 250;
	public static final int GOBJ_SOL251 = 251;
	public static final int GOBJ_SOL252 = 252;
	public static final int GOBJ_SOL253 = 253;
	public static final int GOBJ_SOL254 = 254;
	public static final int GOBJ_SOL255 = 255;
	public static final int GOBJ_SOL256 = 256;
	public static final int GOBJ_SOL257 = 257;
	public static final int GOBJ_SOL258 = 258;
	public static final int GOBJ_SOL259 = 259;
	public static final int GOBJ_SOL260 = 260;
	public static final int GOBJ_SOL261 = 261;
	public static final int GOBJ_SOL262 = 262;
	public static final int GOBJ_SOL300 = 300;
	public static final int GOBJ_SOL301 = 301;
	public static final int GOBJ_SOL302 = 302;
	public static final int GOBJ_SOL303 = 303;
	public static final int GOBJ_SOL304 = 304;
	public static final int GOBJ_SOL305 = 305;
	public static final int GOBJ_SOL306 = 306;
	public static final int GOBJ_SOL307 = 307;
	public static final int GOBJ_SOL308 = 308;
	public static final int GOBJ_SOL310 = 310;
	public static final int GOBJ_SOL312 = 312;
	public static final int GOBJ_SOL314 = 314;
	public static final int GOBJ_SOL316 = 316;
	public static final int GOBJ_SOL350 = 350;
	public static final int GOBJ_SOL351 = 351;
	public static final int GOBJ_SOL352 = 352;
	public static final int GOBJ_SOL353 = 353;
	public static final int GOBJ_SOL354 = 354;
	public static final int GOBJ_SOL355 = 355;
	public static final int GOBJ_SOL356 = 356;
	public static final int GOBJ_SOL357 = 357;
	public static final int GOBJ_SOL358 = 358;
	public static final int GOBJ_SOL359 = 359;
	public static final int GOBJ_SOL360 = 360;
	public static final int GOBJ_SOL361 = 361;
	public static final int GOBJ_SOL362 = 362;
	public static final int GOBJ_SOL363 = 363;
	public static final int GOBJ_SOL370 = 370;
	public static final int GOBJ_SOL371 = 371;
	public static final int GOBJ_SOL372 = 372;
	public static final int GOBJ_SOL374 = 374;
	public static final int GOBJ_SOL400 = 400;
	public static final int GOBJ_SOL401 = 401;
	public static final int GOBJ_SOL402 = 402;
	public static final int GOBJ_SOL403 = 403;
	public static final int GOBJ_SOL404 = 404;
	public static final int GOBJ_SOL405 = 405;
	public static final int GOBJ_SOL406 = 406;

	/**
	 * Builds a bare object for display. It uses the origin, team 0 and dir 0, plain-coordinate
	 * placement and a null renderer, so makeObj skips the renderer link and id step and never
	 * reads game-event state. The object still gets a random ddx and ddy and still runs init. The
	 * result is null for any code makeObj has no branch for.
	 */
	public static GObject makeObjForUI(int type) {
		return makeObj(type, 0.f, 0.f, 0.f, 0, 0, 0, 0, false, null);
	}
	
	/**
	 * Works in two stages: the chain picks and constructs the class for type, then the shared
	 * block sets up the object. When x_y_是_field is true, the code reads
	 * mRenderer.gameEventManager with no null check, so field placement needs a non-null renderer.
	 * Otherwise x, y and z are copied as given.
	 */
	public static GObject makeObj(int type, float x, float y, float z, int team, int dir, int mode, int start_mode_timer_level, boolean x_y_是_field, 
			GLRenderer mRenderer) {
		// Stays null unless a branch below matches. A null here skips all setup and is what the
		// caller gets back.
		GObject aGO = null;
		// The tests run from top to bottom and each code appears in exactly one branch, so at most
		// one object is constructed per call. The order only changes how many comparisons a code
		// costs: a request for 406 passes through every earlier test first.
		if(type == GOBJ_H_GY) {
			aGO = new HeroGY();
		}else if(type == GOBJ_H_TP) {
			aGO = new HeroTP();
		}else if(type == GOBJ_H_LA) {
			aGO = new HeroLA();
		}else if(type == GOBJ_H_WE) {
			aGO = new HeroWE();
		}else if(type == GOBJ_H_SM) {
			aGO = new HeroSM();
		}else if(type == GOBJ_H_BR) {
			aGO = new HeroBR();
		}else if(type == GOBJ_H_NE) {
			aGO = new HeroNE();
		}else if(type == GOBJ_H_SP) {
			aGO = new HeroSP();
		}else if(type == GOBJ_H_RN) {
			aGO = new HeroRN();
		}else if(type == GOBJ_H_RN_BUNSIN) {
			aGO = new HeroRNBunsin();
		}else if(type == GOBJ_H_DK) {
			aGO = new HeroDK();
		}else if(type == GOBJ_H_TK) {
			aGO = new HeroTK();
		}else if(type == GOBJ_H_BB) {
			aGO = new HeroBB();
		}else if(type == GOBJ_H_BW) {
			aGO = new HeroBW();
		}else if(type == GOBJ_H_KS) {
			aGO = new HeroKS();
		}else if(type == GOBJ_H_GM) {
			aGO = new HeroGM();
		}else if(type == GOBJ_SOL100) {
			aGO = new Sol100();
		}else if(type == GOBJ_SOL101) {
			aGO = new Sol101();
		}else if(type == GOBJ_SOL150) {
			aGO = new Sol150();
		}else if(type == GOBJ_SOL151) {
			aGO = new Sol151();
		}else if(type == GOBJ_SOL152) {
			aGO = new Sol152();
		}else if(type == GOBJ_SOL153) {
			aGO = new Sol153();
		}else if(type == GOBJ_SOL154) {
			aGO = new Sol154();
		}else if(type == GOBJ_SOL155) {
			aGO = new Sol155();
		}else if(type == GOBJ_SOL156) {
			aGO = new Sol156();
		}else if(type == GOBJ_SOL157) {
			aGO = new Sol157();
		}else if(type == GOBJ_SOL158) {
			aGO = new Sol158();
		}else if(type == GOBJ_SOL159) {
			aGO = new Sol159();
		}else if(type == GOBJ_SOL160) {
			aGO = new Sol160();
		}else if(type == GOBJ_SOL161) {
			aGO = new Sol161();
		}else if(type == GOBJ_SOL162) {
			aGO = new Sol162();
		}else if(type == GOBJ_SOL163) {
			aGO = new Sol163();
		}else if(type == GOBJ_SOL164) {
			aGO = new Sol164();
		}else if(type == GOBJ_SOL165) {
			aGO = new Sol165();
		}else if(type == GOBJ_SOL170) {
			aGO = new Sol170();
		}else if(type == GOBJ_SOL171) {
			aGO = new Sol171();
		}else if(type == GOBJ_SOL172) {
			aGO = new Sol172();
		}else if(type == GOBJ_SOL173) {
			aGO = new Sol173();
		}else if(type == GOBJ_SOL200) {
			aGO = new Sol200();
		}else if(type == GOBJ_SOL201) {
			aGO = new Sol201();
		}else if(type == GOBJ_SOL202) {
			aGO = new Sol202();
		}else if(type == GOBJ_SOL203) {
			aGO = new Sol203();
		}else if(type == GOBJ_SOL204) {
			aGO = new Sol204();
		}else if(type == GOBJ_SOL205) {
			aGO = new Sol205();
		}else if(type == GOBJ_SOL206) {
			aGO = new Sol206();
		}else if(type == GOBJ_SOL207) {
			aGO = new Sol207();
		}else if(type == GOBJ_SOL208) {
			aGO = new Sol208();
		}else if(type == GOBJ_SOL209) {
			aGO = new Sol209();
		}else if(type == GOBJ_SOL210) {
			aGO = new Sol210();
		}else if(type == GOBJ_SOL211) {
			aGO = new Sol211();
		}else if(type == GOBJ_SOL212) {
			aGO = new Sol212();
		}else if(type == GOBJ_SOL213) {
			aGO = new Sol213();
		}else if(type == GOBJ_SOL214) {
			aGO = new Sol214();
		}else if(type == GOBJ_SOL215) {
			aGO = new Sol215();
		}else if(type == GOBJ_SOL230) {
			aGO = new Sol230();
		}else if(type == GOBJ_SOL231) {
			aGO = new Sol231();
		}else if(type == GOBJ_SOL250) {
			aGO = new Sol250();
		}else if(type == GOBJ_SOL251) {
			aGO = new Sol251();
		}else if(type == GOBJ_SOL252) {
			aGO = new Sol252();
		}else if(type == GOBJ_SOL253) {
			aGO = new Sol253();
		}else if(type == GOBJ_SOL254) {
			aGO = new Sol254();
		}else if(type == GOBJ_SOL255) {
			aGO = new Sol255();
		}else if(type == GOBJ_SOL256) {
			aGO = new Sol256();
		}else if(type == GOBJ_SOL258) {
			aGO = new Sol258();
		}else if(type == GOBJ_SOL259) {
			aGO = new Sol259();
		}else if(type == GOBJ_SOL260) {
			aGO = new Sol260();
		}else if(type == GOBJ_SOL261) {
			aGO = new Sol261();
		}else if(type == GOBJ_SOL262) {
			aGO = new Sol262();
		}else if(type == GOBJ_SOL300) {
			aGO = new Sol300();
		}else if(type == GOBJ_SOL301) {
			aGO = new Sol301();
		}else if(type == GOBJ_SOL302) {
			aGO = new Sol302();
		}else if(type == GOBJ_SOL303) {
			aGO = new Sol303();
		}else if(type == GOBJ_SOL304) {
			aGO = new Sol304();
		}else if(type == GOBJ_SOL306) {
			aGO = new Sol306();
		}else if(type == GOBJ_SOL307) {
			aGO = new Sol307();
		}else if(type == GOBJ_SOL308) {
			aGO = new Sol308();
		}else if(type == GOBJ_SOL310) {
			aGO = new Sol310();
		}else if(type == GOBJ_SOL312) {
			aGO = new Sol312();
		}else if(type == GOBJ_SOL314) {
			aGO = new Sol314();
		}else if(type == GOBJ_SOL316) {
			aGO = new Sol316();
		}else if(type == GOBJ_SOL350) {
			aGO = new Sol350();
		}else if(type == GOBJ_SOL351) {
			aGO = new Sol351();
		}else if(type == GOBJ_SOL352) {
			aGO = new Sol352();
		}else if(type == GOBJ_SOL353) {
			aGO = new Sol353();
		}else if(type == GOBJ_SOL354) {
			aGO = new Sol354();
		}else if(type == GOBJ_SOL355) {
			aGO = new Sol355();
		}else if(type == GOBJ_SOL356) {
			aGO = new Sol356();
		}else if(type == GOBJ_SOL357) {
			aGO = new Sol357();
		}else if(type == GOBJ_SOL358) {
			aGO = new Sol358();
		}else if(type == GOBJ_SOL359) {
			aGO = new Sol359();
		}else if(type == GOBJ_SOL360) {
			aGO = new Sol360();
		}else if(type == GOBJ_SOL361) {
			aGO = new Sol361();
		}else if(type == GOBJ_SOL363) {
			aGO = new Sol363();
		}else if(type == GOBJ_SOL370) {
			aGO = new Sol370();
		}else if(type == GOBJ_SOL371) {
			aGO = new Sol371();
		}else if(type == GOBJ_SOL372) {
			aGO = new Sol372();
		}else if(type == GOBJ_SOL374) {
			aGO = new Sol374();
		}else if(type == GOBJ_SOL400) {
			aGO = new Sol400();
		}else if(type == GOBJ_SOL401) {
			aGO = new Sol401();
		}else if(type == GOBJ_SOL402) {
			aGO = new Sol402();
		}else if(type == GOBJ_SOL403) {
			aGO = new Sol403();
		}else if(type == GOBJ_SOL404) {
			aGO = new Sol404();
		}else if(type == GOBJ_SOL405) {
			aGO = new Sol405();
		}else if(type == GOBJ_SOL406) {
			aGO = new Sol406();
		}
		// All of the setup below is guarded by this check, so an unknown code leaves no side
		// effects. In particular, the controller's id counter does not advance.
		if(aGO != null) {
			// Records the requested code on the object, so later code can tell its kind by number
			// instead of by class.
			aGO.type = type;
			// In field placement, y becomes the line and x the map column. The int cast truncates
			// toward zero: y = 3.9 gives org_line 3, and x = -2.5 gives map_x -2. z is ignored,
			// and the object's x, y and z keep whatever its constructor gave them.
			if(x_y_是_field) {
				// Sets status to 8 only while the renderer's scroll_done flag is false; otherwise
				// status keeps its constructor value. With a null renderer this line throws
				// NullPointerException before any later step runs.
				if(!mRenderer.gameEventManager.scroll_done)
					aGO.status = 8;
				aGO.org_line = (int) y;
				aGO.map_x = (int) x;
			}else {
				// Plain placement copies the three coordinates unchanged. org_line and map_x keep
				// their constructor values in this mode.
				aGO.x = x;
				aGO.y = y;
				aGO.z = z;
			}
			// team and dir are copied as given in both placement modes. makeObjForUI passes 0 for
			// both.
			aGO.team = team;
			aGO.dir = dir;
			// With no renderer the object gets neither mRenderer nor a fresh __id, so __id keeps
			// its constructor value. This is the path makeObjForUI takes.
			if(mRenderer != null) {
				aGO.mRenderer = mRenderer;
				// Takes the controller's current counter and then bumps it, so ids follow creation
				// order. For example, with __max_id at 41 the new object gets 41 and the counter
				// becomes 42. The read and the increment are separate statements.
				aGO.__id = aGO.mRenderer.objectController.__max_id;
				aGO.mRenderer.objectController.__max_id++;
			}
			
			// random draw offset: ddx in [-15, 15], ddy in [-5, 5]
			aGO.ddx = (RandomMaker.getRdUI().nextInt(31) - 15);
			// Worked example: nextInt(11) returns 0 to 10, so a draw of 7 gives ddy 2, and the
			// draw of 0 for ddx on the line above gives -15. Every created object, including UI
			// ones, takes two values from the generator in the same order, ddx first.
			aGO.ddy = (RandomMaker.getRdUI().nextInt(11) - 5);
			
			// Runs last, so init sees the type, placement, team, dir, renderer, id and offsets
			// already set. Moving it earlier would leave those fields at their constructor values
			// while it runs.
			aGO.init();
		}
		// Returns the new object, or null for any code with no branch in the chain, so callers
		// must check for null before use.
		return aGO;
	}

}
