/*
 * Sends a ping carrying this device's id to the backend, then records the current time as lastPing
 * in the "conf" preferences. The reply to the post is not read, so the job reports success
 * whatever the post returns.
 */
package com.welvivex.cerberus.kids;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.analytics.HttpClientHolder;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

public final class PingWorker extends Worker {
    private final Context context;

    public PingWorker(Context context, WorkerParameters params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
        this.context = context;
    }

    @Override
    public Result doWork() {
        OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
        String deviceId = AppUtils.Companion.getDeviceId(this.context);
        // d is the only form field, and a missing device id is sent as "".
        AppUtils.Companion.post("https://www.backend.example/comm/kids_ping.php", new FormBody.Builder().add("d", deviceId != null ? deviceId : "").build(), client);
        // apply() writes asynchronously, so the value may not be on disk yet when the worker
        // returns.
        this.context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().putLong("lastPing", System.currentTimeMillis()).apply();
        // Success is returned regardless of the post, so lastPing marks when a ping was attempted,
        // not when one was acknowledged.
        Result success = Result.success();
        Intrinsics.checkNotNullExpressionValue(success, "success(...)");
        return success;
    }
}
