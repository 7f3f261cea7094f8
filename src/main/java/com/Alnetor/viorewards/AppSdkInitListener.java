/*
 * Completion callback for AppLovin SDK initialization; the constructor ignores its App argument
 * and onSdkInitialized does nothing.
 */
package com.Alnetor.viorewards;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppSdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public AppSdkInitListener(App app) {
    }
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    }

}
