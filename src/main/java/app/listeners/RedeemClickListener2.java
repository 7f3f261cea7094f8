/*
 * Opens RedeemActivity from the profile screen on a tap. It passes ProfileActivity's
 * profileActivity field and an empty string to AppUtils.openActivity, then applies the enter and
 * exit animations.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.ProfileActivity;
import com.Alnetor.viorewards.activity.RedeemActivity;

public class RedeemClickListener2 implements View.OnClickListener {
    public final ProfileActivity profileActivity;

    public RedeemClickListener2(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(profileActivity.profileActivity, RedeemActivity.class, "");
        profileActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
