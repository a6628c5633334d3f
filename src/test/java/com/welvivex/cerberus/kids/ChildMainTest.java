/*
 * Robolectric tests that open the child's MainActivity against a faked package manager, location
 * manager and usage stats, then check the intents it starts, the rows its lists show and the
 * WorkManager work it leaves. The child() setup runs before every test and stores role and user in
 * the inherited conf preferences. It also registers one launchable app, com.game labelled Game,
 * which both the statistics list and the installed-apps list are expected to find. Each test first
 * builds the activity through openMain(), then drives the drawer, the resume cycle, a refresh pull
 * or the work queue. It reads the results back from conf, from the backend object's records and
 * from the views.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import app.data.Device;
import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The child's MainActivity, opened as StartActivity opens it for a CHILD device. */
@RunWith(RobolectricTestRunner.class)
public class ChildMainTest extends MainScreenTest {

    @Before
    public void child() {
        // KID is the id openMain() reports, and it is the id the mail subject and the geofence
        // sync assertions expect.
        device("KID");
        // The drawer header reads back the user family, and the settings extra and the mail
        // subject read back the role CHILD.
        conf.edit().putString("role", "CHILD").putString("user", "family").commit();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.game";
        game.applicationInfo = new android.content.pm.ApplicationInfo();
        game.applicationInfo.packageName = "com.game";
        game.applicationInfo.nonLocalizedLabel = "Game";
        // Installing the package gives the label Game to the usage rows and the app rows that name
        // com.game.
        shadowOf(context.getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.game";
        launcher.activityInfo.name = "com.game.Main";
        // The resolve entry makes com.game answer a MAIN/LAUNCHER query, so it counts as a
        // launchable app and not only as an installed one.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * Builds the Device this phone would report, with id KID, the current local IP and
     * Build.MODEL, and hands it to the inherited openMain.
     */
    private ActivityController<MainActivity> openMain() {
        Device status = new Device();
        status.setId("KID");
        status.setIp(AppUtils.Companion.getLocalIpAddress(context));
        status.setName(Build.MODEL);
        return openMain(status);
    }

    @Test
    public void drawerOpensSettingsContactMailAndFaq() throws Exception {
        MainActivity main = openMain().get();
        NavigationView drawer = main.findViewById(R.id.navigationView);
        // The header's title shows the user stored in conf.
        assertEquals("family", ((TextView) drawer.getHeaderView(0).findViewById(R.id.titleText)).getText().toString());
        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_settings, 0);
        // Each menu action starts exactly one activity, and next() takes them in order, so the
        // three actions must stay in this order.
        Intent settings = next();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("CHILD", settings.getStringExtra("role"));
        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_contact, 0);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is assembled from role, model, user and id; with these values it reads
        // "[Support request from CHILD device - <model>] User: family ID: KID".
        assertEquals("[Support request from CHILD device - " + Build.MODEL + "] User: family ID: KID",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_faq, 0);
        Intent faq = next();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(context.getString(R.string.faq_url), faq.getDataString());
    }

    @Test
    public void eachResumeOpensTheNextMissingPermissionInOrder() throws Exception {
        LocationManager location = context.getSystemService(LocationManager.class);
        // Turning off both the GPS and the network provider leaves location services off, which is
        // what puts LOCATION_SERVICES_REQUEST into the walk.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<MainActivity> main = openMain();
        List<String> walk = new ArrayList<>();
        // Ten rounds exceed the eight expected requests, and walk must equal the list exactly, so
        // a request that is repeated or appears after the list fails the test.
        for (int i = 0; i < 10; i++) {
            // Idling runs whatever the resume posted before the started activities are drained.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every activity started this round and keeps only PermissionActivity launches,
            // since other screens may start too.
            for (Intent started; (started = shadowOf((Application) context).getNextStartedActivity()) != null; ) {
                if (!new ComponentName(context, PermissionActivity.class).equals(started.getComponent())) continue;
                walk.add(started.getAction());
                if (started.getAction().equals("LOCATION_SERVICES_REQUEST")) {
                    // The location-services request must carry a PendingIntent to resolve the
                    // setting.
                    assertTrue(started.getParcelableExtra("resolutionPendingIntent") instanceof PendingIntent);
                }
            }
            // Each pause and resume is what triggers the check for the next missing permission.
            main.pause().resume();
        }
        assertEquals(List.of("REQUEST_POST_NOTIFICATIONS", "USAGE_ACCESS_REQUEST", "ACCESSIBILITY_REQUEST",
                "NOTIFICATION_ACCESS_REQUEST", "LOCATION_PERMISSION_REQUEST", "BACKGROUND_LOCATION_PERMISSION_REQUEST",
                "LOCATION_SERVICES_REQUEST", "IGNORE_BATTERY_OPTIMIZATION_REQUEST"), walk);
    }

    @Test
    public void syncWorkersRunOnlyWhileTheirFlagsAreSet() throws Exception {
        // With restrictionsSync false, the restriction sync worker must not be queued at all.
        conf.edit().putBoolean("restrictionsSync", false).commit();
        openMain();
        // The default true means the loop waits until something has actually cleared geofenceSync.
        idleUntil(() -> !conf.getBoolean("geofenceSync", true));
        assertEquals(Set.of("KID"), backend.syncRequests.get("geofence"));
        assertTrue(workOf(ChildRestrictionSyncRequestWorker.class).isEmpty());
    }

    @Test
    public void statisticsComeFromTheChildsOwnUsageOnceAnHour() throws Exception {
        long now = System.currentTimeMillis();
        // a zone in which it is midday now, so the last 40 s never straddle midnight
        conf.edit().putString("timezone", String.format("GMT%+03d:00", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))).commit();
        UsageStatsManager usage = context.getSystemService(UsageStatsManager.class);
        // Screen on from 40 s ago to 10 s ago is 30 s, the duration the screen row must show;
        // com.game is in front from 30 s to 20 s ago.
        shadowOf(usage).addEvent("android", now - 40000, Event.SCREEN_INTERACTIVE);
        shadowOf(usage).addEvent("com.game", now - 30000, Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent("com.game", now - 20000, Event.ACTIVITY_PAUSED);
        shadowOf(usage).addEvent("android", now - 10000, Event.SCREEN_NON_INTERACTIVE);
        ActivityController<MainActivity> controller = openMain();
        StatsFragment stats = shown(controller.get(), StatsFragment.class, f -> true);
        RecyclerView list = stats.requireView().findViewById(R.id.recyclerView);
        // One row is expected, for com.game only, because the "android" events count toward the
        // screen row and not toward an app row.
        idleUntil(() -> list.getChildCount() == 1 && conf.getLong("lastStatsRefresh", 0) > 0);
        assertEquals("Game", ((TextView) list.getChildAt(0).findViewById(R.id.subtitleText)).getText().toString());
        View screen = stats.requireView().findViewById(R.id.contentRow);
        assertEquals(AppUtils.Companion.formatDuration(context, 30000),
                ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        controller.pause().resume();
        // After a second resume, only one StatisticsWorker entry exists.
        assertEquals(1, workOf(StatisticsWorker.class).size());

        // the screen row opens the screen's statistics: no app to open, nothing a child restricts
        screen.performClick();
        AppStatsActivity app = open(AppStatsActivity.class, next());
        assertEquals(context.getString(R.string.screen_on_off), ((TextView) app.findViewById(R.id.title)).getText().toString());
        // The open button is GONE, not merely invisible, because the screen entry has no app to
        // open.
        assertEquals(View.GONE, app.findViewById(R.id.openButton).getVisibility());
        // isShown() is also false when a parent is hidden, so this holds whichever view hides the
        // restrict button.
        assertFalse(app.findViewById(R.id.restrictButton).isShown());
    }

    @Test
    public void aPullReadsTheChildsInstalledApps() throws Exception {
        InstalledAppsFragment apps = installedApps(openMain().get());
        RecyclerView list = apps.requireView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout refresh = apps.requireView().findViewById(R.id.refreshLayout);
        // onRefresh is called directly rather than by a swipe, so the spinner is set by hand; the
        // wait below then needs the fragment to clear it.
        refresh.setRefreshing(true);
        apps.onRefresh();
        // the app's own launcher entry is listed too
        idleUntil(() -> !refresh.isRefreshing() && IntStream.range(0, list.getChildCount()).anyMatch(
                i -> "Game".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.appName)).getText())));
        // a pull while an earlier run is still pending ends with that run
        OneTimeWorkRequest pending = new OneTimeWorkRequest.Builder(InstalledAppsWorker.class).setInitialDelay(1, TimeUnit.HOURS).build();
        // Same unique name with KEEP and a one-hour delay, so the pull below cannot start a fresh
        // run and depends on this pending one; getResult().get() blocks until it is queued.
        WorkManager.getInstance(context).enqueueUniqueWork("installedAppsWorker", ExistingWorkPolicy.KEEP, pending).getResult().get();
        refresh.setRefreshing(true);
        apps.onRefresh();
        // Lifting the delay lets the pending run execute; the spinner clears only once that run
        // ends.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(pending.getId());
        idleUntil(() -> !refresh.isRefreshing());
    }
}
