/*
 * Handles errors on the OTP request. It logs the error and hides the fragment's progress dialog,
 * and only for timeouts and missing connections shows the slow-connection toast; other errors show
 * nothing to the user.
 */
package app.listeners.auth;

import com.Alnetor.viorewards.R;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import app.request.AppUtils;

public class OtpErrorListener implements Response.ErrorListener {
    private final AuthFragment fragment;

    public OtpErrorListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        VolleyLog.d("TAG", "Error: " + error.getMessage());
        fragment.hideProgressDialog();
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            AppUtils.showToast(fragment.context, fragment.getResources().getString(R.string.slow_internet_connection));
        }
    }
}
