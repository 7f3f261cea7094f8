/*
 * Handles the button of the spin result dialog. It re-enables the spin button, spends one spin,
 * credits any won points through AppUtils, closes the dialog and then advances the activity's ad
 * rotation. All of this state lives on the SpinActivity fields it writes, so adCounter and the two
 * flags persist from one click to the next.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.SpinActivity;

/**
 * The spin dialog's button. Status 1 is a spin result and any other status is the chance-over
 * dialog. currentSpin is the spin count shown when the wheel stopped.
 */
public class PointsDialogClickListener implements View.OnClickListener {
    public final SpinActivity activity;
    public final int status;
    public final String points;
    public final int currentSpin;
    public final Dialog dialog;

    public PointsDialogClickListener(SpinActivity activity, int status, String points, int currentSpin, Dialog dialog) {
        this.activity = activity;
        this.status = status;
        this.points = points;
        this.currentSpin = currentSpin;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The collect sound plays only for a real win, not for "0" or "no".
        if (status == 1 && !points.equals("0") && !points.equals("no")) {
            SpinActivity.playCollectSound(activity);
        }
        // Re-enabled for every status, so the wheel can be spun again after either dialog.
        activity.playBtn.setEnabled(true);
        if (status == 1) {
            // The count is taken from currentSpin, not from the preference: a click with
            // currentSpin 5 stores and shows "4".
            String decreasedSpin = String.valueOf(currentSpin - 1);
            AppUtils.savePref(activity.activity, "spin_count", decreasedSpin);
            activity.spinCardTextView.setText(AppUtils.getPref(activity.activity, "spin_count"));

            if (!points.equals("0") && !points.equalsIgnoreCase("no")) {
                try {
                    int finalPoints;
                    // An empty points string is credited as 0, which still sends a points report.
                    if (points.equals("")) {
                        finalPoints = 0;
                    } else {
                        finalPoints = Integer.parseInt(points);
                    }
                    // Mode 0 adds finalPoints to the stored balance and reports the new total; the
                    // new spin count is passed only for the log line.
                    AppUtils.addPoints(activity.activity, finalPoints, 0, "spin", AppUtils.getPref(activity.activity, "spin_count"));
                    activity.userPointsTextView.setText(AppUtils.getPref(activity.activity, "user_points"));
                } catch (NumberFormatException e) {
                    Log.e("TAG", "onReachTarget: " + e.getMessage());
                }
            }
        }
        dialog.dismiss();

        // Ad turns: adCounter counts the spins since the last ad, showRewardedNext and
        // showInterstitialNext take turns.
        if (status == 1) {
            // With ads_beetween "3" and a counter starting at 0, three spins raise the counter to
            // 3; the fourth spin then shows an ad and resets the counter.
            if (activity.adCounter == Integer.parseInt(AppUtils.getPref(activity.activity, "ads_beetween"))) {
                if (activity.showRewardedNext) {
                    Log.e(activity.TAG, "onReachTarget: rewaded ads showing method");
                    activity.showInterstitialAd();
                    activity.showRewardedNext = false;
                    activity.showInterstitialNext = true;
                    activity.adCounter = 0;
                } else if (activity.showInterstitialNext) {
                    Log.e(activity.TAG, "onReachTarget: interstital ads showing method");
                    activity.showInterstitialAd();
                    activity.showRewardedNext = true;
                    activity.showInterstitialNext = false;
                    activity.adCounter = 0;
                }
            } else {
                activity.adCounter++;
            }
        }
    }
}
