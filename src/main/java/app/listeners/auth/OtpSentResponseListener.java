/*
 * Handles the response to the OTP send request. A true 'status' switches the form from email entry
 * to OTP entry and stores the sent code in fragment.generatedOtp, which OtpVerifyClickListener
 * later compares against. A false status shows a not-registered toast. A missing or non-boolean
 * status throws JSONException, which only hides the dialog and prints the trace.
 */
package app.listeners.auth;

import android.util.Log;
import android.view.View;

import app.request.AppUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpSentResponseListener implements Response.Listener<JSONObject> {
    private final AuthFragment fragment;
    private final String otp;

    public OtpSentResponseListener(AuthFragment fragment, String otp) {
        this.fragment = fragment;
        this.otp = otp;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Log.d("TAG", jsonObject.toString());
        try {
            // The dialog is hidden before parsing so it closes on every outcome.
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
                // Only a confirmed send replaces generatedOtp, so a rejected request leaves any
                // earlier code in place.
                fragment.generatedOtp = otp;
            } else {
                AppUtils.showToast(fragment.context, "This Email is Not Registered");
            }
        } catch (JSONException e) {
            fragment.hideProgressDialog();

            e.printStackTrace();
        }
    }
}
