/*
 * Full-screen callback for the main activity's interstitial. Once the ad is shown, it clears
 * activity.interstitialAd so the same ad is not shown again. On dismissal it calls
 * MainActivity.reloadAdmobInterstitial for another ad. A failure to show is only logged, so that
 * path loads nothing new.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MainInterstitialCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public MainInterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        MainActivity.reloadAdmobInterstitial(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
