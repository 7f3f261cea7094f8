/*
 * Opens the ReferAndEarn screen through AppUtils.navigateTo with an empty extra string, then
 * applies the enter and exit animations to that transition.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.ReferAndEarn;

public class ReferClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public ReferClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.navigateTo(activity.activity, ReferAndEarn.class, "");
        // Called right after navigateTo, because overridePendingTransition applies to the activity
        // transition just requested.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
