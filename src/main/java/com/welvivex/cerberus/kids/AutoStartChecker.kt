/*
 * Reports one app-op state for this app as ENABLED, DISABLED or UNKNOWN, asking AppOpsManager
 * through reflection.
 */
package com.welvivex.cerberus.kids

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/**
 * Reads MIUI's auto-start switch, which MIUI keeps as app op 10008; other systems know no such
 * op, and the state is then UNKNOWN.
 */
class AutoStartChecker(private val context: Context) {
    enum class AutoStartStatus { ENABLED, DISABLED, UNKNOWN }

    fun getAutoStartStatus(): AutoStartStatus {
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Found by reflection as checkOpNoThrow(int, int, String), with the op passed as a
            // plain number.
            val check = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            // Any mode other than allowed or ignored, such as MODE_DEFAULT or MODE_ERRORED, falls
            // to UNKNOWN.
            when (check.invoke(appOps, 10008, Process.myUid(), context.packageName) as Int) {
                AppOpsManager.MODE_ALLOWED -> AutoStartStatus.ENABLED
                AppOpsManager.MODE_IGNORED -> AutoStartStatus.DISABLED
                else -> AutoStartStatus.UNKNOWN
            }
        } catch (e: Exception) {
            // Any failure, including a missing method or a refused call, gives UNKNOWN instead of
            // throwing.
            AutoStartStatus.UNKNOWN
        }
    }
}
