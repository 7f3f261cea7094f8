/*
 * Runnable run by the splash screen. If isLoggedIn is set it opens MainActivity; otherwise it
 * saves today's date and opens LoginActivity. In both cases it then applies the enter/exit
 * transition and finishes the splash activity.
 */
package app.listeners;

import android.util.Log;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.LoginActivity;
import com.Alnetor.viorewards.activity.MainActivity;
import com.Alnetor.viorewards.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isLoggedIn) {
            AppUtils.openActivity(activity.context, MainActivity.class, "");
        }
        else {
            // Formatted as two-digit day, two-digit month and four-digit year joined by dashes in
            // the default locale, then saved under "today_date".
            String today_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            AppUtils.saveString(activity.context, "today_date", today_date);
            Log.e("TAG","onInit: else part of no login");
            AppUtils.openActivity(activity.context, LoginActivity.class, "");
        }
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        // Finishing keeps the splash off the back stack, so Back from the next screen does not
        // return to it.
        activity.finish();
    }
}
