/*
 * Decides which profile marks a user owns and what each one requires. Mark ids index both
 * MARK_RIDS and MARK_CONDS, and each condition's numeric range encodes its kind (gem purchase,
 * stage clear, medal, perfect medal or plain score), decoded by the isX predicates and
 * getMarkCondVal. Ownership is a JSON array of ids kept through LocalDataManager; hasMark also
 * treats id 0 and, by boss clear medals, the last two ids as owned. trySetUserHaveMarkByScore and
 * setUserHaveMark append newly earned ids to that array.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivityEventSetterBossClear;

import org.json.JSONArray;

public class MarkManager {
    /**
     * Matches the length of both MARK_RIDS and MARK_CONDS (56 entries each), so the last two mark
     * ids are 54 and 55.
     */
    public static final int MAX_MARKS = 56;

    /**
     * Icon for each mark id; entry 0 is the icon for id 0, which hasMark always reports as owned.
     */
    public static final int[] MARK_RIDS = {
          R.drawable.ui_icon_nobody
        , R.drawable.ui_icon1
        , R.drawable.ui_icon2
        , R.drawable.ui_icon3
        , R.drawable.ui_icon4
        , R.drawable.ui_icon15
        , R.drawable.ui_icon5
        , R.drawable.ui_icon7
        , R.drawable.ui_icon14
        , R.drawable.ui_icon8
        , R.drawable.ui_icon6
        , R.drawable.ui_icon9
        , R.drawable.ui_icon11
        , R.drawable.ui_icon12
        , R.drawable.ui_icon10
        , R.drawable.ui_icon13
        , R.drawable.ui_icon40
        , R.drawable.ui_icon41
        , R.drawable.ui_icon42
        , R.drawable.ui_icon43
        , R.drawable.ui_icon44
        , R.drawable.ui_icon45
        , R.drawable.ui_icon46
        , R.drawable.ui_icon47
        , R.drawable.ui_icon48
        , R.drawable.ui_icon49
        , R.drawable.ui_icon50
        , R.drawable.ui_icon51
        , R.drawable.ui_icon52
        , R.drawable.ui_icon53
        , R.drawable.ui_icon54
        , R.drawable.ui_icon55
        , R.drawable.ui_icon56
        , R.drawable.ui_icon57
        , R.drawable.ui_icon58
        , R.drawable.ui_icon59
        , R.drawable.ui_icon60
        , R.drawable.ui_icon61
        , R.drawable.ui_icon62
        , R.drawable.ui_icon63
        , R.drawable.ui_icon64
        , R.drawable.ui_icon65
        , R.drawable.ui_icon66
        , R.drawable.ui_icon67
        , R.drawable.ui_icon68
        , R.drawable.ui_icon69
        , R.drawable.ui_icon70
        , R.drawable.ui_icon71
        , R.drawable.ui_icon72
        , R.drawable.ui_icon73
        , R.drawable.ui_icon74
        , R.drawable.ui_icon75
        , R.drawable.ui_icon76
        , R.drawable.ui_icon77
        , R.drawable.ui_icon78
        , R.drawable.ui_icon79
    };

    // 99900000 이상: 구매(젬), 99800000대: 스테이지 클리어, 99700000대: 메달, 99600000대: 퍼펙트 메달, 그 외: 점수
    public static final long[] MARK_CONDS = {
            0L
            , 120L
            , 150L
            , 200L
            , 300L
            , 400L
            , 500L
            , 600L
            , 99900500L
            , 700L
            , 99800000L
            , 800L
            , 900L
            , 99903000L
            , 1000L
            , 99920000L
            , 100L
            , 100L
            , 100L
            , 100L
            , 100L
            , 110L
            , 110L
            , 110L
            , 110L
            , 110L
            , 250L
            , 250L
            , 250L
            , 250L
            , 250L
            , 450L
            , 450L
            , 450L
            , 450L
            , 450L
            , 550L
            , 550L
            , 550L
            , 550L
            , 650L
            , 650L
            , 650L
            , 650L
            , 750L
            , 750L
            , 750L
            , 850L
            , 850L
            , 950L
            , 950L

            , 99901700L
            , 99901700L
            , 99901700L

            , 99700300L
            , 99600300L

    };

    /**
     * Ownership check: id 0 is always owned; ids 54 and 55 can be owned by boss clear medal
     * counts; otherwise it looks for the id in the stored JSON array, and a parse failure yields
     * false.
     */
    public static boolean hasMark(int which_mark_id, Context context) {

        if (which_mark_id == 0) {
            return true;
        }

        // The medal check can only grant the mark; below 300 it falls through to the stored list,
        // so a stored id still counts.
        if (which_mark_id == (MAX_MARKS - 2) ||
                which_mark_id == (MAX_MARKS - 1)) {
            // 보스 클리어 메달이 300 이상이면 마지막 두 마크 보유
            String buffer_for_game_room = LocalDataManager.getBossClear(context);
            if (which_mark_id == (MAX_MARKS - 2)) {
                int tmp = MainActivityEventSetterBossClear.getBossClearMedal(buffer_for_game_room, 0, -1);
                if (tmp >= 300) {
                    return true;
                }
            }
            if (which_mark_id == (MAX_MARKS - 1)) {
                int tmp = MainActivityEventSetterBossClear.getBossClearMedal(buffer_for_game_room, 1, -1);
                if (tmp >= 300) {
                    return true;
                }
            }
        }

        // Stays false when the stored string cannot be parsed, because the exception is only
        // printed.
        boolean result = false;
        String buffer = LocalDataManager.getUserMark(context);
        try {
            final JSONArray jsonArray = new JSONArray(buffer);
            for(int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getInt(i) == which_mark_id) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Gem-purchase marks are those whose condition is at least 99900000, e.g. 99900500; id 0 is
     * never one.
     */
    public static boolean isBuy(int which_mark_id) {
        if (which_mark_id == 0) {
            return false;
        }
        return MARK_CONDS[which_mark_id] >= 99900000L;
    }

    /**
     * Stage-clear marks lie in the 99800000 band, e.g. mark 10 with 99800000; the next two
     * predicates test the medal and perfect-medal bands the same way.
     */
    public static boolean isStageClear(int which_mark_id) {
        if (which_mark_id == 0) {
            return false;
        }
        return MARK_CONDS[which_mark_id] >= 99800000L && MARK_CONDS[which_mark_id] < 99900000L;
    }

    public static boolean isMedal(int which_mark_id) {
        if (which_mark_id == 0) {
            return false;
        }
        return MARK_CONDS[which_mark_id] >= 99700000L && MARK_CONDS[which_mark_id] < 99800000L;
    }

    public static boolean isPerfectMedal(int which_mark_id) {
        if (which_mark_id == 0) {
            return false;
        }
        return MARK_CONDS[which_mark_id] >= 99600000L && MARK_CONDS[which_mark_id] < 99700000L;
    }

    /**
     * Counts only the ids in the stored array, so id 0 and medal-granted marks that were never
     * stored are not included; returns 0 if parsing fails.
     */
    public static int getHavingMarkCnt(Context context) {

        int result = 0;

        String buffer = LocalDataManager.getUserMark(context);
        try {
            final JSONArray jsonArray = new JSONArray(buffer);
            result = jsonArray.length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Grants every mark whose condition is below the gem band and not above the user's current
     * score; it is safe to repeat because setUserHaveMark skips owned marks.
     */
    public static void trySetUserHaveMarkByScore(Context context) {
        Log.d("kkk", "trySetUserHaveMarkByScore");
        int user_score = LocalDataManager.getScore(context);

        for (int i = 0; i < MARK_CONDS.length; i++) {
            if (MARK_CONDS[i] >= 99900000L) {
                continue;
            }
            // Compared as plain numbers, so stage-clear and medal codes such as 99800000 or
            // 99600300 are only reached by a score that large; a score of 260 grants ids 1–4 and
            // 16–30, among others.
            if  (user_score >= MARK_CONDS[i]) {
                setUserHaveMark(i, context);
            }
        }
    }
    /**
     * Appends one mark id to the stored JSON array; id 0 and marks hasMark already reports as
     * owned are skipped, so the array holds no duplicates.
     */
    public static void setUserHaveMark(
            int which_mark_id
            , Context context
    ) {
        if (which_mark_id == 0) {
            return;
        }

        if (hasMark(which_mark_id, context)) {
            return;
        }

        String buffer = LocalDataManager.getUserMark(context);
        try {
            final JSONArray jsonArray = new JSONArray(buffer);
            jsonArray.put(which_mark_id);
            // Writes back the array's JSON text, replacing the whole stored value.
            LocalDataManager.setUserMark("" + jsonArray, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the requirement label: values below the gem band are shown raw with the score label,
     * gem marks drop the 99900000 offset, e.g. 99903000 becomes "3000" plus the gem label.
     */
    public static String getMarkCond(int which_mark_id, Context context) {
        if (
                MARK_CONDS[which_mark_id] < 99900000L
        ) {
            return "" + MARK_CONDS[which_mark_id] + " "
                    + context.getString(R.string.ui_main_score);
        } else {
            return "" + (MARK_CONDS[which_mark_id] - 99900000L) + " "
                    + context.getString(R.string.ui_main_gem);
        }
    }

    /**
     * Strips the band offset to give the bare number: 99600300 and 99700300 both give 300,
     * 99903000 gives 3000, and values below 99700000 that are not in a band, such as 120, are
     * returned unchanged.
     */
    public static int getMarkCondVal(int which_mark_id) {
        if (
                MARK_CONDS[which_mark_id] < 99700000L
                        && MARK_CONDS[which_mark_id] >= 99600000L
        ) {
            // The cast applies to the long before the subtraction, which is safe because every
            // condition value fits in an int.
            return (int) MARK_CONDS[which_mark_id] - 99600000;
        }

        if (
                MARK_CONDS[which_mark_id] < 99800000L
                        && MARK_CONDS[which_mark_id] >= 99700000L
        ) {
            return (int) MARK_CONDS[which_mark_id] - 99700000;
        }

        if (MARK_CONDS[which_mark_id] < 99900000L) {
            return (int) MARK_CONDS[which_mark_id];
        } else {
            return (int) (MARK_CONDS[which_mark_id] - 99900000L);
        }
    }
}
