/*
 * Banner listener for the captcha screen's StartApp banner. A received ad view is added to the
 * container, and a failed load falls back to CaptchaActivity.setupApplovinBannerOf. Impressions
 * and clicks are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.CaptchaActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class StartAppBannerListener implements BannerListener {
    public final CaptchaActivity activity;
    public final LinearLayout container;

    public StartAppBannerListener(CaptchaActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        CaptchaActivity.setupApplovinBannerOf(activity);
    }

    @Override
    public void onReceiveAd(View view) {
        container.addView(view);
    }

    @Override
    public void onImpression(View view) {
    }

    @Override
    public void onClick(View view) {

    }
}
