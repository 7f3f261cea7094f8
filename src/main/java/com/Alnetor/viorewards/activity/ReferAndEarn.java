/*
 * Refer screen that shows an admin-provided description and the user's referral code, both read
 * from preferences. Tapping the refer button copies the displayed code to the clipboard.
 */
package com.Alnetor.viorewards.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;

public class ReferAndEarn extends AppCompatActivity {
    public ReferAndEarn referActivity;
    public TextView referDescText;
    public TextView referCodeText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);
        referActivity = this;

        referCodeText = findViewById(R.id.refer_code);
        referDescText = findViewById(R.id.refer_decs);
        referDescText.setText(AppUtils.getPref(referActivity, "refer_text_from_admin"));
        referCodeText.setText(AppUtils.getPref(referActivity, "user_reffer_code"));
        findViewById(R.id.refer_and_win_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies whatever the code TextView shows at the moment of the tap, which is an
                // empty string if nothing was stored.
                AppUtils.copyToClipboard(referActivity, referCodeText.getText().toString());
            }
        });
    }
}
