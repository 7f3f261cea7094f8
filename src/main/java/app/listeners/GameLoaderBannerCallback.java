/*
 * Handles the full-screen lifecycle of the GameLoader's rewardedAd, despite the banner in its
 * name, and logs each event under gameLoader.tag. Only dismissal changes state; a failed show
 * leaves rewardedAd set.
 */
package app.listeners;

import android.util.Log;

import com.Alnetor.viorewards.activity.GameLoader;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class GameLoaderBannerCallback extends FullScreenContentCallback {
  public final GameLoader gameLoader;

  public GameLoaderBannerCallback(GameLoader gameLoader) {
    this.gameLoader = gameLoader;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    Log.d(gameLoader.tag, "Ad was dismissed.");
    // The field is cleared before loadAdmobRewarded is called, not after it.
    gameLoader.rewardedAd = null;
    gameLoader.loadAdmobRewarded();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    Log.d(gameLoader.tag, "Ad failed to show.");
  }

  @Override
  public void onAdShowedFullScreenContent() {
    Log.d(gameLoader.tag, "Ad was shown.");
  }
}
