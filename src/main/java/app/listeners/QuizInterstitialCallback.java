/*
 * Full-screen callback for the quiz interstitial. When the ad shows, it clears
 * activity.interstitialAd so the ad is not reused. On dismissal it passes control to
 * QuizActivity.onInterstitialDismissed. A failure to show is only logged, so
 * onInterstitialDismissed does not run on that path.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.QuizActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class QuizInterstitialCallback extends FullScreenContentCallback {
    public final QuizActivity activity;

    public QuizInterstitialCallback(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        QuizActivity.onInterstitialDismissed(activity);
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
