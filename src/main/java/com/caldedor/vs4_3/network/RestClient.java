/*
 * Sends JSON POST requests through one Volley queue to the server chosen by the stored server set.
 * send builds the URL and the request. sendAndSetCB wraps send and turns Volley's raw success and
 * error callbacks into a RestCallBack's onResponse or onFail.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.Map;

import org.json.JSONObject;

public class RestClient {
    /**
     * Shared by all requests; created by init, or by the first send if init was never called.
     */
    static RequestQueue queue;

    public static void init(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    /**
     * A reply that contains an "err" key counts as a failure, and onFail gets that value as text.
     * An exception thrown while handling the reply, including one from cb.onResponse itself, also
     * goes to onFail with its message, so one reply can reach both callbacks.
     */
    public static void sendAndSetCB(Context context, String query, Map<String, Object> data, RestCallBack cb, boolean log){
        // Final copies let the anonymous listeners capture the arguments.
        final boolean _log = log;
        final RestCallBack __cb = cb;
        RestClient.send(context, query, data, new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject obj) {
                if(_log)Log.d("kkk", ""+obj);
                try {
                    if(obj.has("err")){
                        __cb.onFail(""+obj.get("err"));
                    }else{
                        __cb.onResponse(obj);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    __cb.onFail(e.getMessage());
                }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                if(_log)Log.d("kkk", ""+error);
                String msg = ""+error;
                // A missing connection gets a fixed readable message; any other error passes its
                // string form.
                if(error instanceof NoConnectionError){
                    msg = "Network Connection Error";
                }
                __cb.onFail(msg);
            }
        });



    }

    /**
     * Any exception while building or queuing the request is printed and the request is not sent,
     * so neither listener runs.
     */
    public static void send(Context context, String query, Map<String, Object> data, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        try {
            JSONObject data2 = new JSONObject(data);
            String url = "";
            // Same set-to-server mapping as MySocket.connect. The query is appended directly to
            // the base URL, whose defaults all end in a slash.
            int node_set = LocalDataManager.getServerSet(context);
            if (node_set == 1) {
                url = MySocket.urlOf(1, MySocket.server_url_asia) + query;
            } else if (node_set == 2) {
                url = MySocket.urlOf(2, MySocket.server_url_us_west) + query;
            } else if (node_set == 3) {
                url = MySocket.urlOf(3, MySocket.server_url_us_east) + query;
            } else {
                url = MySocket.urlOf(node_set, MySocket.server_url_europe) + query;
            }

            JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, data2, response, errorListener);
            // Lazy creation lets send work even when init was never called.
            if (queue == null) init(context);
            queue.add(req);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
