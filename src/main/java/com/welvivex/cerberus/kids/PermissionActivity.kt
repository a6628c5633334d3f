/*
 * Each request either waits for its result callback, which finishes the activity, or only opens a
 * screen and finishes at once. A recreated instance only waits.
 */
package com.welvivex.cerberus.kids

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

/**
 * Opens, for the action it is started with (MainActivity's permission walk and AppUtils'
 * notifications), the system screen or the runtime request that grants that item, then finishes.
 */
class PermissionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the request is already pending; asking again would show it twice.
        if (savedInstanceState != null) return
        try {
            when (intent.action) {
                "REQUEST_POST_NOTIFICATIONS" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Returning skips finish() until the result arrives. Before Android 13 there
                    // is no such runtime permission, so the code falls through and finishes.
                    return requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
                }
                "LOCATION_PERMISSION_REQUEST" -> return requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 0
                )
                "BACKGROUND_LOCATION_PERMISSION_REQUEST" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The background permission exists from Android 10; older versions fall
                    // through to finish.
                    return requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 0)
                }
                "LOCATION_SERVICES_REQUEST" -> {
                    val resolution: PendingIntent? = intent.getParcelableExtra("resolutionPendingIntent")
                    // Without a resolution extra, nothing is shown.
                    if (resolution != null) {
                        // Whatever the user chooses, onActivityResult ends the step.
                        return startIntentSenderForResult(resolution.intentSender, 0, null, 0, 0, 0)
                    }
                }
                "USAGE_ACCESS_REQUEST" -> startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                "ACCESSIBILITY_REQUEST" -> startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                "NOTIFICATION_ACCESS_REQUEST" -> startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
                "IGNORE_BATTERY_OPTIMIZATION_REQUEST" -> startActivity(
                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
                )
            }
        } catch (e: Exception) {
            // no such screen on this device
        }
        // Settings screens run as activities of their own, so finishing here leaves them open.
        finish()
    }

    /**
     * The outcome is not read here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        finish()
    }
}
