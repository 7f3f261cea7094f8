/*
 * Click handler for the sign-up link. It replaces the content of frame_layout_Login with a new
 * SignUpFragment that has an empty argument bundle. The transaction is added to the back stack, so
 * Back brings the login screen back.
 */
package app.listeners.auth;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Alnetor.viorewards.R;

public class OpenSignUpListener implements View.OnClickListener {
		public final LoginFragment loginFragment;

	public OpenSignUpListener(LoginFragment loginFragment) {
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
			Fragment signUpFragment = new SignUpFragment();
			signUpFragment.setArguments(new Bundle());
			fragmentTransaction.replace(R.id.frame_layout_Login, signUpFragment).addToBackStack(null).commit();
		}
	}
