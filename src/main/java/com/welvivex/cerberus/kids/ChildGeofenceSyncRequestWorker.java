/*
 * A WorkManager job that sends one sync request, guarded by a preference flag so it stops asking
 * once the server has agreed.
 */
package com.welvivex.cerberus.kids;

import okhttp3.FormBody;

import app.analytics.HttpClientHolder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Asks the server to sync this device's geofences while the "geofenceSync" flag in the "conf"
 * preferences is set, and clears the flag once the server confirms with "OK".
 */
public final class ChildGeofenceSyncRequestWorker extends Worker {
    private final Context appContext;

    public ChildGeofenceSyncRequestWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.appContext = context;
    }

    @Override
    public Result doWork() {
        SharedPreferences prefs = this.appContext.getSharedPreferences("conf", Context.MODE_PRIVATE);
        // The default is true, so with no flag stored yet the request is still sent.
        if (!prefs.getBoolean("geofenceSync", true)) {
            return Result.success();
        }
        String deviceId = AppUtils.Companion.getDeviceId(this.appContext);
        // The device id is posted as field "d", and a null id is sent as an empty value.
        String answer = AppUtils.Companion.post("https://www.service.example/comm/kids_sync_geofence.php", new FormBody.Builder().add("d", deviceId != null ? deviceId : "").build(), HttpClientHolder.INSTANCE.getClient());
        if ("OK".equals(answer)) {
            prefs.edit().putBoolean("geofenceSync", false).apply();
            return Result.success();
        }
        // Any other answer, null included, is a failure rather than a retry, so WorkManager does
        // not repeat this run; the flag stays set for a later run.
        return Result.failure();
    }
}
