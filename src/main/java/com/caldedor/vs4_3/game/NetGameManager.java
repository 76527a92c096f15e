/*
 * Keeps the shared, static state of a networked match and drives its lock-step sync. The room JSON
 * holds a users array of ids and a user_data array of per-user objects at the same indexes; their
 * status field is -1 for an unchecked user, -100 for one that stopped responding and -101 for one
 * that left, and the lookup, disconnect and removal methods read or rewrite these entries. Socket
 * listeners push received command arrays through putNetMessage. sendNetworkGameData, called once
 * per frame, pops one per five-frame cycle, replays it on each frame and sends the local commands
 * back with a sync. PVEGameManager.initPVEGame calls initNetGameManager first, so counters, the
 * pending removal and the queue start empty.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.network.MySocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetGameManager {
    /**
     * FIFO of command arrays received from the server: putNetMessage appends, getNetMessage
     * removes from the front, and initNetMessage swaps in a new empty list.
     */
    public static List<JSONArray> netMessages = new ArrayList<JSONArray>();

    /**
     * Resets every per-match counter and flag, empties the message queue and clears the pending
     * hero removal (-1 means none); room is not touched here.
     */
    public static void initNetGameManager(GLRenderer _renderer) {
        only_me_remained_for_pve = false;
        network_frame = 0;
        network_hang_cnt = 0;
        network_send_check_cnt = 0;
        renderer = _renderer;
        not_same_error = false;
        initNetMessage();
        test_sync_cnt = 0;
        have_to_be_removed = -1;
        msg = null;
    }

    /**
     * Length of one sync cycle in frames: a received message is deployed on frames 0 to 4, and
     * network_frame wraps back to 0 on the fifth advancing call.
     */
    public static final int NETWORK_SEND_FRAME = 5;
    /**
     * Number of check requests sendNetworkGameData sends during a stall before it skips one hang
     * period and starts over; PVEGameManager's check listener reports unchecked users when the
     * count equals exactly this value.
     */
    public static final int NETWORK_SEND_CHECK_CNT = 15;
    /**
     * Earlier count at which the check listener already reports unchecked users, used only while
     * renderer.progress is at or below NETWORK_SEND_CHECK_CNT_FAST_PROGRESS.
     */
    public static final int NETWORK_SEND_CHECK_CNT_FAST = 8;
    public static final int NETWORK_SEND_CHECK_CNT_FAST_PROGRESS = 60;


    /**
     * Counts the deployActionForNetwork calls made by sendNetworkGameData.
     */
    public static int test_sync_cnt = 0;
    /**
     * Set by the sync listener when the server answers "error"; while true, sendNetworkGameData
     * stops counting stalls and sends no checks.
     */
    public static boolean not_same_error;
    /**
     * Calls made while waiting for a message; reaching NETWORK_HANG_LIMIT sends at most one check
     * and resets it.
     */
    static int network_hang_cnt;
    public static GLRenderer renderer;
    /**
     * Position 0 to 4 inside the current sync cycle; it only advances when sendNetworkGameData
     * returns true.
     */
    public static int network_frame;
    /**
     * Message popped at frame 0 of the cycle, kept so frames 1 to 4 can replay it; null when the
     * cycle started without one.
     */
    static JSONArray msg;
    /**
     * Hero object id (from getHeroIdx) to delete at the next sync send, or -1 when nothing is
     * pending.
     */
    public static int have_to_be_removed = -1;


    public static JSONObject room;
    /**
     * Set by the PVE check listener when the other players are gone; the next sync send removes
     * every other user hero and clears it.
     */
    public static boolean only_me_remained_for_pve;

    /**
     * Check requests sent in the current stall, 0 to NETWORK_SEND_CHECK_CNT. findDisconnectedUser
     * sets -1 when the local user is missing, which stops checks until a sync send resets it to 0.
     */
    static int network_send_check_cnt;
    static final int NETWORK_HANG_LIMIT = 60;

    /**
     * Compares the room's users with a check reply, a list of {user_id, check} objects. A user
     * absent from the reply whose status is not already -100 or -101 is set to -100 and their id
     * is returned; with several such users the last one wins. If the local user is absent, the
     * match is marked lost (game_result 2), checks stop and the id found so far is dropped, though
     * a later user in the loop can still set it.
     */
    public static String findDisconnectedUser(JSONArray _check) {
        String disconnected_user_id = null;
        try {
            JSONArray users = room.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                String user_id = users.getString(i);

                // -100 serves both as "not in the reply" and as the status written below.
                int check = -100;
                for (int ii = 0; ii < _check.length(); ii++) {
                    JSONObject obj = _check.getJSONObject(ii);
                    if (user_id.equals(obj.getString("user_id"))) {
                        check = obj.getInt("check");
                        break;
                    }
                }

                JSONObject u_data = room.getJSONArray("user_data").getJSONObject(i);
                if ((check == -100) && (u_data.getInt("status") != -100) && (u_data.getInt("status") != -101)) {
                    u_data.put("status", check);
                    disconnected_user_id = users.getString(i);
                }

                if (user_id.equals(GlobalValues.user_id) && check == -100) {
                    network_send_check_cnt = -1;

                    renderer.uiManager.addMessage(renderer.mContext.getString(R.string.ui_pvp_you_disconnected));
                    renderer.uiManager.game_result = 2;
                    disconnected_user_id = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return disconnected_user_id;
    }

    /**
     * Joins the ids of users whose status is still -1 with commas: users [a,b,c] with statuses
     * [0,-1,-1] give "b,c". No such user gives an empty string, which the check listener treats as
     * nothing to report.
     */
    public static String getNetUncheckedUsers() {
        String unchecked_users = "";
        try {
            JSONArray user_data = room.getJSONArray("user_data");
            JSONArray users = room.getJSONArray("users");
            for (int i = 0; i < user_data.length(); i++) {
                JSONObject u_data = user_data.getJSONObject(i);
                if (u_data.getInt("status") == -1) {
                    if (!unchecked_users.equals(""))
                        unchecked_users += ",";
                    unchecked_users += users.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unchecked_users;
    }

    /**
     * Returns 0 when room is null or has no users array, since the exception is caught.
     */
    public static int getUserCount() {
        try {
            return room.getJSONArray("users").length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds a local two-player room: the local user id and the literal id "AI", with user_data in
     * the same order. The local user's pvp_set is replaced by one holding only hero1 =
     * GlobalValues.selected_hero_for_make, and the given AI map becomes the second entry. An
     * exception leaves room partly filled.
     */
    public static void addUserForAI(Map ai, Context context) {
        try {
            room = new JSONObject();
            JSONArray users = new JSONArray();
            room.put("users", users);
            users.put(LocalDataManager.getUserID(context));
            users.put("AI");

            JSONArray user_data = new JSONArray();
            room.put("user_data", user_data);

            Map ud = LocalDataManager.getUserDataForPVP(context);
            Map ai_pvp_set = new HashMap();
            ai_pvp_set.put("hero1", GlobalValues.selected_hero_for_make);
            ud.put("pvp_set", ai_pvp_set);

            user_data.put(convertMapToJson(ud));
            user_data.put(convertMapToJson(ai));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("kkk", "done");
    }

    /**
     * Recursively turns nested Map values into JSONObjects; other values, lists included, are put
     * as they are. A non-String key makes the cast fail, and the method then returns null.
     */
    public static JSONObject convertMapToJson(Map<String, Object> map) {
        try {
            JSONObject json = new JSONObject();
            for (Object entryObj : map.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                String key = (String) entry.getKey();
                Object val = entry.getValue();
                if (val instanceof Map) {
                    val = convertMapToJson((Map) val);
                }
                json.put(key, val);
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a message for each name from getNoResponseUserNames, which also moves -1 users to
     * -100. In PVP (game type 2), a single id in tes queues that user's hero for removal at the
     * next sync. tes of length 2 with pvp_type 1, or of length 4 otherwise, sets end_status 4.
     * Other lengths only show messages. An empty name list still splits into one empty entry, so
     * one message appears.
     */
    public static void removeNoResponseUser(GLRenderer renderer, String[] tes) {
        String[] netNoResponseUsers = getNoResponseUserNames().split(",");
        for (int i = 0; i < netNoResponseUsers.length; i++) {
            renderer.uiManager.addMessage(netNoResponseUsers[i] + " " + renderer.mContext.getString(R.string.ui_pvp_user_disconnected));
            if (GlobalValues.selected_game_type == 2) {
                if (GlobalValues.pvp_type == 1) {
                    if (tes.length == 1) {
                        have_to_be_removed = getHeroIdx(tes[0]);
                        Log.d("kkk", "have_to_be_removed:" + have_to_be_removed);
                    } else if (tes.length == 2) {
                        renderer.end_status = 4;
                    }
                } else {
                    if (tes.length == 1) {
                        have_to_be_removed = getHeroIdx(tes[0]);
                        Log.d("kkk", "have_to_be_removed:" + have_to_be_removed);
                    } else if (tes.length == 4) {
                        renderer.end_status = 4;
                    }
                }
            }
        }
    }

    /**
     * Returns the names already at -100 if there are any, otherwise the names just moved from -1
     * to -100. The move happens either way: statuses [-100 "A", -1 "B"] return "A" and leave B at
     * -100, so B appears among the returned names from the next call.
     */
    public static String getNoResponseUserNames() {
        String netNoResponseUsers = "";
        String alreadyNoResponseUsers = "";
        try {
            JSONArray user_data = room.getJSONArray("user_data");
            for (int i = 0; i < user_data.length(); i++) {
                JSONObject u_data = user_data.getJSONObject(i);
                if (u_data.getInt("status") == -100) {
                    if (!alreadyNoResponseUsers.equals(""))
                        alreadyNoResponseUsers += ",";
                    alreadyNoResponseUsers += u_data.getString("name");
                } else if (u_data.getInt("status") == -1) {
                    if (!netNoResponseUsers.equals(""))
                        netNoResponseUsers += ",";
                    netNoResponseUsers += u_data.getString("name");

                    u_data.put("status", -100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!alreadyNoResponseUsers.equals(""))
            return alreadyNoResponseUsers;
        return netNoResponseUsers;
    }

    /**
     * The local user leaving ends the match as lost (game_result 2). For anyone else, their status
     * becomes -101, a message is shown, and in PVP their hero object id is queued for removal at
     * the next sync send, the same way for both pvp types.
     */
    public static void removeOutUser(GLRenderer renderer, String user_id) {
        if (user_id.equals(GlobalValues.user_id)) {
            renderer.uiManager.game_result = 2;
        } else {
            String user_name = getNetOutUserName(user_id);
            renderer.uiManager.addMessage(user_name + " " + renderer.mContext.getString(R.string.ui_pvp_user_out));

            if (GlobalValues.selected_game_type == 2) {
                if (GlobalValues.pvp_type == 1) {
                    have_to_be_removed = getHeroIdx(user_id);
                    Log.d("kkk", "have_to_be_removed:" + have_to_be_removed);
                } else {
                    have_to_be_removed = getHeroIdx(user_id);
                    Log.d("kkk", "have_to_be_removed:" + have_to_be_removed);
                }
            }
        }
    }

    /**
     * Returns the name of user_id and marks that entry -101, or an empty string if the id is not
     * in the room.
     */
    public static String getNetOutUserName(String user_id) {
        String name = "";
        try {
            JSONArray user_data = room.getJSONArray("user_data");
            JSONArray users = room.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject u_data = user_data.getJSONObject(i);
                if (users.getString(i).equals(user_id)) {
                    name = u_data.getString("name");
                    u_data.put("status", -101);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * True when every other user's status is below -1, meaning -100 or -101; any exception, a null
     * room included, also yields true.
     */
    public static boolean isOnlyMeRemained() {
        try {
            JSONArray user_data = room.getJSONArray("user_data");
            JSONArray users = room.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject u_data = user_data.getJSONObject(i);
                Log.d("kkk", "isOnlyMeRemained - " + i + " - " + u_data.toString());

                if (!users.getString(i).equals(GlobalValues.user_id)) {
                    int status = u_data.getInt("status");
                    Log.d("kkk", "isOnlyMeRemained - " + i + " - " + status);
                    if (status >= -1)
                        return false;
                }
            }
        } catch (Exception e) {
            Log.d("kkk", "e - " + e.getMessage());
            e.printStackTrace();
        }
        Log.d("kkk", "isOnlyMeRemained true");
        return true;
    }

    /**
     * At frame 0 it pops the next message. With none (and progress past 0) it returns false and
     * stays at frame 0, counting stalled calls toward a check request. With one, it applies
     * pending hero removals, deploys the message for frame 0 and sends the local commands with a
     * sync; frames 1 to 4 then replay the same message before the cycle restarts.
     */
    public static boolean sendNetworkGameData(GLRenderer renderer) {
        boolean send_sync = true;

        if (network_frame == 0) {

            msg = getNetMessage();
            // At progress 0 a sync goes out even without a message, so the exchange can start
            // before anything has been received.
            send_sync = msg != null || renderer.progress == 0;

            if (send_sync) {
                if (msg != null) {
                    msg = renderer.gameNetworkDataManager.makeMsgActionForNetwork(msg);
                }

                int removed_hero_object_id = -1;
                // The id is reported even when its object is already gone, so the out notice is
                // still sent.
                if (have_to_be_removed != -1) {
                    Log.d("kkk", "try to remove out user hero:" + have_to_be_removed);
                    GObject obj = renderer.objectController.getObject(have_to_be_removed);
                    if (obj != null) {
                        renderer.objectController.removeObj(obj);
                        renderer.uiManager.need_slot_update = true;
                    }
                    removed_hero_object_id = have_to_be_removed;
                    have_to_be_removed = -1;
                }

                if (msg != null) {
                    test_sync_cnt++;
                    renderer.gameNetworkDataManager.deployActionForNetwork(msg, network_frame, 0);
                }

                // Keeps only the local hero (id user_idx_in_team + 1); the out notice carries the
                // id of the last hero removed here, replacing any pending removal id.
                if (only_me_remained_for_pve) {
                    List<GObject> all_hero = renderer.objectController.getAllUserHero(-1 * 1);
                    for (GObject obj : all_hero) {
                        if (obj.__id != PVEGameManager.user_idx_in_team + 1) {
                            renderer.objectController.removeObj(obj);
                            removed_hero_object_id = obj.__id;
                        }
                    }
                    only_me_remained_for_pve = false;
                    renderer.uiManager.need_slot_update = true;
                }

                JSONObject removed_hero_net_cmd = null;
                if (removed_hero_object_id != -1) {
                    removed_hero_net_cmd = renderer.gameNetworkDataManager.getOutNotiCmd(removed_hero_object_id);
                }

                // Local commands, then unfinished ones from msg via addNotEnded, then the out
                // notice are sent together with the current progress.
                JSONArray cmd_array = renderer.gameNetworkDataManager.getCmdArray(true);
                if (msg != null && msg.length() > 0) {
                    cmd_array = renderer.gameNetworkDataManager.addNotEnded(cmd_array, msg);
                }
                if (removed_hero_net_cmd != null) {
                    cmd_array.put(removed_hero_net_cmd);
                }
                MySocket.send("sync", GlobalValues.user_id, "" + GameNetworkDataManager.net_room_id, "" + renderer.progress, "" + cmd_array, "", "", "");

                // A send ends the stall, so both counters restart.
                network_hang_cnt = 0;
                network_send_check_cnt = 0;
            } else {
                // no sync message yet: after a while, ask the server which users are still responding
                if (network_send_check_cnt == -1 || not_same_error)
                    return false;
                // Example: 60 stalled calls send check 1, and after 15 checks (900 calls) the next
                // 60 calls reset the count instead of sending; checks resume 60 calls after that.
                if (++network_hang_cnt >= NETWORK_HANG_LIMIT) {
                    if (network_send_check_cnt < NETWORK_SEND_CHECK_CNT) {
                        network_send_check_cnt += 1;
                        MySocket.send_check(GlobalValues.user_id, "" + GameNetworkDataManager.net_room_id);
                    } else {
                        network_send_check_cnt = 0;
                    }

                    network_hang_cnt = 0;
                }
                return false;
            }
        }

        // Frames 1 to 4 replay the frame-0 message with their own frame number.
        if (network_frame != 0 && msg != null) {
            test_sync_cnt++;
            renderer.gameNetworkDataManager.deployActionForNetwork(msg, network_frame, 0);
        }

        network_frame++;
        if (network_frame == NETWORK_SEND_FRAME) {
            network_frame = 0;
        }
        return true;
    }

    public static void initNetMessage() {
        netMessages = new ArrayList<JSONArray>();
    }

    public static void putNetMessage(JSONArray message) {
        netMessages.add(message);

    }

    /**
     * Oldest queued message, or null when the queue is empty.
     */
    public static JSONArray getNetMessage() {
        if (netMessages.size() > 0) {
            return netMessages.remove(0);
        }
        return null;
    }

    /**
     * This and the getters by index below return null, -1 or 0 when room is null or the index or
     * key is missing, since each one catches its exception.
     */
    public static String getUserId(int idx) {
        if (room == null) {
            return null;
        } else {
            try {
                JSONArray users = room.getJSONArray("users");
                return users.getString(idx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads a separate user_status array, not the status field inside user_data.
     */
    public static int getUserStatus(int idx) {
        if (room == null) {
            return -1;
        } else {
            try {
                JSONArray user_status = room.getJSONArray("user_status");
                return user_status.getInt(idx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static String getUserName(int idx) {
        if (room == null) {
            return null;
        } else {
            try {
                JSONArray user_data = room.getJSONArray("user_data");
                return user_data.getJSONObject(idx).getString("name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getUserPvpwin(int idx) {
        if (room == null) {
            return null;
        } else {
            try {
                JSONArray user_data = room.getJSONArray("user_data");
                return user_data.getJSONObject(idx).getString("pvp_win");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getUserScore(int idx) {
        if (room == null) {
            return null;
        } else {
            try {
                JSONArray user_data = room.getJSONArray("user_data");
                return user_data.getJSONObject(idx).getString("score");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static int getUserMark(int idx) {
        if (room == null) {
            return 0;
        } else {
            try {
                JSONArray user_data = room.getJSONArray("user_data");
                return user_data.getJSONObject(idx).getInt("mark");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int getUserHero1(int idx) {
        if (room == null) {
            return -1;
        } else {
            try {
                JSONArray user_data = room.getJSONArray("user_data");
                JSONObject pvp_set = user_data.getJSONObject(idx).getJSONObject("pvp_set");
                return pvp_set.getInt("hero1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static int getBossRecallSel(int idx) {
        if (room == null) {
            return -1;
        } else {
            try {
                JSONArray user_data = room.getJSONArray("user_data");
                JSONObject pvp_set = user_data.getJSONObject(idx).getJSONObject("pvp_set");
                return pvp_set.getInt("recallboss_sel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * eqps is stored as a JSON string inside pvp_set and parsed into a new array on each call.
     */
    public static JSONArray getUserEqps(int idx) {
        if (room == null) {
            return null;
        } else {
            try {
                Log.d("kkk", "getUserEqps - room - " + room);
                JSONArray user_data = room.getJSONArray("user_data");
                JSONObject pvp_set = user_data.getJSONObject(idx).getJSONObject("pvp_set");
                String eqps_str = pvp_set.getString("eqps");
                return new JSONArray(eqps_str);
            } catch (Exception e) {
                Log.d("kkk", "getUserEqps - error - " + e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Position of user_id in users, or -1 if absent.
     */
    public static int getIdx(String user_id) {
        if (room == null) {
            return -1;
        } else {
            try {
                JSONArray users = room.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    Object check_user_id = users.get(i);
                    if (check_user_id.equals(user_id)) {
                        return i;
                    }
                }
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Maps a player index to a hero object id: 1 in game type 1 and user_idx_in_team + 1 in type
     * 3. In PVP with pvp_type 1, index 0 gives 10 and any other gives 12. With any other pvp_type,
     * indexes 0 to 3 give 10 to 13 and anything above 3 gives 13; e.g. index 2 gives 12.
     */
    public static int getUserHeroObjId(int idx) {
        if (GlobalValues.selected_game_type == 1) {
            return 1;
        } else if (GlobalValues.selected_game_type == 3) {
            return PVEGameManager.user_idx_in_team + 1;
        }

        if (GlobalValues.pvp_type == 1) {
            if (idx == 0) {
                return 10;
            } else {
                return 12;
            }
        } else {
            if (idx == 0) {
                return 10;
            } else if (idx == 1) {
                return 11;
            } else if (idx == 2) {
                return 12;
            } else {
                return 13;
            }
        }

    }

    /**
     * Returns the hero object id of user_id via getUserHeroObjId, not its index; -1 if the user is
     * not in the room.
     */
    public static int getHeroIdx(String user_id) {
        if (room == null) {
            return -1;
        } else {
            try {
                JSONArray users = room.getJSONArray("users");
                int idx = -1;
                for (int i = 0; i < users.length(); i++) {
                    Object check_user_id = users.get(i);
                    if (check_user_id.equals(user_id)) {
                        idx = i;
                        break;
                    }
                }
                return idx != -1 ? getUserHeroObjId(idx) : idx;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

}
