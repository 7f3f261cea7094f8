/*
 * Profile screen that fills the name, email and number fields from stored preferences. It wires
 * the update, withdraw and two other buttons to listener classes, and each listener receives this
 * activity, whose fields are public. A separate button opens a Telegram group link.
 * hideProgressDialog closes the shared progressDialog field when it is showing.
 */
package com.Alnetor.viorewards.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.listeners.ProfileUpdateClickListener;
import app.listeners.OpenPrivacyListener;
import app.listeners.PrivacyClickListener;
import app.listeners.RedeemClickListener2;
import app.request.AppUtils;

import com.Alnetor.viorewards.R;

public class ProfileActivity extends AppCompatActivity {
    public EditText nameEdit;
    public EditText emailEdit;
    public EditText numberEdit;
    public AppCompatButton updateButton;
    public AppCompatButton withdrawButton;
    public AppCompatButton privacyButton;
    public AppCompatButton termsButton;
    public ProgressDialog progressDialog;
    /**
     * Self-reference, used as the context for the preference reads in onCreate.
     */
    public ProfileActivity profileActivity;

    /**
     * Does nothing when the dialog was never created or is already closed.
     */
    public void hideProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition comes after super.onBackPressed, so the slide animations apply
        // to this activity's closing transition.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        profileActivity = this;
        nameEdit = findViewById(R.id.profile_name_edit_text);
        emailEdit = findViewById(R.id.profile_email_edit_text);
        numberEdit = findViewById(R.id.profile_number_edit_text);
        updateButton = findViewById(R.id.update_profile_btn);
        withdrawButton = findViewById(R.id.withdraw_btn);
        privacyButton = findViewById(R.id.againBtn);

        termsButton = findViewById(R.id.shareBtn);
        findViewById(R.id.telegram_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The ACTION_VIEW intent needs an installed app to handle the link. If none
                // exists, ActivityNotFoundException is caught and a long toast is shown instead of
                // a crash.
                try {
                    Uri telegram = Uri.parse("https://t.me/joinchat/example-group");
                    startActivity(new Intent(Intent.ACTION_VIEW, telegram));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ProfileActivity.this, "Please install Telegram to join our group.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        // Each field shows exactly what getPref returns for its key; nothing is validated here.
        nameEdit.setText(AppUtils.getPref(profileActivity, "user_name"));

        emailEdit.setText(AppUtils.getPref(profileActivity, "user_email"));
        numberEdit.setText(AppUtils.getPref(profileActivity, "user_number"));

        // Each listener gets this activity and can read its edit texts and progress dialog.
        updateButton.setOnClickListener(new ProfileUpdateClickListener(this));
        privacyButton.setOnClickListener(new OpenPrivacyListener(this));

        termsButton.setOnClickListener(new PrivacyClickListener(this));
        withdrawButton.setOnClickListener(new RedeemClickListener2(this));

    }

    public void onResume() {
        super.onResume();
    }
}
