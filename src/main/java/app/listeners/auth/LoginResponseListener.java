/*
 * Handles a login reply. It hides the progress dialog, then either stores the user and a day stamp
 * and replaces the login screen with MainActivity, or shows the refusal. JSON errors are only
 * printed, leaving whatever was saved before the failing read.
 */
package app.listeners.auth;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.MainActivity;
import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.AppUtils;

public class LoginResponseListener implements Response.Listener<JSONObject> {
	public final LoginFragment loginFragment;
	public final String password ;

	public LoginResponseListener(LoginFragment loginFragment, String password) {
		this.loginFragment = loginFragment;
		this.password = password;
	}

	/**
	 * Stores the user of the reply under the keys SignUpResponseListener writes, then opens
	 * MainActivity; a refusal shows the server's message.
	 */
	@Override
	public void onResponse(JSONObject response) {
		try {
			loginFragment.hideProgressDialog();

			if (response.getBoolean("status")) {

				// A detached fragment ends the handling before anything is saved, so the login
				// leaves nothing stored.
				if (loginFragment.getActivity() == null) {
					return;
				}

				JSONObject userDetails = response.getJSONObject("0");

				if (response.has("date")) {
					AppUtils.savePreference(loginFragment.context, "today_date", response.getString("date"));
				} else {
					// Without a server date, the device date is written in dd-MM-yyyy, the same
					// pattern QuizActivity parses it with.
					String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
					AppUtils.savePreference(loginFragment.context, "today_date", today);
				}

				// id is required and throws if it is absent, which ends the handling after
				// today_date is saved. The other fields fall back to "", and blocked falls back to
				// "false".
				AppUtils.savePreference(loginFragment.context, "user_id", userDetails.getString("id"));
				AppUtils.savePreference(loginFragment.context, "user_name", userDetails.optString("name"));
				AppUtils.savePreference(loginFragment.context, "user_number", userDetails.optString("number"));
				AppUtils.savePreference(loginFragment.context, "user_email", userDetails.optString("email"));
				AppUtils.savePreference(loginFragment.context, "user_points", userDetails.optString("points"));
				AppUtils.savePreference(loginFragment.context, "refer_code", userDetails.optString("referral_with"));
				AppUtils.savePreference(loginFragment.context, "user_reffer_code", userDetails.optString("referral_code"));
				AppUtils.savePreference(loginFragment.context, "user_blocked", userDetails.optString("blocked", "false"));

				// Written after the user fields, so the flag is set only once they are stored.
				AppUtils.savePreference(loginFragment.context, "IsLogin", "true");

				AppUtils.openActivity(loginFragment.context, MainActivity.class, "");

				loginFragment.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

				// Finishing removes the login screen, so Back from MainActivity does not return to
				// it.
				loginFragment.getActivity().finish();
			} else {
				AppUtils.showToast(loginFragment.context, response.getString("message"));
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
