/*
 * Static helpers built on one private preference file, the system connectivity, clipboard and
 * input services, toasts, intents and the Volley queue. Points and task updates first change or
 * read preferences, then post a form to API_URL through report. Report only logs the reply or the
 * failure, so the local value stands whatever the server answers.
 */
package app.request;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.Alnetor.viorewards.App;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences, connectivity, messages, navigation and the points and task reports to the backend.
 * Each behaviour has one implementation; the other names the code calls delegate to it.
 */
public class AppUtils {
    /**
     * The single preference file that every key shares, including settings, the user and the
     * points balance.
     */
    private static final String PREFS_NAME = "viorewards";
    private static final String TAG = "AppUtils";

    // Preferences: one file for the settings and the user; "" when a key is unset.

    public static String getPreference(Context context, String key) {
        // Every read returns "" for a missing key, so callers test for "" rather than null.
        return prefs(context).getString(key, "");
    }

    public static String getConfigValue(Context context, String key) { return getPreference(context, key); }

    public static String getString(Context context, String key) { return getPreference(context, key); }

    public static String getPref(Context context, String key) { return getPreference(context, key); }

    public static String readString(Context context, String key) { return getPreference(context, key); }

    public static void setPreference(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void savePreference(Context context, String key, String value) { setPreference(context, key, value); }

    public static void savePref(Context context, String key, String value) { setPreference(context, key, value); }

    public static void saveString(Context context, String key, String value) { setPreference(context, key, value); }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Connectivity: the active network is connected.

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline, as
        // does a network that is present but not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) { return isNetworkConnected(context); }

    public static boolean isNetworkAvailable(Context context) { return isNetworkConnected(context); }

    public static boolean isInternetReachable(Context context) { return isNetworkConnected(context); }

    public static boolean isNetworkReachable(Context context) { return isNetworkConnected(context); }

    public static boolean isConnected(Context context) { return isNetworkConnected(context); }

    public static boolean isOnline(Context context) { return isNetworkConnected(context); }

    public static boolean isNetworkReady(Context context) { return isNetworkConnected(context); }

    // Messages.

    public static void showToast(Context context, String message) {
        // LENGTH_SHORT; the other message names all end here except showLongToast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) { showToast(context, message); }

    public static void showAlert(Context context, String message) { showToast(context, message); }

    public static void showErrorToast(Context context, String message) { showToast(context, message); }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    // Navigation: the extra goes under "Intent" (PrivacyActivity reads it).

    public static void openActivity(Context context, Class<?> activityClass, String extra) {
        // The extra is set even when it is empty, so the started activity always finds the
        // "Intent" key.
        context.startActivity(new Intent(context, activityClass).putExtra("Intent", extra));
    }

    public static void navigateTo(Context context, Class<?> activityClass, String extra) { openActivity(context, activityClass, extra); }

    // Callers pass a fragment's activity, which is null once it is detached.
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void shareApp(Context context) {
        // Any app that accepts plain text can receive the share, and createChooser shows the
        // picker every time.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The store address is built from the running package name, so it follows the installed
        // application id.
        send.putExtra(Intent.EXTRA_TEXT, "Earn rewards with this app: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(send, "Share via"));
    }

    public static boolean isValidEmail(String email) {
        // matches requires the whole string to fit the platform's email pattern, not just a part
        // of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Points: mode 0 adds to the balance, any other mode makes points the balance; the balance is
    // then reported. task and extra only name the source in the log.

    public static void recordPoints(Context context, int points, int mode, String task, String extra) {
        int balance = points;
        // With a stored balance of "120", points 30 in mode 0 give 150, while mode 1 gives 30. An
        // empty balance counts as 0, and a non-numeric one throws NumberFormatException.
        if (mode == 0) {
            String current = getPreference(context, "user_points");
            balance += current.isEmpty() ? 0 : Integer.parseInt(current);
        }
        setPreference(context, "user_points", String.valueOf(balance));
        Log.d(TAG, "points from " + task + " (" + extra + "): balance " + balance);
        Map<String, String> params = new HashMap<>();
        params.put("update_points", "any");
        params.put("user_id", getPreference(context, "user_id"));
        // The full new balance is sent, not the change, so the server receives the same number the
        // app now shows.
        params.put("points", String.valueOf(balance));
        report(params);
    }

    public static void addPoints(Context context, int points, int mode, String task, String extra) { recordPoints(context, points, mode, task, extra); }

    // Tasks: the task's date and the daily count are reported.

    public static void saveSpinRecord(Context context, String task, String date, String dailyCount) {
        Map<String, String> params = new HashMap<>();
        params.put("update_task", "any");
        params.put("user_id", getPreference(context, "user_id"));
        params.put("task", task);
        params.put("date", date);
        // Reports the values the caller passes in; nothing here changes preferences, so callers
        // save the date and count themselves.
        params.put("count", dailyCount);
        report(params);
    }

    public static void saveDailyRecord(Context context, String task, String date, String dailyCount) { saveSpinRecord(context, task, date, dailyCount); }

    public static void updateTaskLimit(Context context, String task, String date, String dailyCount) { saveSpinRecord(context, task, date, dailyCount); }

    public static void updateDailyTask(Context context, String task, String date, String dailyCount) { saveSpinRecord(context, task, date, dailyCount); }

    private static void report(Map<String, String> params) {
        // The reply and any failure are only logged, so nothing is retried, and the local
        // preferences keep their new values either way.
        JsonRequest request = new JsonRequest(Request.Method.POST, ApiConstants.API_URL, params,
                response -> Log.d(TAG, response.toString()),
                error -> Log.e(TAG, "report failed: " + error));
        App.getInstance().addToRequestQueue(request, "json_report_req");
    }
}
