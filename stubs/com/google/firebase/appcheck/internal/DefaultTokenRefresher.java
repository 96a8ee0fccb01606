// Stand-in for Firebase App Check's DefaultTokenRefresher (library insides merged into FailureDispatcher and TaskRunnable2); plain.
package com.google.firebase.appcheck.internal;

public class DefaultTokenRefresher {
    public int failedAttempts;
    public Exception lastFailure;

    /** A refresh failed: counted; no App Check service here, so no retry is scheduled. */
    public static void a(DefaultTokenRefresher refresher, Exception e) {
        refresher.failedAttempts++;
        refresher.lastFailure = e;
    }

    /** The first attempt of a refresh cycle: the failure count starts over. */
    public static void b(DefaultTokenRefresher refresher) {
        refresher.failedAttempts = 0;
        refresher.lastFailure = null;
    }
}
