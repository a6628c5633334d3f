/*
 * Hands a map of string fields to WorkManager as one-time background work. The worker first logs
 * the message in a Room table and then sends it through AppUtils.sendMessage. The calling thread
 * never waits for the database write or the send.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.welvivex.cerberus.kids.room.AppDatabase
import app.data.UpstreamFcm
import app.data.UpstreamFcmDao
import org.json.JSONObject

class FCMBufferedSenderWorker(private val context: Context, private val params: Map<String, String>) {

    fun enqueue() {
        // Every value goes into Data as a String, and doWork casts each one back to String.
        val workData = Data.Builder().putAll(params).build()
        val request = OneTimeWorkRequestBuilder<FCMBufferedSenderWorker.MyWorker>()
                .setInputData(workData)
                .build()

        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * Each message is logged as an UpstreamFcm row before sending. payload holds the fields other
     * than messageId as JSON, and time holds the send time.
     */
    class MyWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            val buffer: UpstreamFcmDao? = AppDatabase.getInstance(context)?.upstreamFcmDao()

            val row = UpstreamFcm()
            val message = JSONObject()
            // The messageId key becomes the row's id, and all other keys become JSON fields.
            inputData.keyValueMap.forEach { (k, v) ->
                if (k == "messageId") {
                    row.messageId = v as String
                } else {
                    message.put(k, v as String)
                }
            }
            // The payload is serialized before messageId is added back, so the stored payload
            // excludes it while the sent message includes it.
            row.payload = message.toString()
            row.time = System.currentTimeMillis()
            // If the DAO is null the insert is skipped, but the message is still sent.
            buffer?.insert(row)
            message.put("messageId", row.messageId)
            AppUtils.sendMessage(context, message)

            // Success is returned unconditionally, so WorkManager never retries this work.
            return Result.success()
        }
    }
}
