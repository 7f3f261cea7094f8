/*
 * Redeem screen that shows the user's stored points, the minimum redeem amount and a coin
 * conversion value, all read from preferences. The redeem button and the payment-method radio
 * group are handed to listener classes that receive this activity and use its public fields. Blank
 * or "null" preference values are shown as "0". hideProgressDialog closes progressDialog when it
 * is showing.
 */
package com.Alnetor.viorewards.activity;

import android.app.ProgressDialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.listeners.RedeemClickListener;
import app.listeners.PaymentMethodListener;
import app.request.AppUtils;

import com.Alnetor.viorewards.R;

public class RedeemActivity extends AppCompatActivity {
    public TextView userPointsText;
    public TextView minimumRedeemText;
    public TextView coinsToRupeesText;
    public EditText redeemEdit;
    public EditText pointsEdit;
    public AppCompatButton redeemButton;
    public ProgressDialog progressDialog;
    public RedeemActivity redeemActivity;
    public RadioGroup paymentGroup;
    public MediaPlayer mediaPlayer;
    //assets file
    public AssetFileDescriptor assetFileDescriptor = null;

    /**
     * Does nothing when the dialog is null or not showing.
     */
    public void hideProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        this.redeemActivity = this;
        this.minimumRedeemText = (TextView) findViewById(R.id.minimum_redeem_text);
        this.coinsToRupeesText = (TextView) findViewById(R.id.coins_to_rupees_or_dollar);
        this.paymentGroup = (RadioGroup) findViewById(R.id.payment_group);
        this.userPointsText = (TextView) findViewById(R.id.user_points_text_view_redeem);
        this.redeemEdit = (EditText) findViewById(R.id.redeem_edit_text);
        this.pointsEdit = (EditText) findViewById(R.id.points_edit_text);
        this.redeemButton = (AppCompatButton) findViewById(R.id.redeem_btn);

        // Only an empty stored value becomes "0"; any other value, including non-numeric text, is
        // shown as stored.
        if (AppUtils.getPref(this.redeemActivity, "user_points").equals("")) {
            this.userPointsText.setText("0");
        } else {
            this.userPointsText.setText(AppUtils.getPref(this.redeemActivity, "user_points"));
        }

        String minimumAmount = AppUtils.getPref(this.redeemActivity, "minimum_redeem_amount");
        // Null, the literal "null" in any letter case, and "" all count as missing. For example, a
        // stored "NULL" shows "Minimum Redeem = 0", and "500" shows "Minimum Redeem = 500".
        if (minimumAmount == null || minimumAmount.equalsIgnoreCase("null") || minimumAmount.equalsIgnoreCase("")) {
            minimumAmount = "0";
        }
        this.minimumRedeemText.setText("Minimum Redeem = " + minimumAmount);
        String coinsToRupeesOrDollar = AppUtils.getPref(this.redeemActivity, "COIN_TO_RUPEE");
        // Same fallback to "0" as the minimum amount, but the value is shown raw with no label.
        if (coinsToRupeesOrDollar == null || coinsToRupeesOrDollar.equalsIgnoreCase("null") || coinsToRupeesOrDollar.equalsIgnoreCase("")) {
            coinsToRupeesOrDollar = "0";
        }
        this.coinsToRupeesText.setText(coinsToRupeesOrDollar);
        // Both listeners get this activity and read its public fields, such as the edit texts and
        // the radio group.
        this.redeemButton.setOnClickListener(new RedeemClickListener(this));
        this.paymentGroup.setOnCheckedChangeListener(new PaymentMethodListener(this));
    }
}
