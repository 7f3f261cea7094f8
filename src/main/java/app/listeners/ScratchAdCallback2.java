/*
 * Follows ScratchActivity's AdMob interstitial through its full-screen lifecycle. Showing it sets
 * admobInterstitial to null. Dismissing it calls ScratchActivity.invokeLoadInterstitial for the
 * next one. A failed show only logs, so admobInterstitial is kept.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.ScratchActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ScratchAdCallback2
  extends FullScreenContentCallback {
  public final ScratchActivity scratchActivity;

  public ScratchAdCallback2(ScratchActivity scratchActivity) {
    this.scratchActivity = scratchActivity;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    Log.d("TAG", "The ad was dismissed.");
    ScratchActivity.invokeLoadInterstitial(scratchActivity);
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    Log.d("TAG", "The ad failed to show.");
  }

  @Override
  public void onAdShowedFullScreenContent() {
    scratchActivity.admobInterstitial = null;
    Log.d("TAG", "The ad was shown.");
  }
}
