/*
 * Adds a loaded Unity banner to GameLoader's layout. When the banner fails to load, it calls
 * GameLoader.loadBannerFor again, the same path the StartApp banner listener takes. Click and
 * leave-application events need no handling.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.GameLoader;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class GameLoaderUnityBannerListener implements BannerView.IListener {

    public final GameLoader loader;
    public final LinearLayout layout;

    public GameLoaderUnityBannerListener(GameLoader loader, LinearLayout layout) {
        this.loader = loader;
        this.layout = layout;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        layout.addView(bannerView);
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        // The failed view and its error info are ignored. The loader starts a new banner load each
        // time this runs.
        GameLoader.loadBannerFor(loader);
    }

    @Override
    public void onBannerClick(BannerView bannerView) {

    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {

    }
}
