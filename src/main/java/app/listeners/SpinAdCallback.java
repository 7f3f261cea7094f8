/*
 * Follows SpinActivity's AdMob rewarded ad through its full-screen lifecycle and logs each event
 * under spinActivity.TAG. Dismissal and a failed show run the same two steps in the same order. A
 * successful show changes no state, so admobRewardedAd stays set until the ad closes or fails.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.SpinActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SpinAdCallback
  extends FullScreenContentCallback {
  public final SpinActivity spinActivity;

  public SpinAdCallback(SpinActivity spinActivity) {
    this.spinActivity = spinActivity;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // The rewarded ad is cleared and reloaded on dismissal and on a failed show.
    Log.d(spinActivity.TAG, "Ad was dismissed.");
    spinActivity.admobRewardedAd = null;
    spinActivity.loadAdmobRewarded();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    Log.d(spinActivity.TAG, "Ad failed to show.");
    spinActivity.admobRewardedAd = null;
    spinActivity.loadAdmobRewarded();
  }

  @Override
  public void onAdShowedFullScreenContent() {
    Log.d(spinActivity.TAG, "Ad was shown.");
  }
}
