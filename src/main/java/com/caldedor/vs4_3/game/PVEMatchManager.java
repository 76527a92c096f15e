/*
 * Runs matchmaking for a two-player stage before a game starts, and falls back to solo play when
 * no partner arrives. The constructor packs the player's hero, bag items, item score and cleared
 * difficulty into data_user_pve_set. startFind then polls the match server once a second, each
 * time rejoining the room id it got back. A full room goes through setPVEData and goNext, while
 * repeated non-full answers, a failed request or the single-play button lead to singlePlay, and
 * the cancel button leads to cancel. pve_matching_status is shared by these paths: a poll that
 * wakes to PVE_MATCHING_NO sends nothing, and the started flag lets only one of goNext and
 * singlePlay launch the game.
 */
package com.caldedor.vs4_3.game;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.GameActivity;
import com.caldedor.vs4_3.activity.MainActivityEventSetterGameInvite;
import com.caldedor.vs4_3.activity.MainActivityEventSetterRecall;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.network.MatchClient;
import com.caldedor.vs4_3.network.RestCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PVEMatchManager {
    public static final int PVE_MATCHING_NO = 0;
    public static final int PVE_MATCHING_FINDING = 1;
    public static final int PVE_MATCHING_WAIT_START = 2;
    public static final int PVE_MATCHING_CANCELLING = 3;
    public static final int PVE_MATCHING_LOADING = 4;
    /**
     * Starts in the finding state, so showMatchInfo in the constructor shows the PVE matching text
     * and the first scheduled poll is allowed to run.
     */
    public int pve_matching_status = PVE_MATCHING_FINDING;
    GameActivity gameActivity;
    /**
     * Request payload sent with every find call; the constructor fills the keys hero1,
     * recallboss_sel, eqps, max_diff and item_score.
     */
    public Map data_user_pve_set = new HashMap();
    String stage_id;
    /**
     * Room size that counts as full: a room whose users array has exactly this many entries starts
     * the match.
     */
    int max_cnt = 2;

    public PVEMatchManager(GameActivity activity, String stage_id) {
        this.gameActivity = activity;
        this.stage_id = stage_id;
        data_user_pve_set.put("hero1", GlobalValues.selected_hero);
        InvenItemManager invenItemManager = InvenItemManager.getInvenItemManager();
        List<InvenItem> itemList = invenItemManager.getSelectedItems();
        itemList.addAll(invenItemManager.getSelectedEatItems());
        // Items are sorted by bag slot in ascending order so eqps lists them in bag order; items
        // with equal slots keep their relative order because Collections.sort is stable.
        Collections.sort(itemList, new Comparator<InvenItem>() {
            @Override
            public int compare(InvenItem item1, InvenItem item2) {
                if (item1.position_in_bag > item2.position_in_bag) {
                    return 1;
                } else if (item1.position_in_bag < item2.position_in_bag) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        JSONArray my_eqs = new JSONArray();
        int item_score = 0;
        // Each item adds its game JSON form to eqps and its score to item_score.
        for (int i = 0; i < itemList.size(); i++) {
            my_eqs.put(itemList.get(i).toJsonArrayForGame());
            item_score += itemList.get(i).getScore();
        }
        int recallboss_sel = MainActivityEventSetterRecall.selected_recall_boss;
        // -1 means no recall boss is selected; otherwise twice that boss's fee is added, e.g. a
        // fee of 50 adds 100 to item_score.
        if (recallboss_sel != -1) {
            item_score += RecallManager.RECALL_BOSS_CHARGE_FEE[recallboss_sel] * 2;
        }
        data_user_pve_set.put("recallboss_sel", recallboss_sel);
        // eqps is stored as a JSON string, not as a JSONArray.
        data_user_pve_set.put("eqps", my_eqs.toString());
        data_user_pve_set.put("max_diff", LocalDataManager.getMaxClearDifficulty(activity));
        data_user_pve_set.put("item_score", item_score);
        showMatchInfo();
        // A reserved room id is joined directly; -1 is passed when no room is reserved.
        if (GlobalValues.reserve_room_id_for_game != -1) {
            startFind(GlobalValues.reserve_room_id_for_game);
        } else {
            startFind(-1);
        }
    }

    /**
     * Count of non-full answers already retried. With the defaults, answers arriving at counts 0,
     * 1 and 2 retry (the first also shows the buttons), and the fourth non-full answer, at count
     * 3, switches to single play for any stage other than "0".
     */
    public int send_find_cnt;
    public int send_find_show_bt = 0;
    public int send_find_max = 3;

    /**
     * Schedules one find request one second later; its callback either starts the match, falls
     * back to solo play, or calls startFind again with the returned room id, so only one request
     * is in flight at a time.
     */
    void startFind(final int room_id) {
        // The id and value lists sent with the request each hold just "0".
        final List<String> user_ids = new ArrayList<>();
        final List<String> user_values = new ArrayList<>();
        user_ids.add("0");
        user_values.add("0");
        Runnable find_match = new Runnable() {
            @Override
            public void run() {
                // cancel and singlePlay set PVE_MATCHING_NO before their cancel request, so a poll
                // that is already queued returns without sending.
                if (pve_matching_status == PVE_MATCHING_NO) return;
                RestCallBack callBack = new RestCallBack() {
                    @Override
                    public void onResponse(JSONObject msg) {
                        try {
                            JSONObject r = (JSONObject) msg.get("room");
                            int r_id = r.getInt("room_id");

                            // A room id of -2 shows the system_version_is_low message and closes
                            // the activity.
                            if (r_id == -2) {
                                Toast.makeText(gameActivity, gameActivity.getString(R.string.system_version_is_low), Toast.LENGTH_SHORT).show();
                                gameActivity.finish();
                            } else {
                                // Stored before the size check, so later network code has this
                                // room id whether or not the room is full.
                                GameNetworkDataManager.net_room_id = r_id;
                                if (((JSONObject) msg.get("room")).getJSONArray("users").length() == max_cnt) {
                                    setPVEData((JSONObject) msg.get("room"));
                                    goNext();
                                } else {
                                    MainActivityEventSetterGameInvite.checkAndSendRoom(r_id);
                                    // send_find_show_bt is 0, so the single-play and cancel
                                    // buttons appear on the first non-full answer.
                                    if (send_find_cnt == send_find_show_bt) {
                                        showMatchEndBt();
                                    }
                                    // Stage "0" never falls back here and keeps polling; once the
                                    // count passes send_find_max the equality can no longer match.
                                    if (send_find_cnt == send_find_max && !stage_id.equals("0")) {
                                        // A first play falls back without an AI partner; otherwise
                                        // an AI partner is requested.
                                        if (gameActivity.isFirstPlay) {
                                            singlePlay(0, false);
                                        } else {
                                            singlePlay(0, true);
                                        }
                                    } else {
                                        send_find_cnt++;
                                        startFind(r_id);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // A malformed answer is only printed, and no new poll is scheduled
                            // from it.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        // A failed request ends matching and switches to single play without AI.
                        showError(e, true);
                    }
                };
                MatchClient.find("pve", user_ids, user_values, stage_id, data_user_pve_set, max_cnt, room_id, callBack, gameActivity);
            }

        };
        // new Handler() binds to the calling thread's Looper, so startFind must be called on a
        // thread that has one; the retry from inside the callback relies on this too.
        new Handler().postDelayed(find_match, 1000);
    }

    /**
     * Posts the toast to the current thread's Looper; when try_single is set it then falls back to
     * single play without AI.
     */
    public void showError(final String e, final boolean try_single) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(gameActivity, e, Toast.LENGTH_SHORT).show();
                if (try_single) {
                    singlePlay(0, false);
                }
            }
        };
        new Handler().post(r);
    }

    public void showMatchInfo() {
         // Only the finding state shows the PVE matching text; every other state shows the generic
         // loading text.
         if (pve_matching_status == PVE_MATCHING_FINDING) {
            ((TextView) gameActivity.findViewById(R.id.game_loading_text1)).setText(R.string.system_pve_loading);
        } else {
            ((TextView) gameActivity.findViewById(R.id.game_loading_text1)).setText(R.string.system_loading);
        }
    }

    public void showMatchEndBt() {
        // Does nothing on a first play, so no buttons appear in that case.
        if (gameActivity.isFirstPlay)
            return;
        gameActivity.findViewById(R.id.bt_single_play_lay).setVisibility(View.VISIBLE);
        gameActivity.findViewById(R.id.bt_single_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singlePlay(0, false);
            }
        });
        // Stage "0" hides the single-play button but keeps cancel available.
        if (stage_id.equals("0")) {
            gameActivity.findViewById(R.id.bt_single_play).setVisibility(View.GONE);
        }
        gameActivity.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(0);
            }
        });
    }

    public void hideMatchEndBt() {
        gameActivity.findViewById(R.id.bt_single_play_lay).setVisibility(View.GONE);
    }


    /**
     * Set by whichever of singlePlay or goNext runs first; the other then returns at once, so the
     * game is started only once.
     */
    boolean started = false;

    /**
     * delay is in milliseconds for Handler.postDelayed; setAI asks for an AI partner, which is
     * applied only if LocalDataManager.getAIMatchSetVal allows it.
     */
    public void singlePlay(int delay, boolean setAI) {
        if (started) return;
        started = true;
        hideMatchEndBt();
        final boolean ai = setAI;

        Runnable readyToStart = new Runnable() {
            @Override
            public void run() {
                pve_matching_status = PVE_MATCHING_NO;
                // With an AI partner the status becomes loading; without one it stays
                // PVE_MATCHING_NO. showMatchInfo shows the generic loading text either way.
                if (ai && LocalDataManager.getAIMatchSetVal(gameActivity)) {
                    GlobalValues.ai_game = true;
                    AiController.setAIUser(gameActivity);
                    pve_matching_status = PVE_MATCHING_LOADING;
                }
                showMatchInfo();
                gameActivity.startGame();
            }
        };
        // While finding, the server-side search is cancelled first, and the game starts after the
        // cancel answer whether it succeeds or fails.
        if (pve_matching_status == PVE_MATCHING_FINDING) {
            pve_matching_status = PVE_MATCHING_NO;
            MatchClient.find_cancel(new RestCallBack() {
                @Override
                public void onResponse(JSONObject msg) {
                    new Handler().postDelayed(readyToStart, delay);
                }

                @Override
                public void onFail(String e) {
                    showError(e, false);
                    new Handler().postDelayed(readyToStart, delay);
                }
            }, gameActivity);
        } else {
            new Handler().postDelayed(readyToStart, delay);
        }
    }

    /**
     * Leaves the activity. While finding, the server cancel must succeed first: reserve data is
     * cleared only then, and on failure a toast is shown and the buttons come back.
     */
    public void cancel(int delay) {
        hideMatchEndBt();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                pve_matching_status = PVE_MATCHING_NO;
                gameActivity.finish();
            }
        };
        // Setting PVE_MATCHING_NO before the request keeps any queued poll from sending.
        if (pve_matching_status == PVE_MATCHING_FINDING) {
            pve_matching_status = PVE_MATCHING_NO;
            MatchClient.find_cancel(new RestCallBack() {
                @Override
                public void onResponse(JSONObject msg) {
                    MainActivityEventSetterGameInvite.clearReserveData();
                    new Handler().postDelayed(r, delay);
                }

                @Override
                public void onFail(String e) {
                    showError(e, false);
                    pve_matching_status = PVE_MATCHING_FINDING;
                    showMatchEndBt();
                }
            }, gameActivity);
        } else {
            new Handler().postDelayed(r, delay);
        }
    }

    /**
     * Static, so it works on any room JSON; it stores the room in NetGameManager.room and reads
     * stage_id and users from it.
     */
    public static void setPVEData(JSONObject room) throws JSONException {
        NetGameManager.room = room;
        String stage_id = NetGameManager.room.getString("stage_id");
        JSONArray users = NetGameManager.room.getJSONArray("users");
        String user_id = GlobalValues.user_id;
        // Finds this player's position in the room's users array; if the id is absent,
        // user_idx_in_team keeps its old value.
        for (int i = 0; i < users.length(); i++) {
            if (user_id.equals(users.get(i))) {
                PVEGameManager.user_idx_in_team = i;
                Log.d("kkk", users.toString());
                Log.d("kkk", "user_idx_in_team = " + i);
                break;
            }
        }

        // For multiplayer entry, stage_id is split on '_' into difficulty, chapter and stage, e.g.
        // "2_3_5" gives 2, 3 and 5. The flag is cleared first so this runs only once.
        if (GlobalValues.multi_play) {
            GlobalValues.multi_play = false;
            GlobalValues.selected_difficulty = Integer.parseInt(stage_id.split("_")[0]);
            GlobalValues.selected_chapter = Integer.parseInt(stage_id.split("_")[1]);
            GlobalValues.selected_stage = Integer.parseInt(stage_id.split("_")[2]);
        }
    }

    /**
     * Starts the matched game unless singlePlay already started one; the loading status makes
     * showMatchInfo show the generic text.
     */
    public void goNext() {
        if (started) return;
        started = true;
        hideMatchEndBt();
        pve_matching_status = PVE_MATCHING_LOADING;
        GlobalValues.selected_game_type = 3;
        showMatchInfo();
        gameActivity.startGame();
    }


}
