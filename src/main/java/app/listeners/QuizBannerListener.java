/*
 * Handles StartApp banner callbacks on the quiz screen. A received banner view is added to the
 * given layout, and a failed load asks QuizActivity.loadFallbackBanner for a replacement banner.
 * Impressions and clicks are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.QuizActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class QuizBannerListener implements BannerListener {
    private final QuizActivity activity;
    private final LinearLayout layout;

    public QuizBannerListener(QuizActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View view) {
        layout.addView(view);
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // The failed view is never added to the layout; the fallback fills the slot instead.
        QuizActivity.loadFallbackBanner(activity);
    }

    @Override
    public void onImpression(View view) {}

    @Override
    public void onClick(View view) {}
}
