/*
 * Handles the response to the password-reset request. A true 'status' shows a confirmation toast
 * and goes back through the host activity, and false shows a failure toast. A body without a
 * boolean status only hides the dialog and prints the trace.
 */
package app.listeners.auth;

import android.util.Log;

import app.request.AppUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetResponseListener implements Response.Listener<JSONObject> {
    private final AuthFragment fragment;

    public PasswordResetResponseListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Log.d("TAG", jsonObject.toString());
        try {
            // The dialog is hidden before parsing so it closes whatever the response holds.
            fragment.hideProgressDialog();
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                fragment.hideProgressDialog();

                AppUtils.showToast(fragment.context, "Password Reset");
                // The toast still shows when the fragment has lost its activity; only the back
                // navigation is skipped.
                if (fragment.getLifecycleActivity() == null) {
                    return;
                }
                fragment.getLifecycleActivity().onBackPressed();
            } else {
                AppUtils.showToast(fragment.context, "Password Not Updated Please Check your email");
            }
        } catch (JSONException e) {
            fragment.hideProgressDialog();

            e.printStackTrace();
        }
    }
}
