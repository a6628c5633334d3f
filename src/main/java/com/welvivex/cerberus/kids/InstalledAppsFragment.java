/*
 * Lists the installed apps of the selected device in a swipe-to-refresh list and lets a pull ask
 * for fresh data. onViewCreated observes the device's rows in the Room database. updateAppList
 * copies each emitted list into items, the list the adapter was built on, and then shows or hides
 * the empty text. onRefresh depends on the role: a child device enqueues InstalledAppsWorker and
 * handleWorkInfo stops the spinner when that work finishes. A parent device sends a request
 * message at most once per thirty minutes per device, and handler stops the spinner three seconds
 * later.
 */
package com.welvivex.cerberus.kids;

import app.analytics.AppDataAdapter;

import app.binding.RefreshListBinding;

import app.data.InstalledApp;
import app.data.InstalledAppDao;
import app.data.Device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivex.cerberus.kids.room.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

public final class InstalledAppsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final Companion companion = new Companion(null);
    private RefreshListBinding binding;

    /**
     * The adapter keeps this same list, so it is filled in place and never replaced.
     */
    private ArrayList items = new ArrayList();
    private AppDataAdapter adapter = new AppDataAdapter(items);
    private final Handler handler;
    private LiveData<List<WorkInfo>> installedAppsWork;

    public InstalledAppsFragment() {
        // Runs on the main thread. Whatever message it gets, it just stops the refresh spinner;
        // onRefresh posts one after a delay.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                Intrinsics.checkNotNullParameter(inputMessage, "inputMessage");
                SwipeRefreshLayout swipeRefreshLayout = bindingOf(InstalledAppsFragment.this).refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
    }

    /**
     * Throws if called before onCreateView has set binding.
     */
    private final RefreshListBinding getBinding() {
        RefreshListBinding current = binding;
        Intrinsics.checkNotNull(current);
        return current;
    }

    private static final void handleWorkInfo(InstalledAppsFragment fragment, WorkInfo workInfo) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Only the first entry of the unique work's info list is checked. A null entry, passed for
        // an empty list, or an unfinished state leaves the spinner running; finished covers
        // succeeded, failed and cancelled.
        if (workInfo != null && workInfo.getState().isFinished()) {
            SwipeRefreshLayout swipeRefreshLayout = fragment.getBinding().refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private static final void updateAppList(InstalledAppsFragment fragment, List installedApps) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // A null list keeps the old items, but the adapter is still notified and the empty text
        // still updated.
        if (installedApps != null) {
            // Clearing and refilling happen under the list's lock as one step.
            synchronized (fragment.items) {
                fragment.items.clear();

                Iterator it = installedApps.iterator();
                while (it.hasNext()) {
                    InstalledApp appData = (InstalledApp) it.next();
                    fragment.items.add(appData);
                }
            }
        }

        fragment.adapter.notifyDataSetChanged();

        // INVISIBLE rather than GONE, so the empty text keeps its layout space when hidden.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.getBinding().emptyText.setVisibility(View.VISIBLE);
        } else {
            fragment.getBinding().emptyText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = RefreshListBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        getBinding().recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        getBinding().recyclerView.setLayoutManager(layoutManager);
        getBinding().recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        LiveData appsLiveData;
        String deviceId;
        Context context = getContext();
        if (context != null) {
            AppDatabase db = AppDatabase.getInstance(context);
            InstalledAppDao installedAppDao = db != null ? db.installedAppDao() : null;

            Device device = MainActivity.Companion.getDevice();
            if (device != null) {
                deviceId = device.getId();
            } else {
                deviceId = null;
            }

            // Rows are observed only when context, database, DAO and device id all exist;
            // otherwise the list stays empty. Tying the observer to the view lifecycle owner stops
            // updates once the view is destroyed.
            if (deviceId != null) {
                appsLiveData = installedAppDao != null ? installedAppDao.observeByDeviceId(deviceId) : null;
                if (appsLiveData != null) {
                    appsLiveData.observe(getViewLifecycleOwner(), installedApps -> updateAppList(this, (List) installedApps));
                }
            }
        }

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = requireContext().getTheme();
        // theme attribute holding the refresh indicator colour
        theme.resolveAttribute(2130903334, typedValue, true);
        int color = typedValue.data;
        getBinding().refreshLayout.setColorSchemeColors(color);
        getBinding().refreshLayout.setOnRefreshListener(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // A pull must travel a third of the screen height to refresh, for example 640 px on a
        // screen 1920 px high.
        int distance = metrics.heightPixels / 3;

        getBinding().refreshLayout.setDistanceToTriggerSync(distance);
    }

    @Override
    public void onRefresh() {
        // JSONObject.put declares JSONException; it is passed on unchecked
        try {
            String role = MainActivity.Companion.getRole();
            // Enqueued as unique work "installedAppsWorker" with KEEP, so a pull while that work
            // exists queues no second run. The unique work is observed, not this request, so the
            // spinner stops when the run that exists finishes; one observer serves every pull.
            if (Intrinsics.areEqual(role, "CHILD")) {
                Context context = getContext();
                if (context != null) {
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(InstalledAppsWorker.class).build();
                    WorkManager workManager = WorkManager.getInstance(context);

                    // getResult hands back the operation's future without waiting on it.
                    workManager.enqueueUniqueWork("installedAppsWorker", ExistingWorkPolicy.KEEP, request).getResult();
                    // The null check keeps a single observer across pulls. This observer follows
                    // the fragment's lifecycle, not the view's.
                    if (installedAppsWork == null) {
                        installedAppsWork = workManager.getWorkInfosForUniqueWorkLiveData("installedAppsWorker");
                        installedAppsWork.observe(this, workInfos -> handleWorkInfo(this, workInfos.isEmpty() ? null : workInfos.get(0)));
                    }
                }

                return;
            }

            // Roles other than CHILD and PARENT fall through with no action.
            if (Intrinsics.areEqual(role, "PARENT")) {
                Context context = getContext();
                if (context != null) {
                    SharedPreferences sharedPref = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
                    Device device = MainActivity.Companion.getDevice();
                    // The last refresh time is kept per device. With no device selected the key
                    // ends in the text "null", so all such pulls share one timestamp.
                    String refreshKey = "lastInstalledAppsRefresh" + (device != null ? device.getId() : null);
                    long lastPageRefresh = sharedPref != null ? sharedPref.getLong(refreshKey, 0L) : 0L;

                    long now = System.currentTimeMillis();
                    // Refreshes only when more than 1,800,000 ms (30 minutes) have passed. A
                    // refresh at 10:00 followed by a pull at 10:20 stops the spinner at once and
                    // sends nothing; a missing key reads as 0 and passes.
                    if (now - lastPageRefresh > 30 * 60L * 1000L) {
                        SharedPreferences.Editor editor = sharedPref != null ? sharedPref.edit() : null;
                        if (editor != null) {
                            // The time is stored before the message is built and sent, so a later
                            // failure still starts the thirty-minute wait.
                            SharedPreferences.Editor putLong = editor.putLong(refreshKey, now);
                            if (putLong != null) {
                                putLong.apply();
                            }
                        }

                        String localDeviceId = AppUtils.Companion.getDeviceId(context);
                        // A fresh counter is made on each call, so its increment gives 1 and the
                        // id is "R", the current milliseconds and "1"; now = 5000 gives "R50001".
                        String messageId = "R" + now + new AtomicInteger().incrementAndGet();

                        // The message carries a type tag, this phone's own id, the selected device
                        // id and the message id, and is handed to AppUtils.sendMessage.
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("t", "rau");
                        jsonObject.put("d", localDeviceId);
                        Device currentDevice = MainActivity.Companion.getDevice();
                        jsonObject.put("deviceId", currentDevice != null ? currentDevice.getId() : null);
                        jsonObject.put("messageId", messageId);
                        AppUtils.Companion.sendMessage(context, jsonObject);
                        // No reply is awaited here; the spinner stops three seconds later through
                        // handler.
                        handler.sendEmptyMessageDelayed(0, 3000L);
                    } else {
                        SwipeRefreshLayout swipeRefreshLayout = getBinding().refreshLayout;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    // Without a context nothing is sent and the spinner is stopped.
                    SwipeRefreshLayout swipeRefreshLayout = getBinding().refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given Throwable unchanged, checked or not, through an unchecked cast to the type
     * parameter. It never returns; its RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Gives the anonymous handler access to getBinding, and throws the same way when binding is
     * unset.
     */
    public static final RefreshListBinding bindingOf(InstalledAppsFragment fragment) {
        return fragment.getBinding();
    }
}
