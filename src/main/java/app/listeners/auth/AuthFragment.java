/*
 * A forgot-password screen. onCreateView inflates the layout, keeps its views in public fields and
 * gives this fragment to one click listener per button. Those listeners read and change the fields
 * to move between the email, code and password steps. The progress dialog is built in onCreateView
 * from the context saved in onAttach, which the lifecycle always calls first.
 */
package app.listeners.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.request.ApiConstants;
import app.request.JsonRequest;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONObject;

public class AuthFragment extends Fragment {

	/**
	 * Set in onAttach and kept after detach; it is the context the progress dialog is built with.
	 */
	public Context context ;

	public ProgressDialog progressDialog ;

	public TextView backText ;

	public EditText emailEditText, otpEditText, passwordEditText ;

	public LinearLayout emailContainer, otpContainer, otpInputContainer, passwordContainer ;

	public AppCompatButton getOtpButton, sendOtpButton, verifyOtpButton, resetButton ;

	// The code mailed last; OtpVerifyClickListener compares the typed one with it.
	public String generatedOtp ;

	public AuthFragment() {
		// Required empty public constructor
	}

	public FragmentActivity getLifecycleActivity() {
		// Returns null while the fragment is not attached, so callers have to check the result
		// before using it.
		return getActivity();
	}

	public void showProgressDialog(){
		// Both guards make repeated calls harmless, and before onCreateView has built the dialog
		// the call does nothing.
		if(progressDialog != null && !progressDialog.isShowing()){
			progressDialog.show();
		}
	}

	public void hideProgressDialog(){
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * Asks the server to mail the code to the email; OtpSentResponseListener keeps the code as
	 * generatedOtp once the server accepts.
	 */
	public static void sendOtp(AuthFragment fragment, String email, String otp) {
		HashMap<String, String> postData = new HashMap<>();
		postData.put("send_otp", "any");
		postData.put("email", email);
		// The caller supplies the code; the same string is posted and handed to the listener, so
		// both sides hold one value.
		postData.put("otp", otp);
		Request<JSONObject> request = new JsonRequest(Request.Method.POST, ApiConstants.API_URL, postData,
				new OtpSentResponseListener(fragment, otp), new OtpErrorListener(fragment));
		// A 20,000 ms timeout, longer than Volley's default, with the default retry count and
		// backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getSharedInstance().addToRequestQueue(request, "json_otp_req");
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

		backText = view.findViewById(R.id.forgot_back_text);
		emailEditText = view.findViewById(R.id.forgot_email_edit_text);
		emailContainer = view.findViewById(R.id.forgot_email_container);
		getOtpButton = view.findViewById(R.id.forgot_get_otp_btn);
		otpContainer = view.findViewById(R.id.forgot_otp_container);
		otpInputContainer = view.findViewById(R.id.forgot_otp_input_container);
		otpEditText = view.findViewById(R.id.forgot_otp_edit_text);
		verifyOtpButton = view.findViewById(R.id.forgot_verify_otp_btn);
		sendOtpButton = view.findViewById(R.id.forgot_resend_otp_btn);
		passwordContainer = view.findViewById(R.id.forgot_password_container);
		passwordEditText = view.findViewById(R.id.forgot_password_edit_text);
		resetButton = view.findViewById(R.id.forgot_reset_btn);

		// Built once per view from the attach-time context; because it is not cancelable, Back
		// cannot close it while a request runs.
		progressDialog = new ProgressDialog(context);
		progressDialog.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_account, null));
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.setCancelable(false);

		// Each listener receives this fragment and reaches the views and generatedOtp through its
		// public fields.
		backText.setOnClickListener(new BackClickListener(AuthFragment.this));

		getOtpButton.setOnClickListener(new EmailOtpClickListener(AuthFragment.this));

		sendOtpButton.setOnClickListener(new OtpSendClickListener(AuthFragment.this));

		verifyOtpButton.setOnClickListener(new OtpVerifyClickListener(AuthFragment.this));

		resetButton.setOnClickListener(new LoginClickListener(AuthFragment.this));

		return view;
	}
}
