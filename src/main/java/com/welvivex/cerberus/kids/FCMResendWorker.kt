/*
 * For each unsent row, puts the row's id into its JSON payload as "messageId" and passes the
 * payload to AppUtils.sendMessage. It then waits for every send before judging the run.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.UpstreamFcm
import com.welvivex.cerberus.kids.room.AppDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Sends again the upstream messages the buffer still holds (status 0: a send failed) and waits
 * for the replies: "resendFCM" is cleared when all went; otherwise the work is retried.
 */
class FCMResendWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val buffer = AppDatabase.getInstance(context).upstreamFcmDao()
        // A send that fails again sets the flag anew.
        context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().putBoolean("resendFCM", false).apply()
        // Each row must be cast because getUnsent is declared with a raw List.
        val sends = buffer.unsent.map { row ->
            row as UpstreamFcm
            // A payload that is not a JSON object throws here and fails the whole run.
            AppUtils.sendMessage(context, JSONObject(row.payload).put("messageId", row.messageId))
        }
        // A null from sendMessage is skipped; the other results are waited for one after another.
        runBlocking { sends.forEach { it?.join() } }
        // The buffer is queried again, and any row still at status 0 makes WorkManager retry
        // later.
        return if (buffer.unsent.isEmpty()) Result.success() else Result.retry()
    }

    companion object {
        /** Unit of the 30 that AppUtils.scheduleFcmResend waits before a resend. */
        val resendDelayUnit: TimeUnit = TimeUnit.SECONDS
    }
}
