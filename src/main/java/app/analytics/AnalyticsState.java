/*
 * Keeps one process-wide FirebaseAnalytics reference in a static field that each setAnalytics call
 * overwrites.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsState {
    private static FirebaseAnalytics analytics;

    public static final void setAnalytics(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }
}
