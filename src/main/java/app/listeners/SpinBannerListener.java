/*
 * Receives startapp banner events for SpinActivity. A received banner view goes into the given
 * layout, and a failed request calls SpinActivity.setUpAppLovinBannerFor. Impression and click
 * callbacks do nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.SpinActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class SpinBannerListener implements BannerListener {
    public final SpinActivity spinActivity;
    public final LinearLayout layout;

    public SpinBannerListener(SpinActivity spinActivity, LinearLayout layout) {
        this.spinActivity = spinActivity;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View banner) {
        layout.addView(banner);
    }

    @Override
    public void onFailedToReceiveAd(View arg0) {
        SpinActivity.setUpAppLovinBannerFor(spinActivity);
    }

    @Override
    public void onImpression(View arg0) {
    }

    @Override
    public void onClick(View arg0) {
    }
}
