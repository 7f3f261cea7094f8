/*
 * When the wheel stops, reads the remaining spin count from spinCardTextView and opens
 * SpinActivity.spinDialog with the prize text of the segment picked by lastSpinResult.
 */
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
     * shows the points written on the segment it stopped on (lastSpinResult 1 is the first).
     */
    @Override
    public void onReachTarget() {
        // The card text must parse as an int, or NumberFormatException is thrown.
        int currentSpin = Integer.parseInt(activity.spinCardTextView.getText().toString());
        if (currentSpin <= 0) {
            SpinActivity.spinDialog(activity, 0, "0", currentSpin, true);
        } else {
            // lastSpinResult is one-based while wheelItems is zero-based, so a result of 3 reads
            // wheelItems.get(2). SpinClickListener turns "0" into "1" before spinning, which keeps
            // the index from going below 0.
            SpinActivity.spinDialog(activity, 1, activity.wheelItems.get(Integer.parseInt(activity.lastSpinResult) - 1).text, currentSpin, true);
        }
    }
}
