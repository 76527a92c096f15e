/*
 * Builds parameter maps for the server's game endpoints, such as boss clears, saved games, replays
 * and stage results, and passes each map to RestClient.send with a "game/..." path. Every method
 * follows the same path: fill a fresh HashMap, in some cases add the app version name and locale,
 * then send with a success listener and an error listener that both report to the caller's
 * RestCallBack. A reply whose JSON holds an "err" key goes to cb.onFail even though the request
 * itself succeeded, and transport errors also go to onFail. Each method returns at once, and the
 * result arrives later through cb.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state; every method is static and builds its own parameter map, so calls do not affect
 * each other.
 */
public class GameClient {
    /**
     * Reports a boss clear for the locally stored user; hero_idx, boss_idx and opt are sent
     * unchanged as integers.
     */
    public static void set_boss_clear(int hero_idx, int boss_idx, int opt, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        // The user id is read from LocalDataManager on every call rather than passed in, so the
        // request always names whichever user is stored on this device.
        params.put("user_id", LocalDataManager.getUserID(c));
        params.put("hero_idx", hero_idx);
        params.put("boss_idx", boss_idx);
        params.put("opt", opt);

        RestClient.send(c, "game/set_boss_clear", params, new Response.Listener<JSONObject>() { // cb for 200 success
            @Override
            public void onResponse(JSONObject response) {

                // Logs the whole reply body under the tag "kkk" before it is inspected.
                Log.d("kkk", ""+response);
                try {
                    // The server can answer with success but still report an error through an
                    // "err" key, so that key is checked before the body is handed on; for example
                    // {"err":"no_user"} leads to cb.onFail("no_user") and onResponse is never
                    // called.
                    if(response.has("err")) {
                        // Concatenating with "" turns any JSON value into text, so a numeric err
                        // of 3 arrives as "3".
                        cb.onFail(response.get("err")+"");
                    } else {
                        cb.onResponse(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFail(e.getMessage());
                }
            }
        },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        // By default the failure text is the VolleyError's toString output, for
                        // example a timeout error's class name and message.
                        String err_str = error+"";
                        // Only a missing connection is replaced with a fixed readable message; all
                        // other Volley errors keep their raw text.
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });

    }


    /**
     * Saves a finished game against the AI: user1 is the local user and user2 is the literal "AI",
     * while the two set maps are placed into the parameters as given.
     */
    public static void save_ai_game(String stage_id, Map user1_set, Map user2_set, String data, int result, int item_score, String start_time, String end_time, int sync_cnt, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user1", LocalDataManager.getUserID(c));
        params.put("user2", "AI");
        params.put("stage_id", stage_id);
        params.put("user1_set", user1_set);
        params.put("user2_set", user2_set);
        params.put("data", data);
        // The single result value is written to both result_st_u1 and result_st_u2, so both sides
        // of the record hold the same number.
        params.put("result_st_u1", result);
        params.put("result_st_u2", result);
        params.put("item_score", item_score);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("sync_cnt", sync_cnt);

        // Starts as an empty string so that a failed package lookup still sends "ver" as "" and
        // the request goes ahead.
        String _vers = "";
        try {
            _vers = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("ver", _vers);
        // lang is only the language code while lang2 is the full language tag; for a Korean device
        // in Korea they are "ko" and "ko-KR".
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("lang2", Locale.getDefault().toLanguageTag());

        // The success and error listeners below have the same behavior as those in set_boss_clear.
        RestClient.send(c, "game/save_ai_game", params, new Response.Listener<JSONObject>() { // cb for 200 success
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("kkk", ""+response);
                        try {
                            if(response.has("err")) {
                                cb.onFail(response.get("err")+"");
                            } else {
                                cb.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cb.onFail(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        String err_str = error+"";
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });


    }

    /**
     * Requests the boss clear list filtered by view_opt, difficulty and chapter; unlike the other
     * calls here it sends no user id.
     */
    public static void get_boss_clear_list(int view_opt, int difficulty, int chapter, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("view_opt", view_opt);
        params.put("difficulty", difficulty);
        params.put("chapter", chapter);

        RestClient.send(c, "game/get_boss_clear_list", params, new Response.Listener<JSONObject>() { // cb for 200 success
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("kkk", ""+response);
                        try {
                            if(response.has("err")) {
                                cb.onFail(response.get("err")+"");
                            } else {
                                cb.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cb.onFail(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        String err_str = error+"";
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });

    }

    /**
     * Saves a single-player game; it mirrors save_ai_game but sends only user1 fields and takes
     * its result directly as result_st_u1.
     */
    public static void save_single_game(String stage_id, Map user1_set, String data, int result_st_u1, int item_score, String start_time, String end_time, int sync_cnt, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user1", LocalDataManager.getUserID(c));
        params.put("stage_id", stage_id);
        params.put("user1_set", user1_set);
        params.put("data", data);
        params.put("result_st_u1", result_st_u1);
        params.put("item_score", item_score);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("sync_cnt", sync_cnt);

        // As in save_ai_game, a missing package info leaves the version empty and the request is
        // still sent.
        String _vers = "";
        try {
            _vers = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("ver", _vers);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("lang2", Locale.getDefault().toLanguageTag());

        RestClient.send(c, "game/save_single_game", params, new Response.Listener<JSONObject>() { // cb for 200 success
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("kkk", ""+response);
                        try {
                            if(response.has("err")) {
                                cb.onFail(response.get("err")+"");
                            } else {
                                cb.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cb.onFail(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        String err_str = error+"";
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });


    }

    /**
     * Sends only the replay's game_seq; the local user is not included.
     */
    public static void set_view_replay(int game_seq, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("game_seq", game_seq);

        RestClient.send(c, "game/set_view_replay", params, new Response.Listener<JSONObject>() { // cb for 200 success
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("kkk", ""+response);
                        try {
                            if(response.has("err")) {
                                cb.onFail(response.get("err")+"");
                            } else {
                                cb.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cb.onFail(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        String err_str = error+"";
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });


    }

    /**
     * Sets the title of the replay identified by game_seq; no user id is sent with it.
     */
    public static void set_replay_title(int game_seq, String title, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("title", title);
        params.put("game_seq", game_seq);

        RestClient.send(c, "game/set_replay_title", params, new Response.Listener<JSONObject>() { // cb for 200 success
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("kkk", ""+response);
                        try {
                            if(response.has("err")) {
                                cb.onFail(response.get("err")+"");
                            } else {
                                cb.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cb.onFail(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        String err_str = error+"";
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });


    }


    /**
     * Requests one page of replays for the local user, ordered or filtered by view_opt.
     */
    public static void get_replay_list(int view_opt, int page, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", LocalDataManager.getUserID(c));
        params.put("page", page);
        params.put("view_opt", view_opt);
        // The search term is always sent as an empty string.
        params.put("search", "");

        RestClient.send(c, "game/get_replay_list", params, new Response.Listener<JSONObject>() { // cb for 200 success
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("kkk", ""+response);
                        try {
                            if(response.has("err")) {
                                cb.onFail(response.get("err")+"");
                            } else {
                                cb.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cb.onFail(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        String err_str = error+"";
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });


    }



    /**
     * Reports the end of a stage: its position given by difficulty, chapter and stage, the bosuk,
     * gold and score amounts, and the app version and locale.
     */
    public static void stage_end(int difficulty, int chapter, int stage, int bosuk, int gold, int score, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", LocalDataManager.getUserID(c));
        params.put("bosuk", bosuk);
        params.put("gold", gold);
        params.put("score", score);
        params.put("difficulty", difficulty);
        params.put("chapter", chapter);
        params.put("stage", stage);

        // The version lookup follows the same pattern as the save methods, so a lookup failure
        // sends an empty "ver".
        String _vers = "";
        try {
            _vers = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("ver", _vers);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("lang2", Locale.getDefault().toLanguageTag());

        // The reply is routed the same way as in the other methods, with an "err" key turning a
        // successful response into onFail.
        RestClient.send(c, "game/stage_end", params, new Response.Listener<JSONObject>() { // cb for 200 success
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("kkk", ""+response);
                        try {
                            if(response.has("err")) {
                                cb.onFail(response.get("err")+"");
                            } else {
                                cb.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cb.onFail(e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() { // cb for not-success
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("kkk", error+"");
                        String err_str = error+"";
                        if(error instanceof NoConnectionError) err_str = "Network Connection Error";
                        cb.onFail(err_str);
                    }
                });


    }



}
