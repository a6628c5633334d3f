/*
 * Reads the "conf" preferences on each broadcast and starts up to two independent tasks, depending
 * on what is stored there.
 */
package com.welvivex.cerberus.kids

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Runs at boot and on every launch (StartActivity's "StartActivity" broadcast with extra "login").
 * After a login it uploads this device's FCM token; while "resendFCM" is set it schedules the
 * resend of the buffered upstream messages.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val prefs = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
        // A missing or null token becomes empty, which counts as having no token.
        val token = prefs.getString("fcm", "") ?: ""
        if (intent.getBooleanExtra("login", false) && token != "") {
            AppUtils.sendTokenToServer(AppUtils.getDeviceId(context), token)
        }
        // This is checked even without "login", so a boot alone can schedule the resend.
        if (prefs.getBoolean("resendFCM", false)) {
            AppUtils.scheduleFcmResend(context)
        }
    }
}
