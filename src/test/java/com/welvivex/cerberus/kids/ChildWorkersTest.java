/*
 * Runs StatisticsWorker and InstalledAppsWorker directly on faked usage events and installed
 * packages, then reads what they stored back out of the Room database, through raw SQL or the
 * DAOs. Setup installs two launchable packages with red icons. Of these, com.game must appear in
 * the results and com.android.settings must be left out by both workers. The usage shadow is
 * shared by all tests, and the conf value lastQueryEventsEndTime links one statistics run to the
 * next.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import app.data.InstalledApp;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The child's own usage and app list, read from the system into the tables the screens show. */
@RunWith(RobolectricTestRunner.class)
public class ChildWorkersTest extends BackendTest {
    /**
     * The shadow is kept so that each test can add its own events before running a worker.
     */
    private ShadowUsageStatsManager usage;

    @Before
    public void child() {
        device("KID");
        usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        for (String name : new String[] {"com.game", "com.android.settings"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nonLocalizedLabel = name.equals("com.game") ? "Game" : "Settings";
            shadowOf(context.getPackageManager()).installPackage(info);
            // An icon per package gives the workers a drawable to write to disk; the tests then
            // check that the stored icon file exists.
            shadowOf(context.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.RED));
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = name;
            launcher.activityInfo.name = name + ".Main";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        }
    }

    /** Foreground ms per period type for one package, summed over its periods. */
    private Map<Integer, Long> totals(String packageName) {
        // Sums foreground_time for each period_type over this package's KID rows; a package with
        // no rows yields an empty map, which is how the ignored-package check works.
        Map<Integer, Long> totals = new HashMap<>();
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT period_type, sum(foreground_time) "
                + "FROM statistic WHERE device_id = 'KID' AND package_name = ? GROUP BY period_type", new Object[] {packageName})) {
            while (c.moveToNext()) totals.put(c.getInt(0), c.getLong(1));
        }
        return totals;
    }

    /**
     * The same total under each period type 0 to 3, which is what one stretch of recent use is
     * expected to produce in every period.
     */
    private static Map<Integer, Long> each(long ms) {
        return Map.of(0, ms, 1, ms, 2, ms, 3, ms);
    }

    @Test
    public void usageGoesIntoEveryPeriodOfTheStatisticTable() throws Exception {
        long now = System.currentTimeMillis();
        // Screen on from 50 to 5 minutes ago gives 45 minutes for SCREEN, and com.game from 40 to
        // 10 minutes ago gives 30 minutes; the one minute of Settings must not be stored.
        usage.addEvent("android", now - 50 * 60000, Event.SCREEN_INTERACTIVE);
        usage.addEvent("com.game", now - 40 * 60000, Event.ACTIVITY_RESUMED);
        usage.addEvent("com.game", now - 10 * 60000, Event.ACTIVITY_PAUSED);
        usage.addEvent("com.android.settings", now - 9 * 60000, Event.ACTIVITY_RESUMED);
        usage.addEvent("com.android.settings", now - 8 * 60000, Event.ACTIVITY_PAUSED);
        usage.addEvent("android", now - 5 * 60000, Event.SCREEN_NON_INTERACTIVE);
        assertEquals(Result.success(), run(StatisticsWorker.class, Data.EMPTY));
        assertEquals(each(30 * 60000L), totals("com.game"));
        assertEquals(each(45 * 60000L), totals("SCREEN"));
        assertTrue(totals("com.android.settings").isEmpty()); // an ignored package
        // The run stamps lastStatsRefresh with a time at or after the test's start.
        assertTrue(conf.getLong("lastStatsRefresh", 0) >= now);
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(
                "SELECT app_name, icon_file FROM statistic WHERE package_name = 'com.game'")) {
            c.moveToFirst();
            assertEquals("Game", c.getString(0));
            assertTrue(new File(c.getString(1)).exists());
        }
    }

    /** An app still in front when a run ends is counted on at the next run. */
    @Test
    public void usageGoingOnAcrossRunsIsAddedUp() throws Exception {
        // Resumed 20 minutes ago and not yet paused, so the first run sees com.game still in front
        // when it ends.
        long resumed = System.currentTimeMillis() - 20 * 60000;
        usage.addEvent("com.game", resumed, Event.ACTIVITY_RESUMED);
        run(StatisticsWorker.class, Data.EMPTY);
        long firstEnd = conf.getLong("lastQueryEventsEndTime", 0);
        // The pause is placed 1 ms after where the first run stopped reading, so only the second
        // run sees it.
        usage.addEvent("com.game", firstEnd + 1, Event.ACTIVITY_PAUSED);
        // Lets the clock pass firstEnd + 1 before the second run reads.
        Thread.sleep(5);
        run(StatisticsWorker.class, Data.EMPTY);
        // One continuous stretch from resume to pause, about 20 minutes, must be stored once in
        // each period and not split or counted twice.
        assertEquals(each(firstEnd + 1 - resumed), totals("com.game"));
    }

    @Test
    public void launchableAppsLessIgnoredOnesReplaceTheInstalledAppRows() throws Exception {
        bg(() -> {
            // A stale row for a package that is not installed, which the worker's rows must
            // replace.
            InstalledApp gone = new InstalledApp();
            gone.setDeviceId("KID");
            gone.setPackageName("com.gone");
            db.installedAppDao().insert(gone);
            return null;
        });
        assertEquals(Result.success(), run(InstalledAppsWorker.class, Data.EMPTY));
        List<InstalledApp> apps = bg(() -> db.installedAppDao().getAllByDeviceId("KID"));
        Map<String, InstalledApp> byName = new HashMap<>();
        for (InstalledApp app : apps) byName.put(app.getPackageName(), app);
        assertEquals("Game", byName.get("com.game").getAppName());
        assertTrue(new File(byName.get("com.game").getIconFile()).exists());
        // Settings is launchable but ignored, and com.gone was never installed, so neither may
        // remain.
        assertFalse(byName.containsKey("com.android.settings"));
        assertFalse(byName.containsKey("com.gone"));
    }
}
