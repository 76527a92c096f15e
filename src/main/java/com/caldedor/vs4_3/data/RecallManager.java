/*
 * Tracks a charge value for each of 24 recall bosses, indexed 0–23. Each value is stored locally
 * under a (group, slot) pair computed as index / 6 and index % 6, so index 13 maps to (2, 1).
 * initRecall zeroes every value, saveToSvr sends them to the server as a JSON object keyed by the
 * index as a string, and loadRecallFromSvr writes such an object back locally. getRecallBossIdx
 * maps a game object to its index, which the parallel tables below use for image, name and fee.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;

import org.json.JSONObject;

public class RecallManager {

    public static final int MAX_RECALL_BOSS = 24;

    /**
     * These tables are parallel, one entry per recall index 0–23, and must keep the same order as
     * getRecallBossIdx.
     */
    public static final int[] RECALL_BOSS_IMG_IDX= {56, 57, 58, 59, 60, 61, 62, 63, 70, 65, 74, 67, 68, 69, 64, 71, 72, 73, 66, 75, 76, 77, 78, 79};
    public static final int[] RECALL_BOSS_NAME_RID= {R.string.boosname_1_1, R.string.boosname_1_2, R.string.boosname_1_3, R.string.boosname_1_4, R.string.boosname_1_5, R.string.boosname_1_6, R.string.boosname_2_1, R.string.boosname_2_2, R.string.boosname_3_3, R.string.boosname_2_4, R.string.boosname_4_1, R.string.boosname_2_6, R.string.boosname_3_1, R.string.boosname_3_2, R.string.boosname_2_3, R.string.boosname_3_4, R.string.boosname_3_5, R.string.boosname_3_6, R.string.boosname_2_5, R.string.boosname_4_2, R.string.boosname_4_3, R.string.boosname_4_4, R.string.boosname_4_5, R.string.boosname_4_6};
    public static final int[] RECALL_BOSS_CHARGE_FEE= {30,50,30,30,30,30,80,150,80,80,80,80,150,250,150,150,150,150,300,500,300,300,300,300};
    /**
     * Four entries, not indexed by recall boss.
     */
    public static final int[] RECALL_BOSS_CHARGE_FEE_PKG= {1,5,10,20};


    /**
     * Also resets the selected recall boss to -1. The loop bound comes from the fee table's length
     * (24), so adding a boss means extending every parallel table together.
     */
    public static void initRecall(Context ctx) {
        try {
            for (int i = 0; i < RECALL_BOSS_CHARGE_FEE.length; i++) {
                LocalDataManager.setRecallBoss(i / 6, i % 6, 0, ctx);
            }
            // recall boss 선택도 -1로 세팅
            LocalDataManager.setSelectedRecallBoss(-1, ctx);
        }
        catch (Exception e) {
            Log.d("kkk", "error when loadRecallFromSvr");
            e.printStackTrace();
        }
    }

    /**
     * Each value is read from local storage at call time, so the request reflects the current
     * local charges. A null callback is replaced with a no-op one.
     */
    public static void saveToSvr(String server_uid, RestCallBack cb, Context ctx) {
        try {
            JSONObject jobj = new JSONObject();
            for (int i = 0; i < RECALL_BOSS_CHARGE_FEE.length; i++) {
                int charge_value = LocalDataManager.getRecallBoss(i/6, i%6, ctx);
                jobj.put("" + i, charge_value);
            }

            if (cb == null) {
                cb = new RestCallBack() {
                    @Override
                    public void onResponse(JSONObject jobj) {}
                    @Override
                    public void onFail(String msg) {}
                };
            }

            UserClient.update_recallboss(jobj.toString(), server_uid, cb, ctx);
        }
        catch (Exception e) {
            // Failures are printed and shown to the user as a short toast.
            e.printStackTrace();
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void loadRecallFromSvr(JSONObject jobj, Context ctx) {
        try {
            for (int i = 0; i < RECALL_BOSS_CHARGE_FEE.length; i++) {
                String key = "" + i;
                // Keys missing from the server object leave the local value unchanged, so a
                // partial object overwrites only what it contains. On a failure, the entries
                // before it stay written.
                if (jobj.has(key)) {
                    int current_charge_value = jobj.getInt(key);
                    LocalDataManager.setRecallBoss(i / 6, i % 6, current_charge_value, ctx);
                }
            }
        }
        catch (Exception e) {
            Log.d("kkk", "error when loadRecallFromSvr");
            e.printStackTrace();
        }
    }

    /**
     * Checks run top to bottom and the first match wins. Types 260, 261 and 262 map to 14, 8 and
     * 17 only when is_baba_boss is false; when it is true, all three map to 20. Any unlisted type
     * returns -1.
     */
    public static int getRecallBossIdx(GObject obj) {
        if (obj.type == 160) {
            return 0;
        }
        else if (obj.type == 212) {
            return 1;
        }
        else if (obj.type == 256) {
            return 2;
        }
        else if (obj.type == 5) {
            return 3;
        }
        else if (obj.type == 363) {
            return 4;
        }
        else if (obj.type == 8) {
            return 5;
        }
        else if (obj.type == 162) {
            return 6;
        }
        else if (obj.type == 213) {
            return 7;
        }
        else if (obj.type == 261 && !obj.is_baba_boss) {
            return 8;
        }
        else if (obj.type == 316) {
            return 9;
        }
        else if (obj.type == 163) {
            return 10;
        }
        else if (obj.type == 374) {
            return 11;
        }
        else if (obj.type == 164) {
            return 12;
        }
        else if (obj.type == 214) {
            return 13;
        }
        else if (obj.type == 260 && !obj.is_baba_boss) {
            return 14;
        }
        else if (obj.type == 310) {
            return 15;
        }
        else if (obj.type == 372) {
            return 16;
        }
        else if (obj.type == 262 && !obj.is_baba_boss) {
            return 17;
        }
        else if (obj.type == 370) {
            return 18;
        }
        else if (obj.type == 215) {
            return 19;
        }
        else if ((obj.type == 260 || obj.type == 261 || obj.type == 262) && (obj.is_baba_boss)) {
            return 20;
        }
        else if (obj.type == 314) {
            return 21;
        }
        else if (obj.type == 371) {
            return 22;
        }
        else if (obj.type == 312) {
            return 23;
        }
        else {
            return -1;
        }
    }
}
