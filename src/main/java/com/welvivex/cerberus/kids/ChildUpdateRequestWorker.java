package com.welvivex.cerberus.kids;

import I3.r_2;

import app.analytics.HttpClientHolder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import m3.DefaultConstructorMarker;
import m3.Intrinsics;

/**
 * Sends a child status request to the server, at most once every five minutes as measured by the
 * stored "lastChildStatusRequest" time.
 */
public final class ChildUpdateRequestWorker extends Worker {
    public static final Companion companion = new Companion(null);
    private final Context appContext;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public ChildUpdateRequestWorker(Context context, WorkerParameters workerParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParams, "params");
        super(context, workerParams);
        this.appContext = context;
    }

    @Override
    public ListenableWorker.Result doWork() {
        SharedPreferences prefs = this.appContext.getSharedPreferences("conf", 0);
        // The time is read once, so the throttle check and the stored timestamp use the same
        // value.
        long now = System.currentTimeMillis();
        // At most one status request every five minutes
        if (now - prefs.getLong("lastChildStatusRequest", 0) > 300000) {
            ListenableWorker.Result result;
            I3.x_2 comm = HttpClientHolder.INSTANCE.getClient();
            AppUtils.AccessStatusCompanion accessStatusCompanion = AppUtils.accessStatus;
            String deviceKey = accessStatusCompanion.getDeviceKey(this.appContext);
            if (deviceKey == null) {
                deviceKey = "";
            }
            String answer = accessStatusCompanion.postForm("https://www.service.example/comm/kids_child_status.php", new r_2.a_2(null, 1, null).a("d", deviceKey).b(), comm);
            if (answer != null) {
                boolean areEqual = Intrinsics.areEqual(answer, "OK");
                if (areEqual) {
                    // The time is stored only on "OK", so a failed or unanswered request does not
                    // start a new five-minute window.
                    prefs.edit().putLong("lastChildStatusRequest", now).apply();
                }
                if (areEqual) {
                    result = ListenableWorker.Result.success();
                } else {
                    result = ListenableWorker.Result.failure();
                }
                Intrinsics.checkNotNull(result);
                return result;
            }
            result = ListenableWorker.Result.failure();
            Intrinsics.checkNotNullExpressionValue(result, "failure(...)");
            return result;
        }
        // Inside the window the worker reports success without contacting the server.
        ListenableWorker.Result d = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(d, "success(...)");
        return d;
    }
}
