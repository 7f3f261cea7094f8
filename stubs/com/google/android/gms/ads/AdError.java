// Stand-in for Google Mobile Ads' AdError (not served): the error of a failed show, which the stand-in never reports.
package com.google.android.gms.ads;

public abstract class AdError {
}
