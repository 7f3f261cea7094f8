/*
 * Hands every tap straight to MainActivity.openProfileOrLogin with the activity given at
 * construction; the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import com.Alnetor.viorewards.activity.MainActivity;

public class MainButtonClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.openProfileOrLogin(activity);
    }
}
