/*
 * Holds one hero's type and nine power values; toJsonArray writes them as a ten-element array with
 * type at index 0 and the powers in field order. addHero builds a hero with only type set, so
 * every power is 0, and sends it through UserHeroClient.update. It saves the hero locally only
 * when the response callback runs; on failure nothing is stored.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;

import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserHeroClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserHeroData {

	public int  type			;
	public int 	health_pow		;
	public int 	def_pow			;
	public int 	atk_pow			;
	public int 	atk_spd_pow		;
	public int 	spd_pow			;
	public int 	sk_pow_pow		;
	public int 	sk_spd_pow		;
	public int 	special1_pow	;
	public int 	special2_pow	;	
	
	public JSONArray toJsonArray(){
		JSONArray obj = new JSONArray();
		
		obj.put(this.type);
		obj.put(this.health_pow);
		obj.put(this.def_pow);
		obj.put(this.atk_pow);
		obj.put(this.atk_spd_pow);
		obj.put(this.spd_pow);
		obj.put(this.sk_pow_pow);
		obj.put(this.sk_spd_pow);
		obj.put(this.special1_pow);
		obj.put(this.special2_pow);		
				
		return obj ;
	} 	
	
	public static void addHero(final int unitType, final Context context){
		final UserHeroData heroData = new UserHeroData();
		heroData.type = unitType ;
		UserHeroClient.update(heroData, new RestCallBack() {	
			@Override
			public void onResponse(JSONObject response) {
				LocalDataManager.setUserHeroData(heroData, context);
			}
			@Override
			public void onFail(String msg) {}
		}, context);
	}
}
