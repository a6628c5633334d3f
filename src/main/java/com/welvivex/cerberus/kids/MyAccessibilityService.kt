package com.welvivex.cerberus.kids

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * The accessibility service the child grants (AppUtils.isAccessibilityServiceEnabled checks for it;
 * MainActivity starts it on every child resume). Restriction enforcement comes later.
 */
class MyAccessibilityService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    companion object {
        /** Set when a worker changed the restrictions (UsageLimitActivity's DBWorker). */
        var workerActive = false
    }
}
