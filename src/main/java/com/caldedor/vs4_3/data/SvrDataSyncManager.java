/*
 * Applies a server's account snapshot to the device. Scalar user fields go into LocalDataManager
 * and some globals, then messages, inventory, stage clear flags, heroes, quests and recall-boss
 * state are restored, and the chat socket and invite listener are started last. Everything runs in
 * one try block, so a missing key or parse error stops at that step, keeping earlier writes and
 * skipping the rest, including the online flag and the socket connection.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.activity.MainActivityEventSetterChat;
import com.caldedor.vs4_3.activity.MainActivityEventSetterGameInvite;
import com.caldedor.vs4_3.activity.MainActivityEventSetterMsg;
import com.caldedor.vs4_3.network.MySocket;

import org.json.JSONArray;
import org.json.JSONObject;

public class SvrDataSyncManager {
	
	public static void saveDataToLocalFromSvr(JSONObject json, String oldDeviceId, Context context){
		
		try{
			// Runs before the global id is replaced two statements below; oldDeviceId is stored
			// only when the in-memory id equals this literal.
			if(GlobalValues.user_id.equals("00000000")){
				LocalDataManager.setOldDeviceId(oldDeviceId, context);	
			}
			
			LocalDataManager.setUserID(json.getString("user_id"), context);
			GlobalValues.user_id = json.getString("user_id");	

			LocalDataManager.setScore(json.getInt("score"), context);
			LocalDataManager.setUserBosuk(json.getInt("bosuk"), context);
			LocalDataManager.setUserGold(json.getInt("gold"), context);
			LocalDataManager.setGoodUserCnt(json.getInt("good"), context);
			LocalDataManager.setBadUserCnt(json.getInt("bad"), context);
			LocalDataManager.setUserSelectedMark(json.getInt("selected_mark"), context);
			LocalDataManager.setUserMark(json.getString("mark"), context);
			LocalDataManager.setPvp(json.getInt("pvp_game"), context);
			LocalDataManager.setPvpWin(json.getInt("pvp_win"), context);
			LocalDataManager.setPve(json.getInt("pve_game"), context);
			LocalDataManager.setPveWin(json.getInt("pve_win"), context);

			LocalDataManager.setDonationCnt(json.getInt("donation"), context);
			LocalDataManager.setPremierMode(json.getInt("premier_mode"), context);
			LocalDataManager.setBossClear(json.getString("boss_clear"), context);
			
			// NOAD_MODE is only switched on here; any other premier value leaves it unchanged.
			if(LocalDataManager.getPremierMode(context) == 1){
				GlobalValues.NOAD_MODE = true ;
			}
			
			GlobalValues.msg = json.getJSONArray("msg");
			MainActivityEventSetterMsg.setMsgNoti();	
			
			JSONArray itemArr = json.getJSONArray("item");
			InvenItemManager invenItemM = InvenItemManager.getInvenItemManager();
			invenItemM.convertItemDataFromSvr(itemArr);

			// stage_clear arrives as JSON text inside a string, so it is parsed again into nested
			// arrays.
			String stageClearStr = json.getString("stage_clear");
			
			// each entry holds the number of cleared stages
			JSONArray clearArr1 = new JSONArray(stageClearStr);
			for(int i=0; i<clearArr1.length(); i++){
				JSONArray clearArr2 = clearArr1.getJSONArray(i);
				for(int j=0; j<clearArr2.length(); j++){
					int clearCnt = clearArr2.getInt(j);
					// Always writes ten flags per pair, whatever maxStageOf allows: a count of 3
					// marks stages 0 to 2 cleared and 3 to 9 not, and 10 or more marks all ten. i,
					// j and k sit where StageDataManager passes difficulty, chapter and stage.
					for(int k=0; k<10; k++){
						boolean isClear = (clearCnt > k) ? true : false;
						LocalDataManager.setStageClear(i, j, k, isClear, context);
					}	
				}
			}
			
			LocalDataManager.setUserHerosData(json.getString("hero"), context);
			
			JSONObject gameDataJs = new JSONObject(json.getString("game_data"));
			// A missing quest key hands null to loadQuestFromSvr.
			JSONObject questJs = gameDataJs.has("quest") ? gameDataJs.getJSONObject("quest") : null;	
			QuestInfoManager.loadQuestFromSvr(questJs, context);
			
			if(gameDataJs.has("recallboss")) {
				RecallManager.loadRecallFromSvr(gameDataJs.getJSONObject("recallboss"), context);
			} else {
				RecallManager.initRecall(context);
			}
			
			GlobalValues.is_online = true;
			
			MainActivityEventSetterChat.friendResult = json.getJSONArray("friend");
			MainActivityEventSetterChat.blockResult = json.getJSONArray("block");
			MySocket.connect(context);
			MySocket.my_connect();
			
			MainActivityEventSetterGameInvite.setInviteListen();

		}catch(Exception e){
			Log.d("kkk", "error when saveDataToLocalFromSvr");
			e.printStackTrace();
		}
	}
}
