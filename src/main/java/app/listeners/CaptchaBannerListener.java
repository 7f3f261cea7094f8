/*
 * Adds a loaded Unity banner to CaptchaActivity's layout. On a load failure it goes to
 * setupApplovinBannerOf, the same fallback the AdMob banner listener uses. Click and
 * leave-application events are ignored.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.CaptchaActivity;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class CaptchaBannerListener implements BannerView.IListener {

    public final CaptchaActivity activity;
    public final LinearLayout layout;

    public CaptchaBannerListener(CaptchaActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        // The view arrives in the callback, so this listener needs no reference to it beforehand.
        layout.addView(bannerView);
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        // The failed BannerView and its error info are not used. Control passes straight to the
        // activity's other banner setup.
        CaptchaActivity.setupApplovinBannerOf(activity);
    }

    @Override
    public void onBannerClick(BannerView bannerView) {

    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {

    }
}
