// Stand-in for firebase-analytics' Kotlin extension Firebase.analytics (Java: AnalyticsKt.getAnalytics):
// hands out the one FirebaseAnalytics of the process.
package com.google.firebase.analytics

import com.google.firebase.Firebase

/**
 * Needs no initialized FirebaseApp here; the library's getter throws without one.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.INSTANCE
