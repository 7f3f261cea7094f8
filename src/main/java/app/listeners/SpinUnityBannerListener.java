package app.listeners;

import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.SpinActivity;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

/**
 * Receives Unity Ads banner events for SpinActivity. A loaded BannerView is added to the given
 * layout. A failed load calls SpinActivity.setUpAppLovinBannerFor, as the other Spin banner
 * listeners do on failure. Clicks and leaving the application are ignored.
 */
public class SpinUnityBannerListener implements BannerView.IListener{
    public final SpinActivity spinActivity;
    public final LinearLayout layout;

    public SpinUnityBannerListener(SpinActivity spinActivity, LinearLayout layout){
        this.spinActivity = spinActivity;
        this.layout = layout;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        // The view is added on every load callback, with no check that it is already in the
        // layout.
        layout.addView(bannerView);
    }

    @Override
    public void onBannerClick(BannerView bannerView) {}

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        SpinActivity.setUpAppLovinBannerFor(spinActivity);
    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {}
}
