/*
 * Click handler for the sign-up screen's login link. It runs the activity's Back handling, which
 * pops the back-stack entry that OpenSignUpListener added and shows the login screen again.
 */
package app.listeners.auth;

import android.view.View;

public class SignUpBackListener implements View.OnClickListener {
	public final SignUpFragment signUpFragment;

	public SignUpBackListener(SignUpFragment signUpFragment) {
		this.signUpFragment = signUpFragment;
	}

	@Override
	public void onClick(View v) {
		if (signUpFragment.getActivity() == null) {
			return;
		}
		signUpFragment.getActivity().onBackPressed();
	}
}
