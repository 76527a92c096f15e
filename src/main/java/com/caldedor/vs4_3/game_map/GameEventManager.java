/*
 * Runs the scene flow of a match once per frame. checkEvent reads the object list to decide win,
 * lose, draw or secret scene, fires the GameEventData entries whose trigger is reached, and
 * reports when the scene is clear. putObj turns a GameObjPut into a placed fighter, item or
 * missile. A clear scene starts the next_scene_ani countdown, which checkSceneScroll uses up call
 * by call to switch and scroll to the next scene and to reset scene_start_progress, the value time
 * triggers measure from. setAllEat hands leftover items to the user's heroes when a scene ends.
 */
package com.caldedor.vs4_3.game_map;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game_object.BaseObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_eat.EatBuff;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_eat.GEat;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;

import java.util.ArrayList;
import java.util.List;

public class GameEventManager {

	
	public static final int EVENT_RESULT_NO = 0;
	public static final int EVENT_RESULT_LOSE = 2;
	public static final int EVENT_RESULT_WIN = 3;
	public static final int EVENT_RESULT_DRAW = 4;
	
	public static final int EVENT_RESULT_NEXT_SCENE = 10;
	public static final int EVENT_RESULT_SECRET_SCENE = 11;
	
	GLRenderer mRenderer;
	
	/**
	 * Calls left in the scene-change countdown; 0 means no change is running.
	 */
	public int next_scene_ani = 0;
	/**
	 * Renderer progress at the start of the current scene; time triggers compare against progress
	 * minus this value.
	 */
	public int scene_start_progress = 0;
	public boolean scrolling = false;
	public boolean scroll_done = false;
	
	public GameEventManager(GLRenderer par){
		mRenderer = par;
	}
	
	
	
	/**
	 * Returns one of the EVENT_RESULT codes. Each call classifies objects first, then decides the
	 * outcome, then fires due events, and last checks whether the scene is clear.
	 */
	public int checkEvent(ArrayList<GameEventData> events){
		
		boolean user_game_alive = false;
		boolean opponent_game_alive = false;
		boolean enemy_left = true;
		// Set to false by any object with team above 0, whatever its status, and by any put that
		// runs during this call.
		boolean scene_clear = true;
		float user_most_front_x = 0;
		
		for(int i = 0; i<mRenderer.objectController.objs.size(); i++){
			GObject cur_obj = mRenderer.objectController.objs.get(i);
			
			if(cur_obj.team > 0){ //opponent
				scene_clear = false;
				// Status 6 counts as not alive for every flag in this loop.
				if(cur_obj.status != 6){
					enemy_left = false;
				}
			}
			if(cur_obj.team == 0){
				if(cur_obj.is_hero){
					if(cur_obj.status != 6){
						user_game_alive = true;
						
						// Keeps the largest x among living user heroes; it stays 0 when none are
						// alive.
						if(user_most_front_x < cur_obj.x){
							user_most_front_x = cur_obj.x;
						}
					}
				}
			}else{
				if(cur_obj.is_hero){
					if(cur_obj.status != 6){
						opponent_game_alive = true;
					}
				}
			}
		}
		
		
		
		// Order matters. In PVP, both sides gone is a draw, checked before a win. In other modes
		// only the user's side decides here, and a loss can become the secret scene instead.
		if(!user_game_alive && !opponent_game_alive && GlobalValues.selected_game_type == GameMap.GAME_TYPE_PVP){
			return EVENT_RESULT_DRAW;
		}else if(!opponent_game_alive && GlobalValues.selected_game_type == GameMap.GAME_TYPE_PVP){
			return EVENT_RESULT_WIN;
		}else if(!user_game_alive){
			
			if(SecretStageData.check(mRenderer.map.scene_idx)){
				return EVENT_RESULT_SECRET_SCENE;
			}else{
				return EVENT_RESULT_LOSE;
			}
		}
		
		
		if(!SecretStageData.secretMode){
		
			// Scene time in progress units. A time trigger fires only on the call where it equals
			// the event's time exactly; for example, time 300 fires when progress is
			// scene_start_progress + 300.
			int user_hit_x_time = (int)(mRenderer.progress - scene_start_progress);
			
			boolean need_now = false;
			boolean need_x_now = false;
			
			// fire the events whose trigger is reached
			for(int i=0; i<events.size(); i++){
				
				GameEventData cur_event = events.get(i);
				
				if(cur_event.done){
					continue;
				}
	
				boolean go_event = false;
				if(cur_event.event_trigger_type == GameEventData.EVENT_TRIGGER_TIME){
	
					if(cur_event.time == user_hit_x_time){
						go_event = true;
					}
				}else if(cur_event.event_trigger_type == GameEventData.EVENT_TRIGGER_X){
	
					// The threshold is a percent of the map width, not offset by sx. With sx 0, ex
					// 1900 and target_x 50, the event fires once the front hero reaches x 950.
					if(user_most_front_x >= (mRenderer.ex-mRenderer.sx)*cur_event.target_x/100f){
						go_event = true;
					}
				}
	
	
				if(go_event){
					
					// With freepass_to_boss, the event is only marked done while a later scene
					// exists, so nothing is put before the last scene.
					if(GlobalValues.freepass_to_boss && mRenderer.map.scene_idx+1 < mRenderer.map.scenes.size()){
						cur_event.done = true;
					}else{
						cur_event.doEvent(mRenderer);
						
						if(cur_event.event_action_type == GameEventData.EVENT_ACTION_OBJ_PUT){
							scene_clear = false;
						}
					}
				}
				
				
				
				// When no opponent is alive, pending put events are flagged for the second pass.
				// Time-triggered ones get time 9999, the mark that pass looks for.
				if(enemy_left && cur_event.event_action_type == GameEventData.EVENT_ACTION_OBJ_PUT){
					if(cur_event.event_trigger_type == GameEventData.EVENT_TRIGGER_X){
	
						need_now = true;
						need_x_now = true;
	
					}else{
						
						if(cur_event.event_trigger_type == GameEventData.EVENT_TRIGGER_TIME && cur_event.time < 9999){
							cur_event.time = 9999;
						}
						
						need_now = true;
					}
				}
			}
			
			// no living opponent left: put the pending objects at once
			if(enemy_left && need_now){
				// Position-triggered puts take priority. If any is pending, only those are placed
				// on this call, and the 9999 time puts wait for a later call.
				for(GameEventData cur_event : events){
					if(!cur_event.done){
						
						boolean one_more = false;
						
						if(GlobalValues.freepass_to_boss && mRenderer.map.scene_idx+1 < mRenderer.map.scenes.size()){
							cur_event.done = true;
						}else{
								
							if(need_x_now){
								if(cur_event.event_trigger_type == GameEventData.EVENT_TRIGGER_X){
									
									if(cur_event.event_action_type == GameEventData.EVENT_ACTION_OBJ_PUT){
										
										putObj(mRenderer, cur_event.put);
										
										cur_event.done = true;
										one_more = true;
									}
								}
							}else if(cur_event.event_trigger_type == GameEventData.EVENT_TRIGGER_TIME){
								
								if(cur_event.event_action_type == GameEventData.EVENT_ACTION_OBJ_PUT){
									if(cur_event.time == 9999){
										
										putObj(mRenderer, cur_event.put);
										
										cur_event.done = true;
										one_more = true;
									}
								}
							}
							// Anything placed here keeps the scene from counting as clear.
							if(one_more){
								scene_clear = false;
							}
						}
					}
				}
			}
			
		}else{ 
			if(SecretStageData.checkEvent(mRenderer.progress, mRenderer, user_most_front_x, enemy_left)){
				scene_clear = false;
			}
			
		}
		
		// Countdown length: 60 starts scrolling on the first checkSceneScroll call, while 120
		// idles for 60 calls first.
		if(scene_clear){
	
			if(mRenderer.map.hasNextScene()){
				if(GlobalValues.freepass_to_boss){
					next_scene_ani = 60;
				}else{
					next_scene_ani = 120;
				}
				
				
				// Leftover items are handed out to heroes before the scene is left.
				setAllEat(mRenderer);
				
				return EVENT_RESULT_NEXT_SCENE;
			}else{
				setAllEat(mRenderer);
				return EVENT_RESULT_WIN;
			}
		}
		
		if(events != null){
			int event_num = events.size();
	
		}
	
		return EVENT_RESULT_NO;
	}
	

	/**
	 * Places the object built by cur_put according to its runtime type. GObject and GEat x
	 * positions split the map into 19 steps; for example, sx 0, ex 1900 and map_x 10 give x 1000.
	 */
	public void putObj(GLRenderer mRenderer, GameObjPut cur_put) {
		
		
		BaseObject putting_obj = cur_put.make(mRenderer);
		
		if(putting_obj instanceof GObject){
			
			GObject putting = (GObject)putting_obj;
			
			putting.y = putting.mRenderer.map.line_y[putting.org_line];
			putting.base_line = putting.org_line;
			
			putting.x = putting.mRenderer.sx+(putting.mRenderer.ex-putting.mRenderer.sx)/19f*putting.map_x;
			
			
			GameObjPut.powerUp(
					putting, cur_put.put_baba_boss
					);
			
			if(cur_put.put_baba_boss){
				putting.is_baba_boss = true;
			}
			
			
			mRenderer.objectController.addGObjectInGame(putting);
		}else if(putting_obj instanceof GEat){
			
			
			
			mRenderer.objectController.eats.add((GEat)putting_obj);
			
			putting_obj.y = mRenderer.map.line_y[0];
			
			// Items start one view width further right than a fighter with the same map_x.
			putting_obj.x = mRenderer.sx+(mRenderer.ex-mRenderer.sx)/19f*((GEat)putting_obj).map_x +mRenderer.viewR.width();
			
			
			
			// Radii arrive in tile units and are scaled here to 1.2 tiles per unit.
			putting_obj.radius = putting_obj.radius*mRenderer.mTileWidth*1.2f;
			((GEat)putting_obj).ch_x_radius = ((GEat)putting_obj).ch_x_radius*mRenderer.mTileWidth*1.2f;
			((GEat)putting_obj).ch_y_radius = ((GEat)putting_obj).ch_y_radius*mRenderer.mTileWidth*1.2f;
			
		}else if(putting_obj instanceof GMissile){
	
			
			GObject user_hero = mRenderer.objectController.getUserHero(0, true);
			
			if(user_hero != null){
				
				// No missile is put when getUserHero(0, true) returns null or a hero with status 7
				// or 8.
				if(user_hero.status == 7 || user_hero.status == 8){
					return;
				}
				
				putting_obj.x = user_hero.x;
				putting_obj.y = mRenderer.map.line_y[0];
				
				mRenderer.objectController.missiles.add((GMissile)putting_obj);
				
				putting_obj.radius = putting_obj.radius*mRenderer.mTileWidth*1.2f;
				((GMissile)putting_obj).ch_x_radius = ((GMissile)putting_obj).ch_x_radius*mRenderer.mTileWidth*1.2f;
				((GMissile)putting_obj).ch_y_radius = ((GMissile)putting_obj).ch_y_radius*mRenderer.mTileWidth*1.2f;
				
				
				((GMissile)putting_obj).mRenderer = user_hero.mRenderer;
				((GMissile)putting_obj).team = 1;
			}
		}
	}
	
	/**
	 * Call once per frame; returns true only on the call that finishes the change. The next scene
	 * is set up when the counter reaches 59, and every call from 59 down to 0 scrolls. At 0,
	 * objects from getAllUserObjs(false) get status 8.
	 */
	public boolean checkSceneScroll(){
		
		if(next_scene_ani != 0){
			scrolling = true;
			scroll_done = false;
		}else{
			return false;
		}
		
		next_scene_ani--;
		
		if(next_scene_ani == 59){
			((GameMapArcade)mRenderer.map).setNextScene(mRenderer);
		}
		
		if(next_scene_ani <= 59 && next_scene_ani >= 0){
			((GameMapArcade)mRenderer.map).scrollToNextScene(mRenderer);
		}
		
		if(next_scene_ani == 0){
			
			// Restarting scene time here makes the new scene's time triggers count from 0.
			scene_start_progress = mRenderer.progress;
			
			List<GObject> all_user_living_objs = mRenderer.objectController.getAllUserObjs(false);
			for(GObject cur_obj : all_user_living_objs){
				cur_obj.status = 8;
			}
			
			
			scrolling = false;
			scroll_done = true;
			
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Gives each item in eats to the user heroes in turn, cycling idx over the hero list. That
	 * list must hold at least one hero while any item remains. Equipment (type 3) goes to eqps or
	 * eqps2; if that list already holds 6 or more entries, tryAutoGet is tried and the item is
	 * removed. Buff items are removed without being given out.
	 */
	public static void setAllEat(GLRenderer mRenderer){
		
		List<GObject> user_heros = mRenderer.objectController.getAllUserHero(false);
		int idx = 0;
		
		for(int i=0; i<mRenderer.objectController.eats.size(); i++){
			
			GEat cur = mRenderer.objectController.eats.get(i);
			
			GObject target = user_heros.get(idx);
			
			boolean second_equip = false;
			if(cur.type == 3){
				
				// the second inventory depends on the game type
				if(GlobalValues.ai_game){
					if(idx != 0){
						second_equip = true;
					}
				}else if(GlobalValues.selected_game_type == GameMap.GAME_TYPE_PVE){
					
					// In PVE, a hero whose __id is not the user's team slot plus one uses the
					// second inventory.
					if(target.__id != PVEGameManager.user_idx_in_team+1){
						second_equip = true;
					}
				}
				
				ArrayList<Eqp> eqps = mRenderer.objectController.eqps;
				
				if(second_equip){
					
					eqps = mRenderer.objectController.eqps2;
				}
				
				if(eqps.size() >= 6){
	
					if(GEat.tryAutoGet(eqps, (Eqp)cur)){
						mRenderer.uiManager.need_inven_update = true;
					}
					mRenderer.objectController.eats.remove(cur);
					// Steps back after the removal so the item that shifted into this index is not
					// skipped.
					i--;
					continue;
				}
			}
			
			
			
			if(cur instanceof EatBuff){
				mRenderer.objectController.eats.remove(cur);
				i--;
			}else{
				cur.setEaten(target);
				idx++;
				if(idx >= user_heros.size()){
					idx = 0;
				}
			}
		}
	}
}
