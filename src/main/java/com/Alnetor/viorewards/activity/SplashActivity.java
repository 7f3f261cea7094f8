/*
 * Starts the app: reads the saved login flag, and if a network is present posts a settings request
 * whose reply is copied into preferences before SplashRunnable is scheduled on the main thread.
 * With no network, or when the request fails or is refused, only the no-internet message appears
 * and the splash stays on screen with nothing started. isLoggedIn is set in onCreate before the
 * request, so it is ready when SplashRunnable runs.
 */
package com.Alnetor.viorewards.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashRunnable;
import app.request.ApiConstants;
import app.request.AppUtils;
import app.request.JsonRequest;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    public Context context;
    public boolean isLoggedIn;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // Only the exact string "true" counts as logged in; any other stored value gives false.
        isLoggedIn = AppUtils.getString(context, "IsLogin").equals("true");

        if (AppUtils.isNetworkConnected(context)) {
            fetchSettings();
            return;
        }
        AppUtils.showMessage(context, getResources().getString(R.string.no_internet_connection));
    }

    /**
     * Every key of the reply's "settings" is stored as a preference, and the server's "date" as
     * today_date; then SplashRunnable opens the next screen. A refused or failed fetch only shows
     * the no-internet message.
     */
    public void fetchSettings() {
        HashMap<String, String> params = new HashMap<>();
        params.put("get_settings", "any");
        JsonRequest request = new JsonRequest(Request.Method.POST, ApiConstants.API_URL, params,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        try {
                            // A false status stops here, before anything is stored or the next
                            // screen is scheduled.
                            if (!response.getBoolean("status")) {
                                AppUtils.showMessage(context, getResources().getString(R.string.no_internet_connection));
                                return;
                            }
                            JSONObject settings = response.getJSONObject("settings");
                            Iterator<String> keys = settings.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // getString turns numbers into text, so a settings value of 50 is
                                // stored as "50", which is how the test reads it back.
                                AppUtils.savePreference(context, key, settings.getString(key));
                            }
                            // Written after the loop, so it replaces any "today_date" key that
                            // arrived inside settings.
                            AppUtils.savePreference(context, "today_date", response.getString("date"));
                            // The next screen follows one second after the settings are saved.
                            new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(SplashActivity.this), 1000);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing field fails part-way through: keys stored before it stay
                            // saved, but no next screen is scheduled.
                            AppUtils.showMessage(context, getResources().getString(R.string.no_internet_connection));
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        AppUtils.showMessage(context, getResources().getString(R.string.no_internet_connection));
                    }
                });
        App.getInstance().addToRequestQueue(request, "json_settings_req");
    }
}
