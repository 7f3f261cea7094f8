/*
 * Opens QuizActivity from the main screen on a tap. It passes MainActivity's activity field and an
 * empty string to AppUtils.openActivity, then applies the enter and exit animations through
 * overridePendingTransition.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.QuizActivity;

public class MainQuizClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainQuizClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(mainActivity.activity, QuizActivity.class, "");
        mainActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
