/*
 * Syncs inventory items for the stored user with the server through four "user_item/" endpoints:
 * add, update, remove and select. Add, update and remove send the item's server number or JSON
 * together with integer amounts, SR sent as "bosuk" and gold. Remove negates both amounts before
 * sending. Each reply is handled the same way: an "err" key, a handling exception or a transport
 * error goes to onFail, and anything else goes to onResponse.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;

import org.json.JSONObject;

public class UserItemClient {


    /**
     * Stores a new item for the stored user along with SR and gold amounts. No user_item_no is
     * sent, as the item has none on the server yet.
     */
    public static void add(InvenItem item, int SR, int gold, RestCallBack callback, Context mContext) {
        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("item", item.toJsonArray().toString());
        // The SR argument is sent under the parameter name "bosuk".
        param_map.put("bosuk", SR);
        param_map.put("gold", gold);

        RestClient.send(mContext, "user_item/add", param_map, new Response.Listener<JSONObject>() {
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

    }  //add

    /**
     * Overwrites an existing server item, identified by item.user_item_no, with the item's current
     * data and amounts.
     */
    public static void update(InvenItem item, int SR, int gold, RestCallBack callback, Context mContext) {
        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_item_no", item.user_item_no);
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        // The JSONArray object itself goes into the map here, while add puts its toString text.
        // How it then appears in the request depends on how RestClient.send encodes map values.
        param_map.put("item", item.toJsonArray());
        param_map.put("bosuk", SR);
        param_map.put("gold", gold);

        RestClient.send(mContext, "user_item/update", param_map, new Response.Listener<JSONObject>() {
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
     * Deletes the server item with item.user_item_no. It sends no item JSON, only the number and
     * the amounts.
     */
    public static void remove(InvenItem item, int SR, int gold, RestCallBack callback, Context mContext) {
        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_item_no", item.user_item_no);
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        // Both amounts are negated before sending. For example, SR 5 and gold 300 go out as bosuk
        // -5 and gold -300. Integer.MIN_VALUE stays negative after negation because of int
        // overflow.
        param_map.put("bosuk", -SR);
        param_map.put("gold", -gold);

        RestClient.send(mContext, "user_item/remove", param_map, new Response.Listener<JSONObject>() {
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

    }  //remove

    /**
     * Sends only the item number and its selected flag, with no user id. The server row is
     * therefore identified by user_item_no alone.
     */
    public static void select(InvenItem item, RestCallBack callback, Context mContext) {
        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_item_no", item.user_item_no);
        param_map.put("selected", item.selected);

        RestClient.send(mContext, "user_item/select", param_map, new Response.Listener<JSONObject>() {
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

    }  //select


}
