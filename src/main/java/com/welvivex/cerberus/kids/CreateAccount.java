/*
 * Runs the sign-up screen: it reads device details in onCreate, checks the username, password and
 * email fields as they are typed and again on submit, then passes the collected values to
 * NetworkWorker through WorkManager input data. The worker posts them as a form, reduces the
 * reply's first character to a result code from 0 to 3, and returns it as output data.
 * handleCreateResponse observes that code and either opens TermsActivity with the same values or
 * shows a toast or dialog. An account picker can fill both email fields at once. The fields set in
 * onCreate are read later by submitForm and handleCreateResponse, so those paths rely on onCreate
 * having run first.
 */
package com.welvivex.cerberus.kids;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;

import app.analytics.AnalyticsHolder;
import app.analytics.HttpClientHolder;
import app.binding.CreateAccountBinding;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public final class CreateAccount extends AppCompatActivity {

    /**
     * Two-letter prefix of the default locale's language tag, set in onCreate and sent both with
     * the form and to TermsActivity.
     */
    private String language;
    /**
     * Device details gathered in onCreate and copied unchanged into both the work input data and
     * the TermsActivity extras.
     */
    private String deviceId;
    private String androidId;
    private String deviceModel;
    private String clientType;
    private String osVersion;
    private CreateAccountBinding binding;
    /**
     * Request code shared by launchAccountPicker and onActivityResult, so only the picker's own
     * result fills the email fields.
     */
    private final int requestCode;

    public CreateAccount() {
        super();
        requestCode = 987;
    }

    /**
     * Static accessor that the anonymous TextWatchers in onCreate use to reach the binding.
     */
    public static final CreateAccountBinding getBinding(CreateAccount activity) {
        return activity.binding;
    }

    /**
     * Opens the system account chooser, limited to the two listed account types; the chosen
     * account name comes back through onActivityResult.
     */
    private static final void launchAccountPicker(CreateAccount activity, View view) {
        Intent accountPicker;
        // Below API 23 the older overload with the extra boolean is used, with alwaysPrompt set to
        // false; the newer overload is used from 23 up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            accountPicker = AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google", "com.google.android.legacyimap"}, false, null, null, null, null);
            Objects.requireNonNull(accountPicker);
        } else {
            accountPicker = AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google", "com.google.android.legacyimap"}, null, null, null, null);
            Objects.requireNonNull(accountPicker);
        }
        activity.startActivityForResult(accountPicker, activity.requestCode);
    }

    /**
     * Cleans the username, then checks every field in a fixed order and stops at the first failure
     * with a toast. Only when all checks pass does it disable submit and enqueue the network work.
     */
    private static final void submitForm(CreateAccount activity, View view) {
        String rawUser = String.valueOf(activity.binding.usernameInput.getText());
        // Trim leading and trailing characters up to and including the space character.
        int start = 0;
        int end = rawUser.length() - 1;
        boolean startFound = false;
        // Moves start forward past characters at or below ' ', then moves end backward. For
        // example, "  ab " leaves start at 2 and end at 3. An empty or all-blank input ends with
        // start one past end, which gives "".
        while (start <= end) {
            boolean isBlank = rawUser.charAt(startFound ? end : start) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!isBlank) {
                break;
            }
            end--;
        }

        String cleanedUser = rawUser.subSequence(start, end + 1).toString();
        // Removes &, ', " and + and turns commas into dots, so "a,b&c" becomes "a.bc" before
        // diacritics are removed.
        cleanedUser = cleanedUser.replace("&", "");
        cleanedUser = cleanedUser.replace("'", "");
        cleanedUser = cleanedUser.replace("\"", "");
        cleanedUser = cleanedUser.replace("+", "");
        cleanedUser = cleanedUser.replace(",", ".");
        final String userString = AppUtils.Companion.removeDiacritics(cleanedUser);

        final String passString = String.valueOf(activity.binding.passwordInput.getText());
        String passConfirmString = String.valueOf(activity.binding.confirmPasswordInput.getText());
        // Emptiness is tested on the cleaned username, so input made only of spaces or of the
        // removed characters counts as empty.
        if ("".equals(userString) || "".equals(passString) || "".equals(passConfirmString)) {
            Toast.makeText(activity, activity.getString(2131820746), Toast.LENGTH_LONG).show();
            return;
        }

        // The email format checks run on the raw field text, which is not trimmed, so leading or
        // trailing spaces make the check fail.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        if (!emailPattern.matcher(String.valueOf(activity.binding.emailInput.getText())).matches()) {
            Toast.makeText(activity, activity.getString(2131820746), Toast.LENGTH_LONG).show();
            return;
        }

        emailPattern = Patterns.EMAIL_ADDRESS;
        if (!emailPattern.matcher(String.valueOf(activity.binding.confirmEmailInput.getText())).matches()) {
            Toast.makeText(activity, activity.getString(2131820746), Toast.LENGTH_LONG).show();
            return;
        }

        // Uses the same six-character minimum that the password TextWatcher shows while typing.
        if (passString.length() < 6) {
            Toast.makeText(activity, activity.getString(2131821007), Toast.LENGTH_LONG).show();
            return;
        }

        // Both passwords are already known to be non-empty and at least six characters here; this
        // only rejects a mismatch.
        if (!passString.equals(passConfirmString)) {
            Toast.makeText(activity, activity.getString(2131820712), Toast.LENGTH_LONG).show();
            return;
        }

        String emailString = String.valueOf(activity.binding.emailInput.getText());
        String emailConfirmString = String.valueOf(activity.binding.confirmEmailInput.getText());
        if (!emailString.equals(emailConfirmString)) {
            Toast.makeText(activity, activity.getString(2131820711), Toast.LENGTH_LONG).show();
            return;
        }

        // The progress bar and the disabled button stay until handleCreateResponse sees a finished
        // state, which keeps a second tap from enqueuing another request.
        activity.binding.progressBar.setVisibility(View.VISIBLE);
        activity.binding.submitButton.setEnabled(false);
        // These keys must match the ones NetworkWorker reads in doWork.
        Data param = (new Data.Builder())
                .putString("id", activity.deviceId)
                .putString("android_id", activity.androidId)
                .putString("model", activity.deviceModel)
                .putString("type", activity.clientType)
                .putString("build", activity.osVersion)
                .putString("username", userString)
                .putString("password", passString)
                .putString("email", String.valueOf(activity.binding.emailInput.getText()))
                .putString("language", activity.language)
                .build();
        WorkRequest request = new OneTimeWorkRequest.Builder(CreateAccount.NetworkWorker.class).setInputData(param).build();
        WorkManager.getInstance(activity).enqueue(request);
        // The observer is bound to the activity's lifecycle. It receives the cleaned username and
        // the password captured at submit time and forwards them to TermsActivity.
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.getId()).observe(activity, (changed) -> handleCreateResponse(activity, userString, passString, changed));
    }

    /**
     * Ignores states that are not finished. Once the work is finished it restores the button and
     * acts on the result code: 1 opens the terms screen, 2 shows a toast, 3 and 0 each show a
     * dialog, and any other value does nothing.
     */
    private static final void handleCreateResponse(CreateAccount activity, String userString, String passString, WorkInfo changed) {
        if (changed != null && changed.getState().isFinished()) {
            activity.binding.progressBar.setVisibility(View.INVISIBLE);
            activity.binding.submitButton.setEnabled(true);
            // A missing key defaults to 0, so a cancelled run, whose output data is empty, takes
            // the case 0 dialog.
            int createResponseCode = changed.getOutputData().getInt("result", 0);
            switch (createResponseCode) {
                // Passes the same values as the work input on to TermsActivity, then finishes this
                // screen so that pressing back does not return to the form.
                case 1: {
                    Intent termsPage = new Intent();
                    termsPage.setClass(activity, TermsActivity.class);
                    termsPage.putExtra("id", activity.deviceId);
                    termsPage.putExtra("android_id", activity.androidId);
                    termsPage.putExtra("model", activity.deviceModel);
                    termsPage.putExtra("type", activity.clientType);
                    termsPage.putExtra("build", activity.osVersion);
                    termsPage.putExtra("username", userString);
                    termsPage.putExtra("password", passString);
                    termsPage.putExtra("email", String.valueOf(activity.binding.emailInput.getText()));
                    termsPage.putExtra("language", activity.language);
                    activity.startActivity(termsPage);
                    activity.finish();
                    break;
                }
                case 2:
                    Toast.makeText(activity, activity.getString(2131820719) + " '" + activity.getString(2131820799) + "'", Toast.LENGTH_LONG).show();
                    break;
                // The worker reports 3 when the reply is null, empty, or starts with any character
                // other than 0, 1 or 2.
                case 3:
                    (new MaterialAlertDialogBuilder(activity)).setTitle(activity.getString(2131820691)).setMessage(activity.getString(2131820692)).setPositiveButton(activity.getString(2131820671), (dialog, which) -> onNetworkErrorDialogDismissed(dialog, which)).show();
                    break;
                case 0:
                    (new MaterialAlertDialogBuilder(activity)).setTitle(activity.getString(2131821041)).setMessage(activity.getString(2131821042)).setPositiveButton(activity.getString(2131820671), (dialog, which) -> onFailureDialogDismissed(dialog, which)).show();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Handlers for the two dialog buttons; they do nothing beyond the dialog closing.
     */
    private static final void onFailureDialogDismissed(DialogInterface dialog, int which) {
    }

    private static final void onNetworkErrorDialogDismissed(DialogInterface dialog, int which) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both email fields get the chosen account name, so the equality check in submitForm
        // passes.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            this.binding.emailInput.setText(data != null ? data.getStringExtra("authAccount") : null);
            this.binding.confirmEmailInput.setText(data != null ? data.getStringExtra("authAccount") : null);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the analytics instance in a shared holder before the layout is built.
        AnalyticsHolder.setAnalytics(AnalyticsKt.getAnalytics(Firebase.INSTANCE));
        EdgeToEdge.enable(this);
        CreateAccountBinding inflated = CreateAccountBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;

        ScrollView root = inflated.getRoot();
        this.setContentView(root);
        String localeTag = Locale.getDefault().toLanguageTag();
        // For a tag such as "en-US" this keeps "en".
        this.language = localeTag.substring(0, 2);
        this.deviceId = AppUtils.Companion.getDeviceId(this.getApplicationContext());
        this.androidId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), "android_id");
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.binding.chooseAccountButton.setOnClickListener((view) -> launchAccountPicker(this, view));
        // Each watcher re-checks its field after every edit and sets or clears the message on the
        // matching error view. The submit checks repeat these tests, so the watchers only inform
        // the user.
        this.binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 6) {
                    CreateAccount.getBinding(CreateAccount.this).passwordError.setError(CreateAccount.this.getString(2131820952));
                } else {
                    CreateAccount.getBinding(CreateAccount.this).passwordError.setError("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        this.binding.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 6) {
                    CreateAccount.getBinding(CreateAccount.this).confirmPasswordError.setError(CreateAccount.this.getString(2131820952));
                } else {
                    CreateAccount.getBinding(CreateAccount.this).confirmPasswordError.setError("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                if (!emailPattern.matcher(s).matches()) {
                    CreateAccount.getBinding(CreateAccount.this).emailError.setError(CreateAccount.this.getString(2131820776));
                } else {
                    CreateAccount.getBinding(CreateAccount.this).emailError.setError("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.binding.confirmEmailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                if (!emailPattern.matcher(s).matches()) {
                    CreateAccount.getBinding(CreateAccount.this).confirmEmailError.setError(CreateAccount.this.getString(2131820776));
                } else {
                    CreateAccount.getBinding(CreateAccount.this).confirmEmailError.setError("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Submit is wired last, after every field it reads has been set.
        this.binding.submitButton.setOnClickListener((view) -> submitForm(this, view));
    }

    /**
     * Background job run by WorkManager. It reads the form values from its input data and writes
     * an int "result" into its output data.
     */
    public static final class NetworkWorker extends Worker {
        public NetworkWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public ListenableWorker.Result doWork() {
            Data.Builder outputData = new Data.Builder();
            OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
            String id = getInputData().getString("id");
            String androidId = getInputData().getString("android_id");
            String model = getInputData().getString("model");
            String type = getInputData().getString("type");
            String build = getInputData().getString("build");
            String username = getInputData().getString("username");
            String password = getInputData().getString("password");
            String email = getInputData().getString("email");
            String language = getInputData().getString("language");
            // Null inputs become empty strings, since FormBody.Builder.add takes non-null values.
            FormBody params = (new FormBody.Builder())
                    .add("id", id == null ? "" : id)
                    .add("android_id", androidId == null ? "" : androidId)
                    .add("model", model == null ? "" : model)
                    .add("type", type == null ? "" : type)
                    .add("build", build == null ? "" : build)
                    .add("username", username == null ? "" : username)
                    .add("password", password == null ? "" : password)
                    .add("email", email == null ? "" : email)
                    .add("language", language == null ? "" : language)
                    .build();
            // The reply may be null, and that case is handled below in the same way as an empty
            // reply.
            String reply = AppUtils.Companion.post("https://www.appservice.example/comm/verify.php", params, client);
            // The first character of the reply is the result code.
            if (reply != null && reply.length() > 0) {
                // '0', '1' and '2' return success with the matching code; for example, "1ok"
                // yields result 1.
                switch (reply.charAt(0)) {
                    case '0': {
                        outputData.putInt("result", 0);
                        return ListenableWorker.Result.success(outputData.build());
                    }
                    case '1': {
                        outputData.putInt("result", 1);
                        return ListenableWorker.Result.success(outputData.build());
                    }
                    case '2': {
                        outputData.putInt("result", 2);
                        return ListenableWorker.Result.success(outputData.build());
                    }
                    // Any other first character returns failure with code 3, which the activity
                    // shows as the case 3 dialog.
                    default: {
                        outputData.putInt("result", 3);
                        return ListenableWorker.Result.failure(outputData.build());
                    }
                }
            } else {
                outputData.putInt("result", 3);
                return ListenableWorker.Result.failure(outputData.build());
            }
        }
    }
}
