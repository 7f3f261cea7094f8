// Stand-in for AppLovin MAX's MaxAd (not served): the ad handed to the listener callbacks.
package com.applovin.mediation;

public interface MaxAd {
}
