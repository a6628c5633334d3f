package com.welvivex.cerberus.kids;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the app's FirebaseAnalytics instance.
 * Holds the last FirebaseAnalytics set. Each call replaces the previous one.
 */
public abstract class AnalyticsHolder {
    /**
     * Only setAnalytics writes this, and nothing in this class reads it.
     */
    private static FirebaseAnalytics analytics;

    public static final void setAnalytics(FirebaseAnalytics analytics) {
        AnalyticsHolder.analytics = analytics;
    }
}
