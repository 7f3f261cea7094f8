// Stand-in for Unity Ads' UnityBannerSize (not served): the banner size the app asks for; nothing is fetched, so it is not kept.
package com.unity3d.services.banners;

public class UnityBannerSize {

    /**
     * Drops the width and height, unlike the real class, which keeps them.
     */
    public UnityBannerSize(int width, int height) {
    }
}
