/*
 * Handles the full-screen lifecycle of GameActivity's rewarded ad. Every event is logged under the
 * activity's log tag. Dismissal clears the used ad and has the activity load another one. A failed
 * show or a successful show changes no state.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class GameAdCallback extends FullScreenContentCallback {

    public final GameActivity activity;

    public GameAdCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d(activity.logTag, "Ad was dismissed.");
        // Cleared before loadAdmobRewarded so the used ad is never kept. A failed show does not
        // reach this line, so the old reference stays.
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
