package com.welvivex.cerberus.kids;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the app's FirebaseAnalytics instance.
 */
public abstract class AnalyticsHolder2 {
    /**
     * Only setAnalytics writes this, and nothing in this class reads it.
     */
    private static FirebaseAnalytics analytics;

    public static final void setAnalytics(FirebaseAnalytics analytics) {
        AnalyticsHolder2.analytics = analytics;
    }
}
