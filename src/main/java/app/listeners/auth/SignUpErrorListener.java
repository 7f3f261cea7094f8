/*
 * Handles a failed sign-up request: it logs the Volley error and always closes the sign-up
 * progress dialog that SignUpSubmitListener opened. It shows a slow-connection toast only for
 * timeouts and lost connections; any other error closes the dialog without a message.
 */
package app.listeners.auth;

import com.Alnetor.viorewards.R;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import app.request.AppUtils;

public class SignUpErrorListener implements Response.ErrorListener {
	public final SignUpFragment signUpFragment;

	public SignUpErrorListener(SignUpFragment signUpFragment) {
		this.signUpFragment = signUpFragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		volleyError.printStackTrace();
		VolleyLog.d("TAG", "Error: " + volleyError.getMessage());
		// The dialog is not cancelable, so it is dismissed for every error type; otherwise it
		// would block the screen.
		signUpFragment.hideProgressDialog();
		if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
			AppUtils.showToast(signUpFragment.context, signUpFragment.getResources().getString(R.string.slow_internet_connection));
		}
	}
}
