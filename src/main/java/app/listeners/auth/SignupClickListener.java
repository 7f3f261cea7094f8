/*
 * Validates email and password on LoginFragment and posts a login request with them to LOGIN_URL.
 * The checks run in a fixed order: network, empty email, malformed email, empty password, then a
 * password under six characters. The first failure stops there with a message or field error. When
 * all checks pass, it hides the keyboard, shows the progress dialog and queues the request.
 * LoginResponseListener receives the plain password along with the response, and
 * LoginErrorListener handles failures.
 */
package app.listeners.auth;

import android.util.Log;
import android.view.View;

import app.request.ApiConstants;
import app.request.AppUtils;
import app.request.JsonRequest;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class SignupClickListener implements View.OnClickListener {
    private final LoginFragment fragment;

    public SignupClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(fragment.context)) {
            String email = fragment.emailEditText.getText().toString();
            String password = fragment.passwordEditText.getText().toString();
            // Only the first failing check sets an error, so the user sees one problem at a time.
            if (email.length() == 0) {
                fragment.emailEditText.setError(fragment.getResources().getString(R.string.enter_email));
                fragment.emailEditText.requestFocus();
            } else if (!AppUtils.isValidEmail(email)) {
                fragment.emailEditText.setError(fragment.getResources().getString(R.string.enter_valid_email));
                fragment.emailEditText.requestFocus();
            } else if (password.length() == 0) {
                fragment.passwordEditText.setError(fragment.getResources().getString(R.string.enter_password));
                fragment.passwordEditText.requestFocus();
            } else if (password.length() < 6) {
                fragment.passwordEditText.setError(fragment.getResources().getString(R.string.enter_6_digit_password));
                fragment.passwordEditText.requestFocus();
            } else {
                /*All validations passed: send the login request*/
                AppUtils.hideKeyboard(fragment.getActivity());

                // The dialog is shown only when it exists and is not already visible.
                if (fragment.progressDialog != null && !fragment.progressDialog.isShowing())
                    fragment.progressDialog.show();
                // This check comes after the dialog is shown, so a detached fragment hides it
                // again and sends nothing.
                if (fragment.getActivity() == null) {
                    fragment.hideProgressDialog();
                    return;
                }

                Map<String, String> postData = new HashMap<>();
                // The body carries the key get_login alongside the email and password, both sent
                // as typed and untrimmed.
                postData.put("get_login", "any");
                postData.put("email", email);
                postData.put("password", password);
                Log.e("TAG", "signupNewUser: " + email);
                JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ApiConstants.LOGIN_URL, postData,
                        new LoginResponseListener(fragment,password), new LoginErrorListener(fragment));
                // Uses a 20000 ms initial timeout with Volley's default retries and backoff.
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The request is queued under the tag 'json_login_req', the same tag the
                // password-reset request uses.
                App.getSharedInstance().addToRequestQueue(jsonRequest, "json_login_req");
            }
        } else {
            AppUtils.showMessage(fragment.context, fragment.getResources().getString(R.string.no_internet_connection));
        }
    }
}
