// Stand-in for Google Mobile Ads (com.google.android.gms.ads, served only by Google's Maven
// repository, not here): only the members ad_manager/AdManager calls. It initialises, loads a
// rewarded ad, and on show reports the reward and the dismissal, each on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
