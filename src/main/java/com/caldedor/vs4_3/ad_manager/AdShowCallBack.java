package com.caldedor.vs4_3.ad_manager;

/**
 * Result sink for showRewardVideoAd. AdManager never passes stat 1.
 */
public interface AdShowCallBack {
    // -1 - not initialized / 0 - fail / 2 - done / 3 - reward not earned
    public void done(int stat, String msg );
}
