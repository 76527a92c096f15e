/*
 * Sends changes to the current user's resources and purchases to the server. Each of the five
 * methods reads the user id from LocalDataManager, adds its own fields, and calls RestClient.send
 * with a "user_res/..." path. Each maps Volley's listeners onto RestCallBack the same way: an
 * "err" key or a thrown exception becomes onFail, a NoConnectionError becomes a fixed message, and
 * any other reply goes to onResponse. Nothing is cached or retried, so after a failure the caller
 * decides whether to send again.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class UserResClient {
    /**
     * Sends bosuk, gold and token with the user id. Both ints go out as given with no sign check,
     * so a negative value reaches the server unchanged. A null token is stored in the HashMap as a
     * null value.
     */
    public static void add(int bosuk, int gold, String token, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        prm.put("bosuk", bosuk);
        prm.put("gold", gold);
        prm.put("token", token);
        RestClient.send(ctx, "user_res/add", prm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    if (response.has("err")) {
                        // The err value is stringified by concatenation, so {"err":"token"}
                        // reaches onFail as "token".
                        cb.onFail(response.get("err") + "");
                        return;
                    }
                    cb.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", "" + error);
                String e = error + "";
                if (error instanceof NoConnectionError) {
                    e = "Network Connection Error";
                }
                cb.onFail(e);
            }
        });
    }

    /**
     * Sends one score for the stored user to "user_res/add_score". The score is passed through
     * without bounds, so zero and negative values are sent as given.
     */
    public static void add_score(int score, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        prm.put("score", score);
        RestClient.send(ctx, "user_res/add_score", prm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    if (response.has("err")) {
                        cb.onFail(response.get("err") + "");
                        return;
                    }
                    cb.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", "" + error);
                String e = error + "";
                if (error instanceof NoConnectionError) {
                    e = "Network Connection Error";
                }
                cb.onFail(e);
            }
        });
    }

    /**
     * Sends the chosen mark index to "user_res/set_mark".
     */
    public static void set_mark(int selected_mark, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        prm.put("selected_mark", selected_mark);
        RestClient.send(ctx, "user_res/set_mark", prm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    if (response.has("err")) {
                        cb.onFail(response.get("err") + "");
                        return;
                    }
                    cb.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", "" + error);
                String e = error + "";
                if (error instanceof NoConnectionError) {
                    e = "Network Connection Error";
                }
                cb.onFail(e);
            }
        });
    }

    /**
     * Sends the same two fields as set_mark and differs only in the path string, so swapping the
     * two paths would silently swap the operations.
     */
    public static void buy_mark(int selected_mark, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        prm.put("selected_mark", selected_mark);
        RestClient.send(ctx, "user_res/buy_mark", prm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    if (response.has("err")) {
                        cb.onFail(response.get("err") + "");
                        return;
                    }
                    cb.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", "" + error);
                String e = error + "";
                if (error instanceof NoConnectionError) {
                    e = "Network Connection Error";
                }
                cb.onFail(e);
            }
        });
    }

    /**
     * Sends prd_id, d1 and d2 exactly as passed, plus the device language.
     */
    public static void buy_prd(int prd_id, String d1, String d2, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        prm.put("prd_id", prd_id);
        prm.put("d1", d1);
        prm.put("d2", d2);
        // Locale.getDefault() is read on each call, so a language change between calls changes
        // what is sent. getLanguage yields a lowercase code, for example "ko" for a Korean locale.
        prm.put("lang", Locale.getDefault().getLanguage());
        RestClient.send(ctx, "user_res/buy_prd", prm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    if (response.has("err")) {
                        cb.onFail(response.get("err") + "");
                        return;
                    }
                    cb.onResponse(response);
                } catch (Exception e) {
                    // An exception thrown by the caller's onResponse is also caught here, so the
                    // same callback can see onResponse followed by onFail, possibly with a null
                    // message.
                    e.printStackTrace();
                    cb.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("kkk", "" + error);
                String e = error + "";
                if (error instanceof NoConnectionError) {
                    // Only a missing connection gets this fixed text. Every other VolleyError
                    // reaches onFail as its toString text.
                    e = "Network Connection Error";
                }
                cb.onFail(e);
            }
        });
    }
}
