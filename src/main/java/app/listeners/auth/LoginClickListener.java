/*
 * Checks the new password and posts a password-reset request to RESET_PASSWORD_URL with the email,
 * the new password and the entered OTP. The response goes to PasswordResetResponseListener and
 * failures go to PasswordResetErrorListener; both hide the progress dialog shown here.
 */
package app.listeners.auth;

import android.view.View;

import app.request.ApiConstants;
import app.request.JsonRequest;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginClickListener implements View.OnClickListener {
    private final AuthFragment fragment;

    public LoginClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The password is checked for emptiness first and then for fewer than six characters.
        // Either case sets a field error and sends nothing.
        if (fragment.passwordEditText.getText().toString().length() == 0) {
            fragment.passwordEditText.setError(fragment.getResources().getString(R.string.enter_password));
            fragment.passwordEditText.requestFocus();
        } else if (fragment.passwordEditText.getText().toString().length() < 6) {
            fragment.passwordEditText.setError(fragment.getResources().getString(R.string.enter_6_digit_password));
            fragment.passwordEditText.requestFocus();
        } else {
            String password = fragment.passwordEditText.getText().toString();
            fragment.showProgressDialog();
            HashMap<String, String> postData = new HashMap<>();
            // The body carries the key rest_pass along with email, pass and the trimmed otp; the
            // password itself is sent untrimmed.
            postData.put("rest_pass", "any");
            postData.put("email", fragment.emailEditText.getText().toString());
            postData.put("pass", password);
            postData.put("otp", fragment.otpEditText.getText().toString().trim());
            Request<JSONObject> request = new JsonRequest(Request.Method.POST, ApiConstants.RESET_PASSWORD_URL, postData,
                    new PasswordResetResponseListener(fragment), new PasswordResetErrorListener(fragment));
            // Uses a 20000 ms initial timeout with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is queued under the tag 'json_login_req', the same tag
            // SignupClickListener uses for its request.
            App.getSharedInstance().addToRequestQueue(request, "json_login_req");
        }
    }
}
