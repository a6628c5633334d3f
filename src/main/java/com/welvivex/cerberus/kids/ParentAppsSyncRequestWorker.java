/*
 * Runs as a background job that reports one child's installed apps to the backend. doWork reads
 * the child id from the job's input data and loads that child's InstalledApp rows from the local
 * database. It joins their package names and posts them as a form together with this device's id.
 * The job succeeds only when the server answers exactly "OK"; any other reply, or no reply, ends
 * it as failed, which WorkManager does not retry.
 */
package com.welvivex.cerberus.kids;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.analytics.HttpClientHolder;

import app.data.InstalledApp;
import app.data.InstalledAppDao;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welvivex.cerberus.kids.room.AppDatabase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParentAppsSyncRequestWorker extends Worker {
    private final Context context;

    public ParentAppsSyncRequestWorker(Context context, WorkerParameters params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
        this.context = context;
    }

    @Override
    public Result doWork() {
        OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
        String deviceId = AppUtils.Companion.getDeviceId(this.context);
        // A missing childId becomes an empty string, so the query and the "child" form field still
        // get a value instead of null.
        String childId = getInputData().getString("childId");
        if (childId == null) {
            childId = "";
        }
        AppDatabase db = AppDatabase.getInstance(this.context);
        // The database or the DAO may be null; installedApps then stays null and an empty list is
        // sent.
        InstalledAppDao installedAppDao = db != null ? db.installedAppDao() : null;
        List<InstalledApp> installedApps = installedAppDao != null ? installedAppDao.getAllByDeviceId(childId) : null;
        // Package names of the child's apps, separated by "|"
        String list = "";
        if (installedApps != null && !installedApps.isEmpty()) {
            // The separator goes before every name but the first, so apps a, b and c give "a|b|c",
            // and a single app gives just its own name.
            for (InstalledApp app : installedApps) {
                if (list.length() > 0) {
                    list = list + "|";
                }
                list = list + app.getPackageName();
            }
        }
        // Three form fields are sent: d is this device's id, or "" when none is found; child is
        // the child id; list is the joined names.
        FormBody formBody = new FormBody.Builder().add("d", deviceId != null ? deviceId : "").add("child", childId).add("list", list).build();

        String responseData = AppUtils.Companion.post("https://www.backend.example/comm/kids_sync_apps.php", formBody, client);
        Result result;
        if (responseData != null) {
            // Only the exact reply "OK" counts, so "ok" or "OK" followed by a newline would fail
            // the job.
            if (Intrinsics.areEqual(responseData, "OK")) {
                result = Result.success();
            } else {
                result = Result.failure();
            }
            Intrinsics.checkNotNull(result);
        } else {
            result = Result.failure();
            Intrinsics.checkNotNullExpressionValue(result, "failure(...)");
        }
        return result;
    }
}
