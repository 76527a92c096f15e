/*
 * Builds and drives the computer-controlled opponent for player-versus-player matches. setAIUser,
 * or loadAIUser from JSON, fills the shared static ai_user_data map and ai_user_items list: a hero
 * drawn from weighted tables, equipment rolled against a score budget by setAIEqp, and an optional
 * recall boss. getAIUserHero later turns that state into a game object carrying the equipment.
 * During play, selectAISkill spends skill points, and doAIClick, called repeatedly for an AI
 * object, keeps at most one pending action index in the object's ai_sk_idx and ai_delay_ani and
 * sends it to gameNetworkDataManager once the delay runs out. The recall boss chosen in setAIUser
 * is also stored in MainActivityEventSetterRecall, which doAIClick reads, and small random helpers
 * supply talk lines, marks and names.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivityEventSetterRecall;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects.HeroLA;
import com.caldedor.vs4_3.game_object.objects.HeroRN;
import com.caldedor.vs4_3.game_object.objects.HeroTK;
import com.caldedor.vs4_3.game_object.objects_eat.EatFactory;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so only one AI opponent's data exists at a time; setAIUser or loadAIUser
 * must run before getAIUserHero, which reads ai_user_data without a null check.
 */
public class AiController {
    public static final int AI_HERO_ID = 99999;
    // pairs of {weight, hero type}
    public static final int[] hero_random_val_1 = {
            60, 2,
            50, 3,
            45, 1,
            40, 4,
            35, 6,
            30, 7,
            10, 5,
            10, 8,
            5, 12,
            5, 9,
            2, 15,
            5, 11,
            5, 14,
            5, 13,
            1, 10
    };

    /**
     * Weights used by getRandomHero when max_diff is 1. The first six heroes each have 40 of a
     * total 288, so each comes up about one time in seven. hero_random_val_1, used when max_diff
     * is 0, instead totals 308 and gives hero 2 a weight of 60.
     */
    public static final int[] hero_random_val_2 = {
            40, 2,
            40, 3,
            40, 1,
            40, 4,
            40, 6,
            40, 7,
            10, 5,
            10, 8,
            5, 12,
            5, 9,
            2, 15,
            5, 11,
            5, 14,
            5, 13,
            1, 10
    };

    /**
     * Used when max_diff is 2. The total weight is 113, hero 8 has the single largest weight at
     * 15, and hero 10 comes up 1 time in 113.
     */
    public static final int[] hero_random_val_3 = {
            10, 2,
            10, 3,
            10, 1,
            10, 4,
            10, 6,
            10, 7,
            10, 5,
            15, 8,
            5, 12,
            5, 9,
            2, 15,
            5, 11,
            5, 14,
            5, 13,
            1, 10
    };

    /**
     * Used when max_diff is 3. The total weight is 66, so the odds are much flatter than at low
     * difficulty: hero 2 drops to 5 in 66 while hero 10 rises to 2 in 66.
     */
    public static final int[] hero_random_val_4 = {
            5, 2,
            5, 3,
            5, 1,
            5, 4,
            5, 6,
            5, 7,
            5, 5,
            5, 8,
            5, 12,
            5, 9,
            5, 15,
            3, 11,
            3, 14,
            3, 13,
            2, 10
    };

    /**
     * Fallback for any max_diff outside 0 to 3, including negative values; the total weight is 68.
     */
    public static final int[] hero_random_val_5 = {
            5, 2,
            5, 3,
            5, 1,
            5, 4,
            5, 6,
            5, 7,
            4, 5,
            5, 8,
            5, 12,
            5, 9,
            5, 15,
            4, 11,
            4, 14,
            4, 13,
            3, 10
    };
    // rows of {set id, chance, min score, max score}
    static final int[] set_id_per = {
        16, 30, 80, 160,
        17, 20, 160, 240,
        18, 10, 240, 320,
        19, 10, 320, 9999,
        3, 10, 320, 9999,
        4, 10, 320, 9999,
        5, 10, 320, 9999,
        6, 10, 320, 9999,
        7, 10, 320, 9999,
        8, 10, 320, 9999,
        9, 10, 320, 9999,
        10, 10, 320, 9999,
        11, 10, 320, 9999,
        20, 10, 320, 9999,
        1, 20, 240, 320,
        2, 20, 240, 320,
        15, 30, 160, 240,
        13, 30, 160, 240,
        12, 50, 80, 160
    };
    /**
     * Item numbers that getOneItem draws uniformly by position, so repeated entries raise the
     * odds. 138 and 134 each fill 3 of the 21 slots, a 1 in 7 chance each. Unique tables have no
     * grade table, so a unique item keeps its own grade.
     */
    public static final int[] EQP_UNIQUE_TIER7 = {
            138, 134,
            138, 134,
            138, 134,
            260,
            261,
            262,
            263,
            264,
            265,
            266,
            267,
            268,
            269,
            270,
            271,
            272,
            273,
            274
    };
    /**
     * Same scheme with 29 entries: 138 and 134 take 5 slots each, and 61, 60, 63 and 62 appear
     * here as well as in the lower tiers.
     */
    public static final int[] EQP_UNIQUE_TIER6 = {
            138, 134,
            138, 134,
            138, 134,
            138, 134,
            138, 134,
            260,
            261,
            262,
            263,
            264,
            265,
            266,
            267,
            268,
            269,
            270,
            271,
            272,
            273,
            274,
            61, 60,
            63, 62
    };
    public static final int[] EQP_UNIQUE_TIER5 = {
            138, 134,
            61, 60,
            63, 62
    };
    public static final int[] EQP_UNIQUE_TIER4 = {
            61, 60,
            63, 62,
            135, 137, 136,
            42, 40, 41
    };
    public static final int[] EQP_UNIQUE_TIER3 = {
            135, 137, 136,
            42, 40, 41
    };
    public static final int[] EQP_UNIQUE_TIER2 = {
            135, 137, 136,
            42, 40, 41,
            17, 18,
            20, 22,
            21
    };
    public static final int[] EQP_UNIQUE_TIER1 = {
            17, 18,
            20, 22,
            21
    };
    /**
     * getOneItem pairs each normal table with the EQP_GRADE table of the same tier, and the drawn
     * grade entry then overwrites the item's grade.
     */
    public static final int[] EQP_NORMAL_TIER7 = {
            11, 13,
            15, 12,
            16, 14
    };
    /**
     * Of the 24 entries, 18 are three copies of 11 to 16, so three draws in four land on those.
     * TIER4 below reverses this, with 11 to 16 on only 6 of its 24 entries.
     */
    public static final int[] EQP_NORMAL_TIER6 = {
            11, 13,
            15, 12,
            16, 14,
            11, 13,
            15, 12,
            16, 14,
            11, 13,
            15, 12,
            16, 14,
            1, 3,
            5, 2,
            4, 6
    };

    public static final int[] EQP_NORMAL_TIER5 = {
            11, 13,
            15, 12,
            16, 14,
            1, 3,
            5, 2,
            4, 6
    };

    public static final int[] EQP_NORMAL_TIER4 = {
            11, 13,
            15, 12,
            16, 14,
            1, 3,
            5, 2,
            4, 6,
            1, 3,
            5, 2,
            4, 6,
            1, 3,
            5, 2,
            4, 6
    };
    public static final int[] EQP_NORMAL_TIER3 = {
            1, 3,
            5, 2,
            4, 6
    };
    public static final int[] EQP_NORMAL_TIER2 = {
            1, 3,
            5, 2,
            4, 6,
            7, 9,
            8, 10
    };
    public static final int[] EQP_NORMAL_TIER1 = {
            7, 9,
            8, 10
    };

    /**
     * Grade tables from which getOneItem picks one entry uniformly. TIER6 gives grade 2 five times
     * in six, and TIER1 gives grade 0 four times in six.
     */
    public static final int[] EQP_GRADE_TIER7 = {2};
    public static final int[] EQP_GRADE_TIER6 = {2, 2, 2, 2, 2, 1};
    public static final int[] EQP_GRADE_TIER5 = {2, 2, 2, 2, 1, 1};
    public static final int[] EQP_GRADE_TIER4 = {2, 2, 2, 1, 1, 1};
    public static final int[] EQP_GRADE_TIER3 = {2, 2, 1, 1, 1, 0};
    public static final int[] EQP_GRADE_TIER2 = {2, 1, 1, 1, 0, 0};
    public static final int[] EQP_GRADE_TIER1 = {1, 1, 0, 0, 0, 0};

    /**
     * Shared by initAITalk and getAITalk. say_type is the string resource to show, with 0 meaning
     * none, and say_time is the moment it becomes due. getAITalk zeroes say_time once the line is
     * returned, so each initAITalk yields the line at most once.
     */
    static int say_type = 0;
    static int say_time = 0;

    // pairs of {weight, mark}
    public static final int[] mark_random_val = {50, 0, 50, 1, 50, 2, 50, 3, 45, 4, 40, 5, 35, 6, 30, 7, 25, 8, 25, 9,
            20, 10, 20, 11, 18, 12, 10, 13, 18, 14, 5, 15, 40, 16, 40, 17, 40, 18, 40, 19, 40, 20, 40, 21, 40, 22, 40,
            23, 40, 24, 40, 25, 30, 26, 30, 27, 30, 28, 30, 29, 30, 30, 25, 31, 25, 32, 25, 33, 25, 34, 25, 35, 25, 36,
            25, 37, 25, 38, 25, 39, 22, 40, 22, 41, 22, 42, 22, 43, 20, 44, 20, 45, 20, 46, 20, 47, 20, 48, 15, 49, 15,
            50, 12, 51, 12, 52, 12, 53, 12, 54, 12, 55};

    /**
     * Condition codes stored in AI_SK_TYPES and tested by checkSKTime. Codes with no case there,
     * such as AI_SK_TYPE_ALL and AI_SK_TYPE_CANNOT, make checkSKTime return false.
     */
    static final int AI_SK_TYPE_ALL = 1;
    static final int AI_SK_TYPE_NEED_TARGET = 2;
    static final int AI_SK_TYPE_NEED_ENEMY = 3;
    static final int AI_SK_TYPE_NEED_ENEMY_CAN_JUMP = 4;
    static final int AI_SK_TYPE_NEED_ENEMY_AND_HP50 = 5;
    static final int AI_SK_TYPE_NEED_TARGET_CLOSE = 6;
    static final int AI_SK_TYPE_UNDER_HP25 = 7;
    static final int AI_SK_TYPE_UNDER_HP5 = 11;
    static final int AI_SK_TYPE_NEED_TARGET_HP75 = 8;
    static final int AI_SK_TYPE_NEED_TARGET_SHORTRANGE = 9;
    static final int AI_SK_TYPE_CANNOT = 10;
    static final int AI_SK_TYPE_NEED_ENEMY_AND_RNHIDE_OFF = 12;
    static final int BT_SK_DASH_F = 101;
    static final int BT_SK_DASH_B = 102;

    static final int RN_SK1_DASH = 1000;

    /**
     * Raw map of the AI user's profile, filled by loadAIUser from JSON or by LocalDataManager in
     * setAIUser. It carries a nested pvp_set map holding hero1, eqps and max_diff; setAIUser also
     * adds item_score and, when a boss was drawn, recallboss_sel.
     */
    public static Map ai_user_data;
    /**
     * Equipment rolled by setAIEqp. loadAIUser sets it to null, and getAIUserHero then builds the
     * hero without equipment.
     */
    public static List<InvenItem> ai_user_items;

    /**
     * 300 name resources; getRandomAIName indexes into it with a draw taken modulo its length.
     */
    public static final int[] ai_name_rids = {
            R.string.ai_name1,
            R.string.ai_name2,
            R.string.ai_name3,
            R.string.ai_name4,
            R.string.ai_name5,
            R.string.ai_name6,
            R.string.ai_name7,
            R.string.ai_name8,
            R.string.ai_name9,
            R.string.ai_name10,
            R.string.ai_name11,
            R.string.ai_name12,
            R.string.ai_name13,
            R.string.ai_name14,
            R.string.ai_name15,
            R.string.ai_name16,
            R.string.ai_name17,
            R.string.ai_name18,
            R.string.ai_name19,
            R.string.ai_name20,
            R.string.ai_name21,
            R.string.ai_name22,
            R.string.ai_name23,
            R.string.ai_name24,
            R.string.ai_name25,
            R.string.ai_name26,
            R.string.ai_name27,
            R.string.ai_name28,
            R.string.ai_name29,
            R.string.ai_name30,
            R.string.ai_name31,
            R.string.ai_name32,
            R.string.ai_name33,
            R.string.ai_name34,
            R.string.ai_name35,
            R.string.ai_name36,
            R.string.ai_name37,
            R.string.ai_name38,
            R.string.ai_name39,
            R.string.ai_name40,
            R.string.ai_name41,
            R.string.ai_name42,
            R.string.ai_name43,
            R.string.ai_name44,
            R.string.ai_name45,
            R.string.ai_name46,
            R.string.ai_name47,
            R.string.ai_name48,
            R.string.ai_name49,
            R.string.ai_name50,
            R.string.ai_name51,
            R.string.ai_name52,
            R.string.ai_name53,
            R.string.ai_name54,
            R.string.ai_name55,
            R.string.ai_name56,
            R.string.ai_name57,
            R.string.ai_name58,
            R.string.ai_name59,
            R.string.ai_name60,
            R.string.ai_name61,
            R.string.ai_name62,
            R.string.ai_name63,
            R.string.ai_name64,
            R.string.ai_name65,
            R.string.ai_name66,
            R.string.ai_name67,
            R.string.ai_name68,
            R.string.ai_name69,
            R.string.ai_name70,
            R.string.ai_name71,
            R.string.ai_name72,
            R.string.ai_name73,
            R.string.ai_name74,
            R.string.ai_name75,
            R.string.ai_name76,
            R.string.ai_name77,
            R.string.ai_name78,
            R.string.ai_name79,
            R.string.ai_name80,
            R.string.ai_name81,
            R.string.ai_name82,
            R.string.ai_name83,
            R.string.ai_name84,
            R.string.ai_name85,
            R.string.ai_name86,
            R.string.ai_name87,
            R.string.ai_name88,
            R.string.ai_name89,
            R.string.ai_name90,
            R.string.ai_name91,
            R.string.ai_name92,
            R.string.ai_name93,
            R.string.ai_name94,
            R.string.ai_name95,
            R.string.ai_name96,
            R.string.ai_name97,
            R.string.ai_name98,
            R.string.ai_name99,
            R.string.ai_name100,
            R.string.ai_name101,
            R.string.ai_name102,
            R.string.ai_name103,
            R.string.ai_name104,
            R.string.ai_name105,
            R.string.ai_name106,
            R.string.ai_name107,
            R.string.ai_name108,
            R.string.ai_name109,
            R.string.ai_name110,
            R.string.ai_name111,
            R.string.ai_name112,
            R.string.ai_name113,
            R.string.ai_name114,
            R.string.ai_name115,
            R.string.ai_name116,
            R.string.ai_name117,
            R.string.ai_name118,
            R.string.ai_name119,
            R.string.ai_name120,
            R.string.ai_name121,
            R.string.ai_name122,
            R.string.ai_name123,
            R.string.ai_name124,
            R.string.ai_name125,
            R.string.ai_name126,
            R.string.ai_name127,
            R.string.ai_name128,
            R.string.ai_name129,
            R.string.ai_name130,
            R.string.ai_name131,
            R.string.ai_name132,
            R.string.ai_name133,
            R.string.ai_name134,
            R.string.ai_name135,
            R.string.ai_name136,
            R.string.ai_name137,
            R.string.ai_name138,
            R.string.ai_name139,
            R.string.ai_name140,
            R.string.ai_name141,
            R.string.ai_name142,
            R.string.ai_name143,
            R.string.ai_name144,
            R.string.ai_name145,
            R.string.ai_name146,
            R.string.ai_name147,
            R.string.ai_name148,
            R.string.ai_name149,
            R.string.ai_name150,
            R.string.ai_name151,
            R.string.ai_name152,
            R.string.ai_name153,
            R.string.ai_name154,
            R.string.ai_name155,
            R.string.ai_name156,
            R.string.ai_name157,
            R.string.ai_name158,
            R.string.ai_name159,
            R.string.ai_name160,
            R.string.ai_name161,
            R.string.ai_name162,
            R.string.ai_name163,
            R.string.ai_name164,
            R.string.ai_name165,
            R.string.ai_name166,
            R.string.ai_name167,
            R.string.ai_name168,
            R.string.ai_name169,
            R.string.ai_name170,
            R.string.ai_name171,
            R.string.ai_name172,
            R.string.ai_name173,
            R.string.ai_name174,
            R.string.ai_name175,
            R.string.ai_name176,
            R.string.ai_name177,
            R.string.ai_name178,
            R.string.ai_name179,
            R.string.ai_name180,
            R.string.ai_name181,
            R.string.ai_name182,
            R.string.ai_name183,
            R.string.ai_name184,
            R.string.ai_name185,
            R.string.ai_name186,
            R.string.ai_name187,
            R.string.ai_name188,
            R.string.ai_name189,
            R.string.ai_name190,
            R.string.ai_name191,
            R.string.ai_name192,
            R.string.ai_name193,
            R.string.ai_name194,
            R.string.ai_name195,
            R.string.ai_name196,
            R.string.ai_name197,
            R.string.ai_name198,
            R.string.ai_name199,
            R.string.ai_name200,
            R.string.ai_name201,
            R.string.ai_name202,
            R.string.ai_name203,
            R.string.ai_name204,
            R.string.ai_name205,
            R.string.ai_name206,
            R.string.ai_name207,
            R.string.ai_name208,
            R.string.ai_name209,
            R.string.ai_name210,
            R.string.ai_name211,
            R.string.ai_name212,
            R.string.ai_name213,
            R.string.ai_name214,
            R.string.ai_name215,
            R.string.ai_name216,
            R.string.ai_name217,
            R.string.ai_name218,
            R.string.ai_name219,
            R.string.ai_name220,
            R.string.ai_name221,
            R.string.ai_name222,
            R.string.ai_name223,
            R.string.ai_name224,
            R.string.ai_name225,
            R.string.ai_name226,
            R.string.ai_name227,
            R.string.ai_name228,
            R.string.ai_name229,
            R.string.ai_name230,
            R.string.ai_name231,
            R.string.ai_name232,
            R.string.ai_name233,
            R.string.ai_name234,
            R.string.ai_name235,
            R.string.ai_name236,
            R.string.ai_name237,
            R.string.ai_name238,
            R.string.ai_name239,
            R.string.ai_name240,
            R.string.ai_name241,
            R.string.ai_name242,
            R.string.ai_name243,
            R.string.ai_name244,
            R.string.ai_name245,
            R.string.ai_name246,
            R.string.ai_name247,
            R.string.ai_name248,
            R.string.ai_name249,
            R.string.ai_name250,
            R.string.ai_name251,
            R.string.ai_name252,
            R.string.ai_name253,
            R.string.ai_name254,
            R.string.ai_name255,
            R.string.ai_name256,
            R.string.ai_name257,
            R.string.ai_name258,
            R.string.ai_name259,
            R.string.ai_name260,
            R.string.ai_name261,
            R.string.ai_name262,
            R.string.ai_name263,
            R.string.ai_name264,
            R.string.ai_name265,
            R.string.ai_name266,
            R.string.ai_name267,
            R.string.ai_name268,
            R.string.ai_name269,
            R.string.ai_name270,
            R.string.ai_name271,
            R.string.ai_name272,
            R.string.ai_name273,
            R.string.ai_name274,
            R.string.ai_name275,
            R.string.ai_name276,
            R.string.ai_name277,
            R.string.ai_name278,
            R.string.ai_name279,
            R.string.ai_name280,
            R.string.ai_name281,
            R.string.ai_name282,
            R.string.ai_name283,
            R.string.ai_name284,
            R.string.ai_name285,
            R.string.ai_name286,
            R.string.ai_name287,
            R.string.ai_name288,
            R.string.ai_name289,
            R.string.ai_name290,
            R.string.ai_name291,
            R.string.ai_name292,
            R.string.ai_name293,
            R.string.ai_name294,
            R.string.ai_name295,
            R.string.ai_name296,
            R.string.ai_name297,
            R.string.ai_name298,
            R.string.ai_name299,
            R.string.ai_name300
    };

    /**
     * Returns the live shared map, not a copy, so changes made by the caller are seen by
     * getAIUserHero. It is null until loadAIUser or setAIUser has run.
     */
    public static Map getAIUser() {
        return ai_user_data;
    }

    /**
     * Rebuilds ai_user_data from a JSON object string. Every field uses a required getter, so a
     * missing key or wrong type throws; the exception is caught below and only printed, and the
     * method returns normally.
     */
    public static void loadAIUser(String d) {
        // The new map is installed before parsing, so on failure ai_user_data holds only the
        // fields read so far rather than the previous user.
        ai_user_data = new HashMap();
        try {
            JSONObject jo = new JSONObject(d);
            ai_user_data.put("name", jo.getString("name"));
            ai_user_data.put("mark", jo.getInt("mark"));
            ai_user_data.put("score", jo.getInt("score"));
            ai_user_data.put("pvp_win", jo.getInt("pvp_win"));
            ai_user_data.put("good", jo.getInt("good"));
            ai_user_data.put("bad", jo.getInt("bad"));
            // The top-level max_diff is read as a string, while the one inside pvp_set is read as
            // an int; each must have that type in the JSON or parsing stops there.
            ai_user_data.put("max_diff", jo.getString("max_diff"));
            Map pvp_set_map = new HashMap();
            JSONObject jo2 = jo.getJSONObject("pvp_set");
            pvp_set_map.put("hero1", jo2.getInt("hero1"));
            pvp_set_map.put("max_diff", jo2.getInt("max_diff"));
            // eqps stays a JSON string here, and setAIUser stores the same key as a serialized
            // array. getAIUserHero reads neither and uses ai_user_items instead.
            pvp_set_map.put("eqps", jo2.getString("eqps"));

            ai_user_data.put("pvp_set", pvp_set_map);

            // Reached only after all parsing succeeds, so a failed parse leaves the previous
            // user's ai_user_items in place.
            ai_user_items = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generates a new AI opponent scaled to the player's currently selected equipment and
     * registers it through NetGameManager.addUserForAI. In order, it derives a score budget, gets
     * the user map, picks a hero by the player's highest cleared difficulty, rolls equipment for
     * the budget, maybe picks a recall boss, and stores all of it under pvp_set.
     */
    public static void setAIUser(Context ctxt) {
        List<InvenItem> selected_items = InvenItemManager.getInvenItemManager().getSelectedItems();
        int i;
        int ai_eqp_score = 0;

        // The budget is the sum of the selected item scores, minus 30, plus a draw of 0 to 59, so
        // the AI lands between 30 below and 29 above the player. For example, items scoring 200
        // give a budget of 170 to 229, and with no selected items the budget can be as low as -30.
        for (i = 0; i < selected_items.size(); i++) {
            ai_eqp_score += selected_items.get(i).getScore();
        }
        ai_eqp_score -= 30;

        int ai_score = ai_eqp_score;
        ai_score += RandomMaker.getRdUI().nextInt(60);

        // Replaces the shared map entirely. The score passed in is the budget, not the final
        // equipment score, which is stored separately as item_score.
        ai_user_data = LocalDataManager.getUserDataForPVPAI(ai_score, ctxt);
        Map pvp_set_map = new HashMap();

        int max_diff = LocalDataManager.getMaxClearDifficulty(ctxt);
        // getRandomHero gives values 0 to 3 their own weight tables and sends every other value to
        // the last table.
        int ai_hero = getRandomHero(max_diff);

        pvp_set_map.put("hero1", ai_hero);

        // Kept in the static list so that getAIUserHero can equip the same items; only a JSON copy
        // goes into the map.
        ai_user_items = setAIEqp(ai_score);
        JSONArray ja_eqps = new JSONArray();
        int item_score = 0;
        for (i = 0; i < ai_user_items.size(); i++) {
            ja_eqps.put(ai_user_items.get(i).toJsonArrayForGame());
            // Summed after setAIEqp's level-ups, so it can differ from ai_score by whatever slack
            // setAIEqp leaves.
            item_score += ai_user_items.get(i).getScore();
        }

        // -1 means no boss, and in that case the key is left out of pvp_set. The static field is
        // written either way, replacing any value from a previous match, so doAIClick only tries
        // boss actions when this opponent has one.
        int selected_recall_boss2 = getRandomBossRecall();
        if (selected_recall_boss2 != -1) {
            pvp_set_map.put("recallboss_sel", selected_recall_boss2);
        }
        MainActivityEventSetterRecall.selected_recall_boss2 = selected_recall_boss2;

        pvp_set_map.put("eqps", ja_eqps.toString());
        pvp_set_map.put("max_diff", max_diff);
        pvp_set_map.put("item_score", item_score);

        ai_user_data.put("pvp_set", pvp_set_map);

        // Handed on only after pvp_set is attached, so the registered user already carries the
        // hero, equipment and boss data.
        NetGameManager.addUserForAI(ai_user_data, ctxt);
    }

    /**
     * Weighted draw over a table of {weight, hero} pairs picked by max_diff. It sums the weights,
     * draws a number below the total, then walks the pairs until the running sum exceeds the draw.
     */
    public static int getRandomHero(int max_diff) {
        int[] val_set;
        if (max_diff == 0) {
            val_set = hero_random_val_1;
        } else if (max_diff == 1) {
            val_set = hero_random_val_2;
        } else if (max_diff == 2) {
            val_set = hero_random_val_3;
        } else if (max_diff == 3) {
            val_set = hero_random_val_4;
        } else {
            val_set = hero_random_val_5;
        }
        // Returned only if no pair matches, which cannot happen while every weight is positive and
        // the draw is below the total.
        int ret_hero = 2;

        int total_weight = 0;
        int i;
        for (i = 0; i < val_set.length; i += 2) {
            total_weight += val_set[i];
        }
        int rand = RandomMaker.getRdUI().nextInt(total_weight);

        int sum = 0;
        // Example with hero_random_val_1 (total 308): draws 0 to 59 give hero 2, 60 to 109 give
        // hero 3, 110 to 154 give hero 1, and only draw 307 gives hero 10.
        for (i = 0; i < val_set.length; i += 2) {
            sum += val_set[i];
            if (rand < sum) {
                ret_hero = val_set[i + 1];
                break;
            }
        }
        return ret_hero;
    }

    /**
     * Creates the AI hero object from pvp_set.hero1 and attaches each item in ai_user_items as an
     * Eqp. ai_user_data must already hold a pvp_set map with hero1, or the lookups and casts below
     * fail.
     */
    public static GObject getAIUserHero(GLRenderer renderer) {
        Map map = (Map) ai_user_data.get("pvp_set");
        int ai_hero = (Integer) map.get("hero1");

        GObject hero = ObjectFactory.makeObj(ai_hero, 0, 0, 0, 0, 0, 0, 0, true, renderer);
        // After loadAIUser the list is null, and the hero gets no equipment.
        if (ai_user_items == null) {
            return hero;
        }
        for (int i = 0; i < ai_user_items.size(); i++) {
            // Each item's id comes from incrementing the shared EatFactory.eqp_id counter first,
            // so every item added in this loop gets a distinct id.
            Eqp e = new Eqp();
            e.mRenderer = renderer;
            e.setByInvenItem(ai_user_items.get(i));
            e.new_item = false;
            e.setItemMetaData();
            // Flags the UI inventory for refresh once per item; setting the same boolean more than
            // once changes nothing.
            renderer.uiManager.need_inven_update = true;
            EatFactory.eqp_id++;
            e.__id = EatFactory.eqp_id;
            hero.eqps.add(e);
        }

        return hero;
    }

    /**
     * Rolls items whose scores add up to about total_score. It may first pick an item set and add
     * that set's pieces, then fill the remaining slots up to four from score tiers, then spend the
     * leftover score on random level-ups.
     */
    public static List<InvenItem> setAIEqp(int total_score) {
        List<InvenItem> ret_list = new ArrayList<InvenItem>();
        // Each row of set_id_per gets its own draw of 0 to 999: the first comes from here, and
        // later rows get the redraw at the end of the loop. A row is chosen when the draw falls in
        // [100, 100 + chance) and the budget lies in [min, max). For example, a budget of 120
        // meets row 16 (80 to 160); a draw of 115 is below 130, so set 16 is used, while a draw of
        // 95 fails and the next row is tried with a new draw.
        int rand = RandomMaker.getRdUI().nextInt(1000);
        int set_id = -1;
        for (int i = 0; i < set_id_per.length; i += 4) {
            if (rand >= 100 && rand < (100 + set_id_per[i + 1]) && total_score >= set_id_per[i + 2] && total_score < set_id_per[i + 3]) {
                set_id = set_id_per[i];
                break;
            }
            rand = RandomMaker.getRdUI().nextInt(1000);
        }
        int cur_score = total_score;
        // add set item
        if (set_id != -1) {
            // Adds set pieces while budget remains. The do-while always adds the first piece, even
            // if that piece alone exceeds the budget, and stops when getOneSetItem returns null
            // because the set's required count has been reached.
            do {
                InvenItem one_ii = getOneSetItem(set_id, ret_list);
                if (one_ii != null) {
                    ret_list.add(one_ii);
                    cur_score -= one_ii.getScore();
                } else {
                    break;
                }
            } while(cur_score >= 0);
        }

        // Fills slots up to four, giving each new item the remaining budget split evenly over the
        // free slots. For example, a budget of 100 with no set pieces asks for an item limited to
        // 25, which getOneItem maps to tier 3. A remainder of 2 or less is left unspent.
        while (cur_score > 2) {
            if(ret_list.size() == 4){
                break;
            }
            // The item's actual score can differ from the limit; if it overshoots, cur_score falls
            // to 2 or below and filling stops.
            InvenItem one_ii = getOneItem(cur_score / (4 - ret_list.size()));
            ret_list.add(one_ii);
            cur_score -= one_ii.getScore();
        }

        // level up random items with the remaining score, at most 16 times
        int sosun = 16;
        // sosun counts successful level-ups, so at most 16 are applied. The change in an item's
        // score is taken from the budget: for example, with a budget of 10 and an item going from
        // score 20 to 24, 6 is left.
        while (cur_score > 2) {
            InvenItem one_ii = ret_list.get(RandomMaker.getRdUI().nextInt(ret_list.size()));
            int old_score = one_ii.getScore();
            // An item already at level 5 is not raised, and the recalculation leaves cur_score
            // unchanged, so the loop simply draws another item.
            if (one_ii.level < 5) {
                one_ii.level++;

                cur_score = cur_score + old_score - one_ii.getScore();
                sosun--;

                if (sosun == 0) {
                    break;
                }
            } else {
                cur_score = cur_score + old_score - one_ii.getScore();
            }

        }

        return ret_list;
    }

    /**
     * Picks one random item for a per-slot score limit. The limit selects a tier: above 60 is tier
     * 7, above 50 is tier 6, and so on down to 10 or less for tier 1. Then 900 draws in 1000 use
     * that tier's normal table, and the rest use its unique table.
     */
    public static InvenItem getOneItem(int limit_score) {
        int rand = RandomMaker.getRdUI().nextInt(1000);
        int[] set = null;
        int[] set_grade = null;
        if (limit_score > 60) {
            if (rand < 900) {
                set = EQP_NORMAL_TIER7;
                set_grade = EQP_GRADE_TIER7;
            } else {
                set = EQP_UNIQUE_TIER7;
            }
        } else if (limit_score > 50) {
            if (rand < 900) {
                set = EQP_NORMAL_TIER6;
                set_grade = EQP_GRADE_TIER6;
            } else {
                set = EQP_UNIQUE_TIER6;
            }
        } else if (limit_score > 40) {
            if (rand < 900) {
                set = EQP_NORMAL_TIER5;
                set_grade = EQP_GRADE_TIER5;
            } else {
                set = EQP_UNIQUE_TIER5;
            }
        } else if (limit_score > 30) {
            if (rand < 900) {
                set = EQP_NORMAL_TIER4;
                set_grade = EQP_GRADE_TIER4;
            } else {
                set = EQP_UNIQUE_TIER4;
            }
        } else if (limit_score > 20) {
            if (rand < 900) {
                set = EQP_NORMAL_TIER3;
                set_grade = EQP_GRADE_TIER3;
            } else {
                set = EQP_UNIQUE_TIER3;
            }
        } else if (limit_score > 10) {
            if (rand < 900) {
                set = EQP_NORMAL_TIER2;
                set_grade = EQP_GRADE_TIER2;
            } else {
                set = EQP_UNIQUE_TIER2;
            }
        } else {
            if (rand < 900) {
                set = EQP_NORMAL_TIER1;
                set_grade = EQP_GRADE_TIER1;
            } else {
                set = EQP_UNIQUE_TIER1;
            }
        }

        // Uniform index into the chosen table, so item numbers that repeat in a table have better
        // odds.
        int item_no = set[RandomMaker.getRdUI().nextInt(set.length)];
        InvenItem ii = InvenItem.getItemByItemNo(item_no);
        // Only normal picks get a grade drawn from the tier's grade table, which overwrites any
        // grade the item already had; unique picks keep theirs.
        ii.setOpt();
        if (set_grade != null) {
            ii.grade = set_grade[RandomMaker.getRdUI().nextInt(set_grade.length)];
        }
        return ii;
    }

    /**
     * Returns an unused piece of set set_id, or null once ret_list already holds
     * getSetNeedCnt(set_id) pieces of that set. set_id is 1-based, since set_item_eqps is indexed
     * with set_id - 1.
     */
    public static InvenItem getOneSetItem(int set_id, List<InvenItem> ret_list) {
        int[] item_set = ItemSetMetaDataManager.set_item_eqps[set_id - 1];
        int cnt = ItemSetMetaDataManager.getSetNeedCnt(set_id);
        // Counts down once for each piece of this set already rolled. For example, with a needed
        // count of 2 and two pieces present, cnt reaches 0 and no further piece is added.
        for (InvenItem one_ii : ret_list) {
            if (one_ii.set_id == set_id) {
                cnt--;
            }
            if (cnt == 0) {
                return null;
            }
        }

        int rand = 0;
        // Redraws until it hits an item number not already in ret_list, so the returned piece is
        // never a duplicate; the draw repeats as many times as needed.
        while (true) {
            rand = RandomMaker.getRdUI().nextInt(item_set.length);

            boolean is_same = false;
            for (InvenItem one_ii : ret_list) {
                if (one_ii.item_no == item_set[rand]) {
                    is_same = true;
                    break;
                }
            }
            if (!is_same) {
                InvenItem one_ii = InvenItem.getItemByItemNo(item_set[rand]);
                one_ii.setOpt();
                return one_ii;
            }
        }
    }

    /**
     * Chooses what the AI will say and when. A draw below 100 means silence (say_type 0);
     * otherwise hi has 400 in 1000, goodgame 300, and haha and thanks 100 each.
     */
    public static void initAITalk() {
        int rand = RandomMaker.getRdUI().nextInt(1000);
        if (rand < 100) {
            say_type = 0;
        } else if (rand < 500) {
            say_type = R.string.ui_talk_hi;
        } else if (rand < 800) {
            say_type = R.string.ui_talk_goodgame;
        } else if (rand < 900) {
            say_type = R.string.ui_talk_haha;
        } else {
            say_type = R.string.ui_talk_thanks;
        }
        // The due time is 240 to 539 in the units of getAITalk's cur_time. It is always positive,
        // so the line is armed.
        say_time = RandomMaker.getRdUI().nextInt(300) + 240;
    }

    /**
     * Returns the chosen string resource once cur_time reaches say_time, then disarms by zeroing
     * say_time. It returns -1 before that, after the line has fired, or when say_type is 0. For
     * example, with say_time 300, a call at 299 returns -1, a call at 300 returns the resource,
     * and a call at 301 returns -1 again.
     */
    public static int getAITalk(int cur_time) {
        if (cur_time >= say_time && say_time > 0) {
            if (say_type > 0) {
                say_time = 0;
                return say_type;
            }
        }
        return -1;
    }

    /**
     * Weighted draw over {weight, mark} pairs, done the same way as getRandomHero. Marks 0 to 3
     * share the top weight of 50 each, while mark 15 has 5. The final return of 0 is reached only
     * if no pair matches.
     */
    public static int getRandomAIMark() {
        int total_weight = 0;
        for (int i = 0; i < mark_random_val.length; i += 2) {
            total_weight += mark_random_val[i];
        }
        int rand = RandomMaker.getRdUI().nextInt(total_weight);

        int sum = 0;
        for (int i = 0; i < mark_random_val.length; i += 2) {
            sum += mark_random_val[i];
            if (rand < sum) {
                return mark_random_val[i + 1];
            }
        }
        return 0;
    }

    /**
     * Draws 0 to 999 and wraps it by the 300 names, so indexes 0 to 99 come up 4 times in 1000 and
     * the rest 3 times.
     */
    public static int getRandomAIName() {
        int rand = RandomMaker.getRdUI().nextInt(1000);
        return ai_name_rids[rand % ai_name_rids.length];
    }

    public static void doControl() {

    }

    /**
     * Runs once per call for the AI object m and keeps at most one pending action in m.ai_sk_idx
     * (-1 when none), with a countdown in m.ai_delay_ani. A pending action is sent once its
     * countdown is zero. The blocks below run in order, and each later block acts only while
     * ai_sk_idx is still -1, so earlier blocks take priority. Nothing happens during replays.
     */
    public static void doAIClick(final GObject m) {
        if(GlobalValues.is_replay){
            return;
        }
        // The countdown drops by one per call, and the action (type 1, with object id, index and
        // current progress) is sent on the call after it reaches zero. Clearing ai_sk_idx lets
        // later blocks in this same call queue the next action.
        if (m.ai_sk_idx != -1) {
            if(m.ai_delay_ani > 0){
                m.ai_delay_ani --;
            }else{
                m.mRenderer.gameNetworkDataManager.addAction(1, m.__id, m.ai_sk_idx, m.mRenderer.progress, null, true);
                m.ai_sk_idx = -1;
            }
        } else {
            // Fresh skill choices happen only in status 0, 1 or 2. One of the three slots is drawn
            // uniformly, and it must be learned, off cooldown (time 0) and pass its condition code
            // from AI_SK_TYPES.
            if (m.status == 2
                    || m.status == 1
                    || m.status == 0) {

                // Row menuidx of AI_SK_TYPES holds three condition codes. For example, hero type 9
                // maps to row 10, so its slot 2 uses AI_SK_TYPE_NEED_ENEMY_AND_RNHIDE_OFF and is
                // refused while buff 18 is on.
                int menuidx = changeIdxToMenuIdx(m.type);
                int sk_idx = RandomMaker.getFixedRdAI().nextInt(3);

                boolean[] can_sk_set = new boolean[]{m.can_skill1, m.can_skill2, m.can_skill3};
                int[] sk_time_set = new int[]{m.skill1_time, m.skill2_time, m.skill3_time};
                boolean can_sk = false;

                if (can_sk_set[sk_idx] && sk_time_set[sk_idx] == 0) {
                    can_sk = checkSKTime(m, AI_SK_TYPES[menuidx * 3 + sk_idx]);
                }

                if (can_sk) {
                    // Random delay of 0 to 29 calls before the action is sent.
                    // ai_sk_add_opt_status is reset here but is not read in this method.
                    m.ai_delay_ani = RandomMaker.getFixedRdAI().nextInt(AI_DELAY);
                    m.ai_sk_idx = sk_idx;
                    m.ai_sk_add_opt_status = 0;
                }
            }
        }
        // Follow-up rules from AI_SK_ADD_OPT, ten values per row. A row applies when type, status
        // and status_skill match, and the elapsed time of the skill named by status_skill (cool
        // time minus remaining time) equals column 4. For example, row 2, 3, 3, 40, 10 fires for
        // hero type 2 in status 3 using skill 3, exactly 10 ticks into its cooldown; it then has a
        // 40 percent chance to queue index 12 with no delay.
        if (m.ai_sk_idx == -1) {
            for (int i = 0; i < AI_SK_ADD_OPT.length; i += 10) {
                // Skips a trailing partial row, so the reads up to i + 9 stay within the array.
                if (i + 9 >= AI_SK_ADD_OPT.length) {
                    break;
                }
                boolean check_flag = false;
                if (AI_SK_ADD_OPT[i] == m.type
                        && AI_SK_ADD_OPT[i + 1] == m.status
                        && AI_SK_ADD_OPT[i + 2] == m.status_skill) {
                    check_flag = true;
                }

                if (check_flag) {
                    int status_check = AI_SK_ADD_OPT[i + 2];
                    if(status_check == 1){
                        status_check = m.skill1_cool_time - m.skill1_time;
                    }else if(status_check == 2){
                        status_check = m.skill2_cool_time - m.skill2_time;
                    }else if(status_check == 3){
                        status_check = m.skill3_cool_time - m.skill3_time;
                    }else{
                        // status_skill values other than 1 to 3 compare 0 against column 4.
                        status_check = 0;
                    }
                    if (status_check == AI_SK_ADD_OPT[i + 4]) {
                        int rnd = RandomMaker.getFixedRdAI().nextInt(100);
                        if (rnd < AI_SK_ADD_OPT[i + 3]) {
                            m.ai_sk_idx = AI_SK_ADD_OPT[i + 6];
                            m.ai_delay_ani = 0;
                        }
                    }
                }
            }
        }

        // 컨트롤 추가분


        // 추락시 점프 예약
        if (m.status == 1 && m.ai_sk_idx == -1) {
            // Applies when hole_reach is set in status 1. On the ground (z 0), it queues index 12
            // if no jump animation is running and can_jump allows it. In the air, it queues 10
            // when facing direction 1 or 11 when facing -1, each only if that move's timer is 0,
            // with a delay under 10 calls.
            if (m.hole_reach) {
                if (m.z == 0) {
                    if (m.ani_ju == 0 && m.can_jump) {
                        m.ai_delay_ani = RandomMaker.getFixedRdAI().nextInt(AI_DELAY);
                        m.ai_sk_idx = 12;
                    }
                } else {
                    if (m.skill_ff_time == 0 && m.dir == 1) {
                        m.ai_delay_ani = RandomMaker.getFixedRdAI().nextInt(10);
                        m.ai_sk_idx = 10;
                    } else if (m.skill_bf_time == 0 && m.dir == -1) {
                        m.ai_delay_ani = RandomMaker.getFixedRdAI().nextInt(10);
                        m.ai_sk_idx = 11;
                    }
                }
            }
        }

        // Otherwise, away from holes, there is a 1 in 120 chance per call in status 1 or 2 to
        // queue index 12.
        if ((m.status == 2 || m.status == 1) && m.ai_sk_idx == -1 && !m.hole_reach) {
            if (RandomMaker.getFixedRdAI().nextInt(120) == 20) {
                m.ai_sk_idx = 12;
            }
        }

        // Per-type behaviours follow. Wherever a position is compared in these blocks, index 10
        // goes with the side of larger x and 11 with smaller x. Type 4 during skill 2 has a 1 in
        // 40 chance each to queue 12, 10 or 11.
        if(m.type == 4 && m.ai_sk_idx == -1){
            if(m.status == 3 && m.status_skill == 2){
                int t = RandomMaker.getFixedRdAI().nextInt(40);
                if(t == 1){
                    m.ai_sk_idx = 12;
                }else if(t == 2){
                    m.ai_sk_idx = 10;
                }else if(t == 3){
                    m.ai_sk_idx = 11;
                }
            }
        }else if(m.type == 3 && m.ai_sk_idx == -1){
            // Type 3 (cast to HeroLA) during skill 1, past its first 60 ticks, with skill1_light
            // 0, and only on ticks divisible by 12: if any object of another team is behind it, it
            // immediately queues the move toward that side.
            if(m.status == 3 && m.status_skill == 1 && m.skill1_time < (m.skill1_cool_time - 60)
                    && ((HeroLA)m).skill1_light == 0 && m.skill1_time % 12 == 0){
                boolean have = false;
                for(GObject t : m.mRenderer.objectController.objs){
                    if(m.team != t.team &&
                            ((t.x > m.x && m.dir == -1) || (t.x < m.x && m.dir == 1))){
                        have = true;
                        break;
                    }
                }
                if(have){
                    if(m.dir == 1){
                        m.ai_sk_idx = 11;
                    }else{
                        m.ai_sk_idx = 10;
                    }
                    m.ai_delay_ani = 0;
                }
            }else if((Buff.hasBuff(m, 1) && m.status == 2) || m.status == 1){
                int t = RandomMaker.getFixedRdAI().nextInt(40);
                if(t == 1){
                    m.ai_sk_idx = 12;
                }else if(t == 2){
                    m.ai_sk_idx = 10;
                }else if(t == 3){
                    m.ai_sk_idx = 11;
                }
            }
        }else if((m.type == 2 || m.type == 1) && m.status == 3 && m.status_skill == 2 && m.grab_target != null){
            if(m.ai_sk_idx == -1 && m.status == 3 && m.status_skill == 2 && m.grab_target != null){
                int rnd = RandomMaker.getFixedRdAI().nextInt(10);
                if(rnd == 2){
                    GObject move_target = m.mRenderer.objectController.findTargetNearest(m, m.grab_target, m.mRenderer.mTileWidth / 2f);

                    if(move_target != null) {
                        if (m.dir == 1 && move_target.x < m.x) {
                            m.ai_sk_idx = 11;
                        } else if (m.dir == -1 && move_target.x > m.x) {
                            m.ai_sk_idx = 10;
                        }
                    }
                }
            }
        }else if(m.type == 1 && m.ai_sk_idx == -1){
            if(m.status == 3 && m.status_skill == 1){
                if(m.skill1_time < (m.skill1_cool_time - 60) && m.z == 0){
                    if(RandomMaker.getFixedRdAI().nextInt(120) == 20){
                        m.ai_sk_idx = 12;
                    }
                }else if(m.z > m.mRenderer.mUnitWidth * 7 && m.skill1_time < (m.skill1_cool_time - 90)){
                    if(RandomMaker.getFixedRdAI().nextInt(15) == 2){
                        if(m.dir == 1){
                            m.ai_sk_idx = 11;
                        }else{
                            m.ai_sk_idx = 10;
                        }
                        m.ai_delay_ani = 12;
                    }
                }else if(m.skill1_time < (m.skill1_cool_time - 120) && RandomMaker.getFixedRdAI().nextInt(15) == 2){
                    if(m.dir == 1){
                        m.ai_sk_idx = 10;
                    }else{
                        m.ai_sk_idx = 11;
                    }
                }
            }
        }else if(m.type == 14){
            if(m.ai_sk_idx == -1){
                if((m.status == 0 || m.status == 2
                        || m.status == 1) && m.skill1_time == 0 && m.can_skill1 && m.canSkill(0)){
                    m.ai_sk_idx = 0;
                    m.ai_delay_ani = RandomMaker.getFixedRdAI().nextInt(6);
                }
            }
        }else if(m.type == 11){
            if(m.ai_sk_idx == -1){
                if(m.can_skill3 && (m.status == 0 || m.status == 2
                        || m.status == 1)){
                    if(m.z == 0){
                        int rnd = RandomMaker.getFixedRdAI().nextInt(120);
                        if(rnd == 60){
                            m.ai_sk_idx = 12;
                        }
                    }else {
                        if (m.z > 3 * m.mRenderer.mUnitWidth && m.canSkill(2)) {
                            int rnd = RandomMaker.getFixedRdAI().nextInt(12);
                            if (rnd == 10) {
                                m.ai_sk_idx = 0;
                                m.ai_delay_ani = RandomMaker.getFixedRdAI().nextInt(6);
                            }
                        }
                    }
                }else if(m.status == 3 && m.status_skill == 2 && m.z > 0){
                    // During skill 2 in the air, when sk2_cnt is 1 or 2 and exactly 23 ticks have
                    // elapsed, an 80 percent chance queues index 1.
                    HeroTK h = (HeroTK)m;
                    if(h.sk2_cnt > 0 && h.sk2_cnt < 3){
                        if(m.skill2_cool_time - 23 == m.skill2_time){
                            if(RandomMaker.getFixedRdAI().nextInt(100) < 80){
                                m.ai_sk_idx = 1;
                            }
                        }
                    }
                }
            }
        }else if(m.type == 10){
            if(m.ai_sk_idx == -1){
                if(m.status != 1 && m.status != 2 && m.status != 0){
                    if(m.status == 4){
                        Iterator<GMissile> missiles = m.mRenderer.objectController.missiles.iterator();
                        boolean need_harproon = false;
                        while(missiles.hasNext()){
                            GMissile mi = missiles.next();
                            if(mi.type == 43){
                                if((mi.x > m.x && mi.px < 0) || (mi.x < m.x && mi.px > 0)){
                                    need_harproon = true;
                                    break;
                                }
                            }
                        }
                        if(!need_harproon){
                            m.ai_sk_idx = 13;
                        }
                    }
                }else if(!Buff.hasBuff(m, 15)){
                    Iterator<GMissile> missiles = m.mRenderer.objectController.missiles.iterator();
                    while(missiles.hasNext()){
                        GMissile mi = missiles.next();
                        if(mi.type == 43){
                            if((mi.x > m.x && mi.px < 0) || (mi.x < m.x && mi.px > 0)){
                                m.ai_sk_idx = 13;
                                break;
                            }
                        }
                    }
                }
            }
        }else if(m.type == 9) {
            if(m.ai_sk_idx == -1) {
                if (Buff.hasBuff(m, 13) && ((HeroRN) m).can_sk1_1 == 1) {
                    if (m.status == 0 || m.status == 2 || m.status == 1) {
                        int right_cnt = 0;
                        int left_cnt = 0;
                        for (GObject o : m.mRenderer.objectController.objs) {
                            if (o.team == m.team) {
                                continue;
                            }
                            if (o.x > m.x) {
                                right_cnt++;
                            } else if (o.x < m.x) {
                                left_cnt++;
                            }
                        }
                        if (right_cnt > left_cnt) {
                            m.ai_sk_idx = 10;
                        } else {
                            m.ai_sk_idx = 11;
                        }
                    }
                } else if (Buff.hasBuff(m, 18)) {
                    // With buff 18, it probes getAllInRange one ch_x_radius ahead (extents
                    // ch_x_radius * 2 and radius * 1.8, centred at y + z + radius), then the same
                    // spot behind. Any result queues index 2. Otherwise it heads for the target
                    // from findTargetNearestInHide, unless a dash animation is running.
                    if (m.status == 1 || m.status == 2 || m.status == 0) {
                        float rn_r = m.ch_x_radius * (float)m.dir;
                        boolean try_sk3 = m.mRenderer.objectController.getAllInRange(m.x + rn_r, m.ch_x_radius * 2f, m.y + m.z + m.radius, m.radius*1.8f, m.team).size() != 0;
                        if(!try_sk3){
                            rn_r = -m.ch_x_radius * (float)m.dir;
                            try_sk3 = m.mRenderer.objectController.getAllInRange(m.x + rn_r, m.ch_x_radius * 2f, m.y + m.z + m.radius, m.radius*1.8f, m.team).size() != 0;
                        }

                        if(try_sk3){
                            m.ai_sk_idx = 2;
                            Log.d("kkk", "ai rn sk3 try sk3");
                        }else{
                            GObject ntarget = m.mRenderer.objectController.findTargetNearestInHide(m);
                            if(ntarget != null && m.ani_dash == 0){
                                if(ntarget.x > m.x){
                                    m.ai_sk_idx = 10;
                                }else{
                                    m.ai_sk_idx = 11;
                                }
                                Log.d("kkk", "ai rn sk3 moving - " + m.ani + ", " + m.ani_dash);
                            }
                        }
                    }
                }
            }
        }

        // Movement fallbacks for when nothing is queued. Melee objects (atk_range 0) have a 1 in
        // 25 chance to set need_wall in status 1, or in status 2 while airborne.
        boolean need_wall = false;
        boolean need_kick = false;
        if (m.ai_sk_idx == -1 && m.atk_range == 0) {
            if (m.status == 1) {
                if (RandomMaker.getFixedRdAI().nextInt(25) == 20) {
                    need_wall = true;
                }
            } else if (m.status == 2 && m.z > 0) {
                if (RandomMaker.getFixedRdAI().nextInt(25) == 20) {
                    need_wall = true;
                }
            }
        } else if (m.ai_sk_idx == -1 && m.atk_range > 0 && m.status == 2 && m.attack_done && m.target != null && m.target.atk_range < m.atk_range) {
            // Ranged objects in status 2 that finished an attack on a target with shorter range
            // get a 1 in 30 chance. The kick is used only if no visible object of another team
            // outside status 6 lies behind them.
            if (RandomMaker.getFixedRdAI().nextInt(30) == 20) {
                boolean need_kick_yet = false;
                for (GObject o : m.mRenderer.objectController.objs) {
                    if (o.team == m.team || o.status == 6 || o.hide) {
                        continue;
                    }
                    if (m.dir == 1 && o.x < m.x) {
                        need_kick_yet = true;
                        break;
                    } else if (m.dir == -1 && o.x > m.x) {
                        need_kick_yet = true;
                        break;
                    }
                }
                if ( !need_kick_yet) {
                    need_kick = true;
                }
            }
        }

        // need_wall moves along the facing direction and need_kick against it, each only while x
        // is still inside the sx to ex bound on that side.
        if (m.ai_sk_idx == -1 && need_wall) {
            if (m.dir == 1 && m.x < m.mRenderer.ex) {
                m.ai_sk_idx = 10;
            } else if (m.dir == -1 && m.x > m.mRenderer.sx) {
                m.ai_sk_idx = 11;
            }
        } else if (m.ai_sk_idx == -1 && need_kick) {
            if (m.dir == -1 && m.x < m.mRenderer.ex) {
                m.ai_sk_idx = 10;
            } else if (m.dir == 1 && m.x > m.mRenderer.sx) {
                m.ai_sk_idx = 11;
            }
        }

        // If setAIUser drew a recall boss, then on every 60th progress tick there is a 1 in 20
        // chance to queue index 16, except while dropping or in status 6 or 8. For example, 1200
        // ticks give 20 checks and about one success.
        if(m.ai_sk_idx == -1 && MainActivityEventSetterRecall.selected_recall_boss2 != -1 && !m.drop && m.status != 8
                && m.status != 6){
            if(m.mRenderer.progress % 60 == 0) {
                if(RandomMaker.getFixedRdAI().nextInt(20) == 12){
                    m.ai_sk_idx = 16;
                }
            }
        }
    }

    /**
     * Answers whether the condition for a skill slot holds right now. It is the only gate between
     * doAIClick's random slot pick and queuing that skill.
     */
    public static boolean checkSKTime(GObject m, int sk_type) {
        boolean ret = false;
        switch (sk_type) {
            // Passes as long as buff 18 is absent; no enemy check is made.
            case AI_SK_TYPE_NEED_ENEMY_AND_RNHIDE_OFF:
                if(!Buff.hasBuff(m, 18)){
                    ret = true;
                }
                break;
            // Both codes need a target and m outside status 6. The HP75 code also needs health of
            // at least 75 percent of getRealHealthMax: for example, 750 of 1000 passes and 749
            // fails.
            case AI_SK_TYPE_NEED_TARGET:
            case AI_SK_TYPE_NEED_TARGET_HP75:
                if (m.target != null && m.status != 6) {
                    if (sk_type == AI_SK_TYPE_NEED_TARGET) {
                        ret = true;
                    } else if (sk_type == AI_SK_TYPE_NEED_TARGET_HP75) {
                        float curHealthPercent = m.health;
                        if (curHealthPercent >= m.getRealHealthMax() * 0.75f) {
                            ret = true;
                        }
                    }
                }
                break;
            // Compares the horizontal distance against one tile (CLOSE) or two tiles (SHORTRANGE).
            // Without a target, or when m is in status 6, it measures to findTargetNearest instead
            // and fails if that finds nothing.
            case AI_SK_TYPE_NEED_TARGET_CLOSE:
            case AI_SK_TYPE_NEED_TARGET_SHORTRANGE:

                if (m.target != null && m.status != 6) {
                    float tx = m.mRenderer.objectController.getDistanceX(m, m.target);
                    if (sk_type == AI_SK_TYPE_NEED_TARGET_CLOSE && tx < m.mRenderer.mTileWidth) {
                        ret = true;
                    } else if (sk_type == AI_SK_TYPE_NEED_TARGET_SHORTRANGE && tx < m.mRenderer.mTileWidth * 2) {
                        ret = true;
                    }
                } else {
                    GObject targetM = m.mRenderer.objectController.findTargetNearest(m);
                    if (targetM == null) {
                        break;
                    }
                    float tx = m.mRenderer.objectController.getDistanceX(m, targetM);
                    if (sk_type == AI_SK_TYPE_NEED_TARGET_CLOSE && tx < m.mRenderer.mTileWidth) {
                        ret = true;
                    } else if (sk_type == AI_SK_TYPE_NEED_TARGET_SHORTRANGE && tx < m.mRenderer.mTileWidth * 2) {
                        ret = true;
                    }
                }
                break;
            // These pass without looking for an enemy. Only the HP50 code can fail, when health is
            // under half of getRealHealthMax.
            case AI_SK_TYPE_NEED_ENEMY:
            case AI_SK_TYPE_NEED_ENEMY_CAN_JUMP:
            case AI_SK_TYPE_NEED_ENEMY_AND_HP50:
                if (sk_type == AI_SK_TYPE_NEED_ENEMY_AND_HP50) {
                    float curHealthPercent = m.health;
                    if (curHealthPercent < m.getRealHealthMax() * 0.5f) {
                        break;
                    }
                }
                ret = true;
                break;
            // Pass at or below a quarter, or one twentieth, of max health. For example, with a max
            // of 1000, HP25 passes at 250 and UNDER_HP5 at 50.
            case AI_SK_TYPE_UNDER_HP25:
            case AI_SK_TYPE_UNDER_HP5:
                if (m.health <= m.getRealHealthMax() * (sk_type == AI_SK_TYPE_UNDER_HP25 ? 0.25f : 0.05f)) {
                    ret = true;
                }
                break;
        }
        return ret;
    }

    /**
     * Spends a skill point to learn one unlearned slot, chosen by the hero's AI_SK_LEARN weights.
     * It runs only when a slot is still unlearned, points remain and ai_hero_set_sk is false. It
     * then sets that flag, so later calls skip learning while the flag stays true.
     */
    public static void selectAISkill(GObject m) {
        if(GlobalValues.is_replay){
            return;
        }
        if (!m.can_skill1 || !m.can_skill2 || !m.can_skill3) {
            if (m.skill_point > 0 && !m.ai_hero_set_sk) {
                int[] sk_learn_per = new int[3];
                int menuidx = changeIdxToMenuIdx(m.type);
                sk_learn_per[0] = AI_SK_LEARN[menuidx * 3];
                sk_learn_per[1] = AI_SK_LEARN[menuidx * 3 + 1];
                sk_learn_per[2] = AI_SK_LEARN[menuidx * 3 + 2];
                int rand = 0;
                int idx = 0;
                // Redraws until the draw lands on an unlearned slot, and a learned slot's range
                // spills into the next check. For row 50, 20, 30 with slot 0 learned, draws 0 to
                // 69 pick slot 1 if it is unlearned, and the remaining draws go to slot 2 if it is
                // unlearned.
                while (true) {
                    rand = RandomMaker.getFixedRdAI().nextInt(sk_learn_per[0] + sk_learn_per[1] + sk_learn_per[2]);
                    if (rand < sk_learn_per[0] && !m.can_skill1) {
                        idx = 0;
                        break;
                    } else if (rand < (sk_learn_per[0] + sk_learn_per[1]) && !m.can_skill2) {
                        idx = 1;
                        break;
                    } else if (!m.can_skill3) {
                        idx = 2;
                        break;
                    }
                }
                // Action type 2 carries the chosen slot and the object id, and is queued through
                // the same manager as doAIClick's type 1 actions.
                m.mRenderer.gameNetworkDataManager.addAction(2,
                        0, idx,
                        m.__id, null, false);
                m.ai_hero_set_sk = true;
            }
        }
    }

    /**
     * Maps a hero type to its row in AI_SK_TYPES and AI_SK_LEARN; for example, type 2 is row 0 and
     * type 10 is row 14. Unknown types share row 0 with type 2.
     */
    public static int changeIdxToMenuIdx(int type) {
        if (type == 2) {
            return 0;
        } else if (type == 3) {
            return 1;
        } else if (type == 1) {
            return 2;
        } else if (type == 4) {
            return 3;
        } else if (type == 5) {
            return 4;
        } else if (type == 6) {
            return 5;
        } else if (type == 7) {
            return 6;
        } else if (type == 8) {
            return 7;
        } else if (type == 15) {
            return 8;
        } else if (type == 13) {
            return 9;
        } else if (type == 9) {
            return 10;
        } else if (type == 12) {
            return 11;
        } else if (type == 11) {
            return 12;
        } else if (type == 14) {
            return 13;
        } else if (type == 10) {
            return 14;
        }
        return 0;
    }

    /**
     * Exclusive upper bound for the random call delay before a chosen skill or hole jump is sent.
     */
    static final int AI_DELAY = 30;
    // three skill types per menu index
    static final int[] AI_SK_TYPES = new int[]{
            AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_TARGET,
            AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_ENEMY,
            AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_ENEMY_CAN_JUMP,
            AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_ENEMY,
            AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_ENEMY,
            AI_SK_TYPE_NEED_ENEMY_AND_HP50, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_TARGET_CLOSE,
            AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_TARGET_SHORTRANGE, AI_SK_TYPE_NEED_ENEMY,
            AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_TARGET,
            AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_UNDER_HP5, AI_SK_TYPE_NEED_TARGET_HP75,
            AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_TARGET,
            AI_SK_TYPE_NEED_TARGET_SHORTRANGE, AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_ENEMY_AND_RNHIDE_OFF,
            AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_ENEMY_CAN_JUMP, AI_SK_TYPE_NEED_TARGET_CLOSE,
            AI_SK_TYPE_NEED_TARGET_SHORTRANGE, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_ENEMY_CAN_JUMP,
            AI_SK_TYPE_CANNOT, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_TARGET_CLOSE,
            AI_SK_TYPE_NEED_ENEMY, AI_SK_TYPE_NEED_TARGET, AI_SK_TYPE_NEED_ENEMY
    };
    // rows of 10: hero type, status, status_skill, chance (%), elapsed skill time, -, skill idx to use, -, -, -
    static final int[] AI_SK_ADD_OPT = new int[]{
            2, 3, 3, 40, 10, 0, 12, 0, 0, 0,
            3, 3, 1, 30, 90, 0, 12, 0, 0, 0,
            7, 3, 1, 40, 60, 0, 12, 0, 0, 0,
    };

    /**
     * Learning weights for skill slots 0 to 2, one row per hero, indexed like AI_SK_TYPES. Each
     * row sums to 100 except row 13 (type 14), which sums to 90; selectAISkill uses each row's sum
     * as its draw bound.
     */
    static final int[] AI_SK_LEARN = new int[]{
            50, 20, 30,
            40, 40, 20,
            30, 30, 40,
            60, 30, 10,
            40, 40, 20,
            40, 50, 10,
            30, 50, 20,
            30, 50, 20,
            30, 40, 30,
            40, 20, 40,
            40, 20, 40,
            60, 20, 20,
            40, 30, 30,
            10, 40, 40,
            40, 40, 20,
    };

    /**
     * Decides whether the AI brings a recall boss and which one, returning -1 for none or floor *
     * 6 plus 0 to 5, giving 0 to 23. The boss chance and floor weights depend on
     * GlobalValues.selected_difficulty. Any other difficulty leaves every chance at 0, so the
     * result is always -1.
     */
    public static int getRandomBossRecall() {
        int r = RandomMaker.getRdUI().nextInt(100);
        int per_high = 0;
        int per_mid = 0;
        int per_low = 0;
        int per_boss = 0;
        if (GlobalValues.selected_difficulty == 0) {
            per_boss = 5;
            per_high = 1;
            per_mid = 4;
            per_low = 5;
        } else if (GlobalValues.selected_difficulty == 1) {
            per_boss = 7;
            per_high = 1;
            per_mid = 5;
            per_low = 50;
        } else if (GlobalValues.selected_difficulty == 2) {
            per_boss = 9;
            per_high = 1;
            per_mid = 20;
            per_low = 40;
        } else if (GlobalValues.selected_difficulty == 3) {
            per_boss = 11;
            per_high = 1;
            per_mid = 45;
            per_low = 35;
        }

        int select_boss = -1;
        // Example at difficulty 1: 7 draws in 100 bring a boss. The floor draw then gives floor 3
        // for 0, floor 2 for 1 to 5, floor 1 for 6 to 55 and floor 0 for the rest, so a draw of 30
        // yields a boss from 6 to 11.
        if (r < per_boss) {
            int rand = RandomMaker.getRdUI().nextInt(100);
            int floor = 0;
            if (rand < per_high) {
                floor = 3;
            } else if (rand < (per_high + per_mid)) {
                floor = 2;
            } else if (rand < (per_high + per_mid + per_low)) {
                floor = 1;
            } else {
                floor = 0;
            }

            select_boss = floor * 6;
            select_boss += RandomMaker.getRdUI().nextInt(6);
        }
        return select_boss;
    }

}
