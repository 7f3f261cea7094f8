/*
 * Exercises the home screen, profile, privacy page, redeem and refer screens for a signed-up user.
 * It checks shown text, started intents, dialogs and toasts, and compares the preferences against
 * the BackendServer record. Each test registers through user with its own tag, so emails and
 * backend records differ between tests. The helpers keep every test to one pattern: act on a view,
 * idle the main looper, then read what was started or shown. Steps that wait on network replies
 * poll with JobSupport.waitFor.
 */
package com.Alnetor.viorewards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.request.AppUtils;
import backend.BackendServer;

import com.Alnetor.viorewards.activity.GameActivity;
import com.Alnetor.viorewards.activity.GameLoader;
import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.PrivacyActivity;
import com.Alnetor.viorewards.activity.ProfileActivity;
import com.Alnetor.viorewards.activity.RedeemActivity;
import com.Alnetor.viorewards.activity.ReferAndEarn;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAccountTest {
    /**
     * JUnit builds a new instance for every test, so this reads the application Robolectric set up
     * for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * No user is registered here; each test registers through user so it can choose its email tag.
     */
    @Before
    public void setUp() {
        JobSupport.start();
        JobSupport.loadSettings(context);
    }

    /**
     * The tag makes the email differ between tests; the ten-digit number is what the profile test
     * expects to see shown.
     */
    private JSONObject user(String tag) throws Exception {
        return JobSupport.signedUpUser(context, "Tester", "t6-" + tag + "@example.com", "9876543210");
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title of the most recent dialog; when no dialog has been shown, getLatestDialog
     * returns null and this throws a NullPointerException.
     */
    private String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text_points)).getText().toString();
    }

    /**
     * Idles after the click so posted work, such as dialogs and started intents, runs before the
     * caller asserts.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so each call consumes one and returns
     * null once none are left.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsNameAndBalanceAndPromptsForAMissingNumber() throws Exception {
        user("home");
        // Saved before the screen is built, so the balance shown comes from this preference.
        AppUtils.savePreference(context, "user_points", "75");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Tester", text(home, R.id.user_name_text_view));
        assertEquals("75", text(home, R.id.user_points_text_view));
        // With a complete profile no dialog opens; the missing number below is what opens one.
        assertNull(ShadowDialog.getLatestDialog());
        // The promotion banner gets the backend's image
        ImageView promotion = home.findViewById(R.id.promotion_1);
        // The image arrives asynchronously, so the test polls until the view has a drawable.
        assertTrue(JobSupport.waitFor(() -> promotion.getDrawable() != null));

        // An empty number makes a freshly built home screen show the incomplete-profile dialog
        // during setup.
        AppUtils.savePreference(context, "user_number", "");
        MainActivity incomplete = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(context.getString(R.string.incomplite_profile), dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.add_btn).performClick();
        // One second of fake time lets any delayed navigation run before the profile intent is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ProfileActivity.class.getName(), next(incomplete).getComponent().getClassName());
    }

    @Test
    public void dailyCheckInPaysOnceADay() throws Exception {
        String email = "t6-checkin@example.com";
        user("checkin");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.daily_check_in_layout);
        assertEquals(context.getString(R.string.you_won), dialogTitle());
        // The new balance is shown at once, while the backend copy has to be awaited.
        assertEquals("60", text(home, R.id.user_points_text_view));
        assertTrue(JobSupport.waitFor(() -> "60".equals(BackendServer.user(email).get("points"))));
        // Closes the reward dialog before the second tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_btn).performClick();

        click(home, R.id.daily_check_in_layout);
        // A second tap on the same day shows the check-in-over dialog and leaves the balance at
        // 60.
        assertEquals(context.getString(R.string.today_checkin_over), dialogTitle());
        assertEquals("60", AppUtils.getPreference(context, "user_points"));
    }

    @Test
    public void shareStartsASendChooser() throws Exception {
        user("share");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.rating_app_layout);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT; the typed getParcelableExtra
        // overload needs API 33 or newer on the emulated device.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
    }

    @Test
    public void eachPromotionTapStartsItsIntent() throws Exception {
        user("promo");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each promotion opens its link differently: promotion_1 targets a fixed browser package
        // with the link as data, promotion_2 starts GameLoader with the link as GAME_PASSING,
        // promotion_3 is a plain view intent and promotion_4 opens the games list.
        click(home, R.id.promotion_1);
        Intent tab = next(home);
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(AppUtils.getPreference(context, "p1_link"), tab.getDataString());
        click(home, R.id.promotion_2);
        Intent loader = next(home);
        assertEquals(GameLoader.class.getName(), loader.getComponent().getClassName());
        assertEquals(AppUtils.getPreference(context, "p2_link"), loader.getStringExtra("GAME_PASSING"));
        click(home, R.id.promotion_3);
        Intent browser = next(home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppUtils.getPreference(context, "p3_link"), browser.getDataString());
        click(home, R.id.promotion_4);
        assertEquals(GameActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void profileUpdateReachesTheBackend() throws Exception {
        String email = "t6-profile@example.com";
        user("profile");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.profile_name_edit_text);
        EditText number = profile.findViewById(R.id.profile_number_edit_text);
        assertEquals("Tester", name.getText().toString());
        assertEquals("9876543210", number.getText().toString());

        // Five digits fail the length check, so the error must appear on the number field.
        number.setText("12345");
        click(profile, R.id.update_profile_btn);
        assertEquals(context.getString(R.string.enter_valid_number), number.getError().toString());

        name.setText("New Name");
        number.setText("1234567890");
        click(profile, R.id.update_profile_btn);
        // Polls on the local name because the update completes asynchronously; the backend and
        // number checks after it rely on this wait.
        assertTrue(JobSupport.waitFor(() -> "New Name".equals(AppUtils.getPreference(context, "user_name"))));
        assertEquals("New Name", BackendServer.user(email).get("name"));
        assertEquals("1234567890", BackendServer.user(email).get("number"));
        assertEquals("1234567890", AppUtils.getPreference(context, "user_number"));
    }

    @Test
    public void privacyPageLoadsItsLink() throws Exception {
        user("privacy");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // againBtn opens the privacy page; its intent is then replayed into a PrivacyActivity
        // built by hand.
        click(profile, R.id.againBtn);
        Intent page = next(profile);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, page).setup().get();
        shadowOf(getMainLooper()).idle();
        WebView webView = privacy.findViewById(R.id.webView);
        // Robolectric records the last URL the WebView was asked to load, which must be the link
        // resource.
        assertEquals(context.getString(R.string.privacy_policy_link), shadowOf(webView).getLastLoadedUrl());

        // Offline the page is not opened, and back still closes the screen
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The same intent is reused, but now with no active network.
        PrivacyActivity offline = Robolectric.buildActivity(PrivacyActivity.class, page).setup().get();
        // Back must finish the screen even though no page was loaded.
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    /**
     * Opens the redeem screen, picks the payment option under paypal_btn, fills in account and
     * amount and submits; any toast or confirm dialog is left for the caller to check.
     */
    private RedeemActivity redeem(String account, String points) {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        click(redeem, R.id.paypal_btn);
        ((EditText) redeem.findViewById(R.id.redeem_edit_text)).setText(account);
        ((EditText) redeem.findViewById(R.id.points_edit_text)).setText(points);
        click(redeem, R.id.redeem_btn);
        return redeem;
    }

    @Test
    public void acceptedRedeemLowersTheBalanceInAppAndBackend() throws Exception {
        String email = "t6-redeem@example.com";
        JSONObject user = user("redeem");
        // Raises the backend balance to 300 directly, because the backend judges a redeem by its
        // own record; the next test shows a local-only balance being refused.
        JobSupport.post("update_points=any&user_id=" + user.getString("id") + "&points=300");
        AppUtils.savePreference(context, "user_points", "300");
        RedeemActivity redeem = redeem("me@paypal.example", "120");
        // The hint shows which payment method the button selected.
        assertEquals(context.getString(R.string.payment_method_two), ((EditText) redeem.findViewById(R.id.redeem_edit_text)).getHint().toString());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming sends the redeem; the toast is awaited because the reply comes over HTTP.
        confirm.findViewById(R.id.add_btn).performClick();
        assertTrue(JobSupport.waitFor(() -> context.getString(R.string.redeem_successfully).equals(ShadowToast.getTextOfLatestToast())));
        // Redeeming 120 of 300 leaves 180 on screen, in user_points and on the backend.
        assertEquals("180", text(redeem, R.id.user_points_text_view_redeem));
        assertEquals("180", AppUtils.getPreference(context, "user_points"));
        assertEquals("180", BackendServer.user(email).get("points"));
    }

    @Test
    public void redeemRefusedByTheBackendRestoresTheBalance() throws Exception {
        user("stale");
        // Only the local balance is raised, so the backend still holds the registered amount and
        // refuses 120.
        AppUtils.savePreference(context, "user_points", "300");
        RedeemActivity redeem = redeem("me@paypal.example", "120");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_btn).performClick();
        // Right after confirming, the screen already shows 300 - 120 = 180, before the reply
        // arrives.
        assertEquals("180", text(redeem, R.id.user_points_text_view_redeem));
        assertTrue(JobSupport.waitFor(() -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal toast the 120 is added back, both on screen and in user_points.
        assertEquals("300", text(redeem, R.id.user_points_text_view_redeem));
        assertEquals("300", AppUtils.getPreference(context, "user_points"));
    }

    @Test
    public void redeemBelowMinimumOrAboveBalanceIsRefused() throws Exception {
        user("refused");
        // 50 is below the 100 minimum; 150 passes the minimum but exceeds the registered balance
        // of 50 that the last check confirms.
        redeem("me@paypal.example", "50");
        assertEquals("Minimum Withdraw Coins is 100", ShadowToast.getTextOfLatestToast());
        redeem("me@paypal.example", "150");
        assertEquals("You Have Not Enough Coins", ShadowToast.getTextOfLatestToast());
        // Neither refusal opens the confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("50", AppUtils.getPreference(context, "user_points"));
    }

    @Test
    public void referCopiesTheCode() throws Exception {
        // The code comes from the backend's registration reply, and it is what the refer screen
        // must show.
        String code = user("refer").getString("referral_code");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.refer_and_earn_layout);
        ReferAndEarn refer = Robolectric.buildActivity(ReferAndEarn.class, next(home)).setup().get();
        assertEquals(AppUtils.getPreference(context, "refer_text_from_admin"), text(refer, R.id.refer_decs));
        assertEquals(code, text(refer, R.id.refer_code));
        click(refer, R.id.refer_and_win_btn);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        // The button must place exactly the referral code as the first item of the clip.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
