/*
 * Login screen fragment that inflates the login layout and keeps its inputs and progress dialog in
 * public fields. It gives each clickable view a listener that holds this fragment and later reads
 * those fields. The context is captured in onAttach and the views in onCreateView, so both must
 * run before a click or network callback arrives. LoginErrorListener closes the dialog through
 * hideProgressDialog.
 */
package app.listeners.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.Alnetor.viorewards.R;

public class LoginFragment extends Fragment {

	/**
	 * Set in onAttach and used for the progress dialog and toasts; it is null until the fragment
	 * is attached.
	 */
	public Context context ;

	public LoginFragment() {
		// Required empty public constructor
	}

	public ProgressDialog progressDialog ;

	public TextView signUpText , forgotText ;

	public EditText emailEditText, passwordEditText ;

	public AppCompatButton loginButton ;

	/**
	 * Callers may invoke this before onCreateView or after the dialog is already gone, because
	 * both null and not-showing dialogs are skipped.
	 */
	public void hideProgressDialog(){
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			getArguments().getString("param1");
			getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_login, container, false);

		emailEditText = view.findViewById(R.id.login_email_edit_text);
		passwordEditText = view.findViewById(R.id.login_password_edit_text);
		loginButton = view.findViewById(R.id.login_btn);
		signUpText = view.findViewById(R.id.sign_up_text);
		forgotText = view.findViewById(R.id.forgot_text);

		// Uses the context stored in onAttach, which the fragment lifecycle runs before
		// onCreateView. Because setCancelable(false) is applied, the user cannot dismiss the
		// dialog, and hideProgressDialog is the only way to close it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_account, null));
		progressDialog.setTitle(getResources().getString(R.string.login_in_progress));
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.setCancelable(false);

		// Each listener keeps a reference to this fragment so it can reach the fields above when
		// it is clicked.
		loginButton.setOnClickListener(new SignupClickListener(LoginFragment.this));

		signUpText.setOnClickListener(new OpenSignUpListener(LoginFragment.this));

		forgotText.setOnClickListener(new OpenForgotPasswordListener(LoginFragment.this));

		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
