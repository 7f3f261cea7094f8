/*
 * Puts a loaded AdMob banner into CaptchaActivity's layout. If the banner fails to load, it calls
 * setupApplovinBannerOf, so the activity gets another banner source.
 */
package app.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.CaptchaActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class CaptchaAdListener extends AdListener {

    public final CaptchaActivity activity;
    public final LinearLayout layout;
    public final AdView adView;

    public CaptchaAdListener(CaptchaActivity activity, LinearLayout layout, AdView adView) {
        this.activity = activity;
        this.layout = layout;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.v("Admob Error", "client connection error");
        // Any load error takes this path. The error itself is not read, and only a fixed message
        // is logged.
        CaptchaActivity.setupApplovinBannerOf(activity);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The parent check stops the same AdView from being added again on a later onAdLoaded.
        // Android throws if a view that already has a parent is added a second time.
        if (adView.getParent() == null) layout.addView(adView);
    }

}
