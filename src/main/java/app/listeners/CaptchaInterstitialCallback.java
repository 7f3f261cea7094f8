/*
 * Handles the full-screen events of CaptchaActivity's interstitial. The activity's ad reference is
 * dropped as soon as the ad appears. A new ad is loaded through loadAdmobInterstitialOf only after
 * the user dismisses it.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.CaptchaActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class CaptchaInterstitialCallback extends FullScreenContentCallback {

    public final CaptchaActivity activity;

    public CaptchaInterstitialCallback(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        activity.admobInterstitial = null;
        // The interstitial field was nulled just above, when the ad appeared, so the activity
        // cannot show the same ad twice before the reload.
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
        // The reload runs only on dismissal. A failed show neither clears nor reloads the ad.
        CaptchaActivity.loadAdmobInterstitialOf(activity);
    }
}
