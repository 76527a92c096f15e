/*
 * Sends a hero's data for the stored user to two "user_hero/" endpoints, one for updating and one
 * for buying. Both methods serialise the hero with toJsonArray, post it through RestClient.send,
 * and map an "err" reply, a handling exception or a transport error to onFail. Any other reply
 * goes to onResponse. A lost connection is reported as a fixed message.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.UserHeroData;

import java.util.HashMap;

import org.json.JSONObject;

public class UserHeroClient {


    /**
     * Saves the current state of one hero for the stored user. The whole hero is sent as a JSON
     * array string under "hero".
     */
    public static void update(UserHeroData heroData, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        // toString turns the array into its compact JSON text, so the request carries one string
        // parameter and not a nested structure.
        param_map.put("hero", heroData.toJsonArray().toString());

        RestClient.send(mContext, "user_hero/update", param_map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    if (response.has("err")) {
                        callback.onFail("" + response.get("err"));
                        return;
                    }
                    callback.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", "" + error);
                String rstr = "" + error;
                if (error instanceof NoConnectionError) {
                    rstr = "Network Connection Error";
                }
                callback.onFail(rstr);
            }
        });

    }  //update

    /**
     * Sends the same parameters as update, but to the buy endpoint. The difference between the two
     * actions is therefore decided on the server, not in what is sent.
     */
    public static void buy_hero(UserHeroData heroData, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("hero", heroData.toJsonArray().toString());

        RestClient.send(mContext, "user_hero/buy_hero", param_map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    if (response.has("err")) {
                        callback.onFail("" + response.get("err"));
                        return;
                    }
                    callback.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", "" + error);
                String rstr = "" + error;
                if (error instanceof NoConnectionError) {
                    rstr = "Network Connection Error";
                }
                callback.onFail(rstr);
            }
        });

    }  //buy_hero


}
