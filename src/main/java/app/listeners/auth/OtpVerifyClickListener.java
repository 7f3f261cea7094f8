/*
 * Checks the entered OTP. An empty or mismatched code sets an error on the field, while a match
 * hides the OTP input and shows the password container.
 */
package app.listeners.auth;

import android.text.TextUtils;
import android.view.View;

public class OtpVerifyClickListener implements View.OnClickListener {
    private final AuthFragment fragment;

    public OtpVerifyClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(fragment.otpEditText.getText().toString().trim())) {
            fragment. otpEditText.setError("Enter Otp");
            fragment. otpEditText.requestFocus();
        } else if (!fragment.otpEditText.getText().toString().trim().equalsIgnoreCase(fragment.generatedOtp)) {
            fragment.otpEditText.setError("Enter Correct Otp");
            fragment.otpEditText.requestFocus();
        } else {
            fragment.otpInputContainer.setVisibility(View.GONE);
            fragment.passwordContainer.setVisibility(View.VISIBLE);
        }
    }
}
