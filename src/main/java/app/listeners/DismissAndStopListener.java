/*
 * Click handler that closes the dialog and then stops the main activity's mediaPlayer. Because
 * stop is called on it directly, mediaPlayer must already exist.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.Alnetor.viorewards.activity.MainActivity;

public class DismissAndStopListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DismissAndStopListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.mediaPlayer.stop();
    }
}
