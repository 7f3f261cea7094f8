/*
 * Handles Unity Ads banner callbacks on the quiz screen. A loaded BannerView is added to the given
 * layout, and a failed load calls QuizActivity.loadFallbackBanner with the activity. Clicks and
 * leaving the app are ignored.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.QuizActivity;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class QuizUnityBannerListener implements BannerView.IListener {
    private final QuizActivity activity;
    private final LinearLayout layout;

    public QuizUnityBannerListener(QuizActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        layout.addView(bannerView);
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        // The error info is not inspected; every failure leads to the same fallback.
        QuizActivity.loadFallbackBanner(activity);
    }

    @Override
    public void onBannerClick(BannerView bannerView) {}

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {}
}
