/*
 * Runs one game session. onCreate sets up a fullscreen window that keeps the screen on and shows a
 * spinning loading layer with rotating random tips. For online type-1 stage play with a selected
 * stage and no replay, it creates a PVEMatchManager; on every other path it posts startGame 500 ms
 * later. startGame builds the GL view through Initiator, adds PVP or PVE setup for game types 2
 * and 3, then loads objects and in-game sound. showGameStart hides the loading layers, and goNext
 * ends the session exactly once, either finishing straight back or handing the renderer to
 * ResultActivity. Selection state is shared through GlobalValues statics.
 */
package com.caldedor.vs4_3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.game.GLSurf;
import com.caldedor.vs4_3.game.Initiator;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.PVEMatchManager;
import com.caldedor.vs4_3.game.PVPGameManager;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.Random;

public class GameActivity extends BaseActivity {
    /**
     * Null until startGame runs. goNext dereferences it, so it depends on startGame having run
     * first.
     */
    public GLSurf glSurfaceView;
    public static final String LOG_TAG = "kkk";

    /**
     * Set only on the online type-1 path in onCreate and null on every other path.
     */
    public PVEMatchManager pveMatchManager = null;

    /**
     * Static fields that queue a selection for after a type-4 game. A stage value of -1 means
     * nothing is queued. goNext copies all five into GlobalValues and resets this field to -1.
     */
    static public int after_selected_stage=-1;
    static public int after_selected_chapter;
    static public int after_selected_difficulty;
    static public int after_selected_hero;
    static public int after_selected_game_type;

    public boolean isFirstPlay = false;
    /**
     * Guard that makes goNext run at most once per activity instance.
     */
    boolean goNextDoing = false;
    /**
     * Bound to the main looper so tip updates touch views on the UI thread. onDestroy clears it to
     * stop the tip loop.
     */
    private final Handler tipHandler = new Handler(Looper.getMainLooper());

    /**
     * Tip string ids. setGameTip picks an index uniformly, so the order here, where gametip_4 sits
     * before gametip_3, has no effect on which tips appear.
     */
    public static final int[] gametip_rids = new int[]{
            R.string.gametip_1,
            R.string.gametip_2,
            R.string.gametip_4,
            R.string.gametip_3,
            R.string.gametip_5,
            R.string.gametip_6,
            R.string.gametip_7,
            R.string.gametip_8,
            R.string.gametip_9,
            R.string.gametip_10,
            R.string.gametip_11,
            R.string.gametip_12,
            R.string.gametip_13,
            R.string.gametip_14,
            R.string.gametip_15,
            R.string.gametip_16,
            R.string.gametip_17,
            R.string.gametip_18,
            R.string.gametip_19,
            R.string.gametip_20,
            R.string.gametip_21,
            R.string.gametip_22,
            R.string.gametip_23
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 타이틀바 없애기
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Fullscreen hides the status bar. KEEP_SCREEN_ON stops the display sleeping while the
        // game runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game);

        isFirstPlay = LocalDataManager.isFirstRun(this);

        // All four conditions must hold for the match-manager path. This branch does not post
        // startGame itself.
        if (GlobalValues.selected_game_type == 1 && GlobalValues.selected_stage != -1 && !GlobalValues.is_replay && GlobalValues.is_online) {
            if( GlobalValues.multi_play ) {
                if (GlobalValues.reserve_for_game != null) {
                    // The key is built as difficulty_chapter_stage. For example, difficulty 2,
                    // chapter 1 and stage 5 give "2_1_5". Without a reservation, the literal "0"
                    // is passed instead.
                    pveMatchManager = new PVEMatchManager(this, GlobalValues.selected_difficulty+"_"+GlobalValues.selected_chapter+"_"+GlobalValues.selected_stage);
                } else {
                    pveMatchManager = new PVEMatchManager(this, "0");
                }
            }
            else{
                pveMatchManager = new PVEMatchManager(this, GlobalValues.selected_difficulty+"_"+GlobalValues.selected_chapter+"_"+GlobalValues.selected_stage);
            }
        }
        else{
            Runnable goRunnable = new Runnable() {
                @Override
                public void run() {
                    startGame();
                }
            };
            // A Handler created here uses the looper of onCreate's thread, the main thread, so
            // startGame runs on the UI thread about 500 ms after creation.
            new Handler().postDelayed(goRunnable, 500);
        }

        // The loading layer is shown on both paths, after the start decision is made.
        showLoadingPop();

        Log.d("kkk", "game activity oncreate done");
    }

    public void showLoadingPop(){
        findViewById(R.id.loading_lay).setVisibility(View.VISIBLE);
        // The pivots of 0.5 RELATIVE_TO_SELF spin the image around its own centre. Each full turn
        // takes 1000 ms at linear speed and repeats without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);

        findViewById(R.id.loading_lay_img).setAnimation(rotateAnimation);
        setGameTip();
    }
    public void showLoadingPop2(){

    }

    public void setGameTip(){
        // The tip loop keeps itself going only while loading_lay is visible. Once showGameStart
        // sets it to GONE, the next scheduled call does nothing and the loop ends.
        if( findViewById(R.id.loading_lay).getVisibility() == View.VISIBLE ) {
            Random rdUI = RandomMaker.getRdUI();
            // nextInt(length) returns 0 to 22 for the 23 entries, so any tip may repeat back to
            // back.
            int next = rdUI.nextInt(gametip_rids.length);
            int rid = gametip_rids[next];

            ((TextView)findViewById(R.id.game_tip_text)).setText(rid);
            Runnable wait_run = new Runnable() {
                @Override
                public void run() {
                    setGameTip();
                }
            };
            // Schedules the next tip in 3000 ms, so each call re-arms the loop.
            tipHandler.postDelayed(wait_run, 3000);
            // Tapping the tip cancels the pending tick and calls setGameTip at once. That shows a
            // new tip and schedules a fresh 3000 ms tick, so two timers never run together. The
            // listener is replaced on every call so it always cancels the latest runnable.
            findViewById(R.id.game_tip_text_lay).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    tipHandler.removeCallbacks(wait_run);
                    setGameTip();
                }
            });
        }
    }

    public void startGame(){
        // The GL view is created inside the game_layout container. Its mRenderer is what the
        // managers, Initiator and ResultActivity all share.
        glSurfaceView = Initiator.initGameView(this, R.id.game_layout, 0);

        // PVP and PVE setup is skipped for replays, which run without these managers.
        if(GlobalValues.selected_game_type == 2 && !GlobalValues.is_replay) {
            PVPGameManager.initPVPGame(this, glSurfaceView.mRenderer);
        }
        else if(GlobalValues.selected_game_type == 3 && !GlobalValues.is_replay) {
            PVEGameManager.initPVEGame(this, glSurfaceView.mRenderer);
        }


        // Objects are loaded after any mode-specific manager has been attached to the renderer.
        Initiator.initObjects(glSurfaceView.mRenderer);

        SoundManager._play_in_game_bgm(this);

        SoundManager.soundLoadForGame(this);
    }

    public void showGameStart(){
        // Posts to the main looper, so callers on a thread other than the UI thread can use it
        // safely to hide both loading layers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.loading_lay).setVisibility(View.GONE);
                findViewById(R.id.loading_lay2).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes every pending tip runnable first, so no callback touches views after
        // destruction.
        tipHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void goNext(){
        if(goNextDoing) return;
        goNextDoing = true;
        // Silences the renderer before base sounds are reloaded for the screen that follows.
        glSurfaceView.mRenderer.force_no_sound = true;
        SoundManager.soundLoadForBase(this);
        // Replays and game type 4 open no result screen. They play sound 1, refresh the recall
        // boss selection and simply finish.
        if(GlobalValues.is_replay || GlobalValues.selected_game_type == 4){
            SoundManager._play(1, this);
            MainActivityEventSetterRecall.selected_recall_boss = LocalDataManager.getSelectedRecallBossWithCheck(this);

            // Restores the selection queued before the type-4 game. After this, selected_game_type
            // takes the queued type, and clearing the stage marks the queue as empty.
            if(GlobalValues.selected_game_type == 4 && after_selected_stage != -1) {
                GlobalValues.selected_stage = after_selected_stage;
                GlobalValues.selected_chapter = after_selected_chapter;
                GlobalValues.selected_difficulty = after_selected_difficulty;
                GlobalValues.selected_hero_for_make = after_selected_hero;
                GlobalValues.selected_game_type = after_selected_game_type;
                after_selected_stage = -1;
            }
        }
        else {
            // The renderer is handed over through a static field, which must be set before
            // ResultActivity starts.
            ResultActivity.mRenderer = glSurfaceView.mRenderer;
            Intent myIntent = new Intent(this, ResultActivity.class);
            startActivity(myIntent);
        }

        Log.d("kkk", "game activity finish");
        // Runs on both branches, so the game screen never stays on the back stack.
        finish();

    }

    @Override
    public void onResume() {
        // Sound is resumed before the superclass resume, which also hides the navigation bar.
        SoundManager._resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Sound stops whenever the game leaves the foreground.
        SoundManager._stop();
        super.onPause();
    }

    /**
     * The empty body makes the back key do nothing during a game.
     */
    @Override
    public void onBackPressed() {
    }

}
