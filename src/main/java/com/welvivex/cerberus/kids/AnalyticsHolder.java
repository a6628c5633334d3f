package com.welvivex.cerberus.kids;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the last FirebaseAnalytics set. Each call replaces the previous one.
 */
public abstract class AnalyticsHolder {
    private static FirebaseAnalytics analytics;

    public static final void setAnalytics(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }
}
