/*
 * Click handler that passes the main activity's activity field to AppUtils.shareApp and ignores
 * which view was clicked.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.MainActivity;

public class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareApp(activity.activity);
    }
}
