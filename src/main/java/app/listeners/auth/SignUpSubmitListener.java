/*
 * Validates the sign-up form and sends the registration POST. When a network is available, it
 * checks the fields in a fixed order and stops at the first failure, setting an error on that
 * field and focusing it. Only when every check passes does it hide the keyboard, show the dialog,
 * build the parameters and queue a JsonRequest. That request reports to SignUpResponseListener or
 * SignUpErrorListener. Without a network, it shows an error toast and does no validation.
 */
package app.listeners.auth;

import android.util.Log;
import android.view.View;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONObject;

import app.request.AppUtils;
import app.request.JsonRequest;
import app.request.ApiConstants;

public class SignUpSubmitListener implements View.OnClickListener {
		public final SignUpFragment signUpFragment;

		public SignUpSubmitListener(SignUpFragment signUpFragment) {
			this.signUpFragment = signUpFragment;
		}

		@Override
		public void onClick(View v) {

			if (AppUtils.isNetworkAvailable(signUpFragment.context)) {

				String name = signUpFragment.nameEditText.getText().toString();

				String number = signUpFragment.numberEditText.getText().toString();

				String email = signUpFragment.emailEditText.getText().toString();

				String password = signUpFragment.passwordEditText.getText().toString();

				String referCode = signUpFragment.referCodeEditText.getText().toString();

				// The checks run in this order: name, then number presence and length, then email
				// presence and format, then password presence and length. Only the first failing
				// field gets an error.
				if (name.length() == 0) {
					signUpFragment.nameEditText.setError(signUpFragment.getResources().getString(R.string.enter_name));
					signUpFragment.nameEditText.requestFocus();
				} else if (number.length() == 0) {
					signUpFragment.numberEditText.setError(signUpFragment.getResources().getString(R.string.enter_number));
					signUpFragment.numberEditText.requestFocus();
				} else if (number.length() < 10) {
					signUpFragment.numberEditText.setError(signUpFragment.getResources().getString(R.string.enter_valid_number));
					signUpFragment.numberEditText.requestFocus();
				} else if (email.length() == 0) {
					signUpFragment.emailEditText.setError(signUpFragment.getResources().getString(R.string.enter_email));
					signUpFragment.emailEditText.requestFocus();
				} else if (!AppUtils.isValidEmail(email)) {
					signUpFragment.emailEditText.setError(signUpFragment.getResources().getString(R.string.enter_valid_email));
					signUpFragment.emailEditText.requestFocus();
				} else if (password.length() == 0) {
					signUpFragment.passwordEditText.setError(signUpFragment.getResources().getString(R.string.enter_password));
					signUpFragment.passwordEditText.requestFocus();
				} else if (password.length() < 6) {
					signUpFragment.passwordEditText.setError(signUpFragment.getResources().getString(R.string.enter_6_digit_password));
					signUpFragment.passwordEditText.requestFocus();
				} else {
					AppUtils.hideKeyboard(signUpFragment.getActivity());

					if (signUpFragment.progressDialog != null && !signUpFragment.progressDialog.isShowing()) {
						signUpFragment.progressDialog.show();
					}

					// Read from the preference key exactly as it is spelled here. The value is
					// passed to the response listener and is null if it was never saved.
					String signupBonusPoints = AppUtils.getPreference(signUpFragment.context, "singup_bounus_points");

				// When the fragment has no activity, the dialog just shown is closed and no
				// request is sent.
				if (signUpFragment.getActivity() == null)
				{
					signUpFragment.hideProgressDialog();
				}
				else {
					HashMap<String, String> mobileParams = new HashMap<>();
					mobileParams.put("register", "anythimg");
					mobileParams.put("name", name);
					mobileParams.put("email", email);
					mobileParams.put("number", number);
					mobileParams.put("password", password);
					// Own referral code: name without whitespace followed by the first four digits of the number
					mobileParams.put("referral_code", name.replaceAll("\\s+", "") + number.substring(0, 4));

					// An empty referral field leaves the "referral_with" key out entirely instead
					// of sending an empty value.
					if (!referCode.isEmpty())
						mobileParams.put("referral_with", referCode);

					// Only the key names are logged, not the values.
					Log.e("TAG", "signupNewUser: " + mobileParams.keySet());
					Request<JSONObject> jsonRequest = new JsonRequest(Request.Method.POST, ApiConstants.signUpUrl, mobileParams,
							new SignUpResponseListener(signUpFragment, password, name, number, email, signupBonusPoints, referCode), new SignUpErrorListener(signUpFragment));
					// Each attempt waits 20000 ms, with Volley's default retry count and backoff
					// multiplier.
					jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					// Queued on the app-wide shared request queue under this tag.
					App.getSharedInstance().addToRequestQueue(jsonRequest, "json_login_req");
				}
			    }
		   }
			else {
				AppUtils.showErrorToast(signUpFragment.context, signUpFragment.getResources().getString(R.string.no_internet_connection));
			}
		}
	}
