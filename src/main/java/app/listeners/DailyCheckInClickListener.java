/*
 * Gives the daily check-in reward once per calendar day. It compares the stored "today_date" and
 * "Last_Date" preferences, both held as dd-MM-yyyy strings. When the day has moved on, it saves
 * the new date, records daily_check_in_points through AppUtils.recordPoints, refreshes the points
 * label and shows the result dialog. Otherwise it shows a result of 0. With no network it shows a
 * no-internet dialog.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyCheckInClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DailyCheckInClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity.activity) && AppUtils.isInternetReachable(activity.activity)) {
            String today = AppUtils.getPreference(activity.activity, "today_date");
            Log.e("TAG", "onClick: Current Date" + today);
            String lastDate = AppUtils.getPreference(activity.activity, "Last_Date");
            // A stored "0" means the same as empty: the user has never checked in.
            if (lastDate.equalsIgnoreCase("0")) {
                lastDate = "";
            }
            Log.e("TAG", "onClick: last_date Date" + lastDate);
            // First check-in: there is no earlier date to compare, so the reward is always
            // granted.
            if (lastDate.equals("")) {
                AppUtils.savePreference(activity.activity, "Last_Date", today);
                // daily_check_in_points must hold an integer string, or parseInt throws.
                AppUtils.recordPoints(this.activity.activity, Integer.parseInt(AppUtils.getPreference(this.activity.activity, "daily_check_in_points")), 0, "daily", today);
                activity.userPointsText.setText(AppUtils.getPreference(activity.activity, "user_points"));
                activity.showDailyCheckInResult(Integer.parseInt(AppUtils.getPreference(this.activity.activity, "daily_check_in_points")));
            } else {

                // Both stored dates must use this exact pattern. A string that does not parse goes
                // to the catch block.
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date dateBefore = format.parse(lastDate);
                    Date dateAfter = format.parse(today);
                    long difference = dateAfter.getTime() - dateBefore.getTime();
                    // The gap in milliseconds is turned into whole days with rounding. For
                    // example, 25-03-2024 to 26-03-2024 is 86,400,000 ms, which gives 1. A 23-hour
                    // gap across a clock change gives 0.96, which rounds to 1.
                    long diffDays = Math.round(difference / (1000d * 60 * 60 * 24));
                    Log.e("TAG", "onClick: Days Diffrernce" + diffDays);
                    // Only a later day pays out. The same day (0) or an earlier "today" (negative)
                    // shows 0 points.
                    if (diffDays > 0) {
                        // Last_Date is saved before the points are recorded, so a second tap on
                        // the same day finds a difference of 0.
                        AppUtils.savePreference(this.activity.activity, "Last_Date", today);
                        AppUtils.recordPoints(this.activity.activity, Integer.parseInt(AppUtils.getPreference(this.activity.activity, "daily_check_in_points")), 0, "daily", today);
                        activity.userPointsText.setText(AppUtils.getPreference(this.activity.activity, "user_points"));
                        activity.showDailyCheckInResult(Integer.parseInt(AppUtils.getPreference(this.activity.activity, "daily_check_in_points")));
                    } else {
                        activity.showDailyCheckInResult(0);
                    }

                } catch (ParseException e) {
                    // When a date cannot be parsed, the stack trace is printed and no dialog
                    // appears.
                    e.printStackTrace();
                }

            }
        } else {
            // This branch is taken when either the network check or the reachability check fails.
            activity.showNoInternetDialog("No Internet Connection please check your internet connection.");
        }
    }

}
