/*
 * Puts a received StartApp banner into GameLoader's layout. On failure it asks
 * GameLoader.loadBannerFor to load again. Clicks and impressions are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.Alnetor.viorewards.activity.GameLoader;
import com.startapp.sdk.ads.banner.BannerListener;

public class GameLoaderBannerListener implements BannerListener {

    public final GameLoader loader;
    public final LinearLayout layout;

    public GameLoaderBannerListener(GameLoader loader, LinearLayout layout) {
        this.loader = loader;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View view) {
        // The banner view arrives with the callback and is added without any parent check.
        layout.addView(view);
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // Every failure starts a new load request through the loader.
        GameLoader.loadBannerFor(loader);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onImpression(View view) {

    }

}
