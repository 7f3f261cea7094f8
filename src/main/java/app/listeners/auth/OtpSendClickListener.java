/*
 * Sends a new code to the email already in the field. Unlike EmailOtpClickListener, it does no
 * network check or email validation, but it generates the six-digit code the same way and passes
 * it to AuthFragment.sendOtp.
 */
package app.listeners.auth;

import android.view.View;

import app.request.AppUtils;

import java.security.SecureRandom;
import java.util.Random;

public class OtpSendClickListener implements View.OnClickListener {
    private final AuthFragment fragment;

    public OtpSendClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(fragment.getLifecycleActivity());
        fragment.showProgressDialog();
        Random random = new SecureRandom();
        // Gives a value from 0 to 999998, zero-padded to six digits.
        int code = random.nextInt(999999);
        String otp = String.format("%06d", code);
        AuthFragment.sendOtp(fragment, fragment.emailEditText.getText().toString(),otp);
    }
}
