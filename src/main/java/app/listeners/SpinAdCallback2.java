/*
 * Handles callbacks for the spin screen's AdMob interstitial. Once the ad shows, the activity's
 * admobInterstitialAd is cleared; once the ad is dismissed, SpinActivity.loadAdmobInterstitialFor
 * loads the next one. A failure to show is only logged.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.SpinActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SpinAdCallback2 extends FullScreenContentCallback {
    private final SpinActivity activity;

    public SpinAdCallback2(SpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // A reload happens only on dismissal, so a failed show leaves the activity's current ad
        // reference as it was.
        SpinActivity.loadAdmobInterstitialFor(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        activity.admobInterstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
