package com.welvivex.cerberus.kids;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.analytics.HttpClientHolder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

/**
 * Asks the server to sync this device's restrictions while the "restrictionsSync" flag in the
 * "conf" preferences is set, and clears the flag once the server confirms.
 */
public final class ChildRestrictionSyncRequestWorker extends Worker {
    private final Context appContext;

    public ChildRestrictionSyncRequestWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParams, "params");
        this.appContext = context;
    }

    @Override
    public ListenableWorker.Result doWork() {
        SharedPreferences prefs = this.appContext.getSharedPreferences("conf", Context.MODE_PRIVATE);
        // The flag defaults to true, so a device that has never stored it syncs on its first run.
        if (prefs.getBoolean("restrictionsSync", true)) {
            ListenableWorker.Result result;
            OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
            String deviceKey = AppUtils.Companion.getDeviceId(this.appContext);
            // A missing device key is sent as an empty "d" field rather than stopping the request.
            if (deviceKey == null) {
                deviceKey = "";
            }
            String answer = AppUtils.Companion.post("https://www.service.example/comm/kids_sync_restriction.php", new FormBody.Builder().add("d", deviceKey).build(), client);
            if (answer != null) {
                // Only the exact answer "OK" counts as confirmed; any other text leaves the flag
                // set and reports failure.
                boolean confirmed = Intrinsics.areEqual(answer, "OK");
                if (confirmed) {
                    prefs.edit().putBoolean("restrictionsSync", false).apply();
                }
                if (confirmed) {
                    result = ListenableWorker.Result.success();
                } else {
                    result = ListenableWorker.Result.failure();
                }
                Intrinsics.checkNotNull(result);
                return result;
            }
            // No answer also leaves the flag set. Failure, unlike retry, does not make WorkManager
            // reschedule this work.
            result = ListenableWorker.Result.failure();
            Intrinsics.checkNotNullExpressionValue(result, "failure(...)");
            return result;
        }
        ListenableWorker.Result result = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "success(...)");
        return result;
    }
}
