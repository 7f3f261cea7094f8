// Stand-in for Unity Ads' BannerErrorInfo (not served): handed to a failed banner load, which the stand-in never reports.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
