/*
 * Sets up a PVE network match by resetting NetGameManager and registering three socket listeners
 * whose results feed its shared state. The sync listener queues received command arrays for
 * sendNetworkGameData. The check listener turns server check replies into disconnect handling and
 * unchecked-user reports. The talk listener shows chat text and a speech bubble over a hero.
 * initNetGameManager runs before any listener is registered, so the queue is empty before messages
 * can be queued.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.network.MySocket;

import io.socket.client.Ack;

import org.json.JSONObject;

public class PVEGameManager {
    public static GLRenderer renderer;
    /**
     * Local player's position in the team; NetGameManager takes this plus one as the local hero's
     * object id.
     */
    public static int user_idx_in_team;

    public static void initPVEGame(Context mContext, GLRenderer _renderer) {
        NetGameManager.initNetGameManager(_renderer);
        renderer = _renderer;

        MySocket.listenSync(new Ack() {
            @Override
            public void call(final Object... os) {
                try {
                    // The string "error" sets not_same_error, which stops stall checks; a "no
                    // room" result is only logged and nothing is queued.
                    if (os[0].equals("error")) {
                        NetGameManager.not_same_error = true;
                        Log.d("kkk", "PVE NetGameManager.not_same_error");
                    } else {
                        JSONObject obj = new JSONObject("" + os[0]);
                        if (obj.get("result").equals("no room")) {
                            Log.d("kkk", "error sync msg is 'no room'");
                        } else {
                            NetGameManager.putNetMessage(obj.getJSONArray("result"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MySocket.listenCheck(new Ack() {
            @Override
            public void call(Object... os) {
                try {
                    // "done:" announces the users who stopped responding and makes the next sync
                    // send remove every hero but the local one.
                    if (os[0].toString().startsWith("done:")) {
                        String[] netNoResponseUsers = NetGameManager.getNoResponseUserNames().split(",");
                        for (int i = 0; i < netNoResponseUsers.length; i++) {
                            renderer.uiManager.addMessage(netNoResponseUsers[i] + " " + renderer.mContext.getString(R.string.ui_pvp_user_disconnected));
                        }
                        NetGameManager.only_me_remained_for_pve = true;
                    } else if (os[0].toString().startsWith("user_out:")) {
                        // The rest of the string after "user_out:" is the leaving user's id.
                        String user_id = os[0].toString().substring("user_out:".length());
                        if (user_id.equals(GlobalValues.user_id)) {
                            renderer.uiManager.game_result = 2;
                        } else {
                            String user_name = NetGameManager.getNetOutUserName(user_id);
                            renderer.uiManager.addMessage(user_name + " " + renderer.mContext.getString(R.string.ui_pvp_user_out));

                            NetGameManager.only_me_remained_for_pve = true;
                        }
                    } else {
                        // Any other reply is a check result. A newly missing user is reported to
                        // the server at once. Otherwise unchecked users are reported only when the
                        // check count is exactly 15, or exactly 8 while progress is at most 60.
                        JSONObject msg = new JSONObject("" + os[0]);
                        String disconnected_user_id = NetGameManager.findDisconnectedUser(msg.getJSONArray("result"));
                        if (disconnected_user_id != null) {
                            Log.d("kkk", "disconnected_user_id:" + disconnected_user_id);
                            MySocket.send_unchecked_users(disconnected_user_id, "" + GameNetworkDataManager.net_room_id);
                        } else if (NetGameManager.network_send_check_cnt == NetGameManager.NETWORK_SEND_CHECK_CNT || ((renderer.progress <= NetGameManager.NETWORK_SEND_CHECK_CNT_FAST_PROGRESS) && (NetGameManager.network_send_check_cnt == NetGameManager.NETWORK_SEND_CHECK_CNT_FAST))) {
                            String unchecked_users = NetGameManager.getNetUncheckedUsers();
                            if (!unchecked_users.equals(""))
                                MySocket.send_unchecked_users(unchecked_users, "" + GameNetworkDataManager.net_room_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MySocket.listenTalk(new Ack() {
            @Override
            public void call(final Object... os) {
                try {
                    JSONObject obj = new JSONObject("" + os[0]);
                    obj = obj.getJSONObject("result");
                    String user_id = obj.getString("from");
                    String talks = obj.getString("talk");
                    // An unknown sender gives index -1, and getUserName then returns null, which
                    // is shown as the name.
                    int idx = NetGameManager.getIdx(user_id);
                    String user_name = NetGameManager.getUserName(idx);

                    renderer.uiManager.addMessage("[" + user_name + "] " + talks, 3, 0, 60);

                    // The bubble goes on hero object 2 when the local index is 0 and on object 1
                    // otherwise; for indexes 0 and 1 that is the hero that is not the local one.
                    GObject owner = null;
                    if (user_idx_in_team == 0) {
                        owner = renderer.objectController.getObject(2);
                    } else {
                        owner = renderer.objectController.getObject(1);
                    }
                    if (owner != null) {
                        renderer.talkView.addTalk(owner, talks);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
