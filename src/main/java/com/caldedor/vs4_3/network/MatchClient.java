/*
 * Sends matchmaking and player rating requests to "match/..." endpoints through RestClient.send
 * and reports each result to a RestCallBack. Each method builds a fresh parameter map, in most
 * cases adds the locally stored user id, and sends it. The success listener treats a reply
 * containing an "err" key as a failure, the same way GameClient does. The error listener here
 * passes the VolleyError text through unchanged and has no special message for a missing
 * connection. find is the only call that can stop before sending: if the package version cannot be
 * read, it returns and cb is never called.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state; each static method builds its own request, and GlobalValues is read only by
 * find.
 */
public class MatchClient {

    /**
     * Starts a match search, combining the local user's PVP data with the requested maps, map
     * versions, stage, mode, player count and room.
     */
    public static void find(String game_mode, List map_id, List map_ver, String stage_id, Map pvp_set, int max_cnt, int room_id, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", LocalDataManager.getUserID(c));
        // pvp_set is put into the map that getUserDataForPVP returns, and that whole map is then
        // sent nested under "data".
        Map user_data = LocalDataManager.getUserDataForPVP(c);
        user_data.put("pvp_set", pvp_set);
        params.put("data", user_data);
        params.put("max_cnt", max_cnt);
        params.put("map", map_id);
        params.put("map_v", map_ver);
        params.put("stage_id", stage_id);
        params.put("game_mode", game_mode);
        params.put("room_id", room_id);
        // "reserve" is added only when GlobalValues holds a reservation; otherwise the key is
        // missing from the request rather than sent as null.
        if(GlobalValues.reserve_for_game != null) params.put("reserve", GlobalValues.reserve_for_game);
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // Sends the integer versionCode as a string, for example 42 becomes "42", unlike
            // GameClient, which sends the versionName.
            params.put("game_ver", pInfo.versionCode + "");
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here means no request is sent and neither onResponse nor onFail is called,
            // so a caller waiting on cb gets no answer.
            return;
        }

        RestClient.send(c, "match/find", params, new Response.Listener<JSONObject>() { // cb for 200 success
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
                        // Any transport error, including a missing connection, reaches cb as the
                        // VolleyError's raw toString text.
                        Log.d("kkk", error+"");
                        cb.onFail(error+"");
                    }
                });
    }

    /**
     * Cancels the local user's pending match search; only the user id is sent.
     */
    public static void find_cancel(RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", LocalDataManager.getUserID(c));

        RestClient.send(c, "match/find_cancel", params, new Response.Listener<JSONObject>() { // cb for 200 success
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
                        cb.onFail(error+"");
                    }
                });
    }

    /**
     * Marks the local user in the given room; the status value sent is always the constant 1.
     */
    public static void update_user_status(int room_id, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", LocalDataManager.getUserID(c));
        params.put("room_id", room_id);
        params.put("status", 1);

        RestClient.send(c, "match/update_user_status", params, new Response.Listener<JSONObject>() { // cb for 200 success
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
                        cb.onFail(error+"");
                    }
                });
    }

    /**
     * Removes a room by id alone; no user id goes with the request.
     */
    public static void remove_room(int room_id, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("room_id", room_id);

        RestClient.send(c, "match/remove_room", params, new Response.Listener<JSONObject>() { // cb for 200 success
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
                        cb.onFail(error+"");
                    }
                });
    }

    /**
     * Records the local user's rating of another user; the endpoint path is "match/good_or_bad"
     * even though the method name starts with update.
     */
    public static void update_good_or_bad(String tgt_user_id, int good_or_bad, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("src_user_id", LocalDataManager.getUserID(c));
        params.put("tgt_user_id", tgt_user_id);
        params.put("good_or_bad", good_or_bad);

        RestClient.send(c, "match/good_or_bad", params, new Response.Listener<JSONObject>() { // cb for 200 success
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
                        cb.onFail(error+"");
                    }
                });
    }


    /**
     * Asks for the rating relation from the local user (src) to tgt_user_id, with the reply passed
     * to cb.onResponse unchanged.
     */
    public static void get_good_or_bad(String tgt_user_id, RestCallBack cb, Context c) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("src_user_id", LocalDataManager.getUserID(c));
        params.put("tgt_user_id", tgt_user_id);

        RestClient.send(c, "match/get_good_or_bad", params, new Response.Listener<JSONObject>() { // cb for 200 success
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
                        cb.onFail(error+"");
                    }
                });
    }




}
