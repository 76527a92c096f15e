/*
 * Saves and loads the game's player settings and progress in one private SharedPreferences file,
 * with a static getter and setter for each value. Most keys pass through getKeyPrefix, which puts
 * the current GlobalValues.server_idx in front, so each server set keeps its own progress,
 * currency, heroes and options. Only music_vol, sound_vol, first_run and server_set are shared by
 * all server sets. setServerSet changes the server_idx that every prefixed key uses, so it must
 * run before reads and writes meant for that server set. Compound values such as the hero list,
 * boss clears and stage data are kept as JSON text and parsed on each call, and the two PVP
 * helpers gather several stored values into request maps.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldedor.vs4_3.game.AiController;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

/**
 * No instance state: methods that touch storage call getApplicationContext on the Context they are
 * given and keep it only in a local variable, so passing an Activity does not hold it here.
 */
public class LocalDataManager {
    /**
     * Name of the single preferences file used by every read and write below; changing it would
     * hide all data saved under the old name.
     */
    public static final String pref_name = "4vs4_3";
    /**
     * Read by getStaticContext and getStringByResource; it is public and is not assigned anywhere
     * in this class, and while it is null getStringByResource returns an empty string.
     */
    public static Context static_context;

    // default auto skill selection order per hero type
    static final int[][] sk_seq = {
            {0,2,1},
            {0,2,1},
            {0,1,2},
            {0,1,2},
            {2,1,0},
            {1,0,2},
            {0,1,2},
            {2,1,0},
            {0,2,1},
            {0,1,2},
            {0,1,2},
            {0,1,2},
            {0,1,2},
            {2,0,1},
            {0,2,1},
    };

    public static String getKeyPrefix()
    {
        // Read on every call, so changing server_idx switches all prefixed values at once and
        // copies nothing; with server_idx 1 the stage maximum is stored under s1_stage_max.
        return "s" + GlobalValues.server_idx + "_";
    }

    public static void setDefaultServerSet(Context context)
    {
        // Goes through setServerSet, so both the stored server_set value and the live
        // GlobalValues.server_idx become 1.
        setServerSet(1, context);
    }

    public static void init(Context context)
    {
        // The generated name is stored under the current key prefix, so the server set must be
        // chosen before this runs, or the name lands in another server set's slot.
        String random_user_name = getRandomName();
        setUserName(random_user_name, context);
    }

    public static String getRandomName()
    {
        // Reseeds the Random returned by RandomMaker.getRdUI with the current time, then appends
        // four single digits to USER. The result is always eight characters, e.g. USER0472;
        // leading zeros are kept because each digit is appended as text. Two calls in the same
        // millisecond give the same name.
        Random rd = RandomMaker.getRdUI();
        rd.setSeed(System.currentTimeMillis());
        String tmp_name = "USER";
        for( int i=0; i<4; ++i ) {
            tmp_name += rd.nextInt(10);
        }
        return tmp_name;
    }

    public static int getMusicVol(Context c)
    {
        // Unlike getSoundVol, a failure here is caught and logged, and the same default 5 used for
        // a missing key is returned.
        try {
            Context context = c.getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            // Volume keys have no server prefix, so the setting is shared by every server set.
            return sp.getInt("music_vol", 5);
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
        return 5;
    }

    public static void setMusicVol(int vol, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("music_vol", vol);
        // commit writes synchronously and its boolean result is ignored, as in the other setters
        // of this class.
        editor.commit();
    }

    public static int getSoundVol(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // No try/catch here: if a value of another type is stored under sound_vol, getInt throws
        // ClassCastException to the caller.
        return sp.getInt("sound_vol", 5);
    }

    public static void setSoundVol(int vol, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sound_vol", vol);
        editor.commit();
    }

    public static int getStageMax(Context c)
    {
        // When GlobalValues.BYPASS_MODE is set the stored value is ignored and 100 is reported;
        // otherwise a value that was never written reads as 0.
        if( GlobalValues.BYPASS_MODE ) return 100;
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "stage_max", 0);
    }

    public static void setStageMax(int max, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "stage_max", max);
        editor.commit();
    }

    public static String getStage(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // The default is a JSON array of 50 zeros, so a fresh save parses to 50 entries; after
        // setStage, the stored string is returned unchanged, whatever its length.
        return sp.getString(getKeyPrefix() + "stage",
                "[0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0]");
    }

    public static void setStage(String stage, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored exactly as given, with no JSON check, so a malformed string only shows up when a
        // caller parses getStage.
        editor.putString(getKeyPrefix() + "stage", stage);
        editor.commit();
    }

    public static int getScore(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "score", 0);
    }


    public static void setScore(int score, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "score", score);
        editor.commit();

        // The MarkManager hook runs only when the new total is positive; setting 0 or a negative
        // score skips it.
        if( score > 0 ) MarkManager.trySetUserHaveMarkByScore(c);
    }

    public static void addScore(int score, Context c)
    {
        // Reads the current total through getScore, then writes old plus delta; e.g. 120 stored
        // and addScore(30) stores 150.
        int old_score = getScore(c);

        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // int addition wraps: a sum above Integer.MAX_VALUE would be stored as a negative number.
        editor.putInt(getKeyPrefix() + "score", old_score + score );
        editor.commit();

        // The hook depends on the sign of the delta, not the new total, so adding zero or a
        // negative amount never triggers it even when the total stays positive.
        if( score > 0 ) MarkManager.trySetUserHaveMarkByScore(c);
    }

    public static int getSingleGame(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Game counters here and below are plain ints under their own keys, defaulting to 0 and
        // overwritten whole by their setters.
        return sp.getInt(getKeyPrefix() + "single_game", 0);
    }

    public static void setSingleGame(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "single_game", val);
        editor.commit();
    }

    public static int getPvp(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "pvp", 0);
    }

    public static void setPvp(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "pvp", val);
        editor.commit();
    }

    public static int getPvpWin(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // pvpwin and pvp are separate keys; these methods do not keep the win count at or below
        // the game count.
        return sp.getInt(getKeyPrefix() + "pvpwin", 0);
    }

    public static void setPvpWin(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "pvpwin", val);
        editor.commit();
    }

    public static int getPve(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "pve", 0);
    }

    public static void setPve(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "pve", val);
        editor.commit();
    }

    public static int getPveWin(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "pvewin", 0);
    }

    public static void setPveWin(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "pvewin", val);
        editor.commit();
    }

    public static String getUserGameData(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Returns the stored JSON text, or an empty object {} when nothing was saved; parsing is
        // left to the caller.
        return sp.getString(getKeyPrefix() + "user_game_data", "{}");
    }

    public static void setUserGameData(String data, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getKeyPrefix() + "user_game_data", data);
        editor.commit();
    }

    public static String getUserHerosData(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Hero list as JSON text of an array of arrays; setUserHeroData and getUserHasHero treat
        // index 0 of each inner array as the hero type. An empty save reads as [].
        return sp.getString(getKeyPrefix() + "user_heros_data", "[]");
    }

    public static int getUserHerosCnt(Context c)
    {
        // In GlobalValues.DEV_MODE the count is 15 and storage is not read; otherwise, text that
        // does not parse as a JSON array is logged and counted as 0.
        if( GlobalValues.DEV_MODE ) {
            return 15;
        }

        String tmp_heros_data = getUserHerosData(c);

        try
        {
            JSONArray heros_data_array = new JSONArray(tmp_heros_data);
            return heros_data_array.length();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        return 0;
    }

    public static void setUserHerosData(String data, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Replaces the whole list; setUserHeroData writes back through this after editing one
        // entry.
        editor.putString(getKeyPrefix() + "user_heros_data", data);
        editor.commit();
    }

    public static void setUserHeroData( UserHeroData hero_data, Context c )
    {
        // Updates or inserts one hero: parses the stored list, overwrites the stats of entries
        // whose index 0 equals hero_data.type, and appends hero_data.toJsonArray only when none
        // matched. Any JSON error, such as an inner entry that is not an array, is logged and
        // nothing is saved.
        String tmp_heros_data = getUserHerosData(c);

        try
        {
            JSONArray heros_data_array = new JSONArray(tmp_heros_data);

            boolean found_hero = false;
            // The loop does not stop at the first match, so if the list holds the same type twice,
            // every copy is updated.
            for (int i=0; i< heros_data_array.length(); ++i )
            {
                JSONArray hd = heros_data_array.getJSONArray(i);
                if( hd.getInt(0) == hero_data.type )
                {
                    // Indexes 1 to 9 hold the stats in this fixed order; JSONArray.put(index,
                    // value) pads a shorter entry with nulls up to the index it writes.
                    hd.put(1, hero_data.health_pow );
                    hd.put(2, hero_data.def_pow );
                    hd.put(3, hero_data.atk_pow );
                    hd.put(4, hero_data.atk_spd_pow );
                    hd.put(5, hero_data.spd_pow );
                    hd.put(6, hero_data.sk_pow_pow );
                    hd.put(7, hero_data.sk_spd_pow );
                    hd.put(8, hero_data.special1_pow );
                    hd.put(9, hero_data.special2_pow );
                    found_hero = true;
                }
            }

            // Appending only after the full scan keeps one entry per type for lists that started
            // with none repeated.
            if( !found_hero )
            {
                heros_data_array.put( hero_data.toJsonArray() );
            }

            // Writing back only after all edits succeed means a parse failure above leaves the
            // saved list as it was.
            setUserHerosData(heros_data_array.toString(), c);
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public static void setUserName(String name, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored under the server prefix, so each server set keeps its own name.
        editor.putString(getKeyPrefix() + "user_name", name);
        editor.commit();
    }

    public static String getUserName(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Empty string until init or another caller stores a name for this server set.
        return sp.getString(getKeyPrefix() + "user_name", "");
    }

    public static void setUserMark(String val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getKeyPrefix() + "user_mark", val);
        editor.commit();
    }

    public static String getUserMark(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Marks the user holds, kept as JSON array text and defaulting to [].
        return sp.getString(getKeyPrefix() + "user_mark", "[]");
    }

    public static void setUserSelectedMark(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_selected_mark", val);
        editor.commit();
    }

    public static int getUserSelectedMark(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // The stored selection defaults to 0 when unset.
        int mark = sp.getInt(getKeyPrefix() + "user_selected_mark", 0);

        // A stored mark that MarkManager.hasMark rejects is replaced by 0, so callers get 0
        // instead of a mark the user does not hold.
        if( !MarkManager.hasMark(mark, c) )
        {
            mark = 0;
        }

        return mark;
    }

    public static void setSelectedDifficulty(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "selected_difficulty", val);
        editor.commit();
    }

    public static int getSelectedDifficulty(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // No range check: any stored int is returned as is, with 0 when unset; getSelectedChapter
        // below behaves the same.
        int diff = sp.getInt(getKeyPrefix() + "selected_difficulty", 0);

        return diff;
    }

    public static void setSelectedChapter(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "selected_chapter", val);
        editor.commit();
    }

    public static int getSelectedChapter(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        int chapter = sp.getInt(getKeyPrefix() + "selected_chapter", 0);

        return chapter;
    }

    public static void setUserID(String id, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getKeyPrefix() + "user_id", id);
        editor.commit();
    }

    public static String getUserID(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // A missing id reads as a fixed eight-character string of zeros rather than null.
        return sp.getString(getKeyPrefix() + "user_id", "00000000");
    }

    public static void setSelectedHeroIdx(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "sel_hero_idx", val);
        editor.commit();
    }

    public static int getSelectedHeroIdx(Context c)      //hero type
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // -1 is the no-selection value and also what an unset key returns.
        int hero_type = sp.getInt(getKeyPrefix() + "sel_hero_idx", -1);

        // With GlobalValues.ALL_HERO_MODE every type counts as owned, so the stored value, even
        // -1, passes this check unchanged.
        if( !getUserHasHero( hero_type, c) )
        {
            hero_type = -1;
        }
        String tmp_heros_data = getUserHerosData(c);
        JSONArray heros_data_array = null;
        try
        {
            // The list is parsed again here, apart from getUserHasHero; on a parse error
            // heros_data_array stays null and the fallback below is skipped.
            heros_data_array = new JSONArray(tmp_heros_data);
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }


        // Single-hero fallback: if nothing valid is selected and exactly one hero is owned, that
        // hero's type is returned. E.g. stored 3 with a list holding only type 5 returns 5; with
        // two heroes, neither of them type 3, it returns -1.
        if( hero_type == -1 && heros_data_array != null && heros_data_array.length() == 1)
        {
            try
            {
                hero_type = heros_data_array.getJSONArray(0).getInt(0);
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
        }

        return hero_type;
    }

    public static boolean getUserHasHero( int type, Context c )
    {
        // Any type, including -1, counts as owned in GlobalValues.ALL_HERO_MODE.
        if( GlobalValues.ALL_HERO_MODE ) return true;

        String tmp_heros_data = getUserHerosData(c);

        try
        {
            // Linear scan comparing index 0 of each entry with type; a parse error is logged and
            // the answer is false.
            JSONArray heros_data_array = new JSONArray(tmp_heros_data);
            for( int i=0; i<heros_data_array.length(); ++i )
            {
                if( heros_data_array.getJSONArray(i).getInt(0) == type )
                {
                    return true;
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        return false;
    }

    public static Map getUserDataForPVP(Context c)
    {
        // Gathers the local player's profile into a raw Map: mark, PVP wins, good and bad counts,
        // score and name as Strings, and max_diff as JSON text holding the difficulty from
        // getMaxClearDifficulty followed by six per-chapter counts for that difficulty.
        int mark = getUserSelectedMark(c);
        int pvpwin = getPvpWin(c);
        int good = getGoodUserCnt(c);
        int bad = getBadUserCnt(c);
        int score = getScore(c);
        String user_name = getUserName(c);
        JSONArray max_diffs = new JSONArray();
        // This is 4 when every difficulty is cleared or in DEV_MODE, and the chapter counts below
        // are then read from difficulty 4 keys with ten stages each.
        int max_diff = getMaxClearDifficulty(c);
        // Adding 1 turns the index of the last cleared stage into the number of stages cleared in
        // a row from stage 0: stages 0 to 3 cleared gives 3, sent as 4, and no clears gives -1,
        // sent as 0.
        int cl0 = getMaxClearStageOfChapter(max_diff, 0, c) + 1;
        int cl1 = getMaxClearStageOfChapter(max_diff, 1, c) + 1;
        int cl2 = getMaxClearStageOfChapter(max_diff, 2, c) + 1;
        int cl3 = getMaxClearStageOfChapter(max_diff, 3, c) + 1;
        int cl4 = getMaxClearStageOfChapter(max_diff, 4, c) + 1;
        int cl5 = getMaxClearStageOfChapter(max_diff, 5, c) + 1;
        // Position 0 is the difficulty and positions 1 to 6 are chapters 0 to 5; a reader relies
        // on this order.
        max_diffs.put(max_diff);
        max_diffs.put(cl0);
        max_diffs.put(cl1);
        max_diffs.put(cl2);
        max_diffs.put(cl3);
        max_diffs.put(cl4);
        max_diffs.put(cl5);

        Map params = new HashMap<>();
        params.put("mark", "" + mark);
        params.put("pvp_win", "" + pvpwin);
        params.put("good", "" + good);
        params.put("bad", "" + bad);
        params.put("name", user_name);
        params.put("score", "" + score);
        params.put("max_diff", max_diffs.toString());
        // status is the only entry stored as an Integer; every other value is a String.
        params.put("status", 0);

        return params;
    }

    public static Map getUserDataForPVPAI(int max_user_diff, Context c)
    {
        // Builds a map with the same keys as getUserDataForPVP for a generated opponent: its mark,
        // name, counts and score are random, with wins and score scaled from the local player's
        // own values. max_diff is built from the local player's progress, so the opponent shows
        // the same clear state.
        int mark = AiController.getRandomAIMark();
        // Below a max_user_diff of 50, two mark ranges are remapped: 8 to 15 become 0 to 3, and 40
        // or more become 16 to 25. Other marks, e.g. 5 or 30, are kept.
        if( max_user_diff < 50 )
        {
            if( mark >= 8 && mark <= 15 )
            {
                mark = RandomMaker.getRdUI().nextInt(4);
            }
            if( mark >= 40 )
            {
                mark = RandomMaker.getRdUI().nextInt(10) + 16;
            }
        }
        int pvp_win = getPvpWin(c);
        // Wins are drawn from 0 up to but not including 2 times the own win count plus 20, e.g. 10
        // own wins gives 0 to 39. nextInt throws unless that bound is positive, so the stored win
        // count must be at least -9 and small enough not to overflow when doubled.
        pvp_win = RandomMaker.getRdUI().nextInt(pvp_win*2 +20);
        // The locals score and ban are sent as the good and bad entries, not as the score entry.
        int score = RandomMaker.getRdUI().nextInt(25);
        int ban = RandomMaker.getRdUI().nextInt(10);
        int bosuk = getScore(c);
        // The score is drawn from 90 up to but not including 2 times the own score plus 140; e.g.
        // own score 100 gives nextInt(250)+90, so 90 to 339.
        bosuk = RandomMaker.getRdUI().nextInt(bosuk*2+50) + 90;
        // Any draw of 1100 or more is replaced by 1000 plus a random 0 to 99; e.g. own score 1000
        // can draw up to 2139, and a draw of 1500 becomes 1000 to 1099.
        if( bosuk >= 1100 ) bosuk = 1000 + RandomMaker.getRdUI().nextInt(100);

        // getRandomAIName supplies a string resource id, which the caller's Context turns into
        // text.
        String ai_name = c.getString(AiController.getRandomAIName());

        JSONArray max_diffs = new JSONArray();
        int max_diff = getMaxClearDifficulty(c);
        int cl0 = getMaxClearStageOfChapter(max_diff, 0, c) + 1;
        int cl1 = getMaxClearStageOfChapter(max_diff, 1, c) + 1;
        int cl2 = getMaxClearStageOfChapter(max_diff, 2, c) + 1;
        int cl3 = getMaxClearStageOfChapter(max_diff, 3, c) + 1;
        int cl4 = getMaxClearStageOfChapter(max_diff, 4, c) + 1;
        int cl5 = getMaxClearStageOfChapter(max_diff, 5, c) + 1;
        max_diffs.put(max_diff);
        max_diffs.put(cl0);
        max_diffs.put(cl1);
        max_diffs.put(cl2);
        max_diffs.put(cl3);
        max_diffs.put(cl4);
        max_diffs.put(cl5);


        Map params = new HashMap<>();
        params.put("mark", "" + mark);
        params.put("pvp_win", "" + pvp_win);
        params.put("good", "" + score);
        params.put("bad", "" + ban);
        params.put("name", ai_name);
        params.put("score", "" + bosuk);
        params.put("max_diff", max_diffs.toString());
        params.put("status", 0);

        return params;
    }

    public static void setUserBosuk(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites the balance outright, unlike addUserBosuk, which adds to it.
        editor.putInt(getKeyPrefix() + "user_bosuk", val);
        editor.commit();
    }

    public static void addUserBosuk(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The old balance is read from the same preferences object before writing old plus val; a
        // negative val subtracts, and nothing keeps the result at or above zero.
        int old_bosuk = sp.getInt(getKeyPrefix() + "user_bosuk", 0);
        editor.putInt(getKeyPrefix() + "user_bosuk", old_bosuk + val);
        editor.commit();
    }

    public static int getUserBosuk(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "user_bosuk", 0);
    }

    public static boolean tryBuyByBosuk(int val, Context c)
    {
        // Only compares the balance with the price, leaving it unchanged; e.g. a balance of 50 and
        // val 50 returns true.
        return getUserBosuk(c) >= val;
    }

    public static boolean tryBuyByGold(int val, Context c)
    {
        // Same check against gold: true when gold is at least val, and gold is not changed.
        return getUserGold(c) >= val;
    }


    public static void setUserGold(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_gold", val);
        editor.commit();
    }

    public static void addUserGold(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Same read-then-write as addUserBosuk; e.g. 300 gold and val -120 stores 180.
        int old_gold = sp.getInt(getKeyPrefix() + "user_gold", 0);
        editor.putInt(getKeyPrefix() + "user_gold", old_gold + val);
        editor.commit();
    }

    public static int getUserGold(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "user_gold", 0);
    }

    public static void setPremierMode(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "premier_mode", val);
        editor.commit();
        // Copies the value into GlobalValues.PREMIER_MODE so the running session sees it without
        // another read.
        GlobalValues.PREMIER_MODE = val;
    }

    public static int getPremierMode(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Reads storage only and leaves GlobalValues.PREMIER_MODE as it is.
        int val = sp.getInt(getKeyPrefix() + "premier_mode", 0);
        return val;
    }

    public static void setBossClear(String val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Replaces the whole boss clear table with the given JSON text; the int overload below
        // edits one cell and needs rows that already exist.
        editor.putString(getKeyPrefix() + "boss_clear", val);
        editor.commit();
    }

    public static void setBossClear(int chapter, int boss, int lvl, Context c)
    {
        // Parses the stored table, sets column boss of row chapter-1 to lvl and writes the table
        // back; chapter is 1-based here, so chapter 1 edits row 0.
        String old_boss_clear_data = getBossClear(c);

        try {
            JSONArray boss_clear_array = new JSONArray(old_boss_clear_data);

            // With the default [] there is no row, so getJSONArray throws, the error is logged and
            // nothing is saved; a boss index past the end of the row is padded with nulls by put.
            boss_clear_array.getJSONArray(chapter-1).put(boss, lvl);
            old_boss_clear_data = boss_clear_array.toString();

            Context context = c.getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(getKeyPrefix() + "boss_clear", old_boss_clear_data);
            editor.commit();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public static String getBossClear(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getString(getKeyPrefix() + "boss_clear", "[]");
    }

    public static void addDonationCnt(int val, Context c)
    {
        // Reads through getDonationCnt and then writes old plus val, the same pattern as addScore
        // but without a hook.
        int old_cnt = getDonationCnt(c);

        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "donation", old_cnt + val);
        editor.commit();
    }

    public static void setDonationCnt(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "donation", val);
        editor.commit();
    }

    public static int getDonationCnt(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "donation", 0);
    }

    public static void setGoodUserCnt(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Good and bad counts are stored plainly here; getUserDataForPVP sends them as the good
        // and bad entries.
        editor.putInt(getKeyPrefix() + "good_user", val);
        editor.commit();
    }

    public static int getGoodUserCnt(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "good_user", 0);
    }

    public static void setBadUserCnt(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "bad_user", val);
        editor.commit();
    }

    public static int getBadUserCnt(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "bad_user", 0);
    }

    public static int getAdCnt(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "ad_cnt", 0);
    }

    public static void addAdCnt(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Reads through getAdCnt, which opens the same preferences again, then stores the old
        // count plus one.
        int old_val = getAdCnt(c);
        editor.putInt(getKeyPrefix() + "ad_cnt", old_val+1);
        editor.commit();
    }

    public static void setAdCnt(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "ad_cnt", val);
        editor.commit();
    }

    public static void setGoogleLogin(boolean val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getKeyPrefix() + "google_login", val);
        editor.commit();
    }

    public static boolean isGoogleLogin(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Defaults to true, so a save that never stored this flag reports Google login as on.
        return sp.getBoolean(getKeyPrefix() + "google_login", true);
    }

    public static void setDeviceId(String val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Current and previous device ids are separate per-server keys, each empty until set.
        editor.putString(getKeyPrefix() + "device_id", val);
        editor.commit();
    }

    public static String getDeviceId(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getString(getKeyPrefix() + "device_id", "");
    }

    public static void setOldDeviceId(String val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getKeyPrefix() + "old_device_id", val);
        editor.commit();
    }

    public static String getOldDeviceId(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getString(getKeyPrefix() + "old_device_id", "");
    }

    public static void setFirstRun(boolean val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // first_run has no server prefix, so there is one flag for the whole install whatever the
        // server set.
        editor.putBoolean("first_run", val);
        editor.commit();
    }

    public static boolean isFirstRun(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // True until setFirstRun(false) has been committed.
        return sp.getBoolean("first_run", true);
    }

    public static Context getStaticContext()
    {
        return static_context;
    }

    public static String getStringByResource(int resource_id)
    {
        Context context = getStaticContext();
        // Returns an empty string instead of throwing while static_context is null.
        if( context == null ) return "";

        return context.getString(resource_id);
    }

    //---------------------------------------------
    // SERVER SET
    //---------------------------------------------
    public static int getServerSet(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // No prefix, since this value picks the prefix itself; defaults to 1, matching
        // setDefaultServerSet.
        return sp.getInt("server_set", 1);
    }

    public static void setServerSet(int server_idx, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("server_set", server_idx);
        editor.commit();
        // Updating server_idx after the commit is what makes later getKeyPrefix calls use the new
        // server set; without it only the stored choice would change.
        GlobalValues.server_idx = server_idx;
    }

//---------------------------------------------
// STAGE CLEAR
//---------------------------------------------
    public static void setStageClear(int difficulty, int chapter, int stage, boolean status, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Key shape, e.g. on server 1 for difficulty 1, chapter 2, stage 9:
        // s1_difficulty_1_chapter_2_stage_9. getMaxClearDifficulty and getMaxClearStageOfChapter
        // read these same keys directly.
        editor.putBoolean(getKeyPrefix() + "difficulty_" + difficulty + "_chapter_" + chapter + "_stage_" + stage, status);
        editor.commit();
    }

    public static boolean getStageClear(int difficulty, int chapter, int stage, Context c)
    {
        // GlobalValues.DEV_MODE reports every stage as cleared; the two scans below read the keys
        // themselves and skip this check, though getMaxClearDifficulty has its own DEV_MODE
        // shortcut.
        if( GlobalValues.DEV_MODE ) return true;
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getBoolean(getKeyPrefix() + "difficulty_" + difficulty + "_chapter_" + chapter + "_stage_" + stage, false);
    }

    public static int getMaxClearDifficulty( Context context )
    {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(pref_name, Context.MODE_PRIVATE);

        // The preferences are fetched first but not read in DEV_MODE, which returns 4 at once.
        if( GlobalValues.DEV_MODE ) return 4;

        // Scans difficulties 0 to 3 in order and returns the first one where any of chapters 0 to
        // 5 lacks a clear on its last stage, index 4 on difficulty 0 and 9 elsewhere; earlier
        // stages are not checked. E.g. all of difficulty 0 done but chapter 2 stage 9 missing on
        // difficulty 1 returns 1.
        for( int d = 0; d < 4; ++d )
        {
            int stage_cnt = d==0? 5 : 10;
            for( int c = 0; c < 6; ++c )
            {
                boolean is_clear = sp.getBoolean(getKeyPrefix() + "difficulty_" + d + "_chapter_" + c + "_stage_" + (stage_cnt-1), false);
                if( !is_clear )
                {
                    return d;
                }
            }
        }

        // 4 means every chapter's last stage is cleared on difficulties 0 to 3.
        return 4;
    }

    public static int getMaxClearStageOfChapter(int difficulty, int chapter, Context context)
    {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(pref_name, Context.MODE_PRIVATE);

        // Returns the last stage index in the unbroken run of clears from stage 0, or -1 when
        // stage 0 is not cleared. A gap ends the run: stages 0, 1 and 3 cleared returns 1.
        // Difficulty 0 has 5 stages and any other value 10, so a full chapter returns 4 or 9.
        int stage_cnt = difficulty==0? 5 : 10;
        for( int s = 0; s < stage_cnt; ++s )
        {
            boolean is_clear = sp.getBoolean(getKeyPrefix() + "difficulty_" + difficulty + "_chapter_" + chapter + "_stage_" + s, false);
            if( !is_clear )
            {
                // At s equal to 0 this gives -1, the no-clear result.
                return s-1;
            }
        }

        return stage_cnt-1;
    }



    //---------------------------------------------
    // USER SET CTL BT
    //---------------------------------------------
    public static int getUserSetCtlBtPosX(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Control and skill button positions default to 30 on each axis when unset.
        return sp.getInt(getKeyPrefix() + "user_set_ctl_bt_pos_x", 30);
    }

    public static void setUserSetCtlBtPosX(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_set_ctl_bt_pos_x", val);
        editor.commit();
    }

    public static int getUserSetCtlBtPosY(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "user_set_ctl_bt_pos_y", 30);
    }

    public static void setUserSetCtlBtPosY(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_set_ctl_bt_pos_y", val);
        editor.commit();
    }

    //---------------------------------------------
    // USER SET SK BT
    //---------------------------------------------
    public static int getUserSetSkBtPosX(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "user_set_sk_bt_pos_x", 30);
    }

    public static void setUserSetSkBtPosX(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_set_sk_bt_pos_x", val);
        editor.commit();
    }

    public static int getUserSetSkBtPosY(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "user_set_sk_bt_pos_y", 30);
    }

    public static void setUserSetSkBtPosY(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_set_sk_bt_pos_y", val);
        editor.commit();
    }

    //---------------------------------------------
    // USER SET BT
    //---------------------------------------------
    public static int getUserSetBtLock(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Lock and size default to 1, while auto move below defaults to 0.
        return sp.getInt(getKeyPrefix() + "user_set_bt_lock", 1);
    }

    public static void setUserSetBtLock(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_set_bt_lock", val);
        editor.commit();
    }

    public static int getUserSetBtAutoMove(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "user_set_bt_auto_move", 0);
    }

    public static void setUserSetBtAutoMove(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_set_bt_auto_move", val);
        editor.commit();
    }

    public static int getUserSetBtSize(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "user_set_bt_size", 1);
    }

    public static void setUserSetBtSize(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "user_set_bt_size", val);
        editor.commit();
    }


    //---------------------------------------------
    // STORE ITEM SET TIME
    //---------------------------------------------
    public static long getStoreItemSetTime(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Store timing value as a long, 0 when never saved; the matching int value below also
        // defaults to 0.
        return sp.getLong(getKeyPrefix() + "store_item_set_time", 0);
    }

    public static void setStoreItemSetTime(long time, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(getKeyPrefix() + "store_item_set_time", time);
        editor.commit();
    }

    public static int getStoreItemSetVal(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getInt(getKeyPrefix() + "store_item_set_val", 0);
    }

    public static void setStoreItemSetVal(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "store_item_set_val", val);
        editor.commit();
    }




    //---------------------------------------------
    // AUTO SKILL SELECT SET
    //---------------------------------------------
    public static boolean getAutoSkillSelectSet(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Defaults to false until setAutoSkillSelectSet stores true.
        return sp.getBoolean(getKeyPrefix() + "auto_skill_select_set", false);
    }

    public static void setAutoSkillSelectSet(boolean val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getKeyPrefix() + "auto_skill_select_set", val);
        editor.commit();
    }

    public static int getAutoSkillSelectSk(int h_type, int sk_level, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // The default comes from sk_seq, with rows indexed by hero type minus 1 and columns by
        // sk_level; e.g. h_type 5, sk_level 0 reads row {2,1,0} and gives 2. It is computed before
        // the lookup, so h_type must be 1 to 15 and sk_level 0 to 2 even when a value is stored,
        // or the array access throws.
        int def_val = sk_seq[h_type-1][sk_level];
        return sp.getInt(getKeyPrefix() + "auto_skill_select_sk_" + h_type + "_" + sk_level, def_val);
    }

    public static void setAutoSkillSelectSk(int h_type, int sk_level, int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // One key per hero type and skill level, e.g. s1_auto_skill_select_sk_5_0; val is not
        // checked against the three slots of sk_seq.
        editor.putInt(getKeyPrefix() + "auto_skill_select_sk_" + h_type + "_" + sk_level, val);
        editor.commit();
    }





//---------------------------------------------
// GATCHA
//---------------------------------------------

    public static long getFreeGatchaTime(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Gacha timers are stored as longs that default to 0; their units are whatever the callers
        // store.
        return sp.getLong(getKeyPrefix() + "free_gatcha_time", 0);
    }

    public static void setFreeGatchaTime(long val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(getKeyPrefix() + "free_gatcha_time", val);
        editor.commit();
    }

    public static long getGoldGatchaTime(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getLong(getKeyPrefix() + "gold_gatcha_time", 0);
    }

    public static void setGoldGatchaTime(long val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(getKeyPrefix() + "gold_gatcha_time", val);
        editor.commit();
    }

    public static long getAdGatchaTime(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // The ad timer is stored under the key free_ad_time; renaming the key would leave saved
        // values unread.
        return sp.getLong(getKeyPrefix() + "free_ad_time", 0);
    }

    public static void setAdGatchaTime(long val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(getKeyPrefix() + "free_ad_time", val);
        editor.commit();
    }





    //---------------------------------------------
    // RECALL BOSS
    //---------------------------------------------
    public static int getRecallBoss(int diff, int chapter, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // A stored level of 0 is reported as 1 when stage 9 of that difficulty and chapter is
        // cleared; this upgrade is not written back. Stage 9 exists only on the ten-stage
        // difficulties, and in DEV_MODE getStageClear makes it always apply.
        int lvl = sp.getInt(getKeyPrefix() + "recallboss" + diff + "_" + chapter, 0);
        if( lvl == 0 && getStageClear(diff, chapter, 9, c) )
        {
            lvl = 1;
        }
        return lvl;
    }

    public static void setRecallBoss(int diff, int chapter, int lvl, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "recallboss" + diff + "_" + chapter, lvl);
        editor.commit();
    }

    public static int getSelectedRecallBoss(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // -1 means nothing is selected; this raw read skips the check made by
        // getSelectedRecallBossWithCheck.
        int val = sp.getInt(getKeyPrefix() + "recallboss_selected", -1);
        return val;
    }

    public static int getSelectedRecallBossWithCheck(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        int val = sp.getInt(getKeyPrefix() + "recallboss_selected", -1);

        // The selection packs difficulty and chapter as diff*6+chapter, so 14 is difficulty 2,
        // chapter 2. It falls back to -1 unless that boss's level is 2 or more, so a level 1 that
        // comes only from a stage clear does not count.
        if( val != -1 && getRecallBoss(val/6,val%6,c) < 2 )
        {
            val = -1;
        }

        return val;
    }

    public static void setSelectedRecallBoss(int val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getKeyPrefix() + "recallboss_selected", val);
        editor.commit();
    }


    //---------------------------------------------
    // Quest
    //---------------------------------------------
    public static long getQuestLastSeeTime(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Last-seen time as a long, 0 when never saved.
        long val = sp.getLong(getKeyPrefix() + "quest_last_see_time", 0);
        return val;
    }

    public static void setQuestLastSeeTime(long val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(getKeyPrefix() + "quest_last_see_time", val);
        editor.commit();
    }



    //---------------------------------------------
    // OFFLINE STAGE
    //---------------------------------------------
    public static void setOfflineStageClear(int difficulty, int chapter, int stage, boolean status, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Offline clears use their own key family beginning with offline_, so they neither count
        // toward nor read the stage clears used by the max-clear scans.
        editor.putBoolean(getKeyPrefix() + "offline_difficulty_" + difficulty + "_chapter_" + chapter + "_stage_" + stage, status);
        editor.commit();
    }

    public static boolean getOfflineStageClear(int difficulty, int chapter, int stage, Context c)
    {
        // Unlike getStageClear, DEV_MODE has no effect here.
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getBoolean(getKeyPrefix() + "offline_difficulty_" + difficulty + "_chapter_" + chapter + "_stage_" + stage, false);
    }








    //---------------------------------------------
    // AI MATCH VAL
    //---------------------------------------------
    public static void setAIMatchSetVal(boolean val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getKeyPrefix() + "ai_match_val", val);
        editor.commit();
    }

    public static boolean getAIMatchSetVal(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Defaults to true when unset.
        return sp.getBoolean(getKeyPrefix() + "ai_match_val", true);
    }







    //---------------------------------------------
    // NEED GUIDE FOR TUTO
    //---------------------------------------------
    public static boolean isNeedGuideForTuto(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh save shows the tutorial guide until it is turned off; its
        // setter below takes the Context first, unlike the other setters.
        return sp.getBoolean(getKeyPrefix() + "need_guide_for_tuto", true);
    }

    public static void setNeedGuideForTuto( Context c, boolean val)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getKeyPrefix() + "need_guide_for_tuto", val);
        editor.commit();
    }



    //---------------------------------------------
    // NEED GUIDE FOR STORY
    //---------------------------------------------
    public static boolean isNeedGuideForStory(Context c)
    {
        // Computed, not stored: true only when the hero count is 0, so an unparsable hero list
        // makes it true and DEV_MODE, with its count of 15, makes it false.
        return( LocalDataManager.getUserHerosCnt(c) == 0 );
    }

    public static boolean getRecallBossGiven(int diff, int chapter, int stage, Context c)
    {
        // DEV_MODE reports every recall boss as already given.
        if( GlobalValues.DEV_MODE ) return true;
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return sp.getBoolean(getKeyPrefix() + "boss_recall_given_" + diff + "_" + chapter + "_" + stage, false);
    }

    public static void setRecallBossGiven(int diff, int chapter, int stage, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Always writes true; this class has no way to clear the flag again.
        editor.putBoolean(getKeyPrefix() + "boss_recall_given_" + diff + "_" + chapter + "_" + stage, true);
        editor.commit();
    }

    public static boolean getForceSkillSelectTuto(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Defaults to true until setForceSkillSelectTuto stores false.
        return sp.getBoolean(getKeyPrefix() + "force_skill_select_tuto", true);
    }

    public static void setForceSkillSelectTuto(boolean val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getKeyPrefix() + "force_skill_select_tuto", val);
        editor.commit();
    }

    public static boolean getNoUI(Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Defaults to true, so a new save reports this flag as set until setNoUI stores false.
        return sp.getBoolean(getKeyPrefix() + "noui", true);
    }

    public static void setNoUI(boolean val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getKeyPrefix() + "noui", val);
        editor.commit();
    }

    public static boolean getSeeSkillTest(int sk_id, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // One flag per skill id, false until set.
        return sp.getBoolean(getKeyPrefix() + "see_skill_test_" + sk_id, false);
    }

    public static void setSeeSkillTest(int sk_id, boolean val, Context c)
    {
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getKeyPrefix() + "see_skill_test_" + sk_id, val);
        editor.commit();
    }

}
