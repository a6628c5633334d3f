/*
 * Exercises the child's enforcement path: Restriction rows and faked usage are stored,
 * MyAccessibilityService is fed window changes, and each started UsageLimitActivity intent is
 * checked against the rule that should fire. The setup sets the time zone so that it is midday
 * now, and every test measures rule times and usage events from one fixed now. The helpers
 * restrict, limit and used build the rules and usage. comesUp simulates apps coming to the front,
 * and blockedBy checks the next started intent. The second test then opens the block screen and
 * follows an extra-time request to the backend's messages and the restriction table.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.data.Restriction;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The child's enforcement: the accessibility service opens the block screen, which asks for extra time. */
@RunWith(RobolectricTestRunner.class)
public class EnforcementTest extends ScreenTest {
    /**
     * A single timestamp, so that extension expirations and usage events agree with each other
     * within a test.
     */
    private final long now = System.currentTimeMillis();
    private MyAccessibilityService service;

    @Before
    public void child() {
        device("KID");
        // a time zone where it is now 12:xx, so that the day began hours ago
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        conf.edit().putString("fcm", "TOKEN").putString("timezone", String.format("GMT%+03d:00", offset)).commit();
        service = Robolectric.setupService(MyAccessibilityService.class);
    }

    private void restrict(String packageName, Consumer<Restriction> rule) throws Exception {
        Restriction row = new Restriction();
        row.setDeviceId("KID");
        row.setPackageName(packageName);
        // The app name is stored in upper case, which the block screen's title shows, for example
        // COM.VIDEO.
        row.setAppName(packageName.toUpperCase());
        rule.accept(row);
        bg(() -> {
            db.restrictionDao().insert(row);
            return null;
        });
    }

    /** A daily limit of one minute, with ten minutes more granted until the given time. */
    private static Consumer<Restriction> limit(long extensionExpiration) {
        // One minute plus a ten-minute grant gives 11 minutes while the grant is unexpired.
        // Against used()'s nine minutes, com.extended (expiring in an hour) runs and com.video
        // (expired) is blocked.
        return row -> {
            row.setBlockUsage(true);
            row.setMaxTime(60000L);
            row.setExtensionTime(600000L);
            row.setExtensionExpiration(extensionExpiration);
        };
    }

    /** Nine minutes of use today, until a minute ago; the screen is still on. */
    private void used(String packageName) {
        UsageStatsManager usage = context.getSystemService(UsageStatsManager.class);
        // An app gets nine minutes, from 10 minutes ago to 1 minute ago. SCREEN gets only an on
        // event 10 minutes ago, with no off event.
        long from = now - 600000L;
        if (packageName.equals("SCREEN")) {
            shadowOf(usage).addEvent("android", from, UsageEvents.Event.SCREEN_INTERACTIVE);
            return;
        }
        shadowOf(usage).addEvent(packageName, from, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent(packageName, now - 60000L, UsageEvents.Event.ACTIVITY_PAUSED);
    }

    private void comesUp(String... packageNames) {
        for (String packageName : packageNames) {
            // A window-state change naming the package is the event that makes the service check
            // that app.
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(packageName);
            service.onAccessibilityEvent(event);
        }
    }

    /** The next screen is the block screen, opened for this restriction. */
    private Intent blockedBy(String restriction) throws InterruptedException {
        Intent block = next();
        assertEquals(UsageLimitActivity.class.getName(), block.getComponent().getClassName());
        // The flag is required because the block screen is started from a service rather than from
        // an activity.
        assertTrue((block.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(restriction, block.<Restriction>getParcelableExtra("restriction").getPackageName());
        assertTrue(block.getStringExtra("desc").length() > 0);
        return block;
    }

    private static String text(UsageLimitActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int icon(UsageLimitActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.iconView)).getDrawable()).getCreatedFromResId();
    }

    /** UsageLimitActivity's DBWorker has finished. */
    private boolean recorded() {
        try {
            // Looks up the work by the DBWorker class name tag and checks only the first entry.
            List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag(UsageLimitActivity.DBWorker.class.getName()).get();
            return !work.isEmpty() && work.get(0).getState() == WorkInfo.State.SUCCEEDED;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String query(String sql) {
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql)) {
            // Returns null when the query finds no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void eachRuleBlocksItsAppsAndAllowedOrUnrestrictedAppsRun() throws Exception {
        restrict("com.always", row -> row.setBlockAlways(true));
        restrict("com.evening", row -> {
            row.setBlockInterval(true);
            row.setFrom("12:00");
            row.setTo("14:00");
        });
        restrict("com.morning", row -> {
            row.setBlockInterval(true);
            row.setFrom("20:00");
            row.setTo("07:00");
        });
        restrict("com.free", row -> row.setAllowAlways(true));
        // now - 1 means the grant has already expired, so only the one-minute limit applies.
        restrict("com.video", limit(now - 1));
        restrict("com.extended", limit(now + 3600000L));
        // a quarter of an hour a day for all games together
        restrict("CATEGORY:GAME", row -> {
            row.setBlockUsage(true);
            row.setMaxTime(900000L);
        });
        String[][] games = {{"com.game.chess", "GAME_BOARD"}, {"com.game.cards", "GAME_CARD"}, {"com.free", "GAME_PUZZLE"}};
        for (String[] app : games) {
            bg(() -> {
                // Positional insert of the package and its category; com.free is given a game
                // category too, to show that its own allow row wins.
                db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO appDetail VALUES (?, '', '', 0, ?)", app);
                return null;
            });
        }
        for (String app : new String[] {"com.video", "com.extended", "com.game.chess", "com.game.cards"}) used(app);

        comesUp("com.always");
        blockedBy("com.always");
        // com.free: its own row allows it, whatever its category's
        comesUp("com.free", "com.extended", "com.morning", "com.other", "com.evening");
        blockedBy("com.evening");
        comesUp("com.video");
        blockedBy("com.video");
        comesUp("com.game.chess");
        // The game category's block screen uses the category icon and shows the raw key as its
        // title.
        UsageLimitActivity category = open(UsageLimitActivity.class, blockedBy("CATEGORY:GAME"));
        assertEquals(R.drawable.ic_categories, icon(category));
        assertEquals("CATEGORY:GAME", text(category, R.id.titleView));

        // the device's limit, read again when MainActivity tells the service
        restrict("SCREEN", row -> {
            row.setBlockUsage(true);
            row.setMaxTime(60000L);
        });
        used("SCREEN");
        // The device-wide rule is one minute against ten minutes of screen on, and it takes effect
        // only after this start command.
        service.onStartCommand(new Intent("com.welvivex.cerberus.kids.MainActivity"), 0, 1);
        // Of the two events exactly one block screen starts, since the final check finds no other
        // started activity.
        comesUp("com.free", "com.other");
        UsageLimitActivity screen = open(UsageLimitActivity.class, blockedBy("SCREEN"));
        assertEquals(R.drawable.ic_phone, icon(screen));
        assertEquals(context.getString(R.string.screen_time), text(screen, R.id.titleView));
        assertEquals(screen.getIntent().getStringExtra("desc"), text(screen, R.id.descriptionView));
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void extraTimeRequestReachesTheParentUpdatesTheRowAndIsNotOfferedTwice() throws Exception {
        // An expiration of 0 means no grant is active, so nine minutes of use exceed the
        // one-minute limit.
        restrict("com.video", limit(0));
        used("com.video");
        comesUp("com.video");
        UsageLimitActivity block = open(UsageLimitActivity.class, blockedBy("com.video"));
        assertEquals("COM.VIDEO", text(block, R.id.titleView));
        View request = block.findViewById(R.id.requestButton);
        assertEquals(View.VISIBLE, request.getVisibility());
        request.performClick();
        // After the tap the request button is hidden and the status view shows, so the request
        // cannot be sent twice from this screen.
        assertEquals(View.INVISIBLE, request.getVisibility());
        assertEquals(View.VISIBLE, block.findViewById(R.id.statusView).getVisibility());

        await(() -> backend.messages.getOrDefault("KID", List.of()).size() == 1);
        JSONObject erq = backend.messages.get("KID").get(0);
        assertEquals("erq", erq.getString("t"));
        assertEquals("com.video", erq.getString("packageName"));
        // The requested extension is the row's ten minutes, sent as a string.
        assertEquals("600000", erq.getString("extensionTime"));
        assertTrue(Long.parseLong(erq.getString("expiration")) > now);
        await(() -> recorded());
        // The row must hold status 1 together with the same request id and expiration that the
        // message carried.
        assertEquals("1 " + erq.getString("extensionRequestId") + " " + erq.getString("expiration"),
                query("SELECT extension_status || ' ' || extension_request_id || ' ' || extension_expiration FROM restriction"));

        // blocked again while the request is pending: it is not offered a second time
        comesUp("com.video");
        block = open(UsageLimitActivity.class, blockedBy("com.video"));
        assertEquals(View.INVISIBLE, block.findViewById(R.id.requestButton).getVisibility());
        assertEquals(View.VISIBLE, block.findViewById(R.id.statusView).getVisibility());
        block.findViewById(R.id.homeButton).performClick();
        // The home button starts the home screen and closes the block screen.
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(block.isFinishing());
    }
}
