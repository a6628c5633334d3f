/*
 * Runs as a background job that reports the restricted apps of one child to the backend. doWork
 * reads the child id from the input data and loads that child's Restriction rows from the local
 * database. It joins their package names and posts them as a form with this device's id. The job
 * succeeds only when the server replies exactly "OK"; a different reply, or none, marks it failed,
 * and WorkManager does not retry a failed job.
 */
package com.welvivex.cerberus.kids;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.analytics.HttpClientHolder;

import app.data.Restriction;
import app.data.RestrictionDao;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welvivex.cerberus.kids.room.AppDatabase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParentRestrictionSyncRequestWorker extends Worker {
    private final Context context;

    public ParentRestrictionSyncRequestWorker(Context context, WorkerParameters params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
        this.context = context;
    }

    @Override
    public Result doWork() {
        OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
        String deviceId = AppUtils.Companion.getDeviceId(this.context);
        // With no childId in the input, an empty string is used, so both the query and the "child"
        // field still receive a value.
        String childId = getInputData().getString("childId");
        if (childId == null) {
            childId = "";
        }
        AppDatabase db = AppDatabase.getInstance(this.context);
        // A null database or DAO leaves restrictions null, and the post then carries an empty
        // list.
        RestrictionDao restrictionDao = db != null ? db.restrictionDao() : null;
        List<Restriction> restrictions = restrictionDao != null ? restrictionDao.getByDeviceId(childId) : null;
        // Package names of the restricted apps, separated by "|"
        String list = "";
        if (restrictions != null && !restrictions.isEmpty()) {
            // The separator is added before each name except the first: restrictions on x and y
            // give "x|y", and none give "".
            for (Restriction restriction : restrictions) {
                if (list.length() > 0) {
                    list = list + "|";
                }
                list = list + restriction.getPackageName();
            }
        }
        // d carries this device's id, or "" when it is unknown; child carries the child id; list
        // carries the joined package names.
        FormBody formBody = new FormBody.Builder().add("d", deviceId != null ? deviceId : "").add("child", childId).add("list", list).build();

        String responseData = AppUtils.Companion.post("https://www.backend.example/comm/kids_sync_restriction.php", formBody, client);
        Result result;
        if (responseData != null) {
            // The comparison is exact, so any other text from the server, even "ok", ends the job
            // as failed.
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
