/*
 * Loads and shows rewarded video ads through the Google Mobile Ads SDK, keeping at most one ready
 * ad per unit in static state. init starts the SDK and, once it reports completion, preloads both
 * units through loadRewardVideoAd, which does nothing before that point. showRewardVideoAd skips
 * the ad, shows a preloaded one, or loads one on demand. In each showing path it hands off to
 * setRewardInterAd, which plays the ad and reports the outcome as an AdShowCallBack code. The
 * loaded flags, ad slots and reward_success are shared by all these callbacks.
 */
package com.caldedor.vs4_3.ad_manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.caldedor.vs4_3.BuildConfig;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.network.RestCallBack;

import org.json.JSONObject;

/**
 * Static holder for rewarded ads. Each ad unit holds its own ad, rewardedAd[0] for opt 0 and
 * rewardedAd[1] for any other opt. ad_loaded1 and ad_loaded2 record which unit has a preloaded ad
 * waiting.
 */
public class AdManager {

    static RewardedAd[] rewardedAd = new RewardedAd[2];
    /**
     * Set only when a load started by loadRewardVideoAd succeeds, and cleared just before showing;
     * an ad loaded on demand in showRewardVideoAd never sets them.
     */
    public static boolean ad_loaded1 = false, ad_loaded2 = false;
    /**
     * reward_success is reset when an ad appears, set by the reward listener and read at
     * dismissal; ad_init_done gates every load and show until the SDK finishes starting.
     */
    static boolean reward_success = false, ad_init_done = false;

    // 광고 플랫폼 사용을 위한 초기화 작업코드.
    public static void init(Context context) {
        // Preloading has to wait for this completion callback, because loadRewardVideoAd returns
        // at once while ad_init_done is still false.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                ad_init_done = true;
                Log.d("kkk","admob init done.");

                // 광고를 미리 로딩해둡니다. (두 광고 유닛 각각)
                if ( !ad_loaded1 )
                    loadRewardVideoAd(0,context);
                if ( !ad_loaded2 )
                    loadRewardVideoAd(1,context);
            }
        });
    }

    /**
     * Shows no ad: it answers the callback at once with an empty JSON object, and any exception
     * from building it or from the callback is only printed.
     */
    public static void seeAd(RestCallBack callBack){
        Log.d("kkk","see AD");
        try {
            JSONObject ret = new JSONObject("{}");
            callBack.onResponse(ret);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // opt 0은 ad_loaded1, opt 1은 ad_loaded2에 해당하는 광고 유닛을 로드합니다.
    public static void loadRewardVideoAd(int opt, Context context){
        // Calls made before SDK start-up finishes are dropped, not queued.
        if ( !ad_init_done ) return;

        // An opt other than 0 or 1, such as 2, passes both guards, and its ad lands in slot 1 with
        // ad_loaded2 set.
        if ( ad_loaded1 && (opt == 0) ) return;
        if ( ad_loaded2 && (opt == 1) ) return;

        AdRequest adRequest = new AdRequest.Builder().build();

        String adUnitId = "";
        // Debug builds use one fixed unit id for both opts; release builds pick the unit id by
        // opt.
        if (BuildConfig.DEBUG_MODE){
            adUnitId = "ca-app-pub-3940256099942544/5224354917";
        }else{
            if ( opt == 0 )
                adUnitId = "YOUR_REWARDED_AD_UNIT_ID_1";
            else
                adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
        }
        Log.d("kkk","loadRewardVideoAd started - "+adUnitId);
        // adUnitId is reassigned above, so the anonymous callback needs this effectively final
        // copy.
        String finalAdUnitId = adUnitId;
        RewardedAd.load(context, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded( RewardedAd build ) {
                // The ad is stored before its flag is set, so code that sees the flag true finds
                // an ad in the slot.
                rewardedAd[opt == 0 ? 0 : 1] = build;
                Log.d("kkk","onAdLoaded - "+ finalAdUnitId);

                if ( opt == 0 )
                    ad_loaded1 = true;
                else
                    ad_loaded2 = true;
            }

            @Override
            public void onAdFailedToLoad( LoadAdError loadAdError) {
                Log.i("kkk",loadAdError.getMessage()+" - "+finalAdUnitId);
                // Clears this unit's ad; its loaded flag is still false.
                rewardedAd[opt == 0 ? 0 : 1] = null;
            }
        });

    }

    /**
     * Reports through cb: 2 when the ad is skipped or watched with a reward, -1 before SDK
     * start-up, 0 on a load or show failure, and 3 when the ad is dismissed without a reward.
     */
    public static void showRewardVideoAd(int opt, int level, Context context, AdShowCallBack cb) {
        // 특정조건이 부여된 상태, 좀 특수한 상황의 경우 광고를 보여주지 않는 조건입니다.
        if ( GlobalValues.NOAD_MODE ){
            cb.done(2,"done");
            return;
        }else if ((GlobalValues.selected_difficulty == 0) &&
                (GlobalValues.selected_chapter == 0) &&
                (GlobalValues.selected_stage < 3) &&
                (opt == 0) && (level == 0)){
            // The first three stages (0 to 2) of difficulty 0, chapter 0 skip the opt 0, level 0
            // ad and report success; stage 3 no longer does.
            cb.done(2,"done");
            return;
        }else if ( !ad_init_done ){
            cb.done(-1,"not init");
            return;
        }

        // 광고 유닛 값
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = "";
        if (BuildConfig.DEBUG_MODE){
            adUnitId = "ca-app-pub-3940256099942544/5224354917";
        }else{
            if ( opt == 0 )
                adUnitId = "YOUR_REWARDED_AD_UNIT_ID_1";
            else
                adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
        }

        // A preloaded ad is used when its unit's flag is set; otherwise one is loaded now and
        // shown as soon as it arrives.
        if ( (ad_loaded1 && (opt == 0)) || (ad_loaded2 && (opt == 1)) ){
            setRewardInterAd(cb,context,opt);
        }else{
            String finalAdUnitId = adUnitId;
            RewardedAd.load(context, adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded( RewardedAd build ) {
                    rewardedAd[opt == 0 ? 0 : 1] = build;
                    Log.d("kkk","onAdLoaded - "+ finalAdUnitId);
                    setRewardInterAd(cb,context,opt);
                }
                @Override
                public void onAdFailedToLoad( LoadAdError loadAdError) {
                    Log.i("kkk",loadAdError.getMessage()+" - "+finalAdUnitId);
                    rewardedAd[opt == 0 ? 0 : 1] = null;
                    cb.done(0,loadAdError.getMessage());
                }
            });
        }
    }

    /**
     * With no ad held for this unit, this returns without ever calling cb.
     */
    public static void setRewardInterAd(AdShowCallBack cb, Context context, int opt){
        int unit = (opt == 0) ? 0 : 1;
        if ( rewardedAd[unit] == null ) return;

        // The flag is cleared before showing, so later calls load a fresh ad instead of reaching
        // for this one, until loadRewardVideoAd refills the unit.
        if ( opt == 0 )
            ad_loaded1 = false;
        else
            ad_loaded2 = false;

        // The callback is attached before show so that the shown, dismissed and failure events of
        // this showing reach cb.
        rewardedAd[unit].setFullScreenContentCallback( new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("kkk","The ad was dismissed.");
                if ( reward_success )
                    cb.done(2,"done");
                else
                    cb.done(3,"reward_success false");
            }

            @Override
            public void onAdFailedToShowFullScreenContent( AdError adError) {
                Log.d("kkk","The ad failed to show.");
                cb.done(0,"The ad failed to show.");
            }

            // Dropping the slot here stops the same ad from being shown twice, and resetting
            // reward_success keeps a reward from an earlier showing from counting.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                rewardedAd[unit] = null;
                reward_success = false;
                Log.d("kkk","The ad was shown.");
            }
        });

        if (rewardedAd[unit] != null) {
            // show needs an Activity, so a context that is not one throws ClassCastException at
            // this cast.
            rewardedAd[unit].show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward( RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("kkk","reward success");
                    // Read at dismissal to choose status 2 over 3.
                    reward_success = true;
                }
            });
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

}
