/*
 * Shows a pager of statistics tabs for one of three period lengths, picked from the "page"
 * argument that Companion.newInstance stores and onCreate reads into page and viewMode.
 * onCreateView inflates the layout, sets a CalendarPagerAdapter on the view pager and links it to
 * the tab strip, whose titles configureTab builds. Mode 1 gives seven day tabs, mode 2 four week
 * tabs and mode 3 six month tabs. Tab position 0 is the current period and each higher position
 * steps one period back. The adapter and the titles both read viewMode, so onCreate must set it
 * before the view is created.
 */
package com.welvivex.cerberus.kids;

import app.binding.FragmentStatsPagerBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarTabsFragment extends Fragment {
    public static final Companion companion = new Companion(null);
    /**
     * Set in onCreateView; getBinding throws if it is read while this is still null.
     */
    private FragmentStatsPagerBinding binding;

    private int page;
    /**
     * Period length: 1 for days, 2 for weeks, 3 for months. It stays 1 when the page argument is
     * none of 0, 1 or 2.
     */
    private int viewMode = 1;

    private final FragmentStatsPagerBinding getBinding() {
        FragmentStatsPagerBinding statsPagerBinding = binding;
        Intrinsics.checkNotNull(statsPagerBinding);
        return statsPagerBinding;
    }

    public final class CalendarPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        public CalendarPagerAdapter(Fragment fragment) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }

        @Override
        public int getItemCount() {
            // Tab counts by mode: 1 gives 7, 2 gives 4, 3 gives 6, and any other value gives no
            // tabs.
            int mode = viewMode;
            return mode != 1
                ? mode != 2
                    ? mode != 3
                        ? 0
                        : 6
                    : 4
                : 7;
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page is built from the mode, its own position and page; its tab title comes
            // separately from configureTab for the same position.
            return StatsFragment.Companion.newInstance(viewMode, position, page);
        }
    }

    private static final void configureTab(CalendarTabsFragment fragment, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");

        // Time zone and locale come from stored settings when the stored role is CHILD. Otherwise
        // they come from MainActivity's device when it has a non-empty value, and failing that
        // from this phone's defaults.
        SharedPreferences sharedPref = fragment.requireContext().getSharedPreferences("conf", Context.MODE_PRIVATE);
        String role = sharedPref.getString("role", "PARENT");
        String timezoneStr;

        boolean isChildMode = Intrinsics.areEqual(role, "CHILD");
        if (isChildMode) {
            timezoneStr = sharedPref.getString("timezone", Calendar.getInstance().getTimeZone().getID());
        } else if (MainActivity.Companion.getDevice() != null && !Intrinsics.areEqual(MainActivity.Companion.getDevice().getTimezone(), "")) {
            timezoneStr = MainActivity.Companion.getDevice().getTimezone();
        } else {
            timezoneStr = Calendar.getInstance().getTimeZone().getID();
        }

        String localeStr;
        if (isChildMode) {
            localeStr = sharedPref.getString("locale", Locale.getDefault().toLanguageTag());
        } else if (MainActivity.Companion.getDevice() != null && !Intrinsics.areEqual(MainActivity.Companion.getDevice().getLocale(), "")) {
            localeStr = MainActivity.Companion.getDevice().getLocale();
        } else {
            localeStr = Locale.getDefault().toLanguageTag();
        }
        // A null locale string falls back to en-US; the locale also decides the first day of the
        // week used in the week case.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezoneStr), Locale.forLanguageTag(localeStr != null ? localeStr : "en-US"));

        String tabTitle = "";
        switch (fragment.viewMode) {
            case 1:
                calendar.add(Calendar.DAY_OF_MONTH, -position);
                tabTitle = calendar.get(Calendar.DAY_OF_MONTH) + " " + AppUtils.Companion.monthName(fragment.getContext(), calendar.get(Calendar.MONTH), false);
                break;
            case 2:
                int firstDayOfWeek = calendar.getFirstDayOfWeek();
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                // Moves back to the locale's first weekday. With weeks starting Monday (2), a
                // Sunday (1) takes the second branch and adds -(7 - 1) = -6, landing on the
                // previous Monday; a Wednesday (4) takes the first branch and adds 2 - 4 = -2.
                if (currentDay > firstDayOfWeek) {
                    calendar.add(Calendar.DAY_OF_MONTH, firstDayOfWeek - currentDay);
                } else if (currentDay < firstDayOfWeek) {
                    calendar.add(Calendar.DAY_OF_MONTH, -(7 - (firstDayOfWeek - currentDay)));
                }
                // Steps back whole weeks, then copies the start before adding 6 days, because
                // calendar is changed in place to become the week's last day.
                calendar.add(Calendar.DAY_OF_MONTH, -7 * position);
                Calendar weekStart = Calendar.getInstance(calendar.getTimeZone());
                weekStart.setTimeInMillis(calendar.getTimeInMillis());
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                Calendar weekEnd = Calendar.getInstance(calendar.getTimeZone());
                weekEnd.setTimeInMillis(calendar.getTimeInMillis());
                String fromDay = String.valueOf(weekStart.get(Calendar.DAY_OF_MONTH));
                // The start day gets its own month name only when the week crosses months, giving
                // titles like "29 <month> - 4 <month>"; otherwise just "3 - 9 <month>".
                if (weekStart.get(Calendar.MONTH) != weekEnd.get(Calendar.MONTH)) {
                    fromDay = fromDay + " " + AppUtils.Companion.monthName(fragment.getContext(), weekStart.get(Calendar.MONTH), false);
                }
                tabTitle = fromDay + " - " + weekEnd.get(Calendar.DAY_OF_MONTH) + " " + AppUtils.Companion.monthName(fragment.getContext(), weekEnd.get(Calendar.MONTH), false);
                break;
            case 3:
                // Month tabs step back by calendar month, so position 2 in March is titled
                // January.
                calendar.add(Calendar.MONTH, -position);
                tabTitle = AppUtils.Companion.monthName(fragment.getContext(), calendar.get(Calendar.MONTH), false);
                break;
        }

        tab.setText(tabTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = FragmentStatsPagerBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(this);
        getBinding().viewPager.setAdapter(adapter);
        // The mediator calls configureTab for each tab when attached and again whenever the
        // adapter's items change.
        com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager,
                (tab, position) -> configureTab(this, tab, position));
        mediator.attach();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle arguments = getArguments();
        int pageIndex = arguments != null ? arguments.getInt("page") : 0;
        page = pageIndex;
        // Maps page 0, 1 and 2 to modes 1, 2 and 3.
        if (pageIndex == 0) {
            viewMode = 1;
        }
        if (pageIndex == 1) {
            viewMode = 2;
        }
        if (pageIndex == 2) {
            viewMode = 3;
        }
    }
    public static final class Companion {

        private Companion() {

        }

        /**
         * The page index goes into the arguments so it comes back with a recreated fragment and is
         * read again in onCreate.
         */
        public final CalendarTabsFragment newInstance(int page) {
            CalendarTabsFragment fragment = new CalendarTabsFragment();
            Bundle args = new Bundle();
            args.putInt("page", page);

            fragment.setArguments(args);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static accessors that return page and viewMode of the given fragment.
     */
    public static final int getPage(CalendarTabsFragment fragment) {
        return fragment.page;
    }

    public static final int getViewMode(CalendarTabsFragment fragment) {
        return fragment.viewMode;
    }
}
