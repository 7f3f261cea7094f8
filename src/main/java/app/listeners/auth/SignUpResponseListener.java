/*
 * Handles the sign-up server's JSON reply. When "status" is true, it stores the new user's profile
 * in preferences, marks the user as logged in, opens MainActivity and finishes the hosting
 * activity. When "status" is false, it shows the server's "message" as a toast. The profile values
 * are the ones SignUpSubmitListener captured at submit time, so they match the request that was
 * sent. A JSON error closes the dialog and is only printed.
 */
package app.listeners.auth;

import android.util.Log;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.MainActivity;
import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.AppUtils;

public class SignUpResponseListener implements Response.Listener<JSONObject> {
	public final SignUpFragment signUpFragment;
	/**
	 * Form values copied when the form was submitted. bonusPoints comes from a stored preference
	 * rather than the form and can be null.
	 */
	public final String password,name,number,email,bonusPoints,referCode ;

	public SignUpResponseListener(SignUpFragment signUpFragment, String password, String name, String number, String email, String bonusPoints, String referCode) {
		this.signUpFragment = signUpFragment;
		this.password = password;
		this.name = name;
		this.number = number;
		this.email = email;
		this.bonusPoints = bonusPoints;
		this.referCode = referCode ;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {

			signUpFragment.hideProgressDialog();

			// getBoolean throws JSONException when "status" is missing or not a boolean, which
			// sends control to the catch block.
			if (response.getBoolean("status")) {

				String nameReplace = name.trim();
				String numberSubstring = number ;
				String emailReplace = email ;
				String usersignuppoints = bonusPoints ;
				String usersignupcode = referCode;
				// This local hides the referCode field. "refer_code" stores the code the user
				// typed, kept in usersignupcode, while "user_reffer_code" stores this derived
				// code. Example: name "Ann Lee" with number "9876543210" gives "AnnLee9876".
				// substring needs at least four characters, and the submit listener only sends
				// numbers of ten or more.
				String referCode = name.replaceAll("\\s+", "") + number.substring(0, 4);

				if (signUpFragment.getActivity() == null) {
					signUpFragment.hideProgressDialog();
				} else {

					// The user object is read from key "0". If it is absent, a JSONException skips
					// every save below.
					JSONObject userDetails = response.getJSONObject("0");

					// The server's date is used when present. Otherwise the device's current date
					// is saved in day-month-year form with two-digit day and month.
					if (response.has("date"))
					{
						AppUtils.savePreference(signUpFragment.context, "today_date", response.getString("date"));
					}
					else
					{
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

						String today = dateFormat.format(new Date());

						AppUtils.savePreference(signUpFragment.context, "today_date", today);
					}


					// user_id is saved only when the server returned an id.
					if (userDetails.has("id"))
					{
						AppUtils.savePreference(signUpFragment.context,"user_id", userDetails.getString("id"));
					}

					if (nameReplace!= null) {
						AppUtils.savePreference(signUpFragment.context, "user_name", nameReplace);
					}

					if (numberSubstring!= null) {
						AppUtils.savePreference(signUpFragment.context, "user_number", numberSubstring);
					}

					if (emailReplace != null)
					{
						AppUtils.savePreference(signUpFragment.context, "user_email", emailReplace);
					}

					// Skipped when the bonus-points preference was never set, which leaves any
					// earlier user_points value in place.
					if (usersignuppoints!= null)
					{
						AppUtils.savePreference(signUpFragment.context, "user_points", usersignuppoints);
						Log.e("TAG", "onDataChange: "+ usersignuppoints);
					}

					if (usersignupcode!= null)
					{
						AppUtils.savePreference(signUpFragment.context, "refer_code", usersignupcode);

					}
					// Every new account is stored as not blocked.
					AppUtils.savePreference(signUpFragment.context,"user_blocked","false");

					Log.e("TAG", "onDataChange: "+ false);

					if (referCode != null)
					{
						AppUtils.savePreference(signUpFragment.context, "user_reffer_code", referCode);
					}


					signUpFragment.hideProgressDialog();

					// The login flag is written only after all profile values have been saved,
					// just before leaving the screen.
					AppUtils.savePreference(signUpFragment.context, "IsLogin", "true");

					AppUtils.showToast(signUpFragment.context, signUpFragment.getResources().getString(R.string.registration_success));

					AppUtils.openActivity(signUpFragment.context, MainActivity.class, "");

					// The transition animation must be set after the new activity is started.
					// finish then removes the sign-up activity, so Back from MainActivity does not
					// return to it.
					signUpFragment.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

					signUpFragment.getActivity().finish();
				}
			}
			else {
				// A missing "message" key throws, which the catch handles.
				AppUtils.showToast(signUpFragment.context, response.getString("message"));
			}
		}
		catch (JSONException jsonException) {
			signUpFragment.hideProgressDialog();
			jsonException.printStackTrace();
		}
	}
}
