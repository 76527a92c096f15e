// Stand-in for Google Mobile Ads (com.google.android.gms.ads, served only by Google's Maven
// repository, not here): only the members ad_manager/AdManager calls. It initialises, loads a
// rewarded ad, and on show reports the reward and the dismissal, each on the main looper.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
