/*
 * Wires the main screen's play buttons and a multiplayer mode popup, then turns each choice into a
 * game launch. Each launch writes mode flags into the static GlobalValues fields and then starts
 * StageActivity, GameActivity or MatchActivity. set must run first, because it stores the activity
 * in the static field a, which findViewById and every listener depend on. The popup's button
 * listeners are attached anew each time the popup is shown, replacing the earlier ones. The PvP
 * launchers need an owned hero (unless ALL_HERO_MODE is on) and a selected hero, and show a toast
 * otherwise; goAnyMultiGame instead falls back to goMultiGame.
 */
package com.caldedor.vs4_3.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.sound.SoundManager;

public class MainActivityEventSetterPlay {
    /**
     * Shared by every static method and listener here; it stays null until set runs, so any lookup
     * before then throws a NullPointerException.
     */
    public static MainActivity a;

    public static void set(MainActivity activity){
        a = activity;

        findViewById(R.id.bt_single_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                goSingleGame(a);
            }
        });

        findViewById(R.id.bt_multi_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                showMultiGameSelectPopup();
            }
        });
    }


    /**
     * Resolves ids against the stored activity a rather than a passed-in one, so views belong to
     * whichever activity last called set.
     */
    static View findViewById(int id)
    {
        return a.findViewById(id);
    }


    static void showMultiGameSelectPopup(){

        View popup = findViewById(R.id.main_multigame_select_popup);
        popup.setVisibility(View.VISIBLE);


        // A click on the outer popup view, outside the body, closes the popup; the empty body
        // listener below consumes clicks inside so they do not reach this one.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                hideMultiGameSelectPopup();
            }
        });

        // Swallows clicks on the popup body so they don't close the popup
        findViewById(R.id.multigame_select_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        findViewById(R.id.multigame_select_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                hideMultiGameSelectPopup();
            }
        });


        // This button goes through goAnyMultiGame's hero checks, while bt_any_pve_play below skips
        // them and launches goMultiGame directly.
        findViewById(R.id.bt_any_multi_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                goAnyMultiGame(a);
            }
        });

        findViewById(R.id.bt_1vs1_pvp_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                go1vs1PvpGame(a);
            }
        });

        findViewById(R.id.bt_2vs2_pvp_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                go2vs2PvpGame(a);
            }
        });

        findViewById(R.id.bt_any_pve_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.soundBt();
                goMultiGame(a);
            }
        });
    }

    static void hideMultiGameSelectPopup(){

        View popup = findViewById(R.id.main_multigame_select_popup);
        // GONE also removes the popup from layout; its listeners stay attached until the next show
        // replaces them.
        popup.setVisibility(View.GONE);
    }

    public static void goSingleGame(Activity activity)
    {
        // GlobalValues is static and outlives each game, so flags from a previous multiplayer or
        // replay launch must be cleared here.
        GlobalValues.multi_play = false;
        GlobalValues.is_replay = false;

        MainActivity MainActivity = (MainActivity) activity;
        // The first single-player launch clears first_run; later launches leave it false.
        if (MainActivity.first_run){
            MainActivity.first_run = false;
        }

        // Game type 1 is also used by both multiplayer PvE launchers, while MatchActivity launches
        // use 0 for any-multi and 2 for PvP.
        GlobalValues.selected_game_type = 1;

        SoundManager.setOnGoing();

        activity.startActivity(new Intent(activity, StageActivity.class));
    }

    public static void goMultiGame(Activity activity)
    {
        GlobalValues.multi_play = true;
        GlobalValues.is_replay = false;

        GlobalValues.selected_game_type = 1;
        // Stage, chapter and difficulty are reset to 0, unlike goMultiGameWithStage, which keeps
        // whatever selection GlobalValues already holds.
        GlobalValues.selected_stage = 0;
        GlobalValues.selected_chapter = 0;
        GlobalValues.selected_difficulty = 0;


        SoundManager.setOnGoing();

        activity.startActivity(new Intent(activity, GameActivity.class));
    }

    public static void goMultiGameWithStage(Activity activity) {
        GlobalValues.multi_play = true;
        GlobalValues.is_replay = false;

        GlobalValues.selected_game_type = 1;

        SoundManager.setOnGoing();

        activity.startActivity(new Intent(activity, GameActivity.class));
    }

    public static void goAnyMultiGame(Activity activity)
    {
        // Example: with ALL_HERO_MODE false and zero owned heroes, the tap silently becomes a PvE
        // GameActivity launch with game type 1 instead of a match.
        if (!GlobalValues.ALL_HERO_MODE &&  LocalDataManager.getUserHerosCnt(activity) == 0){
            goMultiGame(activity);
            return;
        }
        if (GlobalValues.selected_hero == -1){
            goMultiGame(activity);
            return;
        }

        // multi_play is left at whatever value earlier launches set.
        GlobalValues.is_replay = false;
        GlobalValues.selected_game_type = 0;
        GlobalValues.pvp_type = 0;
        activity.startActivity(new Intent(activity, MatchActivity.class));
    }

    public static void goAnyPvpGame(Activity activity){

        // The hero-count check runs before the selection check, so a user with no heroes sees the
        // need-a-hero message even if selected_hero is also -1.
        if (!GlobalValues.ALL_HERO_MODE && LocalDataManager.getUserHerosCnt(activity) == 0){
            Toast.makeText(activity,activity.getString(R.string.ui_guide_need_a_hero), Toast.LENGTH_SHORT).show();
            return;
        }
        if (GlobalValues.selected_hero == -1){
            Toast.makeText(activity,activity.getString(R.string.ui_guide_first_select_hero), Toast.LENGTH_SHORT).show();
            return;
        }

        GlobalValues.is_replay = false;
        GlobalValues.selected_game_type = 2;
        // pvp_type 0 pairs with game type 2 for an unrestricted PvP match; go1vs1PvpGame sets 1
        // and go2vs2PvpGame sets 2.
        GlobalValues.pvp_type = 0;
        activity.startActivity(new Intent(activity, MatchActivity.class));
    }

    public static void go1vs1PvpGame(Activity activity){

        if (!GlobalValues.ALL_HERO_MODE && LocalDataManager.getUserHerosCnt(activity) == 0){
            Toast.makeText(activity,activity.getString(R.string.ui_guide_need_a_hero), Toast.LENGTH_SHORT).show();
            return;
        }
        if (GlobalValues.selected_hero == -1){
            Toast.makeText(activity,activity.getString(R.string.ui_guide_first_select_hero), Toast.LENGTH_SHORT).show();
            return;
        }

        GlobalValues.is_replay = false;
        GlobalValues.selected_game_type = 2;
        // Same checks and toasts as goAnyPvpGame; only pvp_type differs.
        GlobalValues.pvp_type = 1;
        activity.startActivity(new Intent(activity, MatchActivity.class));
    }

    public static void go2vs2PvpGame(Activity activity){

        if (!GlobalValues.ALL_HERO_MODE && LocalDataManager.getUserHerosCnt(activity) == 0){
            Toast.makeText(activity,activity.getString(R.string.ui_guide_need_a_hero), Toast.LENGTH_SHORT).show();
            return;
        }
        if (GlobalValues.selected_hero == -1){
            Toast.makeText(activity,activity.getString(R.string.ui_guide_first_select_hero), Toast.LENGTH_SHORT).show();
            return;
        }

        GlobalValues.is_replay = false;
        GlobalValues.selected_game_type = 2;
        // pvp_type 2 selects the two-versus-two match, with game type 2 as in the other PvP
        // launchers.
        GlobalValues.pvp_type = 2;
        activity.startActivity(new Intent(activity, MatchActivity.class));
    }
}
