/*
 * Closes the redeem result dialog. It re-enables the redeem button, dismisses the dialog and stops
 * the activity's media player.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.Alnetor.viorewards.activity.RedeemActivity;

public class RedeemDismissListener implements View.OnClickListener {

    public final RedeemActivity activity;
    public final Dialog dialog;

    public RedeemDismissListener(RedeemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The button is turned back on first, so the user can redeem again after closing the
        // dialog.
        activity.redeemButton.setEnabled(true);
        dialog.dismiss();
        // Stopped after the dialog closes. The player must belong to the activity when this runs.
        activity.mediaPlayer.stop();
    }

}
