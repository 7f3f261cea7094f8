/*
 * Validates the email typed into the auth fragment. If it passes, it shows a progress dialog,
 * generates a six-digit code and passes it with the address to AuthFragment.sendOtp.
 */
package app.listeners.auth;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;

import java.security.SecureRandom;
import java.util.Random;

public class EmailOtpClickListener implements View.OnClickListener {
    private final AuthFragment fragment;

    public EmailOtpClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a network, only a message is shown and nothing is validated or sent.
        if (AppUtils.isNetworkAvailable(fragment.context)) {
            String email = fragment.emailEditText.getText().toString();
            // The email is checked for emptiness first and then for format; either failure sets an
            // error on the field and moves focus to it.
            if (email.length() == 0) {
                fragment.emailEditText.setError(fragment.getResources().getString(R.string.enter_email));
                fragment.emailEditText.requestFocus();
            } else if (!AppUtils.isValidEmail(email)) {
                fragment.emailEditText.setError(fragment.getResources().getString(R.string.enter_valid_email));
                fragment.emailEditText.requestFocus();
            } else {
                AppUtils.hideKeyboard(fragment.getLifecycleActivity());


                fragment.showProgressDialog();
                Random random = new SecureRandom();
                // nextInt(999999) yields 0 to 999998. "%06d" pads with leading zeros, so 42
                // becomes "000042" and the code is always six characters.
                int code = random.nextInt(999999);
                String otp = String.format("%06d", code);
                AuthFragment.sendOtp(fragment, email,otp);

            }
        } else {
            AppUtils.showMessage(fragment.context, fragment.getResources().getString(R.string.no_internet_connection));
        }
    }
}
