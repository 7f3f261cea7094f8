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
        Random rnd1 = new SecureRandom();
        int n = rnd1.nextInt(999999);
        String formatted = String.format("%06d", n);
        AuthFragment.sendOtp(fragment, fragment.emailEditText.getText().toString(),formatted);
    }
}
