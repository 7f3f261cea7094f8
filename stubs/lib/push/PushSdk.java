// Stand-in for the push service SDK (not served): keeps its settings; nothing is registered or fetched.
package lib.push;

import android.content.Context;

public final class PushSdk {
    private static LogLevel logLevel;
    private static LogLevel visualLogLevel;
    private static Context context;
    private static String appId;

    private PushSdk() {
    }

    public static void setLogLevel(LogLevel logLevel, LogLevel visualLogLevel) {
        PushSdk.logLevel = logLevel;
        PushSdk.visualLogLevel = visualLogLevel;
    }

    public static void initWithContext(Context context) {
        PushSdk.context = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        PushSdk.appId = appId;
    }

    public enum LogLevel {
        NONE, VERBOSE
    }
}
