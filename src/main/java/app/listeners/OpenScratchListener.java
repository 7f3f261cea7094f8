/*
 * On click, opens ScratchActivity from MainActivity with an empty extra value, then plays the
 * app's enter and exit animations.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.ScratchActivity;

public class OpenScratchListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenScratchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.navigateTo(activity.activity, ScratchActivity.class, "");
        // Must follow navigateTo, because overridePendingTransition changes only the transition
        // that was just requested.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

}
