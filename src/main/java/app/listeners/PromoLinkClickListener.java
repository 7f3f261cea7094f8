/*
 * Click handler that stops the main activity's mediaPlayer and passes the value stored under
 * "promotion_link" to openExternalBrowser. It then dismisses the dialog and finishes the activity,
 * so the user leaves the main screen.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.MainActivity;

public class PromoLinkClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public PromoLinkClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.mediaPlayer.stop();
        activity.openExternalBrowser(AppUtils.readString(activity.activity, "promotion_link"));
        dialog.dismiss();
        activity.finish();
    }
}
