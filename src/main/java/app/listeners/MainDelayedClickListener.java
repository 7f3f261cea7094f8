/*
 * Handles a dialog button on the main screen. It stops the activity's media player and closes the
 * dialog, then calls MainActivity.openProfileOrLogin one second later.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.Alnetor.viorewards.activity.MainActivity;

public class MainDelayedClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public MainDelayedClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.mediaPlayer.stop();
        dialog.dismiss();

        // Handler() binds to the calling thread's looper, so the delayed call runs on the UI
        // thread, after the dialog is already gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.openProfileOrLogin(activity);
            }
        }, 1000L);
    }
}
