/*
 * Connects the Robolectric tests to a BackendServer reached over real HTTP. The expected order is
 * to start the server, run the launcher until it has stored settings, then register a user whose
 * id, points and code become the login preferences. Raw form requests and a polling wait cover the
 * work that screens do asynchronously. The wait alternates fake-clock idling of the main looper
 * with real sleeps, because replies arrive on other threads in real time.
 */
package com.Alnetor.viorewards;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import app.request.AppUtils;
import backend.BackendServer;

import com.Alnetor.viorewards.activity.SplashActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the jobs' tests share: the backend stand-in, sounds that Robolectric can play, and waits for replies. */
public final class JobSupport {
    /**
     * Static helpers only, so no instances are made.
     */
    private JobSupport() {
    }

    /** Starts the backend stand-in once and gives Robolectric's MediaPlayer a length for every sound. */
    public static void start() {
        BackendServer.ensureStarted();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Idles the main looper until the condition holds, while replies come over real HTTP (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        // 200 rounds of 50 ms fake idling plus 50 ms real sleep bound the wait to about 10 s of
        // real time; the condition is checked after each idle, so one that already holds returns
        // after the first round.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns false, so the caller's assertTrue fails
                // rather than the loop going on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the launcher until it has stored the backend's settings, as every start does. */
    public static void loadSettings(Context context) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // An empty ads_type means the settings reply has not been stored yet.
        waitFor(() -> !AppUtils.getPreference(context, "ads_type").isEmpty());
        // Two more fake seconds let timers the launcher posted run out before a test begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Registers a user on the backend and stores it as the logged-in user, as a sign-up leaves it. */
    public static JSONObject signedUpUser(Context context, String name, String email, String number) throws Exception {
        // The registration reply holds the user under key "0"; the referral code sent is the name
        // plus the first four digits of the number, so Tester and 9876543210 give Tester9876, and
        // a number shorter than four characters makes substring throw.
        JSONObject user = post("register=any&name=" + enc(name) + "&email=" + enc(email) + "&number=" + enc(number)
                + "&password=secret1&referral_code=" + enc(name + number.substring(0, 4))).getJSONObject("0");
        AppUtils.savePreference(context, "IsLogin", "true");
        AppUtils.savePreference(context, "user_id", user.getString("id"));
        AppUtils.savePreference(context, "user_name", name);
        AppUtils.savePreference(context, "user_email", email);
        AppUtils.savePreference(context, "user_number", number);
        // Points and referral code come from the reply, not the request, so they match the backend
        // record.
        AppUtils.savePreference(context, "user_points", user.getString("points"));
        AppUtils.savePreference(context, "user_reffer_code", user.getString("referral_code"));
        return user;
    }

    /** A form POST straight to the backend stand-in. */
    public static JSONObject post(String form) throws Exception {
        // The viorewards.api system property overrides the server address; otherwise a local
        // default is used.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("viorewards.api", "http://127.0.0.1:8088/")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \\A delimiter makes next() return the whole body as one token; an empty body throws
        // NoSuchElementException.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /**
     * Form-encodes each value so spaces and symbols in names and emails survive the POST.
     */
    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
