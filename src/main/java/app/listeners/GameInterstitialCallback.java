/*
 * Handles the full-screen events of GameActivity's interstitial. The activity's ad reference is
 * cleared the moment the ad appears. A fresh load through loadAdmobInterstitialFor waits until the
 * user dismisses it. A failed show is only logged.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class GameInterstitialCallback extends FullScreenContentCallback {

    public final GameActivity activity;

    public GameInterstitialCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        activity.admobInterstitial = null;
        // The field was nulled just above, on show, so the activity cannot display this
        // interstitial a second time.
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // The reload happens only on dismissal, so after a failed show the activity keeps the old
        // reference.
        GameActivity.loadAdmobInterstitialFor(activity);
    }

}
