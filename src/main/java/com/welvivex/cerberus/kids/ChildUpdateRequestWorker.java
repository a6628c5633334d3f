package com.welvivex.cerberus.kids;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.analytics.HttpClientHolder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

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
        super(context, workerParams);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParams, "params");
        this.appContext = context;
    }

    @Override
    public ListenableWorker.Result doWork() {
        SharedPreferences prefs = this.appContext.getSharedPreferences("conf", Context.MODE_PRIVATE);
        // The time is read once, so the throttle check and the stored timestamp use the same
        // value.
        long now = System.currentTimeMillis();
        // At most one status request every five minutes
        if (now - prefs.getLong("lastChildStatusRequest", 0) > 300000) {
            ListenableWorker.Result result;
            OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
            String deviceKey = AppUtils.Companion.getDeviceId(this.appContext);
            if (deviceKey == null) {
                deviceKey = "";
            }
            String answer = AppUtils.Companion.post("https://www.service.example/comm/kids_child_status.php", new FormBody.Builder().add("d", deviceKey).build(), client);
            if (answer != null) {
                boolean confirmed = Intrinsics.areEqual(answer, "OK");
                if (confirmed) {
                    // The time is stored only on "OK", so a failed or unanswered request does not
                    // start a new five-minute window.
                    prefs.edit().putLong("lastChildStatusRequest", now).apply();
                }
                if (confirmed) {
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
        ListenableWorker.Result result = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "success(...)");
        return result;
    }
}
