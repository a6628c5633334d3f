/*
 * Handles notification action broadcasts for extra-time requests. On allow or deny it builds a
 * string payload that describes the decision, hands it to FCMBufferedSenderWorker, clears the
 * related notifications and enqueues DBWorker to record a LogEvent in the Room database.
 * "REMOVE_NOTIFICATIONS" only clears notifications, and any other action is ignored. In both paths
 * the requestCode and summaryRequestCode extras identify the notification and its group summary.
 */
package com.welvivex.cerberus.kids

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.welvivex.cerberus.kids.room.AppDatabase
import app.data.LogEvent
import java.util.concurrent.atomic.AtomicInteger

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "ALLOW_EXTRA_TIME", "DENY_EXTRA_TIME" -> {
                val deviceId = intent.getStringExtra("deviceId") ?: ""
                val packageName = intent.getStringExtra("packageName") ?: ""
                val extensionTime = intent.getLongExtra("extensionTime", 0L)
                val expiration = intent.getLongExtra("expiration", 0L)
                // The requestCode extra is used both as the id of the notification to remove and
                // as the extensionRequestId in the payload.
                val extensionRequestId = intent.getIntExtra("requestCode", 0)

                // Prepare your payload for FCM
                val payload = mutableMapOf<String, String>()
                payload["messageId"] = "E${System.currentTimeMillis()}${AtomicInteger().incrementAndGet()}"
                payload["t"] = "ers"
                // "d" is this device's own id from AppUtils, separate from the "deviceId" extra
                // that came with the notification.
                payload["d"] = AppUtils.getDeviceId(context) ?: ""
                payload["deviceId"] = deviceId
                payload["packageName"] = packageName
                // Sent as the string "true" or "false", because every payload value is a string.
                payload["allowed"] = (intent.action == "ALLOW_EXTRA_TIME").toString()
                payload["extensionTime"] = extensionTime.toString()
                payload["expiration"] = expiration.toString()
                payload["extensionRequestId"] = extensionRequestId.toString()

                // Send the payload to FCM
                val worker = FCMBufferedSenderWorker(context, payload)
                worker.enqueue()

                removeNotifications(context, extensionRequestId, intent.getIntExtra("summaryRequestCode", 0))

                // Persist the event using WorkManager
                val workData = Data.Builder()
                    .putString("deviceId", deviceId)
                    .putString("packageName", packageName)
                    .putString("eventType", "ers")
                    .putInt("eventStatus", if (intent.action == "ALLOW_EXTRA_TIME") 1 else 0)
                    .putString("details", intent.getStringExtra("logMessage") ?: "")
                    .putLong("time", System.currentTimeMillis())
                    .build()

                val workRequest = OneTimeWorkRequestBuilder<DBWorker>()
                    .setInputData(workData)
                    .build()

                WorkManager.getInstance(context).enqueue(workRequest)
            }
            "REMOVE_NOTIFICATIONS" -> removeNotifications(context, intent.getIntExtra("requestCode",0), intent.getIntExtra("summaryRequestCode", 0))
        }
    }

    /**
     * With a non-zero summary id on API 24+, it counts the active notifications that share the
     * target's group key. If exactly two remain, the target and its summary, it cancels the
     * summary id instead of the target. Otherwise, or on older APIs, it cancels just the target
     * id.
     */
    private fun removeNotifications(context: Context, notificationId: Int, summaryNotificationId: Int) {
        val notifManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && summaryNotificationId != 0) {
            val activeNotifications = notifManager.activeNotifications
            var groupKey: String? = null

            // Find the groupKey for the given notificationId
            for (notif in activeNotifications) {
                if (notificationId == notif.id) {
                    groupKey = notif.groupKey
                    break
                }
            }

            // Count the notifications in this group
            var groupCount = 0
            for (notif in activeNotifications) {
                if (notif.groupKey == groupKey) {
                    groupCount++
                }
            }
            // Example: a summary with one child gives a count of 2, so the summary is cancelled; a
            // summary with two children gives 3, so only the given notification is cancelled.
            if (groupCount == 2) {
                notifManager.cancel(summaryNotificationId)  // remove the summary notification
            } else {
                notifManager.cancel(notificationId)
            }
        } else {
            notifManager.cancel(notificationId)
        }
    }

    companion object

    /**
     * Runs in the background so the Room insert stays off the broadcast's main thread; missing
     * strings default to empty and the numbers default to 0.
     */
    class DBWorker(private val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {
        override fun doWork(): Result {
            val logEvent = LogEvent()
            logEvent.deviceId = inputData.getString("deviceId") ?: ""
            logEvent.eventType = inputData.getString("eventType") ?: ""
            logEvent.eventStatus = inputData.getInt("eventStatus", 0)
            logEvent.packageName = inputData.getString("packageName") ?: ""
            logEvent.details = inputData.getString("details") ?: ""
            logEvent.time = inputData.getLong("time", 0L)

            // save to local room database
            AppDatabase.getInstance(appContext)?.logEventDao()?.insert(logEvent)
            return Result.success()
        }
    }
}
