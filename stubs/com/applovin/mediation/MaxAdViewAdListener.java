// Stand-in for AppLovin MAX's MaxAdViewAdListener (not served): the banner callbacks the activities implement.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
