/*
 * Handles a quiz dialog button. It closes the dialog and, when activity.awardedPoints is non-zero,
 * subtracts it from the stored 'user_points' preference, sends the new total to PointsService and
 * shows it in userPointsText.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.QuizActivity;
import com.Alnetor.viorewards.services.PointsService;

public class QuizPointsClickListener implements View.OnClickListener {
    private final QuizActivity activity;
    private final Dialog dialog;

    public QuizPointsClickListener(QuizActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (activity.awardedPoints != 0) {
            String presentPoints = AppUtils.getPreference(activity.context, "user_points");
            // An empty stored value counts as zero. With nothing stored and awardedPoints 10, the
            // new total is -10.
            if (presentPoints.equals("")) {
                presentPoints = "0";
            }
            int updatedPoints = Integer.parseInt(presentPoints) - activity.awardedPoints;
            AppUtils.setPreference(activity.context, "user_points", String.valueOf(updatedPoints));
            Intent service = new Intent(activity.context, PointsService.class);
            // The extra and the label are both read back from the preference just written, so the
            // service, the screen and storage hold the same string.
            service.putExtra("points", AppUtils.getPreference(activity.context, "user_points"));
            activity.startService(service);
            activity.userPointsText.setText(AppUtils.getPreference(activity.context, "user_points"));
        }
    }
}
