/*
 * Checks the profile form and sends an update to the API. With no connection it shows an alert.
 * Otherwise it checks that the name and number are present and the number has at least 10
 * characters. When they pass, it shows a blocking progress dialog and queues a Volley POST of
 * name, email, number and stored user_id. ProfileUpdateResponseListener and ProfileErrorListener
 * are both given the activity to handle the reply.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.request.ApiConstants;
import app.request.JsonRequest;
import app.request.AppUtils;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.ProfileActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileUpdateClickListener implements View.OnClickListener {

    public final ProfileActivity activity;

    public ProfileUpdateClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity.profileActivity) && AppUtils.isInternetReachable(activity.profileActivity)) {
          // The checks run in order and stop at the first failure. Only that field gets an error
          // and focus.
          if (activity.nameEdit.getText().toString().length() == 0) {
            activity.nameEdit.setError(activity.getResources().getString(R.string.enter_name));
            activity.nameEdit.requestFocus();
          } else if (activity.numberEdit.getText().toString().length() == 0) {
            activity.numberEdit.setError(activity.getResources().getString(R.string.enter_number));
            activity.numberEdit.requestFocus();
          } else if (activity.numberEdit.getText().toString().length() < 10) {
            activity.numberEdit.setError(activity.getResources().getString(R.string.enter_valid_number));
            activity.numberEdit.requestFocus();
          } else {
            // A new dialog is made on each valid submit and stored on the activity, which is
            // handed to both reply listeners.
            activity.progressDialog = new ProgressDialog(activity.profileActivity);
            activity.progressDialog.setTitle(activity.getResources().getString(R.string.updateing_profile));
            activity.progressDialog.setIcon(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_account, null));
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
            // The dialog cannot be cancelled, so the user waits for a reply and cannot resubmit
            // meanwhile.
            activity.progressDialog.setCancelable(false);
            AppUtils.hideKeyboard(activity.profileActivity);
            // The dialog was just created and is not showing yet, so this test always passes here.
            if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
              activity.progressDialog.show();
            }
            String current_name = activity.nameEdit.getText().toString();
            // Email is sent as typed, with no check.
            String current_mail = activity.emailEdit.getText().toString();
            String current_number = activity.numberEdit.getText().toString();
            String current_user_id = AppUtils.getPreference(activity.profileActivity, "user_id");
            Map<String, String> params = new HashMap<>();
            params.put("update_profile", "any");
            params.put("email", current_mail);
            params.put("name", current_name);
            // password and img are always sent empty.
            params.put("password", "");
            params.put("img", "");
            // user_id comes from preferences, not from the form.
            params.put("user_id", current_user_id);
            params.put("number", current_number);
            // The params map is the POST body. The two listeners receive the server's JSON reply
            // or a Volley error.
            Request<JSONObject> jsonReq = new JsonRequest(Request.Method.POST, ApiConstants.API_URL, params, new ProfileUpdateResponseListener(activity), new ProfileErrorListener(activity));
            // Waits 20000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued under the tag "json_login_req" through the app-wide request queue.
            App.getSharedInstance().addToRequestQueue(jsonReq, "json_login_req");
          }
        } else {
          // Shown when either the network check or the reachability check fails. No request is
          // made.
          AppUtils.showAlert(activity.profileActivity, activity.getResources().getString(R.string.no_internet_connection));
        }
    }

}
