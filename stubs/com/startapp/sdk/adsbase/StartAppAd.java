// Stand-in for StartApp's interstitial StartAppAd (not served): a load answers as loaded on the main looper; nothing is fetched or shown.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode adMode) {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        // Only clears readiness here; the real showAd displays the interstitial.
        ready = false;
    }

    public enum AdMode {
        AUTOMATIC
    }
}
