/*
 * Gives screen tests a way to open MainActivity for a device and to reach nested fragments,
 * enqueued work, upstream messages and stored rows. openMain builds and sets up the activity with
 * the device as its "device" extra. shown searches the whole fragment tree through find and waits
 * until a resumed match exists, and installedApps chains two shown calls around a pager swipe.
 * store and statistic write through the device and statistic DAOs inside bg, and periodStart gives
 * the period starts that such statistic rows use.
 */
package com.welvivex.cerberus.kids;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.data.Statistic;
import app.data.Device;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** MainActivity and the screens it opens, with a helper to reach the fragments they nest. */
public abstract class MainScreenTest extends ScreenTest {

    /**
     * setup() drives create, start, post-create, resume and visible, so the returned controller
     * holds a resumed activity.
     */
    protected ActivityController<MainActivity> openMain(Device device) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("device", device)).setup();
    }

    /**
     * Searches depth-first over each manager's fragments in list order, checking a fragment before
     * its children and searching children only of added fragments; returns the first match, or
     * null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fragments, Class<T> type, Predicate<T> which) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment) && which.test(type.cast(fragment))) return type.cast(fragment);
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type, which) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits for a fragment of the type, at any depth, that is resumed and passes the check. */
    protected static <T extends Fragment> T shown(Activity activity, Class<T> type, Predicate<T> which)
            throws InterruptedException {
        FragmentManager fragments = ((AppCompatActivity) activity).getSupportFragmentManager();
        // The wait only yields a boolean, so the fragment is looked up again below; a paused
        // fragment, such as an off-screen pager page, never matches.
        idleUntil(() -> find(fragments, type, f -> f.isResumed() && which.test(f)) != null);
        return find(fragments, type, f -> f.isResumed() && which.test(f));
    }

    /** The installed apps, reached as a swipe from the Home page reaches them. */
    protected static InstalledAppsFragment installedApps(MainActivity main) throws InterruptedException {
        // Page 1 of the Home pager is the installed-apps page, and both lookups accept any
        // instance.
        PagerFragment home = shown(main, PagerFragment.class, f -> true);
        ((ViewPager2) home.requireView().findViewById(R.id.pager)).setCurrentItem(1);
        return shown(main, InstalledAppsFragment.class, f -> true);
    }

    /** The work of this worker class that was enqueued. */
    protected List<WorkInfo> workOf(Class<?> worker) {
        try {
            // WorkManager tags each request with its worker's class name, so this lists all work
            // of that class; get() blocks, and its checked failures are rethrown unchecked.
            return WorkManager.getInstance(context).getWorkInfosByTag(worker.getName()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The upstream messages of type t this device sent. */
    protected List<JSONObject> sent(String sender, String t) {
        // A sender with no messages gives an empty list, and optString returns "" for a missing
        // "t", so such messages never match a non-empty type.
        return backend.messages.getOrDefault(sender, List.of()).stream()
                .filter(m -> t.equals(m.optString("t"))).toList();
    }

    protected void store(Device device) throws Exception {
        bg(() -> {
            db.getDeviceDao().update(device);
            return null;
        });
    }

    /** A statistic row as StatisticsWorker writes it. */
    protected void statistic(String device, String packageName, String appName, int type, long period, long ms)
            throws Exception {
        Statistic row = new Statistic();
        row.setDeviceId(device);
        row.setPackageName(packageName);
        row.setAppName(appName);
        row.setPeriodType(type);
        row.setPeriod(period);
        row.setForegroundTime(ms);
        bg(() -> {
            db.getStatisticDao().insert(row);
            return null;
        });
    }

    /** Today's midnight in the zone; type 2 goes back to the week's first day, type 3 to the 1st. */
    protected static long periodStart(String zone, int type) {
        // Fields are set in the given zone, so the same instant can fall on a different day than
        // it does in the default zone.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Steps back (DAY_OF_WEEK − first day + 7) mod 7 days, where the +7 keeps the value
        // non-negative: with Monday first (2), a Thursday (5) goes back 3 days and a Sunday (1)
        // goes back (1−2+7)%7 = 6.
        if (type == 2) c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        // The month start keeps the midnight set above; any other type, such as 1, stays today's
        // midnight.
        if (type == 3) c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }
}
