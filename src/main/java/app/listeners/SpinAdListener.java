package app.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.SpinActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listens to SpinActivity's AdMob banner AdView. A failed load logs a message and calls
 * SpinActivity.setUpAppLovinBannerFor. A successful load places the AdView in the given layout.
 */
public class SpinAdListener extends AdListener {
  public final SpinActivity spinActivity;
  public final LinearLayout layout;
  public final AdView adView;

  public SpinAdListener(SpinActivity spinActivity, LinearLayout layout, AdView adView) {
    this.spinActivity = spinActivity;
    this.layout = layout;
    this.adView = adView;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
    Log.v("Admob Error","client connection error");
    // Every failed load calls this setup again, including one that follows an earlier success.
    SpinActivity.setUpAppLovinBannerFor(spinActivity);
  }


  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    // The AdView joins the layout after its first load; a refresh finds it already there.
    if (adView.getParent() == null) layout.addView(adView);
  }
}
