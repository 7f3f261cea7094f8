/*
 * Drives the earning screens and the daily refill under Robolectric, checking that each reward
 * lands both in the user_points preference and in the BackendServer record for the test's own
 * user. Every test reads the balance first and triggers a reward. It then idles the main looper so
 * timers, animations and dialogs run, and presses the dialog's add button through collect before
 * comparing balances. Preferences written inside a test stay for the rest of it, so the order of
 * saves, screen builds and clicks within a test matters.
 */
package com.Alnetor.viorewards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.AppUtils;
import backend.BackendServer;

import com.Alnetor.viorewards.activity.CaptchaActivity;
import com.Alnetor.viorewards.activity.GameActivity;
import com.Alnetor.viorewards.activity.GameLoader;
import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.ScratchActivity;
import com.Alnetor.viorewards.activity.SpinActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EarnTest {
    /**
     * Application context from Robolectric, passed to every AppUtils call so all reads and writes
     * go to the same preferences.
     */
    private Context context;
    /**
     * Made unique with System.nanoTime, so each test registers its own backend user and
     * assertBackendPoints reads that user's record and not one left by another test.
     */
    private String email;

    /**
     * Order matters: the server must run before loadSettings starts the launcher that fetches
     * settings, and settings must be stored before signedUpUser writes the login preferences the
     * earning screens read at setup.
     */
    @Before
    public void setUp() throws Exception {
        JobSupport.start();
        context = RuntimeEnvironment.getApplication();
        JobSupport.loadSettings(context);
        email = "earn" + System.nanoTime() + "@example.com";
        JobSupport.signedUpUser(context, "Earner", email, "9876543210");
    }

    @Test
    public void spinLandsAndItsDialogAddsThePoints() {
        int before = points();
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
        // The card shows the spins left at setup; after sign-up and the settings load the count
        // starts at 5.
        assertEquals("5", spin.spinCardTextView.getText().toString());

        spin.playBtn.performClick();
        // idleFor advances the fake clock by six seconds so the wheel animation can finish and its
        // completion opens the result dialog; idle() alone runs only tasks already due and would
        // not move time forward.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));

        // The segment under the pointer carries what the dialog awards (spin_point_N = N x 10, not the drawn N)
        float sweep = 360f / spin.luckyWheel.a.i.size();
        // Turns getRotation() into a segment index: % 360 keeps it within one turn, subtracting
        // from 360 measures the other way round, the second % 360 folds a full 360 back to 0, and
        // dividing by sweep picks the segment. With 8 entries sweep is 45, so a rotation of 100
        // gives 260 / 45 = 5.8, truncated to index 5; a rotation of 0 gives index 0.
        int under = (int) (((360f - spin.luckyWheel.a.getRotation() % 360f) % 360f) / sweep);
        // getLatestDialog returns only the most recent dialog, so this relies on the spin result
        // being the last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String won = text(dialog, R.id.points);
        assertEquals(spin.luckyWheel.a.i.get(under).text, won);
        assertEquals(context.getString(R.string.you_won), text(dialog, R.id.title_text_points));

        // The balance, count and backend checks come only after collect, so they show the credit
        // has happened once the add button has been pressed.
        collect(dialog);
        assertEquals(before + Integer.parseInt(won), points());
        // One spin lowers the count from 5 to 4 both in the stored preference and on the card, so
        // a change to either path must keep the other in step.
        assertEquals("4", AppUtils.getPreference(context, "spin_count"));
        assertEquals("4", spin.spinCardTextView.getText().toString());
        // Polled, because the backend learns of the new balance over HTTP after the click has
        // returned.
        assertBackendPoints(before + Integer.parseInt(won));
    }

    @Test
    public void scratchedCardAddsItsPoints() {
        int before = points();
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        View card = scratch.scratchCardLayout;
        // One uptime value serves as both down time and event time for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        // A down at the top-left corner opens the gesture that the moves below continue.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Sweeps the card in horizontal strokes from the left edge to the right edge, stepping a
        // twentieth of the height: a 400-pixel card is crossed at y = 0, 20, ..., 400, which is 21
        // strokes.
        for (int y = 0; y <= card.getHeight(); y += card.getHeight() / 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        }
        // The up at the bottom-right corner ends the gesture; the idle that follows runs whatever
        // it posted, including the result dialog.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        int won = Integer.parseInt(text(dialog, R.id.points));
        // The reward is random within 5 to 25 inclusive, so only the range can be asserted and the
        // exact value is read back from the dialog.
        assertTrue(won >= 5 && won <= 25);
        assertEquals(context.getString(R.string.add_to_wallet), text(dialog, R.id.add_btn));
        collect(dialog);
        assertEquals(before + won, points());
        // One card uses one of the day's scratches, so the stored count reads 4 afterwards.
        assertEquals("4", AppUtils.getPreference(context, "scratch_count"));
        assertBackendPoints(before + won);
    }

    @Test
    public void correctCaptchaPaysAndWrongOneIsRefused() {
        int before = points();
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class).setup().get();
        // The expected answer is read straight from the captcha view, so the test can type a
        // correct one.
        String code = captcha.captchaImage.getCaptchaCode();
        captcha.captchaInput.setText(code);
        captcha.submitButton.performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int won = Integer.parseInt(text(dialog, R.id.points));
        collect(dialog);
        assertEquals(before + won, points());
        // One correct answer leaves captcha_count at 9.
        assertEquals("9", AppUtils.getPreference(context, "captcha_count"));
        // A new code is drawn after a correct answer, so the same answer cannot be submitted
        // twice.
        assertNotEquals(code, captcha.captchaImage.getCaptchaCode());
        assertBackendPoints(before + won);

        // Appending a character makes the answer wrong against the current code.
        captcha.captchaInput.setText(captcha.captchaImage.getCaptchaCode() + "x");
        captcha.submitButton.performClick();
        shadowOf(getMainLooper()).idle();
        // A wrong answer only shows the invalid-code dialog; the two checks after it require that
        // balance and count stay where the correct answer left them.
        assertEquals("Invalid Captcha Code", text(ShadowDialog.getLatestDialog(), R.id.title_text_points));
        assertEquals(before + won, points());
        assertEquals("9", AppUtils.getPreference(context, "captcha_count"));
    }

    @Test
    public void tappedGameOpensLoaderAndCollectAfterPlaytimePays() {
        int before = points();
        ActivityController<GameActivity> gamesScreen = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity games = gamesScreen.get();
        // The first card is filled from the g3_title setting, so card 1 maps to the g3 entries.
        assertEquals(AppUtils.getPreference(context, "g3_title"), games.gameName1.getText().toString());
        games.gameCard1.performClick();
        // getNextStartedActivity only returns the intent the click recorded; nothing is started,
        // so the loader is built by hand below from that same intent.
        Intent opened = shadowOf(games).getNextStartedActivity();
        assertEquals(GameLoader.class.getName(), opened.getComponent().getClassName());
        assertEquals(AppUtils.getPreference(context, "g3_link"), opened.getStringExtra("GAME_PASSING"));

        // Building from the captured intent hands the loader the GAME_PASSING extra it needs.
        ActivityController<GameLoader> controller = Robolectric.buildActivity(GameLoader.class, opened).setup();
        GameLoader loader = controller.get();
        shadowOf(getMainLooper()).idle();
        // The AdMob banner reports loaded again on each refresh
        LinearLayout banner = loader.findViewById(R.id.banner_container);
        ((AdView) banner.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        shadowOf(getMainLooper()).idle();
        // After a second load the container still holds one child, so a repeated loaded callback
        // must not add another banner view.
        assertEquals(1, banner.getChildCount());
        // The loader opens the link from GAME_PASSING as the data of the next intent it starts.
        Intent tab = shadowOf(loader).getNextStartedActivity();
        assertEquals(opened.getStringExtra("GAME_PASSING"), tab.getDataString());
        // The game plays in the tab for game_play_time, then the user comes back
        controller.pause();
        // Advances the fake clock past game_play_time, read as milliseconds, plus one extra second
        // so the wait has surely run out: 60000 becomes 61000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(AppUtils.getPreference(context, "game_play_time")) + 1000));
        controller.resume();
        // The collect button is checked after resume, the point at which the return from the tab
        // reaches the loader.
        assertEquals(View.VISIBLE, loader.collectButton.getVisibility());

        loader.collectButton.performClick();
        shadowOf(getMainLooper()).idle();
        collect(ShadowDialog.getLatestDialog());
        // game_price_coins is parsed as one fixed number, unlike the ranged spin and captcha
        // prices, so the expected balance comes straight from the setting.
        int price = Integer.parseInt(AppUtils.getPreference(context, "game_price_coins"));
        assertEquals(before + price, points());
        assertEquals("4", AppUtils.getPreference(context, "game_count"));
        assertBackendPoints(before + price);

        // Back on the games screen, the loaded interstitial is shown (and a new one loaded)
        InterstitialAd loaded = games.admobInterstitial;
        assertNotNull(loaded);
        gamesScreen.pause().resume();
        shadowOf(getMainLooper()).idle();
        // assertNotSame compares identities, so it shows that the field now holds a different ad
        // object from the one held before the return.
        assertNotSame(loaded, games.admobInterstitial);
    }

    @Test
    public void rangesWithEqualBoundsPayThatValue() {
        int before = points();
        SpinActivity spin = Robolectric.buildActivity(SpinActivity.class).setup().get();
        // Saved after setup, so the price must be read at spin time and not when the screen
        // starts; "3-3" is a range whose two bounds are equal.
        AppUtils.savePreference(context, "spin_price_coins", "3-3");
        spin.playBtn.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a drawn value of 3 the dialog shows the spin_point_3 setting, not 3 itself.
        assertEquals(AppUtils.getPreference(context, "spin_point_3"), text(dialog, R.id.points));
        collect(dialog);

        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class).setup().get();
        // The captcha range pays its drawn value directly, so "7-7" must show 7.
        AppUtils.savePreference(context, "captcha_price_coins", "7-7");
        captcha.captchaInput.setText(captcha.captchaImage.getCaptchaCode());
        captcha.submitButton.performClick();
        shadowOf(getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("7", text(dialog, R.id.points));
        collect(dialog);
        // Expected total = starting balance + the spin_point_3 value + 7, which holds only if both
        // rewards were collected.
        assertEquals(before + Integer.parseInt(AppUtils.getPreference(context, "spin_point_3")) + 7, points());
    }

    @Test
    public void dayAfterASpringClockChangeRefillsCheckInAndGames() {
        // The default zone is global to the JVM, so the finally block restores it for the tests
        // that follow.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 8 March 2026 lasts 23 hours in New York
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The last check-in falls on the day before today_date; dividing the gap by 24 hours
            // would give 0 whole days across a 23-hour day, and the test requires the check-in to
            // count as a new day anyway.
            AppUtils.savePreference(context, "Last_Date", "08-03-2026");
            AppUtils.savePreference(context, "today_date", "09-03-2026");
            home.findViewById(R.id.daily_check_in_layout).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(context.getString(R.string.you_won), text(ShadowDialog.getLatestDialog(), R.id.title_text_points));

            // The count is used up and the last game date is the day before, so a loader started
            // now must reset game_count to daily_game_count.
            AppUtils.savePreference(context, "game_count", "0");
            AppUtils.savePreference(context, "last_date_game", "08-03-2026");
            Intent game = new Intent(context, GameLoader.class).putExtra("GAME_PASSING", AppUtils.getPreference(context, "g3_link"));
            // Setup alone must trigger the reset; no click is made.
            Robolectric.buildActivity(GameLoader.class, game).setup();
            assertEquals(AppUtils.getPreference(context, "daily_game_count"), AppUtils.getPreference(context, "game_count"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void taskAtCountZeroShowsChanceOver() {
        int before = points();
        // All of today's captchas used: the count is 0 and the last date is today
        AppUtils.savePreference(context, "captcha_count", "0");
        // Matching today_date makes the screen treat the zero as today's count and not refill it.
        AppUtils.savePreference(context, "last_date_captcha", AppUtils.getPreference(context, "today_date"));
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class).setup().get();
        assertEquals("0", captcha.captchaCountText.getText().toString());

        captcha.captchaInput.setText(captcha.captchaImage.getCaptchaCode());
        captcha.submitButton.performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Even a correct answer at zero shows the chance-over dialog, and collecting it credits
        // nothing and leaves the count at 0.
        assertEquals(context.getString(R.string.today_chance_over), text(dialog, R.id.title_text_points));
        collect(dialog);
        assertEquals(before, points());
        assertEquals("0", AppUtils.getPreference(context, "captcha_count"));
    }

    /**
     * Presses the dialog's add button and idles so its handler completes; the checks require the
     * dialog to be open before the press and dismissed after it.
     */
    private void collect(Dialog dialog) {
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.add_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Parses the stored balance; Integer.parseInt throws NumberFormatException if user_points is
     * empty or not a number.
     */
    private int points() {
        return Integer.parseInt(AppUtils.getPreference(context, "user_points"));
    }

    /**
     * Polls for up to about ten seconds, because the app sends its update over HTTP
     * asynchronously; the record's points are compared as a string.
     */
    private void assertBackendPoints(int expected) {
        assertTrue(JobSupport.waitFor(() -> String.valueOf(expected).equals(BackendServer.user(email).get("points"))));
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as a Button in the
     * dialog's layout.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
