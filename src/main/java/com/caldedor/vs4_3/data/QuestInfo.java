/*
 * Holds one daily quest as nine integers: its kind, three options that depend on the kind, current
 * and target progress, and a reward with its claim state. A quest is either rebuilt from a
 * nine-element server array by the JSONArray constructor, or generated from a kind alone by
 * setType, which rolls the options and the target from the shared random source. toJsonArray
 * writes the same nine values back in the same order, so the two must change together. The
 * remaining methods turn the kind and options into a title resource and a stage or chapter line
 * for display.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.StageActivity;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;

import org.json.JSONArray;

public class QuestInfo {

    public int noti_in_game;

    public int type = 0;

    public int opt1 = 0;
    public int opt2 = 0;
    public int opt3 = 0;

    public int progress = 0;
    /**
     * Kinds whose target setType leaves alone (2, 3, 4 and 6–9) complete after a single step.
     */
    public int progress_max = 1;

    public int reward_type;
    public int reward;
    public int reward_eat; // 0 를 못받음, 1은 받을 수 있음, 2 받음


    //////////////////////
    // 서버에서 불러 왔을때 parsing
    public QuestInfo() {

    }
    /**
     * Reads positions 0–8 in order. If a read fails, the fields before it keep their parsed values
     * and the rest keep their defaults; the exception is only logged.
     */
    public QuestInfo(JSONArray ja) {
        try {
            type = ja.getInt(0);

            opt1 = ja.getInt(1);
            opt2 = ja.getInt(2);
            opt3 = ja.getInt(3);

            progress = ja.getInt(4);
            progress_max = ja.getInt(5);

            reward_type = ja.getInt(6);
            reward = ja.getInt(7);

            // 0 를 못받음, 1은 받을 수 있음, 2 받음
            reward_eat = ja.getInt(8);

        } catch (Exception ex) {
            Log.d("kkk", "error when QuestInfo");
            ex.printStackTrace();
        }
    }


    //////////////////////
    // 서버에 저장용
    public JSONArray toJsonArray() {
        // The order here must match the indexes the JSONArray constructor reads, or a saved quest
        // reloads with its fields shifted.
        JSONArray r = new JSONArray();
        r.put(type);
        r.put(opt1);
        r.put(opt2);
        r.put(opt3);
        r.put(progress);
        r.put(progress_max);
        r.put(reward_type);
        r.put(reward);
        r.put(reward_eat);
        return r;
    }

    public boolean isComplete() {
        // Uses >= so that a stored progress above the target still counts as done.
        return (progress >= progress_max);
    }

    // type만을 가지고 나머지 변수들 생성하는 함수
    public void setType(int _type, Context ctx) {
        // Every kind gets the same reward of 20 with reward_type 1. reward_eat is not touched, so
        // a new quest keeps 0.
        type = _type;
        // 보상은 보석 20개
        reward_type = 1;
        reward = 20;
        if (type == 1) {
            // 20 단위
            opt1 = -1;
            // The target is a multiple of 20 from 20 to 100: nextInt(5) gives 0–4, so a roll of 3
            // yields 20 + 60 = 80.
            progress_max = 20 + (20*RandomMaker.getRdUI().nextInt(5));
        } else if (type == 2) {
            // Chapter index 0–5; progress_max stays 1.
            opt1 = RandomMaker.getRdUI().nextInt(6);
        } else if (type == 3) {
            // 최대 클리어 난이도가 0 또는 1이면 난이도 0으로 고정
            int mdc = LocalDataManager.getMaxClearDifficulty(ctx);
            if (mdc == 0 || mdc == 1)
                opt1 = 0;
            else {
                // A maximum of 4 is capped at 3, so opt1 is drawn from 0–2 when mdc is 3 or 4, and
                // from 0–1 when mdc is 2.
                if (mdc == 4)
                    mdc = 3;
                opt1 = RandomMaker.getRdUI().nextInt(mdc);
            }
            // Chapter 0–5 and stage 0–9. The manager compares these with the chapter and stage of
            // the finished game.
            opt2 = RandomMaker.getRdUI().nextInt(6);
            opt3 = RandomMaker.getRdUI().nextInt(10);
        } else if (type == 4) {
            // 무료 히어로와 유저가 보유한 히어로 중에서 선택
            ArrayList<Integer> hero_ids = new ArrayList<>();
            // Free heroes go in first. Owned heroes read below are added only if not already
            // present, so each id appears once and is equally likely to be picked.
            for (int i=0; i<StageDataManager.chapter_free_hero.length; i++) {
                hero_ids.add(StageDataManager.chapter_free_hero[i]);
            }
            String hero_json = LocalDataManager.getUserHerosData(ctx);
            try {
                JSONArray hero_jary = new JSONArray(hero_json);
                for (int i=0; i<hero_jary.length(); i++) {
                    // Element 0 of each owned-hero entry is taken as the hero id.
                    JSONArray hj = hero_jary.getJSONArray(i);
                    int hid = hj.getInt(0);
                    if (!hero_ids.contains(hid)) {
                        hero_ids.add(hid);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the ids gathered so far remain the pool.
                Log.d("kkk", "error when setType");
                e.printStackTrace();
            }
            int rd = RandomMaker.getRdUI().nextInt(hero_ids.size());
            opt1 = hero_ids.get(rd);
        } else if (type == 5) {
            opt1 = -1;
            // Fixed target of ten steps.
            progress_max = 10;
        }
    }


    ///////////////////
    // UI 구성

    // 타이틀 문자열
    public int getTitleStringRes() {
        if (type == 1) {
            return R.string.quest_t1;
        } else if (type == 2) {
            return R.string.quest_t2;
        } else if (type == 3) {
            return R.string.quest_t3;
        } else if (type == 4) {
            return R.string.quest_t4;
        } else if (type == 5) {
            return R.string.quest_t5;
        } else if (type == 6) {
            return R.string.quest_t6;
        } else if (type == 7) {
            return R.string.quest_t7;
        } else if (type == 8) {
            return R.string.quest_t8;
        } else if (type == 9) {
            return R.string.quest_t9;
        } else {
            // Returns -1 for any kind outside 1–9, including the default 0.
            return -1;
        }
    }

    // 하단 설명
    public static String getStageDescription(int d, int c, int s, Context ctx) {
        // d indexes the difficulty name table. Chapter and stage are zero-based and shown plus
        // one, so d=0, c=2, s=4 gives the difficulty name followed by " 3 - 5".
        String r = ctx.getString(StageActivity.difficulty_str_rids[d]);
        r += " " + (c+1) + " - " + (s+1);
        return r;
    }


    // 하단 설명
    public String getOptString(Context ctx) {
        // Only kinds 2 and 3 have an option line; every other kind returns an empty string.
        if (type == 1) {
            return "";
        } else if (type == 2) {
            return ctx.getString(R.string.ui_stage_select_chapter) + " " + (opt1+1);
        } else if (type == 3) {
            return getStageDescription(opt1, opt2, opt3, ctx);
        } else {
            return "";
        }
    }

}
