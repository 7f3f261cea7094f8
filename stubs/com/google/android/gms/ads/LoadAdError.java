// Stand-in for Google Mobile Ads' LoadAdError (not served): the error of a failed load, which the stand-in never reports.
package com.google.android.gms.ads;

public abstract class LoadAdError extends AdError {
    public abstract String getMessage();
}
