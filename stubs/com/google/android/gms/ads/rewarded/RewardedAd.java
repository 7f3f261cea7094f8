// Stand-in for Google Mobile Ads' RewardedAd (not served): a load answers as loaded on the main looper; nothing is fetched (the app never shows one).
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    /**
     * Drops the callback, unlike the real RewardedAd, which reports its show events to it.
     */
    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
    }
}
