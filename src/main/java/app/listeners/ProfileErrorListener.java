/*
 * Handles a failed Volley request made for ProfileActivity. The error's stack trace is printed and
 * its message logged. Only a timeout or a missing connection shows the slow-internet message to
 * the user.
 */
package app.listeners;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.ProfileActivity;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class ProfileErrorListener implements Response.ErrorListener {
    public final ProfileActivity profileActivity;

    public ProfileErrorListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        VolleyLog.d("TAG", "Error: " + error.getMessage());
        // The dialog is hidden before the type check, so it closes for every kind of error.
        profileActivity.hideProgressDialog();
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            AppUtils.showMessage(profileActivity.profileActivity, profileActivity.getResources().getString(R.string.slow_internet_connection));
        }
    }
}
