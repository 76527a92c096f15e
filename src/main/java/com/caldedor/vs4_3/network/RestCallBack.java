/*
 * Receives a REST reply: the JSON object on success, or a failure message.
 */
package com.caldedor.vs4_3.network;

import org.json.JSONObject;

public interface RestCallBack {
    void onResponse(JSONObject obj);
    void onFail( String cause);

}
