/*
 * Sign-up screen fragment that inflates the sign-up layout and stores its five inputs, button and
 * progress dialog in public fields. It wires the back and submit listeners to those views.
 * SignUpSubmitListener reads the inputs and shows the dialog, and the response and error listeners
 * close it through hideProgressDialog. All three therefore rely on onAttach and onCreateView
 * having filled the fields first.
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

public class SignUpFragment extends Fragment {

	/**
	 * Set in onAttach and used for the dialog, toasts, preferences and network checks; it is null
	 * until the fragment is attached.
	 */
	public Context context ;
	public TextView loginText ;
	/**
	 * The submit listener requires name, number, email and password. The referral code field may
	 * be left empty.
	 */
	public EditText nameEditText,numberEditText,passwordEditText,emailEditText,referCodeEditText;
	public AppCompatButton signUpButton;
	public ProgressDialog progressDialog ;

	/**
	 * One success path calls this several times; the null and isShowing checks turn every call
	 * after the first into a no-op.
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
		View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

		nameEditText = view.findViewById(R.id.sign_up_name_edit_text);

		numberEditText = view.findViewById(R.id.sign_up_number_edit_text);

		passwordEditText = view.findViewById(R.id.sign_up_password_edit_text);

		emailEditText = view.findViewById(R.id.sign_up_email_edit_text);

		signUpButton = view.findViewById(R.id.sign_up_btn);

		loginText = view.findViewById(R.id.login_text);

		referCodeEditText = view.findViewById(R.id.sign_up_refer_code_edit_text);

		// Built with the context from onAttach. setCancelable(false) keeps it on screen until a
		// response or error listener calls hideProgressDialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(getResources().getString(R.string.signup_in_progress));
		progressDialog.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_account, null));
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.setCancelable(false);

		   loginText.setOnClickListener(new SignUpBackListener(SignUpFragment.this));

		   // The submit listener validates the fields above, then sends the request.
		   signUpButton.setOnClickListener(new SignUpSubmitListener(SignUpFragment.this));

		return view;
	}
}
