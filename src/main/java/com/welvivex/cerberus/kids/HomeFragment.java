/*
 * Hosts a three-tab pager of calendar fragments, warns when the time zones differ and requests
 * statistics updates. onCreateView inflates the binding. onViewCreated then uses it to link the
 * ViewPager2 to the TabLayout through TabLayoutMediator and to decide whether to show the
 * time-zone info label and button. Each onResume calls refreshStatistics, which compares a stored
 * last-refresh time with the current clock hour. On a child device it enqueues a StatisticsWorker;
 * on a parent device it stores a per-device timestamp in the "conf" preferences and sends an "rsu"
 * message. onAttach requires the host context to implement OnFragmentInteractionListener.
 */
package com.welvivex.cerberus.kids;

import app.binding.HomeBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.data.Device;

/**
 * Home screen with three calendar tabs. It shows a time-zone warning when the preferred zone's
 * offset differs, and asks for fresh statistics each time onResume runs.
 */
public final class HomeFragment extends Fragment {

    public static final Companion companion = new Companion(null);
    private HomeBinding binding;
    private OnFragmentInteractionListener listener;

    /**
     * Supplies the pages. getItemCount fixes the count at three, matching the three named titles
     * in onViewCreated$lambda$2, and createFragment passes the page position straight to
     * CalendarTabsFragment.companion.newInstance.
     */
    public static final class TabsPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        public static final Companion companion = new Companion(null);

        public TabsPagerAdapter(Fragment fragment) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }

        @Override
        public Fragment createFragment(int position) {
            return CalendarTabsFragment.companion.newInstance(position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Holds no members; the public constructor taking the marker only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Fails through checkNotNull while binding is still null, that is before onCreateView has run,
     * so only code running from onCreateView onward may use it.
     */
    private HomeBinding getBinding() {
        HomeBinding homeBinding = this.binding;
        Intrinsics.checkNotNull(homeBinding);
        return homeBinding;
    }

    /**
     * Titles tab 0 "today", tab 1 "this week" and tab 2 "this month". Any other position would
     * fall back to its one-based number (position 3 gives "4"), though the adapter's count of
     * three keeps positions at 0 to 2. With no attached context the conditional yields null, and
     * String.valueOf turns that into the text "null".
     */
    private static final void onViewCreated$lambda$2(HomeFragment homeFragment, TabLayout.Tab tab, int position) {
        String title;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        if (position == 0) {
            Context context = homeFragment.getContext();
            title = String.valueOf(context != null ? context.getString(R.string.today) : null);
        } else if (position != 1) {
            if (position != 2) {
                title = String.valueOf(position + 1);
            } else {
                Context context = homeFragment.getContext();
                title = String.valueOf(context != null ? context.getString(R.string.this_month) : null);
            }
        } else {
            Context context = homeFragment.getContext();
            title = String.valueOf(context != null ? context.getString(R.string.this_week) : null);
        }
        tab.setText(title);
    }

    /**
     * Click handler for infoButton: shows a Material dialog with the warning title and the
     * prebuilt message. Its "Ok" button runs the empty handler below, and the dialog closes
     * through the standard alert-dialog button behaviour.
     */
    private static final void onViewCreated$lambda$4(final View view, final HomeFragment homeFragment, final String message, View view2) {
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(view.getContext()).setTitle(homeFragment.getString(R.string.warning)).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                HomeFragment.onViewCreated$lambda$4$lambda$3(dialogInterface, which);
            }
        }).create().show();
    }

    private static final void onViewCreated$lambda$4$lambda$3(DialogInterface dialogInterface, int which) {
    }

    // Requests fresh statistics when the last refresh was not within the current hour.
    private final void refreshStatistics() {
        // The catch rethrows anything unchanged through sneakyThrow, so the checked JSONException
        // from JSONObject.put can leave this method without a throws clause.
        try {
            SharedPreferences sharedPreferences;
            Context context = getContext();
            if (context != null) {
                sharedPreferences = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
            } else {
                sharedPreferences = null;
            }
            MainActivity.Companion mainCompanion = MainActivity.Companion;
            String role = mainCompanion.getRole();
            if (Intrinsics.areEqual(role, "CHILD")) {
                // A missing preferences object or a never-stored key gives 0, the epoch, whose
                // year differs from any current date, so that case always counts as stale.
                long lastRefresh = sharedPreferences != null ? sharedPreferences.getLong("lastStatsRefresh", 0L) : 0L;
                Calendar now = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastRefresh);
                // Stale means the last refresh falls in a different clock hour, day, month or
                // year, all read in the default time zone. A refresh at 14:05 and a call at 14:50
                // on the same day skip the work, while a call at 15:01 enqueues it. This branch
                // only reads "lastStatsRefresh"; it does not store a new time.
                if (last.get(Calendar.HOUR_OF_DAY) != now.get(Calendar.HOUR_OF_DAY) || last.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH) || last.get(Calendar.MONTH) != now.get(Calendar.MONTH) || last.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StatisticsWorker.class).build();
                    WorkManager.getInstance(requireContext()).enqueue(request);
                }
            } else if (Intrinsics.areEqual(role, "PARENT")) {
                StringBuilder builder = new StringBuilder().append("lastStatsRefresh");
                Device record = mainCompanion.getDevice();
                // The key is per target device, "lastStatsRefresh" followed by its id, so each
                // monitored device is checked separately; with no selected device the id is
                // appended as "null".
                final String refreshKey = builder.append(record != null ? record.getId() : null).toString();
                long lastRefresh = sharedPreferences != null ? sharedPreferences.getLong(refreshKey, 0L) : 0L;
                final Calendar now = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastRefresh);
                // Same clock-hour test as the child branch, inverted into an early return.
                if (last.get(Calendar.HOUR_OF_DAY) == now.get(Calendar.HOUR_OF_DAY) && last.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) && last.get(Calendar.MONTH) == now.get(Calendar.MONTH) && last.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    return;
                }
                Context context2 = getContext();
                // Without a context neither the timestamp nor the message is written, so the next
                // resume tries again.
                if (context2 != null) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences.Editor edit;
                    SharedPreferences.Editor putLong;
                    // The timestamp is stored before the message is built and sent, so another
                    // resume within the same hour returns early whatever happens to the send.
                    if (sharedPreferences != null && (edit = sharedPreferences.edit()) != null && (putLong = edit.putLong(refreshKey, currentTimeMillis)) != null) {
                        putLong.apply();
                    }
                    AppUtils.Companion utils = AppUtils.Companion;
                    final String localDeviceId = utils.getDeviceId(context2);
                    // A fresh AtomicInteger is created on each call, so incrementAndGet always
                    // gives 1. The id is therefore "R", the millisecond time, then "1": 1234 ms
                    // gives "R12341".
                    final String messageId = "R" + currentTimeMillis + new AtomicInteger().incrementAndGet();
                    JSONObject jSONObject = new JSONObject();
                    // Request type "rsu", carrying the local device id and the target device id.
                    jSONObject.put("t", "rsu");
                    jSONObject.put("d", localDeviceId);
                    Device record2 = mainCompanion.getDevice();
                    jSONObject.put("deviceId", record2 != null ? record2.getId() : null);
                    jSONObject.put("messageId", messageId);
                    utils.sendMessage(context2, jSONObject);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = HomeBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen; the hour check inside
        // decides whether any work is actually requested.
        refreshStatistics();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        TimeZone timeZone;
        Intrinsics.checkNotNullParameter(view, "view");
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(this);
        getBinding().viewPager.setAdapter(tabsPagerAdapter);
        // Must follow setAdapter, because the mediator reads the adapter's item count to create
        // one tab per page and calls the title lambda for each.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, (tab, position) -> HomeFragment.onViewCreated$lambda$2(HomeFragment.this, tab, position)).attach();
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("conf", Context.MODE_PRIVATE);
        // The role here comes from the "conf" preferences with "PARENT" as default, while
        // refreshStatistics reads MainActivity.Companion.getRole().
        String role = sharedPreferences.getString("role", "PARENT");
        // A parent with a selected device compares against that device's time zone. Everything
        // else uses the stored "timezone" preference, which defaults to the current default zone
        // ID.
        if (Intrinsics.areEqual(role, "PARENT") && MainActivity.Companion.getDevice() != null) {
            Device record = MainActivity.Companion.getDevice();
            timeZone = TimeZone.getTimeZone(record != null ? record.getTimezone() : null);
            Intrinsics.checkNotNull(timeZone);
        } else {
            timeZone = TimeZone.getTimeZone(sharedPreferences.getString("timezone", Calendar.getInstance().getTimeZone().getID()));
            Intrinsics.checkNotNull(timeZone);
        }
        AppUtils.Companion utils = AppUtils.Companion;
        int offsetDifference = utils.getTimeZoneOffsetDifference(timeZone);
        // Only a nonzero result from getTimeZoneOffsetDifference makes the label and button
        // visible, and nothing here hides them again. The message lists the current zone ID, the
        // preferred zone ID and the difference as formatted by formatOffset.
        if (offsetDifference != 0) {
            getBinding().infoLabel.setVisibility(View.VISIBLE);
            getBinding().infoButton.setVisibility(View.VISIBLE);
            final String message = getString(R.string.time_zone_differencies) + "\n\n" + getString(R.string.current_time_zone) + ": " + Calendar.getInstance().getTimeZone().getID() + "\n" + getString(R.string.preferred_time_zone) + ": " + timeZone.getID() + " (" + utils.formatOffset(offsetDifference) + ")";
            getBinding().infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    HomeFragment.onViewCreated$lambda$4(view, HomeFragment.this, message, view2);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that does not implement the empty OnFragmentInteractionListener interface fails
        // attachment with a RuntimeException naming the context; onDetach clears the stored
        // reference.
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Rethrows a checked exception unwrapped, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
