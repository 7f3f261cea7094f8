/*
 * Handles the server's reply to a redeem request. It hides the progress dialog and reads "status".
 * On success it shows a toast and records the current points. On a false status it shows the
 * server's message and restores the balance saved before the request, in the label and the
 * preference, then records it.
 */
package app.listeners;

import android.util.Log;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.RedeemActivity;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemResponseListener implements Response.Listener<JSONObject> {

    public final RedeemActivity activity;
    public final String oldPoints;

    public RedeemResponseListener(RedeemActivity activity, String oldPoints) {
        this.activity = activity;
        this.oldPoints = oldPoints;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Log.d("TAG", jsonObject.toString());
        try {
          // Hidden first, so a JSON error still leaves no dialog behind. The catch block hides it
          // again.
          activity.hideProgressDialog();
          // A reply without a boolean "status" throws JSONException. Then no toast appears and the
          // points are not restored.
          if (jsonObject.getBoolean("status")) {
            AppUtils.showToast(this.activity.redeemActivity, this.activity.getResources().getString(R.string.redeem_successfully));
            // The stored "user_points" is kept as it is on success and recorded as it stands.
            AppUtils.recordPoints(this.activity.redeemActivity,Integer.parseInt(AppUtils.getPreference(this.activity.redeemActivity, "user_points")),1, "redeem", "1");
          } else {
            AppUtils.showToast(this.activity.redeemActivity, jsonObject.getString("message"));
            activity.userPointsText.setText(oldPoints);
            // Rolls the balance back to oldPoints, the value from before the request.
            AppUtils.savePreference(this.activity.redeemActivity, "user_points", oldPoints);
            // This reads back the oldPoints just saved, so recordPoints gets the rolled-back
            // balance.
            AppUtils.recordPoints(this.activity.redeemActivity,Integer.parseInt(AppUtils.getPreference(this.activity.redeemActivity, "user_points")),1, "redeem", "1");
          }
        } catch (JSONException e) {
            activity.hideProgressDialog();
            e.printStackTrace();
        }

    }

}
