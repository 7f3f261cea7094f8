/*
 * Opens PrivacyActivity from the profile screen on a tap. It passes ProfileActivity's
 * profileActivity field to AppUtils.openActivity with the string "terms", where the other openers
 * here pass an empty one, then applies the enter and exit animations.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.PrivacyActivity;
import com.Alnetor.viorewards.activity.ProfileActivity;

public class PrivacyClickListener implements View.OnClickListener {
    public final ProfileActivity profileActivity;
    public PrivacyClickListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(profileActivity.profileActivity, PrivacyActivity.class, "terms");
        profileActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
