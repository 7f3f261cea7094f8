package app.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.QuizActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final QuizActivity activity;
    public final LinearLayout container;
    public final AdView adView;

    public BannerAdListener(QuizActivity activity, LinearLayout container, AdView adView) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
    }

    /**
     * On a failed load the fallback banner is requested instead, and this AdView is never
     * attached.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Log.v("Admob Error","client connection error");
        QuizActivity.loadFallbackBanner(activity);
    }

    /**
     * The AdView is attached after its first successful load, so the container stays empty until an
     * ad is ready; a refreshed banner is already attached.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (adView.getParent() == null) container.addView(adView);
    }
}
