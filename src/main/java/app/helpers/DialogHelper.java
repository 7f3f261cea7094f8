/*
 * Small static helpers for dialog setup and activity launching; each method is a single
 * independent step, and they share no state.
 */
package app.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import app.request.AppUtils;

public class DialogHelper {

    /**
     * Sets the window feature and the layout, and returns the window for further styling.
     */
    public static Window setupDialog(Dialog dialog, int feature, int layout) {
        // The feature request has to come before setContentView, because Android refuses window
        // features once content has been added.
        dialog.requestWindowFeature(feature);
        dialog.setContentView(layout);
        return dialog.getWindow();
    }

    public static StringBuilder buildLogMessage(String text) {
        return new StringBuilder(text);
    }

    /**
     * The link stored under linkKey goes into intent under extraKey, then activity starts launch.
     */
    public static void openLinkWithExtra(Context context, String linkKey, Intent intent, String extraKey, Activity activity, Intent launch) {
        // The value is read through AppUtils preferences, which return an empty string for an
        // unset key.
        intent.putExtra(extraKey, AppUtils.getConfigValue(context, linkKey));
        activity.startActivity(launch);
    }
}
