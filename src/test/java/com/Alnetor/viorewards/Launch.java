/*
 * Command-line entry that brings up the BackendServer, runs LaunchScreen through JUnit, prints
 * each failure's trace and exits with 0 on success or 1 otherwise.
 */
package com.Alnetor.viorewards;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the backend stand-in, then the launcher SplashActivity under Robolectric (LaunchScreen). */
public class Launch {
    public static void main(String[] args) {
        backend.BackendServer.ensureStarted();
        Result result = JUnitCore.runClasses(LaunchScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
