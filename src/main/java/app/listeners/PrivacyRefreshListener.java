/*
 * Reloads the privacy page from the activity's stored pageUrl when the user pulls to refresh.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Alnetor.viorewards.activity.PrivacyActivity;

public class PrivacyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PrivacyActivity activity;

    public PrivacyRefreshListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The pull gesture has already shown the spinner, so this only starts the load.
        activity.loadPage(activity.pageUrl);
    }

}
