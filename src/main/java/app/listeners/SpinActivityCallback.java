package app.listeners;

import com.Alnetor.viorewards.activity.SpinActivity;

import spinwheel.SpinWheelListener;

public class SpinActivityCallback implements SpinWheelListener {
    private final SpinActivity activity;

    public SpinActivityCallback(SpinActivity activity) {
        this.activity = activity;
    }
}
