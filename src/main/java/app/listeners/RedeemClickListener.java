/*
 * Validates a redeem request and, if every check passes, shows a confirmation dialog with a sound
 * and an animation. The checks run in order: network, non-empty redeem target, non-empty points,
 * points not "0", points at least minimum_redeem_amount, points not above user_points, and a
 * payment method chosen. The first failure shows an error, toast or alert and stops. The confirm
 * button gets a RedeemConfirmListener carrying redeem, points and paymentMethod, and the cancel
 * button gets a RedeemDismissListener.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.request.AppUtils;
import app.helpers.DialogHelper;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.RedeemActivity;
import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;

public class RedeemClickListener implements View.OnClickListener {
    public final RedeemActivity activity;

    public RedeemClickListener(RedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isNetworkConnected and isOnline must both be true; otherwise the else at the end shows
        // the no-internet alert.
        if (AppUtils.isNetworkConnected(activity.redeemActivity) && AppUtils.isOnline(activity.redeemActivity)) {
                String redeem=activity.redeemEdit.getText().toString();
                String points=activity.pointsEdit.getText().toString();
                if (redeem.length() == 0) {
                    activity.redeemEdit.setError(activity.getResources().getString(R.string.enterNumberOrUpi));
                    activity.redeemEdit.requestFocus();
                }
                else
                if (points.length() == 0) {
                    activity.pointsEdit.setError(activity.getResources().getString(R.string.enter_points));
                    activity.pointsEdit.requestFocus();
                }
                else
                if(points.equals("0")) {
                    activity.pointsEdit.setError(activity.getResources().getString(R.string.enter_correct_points));
                    activity.pointsEdit.requestFocus();
                }
                else {
                    try {
                        // Both the entry and the stored minimum are parsed inside the try, so
                        // non-integer text such as "12a" ends in the Invalid Format toast. For
                        // example, a minimum of "500" with points "300" shows the minimum toast
                        // and returns.
                        if (Integer.parseInt(points) < Integer.parseInt(AppUtils.readString(activity.redeemActivity, "minimum_redeem_amount"))) {
                            AppUtils.showToast(activity.redeemActivity, "Minimum Withdraw Coins is " + AppUtils.readString(activity.redeemActivity, "minimum_redeem_amount"));
                            return;
                        }
                    } catch (NumberFormatException e) {
                        AppUtils.showToast(activity.redeemActivity, "Invalid Format");
                        return;
                    }
                    // By this point points is known to parse as an integer. For example, a
                    // user_points of "800" with points "900" is refused with the not-enough-coins
                    // toast.
                    if (Integer.parseInt(AppUtils.readString(activity.redeemActivity, "user_points")) < Integer.parseInt(points)) {
                        AppUtils.showToast(activity.redeemActivity, "You Have Not Enough Coins");
                        return;
                    }
                    int id = activity.paymentGroup.getCheckedRadioButtonId();
                    if (id == View.NO_ID) {
                        AppUtils.showToast(activity.redeemActivity, "Select Payment Method");
                        return;
                    }

                    // Each conditional keeps the previous value unless its id matches, so only the
                    // checked button's line changes it. An id matching none of the four leaves
                    // paymentMethod empty.
                    String paymentMethod = "";
                    paymentMethod = id == R.id.paytm_btn ? "paytm" : paymentMethod;
                    paymentMethod = id == R.id.paypal_btn ? "paypal" : paymentMethod;
                    // The upi_btn id maps to the label "Bkash", which is used in both the dialog
                    // text and the confirm listener.
                    paymentMethod = id == R.id.upi_btn ? "Bkash" : paymentMethod;
                    paymentMethod = id == R.id.gplay ? "Google Play" : paymentMethod;

                    final Dialog dialog = new Dialog(activity.redeemActivity);
                    AppUtils.hideKeyboard(activity.redeemActivity);
                    DialogHelper.setupDialog(dialog, Window.FEATURE_NO_TITLE,R.layout.show_points_dialog).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Back presses and outside taps do not close the dialog, which leaves its two
                    // buttons as the way out.
                    dialog.setCancelable(false);
                    // Any earlier player is released before it is replaced, so its native
                    // resources are freed.
                    if (activity.mediaPlayer != null) activity.mediaPlayer.release();
                    activity.mediaPlayer = new MediaPlayer();
                    try {
                        // openFd needs popup.mp3 to be stored uncompressed in assets. On
                        // IOException the stack trace is printed and the dialog still appears,
                        // without sound.
                        activity.assetFileDescriptor = activity.getAssets().openFd("popup.mp3");
                        activity.mediaPlayer.setDataSource(activity.assetFileDescriptor.getFileDescriptor(), activity.assetFileDescriptor.getStartOffset(), activity.assetFileDescriptor.getLength());
                        // The descriptor is closed once setDataSource has returned, which the
                        // player allows before prepare.
                        activity.assetFileDescriptor.close();
                        activity.mediaPlayer.prepare();
                        activity.mediaPlayer.start();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    LottieAnimationView pointsImage = dialog.findViewById(R.id.points_image);
                    TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
                    TextView pointsText = dialog.findViewById(R.id.points);
                    AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);
                    AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);

                    pointsImage.setAnimation("win.json");
                    titleTextPoints.setVisibility(View.VISIBLE);
                    pointsText.setVisibility(View.VISIBLE);
                    addBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setVisibility(View.VISIBLE);

                    titleTextPoints.setText(activity.getResources().getString(R.string.redeem_tag_line_1));
                    // The text joins four string resources with the entered values, separated by
                    // spaces: line2, redeem, line3, points, line4, paymentMethod.
                    pointsText.setText(activity.getResources().getString(R.string.redeem_tag_line_2)+" "+redeem+" "+activity.getResources().getString(R.string.redeem_tag_line_3)+" "+points+" "+activity.getResources().getString(R.string.redeem_tag_line_4)+" "+paymentMethod);
                    addBtn.setText(activity.getResources().getString(R.string.yes));
                    cancelBtn.setText(activity.getResources().getString(R.string.cancel));
                    // The confirm listener receives the same redeem, points and paymentMethod
                    // strings shown in the dialog text.
                    addBtn.setOnClickListener(new RedeemConfirmListener(activity, dialog, redeem, points, paymentMethod));
                    cancelBtn.setOnClickListener(new RedeemDismissListener(activity, dialog));
                    dialog.show();
                }
        }
        else
            AppUtils.showAlert(activity.redeemActivity, activity.getResources().getString(R.string.no_internet_connection));
    }
}
