/*
 * Holds app-wide settings and state as static fields that every screen shares without passing them
 * around: the signed-in user, the chosen game, difficulty and hero, a set of mode switches, and
 * the saved positions and options of the on-screen buttons. This class does not persist any of it.
 * loadUserBtSet copies the button settings in from LocalDataManager, and getDf hands out one
 * shared number formatter.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;
import android.graphics.Color;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalValues {
    public static JSONArray msg;
    public static List<String> reserve_for_game = null;
    public static int reserve_room_id_for_game = -1;
    public static boolean ai_game = false;
    public static boolean multi_play = false;
    /**
     * Starts as PVP_1VS1, since both equal 1.
     */
    public static int pvp_type = 1;
    public static boolean no_talk = false;

    public static final String DEFAULT_USER_ID = "00000000";
    public static final int DIFFICULTY_NORMAL = 0;
    public static final int DIFFICULTY_NIGHTMARE = 1;
    public static final int DIFFICULTY_HELL = 2;
    public static final int DIFFICULTY_HARDCORE = 3;
    public static final int PVP_ANY = 0;
    public static final int PVP_1VS1 = 1;
    public static final int PVP_2VS2 = 2;
    public static final int TRY_GAME_STAGE = -1;
    public static final int TUTO_GAME_STAGE = -2;

    public static boolean is_lang_ko = true;
    public static boolean DEV_MODE = false;
    public static int PREMIER_MODE = 0;
    public static boolean HACK_MODE = false;
    public static boolean NOAD_MODE = false;
    public static boolean BUYTEST_MODE = false;
    public static boolean ONESHOT_MODE = false;
    public static boolean NODIE_MODE = false;
    public static boolean MAP_CHEAT_MODE = false;
    public static boolean BYPASS_MODE = false;
    public static boolean ALL_HERO_MODE = false;

    /**
     * ChatManager compares this with each message's sender to tell which side of a one-to-one
     * channel is the current user.
     */
    public static String user_id;
    public static boolean is_online;
    public static int server_idx = 1;
    public static float phone_scale = 1.0f;
    public static boolean is_replay = false;
    public static JSONObject replay_data;

    public static int selected_game_type;
    public static int selected_chapter;
    public static int selected_difficulty;
    public static int selected_stage;

    public static boolean freepass_to_boss = false;
    public static int freepass_to_boss_ani;

    public static int trymap_stage;

    /**
     * Created lazily by getDf and reused afterwards.
     */
    static DecimalFormat df;
    public static final int MAX_HERO_SERVANT = 20;
    public static final int MAX_FRIEND_CNT = 20;
    public static boolean needSkillBtTuto = false;

    public static int selected_hero;
    public static int selected_hero_for_make;
    /**
     * Slot 0 holds -1, so 15 of the 16 entries are real choices, which is why MAX_HERO_CNT
     * subtracts one.
     */
    public static int[] selectable_heros = {-1, 2, 3, 1, 4, 5
            , 6, 7, 8, 15
            , 13, 9, 12, 11, 14
            , 10 };
    public static final int MAX_HERO_CNT = selectable_heros.length - 1;

    /**
     * Opaque white and opaque green as packed ARGB ints built with Color.argb.
     */
    public static final int normal_attr_color = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
    public static final int normal_attr_up_color = Color.argb(0xFF,  0x00, 0xFF, 0x00);

    /**
     * Formats with at most two decimals, so 3.14159 becomes "3.14"; every caller gets the same
     * instance.
     */
    public static DecimalFormat getDf() {
		if (df == null) {
			df = new DecimalFormat();
			df.setMaximumFractionDigits(2);
		}
		return df;
	}

    /**
     * Must run with a valid Context before the user_set fields below are read; until then they
     * hold 0.
     */
    public static void loadUserBtSet(Context context) {
        user_set_ctl_bt_pos_x = LocalDataManager.getUserSetCtlBtPosX(context);
        user_set_ctl_bt_pos_y = LocalDataManager.getUserSetCtlBtPosY(context);
        user_set_sk_bt_pos_x = LocalDataManager.getUserSetSkBtPosX(context);
        user_set_sk_bt_pos_y = LocalDataManager.getUserSetSkBtPosY(context);
        user_set_bt_lock = LocalDataManager.getUserSetBtLock(context);
        user_set_bt_auto_move = LocalDataManager.getUserSetBtAutoMove(context);
        user_set_bt_size = LocalDataManager.getUserSetBtSize(context);
    }
    public static int user_set_ctl_bt_pos_x;
    public static int user_set_ctl_bt_pos_y;
    public static int user_set_sk_bt_pos_x;
    public static int user_set_sk_bt_pos_y;
    public static int user_set_bt_lock;
    public static int user_set_bt_auto_move;
    public static int user_set_bt_size;
}
