/*
 * Handles a failed redeem request. It logs the error, hides the progress dialog and restores the
 * points balance saved before the request. The label and the "user_points" preference get the old
 * value back, and it is recorded again through AppUtils.recordPoints.
 */
package app.listeners;

import app.request.AppUtils;

import app.helpers.DialogHelper;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.RedeemActivity;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class RedeemErrorListener implements Response.ErrorListener {

    public final RedeemActivity activity;
    public final String oldPoints;

    public RedeemErrorListener(RedeemActivity activity, String oldPoints) {
        this.activity = activity;
        this.oldPoints = oldPoints;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        VolleyLog.d("TAG", DialogHelper.buildLogMessage("Error: ").append(error.getMessage()).toString());
        // The dialog is hidden before any message, so the toast is not covered.
        activity.hideProgressDialog();
        // Only timeouts and no-connection errors show a toast. Other errors restore the points
        // silently.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            AppUtils.showToast(this.activity.redeemActivity, this.activity.getResources().getString(R.string.slow_internet_connection));
        }
        // oldPoints is the balance from before the redeem, so the shown and stored values go back
        // to what they were.
        activity.userPointsText.setText(oldPoints);
        AppUtils.savePreference(this.activity.redeemActivity, "user_points", oldPoints);
        // The preference saved just above is read back, so this records oldPoints. It must be an
        // integer string, or parseInt throws.
        AppUtils.recordPoints(this.activity.redeemActivity,Integer.parseInt(AppUtils.getPreference(this.activity.redeemActivity, "user_points")),1, "redeem", "1");
    }

}
