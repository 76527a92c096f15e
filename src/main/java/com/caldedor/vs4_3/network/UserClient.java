/*
 * Sends user-account requests to the server, one static method per endpoint under the "user/"
 * path, and hands each reply back through a RestCallBack. Each method fills a HashMap of request
 * parameters, usually starting with the local user id from LocalDataManager, then passes it to
 * RestClient.send with a success listener and an error listener. The listeners are the same in
 * every method: a JSON reply holding an "err" key, or an exception while handling the reply, goes
 * to onFail; any other reply goes to onResponse. Transport errors also go to onFail, with a lost
 * connection reported as fixed text. The class keeps no state of its own.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldedor.vs4_3.data.LocalDataManager;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class UserClient {
    /**
     * Registers this device with the server, sending the stored user id and name, the given device
     * id, the app's version name and two forms of the default locale. The method returns once the
     * request has been passed to RestClient.send, and the result reaches the caller only through
     * callback.
     */
    public static void connect(String device_id, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("device_id", device_id);
        PackageInfo pInfo = null;
        // Stays empty when the package lookup below fails, so the server then receives "" as the
        // version.
        String ver = "";
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            ver = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        param_map.put("ver", ver);
        param_map.put("lang", Locale.getDefault().getLanguage()); //en
        param_map.put("lang2", Locale.getDefault().toLanguageTag()); //en-US ko-KR
        param_map.put("name", LocalDataManager.getUserName(mContext));
        // The reply listener runs before any caller code sees the result. It turns a server-side
        // "err" field into onFail, so the caller's onResponse only receives replies that have no
        // "err" key.
        RestClient.send(mContext, "user/connect", param_map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("kkk", "" + response);
                try {
                    // has() is checked before get(), so get() cannot fail on a missing key. The ""
                    // + prefix turns whatever value is stored there, number or object, into text
                    // for onFail.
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
                // Concatenating with "" gives the error's toString text, and gives "null" if error
                // is null. A NoConnectionError is replaced by a fixed message so the caller can
                // show it as it is.
                String rstr = "" + error;
                if (error instanceof NoConnectionError) {
                    rstr = "Network Connection Error";
                }
                callback.onFail(rstr);
            }
        });
    }

    /**
     * Links a Google account id to the stored user id on the server. The reply is passed through
     * unchanged unless it carries "err".
     */
    public static void set_google(String google_id, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("google_id", google_id);
        RestClient.send(mContext, "user/set_google", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Asks the server for the user id linked to a Google id. It sends the current user id and the
     * stored device id along with it, so those values should already be in LocalDataManager before
     * this call.
     */
    public static void get_id_by_google(String google_id, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("google_id", google_id);
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("device_id", LocalDataManager.getDeviceId(mContext));
        RestClient.send(mContext, "user/get_id_by_google", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Fetches the server record for the stored user id. It sends only that id, so the whole result
     * depends on LocalDataManager.getUserID at call time.
     */
    public static void get_user(RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        RestClient.send(mContext, "user/get_user", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Looks up a user id from a device id. This is the only method in this class that sends no
     * user id key at all, so it can run before a user id has been stored locally.
     */
    public static void get_id_by_device_id(String device_id, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("device_id", device_id);
        RestClient.send(mContext, "user/get_id_by_device_id", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Reports a Play Billing purchase to the server so the order can be recorded for the stored
     * user. The signature and the original JSON are sent together, which lets the server check the
     * purchase against its signed data.
     */
    public static void send_order(Purchase purchase, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("order_id", purchase.getOrderId());
        // getProducts returns a List, and its toString gives the bracketed, comma-separated form.
        // For example, a single product "gem_100" is sent as "[gem_100]", not as a JSON array.
        param_map.put("skus", purchase.getProducts().toString());
        param_map.put("sign", purchase.getSignature());
        // The purchase state is put as an int, not as text. Its meaning follows the Play Billing
        // PurchaseState constants.
        param_map.put("state", purchase.getPurchaseState());
        param_map.put("json", purchase.getOriginalJson());
        RestClient.send(mContext, "user/send_order", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Marks one message as read for the stored user. msg_no is sent as the caller gives it, with
     * no check here that it is non-empty.
     */
    public static void read_msg(String msg_no, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("msg_no", msg_no);
        RestClient.send(mContext, "user/read_msg", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Fetches a single message by its number for the stored user. The message content comes back
     * in the JSON passed to onResponse.
     */
    public static void get_msg_item(String msg_no, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("msg_no", msg_no);
        RestClient.send(mContext, "user/get_msg_item", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Deletes one message by number for the stored user. The same error mapping as in connect
     * applies, so a server "err" reaches onFail.
     */
    public static void delete_msg(String msg_no, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("msg_no", msg_no);
        RestClient.send(mContext, "user/delete_msg", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Fetches every message for the stored user in one request. Only the user id is sent, so there
     * is no paging here.
     */
    public static void get_all_msg(RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        RestClient.send(mContext, "user/get_all_msg", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Sends a new display name to the server. It does not write the name into LocalDataManager, so
     * connect goes on sending whatever getUserName returns until something else stores the new
     * value.
     */
    public static void set_name(String name, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("name", name);
        RestClient.send(mContext, "user/set_name", param_map, new Response.Listener<JSONObject>() {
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
    }

    /**
     * Sends the quest value as one string, so any structure must already be encoded by the caller.
     * Neither the method nor the listeners check it.
     */
    public static void update_quest(String quest, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("quest", quest);
        RestClient.send(mContext, "user/update_quest", param_map, new Response.Listener<JSONObject>() {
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
    }  //update_quest

    /**
     * Sends a recallboss value together with a key string for the stored user. Both are passed
     * through as given.
     */
    public static void update_recallboss(String recallboss, String key, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("recallboss", recallboss);
        param_map.put("key", key);
        RestClient.send(mContext, "user/update_recallboss", param_map, new Response.Listener<JSONObject>() {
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
    }  //update_recallboss

    /**
     * The equipno argument is sent under the "amount" parameter name, so the server reads it as
     * "amount" even though the Java name differs. The key is sent under "key", as in
     * update_recallboss.
     */
    public static void update_recallboss_by_item(String key, String equipno, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", LocalDataManager.getUserID(mContext));
        param_map.put("key", key);
        param_map.put("amount", equipno);
        RestClient.send(mContext, "user/update_recallboss_by_item", param_map, new Response.Listener<JSONObject>() {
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
    }  //update_recallboss_by_item

    /**
     * Here "user_id" is the profile being looked up, taken from the argument. The local user id
     * goes in "caller_user_id" instead, which reverses the usual meaning of "user_id" in this
     * class.
     */
    public static void get_profile(String user_id, RestCallBack callback, Context mContext) {

        HashMap<String, Object> param_map = new HashMap<>();
        param_map.put("user_id", user_id);
        param_map.put("caller_user_id", LocalDataManager.getUserID(mContext));
        RestClient.send(mContext, "user/get_profile", param_map, new Response.Listener<JSONObject>() {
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
    }


}
