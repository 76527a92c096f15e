// Stand-in for Google Mobile Ads (com.google.android.gms.ads, served only by Google's Maven
// repository, not here): only the members ad_manager/AdManager calls. It initialises, loads a
// rewarded ad, and on show reports the reward and the dismissal, each on the main looper.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
