/*
 * Wires the main screen's rank and settings buttons and drives the popups they open: a ranking
 * list fetched from the server, a settings panel with volume, sign-in, AI match, server choice,
 * support, redeem code, credits and auto skill presets, a hidden developer panel, and a map asset
 * check. Shared state lives in static fields that the popups and their list adapters read and
 * write: the chosen rank tab and fetched rows, the auto skill target hero and slot, and a few
 * counters. Screen views are looked up through MainActivityEventSetterProfile.findViewById, and
 * context-bound calls go through its mainActivity, so set must run after that activity's views
 * exist. Each show...Popup method follows one pattern: make the overlay visible, hide it on a
 * backdrop or close tap, give the body an empty click listener, then fill its contents.
 */
package com.caldedor.vs4_3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.data.SvrDataSyncManager;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.game_map.GameEventData;
import com.caldedor.vs4_3.game_map.GameInitData;
import com.caldedor.vs4_3.game_map.GameMapArcade;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.google.GameService;
import com.caldedor.vs4_3.network.CpnClient;
import com.caldedor.vs4_3.network.MySocket;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;
import com.caldedor.vs4_3.network.UserRankClient;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.WordFilter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityEventSetterEtc {

    /**
     * Rows of the current ranking list from the server's "result" array; null until the first
     * response, which RankRightListAdapter treats as an empty list.
     */
    static JSONArray rank_users;
    /**
     * Index of the chosen rank tab, 0 to 3; it picks both the request sent in updateRankType and
     * the JSON field shown per row, and matches positions in rank_type_str_rid.
     */
    static int selected_rank_type;
    /**
     * The player's own rank from the last per-player response; it is also written into the popup's
     * my-rank text.
     */
    static int user_rank;
    /**
     * Tab labels in tab order; its length sets the left list's row count, so a new entry needs
     * matching branches in updateRankType and RankRightListAdapter.
     */
    static final int[] rank_type_str_rid = new int[]{R.string.ui_main_rank_type_score, R.string.ui_main_rank_type_pvp, R.string.ui_main_rank_type_pve, R.string.ui_main_rank_type_good};

    /**
     * Registers click handlers on the two main-screen buttons; both handlers capture the context
     * and pass it on to the popup they open.
     */
    public static void set(Context c) {
        MainActivityEventSetterProfile.findViewById(R.id.main_right_bt_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showRankPopup(c);
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_right_bt_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showSetPopup(c);
            }
        });
    }

    /**
     * Starts a ranking fetch before showing the popup and attaching fresh adapters; the right list
     * first shows whatever rank_users already holds and refreshes when the delayed response
     * arrives.
     */
    static void showRankPopup(Context c) {
        updateRankType();

        View v = MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup);
        v.setVisibility(View.VISIBLE);
        // A tap on the dimmed backdrop closes the popup.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideRankPopup();
            }
        });

        // The empty listener makes the body clickable, so taps inside it are consumed here instead
        // of reaching the backdrop and closing the popup.
        MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideRankPopup();
            }
        });

        // New adapters are attached on each opening, replacing those from earlier openings.
        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup_left_list);
        lv.setAdapter(new RankLeftListAdapter(c));

        lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup_right_list);
        lv.setAdapter(new RankRightListAdapter(c));
    }

    static void hideRankPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup).setVisibility(View.GONE);
    }

    /**
     * Set while a list request is pending; it blocks overlapping fetches and tab switches until
     * the list callback succeeds or fails.
     */
    static boolean getting_rank = false;
    /**
     * Fetches the top entries and the player's own standing for selected_rank_type after a 500 ms
     * delay. Only the list callback clears getting_rank, so the per-player request never holds up
     * a later fetch.
     */
    static void updateRankType() {
        if (getting_rank) return;
        getting_rank = true;

        RestCallBack list_cb = new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing, so a malformed response still lets the next fetch
                // through.
                getting_rank = false;
                try {
                    // Replaces the whole list; notifying the right adapter makes getCount re-read
                    // rank_users.length().
                    rank_users = response.getJSONArray("result");
                    ListView right_lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup_right_list);
                    ((BaseAdapter) right_lv.getAdapter()).notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String error) {
                getting_rank = false;
            }
        };
        // Per-player callback; it does not touch getting_rank, and its failures are ignored.
        RestCallBack my_cb = new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only the first entry of the per-player result is read; an empty array throws
                    // here and the my-rank text keeps its old value.
                    JSONArray arr = response.getJSONArray("result");
                    JSONObject rank_obj = arr.getJSONObject(0);
                    user_rank = rank_obj.getInt("rank");
                    ((TextView)MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup_my_rank)).setText(user_rank+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String error) {
            }
        };

        // Each tab requests 50 rows from offset 0 plus the player's own entry; a
        // selected_rank_type outside 0 to 3 matches no branch, so no request is sent.
        Runnable r = () -> {
            if (selected_rank_type == 0) {
                UserRankClient.get_score(50, 0, list_cb, MainActivityEventSetterProfile.mainActivity);
                UserRankClient.get_my_score(my_cb, MainActivityEventSetterProfile.mainActivity);
            } else if (selected_rank_type == 1) {
                UserRankClient.get_pvp_win(50, 0, list_cb, MainActivityEventSetterProfile.mainActivity);
                UserRankClient.get_my_pvp_win(my_cb, MainActivityEventSetterProfile.mainActivity);
            } else if (selected_rank_type == 2) {
                UserRankClient.get_pve_win(50, 0, list_cb, MainActivityEventSetterProfile.mainActivity);
                UserRankClient.get_my_pve_win(my_cb, MainActivityEventSetterProfile.mainActivity);
            } else if (selected_rank_type == 3) {
                UserRankClient.get_good(50, 0, list_cb, MainActivityEventSetterProfile.mainActivity);
                UserRankClient.get_my_good(my_cb, MainActivityEventSetterProfile.mainActivity);
            }
        };

        // A Handler built with no arguments posts to the calling thread's looper, so both requests
        // start 500 ms later on that thread, which must have a looper.
        new Handler().postDelayed(r, 500);
    }

    /**
     * Shows the settings popup and binds every control, then syncs the volume bars and toggle
     * images to stored values so the popup opens in its current state.
     */
    static void showSetPopup(Context c) {
        View v = MainActivityEventSetterProfile.findViewById(R.id.main_set_popup);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideSetPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 배경터치 방지
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideSetPopup();
            }
        });

        // The label shows the installed package's versionName; if the package lookup fails it
        // shows an empty string.
        TextView game_ver_text = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_game_ver);
        String game_ver = "";
        try {
            PackageInfo info = MainActivityEventSetterProfile.mainActivity.getPackageManager().getPackageInfo(MainActivityEventSetterProfile.mainActivity.getPackageName(), 0);
            game_ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        game_ver_text.setText(game_ver);
        // Each tap counts dev_mode_cnt up by one; a tap that takes it past 10 wraps it to 0, so
        // eleven taps from 0 end at 0.
        MainActivityEventSetterProfile.findViewById(R.id.set_popup_ver_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ++MainActivityEventSetterEtc.dev_mode_cnt;
                if (dev_mode_cnt > 10) dev_mode_cnt = 0;
            }
        });

        ImageView music_plus_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.music_plus_bt);
        ImageView music_minus_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.music_minus_bt);
        ImageView sound_plus_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.sound_plus_bt);
        ImageView sound_minus_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.sound_minus_bt);
        ImageView google_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_google_sync_bt);
        View auto_skill_select_bt = MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_auto_skill_select_bt);
        View server_select_bt = MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_server_select_bt);
        View support_bt = MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_support_bt);
        View redeem_bt = MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_redeem_bt);
        View credits_bt = MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_credits_bt);
        ImageView ai_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_ai_bt);

        music_plus_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                updateSetMusicBt(true);
            }
        });
        music_minus_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                updateSetMusicBt(false);
            }
        });
        sound_plus_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                updateSetSoundBt(true);
            }
        });
        sound_minus_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                updateSetSoundBt(false);
            }
        });

        // Logs out when LocalDataManager reports a login and logs in otherwise; this handler does
        // not change the button image, which updateSetGoogleSyncBt sets.
        google_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                if(LocalDataManager.isGoogleLogin(MainActivityEventSetterProfile.mainActivity)){
                    GameService.logoutGoogleGame(MainActivityEventSetterProfile.mainActivity);
                }else{
                    GameService.loginGoogleGame(MainActivityEventSetterProfile.mainActivity);
                }
            }
        });


        auto_skill_select_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showAutoSkillSelectPopup();
            }
        });

        server_select_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showServerSelectPopup();
            }
        });
        // Opens the support page in a browser, with the address chosen by GlobalValues.is_lang_ko.
        support_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                if(GlobalValues.is_lang_ko){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/ko"));
                    MainActivityEventSetterProfile.mainActivity.startActivity(browserIntent);
                }else{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/en"));
                    MainActivityEventSetterProfile.mainActivity.startActivity(browserIntent);
                }

            }
        });
        redeem_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showRedeemPopup();
            }
        });
        credits_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showCreditsPopup();
            }
        });
        // Flips the stored AI match setting, then redraws its button from the stored value.
        ai_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                boolean prev = LocalDataManager.getAIMatchSetVal(c);
                LocalDataManager.setAIMatchSetVal(!prev, c);
                updateAiBt();
            }
        });

        // Bars are drawn from the stored levels before any tap, so the popup matches the saved
        // volumes.
        setVolForUI(true, LocalDataManager.getMusicVol(c));
        setVolForUI(false, LocalDataManager.getSoundVol(c));

        updateSetGoogleSyncBt();
        updateAiBt();
    }
    /**
     * Steps the stored music level by one within 0 to 10, redraws the bars and applies the level
     * through SoundManager. At 10 a plus tap returns early and nothing is written; at 3 a minus
     * tap stores 2.
     */
    static void updateSetMusicBt(boolean plus) {
        int now_music = LocalDataManager.getMusicVol(MainActivityEventSetterProfile.mainActivity);
        if (now_music == 10 && plus) return;
        if(now_music == 0 && !plus) return;


        if (plus) {
            ++now_music;
            LocalDataManager.setMusicVol(now_music, MainActivityEventSetterProfile.mainActivity);
        } else {
            --now_music;
            LocalDataManager.setMusicVol(now_music, MainActivityEventSetterProfile.mainActivity);
        }
        // Bars are redrawn from the value read back from storage, not from the local counter.
        setVolForUI(true, LocalDataManager.getMusicVol(MainActivityEventSetterProfile.mainActivity));
        SoundManager._set_volume();
    }

    /**
     * Lights the first vol bars of the chosen row and dims the rest: vol 3 colours bars 1 to 3 and
     * leaves 4 to 10 faint. A vol above 10 lights all bars, and 0 or below lights none.
     */
    static void setVolForUI(boolean is_music, int vol) {
        int[] sound_rid = {R.id.s_vol_1, R.id.s_vol_2, R.id.s_vol_3, R.id.s_vol_4, R.id.s_vol_5, R.id.s_vol_6, R.id.s_vol_7, R.id.s_vol_8, R.id.s_vol_9, R.id.s_vol_10};
        int[] music_rid = {R.id.vol_1, R.id.vol_2, R.id.vol_3, R.id.vol_4, R.id.vol_5, R.id.vol_6, R.id.vol_7, R.id.vol_8, R.id.vol_9, R.id.vol_10};

        // Sound row ids are the default; music ids replace them when is_music is true.
        int[] rid = sound_rid;
        if(is_music) rid = music_rid;

        for(int i=0;i<10;++i){
            if(i<vol){
                MainActivityEventSetterProfile.findViewById(rid[i]).setBackgroundColor(Color.parseColor("#ee44ee"));
            }else{
                MainActivityEventSetterProfile.findViewById(rid[i]).setBackgroundColor(Color.parseColor("#22ffffff"));
            }
        }
    }

    /**
     * Same stepping and 0 to 10 bounds as updateSetMusicBt, applied to the sound level; this
     * method only redraws the bars.
     */
    static void updateSetSoundBt(boolean plus) {
        int now_music = LocalDataManager.getSoundVol(MainActivityEventSetterProfile.mainActivity);

        if (now_music == 10 && plus) return;
        if(now_music == 0 && !plus) return;

        if (plus) {
            ++now_music;
            LocalDataManager.setSoundVol(now_music, MainActivityEventSetterProfile.mainActivity);
        } else {
            --now_music;
            LocalDataManager.setSoundVol(now_music, MainActivityEventSetterProfile.mainActivity);
        }

        setVolForUI(false, LocalDataManager.getSoundVol(MainActivityEventSetterProfile.mainActivity));
    }
    /**
     * Sets the sign-in button image from LocalDataManager's login flag; any exception is printed
     * and swallowed.
     */
    public static void updateSetGoogleSyncBt(){
        try{
            ImageView google_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_google_sync_bt);

            if(!LocalDataManager.isGoogleLogin(MainActivityEventSetterProfile.mainActivity)){
                google_bt.setImageResource(R.drawable.ui_bt_off);
            }else{
                google_bt.setImageResource(R.drawable.ui_bt_on);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Shows on or off for the stored AI match setting; unlike updateSetGoogleSyncBt it has no try
     * block.
     */
    public static void updateAiBt(){
        ImageView ai_bt = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_set_popup_ai_bt);

        if(!LocalDataManager.getAIMatchSetVal(MainActivityEventSetterProfile.mainActivity)){
            ai_bt.setImageResource(R.drawable.ui_bt_off);
        }else{
            ai_bt.setImageResource(R.drawable.ui_bt_on);
        }
    }
    static void hideSetPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_set_popup).setVisibility(View.GONE);
    }

    /**
     * Tap counter for the version row; see its handler in showSetPopup.
     */
    static int dev_mode_cnt = 0;

    /**
     * Marks every stage of each chapter under first index 0 as uncleared and sets bosuk, gold and
     * score to zero, then confirms with a toast. Stage flags under other first indexes stay as
     * they are.
     */
    static void setAllStageUnclear() {
        for(int i=0;i<StageDataManager.maxChapter();++i){
            int max_stage = StageDataManager.maxStageOf(0, i);
            for(int j=0;j<max_stage;++j){
                LocalDataManager.setStageClear(0, i, j, false, MainActivityEventSetterProfile.mainActivity);
            }
        }
        LocalDataManager.setUserBosuk(0, MainActivityEventSetterProfile.mainActivity);
        LocalDataManager.setUserGold(0, MainActivityEventSetterProfile.mainActivity);
        LocalDataManager.setScore(0, MainActivityEventSetterProfile.mainActivity);

        Toast.makeText(MainActivityEventSetterProfile.mainActivity, "System initialization completed", Toast.LENGTH_SHORT).show();
    }
    /**
     * Auto skill popup: a master on/off toggle plus a per-hero list whose skill icons open the
     * second popup, where a skill is picked for that slot.
     */
    static void showAutoSkillSelectPopup() {
        View v = MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAutoSkillSelectPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAutoSkillSelectPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.bt_auto_skill_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                // Flips the stored master flag, then redraws its button from storage.
                boolean now_val = LocalDataManager.getAutoSkillSelectSet(MainActivityEventSetterProfile.mainActivity);
                LocalDataManager.setAutoSkillSelectSet(!now_val, MainActivityEventSetterProfile.mainActivity);

                updateAutoSkillSelect();
            }
        });

        updateAutoSkillSelect();

        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup_list);
        lv.setAdapter(new AutoSkillSetListAdapter(MainActivityEventSetterProfile.mainActivity));
    }

    /**
     * Mirrors the stored auto skill master flag on the toggle image.
     */
    static void updateAutoSkillSelect() {
        boolean auto = LocalDataManager.getAutoSkillSelectSet(MainActivityEventSetterProfile.mainActivity);

        if (auto) {
            ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.bt_auto_skill_select)).setImageResource(R.drawable.ui_bt_on);
        } else {
            ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.bt_auto_skill_select)).setImageResource(R.drawable.ui_bt_off);
        }
    }

    /**
     * One row per entry of GlobalValues.selectable_heros except index 0; each row shows the hero
     * and its three slot choices, and tapping a slot stores the hero and slot index in static
     * fields before opening the picker.
     */
    static class AutoSkillSetListAdapter extends BaseAdapter {
        Context c;

        public AutoSkillSetListAdapter(Context c) {
            this.c = c;
        }

        @Override
        public int getCount() {
            // One fewer than the array length because position i shows selectable_heros[i + 1]; an
            // array of 5 gives 4 rows, for entries 1 to 4.
            return GlobalValues.selectable_heros.length - 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View v, ViewGroup vg) {
            // A fresh row is inflated on each call instead of reusing the recycled view.
            View row = ((LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_auto_skill_select_popup_list_row, vg, false);

            int hero_type = GlobalValues.selectable_heros[i + 1];
            // Icons of the hero's three skills in skill order 0 to 2; the stored slot values below
            // index this array, so they must lie in 0 to 2.
            int[] sk_rid = new int[]{-1, -1, -1};
            sk_rid[0] = MetaInfoManager.getRid(12, hero_type);
            sk_rid[1] = MetaInfoManager.getRid(22, hero_type);
            sk_rid[2] = MetaInfoManager.getRid(32, hero_type);

            int hero_rid = MetaInfoManager.getRid(3, hero_type);

            ImageView imgv_hero = (ImageView) row.findViewById(R.id.hero_for_auto_skill_select);
            ImageView imgv_sk1 = (ImageView) row.findViewById(R.id.sk1_for_auto_skill_select);
            ImageView imgv_sk2 = (ImageView) row.findViewById(R.id.sk2_for_auto_skill_select);
            ImageView imgv_sk3 = (ImageView) row.findViewById(R.id.sk3_for_auto_skill_select);

            // Stored skill for each of the three slots; a value of 2 in slot 0 shows the third
            // skill's icon in the first position.
            int sk1_val = LocalDataManager.getAutoSkillSelectSk(hero_type, 0, MainActivityEventSetterProfile.mainActivity);
            int sk2_val = LocalDataManager.getAutoSkillSelectSk(hero_type, 1, MainActivityEventSetterProfile.mainActivity);
            int sk3_val = LocalDataManager.getAutoSkillSelectSk(hero_type, 2, MainActivityEventSetterProfile.mainActivity);

            imgv_hero.setImageResource(hero_rid);
            imgv_sk1.setImageResource(sk_rid[sk1_val]);
            imgv_sk2.setImageResource(sk_rid[sk2_val]);
            imgv_sk3.setImageResource(sk_rid[sk3_val]);


            // The static target fields carry the hero and slot into showAutoSkillSelectPopup2 and
            // changeAutoSkillSet, which take no parameters for them.
            imgv_sk1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    auto_skill_set_tgt_sk_idx = 0;
                    auto_skill_set_tgt_hero = hero_type;
                    showAutoSkillSelectPopup2();
                }
            });
            imgv_sk2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    auto_skill_set_tgt_sk_idx = 1;
                    auto_skill_set_tgt_hero = hero_type;
                    showAutoSkillSelectPopup2();
                }
            });
            imgv_sk3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    auto_skill_set_tgt_sk_idx = 2;
                    auto_skill_set_tgt_hero = hero_type;
                    showAutoSkillSelectPopup2();
                }
            });

            return row;
        }
    }

    static void hideAutoSkillSelectPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup).setVisibility(View.GONE);
    }

    /**
     * Hero and slot index chosen in the list; set before showAutoSkillSelectPopup2 opens and read
     * again when a skill is picked.
     */
    static int auto_skill_set_tgt_hero, auto_skill_set_tgt_sk_idx;

    /**
     * Second popup showing the target hero's three skills; picking one closes it, stores the
     * choice with changeAutoSkillSet and refreshes the list so the row's icons change.
     */
    static void showAutoSkillSelectPopup2() {
        View v = MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup2);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAutoSkillSelectPopup2();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup2_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup2_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAutoSkillSelectPopup2();
            }
        });

        ImageView sk1 = ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup2_sk1));
        ImageView sk2 = ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup2_sk2));
        ImageView sk3 = ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup2_sk3));

        // Same three icon lookups as the list rows, so position k here means skill index k in
        // changeAutoSkillSet.
        int sk1_rid = MetaInfoManager.getRid(12, auto_skill_set_tgt_hero);
        int sk2_rid = MetaInfoManager.getRid(22, auto_skill_set_tgt_hero);
        int sk3_rid = MetaInfoManager.getRid(32, auto_skill_set_tgt_hero);

        sk1.setImageResource(sk1_rid);
        sk2.setImageResource(sk2_rid);
        sk3.setImageResource(sk3_rid);

        sk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                // Hidden before storing; the later list refresh makes getView re-read the stored
                // slots.
                hideAutoSkillSelectPopup2();
                changeAutoSkillSet(0);

                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            }
        });
        sk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAutoSkillSelectPopup2();
                changeAutoSkillSet(1);

                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            }
        });
        sk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAutoSkillSelectPopup2();
                changeAutoSkillSet(2);

                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    static void hideAutoSkillSelectPopup2() {
        MainActivityEventSetterProfile.findViewById(R.id.main_auto_skill_select_popup2).setVisibility(View.GONE);
    }

    /**
     * Puts new_sk into the target slot and gives any slot already holding new_sk the target slot's
     * old skill, so slots that start with one skill each keep one each. Example: slots hold 0,1,2;
     * target slot 0 with new_sk 2 sets slot 2 to 0 and slot 0 to 2, giving 2,1,0.
     */
    static void changeAutoSkillSet(int new_sk) {
        int existing_sk = LocalDataManager.getAutoSkillSelectSk(auto_skill_set_tgt_hero, auto_skill_set_tgt_sk_idx, MainActivityEventSetterProfile.mainActivity);
        // Picking the skill the slot already holds changes nothing.
        if (existing_sk == new_sk) return;

        // All three slots are read before any write, so the swap checks compare against the
        // original values.
        int sk1_val = LocalDataManager.getAutoSkillSelectSk(auto_skill_set_tgt_hero, 0, MainActivityEventSetterProfile.mainActivity);
        int sk2_val = LocalDataManager.getAutoSkillSelectSk(auto_skill_set_tgt_hero, 1, MainActivityEventSetterProfile.mainActivity);
        int sk3_val = LocalDataManager.getAutoSkillSelectSk(auto_skill_set_tgt_hero, 2, MainActivityEventSetterProfile.mainActivity);

        if (sk1_val == new_sk) LocalDataManager.setAutoSkillSelectSk(auto_skill_set_tgt_hero, 0, existing_sk, MainActivityEventSetterProfile.mainActivity);
        if (sk2_val == new_sk) LocalDataManager.setAutoSkillSelectSk(auto_skill_set_tgt_hero, 1, existing_sk, MainActivityEventSetterProfile.mainActivity);
        if (sk3_val == new_sk) LocalDataManager.setAutoSkillSelectSk(auto_skill_set_tgt_hero, 2, existing_sk, MainActivityEventSetterProfile.mainActivity);

        LocalDataManager.setAutoSkillSelectSk(auto_skill_set_tgt_hero, auto_skill_set_tgt_sk_idx, new_sk, MainActivityEventSetterProfile.mainActivity);
    }

    /**
     * Hidden panel of toggles for GlobalValues flags plus a stage clear cycler; each toggle flips
     * its flag and sets its button image from the new value.
     */
    static void showSecretPopup() {
        View v = MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideSecretPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideSecretPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_dev_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                GlobalValues.DEV_MODE = !GlobalValues.DEV_MODE;
                if (GlobalValues.DEV_MODE) {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_dev_bt)).setImageResource(R.drawable.ui_bt_on);
                } else {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_dev_bt)).setImageResource(R.drawable.ui_bt_off);
                }
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_noad_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                GlobalValues.NOAD_MODE = !GlobalValues.NOAD_MODE;
                if (GlobalValues.NOAD_MODE) {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_noad_bt)).setImageResource(R.drawable.ui_bt_on);
                } else {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_noad_bt)).setImageResource(R.drawable.ui_bt_off);
                }
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_buy_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                GlobalValues.BUYTEST_MODE = !GlobalValues.BUYTEST_MODE;
                if (GlobalValues.BUYTEST_MODE) {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_buy_bt)).setImageResource(R.drawable.ui_bt_on);
                } else {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_buy_bt)).setImageResource(R.drawable.ui_bt_off);
                }
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_offline_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                // The button shows on while offline, the inverse of the flag; setMainHeaderValues
                // is then called so the header is redrawn.
                GlobalValues.is_online = !GlobalValues.is_online;
                if (!GlobalValues.is_online) {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_offline_bt)).setImageResource(R.drawable.ui_bt_on);
                } else {
                    ((ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_offline_bt)).setImageResource(R.drawable.ui_bt_off);
                }

                MainActivityEventSetterProfile.setMainHeaderValues();
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_clear_stage_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                // Cycles 0, 1, 2, 3, 4 and back to 0; starting from -1, the first tap gives 0.
                ++stage_clear_set;
                if (stage_clear_set == 5) stage_clear_set = 0;

                // For each first index i in 0 to 3, every stage is marked cleared when i is below
                // stage_clear_set: value 2 clears 0 and 1 and uncleares 2 and 3, value 0 clears
                // none, value 4 clears all four.
                for (int i = 0; i < 4; ++i) {
                    for (int j = 0; j < StageDataManager.maxChapter(); ++j) {
                        int stage_max = StageDataManager.maxStageOf(i, j);
                        for (int k = 0; k < stage_max; ++k) {
                            LocalDataManager.setStageClear(i, j, k, i < stage_clear_set, MainActivityEventSetterProfile.mainActivity);
                        }
                    }
                }
                ((TextView) MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup_clear_stage_val)).setText("" + stage_clear_set);
                MainActivityEventSetterProfile.setMainHeaderValues();
            }
        });
    }

    /**
     * Last stage clear level chosen in the secret popup; -1 before the first tap.
     */
    static int stage_clear_set = -1;

    static void hideSecretPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_secret_popup).setVisibility(View.GONE);
    }

    /**
     * Server picker: row i selects server i + 1, and updateServerSelect marks the row matching
     * GlobalValues.server_idx.
     */
    static void showServerSelectPopup() {
        View v = MainActivityEventSetterProfile.findViewById(R.id.main_server_select_popup);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideServerSelectPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_server_select_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_server_select_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideServerSelectPopup();
            }
        });

        for(int i=0;i<lay_rids.length;++i){
            // Copied into a local so each listener keeps its own value, since the inner class can
            // capture only effectively final variables.
            int tgt_idx = i+1;
            MainActivityEventSetterProfile.findViewById(lay_rids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    setServer(tgt_idx, MainActivityEventSetterProfile.mainActivity);
                }
            });
        }
        updateServerSelect();
    }

    static void hideServerSelectPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_server_select_popup).setVisibility(View.GONE);
    }

    /**
     * Row, radio image and label ids for the server picker, indexed alike; all three must keep the
     * same length and order because updateServerSelect reads them with one index.
     */
    static final int[] lay_rids = new int[]{R.id.main_server_select_0_lay, R.id.main_server_select_1_lay, R.id.main_server_select_2_lay, R.id.main_server_select_3_lay};
    static final int[] lay_bt_rids = new int[]{R.id.main_server_select_0_bt, R.id.main_server_select_1_bt, R.id.main_server_select_2_bt, R.id.main_server_select_3_bt};
    static final int[] lay_text_rids = new int[]{R.id.main_server_select_0_text, R.id.main_server_select_1_text, R.id.main_server_select_2_text, R.id.main_server_select_3_text};

    /**
     * Switches to server value and reconnects: stores the choice, drops the socket, then calls
     * UserClient.connect with the device id. Success saves the server data locally and updates
     * server_idx; failure shows an offline error and restores the previously stored server.
     */
    static void setServer(int value, Context c) {
        // Read before anything changes so onFail can put it back.
        int prev_server = LocalDataManager.getServerSet(MainActivityEventSetterProfile.mainActivity);

        // Refuses to switch while offline, leaving every stored value untouched.
        if (!GlobalValues.is_online) {
            Toast.makeText(c, c.getString(R.string.system_server_connect_error), Toast.LENGTH_LONG).show();
            return;
        }

        LocalDataManager.setServerSet(value, c);
        if(LocalDataManager.getUserID(c).equals("00000000")){
            LocalDataManager.init(c);
        }
        // Cleared before connecting; neither callback in this method sets it back to true.
        GlobalValues.is_online = false;
        MySocket.disconnect();


        // A device id is generated once and stored; later calls reuse the stored one.
        String device_id = LocalDataManager.getDeviceId(c);
        if (device_id.equals("")) {
            device_id = UUID.randomUUID().toString();
            LocalDataManager.setDeviceId(device_id, c);
        }

        // Final copy so the callback can pass it to saveDataToLocalFromSvr.
        String _did = device_id;
        UserClient.connect(device_id, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                SvrDataSyncManager.saveDataToLocalFromSvr(response, _did, c);
                MainActivityEventSetterProfile.setMainHeaderValues();
                // server_idx changes only on success, so after a failed switch the picker still
                // marks the old row.
                GlobalValues.server_idx = value;
                updateServerSelect();
            }

            @Override
            public void onFail(String error) {
                // On failure the stored server reverts, while is_online stays false as set above.
                Log.d("kkk", "error:" + error);
                MainActivity.showError(c.getString(R.string.system_offline_mode), c);
                LocalDataManager.setServerSet(prev_server, c);
                MainActivityEventSetterProfile.setMainHeaderValues();
            }
        }, c);
    }
    /**
     * Gives the radio on and a white label to the row whose index plus one equals
     * GlobalValues.server_idx, and off with grey to all others; server_idx 2 highlights row 1.
     */
    static void updateServerSelect(){
        for(int i=0;i<lay_rids.length;++i){
            ImageView iv = (ImageView) MainActivityEventSetterProfile.findViewById(lay_bt_rids[i]);
            TextView tv = (TextView) MainActivityEventSetterProfile.findViewById(lay_text_rids[i]);

            if(i+1 == GlobalValues.server_idx){
                iv.setImageResource(R.drawable.ui_bt_radio_on);
                tv.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_white));
            }else{
                iv.setImageResource(R.drawable.ui_bt_radio_off);
                tv.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_gray));

            }
        }
    }


    /**
     * Diagnostic pass over the map assets: for each stage file it walks every scene, collects the
     * drawable resource ids its events and placed objects need, logs the count and, above a
     * threshold, the types behind them.
     */
    static void mapCheckStart() {
        // Map loading gets init data holding one hero object built by ObjectFactory.
        GameInitData init_data = new GameInitData();
        GObject obj = ObjectFactory.makeObj(1, 0, 0, 0, 0, 0, 0, 0, false, null);
        init_data.user_hero.add(obj);
        List<GameEventData> events;
        List<GameObjPut> objs;

        // Keyed by drawable id, so an image shared by several types or scenes counts once; the
        // value is the last type that used it.
        Map<Integer, Integer> check_map = new HashMap<Integer, Integer>();
        try {
            String[] files = MainActivityEventSetterProfile.mainActivity.getAssets().list("map");
            if (files.length > 0) {
                GameMapArcade map;
                for (String file : files) {
                    // Only names that start with stg, end with json and are exactly 17 characters
                    // long are checked; other files in the folder are skipped.
                    if(!file.startsWith("stg")) continue;
                    if(file.length() != 17) continue;
                    if(!file.endsWith("json")) continue;

                    // A fresh map and a cleared set per file, so counts do not carry over between
                    // files.
                    map = new GameMapArcade();
                    check_map.clear();

                    map.loadFromJSON(
                            MainActivityEventSetterProfile.mainActivity, init_data, "map/" + file
                    );

                    // Walks scenes from the loaded scene_idx onward, advancing scene_idx by hand
                    // until hasNextScene is false; each pass reads that scene's events and
                    // objects.
                    while (true) {
                        events = map.getEvents();
                        for (GameEventData event : events) {
                            if (event.put == null) continue;
                            // Event puts of types 20000 and 30000 are left out of the count.
                            if (event.put.type == 20000 || event.put.type == 30000) continue;
                            int[] rids = BitmapLoader.getDrawableRid(null, event.put.type);
                            // A null from getDrawableRid marks an unknown type; it is logged and
                            // skipped rather than stopping the file.
                            if (rids == null) {
                                Log.d("kkk", "ERROR - wrong type - " + event.put.type);
                                continue;
                            }
                            for (int j = 0; j < rids.length; ++j) {
                                check_map.put(rids[j], event.put.type);
                            }
                        }
                        objs = map.scenes.get(map.scene_idx).objs;
                        for (GameObjPut put : objs) {
                            int type = put.type;
                            // Type 10000 objects count only at level 6, and then as type 212's
                            // images; other levels add nothing.
                            if (type == 10000) {
                                if (put.level != 6) continue;
                                type = 212;
                            }
                            if (type == 30000) continue;

                            int[] rids = BitmapLoader.getDrawableRid(null, type);
                            if (rids == null) {
                                Log.d("kkk", "ERROR - wrong type - " + type);
                                continue;
                            }
                            for (int j = 0; j < rids.length; ++j) {
                                check_map.put(rids[j], type);
                            }
                        }
                        if (!map.hasNextScene()) break;
                        ++map.scene_idx;
                    }
                    Log.d("kkk", "file - " + file + ", size:" + (9 + check_map.keySet().size()));
                    // More than 14 distinct ids also logs the list of types behind them.
                    if (check_map.keySet().size() > 14) {
                        Log.d("kkk", "detail - " + check_map.values());
                    }
                }
            }
        } catch (IOException e) {
            // An IOException while listing or loading ends the whole pass after printing the stack
            // trace.
            e.printStackTrace();
        }
    }

    /**
     * Redeem popup; opening it also prepares the code field and asks for the soft keyboard.
     */
    static void showRedeemPopup() {
        View v = MainActivityEventSetterProfile.findViewById(R.id.main_redeem_popup);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideRedeemPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_redeem_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_redeem_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideRedeemPopup();
            }
        });

        setRedeemEditText();
    }

    static void hideRedeemPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_redeem_popup).setVisibility(View.GONE);
    }

    /**
     * Sets up the code field: caps its width at 120 ems, requests the soft keyboard, and handles
     * the Done action by filtering the text and sending it.
     */
    static void setRedeemEditText() {
        EditText et = (EditText) MainActivityEventSetterProfile.findViewById(R.id.redeem_edit_text);
        et.setMaxEms(120);

        InputMethodManager imm = (InputMethodManager) MainActivityEventSetterProfile.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        imm.showSoftInput(et, 1);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false lets the editor's default
                // handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoundManager.soundBt();
                    String msg = ("" + et.getText()).trim();

                    // WordFilter.isOK returns null for rejected text, which gets a warning toast;
                    // otherwise its returned string, not the raw input, is redeemed and the field
                    // cleared. The keyboard is hidden in both cases.
                    if(WordFilter.isOK(msg, 0) == null){
                        Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.ui_guide_bad_word), Toast.LENGTH_SHORT).show();
                    }else{
                        tryRedeem(WordFilter.isOK(msg, 0));
                        et.setText("");
                    }
                    MainActivityEventSetterProfile.hideKeyboard(et);
                }
                return false;
            }
        });
    }

    /**
     * Sends a redeem code through CpnClient. Success replaces GlobalValues.msg with the response's
     * result array and refreshes the message notice; failure maps known error codes to messages.
     */
    static void tryRedeem(String val) {
        CpnClient.set(val, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    SoundManager.soundBtBuySome();
                    JSONArray arr = response.getJSONArray("result");
                    GlobalValues.msg = arr;
                    MainActivityEventSetterMsg.setMsgNoti();

                    Toast.makeText(MainActivityEventSetterProfile.mainActivity, R.string.bt_redeem_sent, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String error) {
                // err01, err02 and err03 map to bt_redeem_invalid, bt_redeem_overdue and
                // bt_redeem_already; any other error keeps the general message.
                int err_rid = R.string.system_general_error;
                if(error.equals("err01")) err_rid = R.string.bt_redeem_invalid;
                if(error.equals("err02")) err_rid = R.string.bt_redeem_overdue;
                if(error.equals("err03")) err_rid = R.string.bt_redeem_already;

                Toast.makeText(MainActivityEventSetterProfile.mainActivity, err_rid, Toast.LENGTH_SHORT).show();
            }
        }, MainActivityEventSetterProfile.mainActivity);
    }

    /**
     * Credits popup; the list rows come from credits_data.
     */
    static void showCreditsPopup() {
        View v = MainActivityEventSetterProfile.findViewById(R.id.main_credits_popup);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideCreditsPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_credits_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_credits_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideCreditsPopup();
            }
        });

        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.credits_list);
        lv.setAdapter(new CreditsListAdapter(MainActivityEventSetterProfile.mainActivity));
    }

    static void hideCreditsPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_credits_popup).setVisibility(View.GONE);
    }

    /**
     * Credit rows: an empty array is a blank spacer, one id a centred heading, two ids a role and
     * name pair; -1 as the role leaves it blank so the name continues the role above it.
     */
    static final int[][] credits_data = new int[][]{
            new int[]{},
            new int[]{R.string.credits_title},
            new int[]{},

            new int[]{R.string.credits_prog, R.string.credits_prog_name},
            new int[]{R.string.credits_sound, R.string.credits_sound_name},
            new int[]{R.string.credits_graphic, R.string.credits_graphic_name},
            new int[]{R.string.credits_test, R.string.credits_test_name},

            new int[]{R.string.credits_supporter, R.string.credits_supporter_name1},
            new int[]{-1, R.string.credits_supporter_name2},
            new int[]{-1, R.string.credits_supporter_name3},
            new int[]{-1, R.string.credits_supporter_name4},
            new int[]{-1, R.string.credits_supporter_name5},
            new int[]{-1, R.string.credits_supporter_name6},
            new int[]{-1, R.string.credits_supporter_name7},
            new int[]{-1, R.string.credits_supporter_name8},
            new int[]{-1, R.string.credits_supporter_name10},
            new int[]{-1, R.string.credits_supporter_name11},
            new int[]{-1, R.string.credits_supporter_name12},
            new int[]{-1, R.string.credits_supporter_name13},
            new int[]{-1, R.string.credits_supporter_name14},

            new int[]{R.string.credits_music, R.string.credits_music_name},
            new int[]{R.string.credits_sound_res, R.string.credits_sound_res_name},

            new int[]{},
            new int[]{R.string.credits_company},
            new int[]{},
    };

    /**
     * Renders credits_data rows; unlike the other adapters it reuses the recycled view, so every
     * branch sets the visibility of all three texts to clear leftovers from an earlier row.
     */
    static class CreditsListAdapter extends BaseAdapter {
        Context c;

        public CreditsListAdapter(Context c) {
            this.c = c;
        }

        @Override
        public int getCount() {
            return credits_data.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup vg) {
            View v = view;
            if (v == null) {
                v = ((LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_credits_popup_list_row, vg, false);
            }

            TextView center_text = (TextView) v.findViewById(R.id.center_text);
            TextView role_text = (TextView) v.findViewById(R.id.role_text);
            TextView name_text = (TextView) v.findViewById(R.id.name_text);

            int[] data = credits_data[i];
            if (data.length == 0) {
                center_text.setVisibility(View.GONE);
                role_text.setVisibility(View.GONE);
                name_text.setVisibility(View.GONE);
            } else if (data.length == 1) {
                center_text.setVisibility(View.VISIBLE);
                role_text.setVisibility(View.GONE);
                name_text.setVisibility(View.GONE);
                center_text.setText(data[0]);
            } else {
                center_text.setVisibility(View.GONE);
                role_text.setVisibility(View.VISIBLE);
                name_text.setVisibility(View.VISIBLE);

                // -1 is not a resource id, so it is caught here and shown as an empty role.
                if (data[0] == -1) {
                    role_text.setText("");
                } else {
                    role_text.setText(data[0]);
                }
                name_text.setText(data[1]);
            }

            return v;
        }
    }

    /**
     * Tab list for the rank popup; position i is rank type i, and the selected tab is highlighted.
     */
    static class RankLeftListAdapter extends BaseAdapter {
        Context c;

        public RankLeftListAdapter(Context c) {
            this.c = c;
        }

        @Override
        public int getCount() {
            return rank_type_str_rid.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View v, ViewGroup vg) {
            View row = ((LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_rank_popup_list_row_simple, vg, false);
            TextView text = (TextView) row.findViewById(R.id.row_text);
            ImageView img = (ImageView) row.findViewById(R.id.row_img);

            text.setText(rank_type_str_rid[i]);
            if (i == selected_rank_type) {
                img.setAlpha(1f);
                text.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_white));
                row.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            } else {
                img.setAlpha(0.7f);
                text.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));
                row.setBackgroundColor(Color.TRANSPARENT);
            }

            // Tab 3 shows an icon in place of its text label.
            if (i == 3) {
                img.setImageResource(R.drawable.ui_good);
                img.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    // Taps are ignored while a list fetch is pending, so selected_rank_type does
                    // not change under a request still in flight.
                    if(getting_rank) return;
                    selected_rank_type = i;
                    updateRankType();

                    // Redraws the tabs so the highlight moves at once; the right list updates
                    // later, when the fetch responds.
                    ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_rank_popup_left_list);
                    ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                }
            });
            return row;
        }
    }

    /**
     * Ranking rows from rank_users: the rank is position plus one, the score field follows
     * selected_rank_type, and the player's own row is coloured orange.
     */
    static class RankRightListAdapter extends BaseAdapter {
        Context c;

        public RankRightListAdapter(Context c) {
            this.c = c;
        }

        @Override
        public int getCount() {
            // Null before the first response, which gives an empty list.
            if (rank_users == null) return 0;
            return rank_users.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View v, ViewGroup vg) {
            View row = ((LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_rank_popup_list_row_rank_user, vg, false);
            TextView rank = (TextView) row.findViewById(R.id.row_rank);
            TextView name = (TextView) row.findViewById(R.id.row_user_name);
            ImageView mark = (ImageView) row.findViewById(R.id.row_user_mark);
            TextView score = (TextView) row.findViewById(R.id.row_user_score);

            // Rank numbers come from list position, 1-based, not from a server field.
            rank.setText("" + (i + 1));
            rank.setTextColor(Color.WHITE);

            // Positions 0, 1 and 2 get their own backgrounds, the first with black text; all other
            // rows share a light background.
            if (i == 0) {
                rank.setBackgroundResource(R.drawable.rounded_rect_orange);
                rank.setTextColor(Color.BLACK);
            } else if (i == 1) {
                rank.setBackgroundResource(R.drawable.rounded_rect_purple);
            } else if (i == 2) {
                rank.setBackgroundResource(R.drawable.rounded_rect_red);
            } else {
                rank.setBackgroundResource(R.drawable.rounded_rect_light);
            }


            // A missing field or bad mark index throws here; the row keeps whatever was set so far
            // and is still returned.
            try {
                JSONObject user = rank_users.getJSONObject(i);
                name.setText(user.getString("name"));
                // The shown value comes from the field matching the tab: score, pvp_win, pve_win
                // or good. For good, org.json returns the text "null" for a JSON null, which is
                // shown as 0.
                if (selected_rank_type == 0) {
                    score.setText(user.getString("score"));
                } else if (selected_rank_type == 1) {
                    score.setText(user.getString("pvp_win"));
                } else if (selected_rank_type == 2) {
                    score.setText(user.getString("pve_win"));
                } else if (selected_rank_type == 3) {
                    String user_good = user.getString("good");
                    if (user_good.equals("null")) user_good = "0";
                    score.setText(user_good);
                }
                // selected_mark indexes MarkManager.MARK_RIDS directly, so it must be within that
                // array's range.
                mark.setImageResource(MarkManager.MARK_RIDS[user.getInt("selected_mark")]);

                // Compared with GlobalValues.user_id to highlight the player's own entry.
                if (GlobalValues.user_id.equals(user.getString("user_id"))) {
                    name.setTextColor(c.getResources().getColor(R.color.g_orange));
                    score.setTextColor(c.getResources().getColor(R.color.g_orange));
                } else {
                    name.setTextColor(c.getResources().getColor(R.color.g_white));
                    score.setTextColor(c.getResources().getColor(R.color.g_white));
                }

                MainActivityEventSetterProfile.findViewById(R.id.main_profile_popup);
                // Final copy for the click handler, which opens that user's profile popup.
                String _user_id = user.getString("user_id");
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivityEventSetterProfile.showProfilePopup(_user_id, false, false, false, false);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return row;
        }
    }
}
