/*
 * Shows the terms page in a WebView and registers the device once the user has scrolled to its
 * bottom and ticked the required terms box. onCreate copies the device and account values from the
 * launching Intent into fields, then wires the WebView callbacks and the submit button;
 * onBottomReached sets the flag that onSubmitClicked checks first. onSubmitClicked packs those
 * fields, the stored or derived timezone and locale, and the stored FCM value into WorkManager
 * Data and enqueues NetworkWorker. NetworkWorker posts them as a form and turns the first
 * character of the reply into a result code. onRegistrationFinished observes that work and, once
 * it has finished, re-enables the UI and branches on the code.
 */
package com.welvivex.cerberus.kids;

import app.analytics.HttpClientHolder;
import app.analytics.AnalyticsHolder;

import app.binding.EulaBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public final class TermsActivity extends AppCompatActivity implements EulaWebView.OnBottomReachedListener {
    public static final Companion companion = new Companion(null);
    private EulaBinding binding;
    /**
     * Set only by onBottomReached and never reset. Until it is true, submit scrolls the WebView
     * down a page instead of registering.
     */
    private boolean bottomReached;
    /**
     * Time in milliseconds of the last scroll-hint toast, used to show that hint at most once
     * every 2 seconds.
     */
    private long lastToastTime;
    /**
     * Device and account values copied from the launching Intent in onCreate. An extra missing
     * from the Intent leaves its field null, and NetworkWorker then sends that value as an empty
     * string.
     */
    private String deviceId;
    private String androidId;
    private String model;
    private String deviceType;
    private String buildVersion;
    private String username;
    private String password;
    private String email;
    private String language;

    /**
     * Static accessor through which the anonymous WebChromeClient in onCreate reaches the private
     * binding.
     */
    public static final EulaBinding getBinding(TermsActivity activity) {
        return activity.binding;
    }

    /**
     * Ticking the terms box clears the error state that onSubmitClicked sets when submit is
     * pressed with the box unticked. Unticking leaves that state as it is.
     */
    private static final void onTermsCheckedChanged(TermsActivity activity, CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (isChecked) {
            EulaBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.secondCheckBox.setErrorShown(false);
        }
    }

    /**
     * Submit handler with three outcomes. Before the bottom is reached it hints and scrolls. With
     * the terms box unticked it flags the box. Otherwise it starts registration.
     */
    private static final void onSubmitClicked(TermsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!activity.bottomReached) {
            long currentTime = System.currentTimeMillis();
            
            EulaBinding eulaBinding = null;
            // The scroll happens on every tap, but the toast is rate-limited. With the last toast
            // at 10000 ms, a tap at 11500 ms shows none, while a tap at 12001 ms shows one and
            // records 12001.
            if (currentTime - activity.lastToastTime > 2000L) {
                activity.lastToastTime = currentTime;
                Toast.makeText(activity, activity.getString(R.string.scroll_to_accept), Toast.LENGTH_SHORT).show();
            }
            EulaBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                eulaBinding = binding;
            }
            // pageDown(false) moves one page rather than to the end, so repeated taps walk the
            // user through the terms toward the bottom.
            eulaBinding.webView.pageDown(false);
            return;
        }

        EulaBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Only the second check box is required; the first one just sets the marketing value sent
        // below.
        if (!binding.secondCheckBox.isChecked()) {
            EulaBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            binding2.secondCheckBox.setErrorShown(true);
            Toast.makeText(activity, activity.getString(R.string.tos_required), Toast.LENGTH_SHORT).show();
            return;
        }
        EulaBinding binding3 = activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        // Progress is shown and the button disabled, so a second tap cannot enqueue a
        // duplicate registration. onRegistrationFinished re-enables it once the work has finished.
        binding3.secondProgress.setVisibility(View.VISIBLE);
        EulaBinding binding4 = activity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.actionButton.setEnabled(false);

        // NetworkWorker writes the registered user into this same conf file, and
        // UsageLimitActivity reads timezone and locale back from it.
        SharedPreferences preferences = activity.getSharedPreferences("conf", Context.MODE_PRIVATE);
        String fcm = preferences.getString("fcm", "");
        String storedTimezone = preferences.getString("timezone", "");
        String timezone = storedTimezone;
        // An empty stored timezone means none was saved yet. The device's current zone ID, such as
        // Europe/Paris, is then stored once and reused on later submits.
        if (Intrinsics.areEqual(storedTimezone, "")) {
            String id = Calendar.getInstance().getTimeZone().getID();
            preferences.edit().putString("timezone", id).apply();
            timezone = id;
        }

        String storedLocale = preferences.getString("locale", "");
        String locale = storedLocale;
        // Same first-use rule for the locale: the default locale's language tag, such as en-US, is
        // saved and reused afterwards.
        if (Intrinsics.areEqual(storedLocale, "")) {
            String languageTag = Locale.getDefault().toLanguageTag();
            preferences.edit().putString("locale", languageTag).apply();
            locale = languageTag;
        }

        // Collect the registration data and queue it for the network worker

        Data.Builder dataBuilder = new Data.Builder().putString("id", activity.deviceId).putString("android_id", activity.androidId).putString("model", activity.model).putString("type", activity.deviceType).putString("build", activity.buildVersion).putString("username", activity.username).putString("password", activity.password).putString("email", activity.email);
        // The language sent is the first two characters of the locale tag, so en-US gives en and
        // de-DE gives de. With a null locale it stays en.
        String languageCode = "en";
        if (locale != null) {
            String prefix = locale.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(prefix, "substring(...)");
            languageCode = prefix;
            if (prefix == null) {
                languageCode = "en";
            }
        }
        Data.Builder languageBuilder = dataBuilder.putString("language", languageCode);
        EulaBinding binding5 = activity.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        // marketing is "1" when the first check box is ticked and "0" otherwise. The fcm value may
        // be empty, in which case the worker leaves it out of the form.
        Data inputData = languageBuilder.putString("marketing", binding5.firstCheckBox.isChecked() ? "1" : "0").putString("fcm", fcm).putString("timezone", timezone).putString("locale", locale).build();
        Intrinsics.checkNotNullExpressionValue(inputData, "build(...)");
        // Registration runs as a one-time NetworkWorker, so the network call happens off the main
        // thread.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NetworkWorker.class).setInputData(inputData).build();
        WorkManager.getInstance(activity).enqueue(request);
        // Observing with the activity as lifecycle owner sends each state change of this request
        // to onRegistrationFinished, and the observation ends when the activity is destroyed.
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.getId()).observe(activity, workInfo -> onRegistrationFinished(activity, workInfo));
    }

    /**
     * Enqueued and running states are ignored. Only a finished state (succeeded, failed or
     * cancelled) hides the progress bar, re-enables the button and reads the code.
     */
    private static final void onRegistrationFinished(TermsActivity activity, WorkInfo workInfo) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (workInfo.getState().isFinished()) {

            EulaBinding binding = null;
            EulaBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            binding2.secondProgress.setVisibility(View.INVISIBLE);
            EulaBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = binding3;
            }
            binding.actionButton.setEnabled(true);

            Data outputData = workInfo.getOutputData();
            // A missing result key reads as 0. Finished work without output, such as cancelled
            // work, therefore shows the incomplete dialog.
            int result = outputData.getInt("result", 0);
            if (result == 0) {
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.reg_incomplete)).setMessage(activity.getString(R.string.reg_incomplete_detail)).setPositiveButton(activity.getString(R.string.close), (dialog, which) -> onIncompleteDialogClick(dialog, which)).show();
                return;
            }
            // Code 1 is a completed registration. The credentials are passed on to RoleSelection,
            // and this screen finishes so that Back does not return to it.
            if (result == 1) {
                Intent changeRoleIntent = new Intent();
                changeRoleIntent.setClass(activity, RoleSelection.class);
                changeRoleIntent.putExtra("username", activity.username);
                changeRoleIntent.putExtra("password", activity.password);
                activity.startActivity(changeRoleIntent);
                activity.finish();
                return;
            }
            // Code 2 falls through to the invalid toast below. Code 3 shows the error dialog, and
            // any other value does nothing beyond the UI reset above.
            if (result != 2) {
                if (result == 3) {
                    new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.reg_error)).setMessage(activity.getString(R.string.reg_error_detail)).setPositiveButton(activity.getString(R.string.close), (dialog, which) -> onErrorDialogClick(dialog, which)).show();
                    return;
                }
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.reg_invalid) + " '" + activity.getString(R.string.license_file) + "'", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both dialog button handlers are empty; the positive button of the dialog dismisses it by
     * itself.
     */
    private static final void onIncompleteDialogClick(DialogInterface dialog, int which) {
    }

    private static final void onErrorDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Called by the EulaWebView that onCreate registers this activity with. It only arms the flag,
     * so the next submit can proceed.
     */
    @Override
    public void onBottomReached(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.bottomReached = true;
    }

    /**
     * Sets up the screen. Submit starts disabled and is enabled only when the terms page reports
     * progress 100.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        FirebaseAnalytics firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        AnalyticsHolder.setAnalytics(firebaseAnalytics);

        EdgeToEdge.enable(this);

        EulaBinding bindingInflate = EulaBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(bindingInflate, "inflate(...)");
        this.binding = bindingInflate;

        EulaBinding eulaBinding = null;
        if (bindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingInflate = null;
        }
        ConstraintLayout root = bindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        setContentView(root);
        // Each extra is read once here; a missing extra leaves its field null.
        this.deviceId = getIntent().getStringExtra("id");
        this.androidId = getIntent().getStringExtra("android_id");
        this.model = getIntent().getStringExtra("model");
        this.deviceType = getIntent().getStringExtra("type");
        this.buildVersion = getIntent().getStringExtra("build");
        this.username = getIntent().getStringExtra("username");
        this.password = getIntent().getStringExtra("password");
        this.email = getIntent().getStringExtra("email");
        this.language = getIntent().getStringExtra("language");
        EulaBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Keeps the loading indicator above the WebView. It is hidden when progress reaches 100.
        binding.firstProgress.bringToFront();
        EulaBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.actionButton.setEnabled(false);
        EulaBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.secondCheckBox.setOnCheckedChangeListener((button, isChecked) -> onTermsCheckedChanged(this, button, isChecked));

        EulaBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Progress values below 100 are ignored. At 100 the loading indicator is removed
                // and submit becomes usable; until then the button stays disabled.
                if (newProgress == 100) {
                    EulaBinding currentBinding = TermsActivity.getBinding(TermsActivity.this);
                    EulaBinding eulaBinding2 = null;
                    if (currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        currentBinding = null;
                    }
                    currentBinding.firstProgress.setVisibility(View.GONE);
                    EulaBinding currentBinding2 = TermsActivity.getBinding(TermsActivity.this);
                    if (currentBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        eulaBinding2 = currentBinding2;
                    }
                    eulaBinding2.actionButton.setEnabled(true);
                }
            }
        });

        EulaBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        // ErrorWebViewClient swallows load errors, so a failed load shows no message on this
        // screen.
        binding5.webView.setWebViewClient(new ErrorWebViewClient());
        EulaBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        binding6.webView.setOnBottomReachedListener(this, 50);
        EulaBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        // The page is loaded only after the chrome client, web client and bottom listener are
        // attached, so no progress or bottom event happens before they are in place.
        binding7.webView.loadUrl("https://www.app.example/terms.php");
        EulaBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            eulaBinding = binding8;
        }
        // Submit is wired last; it stays disabled until the page reports progress 100.
        eulaBinding.actionButton.setOnClickListener(view -> onSubmitClicked(this, view));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Turns its input Data into a form POST and maps the reply to an integer "result" in its
     * output Data, which onRegistrationFinished reads.
     */
    public static final class NetworkWorker extends Worker {
        /**
         * Used to open the conf preferences when registration succeeds.
         */
        private final Context context;

        public NetworkWorker(Context context, WorkerParameters params) {
            super(context, params);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(params, "params");
            this.context = context;
        }

        @Override
        public ListenableWorker.Result doWork() {
            Data.Builder outputBuilder = new Data.Builder();
            OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
            FormBody.Builder form = new FormBody.Builder();
            String id = getInputData().getString("id");
            form = form.add("id", id == null ? "" : id);
            String androidId = getInputData().getString("android_id");
            form = form.add("android_id", androidId == null ? "" : androidId);
            String model = getInputData().getString("model");
            form = form.add("model", model == null ? "" : model);
            String type = getInputData().getString("type");
            form = form.add("type", type == null ? "" : type);
            String build = getInputData().getString("build");
            form = form.add("build", build == null ? "" : build);
            String username = getInputData().getString("username");
            form = form.add("username", username == null ? "" : username);
            String password = getInputData().getString("password");
            form = form.add("password", password == null ? "" : password);
            String email = getInputData().getString("email");
            form = form.add("email", email == null ? "" : email);
            String language = getInputData().getString("language");
            form = form.add("language", language == null ? "en" : language);
            String marketing = getInputData().getString("marketing");
            form = form.add("marketing", marketing == null ? "" : marketing);
            String timezone = getInputData().getString("timezone");
            form = form.add("timezone", timezone == null ? "" : timezone);
            String locale = getInputData().getString("locale");
            form = form.add("locale", locale == null ? "" : locale);
            String fcm = getInputData().getString("fcm");
            if (fcm == null) {
                fcm = "";
            }
            // fcm is sent only when a value was stored; an empty value leaves the field out of the
            // form entirely.
            if (!Intrinsics.areEqual(fcm, "")) {
                form.add("fcm", fcm);
            }
            // The reply text is classified below. A null or empty reply is handled like an
            // unrecognised one.
            String response = AppUtils.Companion.post("https://www.app.example/comm/kids_register.php", form.build(), client);
            if (response != null && response.length() > 0) {
                // The first character of the reply is the registration status
                char status = response.charAt(0);
                // Replies starting with '0', '1' or '2' succeed with that same code; for example,
                // a reply "1OK" gives result 1.
                if (status == '0') {
                    outputBuilder.putInt("result", 0);
                    ListenableWorker.Result result = ListenableWorker.Result.success(outputBuilder.build());
                    Intrinsics.checkNotNullExpressionValue(result, "success(...)");
                    return result;
                }
                if (status == '1') {
                    // On '1' the submitted username is saved under "user" in the conf preferences,
                    // before result 1 is returned.
                    SharedPreferences.Editor editor = this.context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit();
                    editor.putString("user", getInputData().getString("username"));
                    editor.apply();
                    outputBuilder.putInt("result", 1);
                    ListenableWorker.Result result2 = ListenableWorker.Result.success(outputBuilder.build());
                    Intrinsics.checkNotNullExpressionValue(result2, "success(...)");
                    return result2;
                }
                if (status == '2') {
                    outputBuilder.putInt("result", 2);
                    ListenableWorker.Result result3 = ListenableWorker.Result.success(outputBuilder.build());
                    Intrinsics.checkNotNullExpressionValue(result3, "success(...)");
                    return result3;
                }
                // Any other first character, and a null or empty reply below, end in failure with
                // code 3. A failure still carries output data, so the observer can read the code.
                outputBuilder.putInt("result", 3);
                ListenableWorker.Result failure = ListenableWorker.Result.failure(outputBuilder.build());
                Intrinsics.checkNotNullExpressionValue(failure, "failure(...)");
                return failure;
            }
            outputBuilder.putInt("result", 3);
            ListenableWorker.Result failure2 = ListenableWorker.Result.failure(outputBuilder.build());
            Intrinsics.checkNotNullExpressionValue(failure2, "failure(...)");
            return failure2;
        }
    }
}
