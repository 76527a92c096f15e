/*
 * Keeps the player's daily quest set in static fields shared by all callers: the quest list, its
 * creation time and the claim state of the all-complete bonus. loadQuestFromSvr fills it from the
 * server payload. When there is no payload, or it is more than a day old, makeQuests rolls five
 * fresh quests instead. The game-end, ad-view and purchase hooks advance matching quests, clamp
 * their progress and raise the updated flag. Each hook then calls saveToSvr, which pays claimable
 * rewards into the local gem count, refreshes the header and the quest notice, and sends the whole
 * set to the server only when the flag is set.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.activity.MainActivityEventSetterDailyQuest;
import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestInfoManager {

    /**
     * Quest kind codes, matching the type values that QuestInfo.setType and getTitleStringRes
     * branch on.
     */
    public static final int QUEST_KILL_MOB = 1;
    public static final int QUEST_KILL_BOSS_MOB = 2;
    public static final int QUEST_CLEAR_STAGE = 3;
    public static final int QUEST_CLEAR_STAGE_USING_HERO = 4;
    public static final int QUEST_KILL_MOB_INHOLE = 5;

    public static final int QUEST_BUY_ITEM = 6;

    public static final int QUEST_PVP = 7;
    public static final int QUEST_PVE = 8;

    public static final int QUEST_SEE_AD = 9;

    /**
     * Creation time in seconds since the epoch, compared with the current time for the one-day
     * expiry.
     */
    public static long created_at;
    public static List<QuestInfo> quests = new ArrayList<>();
    /**
     * Claim state of the all-complete bonus, using the same 0/1/2 scheme as QuestInfo.reward_eat.
     * makeQuests resets it to 0.
     */
    public static int total_reward_eat = 0;
    /**
     * Gems added once, when every quest is complete and total_reward_eat is 1.
     */
    public static int total_reward = 50;

    ////////////////////////
    // 업데이트 되었으면 saveToSvr에서 서버에 저장
    public static boolean updated = false;


    /**
     * Expects the keys created_at, eat and item. A missing key or a bad entry is only logged, so
     * state can be left partly replaced, for example with quests already cleared.
     */
    public static void loadQuestFromSvr(JSONObject p, Context ctx) {
        try {
            // 정보 없으면 새로 만들기
            if (p == null) {
                makeQuests(ctx);
            }
            // 정보 있으면 처리
            // 그런데 기간 지났으면 기존 정보 보상 무시하고(clear) 새로 만들어서 세팅
            else {
                created_at = p.getLong("created_at");
                // 86400 seconds is one day: with created_at 1000, the set expires once now passes
                // 87400.
                long now = System.currentTimeMillis()/1000;
                // 하루 넘었으면 새로 만들기
                if ( (created_at + 86400) < now ) {
                    Log.d("kkk", "daily request timeout");
                    // makeQuests saves with updated set, and that save also sets the quest notice,
                    // so returning early here does not skip it.
                    makeQuests(ctx);
                    return;
                }
                // 하루 안넘었으면 기존 퀘스트 불러 옴
                else {
                    quests.clear();
                    total_reward_eat = p.getInt("eat");
                    // saveToSvr stores item as a JSON string. Reparsing its toString accepts it
                    // whether it comes back as a string or as an array.
                    JSONArray ja = new JSONArray(p.get("item").toString());
                    for (int i=0; i<ja.length(); i++) {
                        JSONArray each_ja = ja.getJSONArray(i);
                        QuestInfo qi = new QuestInfo(each_ja);
                        quests.add(qi);
                    }
                }
                // Freshly loaded quests already match the server, so nothing needs saving until
                // progress changes.
                updated = false;
            }

            // 일일퀘스트 알림 설정
            MainActivityEventSetterDailyQuest.setDailyQuestNoti();

        } catch (Exception e) {
            Log.d("kkk", "error when loadQuestFromSvr");
            e.printStackTrace();
        }
    }


    ////////////////////////
    // 새롭게 퀘스트 생성
    public static void makeQuests(Context ctx) {
        // total reward 초기화 처리
        total_reward_eat = 0;
        // clear된 모든 정보들 초기화 처리
        created_at = System.currentTimeMillis()/1000;
        quests.clear();
        // 새롭게 발급
        for (int i=0; i<5; i++) {
            // Draws a kind from 1–9. A duplicate is rejected and the same slot retried by
            // decrementing i, so the result is five distinct kinds out of nine.
            int rd_quest_type = RandomMaker.getRdUI().nextInt(9) + 1;
            // 겹치는 것 없는 지 확인
            boolean is_dup = false;
            for (int j=0; j<quests.size(); j++) {
                if (quests.get(j).type == rd_quest_type) {
                    is_dup = true;
                    break;
                }
            }
            if (is_dup) {
                // 다시하기
                i--;
                continue;
            }
            // 겹치는게 없으면 추가
            QuestInfo q = new QuestInfo();
            q.setType(rd_quest_type, ctx);
            quests.add(q);
        }

        // 서버에 저장
        updated = true;
        // With a null callback, saveToSvr substitutes a no-op one.
        saveToSvr(null, ctx);
    }


    /**
     * Does nothing unless updated is set. Before sending, each complete quest with reward_eat 1 is
     * paid and marked 2, so a saved-again reward is not paid twice. For example, two claimable
     * 20-gem quests, plus the bonus when every quest is complete and total_reward_eat is 1, give
     * 20 + 20 + 50 = 90 gems.
     */
    public static void saveToSvr(RestCallBack cb, Context ctx) {
        if (updated) {

            // 세팅 이전에 먼저 progress를 확인해서 보상 return 받을 보석 계산
            int quest_reward_bosuk = 0;
            boolean isAll = true;
            for (int i=0; i<quests.size(); i++) {
                QuestInfo q = quests.get(i);
                // 해당 퀘스트가 완료 되었는데 보상 안받은 상태
                if (q.isComplete() && (q.reward_eat == 1)) {
                    quest_reward_bosuk += q.reward;
                    // 받았으면 2로 만들어 줌
                    q.reward_eat = 2;
                }
                if (!q.isComplete()) {
                    isAll = false;
                }
            }
            if (isAll && total_reward_eat == 1) {
                total_reward_eat = 2;
                quest_reward_bosuk += total_reward;
            }
            // Called even when the sum is 0. The header refresh follows it so the shown gem count
            // is current.
            LocalDataManager.addUserBosuk(quest_reward_bosuk, ctx);
            MainActivityEventSetterProfile.setMainHeaderValues();

            // 일일퀘스트 업데이트 알림 설정
            MainActivityEventSetterDailyQuest.setDailyQuestNoti();


            try {
                JSONObject json = new JSONObject();
                json.put("eat", total_reward_eat);
                json.put("created_at", created_at);

                JSONArray quest_item_jary = new JSONArray();
                for (int i=0; i<quests.size(); i++) {
                    quest_item_jary.put(quests.get(i).toJsonArray());
                }
                // The quest array is put in as a string, matching how loadQuestFromSvr reparses
                // item.
                json.put("item", quest_item_jary.toString());
                // Callers may pass null; a no-op callback is used so the request always gets one.
                if (cb == null) {
                    cb = new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject obj) {
                        }
                        @Override
                        public void onFail(String msg) {
                        }
                    };
                }
                UserClient.update_quest(json.toString(), cb, ctx);
            } catch (Exception ex) {
                Log.d("kkk", "error when saveToSvr");
                ex.printStackTrace();
            }
        }
    }


    ////////////////////////////////////
    // 게임 종료후에 처리됨.
    // 보상을 여기서는 받지 않고 각 quest별로 필요한 progress 처리를 해줌.
    // 그리고 저장까지 수행함
    public static void updateQuestForGameEnd(int last_difficulty,
                                             int last_chapter,
                                             int last_stage,
                                             int mob_killcnt, int boss_mob_killcnt,
                                             int game_mode, int wearing_main_hero_idx,
                                             int game_result, boolean adv2skill_used, Context ctx) {

        // Only incomplete quests are touched. game_result 3 counts as a cleared stage. Kinds 6 and
        // 9 are not matched here, so they advance only through the buy and ad hooks.
        for (int i=0; i<quests.size(); i++) {
            QuestInfo q = quests.get(i);
            // 해당 퀘스트가 완료 안되었는데
            if (q.isComplete()) {
                continue;
            }

            // 처리 전에 progress 저장
            int old_progress = q.progress;

            if (q.type == QUEST_CLEAR_STAGE) {
                // Difficulty, chapter and stage must all equal the options rolled by setType.
                if (q.opt1 == last_difficulty && q.opt2 == last_chapter && q.opt3 == last_stage) {
                    // 클리어 성공의 경우
                    if (game_result == 3) {
                        q.progress += 1;
                    }
                }
            }
            else if (q.type == QUEST_CLEAR_STAGE_USING_HERO) {
                if (q.opt1 == wearing_main_hero_idx) {
                    if (game_result == 3) {
                        q.progress += 1;
                    }
                }
            }
            else if (q.type == QUEST_KILL_MOB) {
                // Kills add up across games: progress 35 of 40 plus 12 kills gives 47, which is
                // clamped to 40 below.
                q.progress += mob_killcnt;
            }
            else if (q.type == QUEST_KILL_MOB_INHOLE) {
                // This kind advances by the boss_mob_killcnt argument.
                q.progress += boss_mob_killcnt;
            }
            else if (q.type == QUEST_KILL_BOSS_MOB) {
                // Stage 9 is the highest stage index setType can roll (0–9), and opt1 is the
                // chapter rolled for this kind.
                if (q.opt1 == last_chapter && last_stage == 9) {
                    // 클리어 성공의 경우
                    if (game_result == 3) {
                        q.progress += 1;
                    }
                }
            }
            else if (q.type == QUEST_PVP) {
                // game_mode 2 counts for PvP and 3 for PvE below, in both cases only when
                // adv2skill_used is false.
                if (game_mode == 2) {
                    if (!adv2skill_used) {
                        q.progress += 1;
                    }
                }
            }
            else if (q.type == QUEST_PVE) {
                if (game_mode == 3) {
                    if (!adv2skill_used) {
                        q.progress += 1;
                    }
                }
            }
            // Clamping keeps the saved value and isComplete at the target.
            if (q.progress > q.progress_max)
                q.progress = q.progress_max;

            // 처리 후에 progress 확인 변경 사항 있으면 updated true 만들기
            if (q.progress != old_progress) {
                updated = true;
            }
        }

        // Always called, but saveToSvr sends only if some quest changed here or an earlier change
        // is still flagged.
        saveToSvr(null, ctx);
    }


    /**
     * Same loop as the game-end hook, but only kind 9 advances, one step per call. The caller's
     * callback is passed on to saveToSvr.
     */
    public static void updateQuestForSeeAD(Context ctx, RestCallBack cb) {

        for (int i=0; i<quests.size(); i++) {
            QuestInfo q = quests.get(i);
            // 해당 퀘스트가 완료 안되었는데
            if (q.isComplete()) {
                continue;
            }
            // 처리 전에 progress 저장
            int old_progress = q.progress;

            if (q.type == QUEST_SEE_AD) {
                q.progress += 1;
            }
            if (q.progress > q.progress_max)
                q.progress = q.progress_max;

            // 처리 후에 progress 확인 변경 사항 있으면 updated true 만들기
            if (q.progress != old_progress) {
                updated = true;
            }
        }

        saveToSvr(cb, ctx);
    }

    /**
     * Same pattern for kind 6, one step per call, with the caller's callback forwarded.
     */
    public static void updateQuestForBuy(Context ctx, RestCallBack cb) {

        for (int i=0; i<quests.size(); i++) {
            QuestInfo q = quests.get(i);
            // 해당 퀘스트가 완료 안되었는데
            if (q.isComplete()) {
                continue;
            }
            // 처리 전에 progress 저장
            int old_progress = q.progress;

            if (q.type == QUEST_BUY_ITEM) {
                q.progress += 1;
            }
            if (q.progress > q.progress_max)
                q.progress = q.progress_max;

            // 처리 후에 progress 확인 변경 사항 있으면 updated true 만들기
            if (q.progress != old_progress) {
                updated = true;
            }
        }

        saveToSvr(cb, ctx);
    }
}
