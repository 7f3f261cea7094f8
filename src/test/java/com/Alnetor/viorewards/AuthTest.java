/*
 * Drives the splash, sign-up, login and forgot-password screens under Robolectric against
 * BackendServer and checks what each leaves in preferences, on the server and in the next started
 * activity. Requests complete asynchronously, so each test polls with JobSupport.waitFor, which
 * returns true once its condition holds. Fresh email addresses keep the users created by different
 * tests apart on the server. The helpers at the end fill fields and find the fragment currently
 * shown by LoginActivity.
 */
package com.Alnetor.viorewards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.listeners.auth.AuthFragment;
import app.listeners.auth.LoginFragment;
import app.listeners.auth.SignUpFragment;
import app.request.AppUtils;
import backend.BackendServer;

import com.Alnetor.viorewards.activity.LoginActivity;
import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private Context context;

    @Before
    public void setUp() {
        // JobSupport is started before every test, ahead of any activity that sends a request.
        JobSupport.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startStoresSettingsAndOpensLoginForNewUser() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the started activity because it appears only after the settings reply and the
        // one-second delay.
        assertTrue(JobSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The key name is the one the server's settings use; its value arrives only through the
        // splash's settings loop.
        assertEquals("50", AppUtils.getPreference(context, "singup_bounus_points"));
        // The stored date is the server's, compared with the device date in dd-MM-yyyy form, so
        // both clocks must agree on the day.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()),
                AppUtils.getPreference(context, "today_date"));
        // The splash is expected to finish once it has started the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startOpensMainForLoggedInUser() {
        // Set before the activity is built, because onCreate reads IsLogin only once.
        AppUtils.savePreference(context, "IsLogin", "true");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(JobSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startOfflineShowsNoInternet() {
        // Removing the active network makes the splash skip the request and show the message
        // straight away.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds is longer than the one-second delay, so a wrongly started screen would
        // already be visible to the null check below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signUpRegistersAndLogsIn() {
        // The splash is not run in this test, so the settings it would have stored are loaded
        // directly.
        JobSupport.loadSettings(context);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginFragment) shown(login)).signUpText.performClick();
        // Idling lets the fragment transaction commit before the shown fragment is read.
        shadowOf(getMainLooper()).idle();
        SignUpFragment signUp = (SignUpFragment) shown(login);

        // Clicking with an empty form stops at the name check, with no request sent.
        signUp.signUpButton.performClick();
        assertEquals(context.getString(R.string.enter_name), String.valueOf(signUp.nameEditText.getError()));

        // nanoTime makes the address unique, since the server keeps users between tests.
        String email = "ann" + System.nanoTime() + "@mail.test";
        type(signUp.nameEditText, "Ann Lee");
        type(signUp.numberEditText, "9876543210");
        type(signUp.emailEditText, email);
        type(signUp.passwordEditText, "secret1");
        signUp.signUpButton.performClick();
        assertTrue(JobSupport.waitFor(() -> AppUtils.getPreference(context, "IsLogin").equals("true")));

        assertEquals("Ann Lee", BackendServer.user(email).get("name"));
        // Expected as the name with its space removed followed by the first four digits of the
        // number: "Ann Lee" and "9876543210" give "AnnLee9876".
        assertEquals("AnnLee9876", BackendServer.user(email).get("referral_code"));
        assertEquals(BackendServer.user(email).get("id"), AppUtils.getPreference(context, "user_id"));
        assertEquals(email, AppUtils.getPreference(context, "user_email"));
        // Matches the signup bonus of 50 that the splash test reads from the settings.
        assertEquals("50", AppUtils.getPreference(context, "user_points"));
        // The password is never written to preferences; an unset key reads as "", as the IsLogin
        // check below also relies on.
        assertEquals("", AppUtils.getPreference(context, "password"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusesWrongPasswordThenStoresUser() throws Exception {
        String email = "bob" + System.nanoTime() + "@mail.test";
        register(email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // "short" has five characters, one under the six required, so the field shows an error
        // without contacting the server.
        logIn(login, email, "short");
        assertEquals(context.getString(R.string.enter_6_digit_password),
                String.valueOf(((LoginFragment) shown(login)).passwordEditText.getError()));

        // "wrong12" passes the length check, so the refusal comes from the server as a toast, and
        // IsLogin stays unset.
        logIn(login, email, "wrong12");
        assertTrue(JobSupport.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", AppUtils.getPreference(context, "IsLogin"));

        logIn(login, email, "secret1");
        assertTrue(JobSupport.waitFor(() -> AppUtils.getPreference(context, "IsLogin").equals("true")));
        assertEquals(BackendServer.user(email).get("id"), AppUtils.getPreference(context, "user_id"));
        // Name and referral code come back from the server exactly as register stored them.
        assertEquals("Bob", AppUtils.getPreference(context, "user_name"));
        assertEquals("Bob1234", AppUtils.getPreference(context, "user_reffer_code"));
        assertEquals("", AppUtils.getPreference(context, "password"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordResetsItAndNewPasswordLogsIn() throws Exception {
        String email = "cy" + System.nanoTime() + "@mail.test";
        register(email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginFragment) shown(login)).forgotText.performClick();
        shadowOf(getMainLooper()).idle();
        AuthFragment forgot = (AuthFragment) shown(login);

        type(forgot.emailEditText, email);
        forgot.getOtpButton.performClick();
        assertTrue(JobSupport.waitFor(() -> forgot.otpEditText.getVisibility() == View.VISIBLE));
        String otp = BackendServer.lastOtp(email);

        // Picks a six-digit code certain to differ from the real one: "000001" if the real code is
        // "000000", otherwise "000000".
        type(forgot.otpEditText, otp.equals("000000") ? "000001" : "000000");
        forgot.verifyOtpButton.performClick();
        // Asserted with no wait, so the check against the code finishes within the click itself,
        // and the password fields stay hidden.
        assertEquals("Enter Correct Otp", String.valueOf(forgot.otpEditText.getError()));
        assertEquals(View.GONE, forgot.passwordContainer.getVisibility());

        type(forgot.otpEditText, otp);
        forgot.verifyOtpButton.performClick();
        assertEquals(View.VISIBLE, forgot.passwordContainer.getVisibility());
        type(forgot.passwordEditText, "newpass1");
        forgot.resetButton.performClick();
        // A completed reset returns the activity to the login fragment.
        assertTrue(JobSupport.waitFor(() -> shown(login) instanceof LoginFragment));
        assertEquals("newpass1", BackendServer.user(email).get("password"));

        logIn(login, email, "newpass1");
        assertTrue(JobSupport.waitFor(() -> AppUtils.getPreference(context, "IsLogin").equals("true")));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Creates the user by posting a form body directly to the server, after checking that the
     * address is still free.
     */
    private static void register(String email) throws Exception {
        assertNull(BackendServer.user(email));
        JobSupport.post("register=any&name=Bob&email=" + email + "&number=1234567890&password=secret1&referral_code=Bob1234");
    }

    /**
     * The fragment in the login container is whichever screen is currently shown.
     */
    private static Fragment shown(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.frame_layout_Login);
    }

    private static void logIn(LoginActivity login, String email, String password) {
        LoginFragment fragment = (LoginFragment) shown(login);
        type(fragment.emailEditText, email);
        type(fragment.passwordEditText, password);
        fragment.loginButton.performClick();
    }

    private static void type(EditText field, String text) {
        field.setText(text);
    }
}
