/*
 * Click handler that stops the main activity's mediaPlayer, dismisses the dialog and opens the
 * value stored under "vpn_link" with openExternalBrowser. Unlike the promotion handler, it leaves
 * the activity running.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.MainActivity;

public class VpnLinkClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public VpnLinkClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.mediaPlayer.stop();
        dialog.dismiss();
        activity.openExternalBrowser(AppUtils.readString(activity.activity, "vpn_link"));
    }
}
