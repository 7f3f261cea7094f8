/*
 * Handles ScratchActivity's rewarded-ad lifecycle. Each event is logged under the activity's log
 * tag. Only dismissal changes state: it drops the used ad and has the activity load a new one for
 * the next scratch.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.ScratchActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ScratchAdCallback extends FullScreenContentCallback {

    public final ScratchActivity activity;

    public ScratchAdCallback(ScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d(activity.logTag, "Ad was dismissed.");
        // Nulled before loadAdmobRewarded so the used ad is not kept. A failed show leaves it set
        // and loads nothing.
        activity.admobRewarded = null;
        activity.loadAdmobRewarded();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d(activity.logTag, "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d(activity.logTag, "Ad was shown.");
    }

}
