/*
 * Shows the block screen for a Restriction passed in the Intent and lets the user request more
 * time. onCreate picks the icon and title from the Restriction, then shows either a request button
 * or a status view, depending on the extension fields. onRequestExtensionClicked builds a message
 * map that it hands to FCMBufferedSenderWorker, and also enqueues DBWorker. DBWorker writes the
 * request through RestrictionDao and sets MyAccessibilityService's restrictions-changed flag. The
 * activity finishes whenever it is paused.
 */
package com.welvivex.cerberus.kids;

import app.analytics.AnalyticsHolder;

import app.binding.UsageLimitBinding;

import app.data.Restriction;
import app.data.RestrictionDao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvivex.cerberus.kids.room.AppDatabase;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UsageLimitActivity extends AppCompatActivity {
    /**
     * View binding set in onCreate and read by the click handlers.
     */
    private UsageLimitBinding binding;

    private static final void onGoHomeClicked(UsageLimitActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The HOME intent with FLAG_ACTIVITY_NEW_TASK sends the user to the launcher before this
        // screen closes.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Disables and hides the button first, so one tap sends one request. It then sends the request
     * message, records it locally and shows the status view.
     */
    private static final void onRequestExtensionClicked(Restriction restriction, UsageLimitActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        UsageLimitBinding binding = activity.binding;
        UsageLimitBinding usageLimitBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.requestButton.setEnabled(false);
        UsageLimitBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.requestButton.setVisibility(View.INVISIBLE);
        String deviceId = AppUtils.Companion.getDeviceId(activity);
        String deviceIdOrEmpty = deviceId == null ? "" : deviceId;
        // The id is E, then the current milliseconds, then the counter value. The AtomicInteger is
        // new on each call, so it adds 1; at 1700000000000 ms the id is E17000000000001.
        String messageId = "E" + System.currentTimeMillis() + new AtomicInteger().incrementAndGet();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("conf", Context.MODE_PRIVATE);
        // Timezone and locale fall back to the device defaults when TermsActivity never stored
        // them. A null locale is treated as en-US.
        String timezone = sharedPreferences.getString("timezone", Calendar.getInstance().getTimeZone().getID());
        String locale = sharedPreferences.getString("locale", Locale.getDefault().toLanguageTag());
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timezone), Locale.forLanguageTag(locale == null ? "en-US" : locale));
        // The expiration is the next midnight in that timezone. Hour of day, minute, second and
        // millisecond are zeroed, then one day is added. A request at 15:20 on the 3rd expires at
        // 00:00 on the 4th.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        long expiration = cal.getTimeInMillis();
        // The same random id goes into the message map and into DBWorker's input, which links the
        // two records.
        int requestId = new Random().nextInt();
        Map data = new LinkedHashMap();
        data.put("messageId", messageId);
        data.put("t", "erq");
        data.put("d", deviceIdOrEmpty);
        data.put("packageName", restriction.getPackageName());
        // Fixed extension length of 600000 ms, which is 10 minutes.
        data.put("extensionTime", String.valueOf(600000L));
        data.put("expiration", String.valueOf(expiration));
        data.put("extensionRequestId", String.valueOf(requestId));
        // Every value in the map is a string. The DBWorker input below carries the same request id
        // and expiration as int and long.
        FCMBufferedSenderWorker sender = new FCMBufferedSenderWorker(activity, data);
        sender.enqueue();

        // Extension status 1 with a future expiration is the case that onCreate shows as the
        // status view instead of the button. The previous expiration and extension time let
        // DBWorker decide whether to keep the old extension time.
        Data inputData = new Data.Builder().putString("deviceId", deviceIdOrEmpty).putString("packageName", restriction.getPackageName()).putInt("extensionRequestId", requestId).putLong("expiration", expiration).putInt("extensionStatus", 1).putLong("previousExpiration", restriction.getExtensionExpiration()).putLong("previousExtensionTime", restriction.getExtensionTime()).build();
        Intrinsics.checkNotNullExpressionValue(inputData, "build(...)");
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DBWorker.class).setInputData(inputData).build();
        WorkManager.getInstance(activity).enqueue(request);
        UsageLimitBinding binding3 = activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            usageLimitBinding = binding3;
        }
        // The status view replaces the now hidden request button.
        usageLimitBinding.statusView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        AnalyticsHolder.setAnalytics(firebaseAnalytics);

        EdgeToEdge.enable(this);

        UsageLimitBinding bindingInflate = UsageLimitBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(bindingInflate, "inflate(...)");
        this.binding = bindingInflate;
        UsageLimitBinding usageLimitBinding = null;
        if (bindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingInflate = null;
        }
        ConstraintLayout root = bindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        setContentView(root);
        final Restriction restriction = getIntent().getParcelableExtra("restriction");
        CharSequence description = getIntent().getStringExtra("desc");
        if (restriction != null) {
            File icon = new File(restriction.getIconFile());
            // Icon priority: an existing icon file wins, then the SCREEN and CATEGORY: package
            // names, then the launcher icon.
            if (icon.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(icon.getAbsolutePath());
                UsageLimitBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                binding.iconView.setImageBitmap(bitmap);
            } else if (Intrinsics.areEqual(restriction.getPackageName(), "SCREEN")) {
                UsageLimitBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding2 = null;
                }
                binding2.iconView.setImageResource(R.drawable.ic_phone);
            } else if (StringsKt.startsWith(restriction.getPackageName(), "CATEGORY:", false)) {
                UsageLimitBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding3 = null;
                }
                binding3.iconView.setImageResource(R.drawable.ic_categories);
            } else {
                UsageLimitBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding4 = null;
                }
                binding4.iconView.setImageResource(R.mipmap.ic_launcher);
            }
            // The title is the app name, or the package name when the app name is empty.
            if (!Intrinsics.areEqual(restriction.getAppName(), "")) {
                UsageLimitBinding binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding5 = null;
                }
                binding5.titleView.setText(restriction.getAppName());
            } else {
                UsageLimitBinding binding6 = this.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding6 = null;
                }
                binding6.titleView.setText(restriction.getPackageName());
            }
            // For SCREEN, the screen_time string replaces whichever title was just set.
            if (Intrinsics.areEqual(restriction.getPackageName(), "SCREEN")) {
                UsageLimitBinding binding7 = this.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding7 = null;
                }
                binding7.titleView.setText(getString(R.string.screen_time));
            }
        }
        // A missing or empty desc keeps the description the layout already has.
        if (description != null && description.length() > 0) {
            UsageLimitBinding binding8 = this.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding8 = null;
            }
            binding8.descriptionView.setText(description);
        }
        UsageLimitBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding9 = null;
        }
        binding9.homeButton.setOnClickListener(view -> onGoHomeClicked(this, view));
        // Extension controls appear only when the Restriction allows extensions. The button shows
        // when the status is not 1 or the expiration has passed. For example, status 1 with an
        // expiration 5 minutes ahead shows the status view instead.
        if (restriction != null && restriction.isExtensionEnabled()) {
            if (restriction.getExtensionStatus() != 1 || restriction.getExtensionExpiration() <= System.currentTimeMillis()) {
                UsageLimitBinding binding10 = this.binding;
                if (binding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding10 = null;
                }
                binding10.requestButton.setVisibility(View.VISIBLE);
                UsageLimitBinding binding11 = this.binding;
                if (binding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    usageLimitBinding = binding11;
                }
                usageLimitBinding.requestButton.setOnClickListener(view -> onRequestExtensionClicked(restriction, this, view));
                return;
            }
            UsageLimitBinding binding12 = this.binding;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                usageLimitBinding = binding12;
            }
            usageLimitBinding.statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Writes the extension request through RestrictionDao off the main thread, then sets the
     * restrictions-changed flag.
     */
    public static final class DBWorker extends Worker {
        private final Context context;

        public DBWorker(Context context, WorkerParameters params) {
            super(context, params);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(params, "params");
            this.context = context;
        }

        @Override
        public ListenableWorker.Result doWork() {
            // The previous extension time is carried over only while the previous extension is
            // still running. An expiration 5 minutes ahead keeps it, while one already passed
            // resets it to 0.
            long extensionTime = 0;
            if (getInputData().getLong("previousExpiration", 0L) > System.currentTimeMillis()) {
                extensionTime = getInputData().getLong("previousExtensionTime", 0L);
            }
            RestrictionDao dao = null;
            // If the database or DAO is null the update is skipped, but the worker still sets the
            // flag and reports success.
            AppDatabase db = AppDatabase.getInstance(this.context);
            if (db != null) {
                dao = db.restrictionDao();
            }
            if (dao != null) {
                String deviceId = getInputData().getString("deviceId");
                if (deviceId == null) {
                    deviceId = "";
                }
                String packageName = getInputData().getString("packageName");
                if (packageName == null) {
                    packageName = "";
                }
                dao.updateExtension(deviceId, packageName, getInputData().getInt("extensionRequestId", 0), extensionTime, getInputData().getLong("expiration", 0L), getInputData().getInt("extensionStatus", 1));
            }
            // Set on MyAccessibilityService whether or not the update ran.
            MyAccessibilityService.Companion.setRestrictionsChanged(true);
            ListenableWorker.Result result = ListenableWorker.Result.success();
            Intrinsics.checkNotNullExpressionValue(result, "success(...)");
            return result;
        }
    }
}
