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

    public static final class TabsPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        public static final Companion companion = new Companion(null);

        public TabsPagerAdapter(Fragment fragment) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }

        @Override
        public Fragment createFragment(int i) {
            return CalendarTabsFragment.companion.newInstance(i);
        }

        @Override
        public int getItemCount() {
            // Fixed at three pages; the tab-title lambda names positions 0 to 2 and numbers any
            // other position from 1.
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

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface OnFragmentInteractionListener {
    }

    private HomeBinding getBinding() {
        HomeBinding homeBinding = this.binding;
        Intrinsics.checkNotNull(homeBinding);
        return homeBinding;
    }

    /**
     * Tab titles: 0 is today, 1 is this week, 2 is this month, any other position shows position
     * plus one.
     */
    private static final void onViewCreated$lambda$2(HomeFragment homeFragment, TabLayout.Tab tab, int i) {
        String string;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        if (i == 0) {
            Context context3 = homeFragment.getContext();
            string = String.valueOf(context3 != null ? context3.getString(R.string.today) : null);
        } else if (i != 1) {
            if (i != 2) {
                string = String.valueOf(i + 1);
            } else {
                Context context = homeFragment.getContext();
                string = String.valueOf(context != null ? context.getString(R.string.this_month) : null);
            }
        } else {
            Context context2 = homeFragment.getContext();
            string = String.valueOf(context2 != null ? context2.getString(R.string.this_week) : null);
        }
        tab.setText(string);
    }

    private static final void onViewCreated$lambda$4(final View view, final HomeFragment homeFragment, final String str, View view2) {
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "$message");
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(view.getContext()).setTitle(homeFragment.getString(R.string.warning)).setMessage(str).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                HomeFragment.onViewCreated$lambda$4$lambda$3(dialogInterface, i);
            }
        }).create().show();
    }

    /**
     * Does nothing, so pressing Ok only closes the dialog.
     */
    private static final void onViewCreated$lambda$4$lambda$3(DialogInterface dialogInterface, int i) {
    }

    // Requests fresh statistics when the last refresh was not within the current hour.
    private final void refreshStatistics() {
        try {
            SharedPreferences sharedPreferences;
            Context context = getContext();
            if (context != null) {
                sharedPreferences = context.getSharedPreferences("conf", 0);
            } else {
                sharedPreferences = null;
            }
            MainActivity.Companion companion2 = MainActivity.Companion;
            String role = companion2.getRole();
            if (Intrinsics.areEqual(role, "CHILD")) {
                // A missing preferences file or key reads as 0, a time in 1970, so the first call
                // always requests a refresh.
                long lastRefresh = sharedPreferences != null ? sharedPreferences.getLong("lastStatsRefresh", 0L) : 0L;
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(lastRefresh);
                // Hour alone is not enough. At 10:15 on the 3rd and 10:40 on the 4th the hours
                // match but the days differ, so a refresh is requested. Fields are read in the
                // device's default zone.
                if (calendar2.get(Calendar.HOUR_OF_DAY) != calendar.get(Calendar.HOUR_OF_DAY) || calendar2.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH) || calendar2.get(Calendar.MONTH) != calendar.get(Calendar.MONTH) || calendar2.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                    // The CHILD branch never writes lastStatsRefresh, so the hourly check here
                    // depends on the timestamp being stored elsewhere.
                    OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(StatisticsWorker.class).build();
                    WorkManager.getInstance(requireContext()).enqueue(build);
                }
            } else if (Intrinsics.areEqual(role, "PARENT")) {
                // Each selected device gets its own key. With no selected record the key becomes
                // "lastStatsRefreshnull".
                StringBuilder builder = new StringBuilder().append("lastStatsRefresh");
                Device record = companion2.getDevice();
                final String sb = builder.append(record != null ? record.getId() : null).toString();
                long lastRefresh = sharedPreferences != null ? sharedPreferences.getLong(sb, 0L) : 0L;
                final Calendar calendar3 = Calendar.getInstance();
                Calendar calendar4 = Calendar.getInstance();
                calendar4.setTimeInMillis(lastRefresh);
                if (calendar4.get(Calendar.HOUR_OF_DAY) == calendar3.get(Calendar.HOUR_OF_DAY) && calendar4.get(Calendar.DAY_OF_MONTH) == calendar3.get(Calendar.DAY_OF_MONTH) && calendar4.get(Calendar.MONTH) == calendar3.get(Calendar.MONTH) && calendar4.get(Calendar.YEAR) == calendar3.get(Calendar.YEAR)) {
                    return;
                }
                Context context2 = getContext();
                if (context2 != null) {
                    final long currentTimeMillis2 = System.currentTimeMillis();
                    SharedPreferences.Editor edit;
                    SharedPreferences.Editor putLong;
                    // The timestamp is saved before sending. A failed send still blocks another
                    // request until the hour changes. apply() writes in the background.
                    if (sharedPreferences != null && (edit = sharedPreferences.edit()) != null && (putLong = edit.putLong(sb, currentTimeMillis2)) != null) {
                        putLong.apply();
                    }
                    AppUtils.Companion utils = AppUtils.Companion;
                    final String messageData = utils.getDeviceId(context2);
                    // A new AtomicInteger per call always yields 1, so at 1700000000000 ms the id
                    // is "R17000000000001".
                    final String str2 = "R" + currentTimeMillis2 + new AtomicInteger().incrementAndGet();
                    JSONObject jSONObject = new JSONObject();
                    // Request type "rsu", carrying the local message data and the target device
                    // id.
                    jSONObject.put("t", "rsu");
                    jSONObject.put("d", messageData);
                    Device record2 = companion2.getDevice();
                    jSONObject.put("deviceId", record2 != null ? record2.getId() : null);
                    jSONObject.put("messageId", str2);
                    utils.sendMessage(context2, jSONObject);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves the method unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is not attached here; the fragment returns the root to be placed in the
        // container.
        this.binding = HomeBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every call; the hourly check inside limits how often a request actually goes
        // out.
        refreshStatistics();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        TimeZone timeZone;
        Intrinsics.checkNotNullParameter(view, "view");
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(this);
        getBinding().viewPager.setAdapter(tabsPagerAdapter);
        // Attached after the adapter is set, so tabs are created for all three pages.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, (tab, position) -> HomeFragment.onViewCreated$lambda$2(HomeFragment.this, tab, position)).attach();
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("conf", 0);
        // A missing role counts as PARENT.
        String string = sharedPreferences.getString("role", "PARENT");
        if (Intrinsics.areEqual(string, "PARENT") && MainActivity.Companion.getDevice() != null) {
            Device record = MainActivity.Companion.getDevice();
            // For a parent viewing a device, that record's note supplies the zone ID.
            timeZone = TimeZone.getTimeZone(record != null ? record.getNote() : null);
            Intrinsics.checkNotNull(timeZone);
        } else {
            // Otherwise the stored "timezone" is used, falling back to the device's own zone.
            timeZone = TimeZone.getTimeZone(sharedPreferences.getString("timezone", Calendar.getInstance().getTimeZone().getID()));
            Intrinsics.checkNotNull(timeZone);
        }
        AppUtils.Companion utils = AppUtils.Companion;
        int i = utils.getTimeZoneOffsetDifference(timeZone);
        // The banner and button are only made visible when the offset differs. An offset of 0
        // leaves them untouched.
        if (i != 0) {
            getBinding().infoLabel.setVisibility(0);
            getBinding().infoButton.setVisibility(0);
            final String str = getString(R.string.time_zone_differencies) + "\n\n" + getString(R.string.current_time_zone) + ": " + Calendar.getInstance().getTimeZone().getID() + "\n" + getString(R.string.preferred_time_zone) + ": " + timeZone.getID() + " (" + utils.formatOffset(i) + ")";
            getBinding().infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    HomeFragment.onViewCreated$lambda$4(view, HomeFragment.this, str, view2);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host context must implement OnFragmentInteractionListener, or attaching fails with a
        // RuntimeException.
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
        // The cast is erased at run time, so the original throwable is thrown as is. The return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
