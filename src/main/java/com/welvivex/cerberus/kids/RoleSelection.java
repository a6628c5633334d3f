/*
 * Lets the user choose whether this device acts as a child or a parent device, registers that
 * choice with a server in the background, and then moves on to the next screen. Card taps set
 * selectedRole and show or hide the FAB. The FAB handler then does one of four things: finishes
 * early, asks for confirmation, shows a child disclaimer, or calls enqueueRoleWork.
 * enqueueRoleWork sends the credentials, device id and role to NetworkWorker through WorkManager;
 * the worker posts them and turns the reply into a result code of 0, 1 or 2. An observer tied to
 * this activity reads that code, re-enables the UI and shows a dialog, returns a result, or starts
 * the next activity.
 */
package com.welvivex.cerberus.kids;

import app.analytics.HttpClientHolder;

import app.binding.FabCardGridBinding;

import kotlin.Unit;

import app.data.Device;
import app.data.DeviceDao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import com.welvivex.cerberus.kids.room.AppDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

public final class RoleSelection extends AppCompatActivity {
    /**
     * Holds no state; only the Kotlin-style marker constructor is public.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Read once in onCreate and sent unchanged as the "id" input of every role request.
     */
    private String deviceId;
    /**
     * Taken from the launching intent's "requestCode" extra, defaulting to 0. The value 111 marks
     * a change from an existing role, which turns on the savedRole shortcuts and the
     * setResult(100) return path.
     */
    private int requestCode;
    private FabCardGridBinding binding;
    /**
     * username and password come from intent extras, with null replaced by "", and are passed
     * straight into the worker's input data.
     */
    private String username = "";
    private String password = "";
    /**
     * Filled only when requestCode is 111, from the "role" entry of the "conf" preferences;
     * otherwise it stays "" and matches no shortcut.
     */
    private String savedRole = "";
    /**
     * Holds "CHILD" or "PARENT" once a card has been tapped, and "" before that.
     */
    private String selectedRole = "";

    /**
     * Runs off the main thread under WorkManager. The only output key is "result": 0 means the
     * server answered "0", 1 means the role was stored, and 2 covers an empty reply and every
     * other reply.
     */
    public static final class NetworkWorker extends Worker {
        private final Context appContext;

        public NetworkWorker(Context context, WorkerParameters workerParameters) {
            super(context, workerParameters);
            this.appContext = context;
        }

        @Override
        public Result doWork() {
            Data.Builder outputBuilder = new Data.Builder();
            String role = getInputData().getString("role");
            // A null extra is sent as an empty form field rather than dropped, so the server
            // always receives all four fields.
            OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
            FormBody requestBody = new FormBody.Builder()
                    .add("username", getInputData().getString("username") != null ? getInputData().getString("username") : "")
                    .add("password", getInputData().getString("password") != null ? getInputData().getString("password") : "")
                    .add("id", getInputData().getString("id") != null ? getInputData().getString("id") : "")
                    .add("role", role != null ? role : "")
                    .build();
            String response = AppUtils.Companion.post("https://www.appvendor.example/comm/kids_role.php", requestBody, client);
            // A null or empty reply is reported as a failure with code 2, which the activity shows
            // as a device-issue dialog.
            if (response == null || response.length() <= 0) {
                outputBuilder.putInt("result", 2);
                return Result.failure(outputBuilder.build());
            }
            // A "0" reply is still a success, but it ends before the preferences and database are
            // touched.
            if (Intrinsics.areEqual(response, "0")) {
                outputBuilder.putInt("result", 0);
                return Result.success(outputBuilder.build());
            }
            // Any text other than "0" or "1", for example "error", falls through to code 2.
            if (!Intrinsics.areEqual(response, "1")) {
                outputBuilder.putInt("result", 2);
                return Result.failure(outputBuilder.build());
            }
            // On "1", clears the sync and timing markers stored under these keys and records the
            // new role in the same apply, so later reads of "role" match what the server accepted.
            this.appContext.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().remove("lastPing").remove("lastClean").remove("geofenceSync").remove("restrictionsSync").remove("geofenceNotification").remove("lastQueryEventsEndTime").remove("lastStatsRefresh").remove("installedAppsWorkerFirstRun2").putString("role", role).apply();

            // Wipes all Room tables so that no data kept under the previous role survives the
            // switch.
            AppDatabase database = AppDatabase.getInstance(this.appContext);
            if (database != null) {
                database.clearAllTables();
            }
            // Only a CHILD device writes its own Device row, using its id, local IP, model name
            // and the current time. It uses update rather than insert, and this runs right after
            // the tables were cleared.
            if (Intrinsics.areEqual(role, "CHILD")) {
                Device record = new Device();
                String deviceId = AppUtils.Companion.getDeviceId(this.appContext);
                record.setId(deviceId != null ? deviceId : "");
                record.setIp(AppUtils.Companion.getLocalIpAddress(this.appContext));
                record.setName(Build.MODEL);
                record.setLastContact(System.currentTimeMillis());
                // A null database skips the row write, yet the worker still reports code 1.
                DeviceDao deviceDao = (database == null) ? null : database.getDeviceDao();
                if (deviceDao != null) {
                    deviceDao.update(record);
                }
            }
            outputBuilder.putInt("result", 1);
            return Result.success(outputBuilder.build());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static accessors that give the local handler class in enqueueRoleWork access to the private
     * binding and requestCode.
     */
    public static final FabCardGridBinding getBinding(RoleSelection roleSelection) {
        return roleSelection.binding;
    }

    public static final int getRequestCode(RoleSelection roleSelection) {
        return roleSelection.requestCode;
    }

    /**
     * Builds and enqueues a one-time NetworkWorker request, then observes its WorkInfo by id. The
     * UI must already be disabled by onContinueClick, because only handleResult turns it back on.
     */
    private final void enqueueRoleWork(String role) {
        Data inputData = new Data.Builder().putString("username", this.username).putString("password", this.password).putString("id", this.deviceId).putString("role", role).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NetworkWorker.class).setInputData(inputData).build();
        WorkManager.getInstance(this).enqueue(workRequest);
        // The LiveData is observed with this activity as owner, so updates stop once the activity
        // is destroyed; no result is handled after that.
        LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance(this).getWorkInfoByIdLiveData(workRequest.getId());

        // Adapts handleResult to a Kotlin Function1 so it can be wrapped in FunctionObserver.
        final class WorkResultHandler extends Lambda<Unit> implements Function1<WorkInfo, Unit> {
            WorkResultHandler() {
                super(1);
            }

            /**
             * The OK button of the new-device dialog opens Login with a fade and finishes this
             * screen.
             */
            private static void goToLogin(RoleSelection roleSelection, DialogInterface dialogInterface, int which) {
                Intent intent = new Intent();
                intent.setClass(roleSelection, Login.class);
                roleSelection.startActivity(intent);
                roleSelection.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                roleSelection.finish();
            }

            /**
             * Also runs when the dialog is dismissed by back or an outside tap, so any way out of
             * the new-device dialog leads to Login.
             */
            private static void goToLoginOnDismiss(RoleSelection roleSelection, DialogInterface dialogInterface) {
                // The OK button has already opened Login and finished this screen.
                if (roleSelection.isFinishing()) return;
                Intent intent = new Intent();
                intent.setClass(roleSelection, Login.class);
                roleSelection.startActivity(intent);
                roleSelection.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                roleSelection.finish();
            }

            /**
             * The device-issue dialog's OK only closes it, leaving the user on this screen with
             * the UI re-enabled to try again.
             */
            private static void ignoreDialog(DialogInterface dialogInterface, int which) {
            }

            /**
             * WorkInfo is delivered for each state change, for example ENQUEUED, RUNNING and
             * SUCCEEDED. Only the final, finished state gets past the first check.
             */
            public final void handleResult(WorkInfo workInfo) {
                if (workInfo == null || !workInfo.getState().isFinished()) {
                    return;
                }
                RoleSelection.getBinding(RoleSelection.this).progressIndicator.setVisibility(View.INVISIBLE);
                RoleSelection.getBinding(RoleSelection.this).fab.setEnabled(true);
                RoleSelection.getBinding(RoleSelection.this).secondCard.setEnabled(true);
                RoleSelection.getBinding(RoleSelection.this).firstCard.setEnabled(true);
                // A finished state without the "result" key reads as 0 and so shows the new-device
                // dialog.
                int result = workInfo.getOutputData().getInt("result", 0);
                // Code 0: the server reported a new device, and the user is sent to Login through
                // the dialog. Any exception from building the dialog is logged and nothing else
                // happens.
                if (result == 0) {
                    try {
                        MaterialAlertDialogBuilder newDeviceDialog = new MaterialAlertDialogBuilder(RoleSelection.this).setTitle(RoleSelection.this.getString(R.string.kids_role_new_device_title)).setMessage(RoleSelection.this.getString(R.string.kids_role_new_device_desc)).setPositiveButton(RoleSelection.this.getString(R.string.alert_ok), (dialogInterface, which) -> goToLogin(RoleSelection.this, dialogInterface, which));
                        MaterialAlertDialogBuilder dismissibleDialog = newDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialogInterface) {
                                goToLoginOnDismiss(RoleSelection.this, dialogInterface);
                            }
                        });
                        dismissibleDialog.show();
                        return;
                    } catch (Exception e) {
                        AppUtils.Companion.logError(RoleSelection.this, e);
                        return;
                    }
                }
                // Code 1 with requestCode 111 returns result 100 to the caller. Otherwise
                // StartActivity opens with "login" set to true. In both cases this screen
                // finishes.
                if (result == 1) {
                    if (RoleSelection.getRequestCode(RoleSelection.this) == 111) {
                        RoleSelection.this.setResult(100);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(RoleSelection.this, StartActivity.class);
                        intent.putExtra("login", true);
                        RoleSelection.this.startActivity(intent);
                    }
                    RoleSelection.this.finish();
                    return;
                }
                // Only code 2 reaches the device-issue dialog; any other number is ignored once
                // the UI is re-enabled.
                if (result != 2) {
                    return;
                }
                try {
                    AlertDialog.Builder deviceIssueDialog = new MaterialAlertDialogBuilder(RoleSelection.this).setTitle(RoleSelection.this.getString(R.string.kids_role_device_issue_title)).setMessage(RoleSelection.this.getString(R.string.kids_role_device_issue_desc)).setPositiveButton(RoleSelection.this.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            ignoreDialog(dialogInterface, which);
                        }
                    });
                    deviceIssueDialog.show();
                } catch (Exception e) {
                    AppUtils.Companion.logError(RoleSelection.this, e);
                }
            }

            @Override
            public Unit invoke(WorkInfo workInfo) {
                handleResult(workInfo);
                return Unit.INSTANCE;
            }
        }

        WorkResultHandler handler = new WorkResultHandler();
        workInfoLiveData.observe(this, new FunctionObserver(handler));
    }

    /**
     * The tap toggles this card and unchecks the other, so at most one card is ever checked.
     * selectedRole is set even when the tap unchecks the card. The FAB is shown only while one card
     * is checked and hidden otherwise, so Continue cannot run with nothing selected.
     */
    private static final void onChildCardClick(RoleSelection roleSelection, View view) {
        MaterialCardView materialCardView = roleSelection.getBinding(roleSelection).firstCard;
        materialCardView.setChecked(!roleSelection.getBinding(roleSelection).firstCard.isChecked());
        if (roleSelection.getBinding(roleSelection).firstCard.isChecked() && roleSelection.getBinding(roleSelection).secondCard.isChecked()) {
            roleSelection.getBinding(roleSelection).secondCard.setChecked(false);
        }
        roleSelection.selectedRole = "CHILD";
        roleSelection.getBinding(roleSelection).fab.setVisibility((roleSelection.getBinding(roleSelection).firstCard.isChecked() || roleSelection.getBinding(roleSelection).secondCard.isChecked()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Disables the FAB and both cards and shows the progress bar before choosing a branch. Every
     * branch must then either finish the activity or let a later callback (handleResult,
     * onSwitchRoleCancel or onActivityResult) re-enable them.
     */
    private static final void onContinueClick(RoleSelection roleSelection, View view) {
        roleSelection.getBinding(roleSelection).fab.setEnabled(false);
        roleSelection.getBinding(roleSelection).secondCard.setEnabled(false);
        roleSelection.getBinding(roleSelection).firstCard.setEnabled(false);
        roleSelection.getBinding(roleSelection).progressIndicator.setVisibility(View.VISIBLE);
        String role = roleSelection.selectedRole;
        if (Intrinsics.areEqual(role, "PARENT")) {
            // When the role is unchanged, the screen just closes without any network call or
            // result code.
            if (roleSelection.requestCode == 111 && Intrinsics.areEqual(roleSelection.savedRole, "PARENT")) {
                roleSelection.finish();
                return;
            } else if (roleSelection.requestCode == 111 && Intrinsics.areEqual(roleSelection.savedRole, "CHILD")) {
                // Going from CHILD to PARENT needs confirmation. No and cancel both run
                // onSwitchRoleCancel with which set to 0 for the cancel case, and yes enqueues the
                // PARENT request.
                new MaterialAlertDialogBuilder(roleSelection).setTitle(roleSelection.getResources().getString(R.string.switch_role_title)).setMessage(roleSelection.getResources().getString(R.string.switch_role)).setNegativeButton(roleSelection.getResources().getString(R.string.alert_no), (dialogInterface, which) -> onSwitchRoleCancel(roleSelection, dialogInterface, which)).setPositiveButton(roleSelection.getResources().getString(R.string.switch_role_yes), (dialogInterface, which) -> onSwitchRoleConfirm(roleSelection, dialogInterface, which)).setOnCancelListener(dialogInterface -> onSwitchRoleCancel(roleSelection, dialogInterface, 0)).show();
                return;
            } else {
                // Covers a first-time setup (requestCode not 111) and a saved role that is neither
                // PARENT nor CHILD.
                roleSelection.enqueueRoleWork("PARENT");
                return;
            }
        }
        if (Intrinsics.areEqual(role, "CHILD")) {
            if (roleSelection.requestCode == 111 && Intrinsics.areEqual(roleSelection.savedRole, "CHILD")) {
                roleSelection.finish();
            } else {
                // CHILD must first pass the disclaimer screen. Its result comes back in
                // onActivityResult under request code 0, which then enqueues the CHILD request.
                roleSelection.startActivityForResult(new Intent(roleSelection, ChildRoleDisclaimerActivity.class), 0);
            }
        }
    }

    /**
     * The counterpart of onChildCardClick for the second card: it sets "PARENT" and unchecks the
     * first card when both would be checked.
     */
    private static final void onParentCardClick(RoleSelection roleSelection, View view) {
        MaterialCardView materialCardView = roleSelection.getBinding(roleSelection).secondCard;
        materialCardView.setChecked(!roleSelection.getBinding(roleSelection).secondCard.isChecked());
        if (roleSelection.getBinding(roleSelection).secondCard.isChecked() && roleSelection.getBinding(roleSelection).firstCard.isChecked()) {
            roleSelection.getBinding(roleSelection).firstCard.setChecked(false);
        }
        roleSelection.selectedRole = "PARENT";
        roleSelection.getBinding(roleSelection).fab.setVisibility((roleSelection.getBinding(roleSelection).firstCard.isChecked() || roleSelection.getBinding(roleSelection).secondCard.isChecked()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Undoes the disabled state from onContinueClick when the role-switch dialog is declined or
     * cancelled, because no work was enqueued.
     */
    private static final void onSwitchRoleCancel(RoleSelection roleSelection, DialogInterface dialogInterface, int which) {
        roleSelection.getBinding(roleSelection).fab.setEnabled(true);
        roleSelection.getBinding(roleSelection).secondCard.setEnabled(true);
        roleSelection.getBinding(roleSelection).firstCard.setEnabled(true);
        roleSelection.getBinding(roleSelection).progressIndicator.setVisibility(View.INVISIBLE);
    }

    private static final void onSwitchRoleConfirm(RoleSelection roleSelection, DialogInterface dialogInterface, int which) {
        roleSelection.enqueueRoleWork("PARENT");
    }

    /**
     * Only request code 0, the disclaimer launched from onContinueClick, is handled here; any
     * other code returns after the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0) {
            return;
        }
        // RESULT_OK means the disclaimer was accepted. Any other code undoes the disabled state set
        // in onContinueClick.
        if (resultCode == Activity.RESULT_OK) {
            enqueueRoleWork("CHILD");
            return;
        }
        this.binding.fab.setEnabled(true);
        this.binding.secondCard.setEnabled(true);
        this.binding.firstCard.setEnabled(true);
        this.binding.progressIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The analytics instance is stored before the layout is set up, so it is available as soon
        // as the screen is created.
        AnalyticsHolder.setAnalytics(AnalyticsKt.getAnalytics(Firebase.INSTANCE));
        EdgeToEdge.enable(this);
        // binding is assigned before any listener is registered, since every handler and the
        // static accessors read it through getBinding.
        FabCardGridBinding binding = FabCardGridBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRootView());
        String usernameExtra = getIntent().getStringExtra("username");
        if (usernameExtra == null) {
            usernameExtra = "";
        }
        this.username = usernameExtra;
        String passwordExtra = getIntent().getStringExtra("password");
        if (passwordExtra == null) {
            passwordExtra = "";
        }
        this.password = passwordExtra;
        this.requestCode = getIntent().getIntExtra("requestCode", 0);
        // Stored once here and reused for each role request made from this screen.
        this.deviceId = AppUtils.Companion.getDeviceId(getApplicationContext());
        if (this.requestCode == 111) {
            String storedRole = getSharedPreferences("conf", Context.MODE_PRIVATE).getString("role", "");
            this.savedRole = storedRole != null ? storedRole : "";
        }
        // The second card selects PARENT and the first selects CHILD; the FAB sends the current
        // selection.
        this.binding.secondCard.setOnClickListener(view -> onParentCardClick(this, view));
        this.binding.firstCard.setOnClickListener(view -> onChildCardClick(this, view));
        this.binding.fab.setOnClickListener(view -> onContinueClick(this, view));
    }
}
