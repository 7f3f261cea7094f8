// Stand-in for StartApp's Banner view (not served): a load answers as received on the main looper; nothing is fetched.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void loadAd() {
        // Always reports a received ad without fetching one; the real banner can also fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd(this));
    }
}
