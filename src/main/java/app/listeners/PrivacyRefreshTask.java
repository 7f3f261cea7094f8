/*
 * Turns the spinner on by code and then loads pageUrl, for refreshes that start without a pull
 * gesture.
 */
package app.listeners;

import com.Alnetor.viorewards.activity.PrivacyActivity;

public class PrivacyRefreshTask implements Runnable {

    public final PrivacyActivity activity;

    public PrivacyRefreshTask(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The spinner is set first so it is already showing when the load begins.
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.loadPage(activity.pageUrl);
    }

}
