/*
 * Handles the auth fragment's back button by forwarding to the host activity's onBackPressed, and
 * does nothing when the fragment has no activity.
 */
package app.listeners.auth;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final AuthFragment fragment;

    public BackClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getLifecycleActivity() == null) {
            return;
        }

        fragment.getLifecycleActivity().onBackPressed();
    }
}
