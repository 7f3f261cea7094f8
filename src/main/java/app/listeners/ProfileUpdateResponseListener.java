/*
 * Handles the server's reply to a profile update: it copies the confirmed user fields into
 * preferences and tells the user the outcome.
 */
package app.listeners;

import android.util.Log;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.ProfileActivity;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdateResponseListener implements Response.Listener<JSONObject> {
    public final ProfileActivity profileActivity;

    public ProfileUpdateResponseListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    /**
     * On success the stored user from the reply replaces the name, email and number kept in the
     * preferences. Either way the reply's message is shown.
     */
    @Override
    public void onResponse(JSONObject response) {
        Log.d("TAG", response.toString());
        try {
            // Hidden before any parsing, so the dialog closes even when the reply is a refusal.
            profileActivity.hideProgressDialog();
            if (response.getBoolean("status")) {
                // The user object sits under the key "0"; a missing name, email or number throws
                // before the later fields are saved.
                JSONObject userDetails = response.getJSONObject("0");
                AppUtils.savePreference(profileActivity.profileActivity, "user_name", userDetails.getString("name"));
                AppUtils.savePreference(profileActivity.profileActivity, "user_email", userDetails.getString("email"));
                AppUtils.savePreference(profileActivity.profileActivity, "user_number", userDetails.getString("number"));
            }
            // A reply without "message" throws here after the preferences were already written, so
            // the save stands but no message is shown.
            AppUtils.showMessage(profileActivity.profileActivity, response.getString("message"));
        } catch (JSONException e) {
            profileActivity.hideProgressDialog();
            e.printStackTrace();
        }
    }
}
