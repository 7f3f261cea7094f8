/*
 * Launches SplashActivity under Robolectric and follows the screens it starts, building each
 * started activity from its own intent. It then prints the final screen's class and the text of
 * its visible text views. The hop loop only hands the last built activity to the printing walk.
 */
package com.Alnetor.viorewards;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Alnetor.viorewards.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part of a start: launches SplashActivity, follows the screens it starts, prints the last one. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most five hops; following stops early when no usable intent arrives within the wait,
        // and the last built screen is printed.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = null;
            // replies come over real HTTP: wait up to 10 s, idling the main looper
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent without a component, such as an implicit view intent, names no activity
            // class to build, so following ends there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and skips hidden subtrees; a text view with empty text falls
     * back to its hint, and one with neither is not printed.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
