/*
 * Base map model holding level settings, the scene list, lane heights and hole positions.
 * setPosition turns each object's lane and map_x into screen coordinates using the renderer's tile
 * size. setBackPos must run before the hole checks; those walk the repeating background tiles in
 * view to test whether a hole lies under a position. The title methods build display strings from
 * the selected game type. In this class, getEvents returns null and hasNextScene returns false.
 */
package com.caldedor.vs4_3.game_map;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_eat.GEat;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;

import java.util.ArrayList;

public class GameMap {
	
	public int tile = 1;
	public int init_level = 1;
	public float level_up = 100;
	public int user_hero_cnt = 1;
	
	public int line_num = 1;
	
	/**
	 * Screen y for up to four lanes, filled by setPosition.
	 */
	public float [] line_y = {0, 0, 0, 0};
	
	/**
	 * Indexes of the background tiles that contain a hole.
	 */
	public ArrayList<Integer> holes = new ArrayList<Integer>();
	
	public int chapter;
	public int stage;
	public int round;
	
	public static final int GAME_TYPE_ANY = 0;
	public static final int GAME_TYPE_ARCADE = 1;
	public static final int GAME_TYPE_PVE = 3;
	
	public static final int GAME_TYPE_PVP = 2;
	public static final int GAME_TYPE_TUTO = 4;
	
	public int opt = 0;	
	
	public String id;
	public String editor;
	public String ver;	
	public String game_ver;
	
	
	public boolean is_replay = false;
	
	public int scene_idx = 0;
	public ArrayList<GameSceneData> scenes = new ArrayList<GameSceneData>();
	
	/**
	 * Has no bounds check, unlike getSceneData, which returns null for an index past the end.
	 */
	public GameSceneData getCurSceneData(){
		
		return scenes.get(scene_idx);
	}
	
	public GameSceneData getSceneData(int i){
		
		if(scenes != null && scenes.size()>i){
			return scenes.get(i);
		}
		return null;
	}
	
	public ArrayList<GameEventData> getEvents(){
		return null;
	}
	
	public boolean hasNextScene(){
		return false;
	}
	
	public GameMap(){
		
	}
	/**
	 * line_num only grows here, to the highest org_line plus one among objects. Lanes sit 2.6
	 * tiles apart, centred on 510 minus one tile; for example, tile 100 with 2 lanes gives y 540
	 * and 280.
	 */
	public void setPosition(GLRenderer mRenderer) {
		
		// line count from the highest object line
		for(GObject cur_data : mRenderer.objectController.objs){
			if(cur_data.org_line+1 > line_num){
				line_num = cur_data.org_line+1;
			}
		}
		
		if(line_num == 1){
			line_y[0] = 510-mRenderer.mTileWidth;
		}else if(line_num == 2){
			line_y[0] = 510-mRenderer.mTileWidth+mRenderer.mTileWidth*1.3f;
			line_y[1] = 510-mRenderer.mTileWidth-mRenderer.mTileWidth*1.3f;
		}else if(line_num == 3){
			line_y[0] = 510-mRenderer.mTileWidth+mRenderer.mTileWidth*2f*1.3f;
			line_y[1] = 510-mRenderer.mTileWidth;
			line_y[2] = 510-mRenderer.mTileWidth-mRenderer.mTileWidth*2f*1.3f;
		}else if(line_num == 4){
			line_y[0] = 510-mRenderer.mTileWidth+mRenderer.mTileWidth*3f*1.3f;
			line_y[1] = 510-mRenderer.mTileWidth+mRenderer.mTileWidth*1.3f;
			line_y[2] = 510-mRenderer.mTileWidth-mRenderer.mTileWidth*1.3f;
			line_y[3] = 510-mRenderer.mTileWidth-mRenderer.mTileWidth*3f*1.3f;
		}
		
		for(GObject cur_obj : mRenderer.objectController.objs){
			cur_obj.y= line_y[cur_obj.org_line];
			cur_obj.base_line = cur_obj.org_line;
			
			cur_obj.x = mRenderer.sx+(mRenderer.ex-mRenderer.sx)/19f*cur_obj.map_x;
			// Radii come in tile units. Fighters get 1.2 tiles per unit, and items (below) get 1
			// tile per unit.
			cur_obj.radius = cur_obj.radius*mRenderer.mTileWidth*1.2f;
			cur_obj.ch_x_radius = cur_obj.ch_x_radius*mRenderer.mTileWidth*1.2f;
			cur_obj.bitmap_idx = BitmapLoader.gobj_type_and_bitmap_idx.get(cur_obj.type);
		}
		
		for(GEat cur_eat : mRenderer.objectController.eats){
			cur_eat.y= line_y[0];
			cur_eat.x = mRenderer.sx+(mRenderer.ex-mRenderer.sx)/19f*cur_eat.map_x;
			
			cur_eat.radius = cur_eat.radius*mRenderer.mTileWidth;
			cur_eat.ch_x_radius = cur_eat.ch_x_radius*mRenderer.mTileWidth;
			
			cur_eat.bitmap_idx = EffectFactory.ETC2_BITMAP;
		}
	}

	public boolean checkIsHole(int i) {
		for(int w=0; w<holes.size(); w++){
			if(holes.get(w) == i){
				return true;
			}
		}
		return false;
	}
	
	float back_pos_width;
	int back_pos_plus;
	float back_pos_sx;
	
	/**
	 * False until setBackPos runs; both hole checks return false until then.
	 */
	boolean ready;
	
	public void setBackPos(float back_width, int back_pos_plus, float back_pos_sx){
		back_pos_width = back_width;
		this.back_pos_plus = back_pos_plus;
		this.back_pos_sx = back_pos_sx;
		ready = true;
	}

	/**
	 * Finds the background tile at the view's left edge from moved_x plus back_pos_plus. It then
	 * walks tile by tile until a tile starts at or past viewR.right. Inside a hole tile, the hole
	 * spans 7/20 to 13/20 of the width; for example, width 200 gives 70 to 130 from the tile
	 * start. With all_in, the whole span x ± half_width must lie inside the hole; otherwise any
	 * overlap counts.
	 */
	public boolean checkIsInHole(float x, float half_width, int parallax, Drawer drawer, boolean all_in) {
		
		if(!ready || holes.size() == 0){
			return false;
		}
		
		
		float moved_x = x;
		
		if(parallax != 0){
			// A nonzero parallax shifts x left by moved_x divided by parallax.
			moved_x = x-drawer.mRenderer.moved_x/parallax;
		}
		
		float left_moved_x = moved_x-half_width;
			
		float right_moved_x = moved_x+half_width;
		
		
		float cur_x_pos = (drawer.mRenderer.moved_x+back_pos_plus)% back_pos_width;
		cur_x_pos = drawer.mRenderer.viewR.left - cur_x_pos;
		
		int cur_pos_i;
		cur_pos_i = (int)((drawer.mRenderer.moved_x+back_pos_plus) / back_pos_width);
				
		for(int i=0; ; i++){
			
			float cur_pos_sx = cur_x_pos+back_pos_width*7/20;
			float cur_pos_ex = cur_x_pos+back_pos_width-back_pos_width*7/20;
			
			
			if(checkIsHole(cur_pos_i+i)){
				
				
				if(all_in){
					if(left_moved_x >= cur_pos_sx && right_moved_x <= cur_pos_ex){
						return true;
					}
				}else{
				
					if(left_moved_x < cur_pos_ex && right_moved_x > cur_pos_sx){
						return true;
					}
				}
			}
			cur_x_pos += back_pos_width;
			
			if(cur_x_pos >= drawer.mRenderer.viewR.right){
				break;
			}
		}
		
		return false;

	}

	/**
	 * Uses the same tile walk as checkIsInHole. dir is -1 when moved_x plus viewR.left is past r_x
	 * plus viewR.left, and 1 otherwise. The tested span runs from one to three radii from that
	 * point in direction dir. The result is true when the span lies strictly inside a hole.
	 */
	public boolean cannotGo(float r_x, float r_radius, float moved_x, Drawer drawer) {
		if(!ready || holes.size() == 0){
			return false;
		}

		float r_x_moved = drawer.mRenderer.viewR.left+r_x;
		
		int dir = (moved_x+drawer.mRenderer.viewR.left) > r_x_moved ? -1 : 1;
				
		
		float criterion_x_pos = r_x_moved+dir*r_radius;
			
	
		
		
		float cur_x_pos = (drawer.mRenderer.moved_x+back_pos_plus)% back_pos_width;
		cur_x_pos = drawer.mRenderer.viewR.left - cur_x_pos;
		
		int cur_pos_i;
		cur_pos_i = (int)((drawer.mRenderer.moved_x+back_pos_plus) / back_pos_width);
				
		for(int i=0; ; i++){
			
			float cur_pos_sx = cur_x_pos+back_pos_width*7/20;
			float cur_pos_ex = cur_x_pos+back_pos_width-back_pos_width*7/20;
			
			
			if(checkIsHole(cur_pos_i+i)){
				
				
				if(dir == 1){
					
					if(
							criterion_x_pos > cur_pos_sx  
							&& criterion_x_pos+dir*2*r_radius < cur_pos_ex
						){
					
						return true;
					}
				}else{ 
				
					if(
							criterion_x_pos < cur_pos_ex  
							&& criterion_x_pos+dir*2*r_radius > cur_pos_sx){
					
						return true;
					}
				}
			}
			cur_x_pos += back_pos_width;
			
			if(cur_x_pos >= drawer.mRenderer.viewR.right){
				break;
			}
		}
		
		return false;
	}

	/**
	 * chapter and stage are zero-based and are shown plus one; stage -1 shows the trial title.
	 */
	public String getMapTitle() {
		
		if(GlobalValues.selected_game_type == GameMap.GAME_TYPE_ARCADE || GlobalValues.selected_game_type == GameMap.GAME_TYPE_PVE){
			if(stage == -1){
				return "TRY GAME";
			}
			return "STAGE " + (chapter+1) + " - " + (stage+1);
		}
		
		
		if(GlobalValues.selected_game_type == GameMap.GAME_TYPE_TUTO){
			
			return "TUTORIAL";
		}
		
		return "BATTLE";
	}
	/**
	 * Secret mode hides the wave count. Arcade and PVE show the current scene out of the total.
	 */
	public String getMapTitle2() {
		
		if(SecretStageData.secretMode){
			
			return "WAVE ???";
		}
		if(GlobalValues.selected_game_type == GameMap.GAME_TYPE_ARCADE || GlobalValues.selected_game_type == GameMap.GAME_TYPE_PVE){
			
			return "WAVE " + (scene_idx+1) + " / " + scenes.size();
		}
		if(GlobalValues.selected_game_type == GameMap.GAME_TYPE_PVP){
			return "BATTLE";
		}
		
		
		if(GlobalValues.selected_game_type == GameMap.GAME_TYPE_TUTO){
			
			return "TUTORIAL";
		}
		

		return "";
	}
}
