/*
 * Opens the parent MUM's MainActivity on the child device KID and drives its screens: the bottom
 * tabs, the ping and status schedule, renaming, the day/week/month statistics tabs, the per-app
 * statistics screen, the installed apps list and the location map. The @Before method stores the
 * parent's role and FCM token, the KID device and one installed app. Each test then opens the
 * activity through openMain and waits with idleUntil or await for the backend, the database or the
 * views to catch up. Work is found in WorkManager by unique name or by worker class, and messages
 * by sender and type through sent. An @After method restores the default time zone for the test
 * that moves it.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import app.data.InstalledApp;
import app.data.Device;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parent's MainActivity for the child device KID, opened as DeviceListActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ParentMainTest extends MainScreenTest {
    /**
     * One instance per test, changed and stored again by the tests that need a time zone or a
     * location.
     */
    private final Device kid = new Device();

    @Before
    public void parent() throws Exception {
        device("MUM");
        // The FCM token lets upstream messages go out, and the role makes MainActivity act as the
        // parent's view.
        conf.edit().putString("role", "PARENT").putString("user", "family").putString("fcm", "token").commit();
        kid.setId("KID");
        kid.setName("Tom's phone");
        store(kid);
        InstalledApp game = new InstalledApp();
        game.setDeviceId("KID");
        game.setPackageName("com.game");
        game.setAppName("Game");
        // This single installed app is what the apps sync and the installed-apps list below
        // expect.
        bg(() -> {
            db.installedAppDao().insert(game);
            return null;
        });
    }

    private List<WorkInfo> pingWork() {
        try {
            // The ping is enqueued as unique work named "pingWorker", so an empty list means it is
            // not enqueued yet.
            return WorkManager.getInstance(context).getWorkInfosForUniqueWork("pingWorker").get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String title(MainActivity main) {
        // String.valueOf turns a missing title into "null" instead of throwing, so polls made
        // before the title is set just fail the check.
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    @Test
    public void tabsSwitchPagesThePingRunsAndAStaleOneAsksForTheChildsStatus() throws Exception {
        MainActivity main = openMain(kid).get();
        idleUntil(() -> title(main).equals("Tom's phone"));
        ViewPager2 pager = main.findViewById(R.id.pager);
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigation);
        tabs.setSelectedItemId(R.id.utilities);
        // Bottom-bar items map to pager pages: utilities is page 4 and geofences is page 3.
        assertEquals(4, pager.getCurrentItem());
        tabs.setSelectedItemId(R.id.geofences);
        assertEquals(3, pager.getCurrentItem());
        idleUntil(() -> !pingWork().isEmpty());
        // The ping work waits on constraints, and marking them met lets the test driver run it.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(pingWork().get(0).getId());
        idleUntil(() -> backend.pings.containsKey("MUM") && conf.getLong("lastPing", 0) > 0);
        // With no lastPing stored, the ping counts as stale, so a status request for the child
        // follows, then the restriction and apps syncs.
        idleUntil(() -> backend.statusRequests.contains("MUM"));
        idleUntil(() -> backend.syncLists.containsKey("restriction") && backend.syncLists.containsKey("apps"));
        // The apps list sent for KID is the one app stored in parent().
        assertEquals(List.of("com.game"), backend.syncLists.get("apps").get("KID"));
    }

    @Test
    public void aRecentPingWaitsOutTheTwoMinutesAndAsksNoStatus() throws Exception {
        // The last ping is one minute old, and MainActivity waits until it is two minutes old
        // before it enqueues another.
        conf.edit().putLong("lastPing", System.currentTimeMillis() - 60000).commit();
        openMain(kid);
        // At 60 + 50 = 110 s since the last ping, still under two minutes, nothing is enqueued
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(pingWork().isEmpty());
        // Another 15 s reaches 125 s, past the two minutes, so the ping work appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        idleUntil(() -> !pingWork().isEmpty());
        // Because the ping was recent, no status request was enqueued.
        assertTrue(workOf(ChildUpdateRequestWorker.class).isEmpty());
    }

    private View rename(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_edit_name);
        // Waits until the dialog fragment has created its dialog, so that requireView gives the
        // dialog's content.
        RenameDialogFragment dialog = shown(main, RenameDialogFragment.class, f -> f.getDialog() != null);
        return dialog.requireView();
    }

    @Test
    public void renameSendsRnAndRetitles() throws Exception {
        MainActivity main = openMain(kid).get();
        View dialog = rename(main);
        EditText name = dialog.findViewById(R.id.inputEdit);
        // The field starts with the stored name.
        assertEquals("Tom's phone", name.getText().toString());
        name.setText("Tom");
        dialog.findViewById(R.id.actionButton).performClick();
        idleUntil(() -> title(main).equals("Tom"));
        // Exactly one "rn" message goes out, carrying the device id and the new name.
        await(() -> sent("MUM", "rn").size() == 1);
        assertEquals("KID", sent("MUM", "rn").get(0).optString("deviceId"));
        assertEquals("Tom", sent("MUM", "rn").get(0).optString("name"));
    }

    @Test
    public void renameRefusesAnEmptyNameAndReportsADeviceNotStored() throws Exception {
        Device gone = new Device();
        gone.setId("GONE");
        // GONE is never stored, so the rename has no row to change.
        MainActivity main = openMain(gone).get();
        View dialog = rename(main);
        EditText name = dialog.findViewById(R.id.inputEdit);
        name.setText("x");
        // The field is emptied by an edit from a non-empty value, and the button's state is
        // checked after that edit.
        name.setText("");
        assertFalse(dialog.findViewById(R.id.actionButton).isEnabled());
        name.setText("New");
        dialog.findViewById(R.id.actionButton).performClick();
        // The failure shows the generic error toast, and no message goes out.
        idleUntil(() -> context.getString(R.string.generic_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("MUM", "rn").isEmpty());
    }

    private RecyclerView statsList(MainActivity main, int periodType) throws Exception {
        // Each period tab holds its own StatsFragment, told apart by its "periodType" argument.
        StatsFragment stats = shown(main, StatsFragment.class, f -> f.requireArguments().getInt("periodType") == periodType);
        return stats.requireView().findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dayWeekAndMonthTabsShowTheDevicesStatisticsAndAskForFreshOnes() throws Exception {
        String zone = TimeZone.getDefault().getID();
        for (int type = 1; type <= 3; type++) {
            // For each period type 1–3 this stores the screen total in hours (1, 2, 3 h), the game
            // in tens of minutes (10, 20, 30 min), and a row of another device that must not show.
            statistic("KID", "SCREEN", "", type, periodStart(zone, type), type * 3600000L);
            statistic("KID", "com.game", "Game", type, periodStart(zone, type), type * 600000L);
            statistic("MUM", "com.other", "Other", type, periodStart(zone, type), 60000L);
        }
        MainActivity main = openMain(kid).get();
        for (int type = 1; type <= 3; type++) {
            HomeFragment home = shown(main, HomeFragment.class, f -> true);
            ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(type - 1).select();
            RecyclerView list = statsList(main, type);
            // The list holds only the game: the SCREEN row is shown apart in contentRow, and MUM's
            // row is filtered out.
            idleUntil(() -> list.getChildCount() == 1);
            assertEquals("Game", text(list.getChildAt(0), R.id.subtitleText));
            assertEquals(AppUtils.Companion.formatDuration(context, type * 600000L), text(list.getChildAt(0), R.id.titleText));
            View screen = ((View) list.getParent()).findViewById(R.id.contentRow);
            // The screen total sits in the content row beside the list, for example 2 h on the
            // week tab.
            assertEquals(AppUtils.Companion.formatDuration(context, type * 3600000L), text(screen, R.id.titleText));
        }
        // Visiting all three tabs asks KID for fresh statistics only once, as one "rsu" message.
        await(() -> sent("MUM", "rsu").size() == 1);
        assertEquals("KID", sent("MUM", "rsu").get(0).optString("deviceId"));
    }

    @Test
    public void anEmptyPeriodShowsTheEmptyTextAndARefreshWithinTheHourIsNotRepeated() throws Exception {
        long asked = System.currentTimeMillis();
        // A refresh asked for just now keeps the tab from asking again within the hour.
        conf.edit().putLong("lastStatsRefreshKID", asked).commit();
        MainActivity main = openMain(kid).get();
        RecyclerView list = statsList(main, 1);
        View empty = ((View) list.getParent()).findViewById(R.id.emptyView);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // With no rows, the empty view replaces the content row.
        assertEquals(View.INVISIBLE, ((View) list.getParent()).findViewById(R.id.contentRow).getVisibility());
        // The stored time is unchanged, so no new refresh was recorded.
        assertEquals(asked, conf.getLong("lastStatsRefreshKID", 0));
    }

    @After
    public void defaultZone() {
        // Passing null resets the default to the zone the JVM started with, undoing the zone set
        // in the chart test.
        TimeZone.setDefault(null);
    }

    /** The label of this week's tab in the zone: first day (with its month when the week spans two) to last day. */
    private String thisWeek(String zone) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // Takes the same step back to the week's first day as periodStart type 2, but keeps the
        // time of day.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        int firstMonth = day.get(Calendar.MONTH);
        String from = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_MONTH, 6);
        // A week running from day 29 of one month to day 4 of the next reads "29 <first month> - 4
        // <second month>"; a week from day 3 to day 9 of one month reads "3 - 9 <month>".
        if (day.get(Calendar.MONTH) != firstMonth) from += " " + AppUtils.Companion.monthName(context, firstMonth, false);
        return from + " - " + day.get(Calendar.DAY_OF_MONTH) + " " + AppUtils.Companion.monthName(context, day.get(Calendar.MONTH), false);
    }

    private static String weekTab(Fragment weeks) {
        // The first tab's text is the label of the current week.
        return String.valueOf(((TabLayout) weeks.requireView().findViewById(R.id.tabLayout)).getTabAt(0).getText());
    }

    @Test
    public void appStatsChartsTooltipsLinkZoneWarningAndRestrict() throws Exception {
        // the viewer is 26 h behind the device, so their dates always differ
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        // The default Etc/GMT+12 is 12 h behind UTC, so the device gets Pacific/Kiritimati, 14 h
        // ahead; the UTC branch is taken only if the default itself sits at +14 h.
        String zone = TimeZone.getDefault().getRawOffset() == 14 * 3600000 ? "UTC" : "Pacific/Kiritimati";
        kid.setTimezone(zone);
        store(kid);
        // Stores a day total of 20 min, the same 20 min as an hourly row (type 0) at 10:00 on the
        // device's day, and a month total of 2.5 h.
        statistic("KID", "com.game", "Game", 1, periodStart(zone, 1), 1200000);
        statistic("KID", "com.game", "Game", 0, periodStart(zone, 1) + 10 * 3600000L, 1200000);
        statistic("KID", "com.game", "Game", 3, periodStart(zone, 3), 9000000);
        bg(() -> {
            // This AppDetail row supplies the app name shown as the title.
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO AppDetail VALUES ('com.game', 'Game', '', 0, '')");
            return null;
        });
        MainActivity main = openMain(kid).get();
        ((TabLayout) shown(main, HomeFragment.class, f -> true).requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The week label follows the device's zone, not the viewer's.
        assertEquals(thisWeek(zone), weekTab(shown(main, CalendarTabsFragment.class, f -> f.requireArguments().getInt("page") == 1)));
        ((TabLayout) shown(main, HomeFragment.class, f -> true).requireView().findViewById(R.id.tabLayout)).getTabAt(0).select();
        RecyclerView list = statsList(main, 1);
        idleUntil(() -> list.getChildCount() == 1);
        // Clicking the game's row starts AppStatsActivity, which is taken from the started
        // intents.
        list.getChildAt(0).performClick();
        AppStatsActivity app = open(AppStatsActivity.class, next());
        TextView title = app.findViewById(R.id.title);
        idleUntil(() -> "Game".contentEquals(title.getText())); // from the stored app details

        PeriodChartFragment day = shown(app, PeriodChartFragment.class, f -> true);
        ProgressBar ten = day.requireView().findViewById(R.id.progressBar10);
        // 1200000 ms is 20 min, and 20 / 24 = 0.833, shown as 83.
        idleUntil(() -> ten.getProgress() == 83); // 20 of the axis' 24 minutes
        // Lifting a finger on the 10:00 bar shows its tooltip with the duration and the hour's
        // range.
        ten.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(AppUtils.Companion.formatDuration(context, 1200000) + " (10:00-10:59)", app.getTooltip().getText().toString());
        ViewPager2 periods = app.findViewById(R.id.viewPager);
        // Without a smooth scroll, the week page is selected at once.
        periods.setCurrentItem(1, false);
        View week = shown(app, PeriodChartFragment.class, f -> f.requireArguments().getInt("periodType") == 2).requireView();
        int[] days = {R.id.progressBarLun, R.id.progressBarMar, R.id.progressBarMer, R.id.progressBarGio,
                R.id.progressBarVen, R.id.progressBarSab, R.id.progressBarDom};
        // The 20 min fall on exactly one weekday bar, scaled like the hour bar.
        idleUntil(() -> Arrays.stream(days).filter(id -> ((ProgressBar) week.findViewById(id)).getProgress() == 83).count() == 1);
        assertEquals(thisWeek(zone), weekTab(shown(app, StatsPagerFragment.class, f -> f.requireArguments().getInt("page") == 1)));
        periods.setCurrentItem(2, false);
        PeriodChartFragment months = shown(app, PeriodChartFragment.class, f -> f.requireArguments().getInt("periodType") == 3);
        ProgressBar newest = months.requireView().findViewById(R.id.progressBarMonth1);
        // 9000000 ms is 2.5 h, and 2.5 / 8 = 0.3125, shown as 31.
        idleUntil(() -> newest.getProgress() == 31); // 2.5 of the axis' 8 hours

        // The warning shows because the device's zone differs from the viewer's, and its info
        // dialog names the device zone.
        assertEquals(View.VISIBLE, app.findViewById(R.id.warning).getVisibility());
        app.findViewById(R.id.infoButton).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(zone));
        app.findViewById(R.id.openButton).performClick();
        // The open button starts a view of the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.game", next().getDataString());
        app.findViewById(R.id.restrictButton).performClick();
        // The restrict button opens the restriction editor with the package, the app name and the
        // device.
        Intent restrict = next();
        assertEquals(CreateRestrictionActivity.class.getName(), restrict.getComponent().getClassName());
        assertEquals("com.game", restrict.getStringExtra("packageName"));
        assertEquals("Game", restrict.getStringExtra("appName"));
        assertEquals("KID", restrict.<Device>getParcelableExtra("device").getId());
    }

    @Test
    public void installedAppsAreListedAndAPullAsksTheChildOnceInHalfAnHour() throws Exception {
        InstalledAppsFragment apps = installedApps(openMain(kid).get());
        RecyclerView list = apps.requireView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Game", text(list.getChildAt(0), R.id.appName));
        SwipeRefreshLayout refresh = apps.requireView().findViewById(R.id.refreshLayout);
        // Set by hand, as the swipe gesture would do before calling onRefresh.
        refresh.setRefreshing(true);
        apps.onRefresh();
        // The first pull sends one "rau" request for KID and then ends the spinner.
        await(() -> sent("MUM", "rau").size() == 1);
        assertEquals("KID", sent("MUM", "rau").get(0).optString("deviceId"));
        idleUntil(() -> !refresh.isRefreshing());
        // The time of that request gates the next pull.
        long asked = conf.getLong("lastInstalledAppsRefreshKID", 0);
        refresh.setRefreshing(true);
        apps.onRefresh();
        // A second pull within half an hour stops the spinner at once and records no new time.
        assertFalse(refresh.isRefreshing());
        assertEquals(asked, conf.getLong("lastInstalledAppsRefreshKID", 0));
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(GoogleMap map) {
        try {
            // Reads the map's private markers list by reflection; if the field is missing, the
            // failure ends as an IllegalStateException.
            Field markers = GoogleMap.class.getDeclaredField("markers");
            markers.setAccessible(true);
            return (List<Marker>) markers.get(map);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void locationShowsTheLastFixAndFollowsTheDeviceRecord() throws Exception {
        MainActivity main = openMain(kid).get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.locationFragment);
        LocationFragment location = shown(main, LocationFragment.class, f -> true);
        // Waits until the map view is laid out with a width, because the centre below is computed
        // from its size.
        SupportMapFragment mapFragment = shown(main, SupportMapFragment.class, f -> f.requireView().getWidth() > 0);
        GoogleMap[] map = {null};
        // The callback fills the one-slot array, since a lambda cannot assign a local.
        mapFragment.getMapAsync(ready -> map[0] = ready);
        View mapView = mapFragment.requireView();
        View empty = location.requireView().findViewById(R.id.emptyText);
        // Before any fix is stored, the empty text is shown.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        for (double latitude : new double[] {45.0, 46.5}) {
            kid.setLatitude(latitude);
            kid.setLongitude(9.0);
            kid.setAccuracy(30);
            kid.setTime(System.currentTimeMillis());
            store(kid);
            // Each newly stored fix moves the single marker, titled with the device name, to that
            // latitude.
            idleUntil(() -> markers(map[0]).size() == 1 && markers(map[0]).get(0).getPosition().latitude == latitude);
            assertEquals("Tom's phone", markers(map[0]).get(0).getTitle());
            // Projects the view's centre pixel back to a position to check that the camera
            // followed the fix to within 0.001°.
            LatLng centre = map[0].getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
            assertEquals(latitude, centre.latitude, 0.001);
            assertEquals(View.INVISIBLE, empty.getVisibility());
        }
    }
}
