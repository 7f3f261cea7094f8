package app.listeners.auth;

import android.util.Log;
import android.view.View;

import app.request.AppUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpSentResponseListener implements Response.Listener {
    private final AuthFragment fragment;
    private final String email;

    public OtpSentResponseListener(AuthFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.d("TAG", jsonObject.toString());
        try {
            fragment.hideProgressDialog();
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                fragment.hideProgressDialog();

                AppUtils.showToast(fragment.context, "Otp Sent to your email check your email");
                fragment.emailEditText.setVisibility(View.GONE);
                fragment.otpEditText.setVisibility(View.VISIBLE);
                fragment.emailContainer.setVisibility(View.GONE);
                fragment.otpContainer.setVisibility(View.VISIBLE);
                fragment.sendOtpButton.setVisibility(View.VISIBLE);
                fragment.emailEditText.setVisibility(View.GONE);
                fragment.generatedOtp = email;
            } else {
                AppUtils.showToast(fragment.context, "This Email is Not Registered");
            }
        } catch (JSONException e) {
            fragment.hideProgressDialog();

            e.printStackTrace();
        }
    }
}
