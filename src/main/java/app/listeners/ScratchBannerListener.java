/*
 * Adds a loaded Unity banner to ScratchActivity's layout. On a load failure it falls back to
 * invokeLoadApplovinBanner, like the AdMob banner listener. Clicks and leaving the app are
 * ignored.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.ScratchActivity;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class ScratchBannerListener implements BannerView.IListener {

    public final ScratchActivity activity;
    public final LinearLayout layout;

    public ScratchBannerListener(ScratchActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        // The view comes in the callback, so the listener keeps no reference to it beforehand.
        layout.addView(bannerView);
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        // The failed view and its error info go unused. Control passes straight to the activity's
        // other banner loader.
        ScratchActivity.invokeLoadApplovinBanner(activity);
    }

    @Override
    public void onBannerClick(BannerView bannerView) {

    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {

    }
}
