// Stand-in for SafeDK's DexBridge (build-time ad tooling, not served): the app-start hook does nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Application application) {
    }
}
