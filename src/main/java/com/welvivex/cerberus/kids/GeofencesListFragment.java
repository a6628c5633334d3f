/*
 * Shows the current device's geofences in a list fed by a Room query, and lets the user open one
 * in the editor or delete it from a context menu. The list observes the device's geofences for the
 * view's lifetime. Each change refills the geofences list that the adapter was built on, then
 * toggles the empty text and the add button. Context menu picks look up the target geofence by its
 * context menu id through an observer that removes itself once it gets a non-null result. Deleting
 * runs GeofenceDeleteWorker through WorkManager, which removes the row, stores and sends an
 * upstream message, and reports OK or KO, which the fragment turns into a toast.
 */
package com.welvivex.cerberus.kids;

import app.binding.FragmentGeofencesListBinding;

import app.data.Device;
import app.data.GeofenceDao;
import app.data.Geofence;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.maps.GoogleMap;
import com.welvivex.cerberus.kids.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeofencesListFragment extends Fragment {

    public static final Companion Companion = new Companion();

    /**
     * The adapter holds this same list object, and the list is only cleared and refilled, never
     * reassigned, so the adapter always sees the current rows.
     */
    private ArrayList<Geofence> geofences = new ArrayList<>();
    private FragmentInteractionListener listener;
    private FragmentGeofencesListBinding binding;
    /**
     * Set in onCreateView; it stays null before then, which is why onGeofencesChanged checks it.
     */
    private TextView emptyView;
    /**
     * Field initializers run in textual order, so geofences is already built when the adapter
     * receives it.
     */
    private final GeofenceAdapter adapter = new GeofenceAdapter(geofences, this);
    /**
     * Stays empty until onCreate, so any "PARENT" check made before then fails.
     */
    private String role = "";

    /**
     * Reads the geofence id from input key "uid" and writes "OK" or "KO" to output key "res";
     * onDeleteWorkResult reads that key.
     */
    public static final class GeofenceDeleteWorker extends Worker {

        private final Context appContext;

        public GeofenceDeleteWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
            appContext = context;
        }

        @NonNull
        @Override
        public Result doWork() {
            String uid;
            final Data.Builder outputBuilder = new Data.Builder();
            // A missing uid skips all database work and yields a KO failure.
            if ((uid = getInputData().getString("uid")) != null) {
                final AppDatabase db = AppDatabase.getInstance(appContext);
                // A null database or DAO leaves deleted null, which the next check treats as a
                // failure.
                final GeofenceDao dao = db != null ? db.getGeofenceDao() : null;
                final Integer deleted = dao != null ? dao.deleteById(uid) : null;
                // Exactly one row must go. A count of 0 (unknown uid) or more than one returns KO,
                // and no message is stored or sent.
                if (deleted == null || deleted.intValue() != 1) {
                    outputBuilder.putString("res", "KO");
                    return Result.failure(outputBuilder.build());
                }

                outputBuilder.putString("res", "OK");
                final String deviceId = AppUtils.Companion.getDeviceId(appContext);
                final AtomicInteger counter = new AtomicInteger();
                final long time = System.currentTimeMillis();
                // The counter is new here, so its first value 1 is appended; a time of 1234 ms
                // gives "G12341".
                final String uniqueMessageId = "G" + time + counter.incrementAndGet();
                // db cannot be null here, because a non-null deleted count needs both db and dao.
                final UpstreamFcmDao repo = db.upstreamFcmDao();
                final UpstreamFcm outgoingMessage = new UpstreamFcm();
                JSONObject message = new JSONObject();
                outgoingMessage.setMessageId(uniqueMessageId);
                try {
                    // The payload carries the type code, this device's id and the removed
                    // geofence's uid.
                    message.put("t", "gd");
                    message.put("d", deviceId);
                    message.put("uid", uid);
                    // The saved payload is written before "messageId" is added, so only the sent
                    // message carries it. The id is kept in the outgoingMessage's messageId instead.
                    outgoingMessage.setPayload(message.toString());
                    outgoingMessage.setTime(time);
                    repo.insert(outgoingMessage);
                    message.put("messageId", uniqueMessageId);
                    AppUtils.Companion.sendMessage(appContext, message);
                } catch (JSONException e) {
                    // A JSON error is rethrown unchecked, so the worker ends by exception instead
                    // of returning the KO output.
                    throw new RuntimeException(e);
                }
                return ListenableWorker.Result.success(outputBuilder.build());
            }

            outputBuilder.putString("res", "KO");
            return Result.failure(outputBuilder.build());
        }
    }

    /**
     * Runs on each emission of the context-menu query. A null list is ignored and the observer
     * stays attached until real data arrives.
     */
    private static void openGeofenceEditor(Context context, GeofencesListFragment fragment, LiveData<?> observedData, List<Geofence> geofences) {
        if (geofences == null) {
            return;
        }

        // Zero or several matches for one context menu id count as an error, not a choice.
        if (geofences.size() != 1) {
            Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show();
        } else {
            final Intent intent = new Intent(context, CreateGeofenceActivity.class);
            intent.putExtra("geofence", geofences.get(0));
            final MainActivity.Companion companion = MainActivity.Companion;
            intent.putExtra("device", companion.getDevice());
            intent.putExtra("role", companion.getRole());
            fragment.startActivity(intent);
        }

        // Detaching after the first answer stops later database changes from opening the editor
        // again.
        observedData.removeObservers(fragment);
    }

    private static void onGeofencesChanged(GeofencesListFragment fragment, List<Geofence> newGeofences) {
        if (newGeofences == null) {
            return;
        }

        // Locks on the shared list while it is replaced, so any other code locking on it never
        // sees a half-filled list.
        synchronized (fragment.geofences) {
            fragment.geofences.clear();
            for (Geofence geofence : newGeofences) {
                fragment.geofences.add(geofence);
            }
        }

        // The whole list is redrawn, since the old and new rows are not compared.
        fragment.adapter.notifyDataSetChanged();
        final int count = fragment.adapter.getItemCount();

        if (count == 0) {
            View view = fragment.emptyView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            View view = fragment.emptyView;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        // At most five geofences can be added, and only by a parent. With 4 rows a parent sees the
        // button; with 5 it is hidden, and it is always hidden for other roles.
        if (count < 5 && Intrinsics.areEqual(fragment.role, "PARENT")) {
            fragment.getBinding().addButton.show();
        } else {
            fragment.getBinding().addButton.hide();
        }
    }

    /**
     * Like openGeofenceEditor, it waits for a non-null lookup result, then acts once.
     */
    private static void deleteGeofence(Context context, GeofencesListFragment fragment, LiveData<?> observedData, List<Geofence> geofences) {
        if (geofences == null) {
            return;
        }

        if (geofences.size() != 1) {
            Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show();
        } else {
            // The worker uses this value as the key for deleteById.
            final Data deleteData = new Data.Builder()
                    .putString("uid", geofences.get(0).getUid())
                    .build();
            final OneTimeWorkRequest deleteWorker = new OneTimeWorkRequest.Builder(GeofenceDeleteWorker.class)
                    .setInputData(deleteData)
                    .build();
            LiveData<WorkInfo> deleteInfo = WorkManager.getInstance(context)
                    .getWorkInfoByIdLiveData(deleteWorker.getId());
            // The status observer is tied to the fragment's lifecycle, and onDeleteWorkResult
            // detaches it once the work finishes.
            deleteInfo.observe(fragment, value -> onDeleteWorkResult(context, deleteInfo, fragment, value));
            WorkManager.getInstance(context)
                    .enqueue(deleteWorker);
        }

        // Without this, a Room query that emits again after the row is gone would deliver an empty
        // list and show a generic error toast.
        observedData.removeObservers(fragment);
    }

    /**
     * Fails with a NullPointerException if called before onCreateView has set the binding.
     */
    private FragmentGeofencesListBinding getBinding() {
        final FragmentGeofencesListBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    private static void onAddClick(GeofencesListFragment fragment, View view) {
        final Intent addIntent = new Intent(fragment.getActivity(), CreateGeofenceActivity.class);
        addIntent.putExtra("device", MainActivity.Companion.getDevice());
        // Passes the fragment's cached role, while openGeofenceEditor reads the role from
        // MainActivity again.
        addIntent.putExtra("role", fragment.role);
        fragment.startActivity(addIntent);
        Activity activity;
        if ((activity = fragment.getActivity()) != null) {
            // The custom transition runs only while the fragment is still attached to an activity.
            activity.overridePendingTransition(R.anim.settings_sub_in, R.anim.settings_sub_out);
        }
    }

    private static void onDeleteWorkResult(Context context, LiveData<WorkInfo> deleteInfo, GeofencesListFragment fragment, WorkInfo info) {
        // Running and queued states are ignored. A cancelled or failed run without "res" output
        // falls into the error toast.
        if (info != null && info.getState().isFinished()) {
            if (Intrinsics.areEqual(info.getOutputData().getString("res"), "OK")) {
                Toast.makeText(context, R.string.delete_geofence_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show();
            }
            deleteInfo.removeObservers(fragment);
        }
    }

    // Releases the map content of a recycled item.
    private static void resetViewHolder(RecyclerView.ViewHolder holder) {
        // The cast expects the adapter to create only GeofenceViewHolder items.
        final GeofenceAdapter.GeofenceViewHolder geofenceHolder = (GeofenceAdapter.GeofenceViewHolder) holder;
        geofenceHolder.getGoogleMap().clear();
        // MAP_TYPE_NONE stops the recycled item's map from drawing tiles until it is bound again.
        geofenceHolder.getGoogleMap().setMapType(GoogleMap.MAP_TYPE_NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The role is read once per fragment instance, so a later change in MainActivity is not
        // picked up here.
        this.role = MainActivity.Companion.getRole();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGeofencesListBinding.inflate(inflater, container, false);
        final ConstraintLayout root = getBinding().getRoot();

        if (Intrinsics.areEqual(role, "PARENT")) {
            // Non-parent users get no click handler, and onGeofencesChanged also keeps the button
            // hidden for them.
            binding.addButton.setOnClickListener((view) -> GeofencesListFragment.onAddClick(GeofencesListFragment.this, view));
        }

        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        // Each view holder is cleared when the RecyclerView recycles it.
        binding.recyclerView.setRecyclerListener((value) -> GeofencesListFragment.resetViewHolder(value));

        // ReorderCallback takes an ItemTouchAdapter, so the adapter must implement that interface.
        ReorderCallback callback = new ReorderCallback(this.adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(binding.recyclerView);
        emptyView = binding.emptyText;

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once.
        if (!(context instanceof FragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        listener = (FragmentInteractionListener) context;
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The menu item's group id holds the geofence's context menu id, and 0 means there is no
        // target. Order 20 opens the editor and 21 deletes.
        int contextMenuId = item.getGroupId();
        final Context context = getContext();
        if (contextMenuId != 0 && context != null) {
            LiveData observedGeofences;
            // Order 20 returns right after setting up its lookup. Order 21 and any other order
            // fall through to the shared return.
            switch (item.getOrder()) {
                case 20:
                    AppDatabase db = AppDatabase.getInstance(context);
                    GeofenceDao dao = db != null ? db.getGeofenceDao() : null;
                    observedGeofences = dao != null ? dao.observeByContextMenuId(contextMenuId) : null;
                    if (observedGeofences != null) {
                        observedGeofences.observe(this, (value) -> GeofencesListFragment.openGeofenceEditor(context, GeofencesListFragment.this, observedGeofences, (List<Geofence>) value));
                    }

                    return super.onContextItemSelected(item);

                case 21:
                    db = AppDatabase.getInstance(context);
                    dao = db != null ? db.getGeofenceDao() : null;
                    observedGeofences = dao != null ? dao.observeByContextMenuId(contextMenuId) : null;
                    if (observedGeofences != null) {
                        observedGeofences.observe(this, (value) -> GeofencesListFragment.deleteGeofence(context, GeofencesListFragment.this, observedGeofences, (List<Geofence>) value));
                    }
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Context context = getContext();
        if (context != null) {
            final AppDatabase db = AppDatabase.getInstance(context);
            final GeofenceDao dao = db != null ? db.getGeofenceDao() : null;
            final Device device = MainActivity.Companion.getDevice();
            final String deviceId = device != null ? device.getId() : null;
            // Without a selected device the query runs with an empty id.
            final LiveData allGeofences = dao != null ? dao.observeDevice(deviceId != null ? deviceId : "") : null;
            if (allGeofences != null) {
                // Using the view's lifecycle owner detaches the observer when the view is
                // destroyed, so onGeofencesChanged is not called on a missing binding.
                allGeofences.observe(getViewLifecycleOwner(), (value) -> GeofencesListFragment.onGeofencesChanged(GeofencesListFragment.this, (List<Geofence>) value));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public interface FragmentInteractionListener {
    }

    /**
     * Turns ItemTouchHelper move and swipe events into adapter calls.
     */
    public final class ReorderCallback extends ItemTouchHelper.Callback {
        private final ItemTouchAdapter itemAdapter;

        public ReorderCallback(@NonNull ItemTouchAdapter mAdapter) {
            this.itemAdapter = mAdapter;
        }

        /**
         * Long press does not start a drag on this list.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swipes are not started by the helper's default touch handling.
            return false;
        }

        /**
         * Allows vertical moves and horizontal swipes.
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Both adapter positions are passed as is, and returning true tells the helper the
            // move was accepted.
            this.itemAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Only the swiped item's position is passed. The direction is not used.
            this.itemAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }
    }

    /**
     * Receives position-based remove and move events from ReorderCallback.
     */
    public interface ItemTouchAdapter {
        void onItemDismiss(int position);

        void onItemMove(int fromPosition, int toPosition);
    }
}
