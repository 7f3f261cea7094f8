/*
 * Handles a failed login request: it logs the Volley error and always closes the login fragment's
 * progress dialog. It shows a slow-connection toast only for timeouts and lost connections; any
 * other error just closes the dialog without a message.
 */
package app.listeners.auth;

import com.Alnetor.viorewards.R;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import app.request.AppUtils;

public class LoginErrorListener  implements Response.ErrorListener {
	public final LoginFragment loginFragment;

	public LoginErrorListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		volleyError.printStackTrace();
		VolleyLog.d("TAG", "Error: " + volleyError.getMessage());
		// The dialog is not cancelable, so it is dismissed for every error type before the toast
		// check; otherwise it would stay on screen.
		loginFragment.hideProgressDialog();
		if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
			AppUtils.showToast(loginFragment.context,loginFragment.getResources().getString(R.string.slow_internet_connection));
		}
	}
}
