/*
 * Receives startapp banner events for ScratchActivity. A delivered banner view is added to the
 * given layout. A failed request calls ScratchActivity.invokeLoadApplovinBanner instead.
 * Impressions and clicks are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.ScratchActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class ScratchBannerListener2 implements BannerListener {
    public final ScratchActivity scratchActivity;
    public final LinearLayout layout;

    public ScratchBannerListener2(ScratchActivity scratchActivity, LinearLayout layout) {
        this.scratchActivity = scratchActivity;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View banner) {
        // The view is added each time a banner arrives, with no parent check of the kind the AdMob
        // listeners make.
        layout.addView(banner);
    }

    @Override
    public void onFailedToReceiveAd(View arg0) {
        ScratchActivity.invokeLoadApplovinBanner(scratchActivity);
    }

    @Override
    public void onImpression(View arg0) {
    }

    @Override
    public void onClick(View arg0) {
    }
}
