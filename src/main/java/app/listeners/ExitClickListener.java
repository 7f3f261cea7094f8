/*
 * Click handler that stops the main activity's mediaPlayer, dismisses the dialog and then finishes
 * the activity. Dismissing first closes the dialog while the activity's window still exists.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.Alnetor.viorewards.activity.MainActivity;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.mediaPlayer.stop();
        dialog.dismiss();
        activity.finish();
    }
}
