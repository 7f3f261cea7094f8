package app.listeners;

import com.Alnetor.viorewards.activity.SpinActivity;

import spinwheel.SpinWheelListener;

public class SpinActivityCallback implements SpinWheelListener {
    private final SpinActivity activity;

    public SpinActivityCallback(SpinActivity activity) {
        this.activity = activity;
    }

    /**
     * The wheel has stopped. No spins left shows the chance-over dialog; otherwise the dialog
     * shows the points of this spin.
     */
    @Override
    public void onReachTarget() {
        int currentSpin = Integer.parseInt(activity.spinCardTextView.getText().toString());
        if (currentSpin <= 0) {
            SpinActivity.spinDialog(activity, 0, "0", currentSpin, true);
        } else {
            SpinActivity.spinDialog(activity, 1, activity.lastSpinResult, currentSpin, true);
        }
    }
}
