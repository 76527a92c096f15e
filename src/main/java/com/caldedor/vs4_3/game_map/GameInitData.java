/*
 * Holds the user heroes for starting a game; the list starts empty.
 */
package com.caldedor.vs4_3.game_map;

import com.caldedor.vs4_3.game_object.GObject;

import java.util.ArrayList;

public class GameInitData {

	
	public ArrayList<GObject> user_hero = new ArrayList<GObject>();
	
	
	public GameInitData(){
		
	}
}
