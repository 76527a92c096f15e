/*
 * Sends coupon and inventory-item requests through RestClient.send and adapts Volley's listener
 * pair to a RestCallBack. All four methods handle replies the same way. A reply carrying an err
 * key becomes onFail with that value as text, and any other reply goes to onResponse. An exception
 * raised during that handling also becomes onFail. A transport error becomes onFail with the error
 * text, or with a fixed message when there is no connection. The methods differ only in endpoint
 * and parameters.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class CpnClient {
    /**
     * Redeems a coupon code and sends it along with the user and device ids, the app version, the
     * language and the user name.
     */
    public static void set(String code, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("device_id", LocalDataManager.getDeviceId(context));
        String version = "";
        // If the package lookup fails, the version is sent as an empty string and the request
        // still goes out.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("ver", version);
        // lang is the bare language code and lang2 the full tag, for example en and en-US on a US
        // English device.
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("lang2", Locale.getDefault().toLanguageTag());
        params.put("name", LocalDataManager.getUserName(context));
        params.put("code", code);


        RestClient.send(context, "cpn/set", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", ""+response);
                try{
                    if(response.has("err")){
                        // Concatenating with an empty string turns the err value into text
                        // whatever its JSON type.
                        cb.onFail(""+response.get("err"));
                    }else{
                        cb.onResponse(response);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    cb.onFail(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", ""+error);
                String message = ""+error;
                // A missing connection gets a readable fixed message, and other Volley errors pass
                // their string form.
                if (error instanceof NoConnectionError){
                    message = "Network Connection Error";
                }
                cb.onFail(message);
            }
        });
    }

    /**
     * Saves an item's new state as a JSON array, with the bosuk and gold amounts sent as given.
     */
    public static void update(InvenItem item, int bosuk, int gold, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_item_no", item.user_item_no);
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("item", item.toJsonArray());
        params.put("bosuk", bosuk);
        params.put("gold",  gold);
        RestClient.send(context, "user_item/update", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", ""+response);
                try{
                    if(response.has("err")){
                        cb.onFail(""+response.get("err"));
                    }else{
                        cb.onResponse(response);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    cb.onFail(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", ""+error);
                String message = ""+error;
                if (error instanceof NoConnectionError){
                    message = "Network Connection Error";
                }
                cb.onFail(message);
            }
        });
    }

    public static void remove(InvenItem item, int bosuk, int gold, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_item_no", item.user_item_no);
        params.put("user_id", LocalDataManager.getUserID(context));
        // The amounts are negated before sending. Remove with bosuk 5 and gold 100 sends -5 and
        // -100, while update sends the same amounts unchanged.
        params.put("bosuk", -bosuk);
        params.put("gold", -gold);
        RestClient.send(context, "user_item/remove", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", ""+response);
                try{
                    if(response.has("err")){
                        cb.onFail(""+response.get("err"));
                    }else{
                        cb.onResponse(response);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    cb.onFail(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", ""+error);
                String message = ""+error;
                if (error instanceof NoConnectionError){
                    message = "Network Connection Error";
                }
                cb.onFail(message);
            }
        });
    }

    /**
     * Sends only the item number and its selected value, with no user id, unlike the other three
     * calls.
     */
    public static void select(InvenItem item, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_item_no", item.user_item_no);
        params.put("selected", item.selected);
        RestClient.send(context, "user_item/select", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", ""+response);
                try{
                    if(response.has("err")){
                        cb.onFail(""+response.get("err"));
                    }else{
                        cb.onResponse(response);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    cb.onFail(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", ""+error);
                String message = ""+error;
                if (error instanceof NoConnectionError){
                    message = "Network Connection Error";
                }
                cb.onFail(message);
            }
        });
    }
}
