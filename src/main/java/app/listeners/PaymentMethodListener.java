/*
 * Changes the redeem input's hint to match the chosen payment radio button, so the field asks for
 * the right kind of account detail.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.RedeemActivity;

public class PaymentMethodListener implements RadioGroup.OnCheckedChangeListener {

    public final RedeemActivity activity;

    public PaymentMethodListener(RedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // These are separate ifs, not else-ifs. The ids differ, so at most one matches. An id not
        // listed here keeps the previous hint.
        if (checkedId == R.id.paytm_btn) {
            activity.redeemEdit.setHint(R.string.payment_method_one);
        }

        if (checkedId == R.id.paypal_btn) {
            activity.redeemEdit.setHint(R.string.payment_method_two);
        }

        if (checkedId == R.id.upi_btn) {
            activity.redeemEdit.setHint(R.string.payment_method_three);
        }

        if (checkedId == R.id.gplay) {
            activity.redeemEdit.setHint(R.string.payment_method_four);
        }

    }
}
