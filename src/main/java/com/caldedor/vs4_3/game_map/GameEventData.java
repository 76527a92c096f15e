/*
 * Holds one scripted map event: a trigger (elapsed time or a position given in percent) and an
 * action (put an object, start or end a talk phase, or make an object speak). It is read from a
 * float array or a JSON array, and doEvent later runs it once.
 */
package com.caldedor.vs4_3.game_map;

import android.util.Log;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.GObject;

import org.json.JSONArray;

public class GameEventData {
	
	int time;
	int target_x;
	
	int event_trigger_type;
	
	int event_action_type;
	
	public static final int EVENT_TRIGGER_TIME = 1;
	public static final int EVENT_TRIGGER_X = 2;
	
	public static final int EVENT_ACTION_OBJ_PUT = 1;
	public static final int EVENT_ACTION_EVENT_START = 2;
	public static final int EVENT_ACTION_EVENT_END = 3;
	public static final int EVENT_ACTION_EVENT_SAY = 4;
	
	
	
	public boolean done = false;
	
	public GameObjPut put;
	
	int data1;
	int data2;
	
	
	/**
	 * Layout is [trigger type, action type, time or target x, put data from index 3]. Any trigger
	 * other than time stores index 2 as target_x.
	 */
	public GameEventData(float [] data){
		
		event_trigger_type = (int)(data[0]);
		event_action_type = (int)(data[1]);
		
		if(event_trigger_type == EVENT_TRIGGER_TIME){
			time = (int)(data[2]);
		}else{
			target_x = (int)(data[2]);
		}
		
		
		if(event_action_type == EVENT_ACTION_OBJ_PUT){
			put = new GameObjPut(data, 3);
		}
	}
	
	/**
	 * Uses the same layout as the float form. For a say action, index 3 is the speaking object id
	 * and index 4 is the say entry passed to GameSayDict.
	 */
	public GameEventData(JSONArray json_data) throws Exception{ 
		
		event_trigger_type = json_data.getInt(0);
		event_action_type = json_data.getInt(1);
		
		if(event_trigger_type == EVENT_TRIGGER_TIME){
			time = json_data.getInt(2);
		}else{
			target_x = json_data.getInt(2);
		}
		
		
		if(event_action_type == EVENT_ACTION_OBJ_PUT){
			
			// Removes the first three entries from the caller's array so that GameObjPut reads its
			// fields from index 0; the caller's array is changed in place.
			json_data.remove(0);
			json_data.remove(0);
			json_data.remove(0);
			
			put = new GameObjPut(json_data);
		}else if(event_action_type == EVENT_ACTION_EVENT_SAY){
			
			data1 = json_data.getInt(3);
			data2 = json_data.getInt(4);
			
		}
	}
	public void doEvent(GLRenderer mRenderer){
		
		// The event is marked done before it acts, so it is not run again even when the say target
		// is missing.
		done = true;
		
		
		if(event_action_type == EVENT_ACTION_OBJ_PUT){
			
			mRenderer.gameEventManager.putObj(mRenderer, put);
		}else if(event_action_type == EVENT_ACTION_EVENT_START){
			
			if(!GlobalValues.no_talk){
				mRenderer.game_event_status = 1;
			}
		}else if(event_action_type == EVENT_ACTION_EVENT_END){
			
			if(!GlobalValues.no_talk){
				mRenderer.game_event_status = 0;
			}
		}else if(event_action_type == EVENT_ACTION_EVENT_SAY){
			
			if(!GlobalValues.no_talk){
				
				GObject target = mRenderer.objectController.getObject(data1);
				
				if(target != null){
					target.say = mRenderer.mContext.getResources().getString(GameSayDict.getSayRid(data2));
					
				}else{
					Log.d("kkk", "error find target id:"+data1+", for say");
				}
			}
		}
	}
	
	
	
	
}
