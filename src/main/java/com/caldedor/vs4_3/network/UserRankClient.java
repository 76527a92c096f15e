/*
 * Sends ranking queries to the server and hands each outcome to a caller-supplied RestCallBack.
 * Every static method builds a fresh parameter map, passes it with a "user_rank/..." path to
 * RestClient.send, and turns the two Volley listeners into the callback's onResponse/onFail pair.
 * The four list queries send the caller's page and offset, and the four "my_" queries send only
 * the user id that LocalDataManager reads through the given Context. No state is kept between
 * calls, so they can run in any order and overlap; results arrive later through the callback,
 * never as a return value.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;

import org.json.JSONObject;

public class UserRankClient {

    /**
     * Asks for the "user_rank/score" list. Page and offset go into the map unchanged with no range
     * check, so zero or negative values reach the server exactly as passed.
     */
    public static void get_score(int page, int offset, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("page", page);
        prm.put("offset", offset);
        // Both listeners are handed to RestClient.send, and Volley reports the request's result
        // through one of them, which is how cb learns the outcome.
        RestClient.send(ctx, "user_rank/score", prm, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the raw reply before any checks, so replies that later count as failures
                // are also visible in the log.
                Log.d("kkk", "" + response);
                try {
                    // A reply with an "err" key counts as a failure even though the HTTP exchange
                    // succeeded. Its value is stringified by concatenation, so {"err":"no user"}
                    // reaches onFail as "no user", and a numeric err such as 3 arrives as "3".
                    if (response.has("err")) {
                        cb.onFail(response.get("err") + "");
                        // Returning here means a reply that carries "err" never also reaches
                        // onResponse.
                        return;
                    }
                    // The whole JSONObject is passed through without changes, so the caller must
                    // read whatever fields it needs.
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
                // Concatenation turns the VolleyError into its toString text, which becomes the
                // failure message for every error type except the one replaced just below.
                String e = error + "";
                // Only a NoConnectionError gets the fixed readable message. Timeouts, server
                // errors and other VolleyError subclasses keep their toString text.
                if (error instanceof NoConnectionError) {
                    e = "Network Connection Error";
                }
                cb.onFail(e);
            }
        });
    }

    /**
     * Same flow as get_score against "user_rank/pvp_win". Each method carries its own copy of both
     * listeners, so a change to the error handling must be made in all eight.
     */
    public static void get_pvp_win(int page, int offset, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("page", page);
        prm.put("offset", offset);
        RestClient.send(ctx, "user_rank/pvp_win", prm, new com.android.volley.Response.Listener<JSONObject>() {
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
     * Same flow against "user_rank/pve_win", with page and offset passed through unchanged.
     */
    public static void get_pve_win(int page, int offset, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("page", page);
        prm.put("offset", offset);
        RestClient.send(ctx, "user_rank/pve_win", prm, new com.android.volley.Response.Listener<JSONObject>() {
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
     * Same flow against "user_rank/good", with page and offset passed through unchanged.
     */
    public static void get_good(int page, int offset, final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("page", page);
        prm.put("offset", offset);
        RestClient.send(ctx, "user_rank/good", prm, new com.android.volley.Response.Listener<JSONObject>() {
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
     * Asks for the caller's own entry under "user_rank/my_score". It takes no paging arguments;
     * the only parameter is the user id.
     */
    public static void get_my_score(final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        // The id is read from LocalDataManager on every call rather than cached here, so a later
        // change to the stored id takes effect on the next request.
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        RestClient.send(ctx, "user_rank/my_score", prm, new com.android.volley.Response.Listener<JSONObject>() {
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
     * Same flow as get_my_score against "user_rank/my_pvp_win".
     */
    public static void get_my_pvp_win(final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        RestClient.send(ctx, "user_rank/my_pvp_win", prm, new com.android.volley.Response.Listener<JSONObject>() {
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
     * Same flow as get_my_score against "user_rank/my_pve_win".
     */
    public static void get_my_pve_win(final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        RestClient.send(ctx, "user_rank/my_pve_win", prm, new com.android.volley.Response.Listener<JSONObject>() {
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
     * Same flow as get_my_score against "user_rank/my_good".
     */
    public static void get_my_good(final RestCallBack cb, Context ctx) {
        HashMap<String, Object> prm = new HashMap<String, Object>();
        prm.put("user_id", LocalDataManager.getUserID(ctx));
        RestClient.send(ctx, "user_rank/my_good", prm, new com.android.volley.Response.Listener<JSONObject>() {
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
                // As in every method here, cb is called once per listener call, and it runs on
                // whichever thread Volley uses to deliver results.
                cb.onFail(e);
            }
        });
    }

}
