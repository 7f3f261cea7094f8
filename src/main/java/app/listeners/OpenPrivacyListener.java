/*
 * On click, opens PrivacyActivity from ProfileActivity with the extra value "privacy", then
 * applies the app's enter and exit animations.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.PrivacyActivity;
import com.Alnetor.viorewards.activity.ProfileActivity;

public class OpenPrivacyListener implements View.OnClickListener {

    public final ProfileActivity activity;

    public OpenPrivacyListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.navigateTo(activity.profileActivity, PrivacyActivity.class, "privacy");
        // overridePendingTransition only affects a transition already requested, so it must stay
        // after navigateTo.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

}
