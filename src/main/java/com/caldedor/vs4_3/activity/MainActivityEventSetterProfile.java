/*
 * Wires up the main screen's hero, profile and confirmation popups, and keeps the header in step
 * with locally stored user data. set() must run first, because it stores the activity in the
 * static fields that every view lookup here reads, attaches the header listeners and restores the
 * saved hero. Popups are overlays inside the activity layout that are shown and hidden by
 * visibility. The nested adapters fill their lists, and their clicks either open another popup or
 * write choices into GlobalValues and start GameActivity. Server calls go through the client
 * classes with a RestCallBack, and most success callbacks update LocalDataManager and then redraw
 * through setMainHeaderValues or by reopening the profile popup.
 */
package com.caldedor.vs4_3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.BuildConfig;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.data.UserHeroData;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EqpManager;
import com.caldedor.vs4_3.network.ChatClient;
import com.caldedor.vs4_3.network.MatchClient;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;
import com.caldedor.vs4_3.network.UserHeroClient;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.WordFilter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityEventSetterProfile {
    public static MainActivity a;
    /** The same activity as a, under the name the other files read. */
    public static MainActivity mainActivity;
    /**
     * Small per-hero icons shown around the empty hero slot. setSelectedHero(null) maps
     * selectable_heros index i, starting at 1, to entry i-1 here. The order must therefore match
     * selectable_heros from its second entry on, and selectable_heros may hold at most 16 entries
     * for these 15 ids to cover it.
     */
    static final int[] selected_hero_nobody_ivs = {
            R.id.selected_hero_nobody_img_tp,
            R.id.selected_hero_nobody_img_la,
            R.id.selected_hero_nobody_img_gy,
            R.id.selected_hero_nobody_img_we,
            R.id.selected_hero_nobody_img_sm,
            R.id.selected_hero_nobody_img_br,
            R.id.selected_hero_nobody_img_ne,
            R.id.selected_hero_nobody_img_sp,
            R.id.selected_hero_nobody_img_gm,
            R.id.selected_hero_nobody_img_bw,
            R.id.selected_hero_nobody_img_rn,
            R.id.selected_hero_nobody_img_bb,
            R.id.selected_hero_nobody_img_tk,
            R.id.selected_hero_nobody_img_ks,
            R.id.selected_hero_nobody_img_dk,
    };

    /**
     * Read three at a time by getTestGameBossType: the group for test row n (trymap_stage 100+n)
     * starts at n*3. Its 72 values form 24 groups, one per row of TestBossModeAdapter, so a new
     * row there needs three more values here.
     */
    public static final int[] stage_boss_set = {
            161,0,0, 212,0,0, 256,0,0, 5,0,0, 363, 0,0,8,0,0,
            162,0,0, 213,0,0, 261,0,0, 316,0,0, 163, 0,0,
            374,0,0, 165,0,0, 214,0,0, 260,0,0, 310, 0,0,
            372,0,0, 262,0,0, 370,0,0, 215,0,0, 260, 261,262,
            314,0,0, 371,0,0, 312,0,0
    };

    /**
     * Type codes for showSurePopup's price section. The GET variants show the claim verb and the
     * sell label; the others show the use verb and the buy label. GEM types show the gem icon and
     * unit, GOLD types the coin icon and unit, and NONE hides the price block.
     */
    public static final int SURE_POP_TYPE_NONE = 0;
    public static final int SURE_POP_TYPE_GEM = 1;
    public static final int SURE_POP_TYPE_GEM_GET = 2;
    public static final int SURE_POP_TYPE_GOLD = 3;
    public static final int SURE_POP_TYPE_GOLD_GET = 4;

    /**
     * Must run before any other method here, since the static fields assigned first are what
     * findViewById and the adapters read. Calling it again replaces the listeners rather than
     * adding more, because setOnClickListener keeps only one listener per view.
     */
    public static void set(final MainActivity mainActivity){
        MainActivityEventSetterProfile.a = MainActivityEventSetterProfile.mainActivity = mainActivity;

        // Debug-build switch. Each tap flips DEV_MODE and ALL_HERO_MODE together, always to the
        // same value, then redraws the header so the mode label shows the change. In other builds
        // the tap returns before anything happens, not even the button sound.
        findViewById(R.id.game_mode_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BuildConfig.DEBUG_MODE) return;
                SoundManager.soundBt();
                if(GlobalValues.DEV_MODE){
                    GlobalValues.DEV_MODE = false;
                    GlobalValues.ALL_HERO_MODE = false;
                }
                else{
                    GlobalValues.DEV_MODE = true;
                    GlobalValues.ALL_HERO_MODE = true;
                }
                setMainHeaderValues();
            }
        });

        // Opens the hero grid. The choice itself is made in the hero detail popup reached from a
        // grid cell, not here.
        findViewById(R.id.bt_select_hero).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showHeroSelectPopup();
            }
        });

        // Own profile opened with editing allowed. The friend, block and report flags are all
        // false because setUserProfile hides the footer holding those buttons whenever the
        // profile's user_id is the user's own.
        findViewById(R.id.main_left_bt_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showProfilePopup(GlobalValues.user_id, true, false, false, false);
            }
        });

        findViewById(R.id.main_left_bt_bag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
            }
        });
        // Tapping the name is a shortcut to renaming. Offline it does nothing; online it opens the
        // user's own profile, then focuses the name field and raises the keyboard. The field is
        // part of the popup layout, so it can take focus before the profile request returns. The
        // done-action handler from setProfileEditText is only attached once that response is
        // rendered.
        findViewById(R.id.main_header_user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                if(!GlobalValues.is_online){
                    return;
                }
                showProfilePopup(GlobalValues.user_id, true, false, false, false);
                EditText et = (EditText) findViewById(R.id.main_profile_popup_name);
                et.requestFocus();
                // SHOW_FORCED asks the input method to stay open until it is dismissed explicitly,
                // even though focus was given from code rather than by a touch.
                InputMethodManager imm =  (InputMethodManager)mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
            }
        });

        // Restores the hero index saved on an earlier run and draws it. setSelectedHero writes the
        // index back to LocalDataManager whenever a hero is drawn, so the stored value stays in
        // step with the screen.
        GlobalValues.selected_hero = LocalDataManager.getSelectedHeroIdx(mainActivity);
        setSelectedHero(ObjectFactory.makeObjForUI(GlobalValues.selected_hero));
    }

    /**
     * Looks views up on the stored activity, so it only works after set() has run. Every popup
     * method and adapter in this class depends on it.
     */
    static View findViewById(int id){
        return a.findViewById(id);
    }

    /**
     * Redraws the header and main-screen buttons from LocalDataManager and the online flag; it is
     * called after changes to gems, heroes, name or modes. When online, the mark check runs before
     * the selected mark is read, so the image reflects whatever that check changed.
     */
    public static void setMainHeaderValues(){
        if(GlobalValues.is_online){
            ImageView user_mark_img = (ImageView) findViewById(R.id.main_header_user_mark_img);
            TextView user_name = (TextView) findViewById(R.id.main_header_user_name);
            TextView bosuk_val = (TextView) findViewById(R.id.main_header_user_bosuk_val);
            TextView score_val = (TextView) findViewById(R.id.main_header_user_score_val);
            TextView gold_val = (TextView) findViewById(R.id.main_header_user_gold_val);
            TextView hero_cnt = (TextView) findViewById(R.id.main_header_user_hero_cnt_val);
            TextView hero_cnt_max = (TextView) findViewById(R.id.main_header_hero_cnt_max);

            MarkManager.trySetUserHaveMarkByScore(a);
            int selected_mark = LocalDataManager.getUserSelectedMark(a);
            // The stored mark index is used directly as an index into MARK_RIDS, so it must lie
            // within that array.
            user_mark_img.setImageResource(MarkManager.MARK_RIDS[selected_mark]);
            user_name.setText(LocalDataManager.getUserName(a));
            score_val.setText(""+LocalDataManager.getScore(a));
            bosuk_val.setText(""+LocalDataManager.getUserBosuk(a));
            gold_val.setText(""+LocalDataManager.getUserGold(a));
            hero_cnt.setText(""+LocalDataManager.getUserHerosCnt(a));
            hero_cnt_max.setText(""+ GlobalValues.MAX_HERO_CNT);

            TextView mode_online = (TextView) findViewById(R.id.game_mode_online);
            mode_online.setText(R.string.system_mode_online);
            mode_online.setTextColor(a.getResources().getColor(R.color.g_silver));

            View mode_online_state = findViewById(R.id.game_mode_online_state);
            // An exception from setting the state dot's background is printed and ignored, so the
            // rest of the header still updates.
            try{
                mode_online_state.setBackgroundResource(R.drawable.circle_state_purple);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The medal UI is refreshed on every online header redraw; setSelectedHero also
            // refreshes it when the hero changes.
            MainActivityEventSetterBossClear.updateMainMedalUI(a);
        }
        else{
            TextView mode_online = (TextView) findViewById(R.id.game_mode_online);
            mode_online.setText(R.string.system_mode_offline);
            mode_online.setTextColor(a.getResources().getColor(R.color.g_gray));

            View mode_online_state = findViewById(R.id.game_mode_online_state);
            try{
                mode_online_state.setBackgroundResource(R.drawable.circle_state_gray);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs after both branches, so the suffix is added to whichever label was just set. Both
        // branches reset the label text on every call, so the suffix never stacks across redraws.
        if(GlobalValues.DEV_MODE){
            TextView mode_online = (TextView) findViewById(R.id.game_mode_online);
            mode_online.setText(mode_online.getText() + " - 개발자모드");
        }

        // Made visible here and then hidden again by the loop below when offline. Offline, it
        // therefore ends up gone like the other online-only buttons.
        findViewById(R.id.main_left_go_recall).setVisibility(View.VISIBLE);

        int[] ids = new int[]{
                R.id.bt_replay,
                R.id.bt_multi_play,
                R.id.main_right_bt_store,
                R.id.main_right_bt_rank,
                R.id.main_right_bt_daily_quest,
                R.id.main_left_bt_profile,
                R.id.main_left_bt_msg,
                R.id.main_left_bt_community,
                R.id.main_left_bt_bag,
                R.id.main_right_go_gatcha,
                R.id.main_left_go_recall,
        };
        // Online-only buttons: all shown when online, all removed from the layout when offline.
        for(int i=0; i<ids.length; i++){
            View v = findViewById(ids[i]);
            if(GlobalValues.is_online){
                v.setVisibility(View.VISIBLE);
            }
            else{
                v.setVisibility(View.GONE);
            }
        }
        // The hero-count rules run after the online loop so that they override the visibility it
        // just set. With 0 heroes, hero select and multi play are both hidden; with exactly 1,
        // only replay is hidden; with 2 or more, nothing is hidden here. bt_select_hero is shown
        // again for any positive count, while bt_multi_play keeps whatever the loop gave it.
        if(LocalDataManager.getUserHerosCnt(a) == 0){
            findViewById(R.id.bt_select_hero).setVisibility(View.GONE);
            findViewById(R.id.bt_multi_play).setVisibility(View.GONE);
        }
        else{
            findViewById(R.id.bt_select_hero).setVisibility(View.VISIBLE);
        }
        if(LocalDataManager.getUserHerosCnt(a) < 2){
            findViewById(R.id.bt_replay).setVisibility(View.GONE);
        }
        // A stored -1 means no hero, which is drawn as the empty slot with the small owned-hero
        // icons.
        if(GlobalValues.selected_hero == -1){
            setSelectedHero(null);
        }
        ImageView recall_icon_img = (ImageView) findViewById(R.id.main_left_go_recall);
        // A value of -1 means no recall boss is chosen and shows the default cube. Otherwise the
        // boss index picks an image index from RECALL_BOSS_IMG_IDX, and loadBitmapPart draws that
        // part of the etc2 drawable, with the same 128 and 16 arguments that showSurePopup uses.
        if(MainActivityEventSetterRecall.selected_recall_boss == -1){
            recall_icon_img.setImageResource(R.drawable.ui_bt_cube);
        }
        else{
            BitmapLoader.loadBitmapPart(R.drawable.etc2, RecallManager.RECALL_BOSS_IMG_IDX[MainActivityEventSetterRecall.selected_recall_boss], 128, 16, a, recall_icon_img);
        }
    }

    /**
     * Shows either the chosen hero or the empty slot in the main screen's hero area. With null, it
     * shows the empty-slot image and, for each selectable hero after index 0, the matching small
     * icon only if the user owns that hero; GlobalValues.selected_hero is left unchanged. With a
     * hero, it records the hero's type in GlobalValues and LocalDataManager, shows its portrait
     * and medal area, and hides every small icon.
     */
    static void setSelectedHero(GObject hero_obj){
        ImageView selected_hero_img = (ImageView) a.findViewById(R.id.selected_hero_img);
        View medal_lay = (View) a.findViewById(R.id.hero_medal_lay);
        ImageView selected_hero_nobody_img = (ImageView) a.findViewById(R.id.selected_hero_nobody_img);
        if(hero_obj == null){
            selected_hero_img.setVisibility(View.GONE);
            medal_lay.setVisibility(View.GONE);
            selected_hero_nobody_img.setVisibility(View.VISIBLE);

            // Example: with selectable_heros of length 16, i runs from 1 to 15 and touches icons 0
            // to 14, one per hero entry after index 0.
            for(int i=1; i<GlobalValues.selectable_heros.length; i++){
                int hero_idx = GlobalValues.selectable_heros[i];
                if(LocalDataManager.getUserHasHero(hero_idx, a)){
                    a.findViewById(selected_hero_nobody_ivs[i-1]).setVisibility(View.VISIBLE);
                }
                else{
                    a.findViewById(selected_hero_nobody_ivs[i-1]).setVisibility(View.GONE);
                }
            }
        }
        else{
            GlobalValues.selected_hero = hero_obj.type;
            int hero_idx = GlobalValues.selected_hero;

            // The same getRid(40, hero) lookup supplies the image in setHeroPopup, so both places
            // show the same picture of the hero.
            selected_hero_img.setImageResource(MetaInfoManager.getRid(40, hero_idx));
            selected_hero_nobody_img.setVisibility(View.GONE);
            selected_hero_img.setVisibility(View.VISIBLE);
            medal_lay.setVisibility(View.VISIBLE);
            // The medal area becomes clickable only once a hero is shown. Its listener is replaced
            // on each selection.
            medal_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    MainActivityEventSetterBossClear.showBossClearPopup(a);
                }
            });
            MainActivityEventSetterBossClear.updateMainMedalUI(a);
            for(int i=0; i<selected_hero_nobody_ivs.length; i++){
                a.findViewById(selected_hero_nobody_ivs[i]).setVisibility(View.GONE);
            }
            // Persisted last, so the stored index matches what was just drawn; set() reads it back
            // on the next start.
            LocalDataManager.setSelectedHeroIdx(hero_idx, a);
        }
    }

    /**
     * Shows the hero grid popup and sets a fresh FaceListViewAdapter on each opening, so ownership
     * and selection highlights are rebuilt from current data every time.
     */
    static void showHeroSelectPopup(){
        findViewById(R.id.hero_select_popup).setVisibility(View.VISIBLE);
        // Tapping the dimmed overlay closes the popup. The body below gets an empty listener so
        // that taps inside it are consumed there and do not fall through to the overlay and close
        // it. The hero, test-boss, try-map and profile popups use the same pattern.
        findViewById(R.id.hero_select_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideHeroSelectPopup();
            }
        });
        findViewById(R.id.hero_select_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.hero_select_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideHeroSelectPopup();
            }
        });

        ListView lv = (ListView) findViewById(R.id.hero_faces_list);
        BaseAdapter adapter = new FaceListViewAdapter();
        lv.setAdapter(adapter);
    }

    static void hideHeroSelectPopup(){
        findViewById(R.id.hero_select_popup).setVisibility(View.GONE);
    }

    /**
     * Position in selectable_heros of the hero currently shown in the hero popup; the left and
     * right arrows step from it. It stays 0 when the hero's type is not found in the array.
     */
    static int temp_view_hero = 0;
    /**
     * Fills and shows the hero detail popup, then rewires its navigation and test-play buttons.
     * hero must not be null, since setHeroPopup and the try_game_hero assignment read hero.type.
     * The arrows hide the popup and call this method again with the neighbouring hero, so each
     * step rebuilds the popup from scratch.
     */
    public static void showHeroPopup(GObject hero){
        setHeroPopup(hero);
        temp_view_hero=0;
        // Linear search for the hero's position. The first match wins, so a duplicated type
        // resolves to its earliest index.
        for(int i=0; i<GlobalValues.selectable_heros.length; i++){
            if(hero == null && GlobalValues.selectable_heros[i] == -1){
                temp_view_hero = i;
                break;
            }
            if(GlobalValues.selectable_heros[i] == hero.type){
                temp_view_hero = i;
                break;
            }
        }

        final View hero_popup = findViewById(R.id.hero_popup);
        hero_popup.setVisibility(View.VISIBLE);
        hero_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideHeroPopup();
            }
        });
        findViewById(R.id.hero_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.hero_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideHeroPopup();
            }
        });
        // The left arrow wraps from index 1 to the last index, so index 0 is never reached by
        // stepping. Example: with length 16 and index 1 showing, to becomes 0, which is below 1,
        // so it jumps to 15. From the not-found state 0, to becomes -1 and also wraps to 15.
        findViewById(R.id.hero_popup_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideHeroPopup();
                int to = temp_view_hero-1;
                if(to<1){
                    to = GlobalValues.selectable_heros.length-1;
                }
                showHeroPopup(ObjectFactory.makeObjForUI(GlobalValues.selectable_heros[to]));
            }
        });
        // The right arrow wraps past the end back to index 1, again skipping index 0. Example:
        // with length 16 and index 15 showing, to becomes 16, which is past the end, so it becomes
        // 1.
        findViewById(R.id.hero_popup_right_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideHeroPopup();
                int to = temp_view_hero+1;
                if(to>=GlobalValues.selectable_heros.length){
                    to = 1;
                }
                showHeroPopup(ObjectFactory.makeObjForUI(GlobalValues.selectable_heros[to]));
            }
        });


        // Shared with the test-play listener below and with the try-map and test-boss adapters.
        // All of them start a game with whichever hero was last shown here.
        try_game_hero = hero.type;


        // Both try buttons are hidden on every opening; test play is reached through the combo
        // buttons instead.
        findViewById(R.id.hero_popup_try1).setVisibility(View.GONE);
        findViewById(R.id.hero_popup_try2).setVisibility(View.GONE);

        // Starts a test game with the shown hero and turns off the tutorial guide flag first.
        // GameActivity is started with an intent that carries no extras, so every choice travels
        // in GlobalValues and must be written before startActivity. Stage -2 and game type 4 set
        // this start apart from the try-map and test-boss starts, which both use stage -1 and type
        // 1.
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataManager.setNeedGuideForTuto(a, false);
                SoundManager.soundBt();
                int hero_idx = try_game_hero;
                GlobalValues.selected_hero_for_make = hero_idx;
                GlobalValues.selected_stage = -2;
                GlobalValues.selected_chapter = 0;
                GlobalValues.selected_difficulty = 0;
                GlobalValues.is_replay = false;
                GlobalValues.selected_game_type = 4;
                Intent loading_intent = new Intent(a, GameActivity.class);
                SoundManager.setOnGoing();
                a.startActivity(loading_intent);
            }
        };
        // A single listener serves both combo buttons, so both start the same game.
        findViewById(R.id.hero_popup_combo1).setOnClickListener(ocl);
        findViewById(R.id.hero_popup_combo2).setOnClickListener(ocl);

        // Developer shortcut on the hero name. The listener stays attached after DEV_MODE is
        // turned off, which is why showTestBossModePopup checks the flag again itself.
        if(GlobalValues.DEV_MODE){
            View v = findViewById(R.id.hero_popup_name);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTestBossModePopup();
                }
            });
        }

    }

    /**
     * Shows the list of 24 test boss rows for the hero in try_game_hero. It returns without
     * showing anything unless DEV_MODE is on.
     */
    static void showTestBossModePopup(){
        if(!GlobalValues.DEV_MODE){
            return;
        }
        // Same overlay pattern as the hero popups; a new TestBossModeAdapter is set on each
        // opening.
        View stage_popup = findViewById(R.id.stage_popup);
        stage_popup.setVisibility(View.VISIBLE);
        stage_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideTestBossModePopup();
            }
        });

        findViewById(R.id.stage_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.stage_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideTestBossModePopup();
            }
        });

        ListView lv = (ListView) findViewById(R.id.stage_popup_list);
        BaseAdapter adapter = new TestBossModeAdapter();
        lv.setAdapter(adapter);

    }
    static void hideTestBossModePopup(){
        findViewById(R.id.stage_popup).setVisibility(View.GONE);
    }

    /**
     * Hero type used by every test-game start in this class; only showHeroPopup writes it.
     */
    static int try_game_hero;
    /**
     * Returns slot idx of the current test row's group of three. Example: after picking row 13 in
     * TestBossModeAdapter, trymap_stage is 113, base is (113-100)*3 = 39, and idx 2 reads
     * stage_boss_set[41]. It is meant for trymap_stage from 100 to 123 and idx from 0 to 2, which
     * keeps the index inside the 72 entries.
     */
    public static int getTestGameBossType(int idx){
        int base = (GlobalValues.trymap_stage-100)*3;
        return stage_boss_set[base+idx];
    }
    /**
     * Fills the hero detail popup for hero with its texts, skill images, stats and either the
     * select or the buy controls. Each stat uses the up colour when EqpManager reports a bonus for
     * it, and the number shown comes from the hero's own getters or fields. The select and buy
     * listeners are replaced on every call, so they always act on the hero just drawn.
     */
    static void setHeroPopup(GObject hero){
        int hero_idx = hero.type;
        View hero_popup = findViewById(R.id.hero_popup);

        hero.can_skill1 = true;
        hero.can_skill2 = true;
        hero.can_skill3 = true;

        ((TextView)hero_popup.findViewById(R.id.hero_popup_name)).setText(MetaInfoManager.getStringRid(1, hero_idx));
        ((TextView)hero_popup.findViewById(R.id.hero_popup_desc)).setText(MetaInfoManager.getStringRid(2, hero_idx));
        ((TextView)hero_popup.findViewById(R.id.hero_popup_sk1_desc)).setText(MetaInfoManager.getStringRid(11, hero_idx));
        ((TextView)hero_popup.findViewById(R.id.hero_popup_sk2_desc)).setText(MetaInfoManager.getStringRid(21, hero_idx));
        ((TextView)hero_popup.findViewById(R.id.hero_popup_sk3_desc)).setText(MetaInfoManager.getStringRid(31, hero_idx));
        ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk1_img)).setImageResource(MetaInfoManager.getRid(12, hero_idx));
        ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk2_img)).setImageResource(MetaInfoManager.getRid(22, hero_idx));
        ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk3_img)).setImageResource(MetaInfoManager.getRid(32, hero_idx));
        ((ImageView)hero_popup.findViewById(R.id.hero_popup_img)).setImageResource(MetaInfoManager.getRid(40, hero_idx));


        // 스킬 사용 가능 여부 따른 UI 처리



        if(!hero.can_skill1){
            ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk1_status_img)).setVisibility(View.VISIBLE);
            hero_popup.findViewById(R.id.hero_popup_sk1_img).setAlpha(0.5f);
            hero_popup.findViewById(R.id.hero_popup_sk1_desc).setAlpha(0.5f);
        }
        else{
            ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk1_status_img)).setVisibility(View.GONE);
            hero_popup.findViewById(R.id.hero_popup_sk1_img).setAlpha(1f);
            hero_popup.findViewById(R.id.hero_popup_sk1_desc).setAlpha(1f);
        }
        if(!hero.can_skill2){
            ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk2_status_img)).setVisibility(View.VISIBLE);
            hero_popup.findViewById(R.id.hero_popup_sk2_img).setAlpha(0.5f);
            hero_popup.findViewById(R.id.hero_popup_sk2_desc).setAlpha(0.5f);
        }
        else{
            ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk2_status_img)).setVisibility(View.GONE);
            hero_popup.findViewById(R.id.hero_popup_sk2_img).setAlpha(1f);
            hero_popup.findViewById(R.id.hero_popup_sk2_desc).setAlpha(1f);
        }
        if(!hero.can_skill3){
            ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk3_status_img)).setVisibility(View.VISIBLE);
            hero_popup.findViewById(R.id.hero_popup_sk3_img).setAlpha(0.5f);
            hero_popup.findViewById(R.id.hero_popup_sk3_desc).setAlpha(0.5f);
        }
        else{
            ((ImageView)hero_popup.findViewById(R.id.hero_popup_sk3_status_img)).setVisibility(View.GONE);
            hero_popup.findViewById(R.id.hero_popup_sk3_img).setAlpha(1f);
            hero_popup.findViewById(R.id.hero_popup_sk3_desc).setAlpha(1f);
        }

        // HP takes a boolean from EqpManager rather than a bonus amount. The value shown is the
        // real maximum health cut to an int.
        boolean hp_changed = EqpManager.getEqpHPPlus(hero);
        int hp = (int) hero.getRealHealthMax();
        if(!hp_changed){
            ((TextView)hero_popup.findViewById(R.id.hp_health_val)).setTextColor(GlobalValues.normal_attr_color);
        }
        else{
            ((TextView)hero_popup.findViewById(R.id.hp_health_val)).setTextColor(GlobalValues.normal_attr_up_color);
        }
        ((TextView)hero_popup.findViewById(R.id.hp_health_val)).setText(""+hp);

        // For defence, speed, range and attack, a bonus of exactly 0 keeps the normal colour, and
        // any other value, negative included, switches to the up colour. The bonus only picks the
        // colour and is not added to the number shown.
        float def_plus = EqpManager.getEqpDefPlus(hero);
        if(def_plus==0){
            ((TextView)hero_popup.findViewById(R.id.hp_def_val)).setTextColor(GlobalValues.normal_attr_color);
        }
        else{
            ((TextView)hero_popup.findViewById(R.id.hp_def_val)).setTextColor(GlobalValues.normal_attr_up_color);
        }
        ((TextView)hero_popup.findViewById(R.id.hp_def_val)).setText(""+(int)hero.getRealDef());


        float spd_plus = EqpManager.getEqpSpdPlus(hero);
        if(spd_plus==0){
            ((TextView)hero_popup.findViewById(R.id.hp_spd_val)).setTextColor(GlobalValues.normal_attr_color);
        }
        else{
            ((TextView)hero_popup.findViewById(R.id.hp_spd_val)).setTextColor(GlobalValues.normal_attr_up_color);
        }
        ((TextView)hero_popup.findViewById(R.id.hp_spd_val)).setText(""+ GlobalValues.getDf().format(hero.getRealSpd()));


        float range_plus = EqpManager.getEqpRangePlus(hero);
        if(range_plus==0){
            ((TextView)hero_popup.findViewById(R.id.hp_range_val)).setTextColor(GlobalValues.normal_attr_color);
        }
        else{
            ((TextView)hero_popup.findViewById(R.id.hp_range_val)).setTextColor(GlobalValues.normal_attr_up_color);
        }
        ((TextView)hero_popup.findViewById(R.id.hp_range_val)).setText(""+ GlobalValues.getDf().format(hero.atk_range));


        float atkpow_plus = EqpManager.getEqpAtkPlus(hero);
        if(atkpow_plus==0){
            ((TextView)hero_popup.findViewById(R.id.hp_atk_pow_val)).setTextColor(GlobalValues.normal_attr_color);
        }
        else{
            ((TextView)hero_popup.findViewById(R.id.hp_atk_pow_val)).setTextColor(GlobalValues.normal_attr_up_color);
        }
        ((TextView)hero_popup.findViewById(R.id.hp_atk_pow_val)).setText(""+(int)hero.getRealAtk());

        // Attack speed is compared with 1 rather than 0, because the value itself multiplies the
        // rate and 1 is its neutral value. The text is 60 divided by attack_end_ani, times that
        // value. Example: with attack_end_ani 30 and a value of 1.5, it shows 3, formatted by
        // getDf, followed by " / sec".
        float atkspeed_plus = hero.getRealAtkSpd();
        if(atkspeed_plus==1){
            ((TextView)hero_popup.findViewById(R.id.hp_atk_spd_val)).setTextColor(GlobalValues.normal_attr_color);
        }
        else{
            ((TextView)hero_popup.findViewById(R.id.hp_atk_spd_val)).setTextColor(GlobalValues.normal_attr_up_color);
        }
        ((TextView)hero_popup.findViewById(R.id.hp_atk_spd_val)).setText(""+ GlobalValues.getDf().format(((double)60 / (double)hero.attack_end_ani) *  hero.getRealAtkSpd()) + " / sec");

        // The level row and the first bottom bar are never shown in this popup.
        hero_popup.findViewById(R.id.hp_level).setVisibility(View.GONE);

        hero_popup.findViewById(R.id.bottom_bar).setVisibility(View.GONE);


        // Selecting closes both the detail popup and the grid under it, returning to the main
        // screen with the new hero drawn. The button is only visible for owned heroes, as set by
        // the branch below.
        hero_popup.findViewById(R.id.hero_popup_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                setSelectedHero(hero);
                hideHeroPopup();
                hideHeroSelectPopup();
            }
        });

        // Owned heroes get the select button. Unowned heroes get either the unlock condition text,
        // when the price is 0, or the buy controls.
        if(LocalDataManager.getUserHasHero(hero_idx, a)){
            hero_popup.findViewById(R.id.bottom_bar2).setVisibility(View.VISIBLE);
            hero_popup.findViewById(R.id.hero_popup_buy_lay).setVisibility(View.GONE);
            hero_popup.findViewById(R.id.hero_popup_select).setVisibility(View.VISIBLE);
            hero_popup.findViewById(R.id.bottom_bar3).setVisibility(View.GONE);
        }
        else{
            // all_hero_price is indexed from hero type 1, so type n reads entry n-1; for example,
            // type 1 reads entry 0.
            int price = MetaInfoManager.all_hero_price[hero_idx-1];

            if(price==0){
                hero_popup.findViewById(R.id.bottom_bar2).setVisibility(View.GONE);
                hero_popup.findViewById(R.id.bottom_bar3).setVisibility(View.VISIBLE);
                ((TextView)hero_popup.findViewById(R.id.get_condition)).setText(MetaInfoManager.getStringRid(42, hero_idx));

            }
            else{
                TextView tv = (TextView) hero_popup.findViewById(R.id.hero_popup_buy_or_condition);
                // For the listed types, the condition text is also shown above the buy controls;
                // other types show only the price.
                if(hero_idx == 1 ||hero_idx == 3||hero_idx == 2||hero_idx == 4||hero_idx == 6||hero_idx == 7||hero_idx == 8||hero_idx == 15||hero_idx == 9||hero_idx == 12) {
                    tv.setVisibility(View.VISIBLE);
                    ((TextView) hero_popup.findViewById(R.id.hero_popup_buy_or_condition)).setText(MetaInfoManager.getStringRid(42, hero_idx));
                }else{
                    tv.setVisibility(View.GONE);
                }

                // buy
                hero_popup.findViewById(R.id.bottom_bar2).setVisibility(View.VISIBLE);
                hero_popup.findViewById(R.id.hero_popup_buy_lay).setVisibility(View.VISIBLE);
                hero_popup.findViewById(R.id.hero_popup_select).setVisibility(View.GONE);
                hero_popup.findViewById(R.id.bottom_bar3).setVisibility(View.GONE);

                TextView hero_popup_buy_price = ((TextView)hero_popup.findViewById(R.id.hero_popup_buy_price));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hero_popup_buy_price.getLayoutParams();
                // Type 10 is sold through billingManager instead of for gems: the label shows the
                // store price text for product 40 and the gem icon is hidden. Margins are given in
                // dp and converted with the screen density; at density 2.0 the gap is 14 px here
                // and 6 px in the gem branch.
                if(hero_idx == 10) {
                    params.setMargins((int) (7 * a.getResources().getDisplayMetrics().density), 0, 0, 0);
                    hero_popup_buy_price.setLayoutParams(params);
                    hero_popup_buy_price.setText(a.billingManager.getPriceDesc(40));

                    hero_popup.findViewById(R.id.hero_popup_buy_price_img).setVisibility(View.GONE);
                }else {
                    params.setMargins((int) (3 * a.getResources().getDisplayMetrics().density), 0, 0, 0);
                    hero_popup_buy_price.setLayoutParams(params);
                    hero_popup_buy_price.setText("" + price);

                    hero_popup.findViewById(R.id.hero_popup_buy_price_img).setVisibility(View.VISIBLE);
                }
                final int heroType = hero_idx;
                // Buy handler. Type 10 goes through the store flow: it is refused with an error
                // sound if already owned and skipped if the product list has not loaded. Other
                // types first call tryBuyByBosuk with the price; on false they show the
                // not-enough-gems toast, and on true they ask for confirmation. Only after the
                // server answers buy_hero are the gems deducted and the hero stored locally; a
                // failed request changes nothing.
                hero_popup.findViewById(R.id.hero_popup_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(heroType == 10 ) {
                            if(LocalDataManager.getUserHasHero(heroType, a)) {
                                SoundManager.soundBtError();
                                return;
                            }
                            SoundManager.soundBt();
                            if(a.billingManager.productDetailsList == null){
                                Log.d("kkk", "error - productDetailsList");
                            }
                            else {
                                a.billingManager.startFlow(a, a.billingManager.findPDByPrdID(40));
                            }

                        }
                        else {
                            if (LocalDataManager.tryBuyByBosuk(price, a)) {
                                SoundManager.soundBt();
                                showSurePopup(a, R.string.ui_sure_buy, SURE_POP_TYPE_GEM, price, MetaInfoManager.getRid(3, heroType), MetaInfoManager.getStringRid(1, heroType), null, -1, null, null, new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        // The request carries only the type, and the same object
                                        // is saved locally once the server answers.
                                        UserHeroData hero_data = new UserHeroData();
                                        hero_data.type = heroType;
                                        UserHeroClient.buy_hero(hero_data, new RestCallBack() {
                                            @Override
                                            public void onResponse(JSONObject obj) {
                                                // Gems are subtracted locally only here, on the
                                                // server's response. The grid adapter is then told
                                                // to redraw, so the new hero shows at full opacity,
                                                // and the header picks up the new gem and hero
                                                // counts.
                                                LocalDataManager.addUserBosuk(-price, a);
                                                LocalDataManager.setUserHeroData(hero_data, a);

                                                ListView lv = (ListView) findViewById(R.id.hero_faces_list);
                                                BaseAdapter baseAdapter = (BaseAdapter) lv.getAdapter();
                                                baseAdapter.notifyDataSetChanged();
                                                hideHeroPopup();
                                                setMainHeaderValues();
                                            }

                                            @Override
                                            public void onFail(String msg) {

                                            }
                                        }, a);
                                    }
                                });
                            } else {
                                SoundManager.soundBtError();
                                Toast.makeText(a, a.getString(R.string.ui_guide_not_enough_gems), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Hides only the detail popup; the grid behind it stays open.
     */
    public static void hideHeroPopup(){
        findViewById(R.id.hero_popup).setVisibility(View.GONE);
    }

    /**
     * Parallel to trymap_img_rids: index n gives the name and picture of try map n.
     * TryMapListViewAdapter shows them three per row, so both arrays need the same length, and it
     * should be a multiple of 3.
     */
    static final int[] trymap_name_rids = {
            R.string.try_map_1_name,
            R.string.try_map_2_name,
            R.string.try_map_3_name,
            R.string.try_map_4_name,
            R.string.try_map_5_name,
            R.string.try_map_6_name,
    };
    static final int[] trymap_img_rids = {
        R.drawable.ch1,
            R.drawable.ch2,
            R.drawable.ch3,
            R.drawable.ch4,
            R.drawable.ch5,
            R.drawable.ch6,
    };
    /**
     * Shows the try-map grid. Picking a map starts a game with the hero in try_game_hero, so
     * showHeroPopup must have run before a map is picked.
     */
    static void showTryMapSelectPopup(){
        View popup = findViewById(R.id.trymap_select_popup);


        popup.setVisibility(View.VISIBLE);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideTryMapSelectPopup();
            }
        });
        findViewById(R.id.trymap_select_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.trymap_select_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideTryMapSelectPopup();
            }
        });

        // A new adapter is set on each opening, so the grid is rebuilt each time.
        ListView lv = (ListView) findViewById(R.id.trymap_select_popup_list);
        BaseAdapter adapter = new TryMapListViewAdapter();
        lv.setAdapter(adapter);
    }

    static void hideTryMapSelectPopup(){
        findViewById(R.id.trymap_select_popup).setVisibility(View.GONE);
    }


    /**
     * Labels for the profile stats list, read in pairs: row p shows keys[2p] and keys[2p+1]. The
     * order must match the value branches in ProfileDetailListViewAdapter.getView.
     */
    static final int[] keys = new int[]{
            R.string.ui_main_profile_cleared_difficulty,
            R.string.ui_main_profile_owned_icon,
            R.string.ui_main_profile_pvpwin,
            R.string.ui_main_profile_pvewin,
            R.string.ui_main_profile_good,
            R.string.ui_main_profile_bad,
            R.string.ui_main_profile_medal,
            R.string.ui_main_profile_perfect_medal,
    };
    /**
     * The viewer's vote on the profile currently shown: 0 is good, 1 is bad, -1 is none. It is
     * static and shared across profiles, it is set only when get_good_or_bad answers, and the vote
     * buttons read it to ignore a repeated vote.
     */
    static int good_or_bad = -1;
    /**
     * Opens the profile popup for target_user_id and fills it when the server answers; the id AI
     * gets only an error sound. The popup and a loading view are shown first. Success hides the
     * loading view and renders with the given flags; failure hides the whole popup and plays an
     * error sound. Listeners are reinstalled on each call, so reopening for another user replaces
     * the earlier handlers.
     */
    public static void showProfilePopup(String target_user_id, boolean can_edit, boolean is_friend, boolean is_block, boolean can_report){
        if(target_user_id.equals("AI")){
            SoundManager.soundBtError();
            return;
        }

        final View popup = findViewById(R.id.main_profile_popup);
        popup.setVisibility(View.VISIBLE);

        final View profile_loading = findViewById(R.id.profile_loading);
        profile_loading.setVisibility(View.VISIBLE);

        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideProfilePopup();
            }
        });
        findViewById(R.id.main_profile_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.main_profile_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideProfilePopup();
            }
        });
        // The mark picker opens from any profile shown here, the user's own or another's.
        findViewById(R.id.main_profile_popup_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                MainActivityEventSetterMark.showMarkPopup();
            }
        });

        UserClient.get_profile(target_user_id, new RestCallBack() {
            @Override
            public void onResponse(JSONObject obj) {
                profile_loading.setVisibility(View.GONE);
                setUserProfile(popup, obj, a, can_edit, is_friend, is_block, can_report);
            }

            @Override
            public void onFail(String msg) {
                profile_loading.setVisibility(View.GONE);
                hideProfilePopup();
                SoundManager.soundBtError();
            }
        }, a);
    }

    /**
     * Renders a profile JSON object into popup. For another user's profile it also builds the
     * footer: vote, friend, block, cancel, report, talk and play buttons, chosen by is_friend,
     * is_block and can_report, and it forces can_edit to false. A missing key or wrong type throws
     * JSONException, which the outer catch prints, leaving everything after the failing read
     * unrendered. Several handlers refresh by calling showProfilePopup again, which fetches the
     * profile anew.
     */
    public static void setUserProfile(View popup, JSONObject obj, Context context, boolean can_edit, boolean is_friend, boolean is_block, boolean can_report){

        try{
            final boolean _is_friend = is_friend;
            final boolean _is_block = is_block;
            final boolean _can_report = can_report;
            final JSONObject data = obj;
            View content_footer = popup.findViewById(R.id.main_profile_popup_content_footer);
            // The user_id in the response, not the id that was requested, decides whether this is
            // the user's own profile or another's.
            final String target_user_id = obj.getString("user_id");


            if(target_user_id.equals(GlobalValues.user_id)){
                content_footer.setVisibility(View.GONE);
            }
            else{
                content_footer.setVisibility(View.VISIBLE);


                // good or bad



                View bt_good_player_lay_back = content_footer.findViewById(R.id.bt_good_player_lay_back);
                View bt_bad_player_lay_back = content_footer.findViewById(R.id.bt_bad_player_lay_back);
                // Both vote backgrounds are reset to gray before the answer is applied, so a
                // changed vote never leaves two highlights. An empty result means no vote and sets
                // good_or_bad to -1; any nonzero score counts as a bad vote.
                MatchClient.get_good_or_bad(target_user_id, new RestCallBack() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        bt_good_player_lay_back.setBackgroundResource(R.drawable.rect_gray);
                        bt_bad_player_lay_back.setBackgroundResource(R.drawable.rect_gray);

                        try {
                            JSONArray arr = obj.getJSONArray("result");
                            if (arr.length() > 0) {

                                int good_or_bad_score = arr.getJSONObject(0).getInt("good_or_bad");
                                if (good_or_bad_score == 0) {
                                    good_or_bad = 0;
                                    bt_good_player_lay_back.setBackgroundResource(R.drawable.rect_purple);
                                } else {
                                    good_or_bad = 1;
                                    bt_bad_player_lay_back.setBackgroundResource(R.drawable.rect_purple);
                                }
                            } else {
                                good_or_bad = -1;
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                }, context);


                View.OnClickListener _clk_good;
                (content_footer.findViewById(R.id.bt_good_player_lay)).setOnClickListener(_clk_good =  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Voting good when good is already recorded does nothing. After the
                        // update, the whole profile is fetched again, so the counts shown include
                        // the new vote.
                        if(good_or_bad==0){
                            return;
                        }
                        SoundManager.soundBt();
                        MatchClient.update_good_or_bad(target_user_id, 0, new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject obj) {
                                showProfilePopup(target_user_id, false, _is_friend, _is_block, _can_report);
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        }, context);
                    }
                });
                (content_footer.findViewById(R.id.bt_bad_player_lay)).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Voting bad when bad is already recorded does nothing. Unlike the good
                        // vote, this re-renders from the data already held instead of fetching
                        // again. The highlight still refreshes because setUserProfile calls
                        // get_good_or_bad anew, while the counts stay as first loaded.
                        if(good_or_bad==1){
                            return;
                        }
                        SoundManager.soundBt();
                        MatchClient.update_good_or_bad(target_user_id, 1, new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject obj) {
                                setUserProfile(popup, data, context, false, _is_friend, _is_block, _can_report);
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        }, context);
                    }
                });




                // add friend
                View bt_friend_add_player_lay = content_footer.findViewById(R.id.bt_friend_add_player_lay);
                View bt_block_add_player_lay = content_footer.findViewById(R.id.bt_block_add_player_lay);
                View bt_report_player_lay = content_footer.findViewById(R.id.bt_report_player_lay);
                View bt_cancel_player_lay = content_footer.findViewById(R.id.bt_cancel_player_lay);
                // A relation counts as existing only when the field in the response equals the
                // target id. These flags dim the add buttons and decide what cancel removes.
                final boolean _already_friend = (data.getString("uftu") != null && data.getString("uftu").equals(target_user_id));
                final boolean _already_block = (data.getString("ubtu") != null && data.getString("ubtu").equals(target_user_id));

                View bt_talk_player_lay = content_footer.findViewById(R.id.bt_talk_player_lay);
                View bt_play_player_lay = content_footer.findViewById(R.id.bt_play_player_lay);

                // Button rules: a friend shows cancel and talk, plus play when canInvite allows
                // it; a blocked user shows only cancel. Anyone else shows add-friend and block,
                // each dimmed to half opacity when that relation already exists.
                if(is_friend){
                    bt_friend_add_player_lay.setVisibility(View.GONE);
                    bt_cancel_player_lay.setVisibility(View.VISIBLE);
                    bt_block_add_player_lay.setVisibility(View.GONE);
                    bt_talk_player_lay.setVisibility(View.VISIBLE);

                    if(MainActivityEventSetterChat.canInvite(target_user_id)){
                        bt_play_player_lay.setVisibility(View.VISIBLE);
                    }else{
                        bt_play_player_lay.setVisibility(View.GONE);
                    }
                }
                else if(is_block){
                    bt_block_add_player_lay.setVisibility(View.GONE);
                    bt_cancel_player_lay.setVisibility(View.VISIBLE);
                    bt_friend_add_player_lay.setVisibility(View.GONE);

                    bt_talk_player_lay.setVisibility(View.GONE);
                    bt_play_player_lay.setVisibility(View.GONE);
                }
                else{
                    bt_friend_add_player_lay.setVisibility(View.VISIBLE);
                    if(_already_friend){
                        bt_friend_add_player_lay.setAlpha(0.5f);
                    }
                    else{
                        bt_friend_add_player_lay.setAlpha(1f);
                    }
                    bt_block_add_player_lay.setVisibility(View.VISIBLE);
                    if(_already_block){
                        bt_block_add_player_lay.setAlpha(0.5f);
                    }
                    else{
                        bt_block_add_player_lay.setAlpha(1f);
                    }
                    bt_cancel_player_lay.setVisibility(View.GONE);
                    bt_talk_player_lay.setVisibility(View.GONE);
                    bt_play_player_lay.setVisibility(View.GONE);
                }

                // The report button is shown only when the caller allows reporting, and its
                // handler checks the same flag again.
                if(can_report){
                    bt_report_player_lay.setVisibility(View.VISIBLE);
                }
                else{
                    bt_report_player_lay.setVisibility(View.GONE);
                }

                // Adding an existing friend is ignored, without sound. When friend_add returns
                // false, the friend-limit toast is shown. Otherwise, on success, the profile is
                // reloaded and the user is added to the in-memory friend list.
                bt_friend_add_player_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(_already_friend){
                            return;
                        }
                        else{
                            SoundManager.soundBt();
                        }
                        if(!ChatClient.friend_add(target_user_id, new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject obj) {
                                showProfilePopup(target_user_id, false, _is_friend, _is_block, _can_report);

                                MainActivityEventSetterChat.addFriendInMem(data);
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        }, context)){
                            Toast.makeText(a, a.getString(R.string.ui_guide_friend_max), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Blocking works like adding a friend: it is ignored when already blocked, the
                // profile reloads on success, and the user is added to the in-memory block list.
                bt_block_add_player_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(_already_block){
                            return;
                        }
                        else{
                            SoundManager.soundBt();
                        }
                        ChatClient.block_add(target_user_id, new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject obj) {
                                showProfilePopup(target_user_id, false, _is_friend, _is_block, _can_report);

                                MainActivityEventSetterChat.addBlockInMem(data);
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        }, context);
                    }
                });
                // Cancel removes each relation that both the caller's flag and the response
                // confirm; with all four true, it sends both requests. Each success closes the
                // popup and drops the user from the matching in-memory list.
                bt_cancel_player_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(_is_friend && _already_friend){
                            SoundManager.soundBt();
                            ChatClient.friend_delete(target_user_id, new RestCallBack() {
                                @Override
                                public void onResponse(JSONObject obj) {
                                    hideProfilePopup();
                                    MainActivityEventSetterChat.removeFriendInMem(target_user_id);
                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            }, context);

                        }
                        if(_is_block && _already_block){
                            SoundManager.soundBt();
                            ChatClient.block_delete(target_user_id, new RestCallBack() {
                                @Override
                                public void onResponse(JSONObject obj) {
                                    hideProfilePopup();
                                    MainActivityEventSetterChat.removeBlockInMem(target_user_id);
                                }

                                @Override
                                public void onFail(String msg) {


                                }
                            }, context);
                        }

                    }
                });
                bt_report_player_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(_can_report) {
                            SoundManager.soundBt();
                            MainActivityEventSetterChat.showReportPopup();
                        }
                    }
                });
                bt_talk_player_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBtError();
                    }
                });
                // Opens the game invite popup for this user. The button is only visible for
                // friends whom canInvite accepts.
                bt_play_player_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBt();
                        MainActivityEventSetterGameInvite.showGameInvitePopup(target_user_id);
                    }
                });

                // Another user's profile is never editable, whatever the caller passed.
                can_edit = false;
            }

            // The stats list gets a new adapter on every render, bound to this response.
            ListView lv = (ListView) popup.findViewById(R.id.main_profile_content_list);
            lv.setAdapter(new ProfileDetailListViewAdapter(data));


            ImageView selected_mark_img = (ImageView) popup.findViewById(R.id.main_profile_popup_img);
            int selected_mark = data.getInt("selected_mark");
            // selected_mark from the response is used directly as an index into MARK_RIDS.
            selected_mark_img.setImageResource(MarkManager.MARK_RIDS[selected_mark]);
            ((TextView)popup.findViewById(R.id.main_profile_popup_id)).setText(target_user_id);

            TextView name = (TextView) popup.findViewById(R.id.main_profile_popup_name);
            name.setText(data.getString("name"));
            View edit_name = (View) popup.findViewById(R.id.main_profile_edit_name);
            // The grey rounded background and the pencil button mark the name as editable;
            // otherwise the background is removed so the name reads as plain text.
            if(can_edit){
                name.setBackgroundResource(R.drawable.rounded_rect_gray);
                edit_name.setVisibility(View.VISIBLE);
            }
            else{
                name.setBackground(null);
                edit_name.setVisibility(View.GONE);
            }
            ((TextView)popup.findViewById(R.id.main_profile_score)).setText(""+data.getInt("score"));
            ((TextView)popup.findViewById(R.id.main_profile_popup_hero_cnt_val)).setText(""+(new JSONArray(data.getString("hero")).length()));
            ((TextView)popup.findViewById(R.id.main_profile_popup_hero_cnt_max)).setText(""+ GlobalValues.MAX_HERO_CNT);

            // When editable, the name field is enabled and its done action is wired by
            // setProfileEditText; the pencil button only refocuses the field and forces the
            // keyboard up. When not editable, the field is disabled and cannot take input.
            if(can_edit){
                name.setEnabled(true);
                setProfileEditText();

                edit_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText et = (EditText) findViewById(R.id.main_profile_popup_name);
                        et.requestFocus();
                        InputMethodManager imm =  (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                    }
                });
            }
            else{
                name.setEnabled(false);
            }



        }catch(Exception e){
            e.printStackTrace();
        }
    }
    static void hideProfilePopup(){
        findViewById(R.id.main_profile_popup).setVisibility(View.GONE);
    }
    /**
     * Called after the server accepts a new name. It copies the stored name into the popup field
     * and redraws the header with it.
     */
    static void updateUserProfileNameAtPopup(){
        ((TextView)findViewById(R.id.main_profile_popup_name)).setText(LocalDataManager.getUserName(a));
        setMainHeaderValues();
    }




    /**
     * Clears focus first, then hides the keyboard only if some view still has focus and the input
     * method is taking text. With no focused view there is no window token to pass.
     */
    static void hideKeyboard(EditText edittext){
        edittext.clearFocus();
        if (a.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
    /**
     * Wires the done action of the profile name field. org_val is the text at the time this runs
     * and is used to restore the field when the filter rejects the input. setMaxEms limits the
     * field's width in ems, not the number of characters.
     */
    static void setProfileEditText(){

        final EditText edittext = (EditText) findViewById(R.id.main_profile_popup_name);
        edittext.setMaxEms(20);
        InputMethodManager imm =  (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a hint, so the keyboard may stay hidden; the pencil button's
        // SHOW_FORCED call raises it.
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);

        String org_val = ""+edittext.getText();

        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled. Returning false lets the default handling of
                // that action still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoundManager.soundBt();

                    String s = (edittext.getText()+"").trim();
                    // WordFilter.isOK returns null for rejected text. Otherwise its return value,
                    // not the raw input, becomes the name. Example: the input "  abc " is trimmed
                    // to "abc" before filtering. A result equal to the stored name sends no
                    // request.
                    if(WordFilter.isOK(s, 0)==null){
                        edittext.setText(org_val);
                        Toast.makeText(a, a.getString(R.string.ui_guide_bad_word), Toast.LENGTH_SHORT).show();
                    }
                    else{
                        String _val = WordFilter.isOK(s, 0);
                        if (!LocalDataManager.getUserName(a).equals(_val)) {
                            UserClient.set_name(_val, new RestCallBack() {
                                @Override
                                public void onResponse(JSONObject obj) {
                                    // Stored locally only after the server accepts it. On failure,
                                    // the field keeps the typed text while LocalDataManager keeps
                                    // the old name.
                                    LocalDataManager.setUserName(_val, a);
                                    updateUserProfileNameAtPopup();
                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            }, a);
                        }
                    }
                    // Runs for every done action, whether the name was accepted or rejected.
                    hideKeyboard(edittext);
                }
                return false;
            }
        });
    }


    /**
     * Shows the shared confirmation popup on context, which must contain the main_sure_popup
     * layout. The product area is hidden when itemType is -1 and inven is null. Otherwise inven,
     * if given, fills the item layout; if not, a negative itemType picks a part of the etc2
     * drawable and a non-negative one is a drawable id. Name and description come from resource
     * ids unless those are -1. type picks the price section. Only yes and no close it, and yes
     * runs callback, which must not be null, before hiding.
     */
    public static void showSurePopup(final Activity context, int title, final int type, final int price, int itemType, int itemNameRid, String itemName, int descRid, String desc, InvenItem inven, final SurePopSuccessCallback callback){
        View popup = context.findViewById(R.id.main_sure_popup);
        popup.setVisibility(View.VISIBLE);

        if(itemType == -1 && inven == null){
            popup.findViewById(R.id.main_sure_popup_product_lay).setVisibility(View.GONE);
        }
        else{
            popup.findViewById(R.id.main_sure_popup_product_lay).setVisibility(View.VISIBLE);
            if(inven == null){
                popup.findViewById(R.id.product_img).setVisibility(View.VISIBLE);
                popup.findViewById(R.id.main_sure_popup_item_lay).setVisibility(View.GONE);
                // Example: itemType -7 passes 7 as the index to loadBitmapPart. An itemType of -1
                // never reaches this branch, because with a null inven it hides the whole product
                // area.
                if(itemType < 0){
                    BitmapLoader.loadBitmapPart(R.drawable.etc2, -itemType, 128, 16, context, (ImageView) popup.findViewById(R.id.product_img));
                }
                else{
                    ((ImageView)popup.findViewById(R.id.product_img)).setImageResource(itemType);
                }
            }
            else{
                popup.findViewById(R.id.product_img).setVisibility(View.GONE);
                popup.findViewById(R.id.main_sure_popup_item_lay).setVisibility(View.VISIBLE);
                MainActivityEventSetterBag.updateItemItemLay(popup.findViewById(R.id.main_sure_popup_item_lay), inven, false);
            }
            // A name resource of -1 means the string argument is used, even when that string is
            // null.
            if(itemNameRid == -1){
                ((TextView)popup.findViewById(R.id.product_name)).setText(itemName);
            }
            else{
                ((TextView)popup.findViewById(R.id.product_name)).setText(itemNameRid);
            }
            if(descRid == -1){
                // With descRid -1, a null desc hides the description line; otherwise desc is
                // shown.
                if(desc!=null){
                    ((TextView)popup.findViewById(R.id.product_desc)).setVisibility(View.VISIBLE);
                    ((TextView)popup.findViewById(R.id.product_desc)).setText(desc);
                }
                else{
                    ((TextView)popup.findViewById(R.id.product_desc)).setVisibility(View.GONE);
                }
            }
            else{
                ((TextView)popup.findViewById(R.id.product_desc)).setVisibility(View.VISIBLE);
                ((TextView)popup.findViewById(R.id.product_desc)).setText(descRid);
            }
        }
        if(type == SURE_POP_TYPE_GEM_GET || type == SURE_POP_TYPE_GOLD_GET){
            ((TextView)popup.findViewById(R.id.product_sell_or_buy)).setText(R.string.ui_sell);
        }
        else{
            ((TextView)popup.findViewById(R.id.product_sell_or_buy)).setText(R.string.ui_buy);
        }

        // Upgrade confirmations replace the buy or sell label with a level change drawn from
        // inven.level. The item's level is taken as the target, so level 4 is shown as 3 to 4.
        if(inven!= null && title == R.string.ui_sure_upgrade){
            popup.findViewById(R.id.product_sell_or_buy).setVisibility(View.GONE);
            popup.findViewById(R.id.product_upgrade_lay).setVisibility(View.VISIBLE);
            ((TextView)popup.findViewById(R.id.product_upgrade_org_val)).setText(""+(inven.level-1));
            ((TextView)popup.findViewById(R.id.product_upgrade_tgt_val)).setText(""+inven.level);
        }
        else {
            popup.findViewById(R.id.product_sell_or_buy).setVisibility(View.VISIBLE);
            popup.findViewById(R.id.product_upgrade_lay).setVisibility(View.GONE);
        }


        ((TextView) context.findViewById(R.id.main_sure_popup_title)).setText(title);

        View contents_lay = context.findViewById(R.id.main_sure_popup_contents);
        View popup_body = context.findViewById(R.id.main_sure_popup_body);
        TextView price_val = (TextView) context.findViewById(R.id.main_sure_popup_bosuk_val);
        TextView price_desc = (TextView) context.findViewById(R.id.main_sure_popup_bosuk_desc);
        TextView price_unit = (TextView) context.findViewById(R.id.main_sure_popup_bosuk_unit);
        ImageView price_img = (ImageView) context.findViewById(R.id.main_sure_popup_bosuk_img);



        // Each type fills the same four price views with its own icon, unit and verb. Any other
        // type, SURE_POP_TYPE_NONE included, hides the price block.
        if(type == SURE_POP_TYPE_GEM){
            contents_lay.setVisibility(View.VISIBLE);
            price_val.setText(""+price);
            price_desc.setText(context.getResources().getString(R.string.bt_use));
            price_img.setImageResource(R.drawable.ui_bosuk);
            price_unit.setText(R.string.ui_main_gem);
        }
        else if(type == SURE_POP_TYPE_GEM_GET){
            contents_lay.setVisibility(View.VISIBLE);
            price_val.setText(""+price);
            price_desc.setText(context.getResources().getString(R.string.bt_claim));
            price_img.setImageResource(R.drawable.ui_bosuk);
            price_unit.setText(R.string.ui_main_gem);
        }
        else if(type == SURE_POP_TYPE_GOLD){
            contents_lay.setVisibility(View.VISIBLE);
            price_val.setText(""+price);
            price_desc.setText(context.getResources().getString(R.string.bt_use));
            price_img.setImageResource(R.drawable.ui_coin2);
            price_unit.setText(R.string.ui_main_gold);
        }
        else if(type == SURE_POP_TYPE_GOLD_GET){
            contents_lay.setVisibility(View.VISIBLE);
            price_val.setText(""+price);
            price_desc.setText(context.getResources().getString(R.string.bt_claim));
            price_img.setImageResource(R.drawable.ui_coin2);
            price_unit.setText(R.string.ui_main_gold);
        }
        else{
            contents_lay.setVisibility(View.GONE);
        }

        // Unlike the other popups, tapping the overlay does nothing here, so the choice must be
        // made with yes or no.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popup_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Listeners are replaced on every call, so yes always runs the callback of the latest
        // request.
        context.findViewById(R.id.main_sure_popup_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                callback.doOnSuccess();
                hideSurePopup(context);
            }
        });
        context.findViewById(R.id.main_sure_popup_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                hideSurePopup(context);
            }
        });
    }
    /**
     * Takes the activity as an argument because showSurePopup may run on any activity that holds
     * this layout.
     */
    static void hideSurePopup(Activity activity){
        activity.findViewById(R.id.main_sure_popup).setVisibility(View.GONE);
    }




    /**
     * Rows of two stat pairs for the profile popup, built from the profile JSON passed in. Row 0
     * shows the highest cleared difficulty and the mark count. Row 1 shows PvP and PvE wins, row 2
     * the good and bad votes with icons, and row 3 the two boss-clear medal counts.
     */
    static class ProfileDetailListViewAdapter extends BaseAdapter {

        JSONObject data;
        public ProfileDetailListViewAdapter(JSONObject data){
            this.data=data;
        }

        @Override
        public int getCount() {
            // With the 8 keys this gives 4 rows.
            return keys.length/2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            LayoutInflater inflater = (LayoutInflater) MainActivityEventSetterProfile.a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_profile_popup_list_row, parent, false);
            }

            TextView key_text1 = (TextView) v.findViewById(R.id.p1_key);
            TextView value_text1 = (TextView) v.findViewById(R.id.p1_value);
            TextView key_text2 = (TextView) v.findViewById(R.id.p2_key);
            TextView value_text2 = (TextView) v.findViewById(R.id.p2_value);

            ImageView key_img1 = (ImageView) v.findViewById(R.id.p1_key_img);
            ImageView key_img2 = (ImageView) v.findViewById(R.id.p2_key_img);

            // A recycled row may come from row 2 or 3, which hide the key texts and show icons, so
            // every row first restores the texts and hides the icons.
            key_img1.setVisibility(View.GONE);
            key_img2.setVisibility(View.GONE);
            key_text1.setVisibility(View.VISIBLE);
            key_text2.setVisibility(View.VISIBLE);

            // Hides the second pair when keys has no entry for it; with the current 8 keys, every
            // row has both.
            if((position+1)*2>keys.length) {
                key_text2.setVisibility(View.INVISIBLE);
                value_text2.setVisibility(View.INVISIBLE);
            }
            else{
                key_text2.setVisibility(View.VISIBLE);
                value_text2.setVisibility(View.VISIBLE);
                key_text2.setText(keys[position*2+1]);
            }



            key_text1.setText(keys[position*2]);

            String key1="";
            String key2="";
            try {

                // The highest difficulty is the count of leading stage_clear entries whose first
                // six values all equal 10; counting stops at the first entry that fails. Example:
                // [10,10,10,10,10,10], [10,10,10,10,10,10], [10,4,...] gives 2, shown with
                // difficulty_str_rids[1]. If the first entry already fails, the result is "-".
                // Each entry needs at least six values, or getInt throws and this row's values are
                // not set.
                if (position == 0) {
                    // 공략 최고난이도
                    JSONArray array = new JSONArray(data.getString("stage_clear"));
                    int highestOne = 0;
                    for(int i=0; i< array.length(); i++){
                        JSONArray one_array = array.getJSONArray(i);
                        boolean oneClear = true;
                        for(int i2=0; i2<6; i2++){
                            if(one_array.getInt(i2) != 10){
                                oneClear=false;
                                break;
                            }
                        }
                        if(oneClear){
                            highestOne++;
                        }
                        else{
                            break;
                        }
                    }
                    if(highestOne>0){
                        key1 = MainActivityEventSetterProfile.a.getString(StageActivity.difficulty_str_rids[highestOne-1]);
                    }
                    else{
                        key1 = "-";
                    }

                    // 뱃지 개수
                    JSONArray bags = new JSONArray(data.getString("mark"));
                    // The mark count is the length of the JSON array stored as a string under
                    // mark.
                    key2 = bags.length() + "";

                } else if (position == 1) {
                    // Row 1 needs no icons, so its key texts stay visible from the reset above.
                    key1 = data.getInt("pvp_win")+"";


                    key2 = data.getInt("pve_win")+"";


                } else if (position == 2) {
                    // 좋아요
                    key1 = data.getInt("good")+"";

                    // 싫어요
                    key2 = data.getInt("bad")+"";

                    // Row 2 replaces both key labels with the good and bad icons, tinted black.
                    key_img1.setVisibility(View.VISIBLE);
                    key_img1.setImageResource(R.drawable.ui_good);

                    key_img2.setVisibility(View.VISIBLE);
                    key_img2.setImageResource(R.drawable.ui_bad);

                    key_img1.setColorFilter(a.getResources().getColor(R.color.black));
                    key_img2.setColorFilter(a.getResources().getColor(R.color.black));
                    key_text1.setVisibility(View.GONE);
                    key_text2.setVisibility(View.GONE);
                } else if (position == 3) {
                    // 뱃지 개수
                    key1 = MainActivityEventSetterBossClear.getBossClearMedal(data.getString("boss_clear"), 0, -1)+"";

                    // 퍼펙트 뱃지 개수
                    key2 = MainActivityEventSetterBossClear.getBossClearMedal(data.getString("boss_clear"), 1, -1)+"";

                    // Row 3 replaces both key labels with the two medal icons.
                    key_img1.setVisibility(View.VISIBLE);
                    key_img1.setImageResource(R.drawable.ui_medal);

                    key_img2.setVisibility(View.VISIBLE);
                    key_img2.setImageResource(R.drawable.ui_medal2);
                    key_text1.setVisibility(View.GONE);
                    key_text2.setVisibility(View.GONE);
                }
                // The values are written only if every read above succeeded. An exception skips
                // them, leaving whatever text the recycled view held.
                value_text1.setText(key1);
                value_text2.setText(key2);
            }catch(Exception e){
                e.printStackTrace();
            }

            return v;
        }
    }


    /**
     * Grid of try maps, three per row. Cell i of row p starts map 3p+i with the hero in
     * try_game_hero, writing the map index into both trymap_stage and selected_chapter. Example: 6
     * maps give 2 rows, and the middle cell of row 1 starts map 4.
     */
    static class TryMapListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Integer division truncates, so maps beyond a multiple of 3 would get no row.
            return trymap_name_rids.length/3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;

            LayoutInflater inflater = (LayoutInflater) MainActivityEventSetterProfile.a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_trymap_popup_list_row, parent, false);
            }

            int cols[] = new int[]{
                    R.id.trymap_row_col1,
                    R.id.trymap_row_col2,
                    R.id.trymap_row_col3,
            };
            int col_imgs[] = new int[]{
                    R.id.trymap_row_col1_img,
                    R.id.trymap_row_col2_img,
                    R.id.trymap_row_col3_img,
            };
            int col_texts[] = new int[]{
                    R.id.trymap_row_col1_text,
                    R.id.trymap_row_col2_text,
                    R.id.trymap_row_col3_text,
            };

            for(int i=0; i<3; i++){
                final int tgtStage = 3 * position +i;
                v.findViewById(cols[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBt();
                        int hero_idx = try_game_hero;
                        // trymap_stage and selected_chapter both receive the map index, from 0 to
                        // 5. Stage -1 and game type 1 are the same pair the test-boss rows use.
                        GlobalValues.trymap_stage = tgtStage;
                        GlobalValues.selected_hero_for_make = hero_idx;
                        GlobalValues.selected_stage = -1;
                        GlobalValues.selected_chapter = tgtStage;
                        GlobalValues.selected_difficulty = 0;
                        GlobalValues.is_replay = false;
                        GlobalValues.selected_game_type = 1;
                        Intent loading_intent = new Intent(a, GameActivity.class);
                        SoundManager.setOnGoing();
                        a.startActivity(loading_intent);
                    }
                });
                ((ImageView) v.findViewById(col_imgs[i])).setImageResource(trymap_img_rids[tgtStage]);
                ((TextView) v.findViewById(col_texts[i])).setText(trymap_name_rids[tgtStage]);

            }

            return v;
        }
    }


    /**
     * Grid of selectable heroes, eight per row, used in the hero select popup. Each cell shows the
     * hero's icon at full opacity if owned and at 0.4 otherwise, plus a pulsing highlight on the
     * selected hero. A -1 entry is drawn as the empty icon and clears the selection when tapped;
     * any other entry opens the hero popup.
     */
    static class FaceListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rounds up so that a partly filled last row still appears. Example: 17 entries give
            // ceil(2.125) = 3 rows, the last holding one hero and seven dimmed slots.
            return (int)Math.ceil((float)GlobalValues.selectable_heros.length/8f);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            LayoutInflater inflater = (LayoutInflater) MainActivityEventSetterProfile.a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_hero_select_popup_list_row, parent, false);
            }


            int item_view_ids[] = new int[]{
                    R.id.main_hero_select_popup_list_item1,
                    R.id.main_hero_select_popup_list_item2,
                    R.id.main_hero_select_popup_list_item3,
                    R.id.main_hero_select_popup_list_item4,
                    R.id.main_hero_select_popup_list_item5,
                    R.id.main_hero_select_popup_list_item6,
                    R.id.main_hero_select_popup_list_item7,
                    R.id.main_hero_select_popup_list_item8,
            };
            int item_image_view_ids[] = new int[]{
                    R.id.item_img1,
                    R.id.item_img2,
                    R.id.item_img3,
                    R.id.item_img4,
                    R.id.item_img5,
                    R.id.item_img6,
                    R.id.item_img7,
                    R.id.item_img8,
            };
            int item_selected_ids[] = new int[]{
                    R.id.item_selected1,
                    R.id.item_selected2,
                    R.id.item_selected3,
                    R.id.item_selected4,
                    R.id.item_selected5,
                    R.id.item_selected6,
                    R.id.item_selected7,
                    R.id.item_selected8,
            };

            // start_idx walks the array from position*8 and advances for every cell, filled or
            // not, so cell i of row p always maps to entry 8p+i.
            int start_idx = position*8;
            for(int i=0; i<8; i++){
                View item_view = v.findViewById(item_view_ids[i]);

                // Slots past the end of the array are dimmed to 0.2 and skipped.
                if(start_idx < GlobalValues.selectable_heros.length) {
                    item_view.setAlpha(1f);
                } else {
                    item_view.setAlpha(0.2f);
                    start_idx++;
                    continue;
                }
                int hero_idx = -1;
                if(start_idx < GlobalValues.selectable_heros.length) {
                    hero_idx = GlobalValues.selectable_heros[start_idx];
                }
                int img_rid;
                if(hero_idx == -1){
                    img_rid = R.drawable.ui_icon_nobody;
                }
                else{
                    img_rid = MetaInfoManager.getRid(3, hero_idx);
                }

                ImageView item_img = (ImageView)item_view.findViewById(item_image_view_ids[i]);
                View item_selected = (View)item_view.findViewById(item_selected_ids[i]);

                item_img.setImageResource(img_rid);

                // Ownership only decides the opacity. Unowned heroes can still be tapped to open
                // the hero popup, which is where they are bought.
                if(LocalDataManager.getUserHasHero(hero_idx, a)) {
                    item_img.setAlpha(1);
                } else {
                    item_img.setAlpha(0.4f);
                }

                // The highlight fades between 0 and 1 over 500 ms, reversing forever. Cells that
                // are not selected clear any animation a recycled row carried.
                if(GlobalValues.selected_hero == hero_idx) {
                    item_selected.setVisibility(View.VISIBLE);
                    Animation anim = new AlphaAnimation(0f, 1f);
                    anim.setDuration(500);
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    item_selected.startAnimation(anim);
                } else {
                    item_selected.setVisibility(View.GONE);
                    item_selected.clearAnimation();
                }

                final int clickedType = hero_idx;
                item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBt();
                        // The empty entry clears the selection directly: selected_hero becomes -1,
                        // the grid closes, and the main screen shows the empty slot.
                        if(clickedType==-1){
                            GlobalValues.selected_hero=-1;
                            hideHeroSelectPopup();
                            setSelectedHero(null);
                        }
                        else {
                            showHeroPopup(ObjectFactory.makeObjForUI(clickedType));
                        }
                    }
                });

                start_idx++;
            }


            return v;
        }

    }

    /**
     * Developer list of test boss rows. Row r is difficulty r/6 and chapter r%6 + 1. A tap starts
     * a game with trymap_stage 100+r, which getTestGameBossType turns into the group starting at
     * r*3 in stage_boss_set.
     */
    static class TestBossModeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Must stay equal to stage_boss_set.length/3, which is 72/3. It also needs
            // difficulty_str_rids to hold at least 4 entries for r/6.
            return 24;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;

            LayoutInflater inflater = (LayoutInflater) MainActivityEventSetterProfile.a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.stage_popup_list_row, parent, false);
            }

            TextView row_number = (TextView) v.findViewById(R.id.row_number);
            TextView row_text = (TextView) v.findViewById(R.id.row_text);
            ImageView row_img = (ImageView) v.findViewById(R.id.row_img);

            // The number and image columns of the shared row layout are hidden; only the label is
            // used.
            row_number.setVisibility(View.INVISIBLE);
            row_img.setVisibility(View.INVISIBLE);

            // Example: position 13 gives difficulty 2 and stage_num 1, labelled with the third
            // difficulty name and chapter 2.
            final int difficulty = position/6;
            int diff_str_rid = StageActivity.difficulty_str_rids[difficulty];
            int stage_num = position%6;

            row_text.setText(a.getString(diff_str_rid) + " - " +a.getString(R.string.ui_stage_chapter) + " " +(stage_num+1));





            // Starts the test game through GlobalValues only, with the difficulty from the row and
            // the hero from try_game_hero. Unlike the try-map start, it leaves selected_chapter
            // unchanged and plays no button sound.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalValues.trymap_stage = position+100;
                    GlobalValues.selected_difficulty = difficulty;
                    GlobalValues.selected_hero_for_make = try_game_hero;
                    GlobalValues.selected_stage =-1;
                    GlobalValues.is_replay = false;
                    GlobalValues.selected_game_type = 1;

                    Intent loading_intent = new Intent(a, GameActivity.class);
                    SoundManager.setOnGoing();
                    a.startActivity(loading_intent);

                }
            });



            return v;
        }
    }




}
