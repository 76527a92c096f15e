/*
 * Holds one team's kills, drop kills, gold, bosuk, items and recall-boss counters, and flags which
 * values changed. Gold and bosuk are kept encoded as value*2+5 and decoded by their getters.
 */
package com.caldedor.vs4_3.game_ui;

import java.util.ArrayList;

public class GameUserData{
	public int team;
	public int kill = 0;
	public int drop_kill = 0;
	int bosuk;
	int gold;
	/**
	 * Twenty-four counters; addRecallboss needs an index from 0 to 23.
	 */
	int[] recallboss_val = {0,0,0,0,0,0,0,0,0,0,0,
			0, 0, 0, 
			0,0,0,0,0,
			0,0,0,0,0
			};
	public ArrayList<GameItem> items = new ArrayList<GameItem>();
	public boolean need_update_bosuk = false;
	public boolean need_update_gold = false;
	public boolean need_update_items = false;
	public GameUserData(){	
	}
	
	public void setBosuk(int g){
		// Encoded: setBosuk(10) stores 25, and getBosuk decodes it back to 10.
		bosuk = g*2+5;
		need_update_bosuk = true;
	}
	public int getBosuk(){
		return (bosuk-5)/2;
	}
	public void addBosuk(int g){
		// Decodes, adds, re-encodes: stored 25 plus 3 becomes 31, read as 13. The flag tells the
		// manager's draw to refresh the view.
		bosuk = ((bosuk-5)/2 + g)*2+5;
		need_update_bosuk = true;
	}
	public int[] getRecallboss(){
		// Returns the array field itself, so a caller's changes affect this data.
		return recallboss_val;
	}
	public void addRecallboss(int idx, int val){
		recallboss_val[idx] = recallboss_val[idx] + val;
	}
	
	public void setGold(int g){
		gold = g*2+5;
		need_update_gold = true;
	}
	public int getGold(){
		return (gold-5)/2;
	}
	public void addGold(int g){
		// Same encoding as bosuk: stored 25 plus 3 gives 31, read as 13.
		gold = ((gold-5)/2 + g)*2+5;
		need_update_gold = true;
	}
}
