/*
 * Keeps one process-wide FirebaseAnalytics reference in a static field that each setAnalytics call
 * simply overwrites.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsPointer {
    private static FirebaseAnalytics analytics;

    public static final void setAnalytics(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }
}
