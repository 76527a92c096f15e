/*
 * Registers the socket listeners that feed a networked game. Sync messages go into
 * NetGameManager's message queue, check messages drive the removal and reporting of players who
 * stopped responding, and talk messages become chat lines and speech bubbles. initPVPGame must run
 * before any message arrives, because it initialises NetGameManager and stores the renderer in the
 * static field that all three callbacks read.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.network.MySocket;

import io.socket.client.Ack;

import org.json.JSONArray;
import org.json.JSONObject;

public class PVPGameManager {
    public static int user_team_idx;
    public static int user_idx;
    /**
     * Renderer shared with the socket callbacks; set in initPVPGame.
     */
    public static GLRenderer renderer;

    public static void initPVPGame(Context context, GLRenderer renderer) {
        NetGameManager.initNetGameManager(renderer);
        PVPGameManager.renderer = renderer;
        MySocket.listenSync(new Ack() {
            @Override
            public void call(Object... args) {
                try {
                    // The literal "error" only sets not_same_error, and nothing is queued.
                    if (args[0].equals("error")) {
                        NetGameManager.not_same_error = true;
                        Log.d("kkk", "PVP NetGameManager.not_same_error");
                        return;
                    }
                    JSONObject msg = new JSONObject("" + args[0]);
                    // A result of "no room" is only logged; any other result must be a JSON array,
                    // which is queued for the game.
                    if (msg.get("result").equals("no room")) {
                        Log.d("kkk", "error sync msg is 'no room'");
                    } else {
                        NetGameManager.putNetMessage(msg.getJSONArray("result"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MySocket.listenCheck(new Ack() {
            @Override
            public void call(Object... args) {
                try {
                    // "done:" is followed by a comma-separated id list, e.g. "done:a,b" removes
                    // users a and b.
                    if (args[0].toString().startsWith("done:")) {
                        String out_users = args[0].toString().substring(5);
                        String[] users = out_users.split(",");
                        Log.d("kkk", "out_users:" + out_users);
                        NetGameManager.removeNoResponseUser(PVPGameManager.renderer, users);
                        return;
                    } else if (args[0].toString().startsWith("user_out:")) {
                        String user_id = args[0].toString().substring(9);
                        NetGameManager.removeOutUser(PVPGameManager.renderer, user_id);
                        return;
                    }
                    JSONObject msg = new JSONObject("" + args[0]);
                    JSONArray check_users = msg.getJSONArray("result");
                    // A disconnected player is reported at once. Otherwise the unchecked list is
                    // sent when network_send_check_cnt reaches 15, or already at 8 while
                    // renderer.progress is 60 or less.
                    String disconnected_user_id = NetGameManager.findDisconnectedUser(check_users);
                    if (disconnected_user_id != null) {
                        Log.d("kkk", "disconnected_user_id:" + disconnected_user_id);
                        MySocket.send_unchecked_users(disconnected_user_id, "" + GameNetworkDataManager.net_room_id);
                    } else if (NetGameManager.network_send_check_cnt == 15 || (PVPGameManager.renderer.progress <= 60 && NetGameManager.network_send_check_cnt == 8)) {
                        String user_ids = NetGameManager.getNetUncheckedUsers();
                        // An empty string means no user is unchecked, so nothing is sent.
                        if (!user_ids.equals("")) {
                            MySocket.send_unchecked_users(user_ids, "" + GameNetworkDataManager.net_room_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MySocket.listenTalk(new Ack() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject msg = new JSONObject("" + args[0]);
                    JSONObject talk = msg.getJSONObject("result");
                    String from_id = talk.getString("from");
                    String talk_msg = talk.getString("talk");
                    // The sender's index gives both the name for the chat line and the hero object
                    // for the bubble; if that hero is not found, only the chat line appears.
                    int from_idx = NetGameManager.getIdx(from_id);
                    PVPGameManager.renderer.uiManager.addMessage("[" + NetGameManager.getUserName(from_idx) + "] " + talk_msg, 3, 0, 60);
                    GObject hero = PVPGameManager.renderer.objectController.getObject(NetGameManager.getUserHeroObjId(from_idx));
                    if (hero != null) {
                        PVPGameManager.renderer.talkView.addTalk(hero, talk_msg);
                    } else {
                        Log.d("kkk", "cant find talk hero idx - " + from_idx);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
