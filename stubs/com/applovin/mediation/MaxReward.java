// Stand-in for AppLovin MAX's MaxReward (not served): the reward handed to onUserRewarded.
package com.applovin.mediation;

public interface MaxReward {
}
