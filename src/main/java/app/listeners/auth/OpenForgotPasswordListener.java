/*
 * Click handler for the forgot-password link. It replaces the content of frame_layout_Login with a
 * new AuthFragment that has an empty argument bundle. The transaction is added to the back stack,
 * so Back brings the login screen back.
 */
package app.listeners.auth;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Alnetor.viorewards.R;

public class OpenForgotPasswordListener implements View.OnClickListener {
	public final LoginFragment loginFragment;

	public OpenForgotPasswordListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void onClick(View v) {
		// A click that arrives after the fragment has been detached finds no activity and does
		// nothing.
		if (loginFragment.getActivity() == null) {
			return;
		}
		FragmentTransaction fragmentTransaction = loginFragment.getActivity().getSupportFragmentManager().beginTransaction();
		Fragment authFragment = new AuthFragment();
		authFragment.setArguments(new Bundle());
		fragmentTransaction.replace(R.id.frame_layout_Login, authFragment).addToBackStack(null).commit();
	}
}
