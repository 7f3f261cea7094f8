package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.QuizActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class QuizAdCallback extends FullScreenContentCallback {
    public final QuizActivity activity;

    public QuizAdCallback(QuizActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears fullScreenAd so a dismissed ad is not reused, then loads the next one. A failure to
     * show only logs and does not call reloadAdmobRewarded.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(activity.logTag, "Ad was dismissed.");
        activity.fullScreenAd = null;
        activity.reloadAdmobRewarded();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d(activity.logTag, "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(activity.logTag, "Ad was shown.");
    }
}
