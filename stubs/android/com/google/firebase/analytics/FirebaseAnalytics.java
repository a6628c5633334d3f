// Stand-in for com.google.firebase:firebase-analytics (served by no registry): the app only obtains
// and stores the instance, so it has no members; it records and sends nothing.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
    static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }
}
