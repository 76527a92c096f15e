/*
 * Loads an arcade map from a JSON asset into scenes and places each scene's objects into the
 * renderer. loadFromJSON reads the header fields and adjusts the tile for pvp paths and for the
 * selected game type and difficulty. It then turns every scene's objects, events and background
 * lists into GameSceneData, expanding user-hero slots and some boss entries. putSceneObjs builds
 * the objects of the scene at scene_idx, and setNextScene followed by repeated scrollToNextScene
 * calls moves play to the next scene. Much of the branching reads static selection state from
 * GlobalValues and PVPGameManager.
 */
package com.caldedor.vs4_3.game_map;

import android.content.Context;

import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.PVPGameManager;
import com.caldedor.vs4_3.game_object.BaseObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_eat.GEat;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMapArcade extends GameMap {
	
	public GameMapArcade() {
		line_num = 1;
		round = 0;
	}
	
	/**
	 * Reads only the header fields, without holes or scenes; any exception is printed and
	 * swallowed, so fields assigned before the failure keep their new values.
	 */
	public void loadFromJSONOnlyMeta(Context context, String path) {
		try {
			InputStream is = context.getAssets().open(path);
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			String json = new String(buffer, "UTF-8");
						
			JSONObject jsonObj = new JSONObject(json);
			// The asset path doubles as the map id.
			this.id = path;
			
			this.game_ver 			= jsonObj.getString("game_ver");
			this.ver 				= jsonObj.getString("ver");
			this.editor 			= jsonObj.getString("editor");
			this.user_hero_cnt 		= jsonObj.getInt("user_hero_cnt");
			this.tile 				= jsonObj.getInt("tile");
			this.init_level 		= jsonObj.getInt("init_level");
			this.level_up 			= jsonObj.getInt("level_up");	
			
			if(jsonObj.has("opt"))
				this.opt = jsonObj.getInt("opt");
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	/**
	 * Returns true once every scene is appended and false on any exception, leaving scenes parsed
	 * before the failure in place; holes is cleared first but scenes is only appended to.
	 */
	public boolean loadFromJSON(Context context, GameInitData ind, String path) {
		try {
			InputStream is = context.getAssets().open(path);
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			String json = new String(buffer, "UTF-8");
						
			JSONObject jsonObj = new JSONObject(json);
			this.id = path;
			
			this.game_ver 			= jsonObj.getString("game_ver");
			this.ver 				= jsonObj.getString("ver");
			this.editor 			= jsonObj.getString("editor");
			this.user_hero_cnt 		= jsonObj.getInt("user_hero_cnt");
			this.tile 				= jsonObj.getInt("tile");
			
			
			boolean pvp_map = false;
			// For any path containing "pvp" the file's tile is replaced by a random value from 1
			// to 10, since nextInt(10) gives 0 to 9; only a roll of 6 sets pvp_map, which later
			// swaps in a fixed back_obj2 list.
			if(path.indexOf("pvp") != -1){
				tile = RandomMaker.getRdUI().nextInt(10) + 1;
				if(this.tile == 6) pvp_map = true;
			}
			
			// 게임 타입과 난이도에 따른 타일 교정
			if(GlobalValues.selected_game_type == 1 || GlobalValues.selected_game_type == 3){
				// Example: game type 1 at difficulty 2 turns tile 8 into 2 and tile 1 into 10,
				// while other tiles pass through unchanged.
				if(GlobalValues.selected_difficulty == 1){
					if(this.tile == 1) this.tile = 7;
				}
				else if(GlobalValues.selected_difficulty == 2){
					if(this.tile == 8) this.tile = 2;
					else if(this.tile == 1) this.tile = 10;
				}
				else if(GlobalValues.selected_difficulty == 3){
					if(this.tile == 1) this.tile = 10;
					else if(this.tile == 9) this.tile = 5;
				}
			}
			
			this.init_level 		= jsonObj.getInt("init_level");
			this.level_up 			= jsonObj.getInt("level_up");	
			
			if(jsonObj.has("opt"))
				this.opt = jsonObj.getInt("opt");
			
			// Stage and chapter come from the current selection, not from the file.
			this.stage = GlobalValues.selected_stage;
			this.chapter = GlobalValues.selected_chapter;
			
			JSONArray holes_jsonArray = jsonObj.getJSONArray("holes");
			holes.clear();
			for(int i = 0; i< holes_jsonArray.length();i++)
				this.holes.add(holes_jsonArray.getInt(i));
			
			JSONArray scenes_jsonArray = jsonObj.getJSONArray("scenes");
			for(int i = 0;i < scenes_jsonArray.length();i++){
				JSONObject scene_jsonObj = scenes_jsonArray.getJSONObject(i);
				
				int type = scene_jsonObj.getInt("type");
				JSONArray objs_jsonArray = scene_jsonObj.getJSONArray("objs");
				JSONArray events_jsonArray = scene_jsonObj.getJSONArray("events");
				
				GameSceneData gsd = new GameSceneData();
				gsd.type = type;
				gsd.objs = new ArrayList<GameObjPut>();
				gsd.events = new ArrayList<GameEventData>();
				
				for(int j = 0;j < objs_jsonArray.length();j++){
					GameObjPut obj_put = new GameObjPut(objs_jsonArray.getJSONArray(j));
					
					// 체험 해금 여부 확인
					if(obj_put.type <= -100){
						// Types of -100 or lower are mapped to a key by -(type+100), so -103 gives
						// 3; a boss type of 0 drops the entry, and boss types 5 and 8 also get
						// put_opt2 999.
						int boss_type = MainActivityEventSetterProfile.getTestGameBossType(-(obj_put.type+100));
						if(boss_type == 0 ) continue;
						obj_put.type = boss_type;
						if(boss_type == 5) obj_put.put_opt2 = 999;
						if(boss_type == 8) obj_put.put_opt2 = 999;
					}
					
					int UHIParam;
					// Slot types index ind.user_hero at -type-1, so -1 reads hero 0 and -2 reads
					// hero 1.
					if(obj_put.type < 0){ // 유저 영웅 배치
						// 게임 타입에 맞지 않는 슬롯은 건너뛴다
						if(obj_put.type == -4 && (GlobalValues.selected_game_type != 2 || GlobalValues.pvp_type != 2))
							continue;
						else if(obj_put.type == -2 && GlobalValues.selected_game_type == 2 && GlobalValues.pvp_type == 1)
							continue;
						else if(obj_put.type == -3 && GlobalValues.selected_game_type != 2 && GlobalValues.selected_game_type != 4)
							continue;
						
						// -3 슬롯은 -2 슬롯으로 대체
						if(obj_put.type == -3 && GlobalValues.selected_game_type == 2 && GlobalValues.pvp_type == 1){ obj_put.type = -2;}
						// After these remaps a -3 slot reads hero 1, exactly like -2.
						if(obj_put.type == -3 && GlobalValues.selected_game_type == 4){ obj_put.type = -2;}
						
						
						// UHIParam keeps the slot number because obj_put.type is overwritten with
						// the hero's real type and the team rules below still need the slot.
						UHIParam = obj_put.type;
						obj_put.type = ind.user_hero.get(-obj_put.type-1).type;
						obj_put.level = init_level;
						
						if(GlobalValues.selected_game_type == 1 || GlobalValues.selected_game_type == 4){
							obj_put.eqps = ind.user_hero.get(-UHIParam-1).eqps;
							gsd.objs.add(obj_put);
							// In an AI game a second hero from user_hero index 1 is placed one
							// unit to the right with put_opt1 99999.
							if(GlobalValues.ai_game){
								GameObjPut obj_put_copy = new GameObjPut(objs_jsonArray.getJSONArray(j));
								obj_put_copy.type = ind.user_hero.get(1).type;
								obj_put_copy.level = init_level;
								obj_put_copy.put_opt1 = 99999;
								obj_put_copy.x = obj_put_copy.x+1;
								obj_put_copy.eqps = ind.user_hero.get(1).eqps;								
								gsd.objs.add(obj_put_copy);
							}							
						}
						else if(GlobalValues.selected_game_type == 3){
							// Game type 3 places two heroes from one slot entry: the slot's hero
							// with put_opt1 1 and hero 0's equipment, and hero 1 one unit to the
							// right with put_opt1 2.
							GameObjPut obj_put_copy = new GameObjPut(objs_jsonArray.getJSONArray(j));
							obj_put_copy.type = ind.user_hero.get(1).type;
							obj_put_copy.level = init_level;
							obj_put.put_opt1 = 1;
							obj_put_copy.put_opt1 = 2;
							obj_put_copy.x = obj_put_copy.x+1;
							obj_put.eqps = ind.user_hero.get(0).eqps;
							obj_put_copy.eqps = ind.user_hero.get(1).eqps;
							gsd.objs.add(obj_put);
							gsd.objs.add(obj_put_copy);
						}
						else{
							// For game types other than 1, 3 and 4, only type 2 adds the slot
							// hero; otherwise the slot is dropped.
							if(GlobalValues.selected_game_type == 2){
								gsd.objs.add(obj_put);
							}
						}
						
						// This runs after the add but still takes effect because the list holds
						// the same object; copies made above do not receive put_opt3.
						if(opt == 1) obj_put.put_opt3 = this.opt;
					}else{ 
						int obj_put_type = obj_put.type;
						if(GlobalValues.selected_difficulty > 0 && (obj_put_type != 5)) {
						}
						
						// 해금스테이지 타입으로 수정
						int r_type = GameObjPut.realBossType(obj_put_type, GlobalValues.selected_game_type, GlobalValues.selected_chapter, GlobalValues.selected_difficulty);
						// A result of 2600 expands into types 260, 261 and 262 at x, x-1 and x+1,
						// all flagged put_baba_boss; because obj_put is reassigned, the team rules
						// below touch only the 262 object.
						if(r_type == 2600){
							obj_put.type = 260;
							obj_put.put_baba_boss = true;
							gsd.objs.add(obj_put);	
							
							obj_put = new GameObjPut(objs_jsonArray.getJSONArray(j));
							obj_put.type = 261;
							obj_put.x -= 1.0f;
							obj_put.put_opt1 = 0;
							obj_put.put_opt2 = 0;
							obj_put.put_baba_boss = true;
							gsd.objs.add(obj_put);								
							
							obj_put = new GameObjPut(objs_jsonArray.getJSONArray(j));
							obj_put.type = 262;
							obj_put.x += 1.0f;
							obj_put.put_opt1 = 0;
							obj_put.put_opt2 = 0;
							obj_put.put_baba_boss = true;
							gsd.objs.add(obj_put);									
						}
						else{
							obj_put.type = r_type;
							gsd.objs.add(obj_put);
						}
						
						// Non-hero objects get slot 0, which makes idx -1 in the team rules below.
						UHIParam = 0;
					}
					
					// 팀설정
					if(GlobalValues.selected_game_type == 2){
						
						// One-on-one pvp: the slot matching user_team_idx is team 0 and every
						// other object is team 1; for example user_team_idx 1 puts slot -2 on team
						// 0.
						if(GlobalValues.pvp_type == 1){
							if(-UHIParam - 1 == PVPGameManager.user_team_idx) obj_put.team = 0;
							else obj_put.team = 1;
						}
						else{
							// Otherwise slots -1 and -2 (idx 0 and 1) form a pair; they are team 0
							// when user_team_idx is 0, and every other object, including
							// non-heroes at idx -1, takes the opposite team.
							int idx = -UHIParam - 1;
							if(PVPGameManager.user_team_idx == 0){
								if(idx == 0 || idx == 1) obj_put.team = 0;
								else obj_put.team = 1;
							}
							else{
								if(idx == 0 || idx == 1) obj_put.team = 1;
								else obj_put.team = 0;
							}
						}
					}
					else if(GlobalValues.selected_game_type == 4){
						// In game type 4 only slot -2, which includes a remapped -3, is forced to
						// team 1.
						if(UHIParam == -2) obj_put.team = 1;
					}
					
				}
				
				for(int j = 0;j < events_jsonArray.length();j++){
					GameEventData ned = new GameEventData(events_jsonArray.getJSONArray(j));
					gsd.events.add(ned);
				}	
				
				
				// back1
				gsd.back_obj1 = new ArrayList<Integer>();			
				if(scene_jsonObj.has("back_obj1")){
					JSONArray jsonArray = scene_jsonObj.getJSONArray("back_obj1");
					for(int b1 = 0;b1 < jsonArray.length();b1++){
						gsd.back_obj1.add(jsonArray.getInt(b1));
					}	
				}
				
				// back2
				gsd.back_obj2 = new ArrayList<Integer>();			
				if(scene_jsonObj.has("back_obj2")){
					// When pvp_map is set, the file's back_obj2 entries are ignored in favor of
					// the fixed list, but only if the key is present.
					if(pvp_map){
						int pvp_back_obj[] = {1,6,7,3,8,4,6,3,9,4,6};
						for(int b1 : pvp_back_obj) gsd.back_obj2.add(b1);
					}
					else{
						JSONArray jsonArray = scene_jsonObj.getJSONArray("back_obj2");
						for(int b2 = 0;b2 < jsonArray.length();b2++){
							gsd.back_obj2.add(jsonArray.getInt(b2));
						}	
					}
				}	
				
				// back3
				gsd.back_obj3 = new ArrayList<Integer>();			
				if(scene_jsonObj.has("back_obj3")){
					JSONArray jsonArray = scene_jsonObj.getJSONArray("back_obj3");
					for(int b3 = 0;b3 < jsonArray.length();b3++){
						gsd.back_obj3.add(jsonArray.getInt(b3));
					}	
				}
				
				// effs 
				gsd.effs = new ArrayList<Integer>();			
				if(scene_jsonObj.has("effs")){
					JSONArray jsonArray = scene_jsonObj.getJSONArray("effs");
					for(int b1 = 0;b1 < jsonArray.length();b1++){
						gsd.effs.add(jsonArray.getInt(b1));
					}	
				}	
				
				
				scenes.add(gsd);
			}
			
			
			return true;
		} catch (Exception e) {	e.printStackTrace(); return false; }
	}

	/**
	 * Builds every put of the current scene with make, powering up GObjects into objs and sending
	 * GEats to eats; other results are not stored. With scene_move_get the objects are placed one
	 * view width to the right of the screen, ready for scrollToNextScene, and their radii are
	 * scaled by tile width.
	 */
	public void putSceneObjs(GLRenderer ren, boolean scene_move_get) {
		GameSceneData gsd = scenes.get(scene_idx);
		for(int j = 0;j < gsd.objs.size();j++){
			GameObjPut obj_put = gsd.objs.get(j);
			
			BaseObject obj = obj_put.make(ren);				
			if(obj instanceof GObject){
				GameObjPut.powerUp((GObject) obj, obj_put.put_baba_boss);
				if(obj_put.put_baba_boss) ((GObject) obj).is_baba_boss = true;
				ren.objectController.objs.add(((GObject) obj));
			}else if(obj instanceof GEat){ 
				ren.objectController.eats.add(((GEat) obj));	
			}
			
			if(scene_move_get){
				if(obj instanceof GObject){
					// The vertical position comes from the object's original line, and base_line
					// is reset to that line.
					obj.y = line_y[(((GObject) obj).org_line)];
					((GObject) obj).base_line = ((GObject) obj).org_line;
					// The sx to ex span is split into 19 columns; for example sx 0, ex 1900 and
					// map_x 5 give x = 500 plus the view width.
					obj.x = (ren.sx+((ren.ex-ren.sx)/19.0f)*((GObject) obj).map_x + ren.viewR.width());
					obj.radius = (obj.radius * ren.mTileWidth)*1.2f;
					((GObject) obj).ch_x_radius = (((GObject) obj).ch_x_radius * ren.mTileWidth)*1.2f;
				}else if(obj instanceof GEat){ 
					obj.y = line_y[0];
					obj.x = (ren.sx+((ren.ex-ren.sx)/19.0f)*((GEat) obj).map_x + ren.viewR.width());
					obj.radius = obj.radius * ren.mTileWidth;
					((GEat) obj).ch_x_radius = ((GEat) obj).ch_x_radius * ren.mTileWidth;
					((GEat) obj).ch_y_radius = ((GEat) obj).ch_y_radius * ren.mTileWidth;
				}
			}			
			
		}
	}

	@Override
	public ArrayList<GameEventData> getEvents(){
		// Returns a fresh empty list instead of throwing once scene_idx runs past the last scene.
		if(scene_idx >= scenes.size()) return new ArrayList<GameEventData>();
		return scenes.get(scene_idx).events;
	}

	@Override
	public boolean hasNextScene() {
		if(SecretStageData.secretMode){
			return SecretStageData.hasNextScene();
		}
		else return scene_idx+1 < scenes.size();
	}
	
	/**
	 * Resets team 0 objects to a standing pose and removes every other object, then clears
	 * missiles and effects before the next scene's objects are added.
	 */
	public void setNextScene(GLRenderer ren){
		for(int j = 0;j < ren.objectController.objs.size();j++){
			GObject obj =  ren.objectController.objs.get(j);
			if(obj.team == 0){
				// map_x is reused to hold the distance from sx, which scrollToNextScene divides by
				// 60.
				obj.map_x = obj.x - ren.sx;
				obj.setStatus(0, 0);
				obj.ani = 0;
				obj.ani_ju = 0;
				obj.ani_dash = 0;
				obj.status_sub = 0;
				obj.dir = 1;
				ren.talkView.removeTalk(obj);
				if(obj.z < 0) obj.z = 0;
				obj.drop = false;
			}else{ 
				ren.talkView.removeTalk(obj);
				ren.objectController.removeObj(obj);
				// Stepping back by one pairs with removeObj taking the object out of objs, so the
				// object that shifts into slot j is still visited.
				j--;
			}
		}
		
		ren.objectController.removeAllMissile();
		ren.objectController.removeAllEff();
		
		if(SecretStageData.secretMode){
			SecretStageData.putEnemy(ren);
		}
		else{
			scene_idx++;
			putSceneObjs(ren, true);
		}
		
	}

	/**
	 * Each call moves objects a sixtieth of the way, so about 60 calls finish the scroll: team 0
	 * objects close their stored map_x gap to sx, while enemies and eats move by the view width,
	 * truncated to an int each step.
	 */
	public void scrollToNextScene(GLRenderer ren){
		for(int j = 0;j < ren.objectController.objs.size();j++){
			GObject obj =  ren.objectController.objs.get(j);
			if(obj.team == 0)
				obj.x -= (obj.map_x) / 60.0f;
			else{
				obj.x -= (ren.viewR.width()) / 60.0f;
				obj.x = (int)obj.x;
			}
		}
		for(int j =0 ;j < ren.objectController.eats.size();j++){
			GEat eat = ren.objectController.eats.get(j);
			eat.x -= (ren.viewR.width()) / 60.0f;
			eat.x = (int)eat.x;
		}
		// moved_x accumulates the total scroll distance across calls.
		ren.moved_x += (ren.viewR.width()) / 60.0f;
	}

}
