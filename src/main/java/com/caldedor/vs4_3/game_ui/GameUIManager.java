/*
 * Builds and manages the on-screen game buttons: buildUI picks the hero the user controls and lays
 * out skill and control buttons from the saved size and position settings. draw renders them, and
 * doTouch, checkTouch and checkTouchForBt hit-test touches against each button's rect in renderer
 * coordinates. tryToMove and tryToAutoMove drag a whole button group and write its new anchor back
 * to LocalDataManager, so the next buildUI places the group there. The list of buttons is shared
 * by every method, and its order decides which button wins an overlapping touch.
 */
package com.caldedor.vs4_3.game_ui;

import com.caldedor.vs4_3.activity.MainActivityEventSetterRecall;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.PVPGameManager;
import com.caldedor.vs4_3.game_object.GObject;

import java.util.ArrayList;

public class GameUIManager {
	
	public static int control_type = 2;
	public static final int LEFT_SKILL = 1;
	public static final int RIGHT_SKILL = 2;
	
	GLRenderer mRenderer;
	/**
	 * Rebuilt by buildUI; the first button whose rect contains a touch is the one acted on.
	 */
	ArrayList<GameUIBt> bts = new ArrayList<GameUIBt>();
	public GObject user_ctl_hero;
	
	public GameUIManager(GLRenderer renderer){
		mRenderer = renderer;
	}
	
	public void buildUI(){
		if(GlobalValues.is_replay) return;
		bts.clear();
		// The unit width is cast to int before multiplying, so a unit width of 7.8 with setting 0
		// gives 7*12=84, not 93.6.
		float button_size = (int)mRenderer.mUnitSWidth*10;
		if(GlobalValues.user_set_bt_size==0){
			button_size = (int)mRenderer.mUnitSWidth*12;
		}else if(GlobalValues.user_set_bt_size==1){
			button_size = (int)mRenderer.mUnitSWidth*15;
		}else if(GlobalValues.user_set_bt_size==2){
			button_size = (int)mRenderer.mUnitSWidth*18;
		}
		user_ctl_hero = null;
		// Game type 3 takes the object at the user's team index plus one; two-player PVP takes
		// user 1 or 3 as the second hero of the pair, others the first; otherwise the user's hero
		// is asked for directly.
		if(GlobalValues.selected_game_type==3){
			user_ctl_hero = (GObject)mRenderer.objectController.getObject(PVEGameManager.user_idx_in_team+1);
		}else if(GlobalValues.selected_game_type == 2 && GlobalValues.pvp_type==2){
			int idx = (PVPGameManager.user_idx==1 || PVPGameManager.user_idx==3)?1:0;
			user_ctl_hero = (GObject)mRenderer.objectController.getAllUserHero(-1).get(idx);
		}else{
			user_ctl_hero = mRenderer.objectController.getUserHero(-1, false);
		}
		// Without a hero no buttons are built, and the list stays empty after the clear above.
		if(user_ctl_hero==null) return;
		GlobalValues.loadUserBtSet(mRenderer.mContext);

		float start_x = 0;
		float start_y = 0;
		float term = 0;
		//right
		start_x = mRenderer.backR.right - (GlobalValues.user_set_sk_bt_pos_x+button_size/2);
		start_y = GlobalValues.user_set_sk_bt_pos_y+button_size/2;
		term = button_size;
		// Skills 20, 2, 1, 0 and 4 stack one button size apart along y; 5 and 6 then step left
		// along the last row.
		GameUIBt bt = new GameUIBt(start_x, start_y, button_size, user_ctl_hero);
		bt.setSkill(20);
		bts.add(bt);
		bt = new GameUIBt(start_x, start_y+term, button_size, user_ctl_hero);
		bt.setSkill(2);
		bts.add(bt);
		bt = new GameUIBt(start_x, start_y+(term*2), button_size, user_ctl_hero);
		bt.setSkill(1);
		bts.add(bt);
		bt = new GameUIBt(start_x, start_y+(term*3), button_size, user_ctl_hero);
		bt.setSkill(0);
		bts.add(bt);
		bt = new GameUIBt(start_x, start_y+(term*4), button_size, user_ctl_hero);
		bt.setSkill(4);
		bts.add(bt);
		bt = new GameUIBt(start_x-term, start_y+(term*4), button_size, user_ctl_hero);
		bt.setSkill(5);
		bts.add(bt);
		bt = new GameUIBt(start_x-(term*2), start_y+(term*4), button_size, user_ctl_hero);
		bt.setSkill(6);
		bts.add(bt);
		int big_btn_size = (int)button_size*2;
		// With big_btn_size equal to two button sizes this nets to one button size left of the
		// column; with size 84 and column x 1000, skill 13 sits at 916, then 8 at 790 and 9 at
		// 706.
		start_x = start_x-(term*2)+big_btn_size-button_size;
		bt = new GameUIBt(start_x, start_y, button_size, user_ctl_hero);
		bt.setSkill(13);
		bts.add(bt);
		start_x = start_x-(1.5f*button_size);
		bt = new GameUIBt(start_x, start_y, button_size, user_ctl_hero);
		bt.setSkill(8);
		bts.add(bt);
		bt = new GameUIBt(start_x-button_size, start_y, button_size, user_ctl_hero);
		bt.setSkill(9);
		bts.add(bt);
		
		//ctl btn
		start_x = GlobalValues.user_set_ctl_bt_pos_x+button_size/2;
		start_y = GlobalValues.user_set_ctl_bt_pos_y+button_size/2;
		term = button_size/4f;
		start_x = start_x+term;
		bt = new GameUIBt(start_x, start_y,  button_size, user_ctl_hero);
		bt.setSkill(11);
		bts.add(bt);
		// Skill 10 sits one and a half sizes right of 11; with size 84 and saved x 0, 11 is at 63
		// and 10 at 189.
		start_x = start_x + (button_size/2f);
		start_x = start_x + (int)(button_size);
		bt = new GameUIBt(start_x, start_y, button_size, user_ctl_hero);
		bt.setSkill(10);
		bts.add(bt);
		//second row
		start_y = start_y+(int)(button_size); 
		// Steps back about two button sizes so the row of 15, 12 and 14 spans under 11 and 10;
		// continuing the example, they land at 25.2, 126 and 226.8.
		start_x = start_x + term - (button_size*2) - (button_size*0.2f);
     	bt = new GameUIBt(start_x, start_y, button_size, user_ctl_hero);
		bt.setSkill(15);
		bts.add(bt);
		start_x = start_x + (button_size) + (button_size*0.2f);
		bt = new GameUIBt(start_x, start_y, button_size, user_ctl_hero);
		bt.setSkill(12);
		bts.add(bt);
		start_x = start_x + (button_size) + (button_size*0.2f);
		bt = new GameUIBt(start_x, start_y, button_size, user_ctl_hero);
		bt.setSkill(14);
		bts.add(bt);
		//recall boss
		if((GlobalValues.selected_game_type==1 || GlobalValues.selected_game_type==3)
				&& MainActivityEventSetterRecall.selected_recall_boss!=-1){
			// Skill 16 is placed 2.4 sizes left of skill 14 and 1.2 sizes further along y, and is
			// added only when online.
			start_x = start_x - (button_size*2.4f);
			start_y = start_y + (button_size*1.2f);
			if(GlobalValues.is_online){
				bt = new GameUIBt(start_x, start_y,  button_size, user_ctl_hero);
				bt.setSkill(16);
				bts.add(bt);
			}
		}
	}
	
	public void draw(Drawer sp, float[] mtrixMVP){		
		// Nothing is drawn while the game scrolls; an exception from any button stops the rest of
		// that frame's buttons.
		if(mRenderer.gameEventManager.scrolling) return;
		
		try{
			for(int i=0;i<bts.size();i++){
				bts.get(i).draw(sp, mtrixMVP);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Rebinds every bound button whose recorded object id matches and resets its skill; unbound
	 * buttons are left alone.
	 */
	public void setNewTarget(int obj_id, GObject obj){
		for(GameUIBt bt : bts){
			if(bt.target==null || bt.target_obj_id!=obj_id) continue;
			bt.target = obj;
			bt.resetSkill();
		}
	}
	
	/**
	 * Returns the id of the first bound button's target, or -1 when no button has one.
	 */
	public int getTarget(){
		for(GameUIBt bt : bts){
			if(bt.target==null) continue;
			return bt.target.__id;
		}
		return -1;
	}
	
	/**
	 * Returns 1 when a hit button's click succeeds, -1 when it fails, and 0 when nothing handled
	 * the touch; raw view coordinates are first scaled to screen coordinates.
	 */
	public int doTouch(float rawx, float rawy, float view_width, float view_height){
		float x = (rawx/view_width)*mRenderer.mScreenWidth;
		float y = (rawy/view_height)*mRenderer.mScreenHeight;
		
		// In status 1 touches are ignored unless the skill-button tutorial is active, except in
		// game type 4.
		if(mRenderer.getStatus()==1 && GlobalValues.selected_game_type!=4){
			if(!GlobalValues.needSkillBtTuto) return 0;
		}
		
		for(GameUIBt bt : bts){
			if(bt.skill==11 || bt.skill==15){
				float ww = Math.abs(bt.rect.width());
				if(bt.rect.left<=x && bt.rect.right>=x &&
						bt.rect.top>=y && bt.rect.bottom<=y){
					if(mRenderer.getStatus()!=1){
						if(bt.click()){
							return 1;
						}else{
							return -1;
						}
					} 
					else if(bt.tuto_highlight){
						if(bt.click()) return 1;
						else{
							return -1;
						}
					}
				}
			}else{
				if(bt.rect.left<=x && bt.rect.right>=x &&
					bt.rect.top>=y && bt.rect.bottom<=y){
					if(mRenderer.getStatus()!=1){
						if(bt.click()){
							return 1;
						}else{
							return -1;
						}
					} 
					else if(bt.tuto_highlight){
						if(bt.click()) return 1;
						else{
							return -1;
						}
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Returns the skill number of the first button under the touch, or -1 when none is hit or
	 * status is 1.
	 */
	public int checkTouch(float rawx, float rawy, float view_width, float view_height){
		float x = (rawx/view_width)*mRenderer.mScreenWidth;
		float y = (rawy/view_height)*mRenderer.mScreenHeight;
		if(mRenderer.getStatus()==1) return -1;
		float ss = mRenderer.mUnitSWidth;
		int ret_skill = -1;
		
		for(GameUIBt bt : bts){
			if(bt.rect.left<=x && bt.rect.right>=x &&
					bt.rect.top>=y && bt.rect.bottom<=y){
				return bt.skill;
			}
		}
		return ret_skill;
	}
	
	/**
	 * Same hit test as checkTouch but returns the button itself, or null.
	 */
	public GameUIBt checkTouchForBt(float rawx, float rawy, float view_width, float view_height){
		float x = (rawx/view_width)*mRenderer.mScreenWidth;
		float y = (rawy/view_height)*mRenderer.mScreenHeight;
		if(mRenderer.getStatus()==1) return null;
		float ss = mRenderer.mUnitSWidth;
		
		for(GameUIBt bt : bts){
			if(bt.rect.left<=x && bt.rect.right>=x &&
					bt.rect.top>=y && bt.rect.bottom<=y){
				return bt;
			}
		}
		return null;
	}

	/**
	 * Moves every button of the group containing this skill by x and minus y; skills in neither
	 * group, such as 8, 9 and 16, never move.
	 */
	public void tryToMove(int skill, float x, float y){
		boolean is_ctl_bt = skill==14 || skill==15 || skill==12 || skill==10 || skill==11;
		boolean is_sk_bt =  skill==0 || skill==1 || skill==2 || skill==20 || skill==4 || skill==5 || skill==6 || skill==7 || skill==13;
		
		if(!is_ctl_bt && !is_sk_bt) return;
		
		float button_size = (int)mRenderer.mUnitSWidth*10;
		if(GlobalValues.user_set_bt_size==0){
			button_size = (int)mRenderer.mUnitSWidth*12;
		}else if(GlobalValues.user_set_bt_size==1){
			button_size = (int)mRenderer.mUnitSWidth*15;
		}else if(GlobalValues.user_set_bt_size==2){
			button_size = (int)mRenderer.mUnitSWidth*18;
		}
		if(is_ctl_bt){
			//the group moves only if every button stays on screen
			for(GameUIBt bt : bts){
				if(!(bt.skill==14 || bt.skill==15 || bt.skill==12 || bt.skill==10 || bt.skill==11)) continue;
				// One button leaving the screen margin of half a button aborts the whole move, so
				// the group keeps its layout.
				if(bt.x+x < button_size/2 || bt.x+x>mRenderer.mScreenWidth-button_size/2) return;
				if(bt.y-y < button_size/2 || bt.y-y>mRenderer.mScreenHeight-button_size/2) return;
			}
			
			for(GameUIBt bt : bts){
				if(bt.skill==14 || bt.skill==15 || bt.skill==12 || bt.skill==10 || bt.skill==11){
					bt.x = bt.x + x;
					bt.y = bt.y - y;
				}
				if(bt.skill==11){
					// Saves the anchor that buildUI reads back: skill 11's centre minus half and a
					// quarter button.
					LocalDataManager.setUserSetCtlBtPosX((int)(bt.x-button_size/2-button_size/4f), mRenderer.mContext);
					LocalDataManager.setUserSetCtlBtPosY((int)(bt.y-button_size/2), mRenderer.mContext);
				}
			}
			
		}else{
			for(GameUIBt bt : bts){
				if(!(bt.skill==0 || bt.skill==1 || bt.skill==2 || bt.skill==20 || bt.skill==4 || bt.skill==5 || bt.skill==6 || bt.skill==7 || bt.skill==13)) continue;
				if(bt.x+x < button_size/2 || bt.x+x>mRenderer.mScreenWidth-button_size/2) return;
				if(bt.y-y < button_size/2 || bt.y-y>mRenderer.mScreenHeight-button_size/2) return;
			}
			
			for(GameUIBt bt : bts){
				if(bt.skill==0 || bt.skill==1 || bt.skill==2 || bt.skill==20 || bt.skill==4 || bt.skill==5 || bt.skill==6 || bt.skill==7 || bt.skill==13){
					bt.x = bt.x + x;
					bt.y = bt.y - y;
				}
				if(bt.skill==20){
					// Saves the distance from the right edge, the inverse of buildUI's backR.right
					// minus offset minus half a button.
					LocalDataManager.setUserSetSkBtPosX(-(int)(bt.x-(mRenderer.backR.right-(button_size/2))), mRenderer.mContext);
					LocalDataManager.setUserSetSkBtPosY((int)(bt.y-button_size/2), mRenderer.mContext);
				}
			}
		}
	}
	
	/**
	 * Drags a group toward the touch only when it is more than a third of the button's width from
	 * the centre on either axis, moving a third of the offset; with width 84 the limit is 28 and
	 * dx 60 moves 20. dy is negated because tryToMove subtracts y.
	 */
	public void tryToAutoMove(float rawx, float rawy, float view_width, float view_height, GameUIBt bt){
		float x = (rawx/view_width)*mRenderer.mScreenWidth;
		float y = (rawy/view_height)*mRenderer.mScreenHeight;
		float center_x = bt.rect.centerX();
		float center_y = bt.rect.centerY();
		float dx = x-center_x;
		float dy = y-center_y;
		float max_val = bt.rect.width()/3f;
		if(Math.abs(dx)>max_val || Math.abs(dy)>max_val){
			tryToMove(bt.skill, dx/3f, -dy/3f);
		}
	}
	
	public boolean isTutoHighlight(){
		for(GameUIBt bt : bts){
			if(bt.tuto_highlight) return true;
		}
		return false;
	}
	
	/**
	 * data[1] is the target object id and data[2] the skill; only the first matching bound button
	 * is highlighted, and data needs at least three entries.
	 */
	public boolean setTutoHightlight(int[] data){
		for(GameUIBt bt : bts){
			if(bt.target==null) continue;
			if(bt.target.__id==data[1] && bt.skill==data[2]){
				bt.tuto_highlight = true;
				return true;
			}
		}
		return false;
	}
	public void move(){
	}
}
