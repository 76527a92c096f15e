/*
 * Builds requests for the chat server endpoints. Each method fills a parameter map, usually with
 * the locally stored user id as the acting user, and passes it with an endpoint path and the
 * caller's RestCallBack to RestClient.sendAndSetCB. None of the methods reads a reply itself. get
 * passes false as the final argument, and every other call passes true.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;

import com.caldedor.vs4_3.activity.MainActivityEventSetterChat;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;

public class ChatClient {
    public static void get(String channel, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("channel", channel);
        RestClient.sendAndSetCB(context, "chat/get", params, cb, false);
    }

    /**
     * The sender is always the local user, while the recipient and channel come from the caller.
     * The request goes to the chat/add2 endpoint.
     */
    public static void add(String talk, String to, String channel, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", LocalDataManager.getUserID(context));
        params.put("to", to);
        params.put("talk", talk);
        params.put("channel", channel);
        RestClient.sendAndSetCB(context, "chat/add2", params, cb, true);
    }

    /**
     * The id sent is the caller's argument rather than the locally stored user, so any user can be
     * looked up.
     */
    public static void search_by_id(String user_id, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        RestClient.sendAndSetCB(context, "chat/search_by_id", params, cb, true);
    }

    public static void get_friend(RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        RestClient.sendAndSetCB(context, "chat/get_friend", params, cb, true);
    }
    /**
     * Returns false and sends nothing when the cached friend list already holds 20 or more
     * entries. For example, 20 friends blocks a 21st, and a null list never blocks. The check
     * reads only that cache, so it is as current as the last list loaded.
     */
    public static boolean friend_add(String tgt_user_id, RestCallBack cb, Context context){
        if (MainActivityEventSetterChat.friendResult!=null&&MainActivityEventSetterChat.friendResult.length()>=20) return false;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("tgt_user_id", tgt_user_id);
        RestClient.sendAndSetCB(context, "chat/friend_add", params, cb, true);
        return true;
    }
    public static void friend_delete(String tgt_user_id, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("tgt_user_id", tgt_user_id);
        RestClient.sendAndSetCB(context, "chat/friend_delete", params, cb, true);
    }

    public static void get_block(RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        RestClient.sendAndSetCB(context, "chat/get_block", params, cb, true);
    }
    public static void block_add(String tgt_user_id, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("tgt_user_id", tgt_user_id);
        RestClient.sendAndSetCB(context, "chat/block_add", params, cb, true);
    }
    public static void block_delete(String tgt_user_id, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("tgt_user_id", tgt_user_id);
        RestClient.sendAndSetCB(context, "chat/block_delete", params, cb, true);
    }
    public static void report(String tgt_user_id, String talk, int report_type ,String report, RestCallBack cb, Context context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LocalDataManager.getUserID(context));
        params.put("tgt_user_id", tgt_user_id);
        params.put("talk",talk);
        params.put("report_type", report_type);
        // A null report text is sent as an empty string, so the key is always present. report_type
        // is boxed into an Integer.
        params.put("report", report==null?"":report);
        RestClient.sendAndSetCB(context, "chat/report", params, cb, true);
    }
}
