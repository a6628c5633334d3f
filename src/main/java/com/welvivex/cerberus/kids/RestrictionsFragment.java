/*
 * Lists the restrictions stored for the current device and lets the user edit or delete them
 * through a context menu. onCreate reads the role, and onCreateView builds the list, showing the
 * add button only for a parent. onViewCreated observes the device's Restriction rows and copies
 * each update into items, which backs the adapter. Edit and delete first look the chosen row up
 * again through a LiveData query; edit then opens CreateRestrictionActivity, and delete runs
 * RestrictionDeleteWorker. That worker deletes the row, stores an outgoing message in UpstreamFcm
 * and sends it, reporting the outcome through a "res" value.
 */
package com.welvivex.cerberus.kids;

import app.binding.FragmentRestrictionsBinding;

import app.data.Restriction;
import app.data.RestrictionDao;
import app.data.Device;
import app.data.UpstreamFcm;
import app.data.UpstreamFcmDao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welvivex.cerberus.kids.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class RestrictionsFragment extends Fragment {
    private FragmentRestrictionsBinding binding;
    /**
     * Points at the binding's empty view after onCreateView and is null before then, which the
     * list observer checks for.
     */
    private TextView emptyView;
    /**
     * Starts empty and is replaced in onCreate. onCreateView runs after onCreate, so the parent
     * check there sees the real role.
     */
    private String role = "";
    public static final Companion Companion = new Companion(null);
    /**
     * Shared with the adapter and refilled in place on each update; it is never reassigned, so the
     * object handed to the adapter at initialisation stays the one being changed.
     */
    private ArrayList<Restriction> items = new ArrayList<>();
    /**
     * Field initialisers run in order, so items already exists when the adapter receives it.
     */
    private final RestrictionsAdapter adapter = new RestrictionsAdapter(this.items, this);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final FragmentRestrictionsBinding requireBinding() {
        FragmentRestrictionsBinding fragmentRestrictionsBinding = this.binding;
        Intrinsics.checkNotNull(fragmentRestrictionsBinding);
        return fragmentRestrictionsBinding;
    }

    /**
     * Handles the stored restriction found for editing. When the row exists, its package name, app
     * name and icon file go to CreateRestrictionActivity along with the current device and role;
     * otherwise an error toast is shown. The observer is removed after this first value, so the
     * editor opens only once even if the row changes later.
     */
    private static final void onContextItemSelected$lambda$4(Context context, RestrictionsFragment restrictionsFragment, LiveData liveData, Restriction restriction) {
        Intrinsics.checkNotNullParameter(restrictionsFragment, "this$0");
        Intent createRestriction;
        if (restriction != null) {
            createRestriction = new Intent(context, CreateRestrictionActivity.class);
            createRestriction.putExtra("packageName", restriction.getPackageName());
            createRestriction.putExtra("appName", restriction.getAppName());
            createRestriction.putExtra("iconFile", restriction.getIconFile());
            createRestriction.putExtra("device", MainActivity.Companion.getDevice());
            createRestriction.putExtra("role", MainActivity.Companion.getRole());
            restrictionsFragment.startActivity(createRestriction);
        } else {
            Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show();
        }
        liveData.removeObservers(restrictionsFragment);
    }

    /**
     * Delete path: a row that is found starts RestrictionDeleteWorker with its device id and
     * package name, while a missing row shows an error toast. The lookup observer is removed after
     * this first value either way.
     */
    private static final void onContextItemSelected$lambda$5(Context context, RestrictionsFragment restrictionsFragment, LiveData liveData, Restriction restriction) {
        Intrinsics.checkNotNullParameter(restrictionsFragment, "this$0");
        if (restriction != null) {
            Data inputData = new Data.Builder().putString("deviceId", restriction.getDeviceId()).putString("packageName", restriction.getPackageName()).build();
            Intrinsics.checkNotNullExpressionValue(inputData, "build(...)");
            final OneTimeWorkRequest deleteRequest = new OneTimeWorkRequest.Builder(RestrictionDeleteWorker.class).setInputData(inputData).build();
            LiveData<WorkInfo> deleteInfo = WorkManager.getInstance(context).getWorkInfoByIdLiveData(deleteRequest.getId());
            // res is read from any finished job, whether it succeeded or failed, because both of
            // the worker's outcomes put it in the output.
            deleteInfo.observe(restrictionsFragment, workInfo -> {
                if (workInfo != null && workInfo.getState().isFinished()) {
                    if (Intrinsics.areEqual(workInfo.getOutputData().getString("res"), "OK")) {
                        Toast.makeText(context, R.string.deleted, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show();
                    }
                    deleteInfo.removeObservers(restrictionsFragment);
                }
            });
            WorkManager.getInstance(context).enqueue(deleteRequest);
        } else {
            Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show();
        }
        liveData.removeObservers(restrictionsFragment);
    }

    private static final void onCreateView$lambda$0(RestrictionsFragment restrictionsFragment, View view) {
        Intrinsics.checkNotNullParameter(restrictionsFragment, "this$0");
        // Opens the app picker for a new restriction, passing the current device and the role, and
        // slides the new screen in from the right.
        Intent intent = new Intent(restrictionsFragment.getActivity(), RestrictionAppSelectionActivity.class);
        intent.putExtra("device", MainActivity.Companion.getDevice());
        intent.putExtra("role", restrictionsFragment.role);
        restrictionsFragment.startActivity(intent);
        Activity activity = restrictionsFragment.getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Handles each emission of the device's restriction list; a null list leaves items and the
     * view unchanged.
     */
    private static final void onViewCreated$lambda$2(RestrictionsFragment restrictionsFragment, List list) {
        Intrinsics.checkNotNullParameter(restrictionsFragment, "this$0");
        if (list != null) {
            // The refill happens under the items lock, so other code that locks items sees the
            // list either before or after the whole refill.
            synchronized (restrictionsFragment.items) {
                restrictionsFragment.items.clear();
                restrictionsFragment.items.addAll(list);
            }
            // notifyDataSetChanged redraws every row, since no per-row change is worked out.
            restrictionsFragment.adapter.notifyDataSetChanged();
            // The empty view is shown only when there are no rows.
            if (restrictionsFragment.adapter.getItemCount() == 0) {
                View emptyView = restrictionsFragment.emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                View emptyView = restrictionsFragment.emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = FragmentRestrictionsBinding.inflate(inflater, container, false);
        ConstraintLayout constraintLayout = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        // Only a parent can add restrictions
        if (Intrinsics.areEqual(this.role, "PARENT")) {
            requireBinding().addButton.show();
            requireBinding().addButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    RestrictionsFragment.onCreateView$lambda$0(RestrictionsFragment.this, view);
                }
            });
        }
        requireBinding().recyclerView.setHasFixedSize(true);
        requireBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        requireBinding().recyclerView.setAdapter(this.adapter);
        // Kept in a field so the list observer can set its visibility on every update.
        this.emptyView = requireBinding().emptyView;
        return constraintLayout;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = getContext();
        if (context != null) {
            AppDatabase db = AppDatabase.getInstance(context);
            RestrictionDao dao = db != null ? db.restrictionDao() : null;
            Device device = MainActivity.Companion.getDevice();
            String deviceId = device != null ? device.getId() : null;
            // A missing device id becomes "", so the query is still set up instead of being
            // skipped.
            if (deviceId == null) {
                deviceId = "";
            }
            LiveData liveData = dao != null ? dao.observeByDeviceId(deviceId) : null;
            if (liveData != null) {
                // Observed with the view's lifecycle, so updates stop when the view is destroyed
                // and resume with the next view.
                liveData.observe(getViewLifecycleOwner(), restrictions -> RestrictionsFragment.onViewCreated$lambda$2(this, (List) restrictions));
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onContextItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The menu item's group id is used as the position in items, so it must match the row the
        // menu was opened for; an index outside items makes get throw.
        int index = item.getGroupId();
        Context context = getContext();
        if (context != null) {
            // Order 10 opens the restriction for editing, 11 deletes it
            switch (item.getOrder()) {
                case 10:
                    AppDatabase db = AppDatabase.getInstance(context);
                    RestrictionDao restrictionDao = db != null ? db.restrictionDao() : null;
                    Restriction toEdit = this.items.get(index);
                    Intrinsics.checkNotNullExpressionValue(toEdit, "get(...)");
                    // Looks the row up again by device id and package name, and acts on the first
                    // value the query delivers rather than on the list entry.
                    LiveData<Restriction> storedToEdit = restrictionDao != null ? restrictionDao.observeRestriction(toEdit.getDeviceId(), toEdit.getPackageName()) : null;
                    if (storedToEdit != null) {
                        // Observed with the fragment itself as owner, not the view, and removed
                        // inside the handler after one value.
                        storedToEdit.observe(this, stored -> RestrictionsFragment.onContextItemSelected$lambda$4(context, this, storedToEdit, stored));
                        break;
                    }
                    break;
                case 11:
                    AppDatabase deleteDb = AppDatabase.getInstance(context);
                    RestrictionDao dao = deleteDb != null ? deleteDb.restrictionDao() : null;
                    Restriction toDelete = this.items.get(index);
                    Intrinsics.checkNotNullExpressionValue(toDelete, "get(...)");
                    LiveData<Restriction> storedToDelete = dao != null ? dao.observeRestriction(toDelete.getDeviceId(), toDelete.getPackageName()) : null;
                    if (storedToDelete != null) {
                        storedToDelete.observe(this, stored -> RestrictionsFragment.onContextItemSelected$lambda$5(context, this, storedToDelete, stored));
                        break;
                    }
                    break;
            }
        }
        // Every item, handled or not, is also passed to the superclass, and its result is
        // returned.
        return super.onContextItemSelected(item);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.role = MainActivity.Companion.getRole();
    }

    /**
     * Background job that deletes one restriction from the local database and then notifies over
     * the messaging channel. Its inputs are deviceId and packageName, and its output is res.
     */
    public static final class RestrictionDeleteWorker extends Worker {
        private final Context context;

        public RestrictionDeleteWorker(Context context, WorkerParameters params) {
            super(context, params);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(params, "params");
            this.context = context;
        }

        @Override
        public ListenableWorker.Result doWork() {
            ListenableWorker.Result result;
            Data.Builder resBuilder = new Data.Builder();
            String deviceId = getInputData().getString("deviceId");
            String packageName = getInputData().getString("packageName");
            // Both inputs are required; if either is missing the job fails with res "KO" without
            // touching the database.
            if (deviceId != null && packageName != null) {
                AppDatabase db = AppDatabase.getInstance(this.context);
                RestrictionDao restrictionDao = db != null ? db.restrictionDao() : null;
                Integer deletedCount = restrictionDao != null ? restrictionDao.deleteRestriction(deviceId, packageName) : null;
                // Exactly one deleted row counts as success. Zero rows, more than one, or a
                // missing DAO (count null) fail the job with "KO".
                if (deletedCount == null || deletedCount.intValue() != 1) {
                    resBuilder.putString("res", "KO");
                    result = Result.failure(resBuilder.build());
                } else {
                    resBuilder.putString("res", "OK");
                    String localDeviceId = AppUtils.Companion.getDeviceId(this.context);
                    JSONObject messageJson = new JSONObject();
                    AtomicInteger seq = new AtomicInteger();
                    long startTime = System.currentTimeMillis();
                    // The counter is new each run, so the suffix is always 1; at time
                    // 1700000000000 the id is "R17000000000001".
                    String messageId = "R" + startTime + seq.incrementAndGet();
                    // Store the outgoing message before sending it
                    UpstreamFcmDao messageDao = db.upstreamFcmDao();
                    UpstreamFcm storedMessage = new UpstreamFcm();
                    storedMessage.setMessageId(messageId);
                    try {
                        // t is "rd" for this delete message; d is this device's id, and deviceId
                        // is the device the restriction belonged to.
                        messageJson.put("t", "rd");
                        messageJson.put("d", localDeviceId);
                        messageJson.put("deviceId", deviceId);
                        messageJson.put("packageName", packageName);
                        String jsonString = messageJson.toString();
                        Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                        storedMessage.setPayload(jsonString);
                        storedMessage.setTime(startTime);
                        messageDao.insert(storedMessage);
                        // Added after saving, so the stored JSON lacks "messageId". The id is kept
                        // in the row's messageId instead.
                        messageJson.put("messageId", messageId);
                    } catch (JSONException e) {
                        // A JSON error is rethrown as an unchecked exception, which fails the job.
                        throw new IllegalStateException(e);
                    }
                    AppUtils.Companion.sendMessage(this.context, messageJson);
                    // The job succeeds once the message has been passed to sendMessage; whether it
                    // is delivered is not checked here.
                    result = Result.success(resBuilder.build());
                }
                Intrinsics.checkNotNull(result);
            } else {
                resBuilder.putString("res", "KO");
                result = Result.failure(resBuilder.build());
                Intrinsics.checkNotNull(result);
            }
            return result;
        }
    }
}
