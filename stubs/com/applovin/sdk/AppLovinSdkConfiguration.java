// Stand-in for the AppLovin SDK's configuration (not served): handed to the init listener.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
