/*
 * Opens CaptchaActivity from the main screen on a tap. AppUtils.openActivity gets MainActivity's
 * activity field and an empty string, then MainActivity overrides the pending transition with the
 * enter and exit animations.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.CaptchaActivity;
import com.Alnetor.viorewards.activity.MainActivity;

public class MainCaptchaClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainCaptchaClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(mainActivity.activity, CaptchaActivity.class, "");
        mainActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
