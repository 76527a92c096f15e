/*
 * Runs the lobby screen. onCreate loads the user id and calls initGame, which sets the language
 * flag and server index, gives a first-run user a random name and starts the server connection. It
 * then starts base sound, loads the layout, wires each MainActivityEventSetter group to this
 * activity and starts billing and ads. game_connect is a static connect routine with limited
 * retries. On success it syncs server data into local storage and resends stage clears recorded
 * while offline. onResume refreshes the header and notices, reloads two reward ads and reconnects
 * whenever the app is offline.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.ad_manager.AdManager;
import com.caldedor.vs4_3.billing.BillingManager;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MyCallBack;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.data.SvrDataSyncManager;
import com.caldedor.vs4_3.google.GameService;
import com.caldedor.vs4_3.network.GameClient;
import com.caldedor.vs4_3.network.MySocket;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public BillingManager billingManager;
    public boolean first_run = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalValues.user_id = LocalDataManager.getUserID(this);

        initGame();

        SoundManager.soundLoadForBase(this);
        SoundManager._play(1, this);


        // 타이틀바 없애기
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        View mainBack =   findViewById(R.id.main_pt_back);

        // The pt2 background is applied only on API 24 (N) and above. Older devices keep the
        // layout's default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mainBack.setBackgroundResource(R.drawable.pt2);
        }

        MainActivityEventSetterProfile.set(this);

        MainActivityEventSetterMsg.set(this);

        MainActivityEventSetterReplay.set(this);

        MainActivityEventSetterBag.set(this);


        MainActivityEventSetterEtc.set(this);
        MainActivityEventSetterStore.set(this);
        MainActivityEventSetterDailyQuest.set(this);
        MainActivityEventSetterMark.set(this);
        MainActivityEventSetterPlay.set(this);
        MainActivityEventSetterChat.set(this);
        MainActivityEventSetterGameInvite.set(this);
        MainActivityEventSetterRecall.set(this);
        MainActivityEventSetterBossClear.set(this);
        MainActivityEventSetterGuide.set(this);


        // Billing is created and connected after every event setter has been wired.
        billingManager = new BillingManager(this);
        billingManager.startConnection();

        AdManager.init(this);


    }
    public void initGame(){
        // Only a device language of "ko" turns the Korean flag on. Every other language turns it
        // off.
        if(Locale.getDefault().getLanguage().equals("ko")){
            GlobalValues.is_lang_ko=true;
        }
        else{
            GlobalValues.is_lang_ko=false;
        }

        GlobalValues.server_idx = LocalDataManager.getServerSet(this);


        // An empty stored name marks a first run. A random name and the default server are saved,
        // and first_run later keeps first_gray_lay visible in onResume.
        if( LocalDataManager.getUserName(this).equals("")  ) {
            LocalDataManager.setUserName(LocalDataManager.getRandomName(), this);
            LocalDataManager.setDefaultServerSet(this);
            first_run = true;
        }

        // The name must be set before this call, because game_connect returns at once while the
        // stored name is empty.
        game_connect(this);


        if(LocalDataManager.isGoogleLogin(this)){
            GameService.loginGoogleGame(this);
        }
    }

    /**
     * Static retry state shared by every call. try_connect counts failed attempts up to
     * max_try_connect, and try_game_connecting blocks overlapping attempts.
     */
    static int try_connect =0;
    static int max_try_connect = 3;
    static boolean try_game_connecting = false;
    public static void game_connect(Context context){
        if(LocalDataManager.getUserName(context).equals(""))return;
        if(try_game_connecting)return;
        // Both callbacks clear this flag, so a new attempt can begin only after the current
        // request has answered.
        try_game_connecting = true;
        GlobalValues.is_online = false;
        String deviceID = LocalDataManager.getDeviceId(context);
        // A device id is generated only once, as a random UUID, then saved and reused on later
        // connects.
        if(deviceID.equals("")) {
            deviceID = UUID.randomUUID().toString();
            LocalDataManager.setDeviceId(deviceID, context);
        }
        final String finalDeviceId = deviceID;
        UserClient.connect(deviceID, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                SvrDataSyncManager.saveDataToLocalFromSvr(response, finalDeviceId, context);
                MainActivityEventSetterProfile.setMainHeaderValues();
                // resend stage clears recorded while offline
                for(int i = 0 ; i < 4 ; i ++ ){
                    for(int j = 0 ; j < StageDataManager.maxChapter() ; j ++ ){
                        for(int k = 0 ; k < StageDataManager.maxStageOf(i,j) ; k ++ ){
                            if( LocalDataManager.getOfflineStageClear(i, j, k, context) ){
                                Log.d("kkk","send offline stage clear - "+i + " "+j+" "+k);
                                // Loop variables change, so final copies are taken for the
                                // callback to capture.
                                int finalI = i;
                                int finalJ = j;
                                int finalK = k;
                                GameClient.stage_end(i, j, k + 1, 0, 0,2, new RestCallBack() {
                                    @Override
                                    public void onFail(String response) {

                                    }

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        MainActivityEventSetterProfile.setMainHeaderValues();
                                        Log.d("kkk","sending offline stage clear done - "+finalI + " "+finalJ+" "+finalK);
                                        // Only a successful send marks the stage cleared and drops
                                        // the offline flag. A failed send keeps the flag, so the
                                        // clear is sent again on the next successful connect.
                                        LocalDataManager.setStageClear(finalI, finalJ, finalK, true, context);
                                        LocalDataManager.setOfflineStageClear(finalI, finalJ, finalK, false, context);
                                    }


                                },context);
                            }
                        }
                    }
                }
                // The flag is cleared as soon as the resends are dispatched, without waiting for
                // their replies.
                try_game_connecting = false;
            }

            @Override
            public void onFail(String response) {
                // Retries with growing waits. Starting from 0, a first failure retries after 0 ms,
                // a second after 1000 ms and a third after 3000 ms. A fourth failure shows the
                // offline-mode toast. onResume sets the count to 1, which leaves only the 1000 ms
                // and 3000 ms retries.
                if ( try_connect < max_try_connect ) {   // try only above time
                    try_connect++;
                    int wait_time;
                    if (try_connect == 1) wait_time = 0; // first is immediate
                    else if (try_connect == 2) wait_time = 1000;
                    else wait_time = 3000;
                    Runnable wait_run = new Runnable() {
                        @Override
                        public void run() {
                            game_connect(context);
                        }
                    };
                    Handler wait_handle = new Handler();
                    wait_handle.postDelayed(wait_run, wait_time);
                }
                else{
                    Log.d("kkk","error:"+response);
                    showError(MainActivityEventSetterProfile.mainActivity.getString(R.string.system_offline_mode),context);
                    MainActivityEventSetterProfile.setMainHeaderValues();
                }
                // Cleared only after the retry is posted. Because even a 0 ms retry runs later
                // from the queue, the flag is already false when game_connect runs again.
                try_game_connecting = false;
            }
        },context);
    }

    /**
     * Posts the toast through a Handler instead of showing it directly, so the message is queued
     * rather than shown within the caller's stack.
     */
    public static void showError(String v, Context context){
        final String finalV=v;

        Runnable wait_run = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,finalV,Toast.LENGTH_SHORT).show();
            }
        };
        Handler wait_handle = new Handler();
        wait_handle.post(wait_run);
    }

    /**
     * Queues six addItem calls through the shared InvenItemManager. Each has an empty callback, so
     * the result of every call is ignored and nothing waits for them to finish.
     */
    public void doFirstRun(){
        InvenItemManager.getInvenItemManager().addItem(600,2,0,0,0,0,10, new MyCallBack() {
            @Override
            public void done(int re) {
            }
        }, this,false);
        InvenItemManager.getInvenItemManager().addItem(603,2,0,0,0,0,10, new MyCallBack() {
            @Override
            public void done(int re) {
            }
        }, this,false);
        InvenItemManager.getInvenItemManager().addItem(601,0,0,0,0,0,1, new MyCallBack() {
            @Override
            public void done(int re) {
            }
        }, this, false);
        InvenItemManager.getInvenItemManager().addItem(604,0,0,0,0,0,1, new MyCallBack() {
            @Override
            public void done(int re) {
            }
        }, this,false);
        InvenItemManager.getInvenItemManager().addItem(602,0,0,0,0,0,1, new MyCallBack() {
            @Override
            public void done(int re) {
            }
        }, this,false);
        InvenItemManager.getInvenItemManager().addItem(605,0,0,0,0,0,1, new MyCallBack() {
            @Override
            public void done(int re) {
            }
        }, this,false);
    }

    /**
     * Alpha rises from 0 to 1 over the first quarter, falls back to 0 over the second quarter and
     * stays at 0 for the second half. For example, inter 0.125 gives 0.5, and inter 0.375 gives 4
     * × 0.125 = 0.5. No duration is set here.
     */
    public Animation setMyBlinkAni(View view){
        return new Animation() {
            @Override
            protected void applyTransformation(float inter, Transformation t) {
                if (inter <= 0.25) {
                    view.setAlpha(4 * inter);
                } else if (inter <= 0.5) {
                    view.setAlpha(4 * (0.5f - inter));
                } else {
                    view.setAlpha(0);
                }

            }
        };
    }

    public void startMyBlinkAni(int start, View v){

    }
    public void stopMyBlinkAni(int start, View v){

    }

    @Override
    public void onResume() {
        SoundManager._resume();

        MainActivityEventSetterProfile.setMainHeaderValues();
        MainActivityEventSetterDailyQuest.setDailyQuestNoti();
        MainActivityEventSetterStore.setGoGatchaNoti();

        // Clears ai_game each time the lobby comes back to the front.
        GlobalValues.ai_game=false;
        super.onResume();
        // Reward video slots 0 and 1 are reloaded on every resume unless no-ad mode is on.
        if( !GlobalValues.NOAD_MODE ) {
            AdManager.loadRewardVideoAd(0, this);
            AdManager.loadRewardVideoAd(1, this);
        }
        // Setting try_connect to 1 gives a reconnect from the lobby two more retries before the
        // offline toast appears.
        if(!GlobalValues.is_online) {
            try_connect = 1;
            game_connect(this);
        }
        // The first-run overlay stays visible only in the session where first_run was set.
        if( !first_run )
            MainActivityEventSetterProfile.mainActivity.findViewById(R.id.first_gray_lay).setVisibility(View.GONE);


    }

    @Override
    public void onPause() {
        SoundManager._stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The socket is disconnected only when the app is online.
        if(GlobalValues.is_online) {
            MySocket.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The empty body makes the back key do nothing in the lobby.
     */
    @Override
    public void onBackPressed() {

    }

}
