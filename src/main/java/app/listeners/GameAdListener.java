package app.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.GameLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class GameAdListener extends AdListener {
  public final GameLoader gameLoader;
  public final LinearLayout layout;
  public final AdView adView;

  public GameAdListener(GameLoader gameLoader, LinearLayout layout, AdView adView) {
    this.gameLoader = gameLoader;
    this.layout = layout;
    this.adView = adView;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    // Every load failure asks for another banner, with no attempt count here.
    super.onAdFailedToLoad(loadAdError);
    Log.v("Admob Error","client connection error");
    GameLoader.loadBannerFor(gameLoader);
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    // The AdView joins the layout after its first load, so a failed load adds nothing and a
    // refreshed banner, already in place, is not added again.
    if (adView.getParent() == null) layout.addView(adView);
  }
}
