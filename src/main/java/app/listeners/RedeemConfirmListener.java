/*
 * Runs a redemption. On confirm it closes the dialog, stops the activity's sound, deducts the
 * points locally, shows a blocking progress dialog and posts the request. The outcome is left to
 * RedeemResponseListener and RedeemErrorListener.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import app.request.ApiConstants;
import app.request.AppUtils;
import app.request.JsonRequest;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.RedeemActivity;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The confirm dialog's yes button. The points are taken off the stored balance before the request
 * is sent; the response and error listeners get the balance from before, which they restore when
 * the request is refused or fails.
 */
public class RedeemConfirmListener implements View.OnClickListener {
    public final RedeemActivity activity;
    public final Dialog dialog;
    public final String account;
    public final String points;
    public final String method;

    public RedeemConfirmListener(RedeemActivity activity, Dialog dialog, String account, String points, String method) {
        this.activity = activity;
        this.dialog = dialog;
        this.account = account;
        this.points = points;
        this.method = method;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.mediaPlayer.stop();

        String oldPoints = AppUtils.getPreference(activity.redeemActivity, "user_points");
        // With a stored balance of "500" and points "200", 300 is saved and shown before the
        // server has answered.
        int remaining = Integer.parseInt(oldPoints) - Integer.parseInt(points);
        AppUtils.savePreference(activity.redeemActivity, "user_points", String.valueOf(remaining));
        activity.userPointsText.setText(String.valueOf(remaining));

        activity.progressDialog = new ProgressDialog(activity.redeemActivity);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        // Not cancelable, so Back cannot dismiss it while the request runs; it stays until
        // something hides activity.progressDialog.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();

        Map<String, String> params = new HashMap<>();
        // Every action posts to the same API_URL, so a key naming the action travels with the
        // fields; here that key is redeem.
        params.put("redeem", "any");
        params.put("user_id", AppUtils.getPreference(activity.redeemActivity, "user_id"));
        params.put("account", account);
        params.put("points", points);
        params.put("method", method);
        // oldPoints is the balance read before the deduction, so the listeners can put it back.
        Request<JSONObject> jsonReq = new JsonRequest(Request.Method.POST, ApiConstants.API_URL, params, new RedeemResponseListener(activity, oldPoints), new RedeemErrorListener(activity, oldPoints));
        App.getInstance().addToRequestQueue(jsonReq, "json_redeem_req");
    }
}
