// Stand-in for the push service SDK (not served): nothing is registered or fetched, so its settings are not kept.
package lib.push;

import android.content.Context;

public final class PushSdk {

    private PushSdk() {
    }

    public static void setLogLevel(LogLevel logLevel, LogLevel visualLogLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public enum LogLevel {
        NONE, VERBOSE
    }
}
