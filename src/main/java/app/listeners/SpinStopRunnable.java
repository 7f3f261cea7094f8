/*
 * Stops the spin screen's wheel sound. It relies on SpinActivity.mediaPlayer already existing, as
 * SpinClickListener creates one on each spin.
 */
package app.listeners;

import com.Alnetor.viorewards.activity.SpinActivity;

public class SpinStopRunnable implements Runnable {
    private final SpinActivity activity;

    public SpinStopRunnable(SpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer.stop();
    }
}
