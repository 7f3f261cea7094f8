/*
 * Handles the full-screen lifecycle of a GameLoader's interstitial. Once the ad is showing, the
 * loader's interstitialAd is set to null. Once it is dismissed, GameLoader.loadInterstitialFor is
 * called for the next one. A failed show only logs, so interstitialAd keeps whatever it held.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.GameLoader;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class GameLoaderAdCallback extends FullScreenContentCallback {
  public final GameLoader gameLoader;

  public GameLoaderAdCallback(GameLoader gameLoader) {
    this.gameLoader = gameLoader;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    Log.d("TAG", "The ad was dismissed.");
    GameLoader.loadInterstitialFor(gameLoader);
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    Log.d("TAG", "The ad failed to show.");
  }

  @Override
  public void onAdShowedFullScreenContent() {
    gameLoader.interstitialAd = null;
    Log.d("TAG", "The ad was shown.");
  }
}
