/*
 * Application subclass that keeps a static reference to itself, lazily builds one shared Volley
 * request queue for tagged requests, and starts the push, AppLovin and Google Mobile Ads SDKs when
 * the process starts. onCreate assigns the system-created object to instance before any SDK setup
 * and registers it as a process-lifecycle observer. Callers reach the queue through
 * getRequestQueue or addToRequestQueue.
 */
package com.Alnetor.viorewards;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import ads.init.AdInitListener;
import lib.push.PushSdk;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

public class App extends Application implements LifecycleObserver {
    public static final String TAG = App.class.getSimpleName();
    public static App instance;
    public RequestQueue requestQueue;

    public static App getInstance() {
        if (instance == null) instance = new App();
        return instance;
    }

    public static synchronized App getSharedInstance() {
        if (instance == null) instance = new App();
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // TextUtils.isEmpty is true for both null and "", so either tag falls back to the class
        // simple name: a tag of "" becomes "App", and "login" stays "login".
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext so that the base context exists before the
        // AndroidX and support MultiDex installers load secondary dex files.
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, so the queue is not tied to an
        // Activity; later calls return the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything reading App.instance during the SDK setup below sees
        // this object.
        instance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);
        PushSdk.setLogLevel(PushSdk.LogLevel.VERBOSE,PushSdk.LogLevel.NONE);
        PushSdk.initWithContext(this);
        PushSdk.setAppId("YOUR_PUSH_APP_ID");
        // The mediation provider is set on the SDK instance before initializeSdk runs.
        AppLovinSdk.getInstance(instance).setMediationProvider("max");
        // The listener's completion callback takes no action.
        AppLovinSdk.initializeSdk(instance, new AppSdkInitListener(this));
        MobileAds.initialize(instance, new AdInitListener());

    }

}
