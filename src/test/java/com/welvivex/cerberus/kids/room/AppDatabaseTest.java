package com.welvivex.cerberus.kids.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.data.EventFeedItem;
import app.data.Geofence;
import app.data.GeofenceTransition;
import app.data.InfoCard;
import app.data.InstalledApp;
import app.data.LogEvent;
import app.data.Restriction;
import app.data.Statistic;
import app.data.Device;
import app.data.UpstreamFcm;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room database data.db through AppDatabase.getInstance and its DAOs, one test per table. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * A single thread runs every bg call in submission order; shutdownNow in close stops it after
     * each test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;
    private AppDatabase db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        // getInstance hands out a shared instance; close resets it with setInstance(null) so each
        // test, and the migration test's reopen, gets a newly built database.
        db = AppDatabase.getInstance(context);
    }

    @After
    public void close() {
        // Closing before clearing the instance releases the open file, so the next getInstance can
        // open it again.
        db.close();
        AppDatabase.setInstance(null);
        worker.shutdownNow();
    }

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    private <T> T bg(Callable<T> call) throws Exception {
        // get() blocks the test until the call ends and rethrows its failure wrapped in an
        // ExecutionException.
        return worker.submit(call).get();
    }

    private void sql(String statement, Object... args) throws Exception {
        bg(() -> {
            db.getOpenHelper().getWritableDatabase().execSQL(statement, args);
            return null;
        });
    }

    /** The first value the LiveData emits that passes the check. */
    private static <T> T await(LiveData<T> live, Predicate<T> check) throws InterruptedException {
        // seen[1] tells "nothing emitted yet" apart from an emitted null, which queries for a
        // missing row produce; the final transition check relies on that.
        Object[] seen = {null, false};
        Observer<T> observer = value -> {
            seen[0] = value;
            seen[1] = true;
        };
        // observeForever makes the LiveData active without a lifecycle owner, so Room starts its
        // query; the observer is always removed in finally, even when the check throws.
        live.observeForever(observer);
        try {
            // Up to 500 rounds of an idle plus a 10 ms sleep, about 5 s, give Room's query thread
            // time to post its result to the main looper.
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                @SuppressWarnings("unchecked") T value = (T) seen[0];
                // Only the latest emission is checked each round; an earlier value that passed may
                // be overwritten before it is seen.
                if ((boolean) seen[1] && check.test(value)) return value;
                Thread.sleep(10);
            }
        } finally {
            live.removeObserver(observer);
        }
        // Reached only after all rounds end without a match; fail throws, so the null return is
        // never used.
        fail("no matching value from " + live);
        return null;
    }

    private static <T> T await(LiveData<T> live) throws InterruptedException {
        return await(live, value -> true);
    }

    @Test
    public void versionTwoFileIsMigratedAndPassesSchemaValidation() throws Exception {
        StringBuilder longName = new StringBuilder();
        // A 301-character name, which after migration must read back as an empty string.
        for (int i = 0; i < 301; i++) longName.append('x');
        sql("INSERT INTO InstalledApp (device_id, package_name, app_name, icon_file, time) VALUES (?, ?, ?, '', 0)",
                "c1", "com.long", longName.toString());
        // Setting user_version back to 2 makes the next open treat the file as version 2 and
        // migrate it.
        sql("PRAGMA user_version = 2");
        db.close();
        // Dropping the singleton forces getInstance to build and open a new database, which is
        // where the migration runs.
        AppDatabase.setInstance(null);

        db = AppDatabase.getInstance(context);
        // Opening runs MIGRATION_2_3 and then AppDatabase_Impl's schema check, which throws on a mismatch.
        List<InstalledApp> apps = bg(() -> db.installedAppDao().getAllByDeviceId("c1"));
        assertEquals(1, apps.size());
        assertEquals("", apps.get(0).getAppName());
        int tables = bg(() -> {
            SupportSQLiteDatabase raw = db.getOpenHelper().getWritableDatabase();
            assertEquals(3, raw.getVersion());
            // Ten names are counted at once, so the result is 10 only if every listed table exists
            // after the migration.
            try (Cursor c = raw.query("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN ('Statistic', 'Geofence', "
                    + "'GeofenceTransition', 'Location', 'Device', 'AppDetail', 'UpstreamFCM', 'Restriction', 'InstalledApp', 'LogEvent')")) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
        assertEquals(10, tables);
    }

    private static Device device(String id, String label) {
        Device record = new Device();
        record.setId(id);
        record.setName(label);
        record.setTimezone("Europe/Rome");
        record.setLocale("it-IT");
        return record;
    }

    @Test
    public void deviceRecordIsStoredAfterClearAllTablesRenamedObservedAndDeleted() throws Exception {
        bg(() -> {
            // clearAllTables runs first so the counts below start from empty tables.
            db.clearAllTables();
            // update acts as an upsert: the first c1 call inserts, the second replaces its name
            // with Pixel 8, so two rows remain in all.
            db.getDeviceDao().update(device("c1", "Pixel"));
            db.getDeviceDao().update(device("c1", "Pixel 8"));
            db.getDeviceDao().update(device("c2", "Tab"));
            return null;
        });
        List<Device> all = bg(() -> db.getDeviceDao().getAll());
        assertEquals(2, all.size());
        assertTrue(all.stream().anyMatch(record -> record.getName().equals("Pixel 8")));
        // updateName returns the number of changed rows, here 1 for the existing c1.
        assertEquals(1, (int) bg(() -> db.getDeviceDao().updateName("c1", "Kid")));

        Device seen = await(db.getDeviceDao().observeById("c1"));
        assertEquals("Kid", seen.getName());
        assertEquals("Europe/Rome", seen.getTimezone());
        assertEquals("it-IT", seen.getLocale());

        bg(() -> {
            // The record passed has an empty name yet still removes c1, so the match goes by id.
            db.getDeviceDao().delete(device("c1", ""));
            return null;
        });
        all = bg(() -> db.getDeviceDao().getAll());
        assertEquals(1, all.size());
        assertEquals("c2", all.get(0).getId());
    }

    /**
     * Fixed values except uid, context menu id and device id, which the queries below select by.
     */
    private static Geofence fence(String uid, int menuId, String deviceId) {
        Geofence fence = new Geofence();
        fence.setUid(uid);
        fence.setContextMenuId(menuId);
        fence.setDeviceId(deviceId);
        fence.setName("School");
        fence.setTriggerType(3);
        fence.setActive(true);
        fence.setFrom("08:00");
        fence.setTo("13:00");
        fence.setLatitude(45.5);
        fence.setLongitude(9.25);
        fence.setRadius(300);
        return fence;
    }

    @Test
    public void geofencesAreStoredObservedByDeviceAndMenuIdAndDeleted() throws Exception {
        bg(() -> {
            db.getGeofenceDao().insert(fence("G1", 123, "c1"));
            db.getGeofenceDao().insert(fence("G2", 456, "c2"));
            return null;
        });
        List<Geofence> forC1 = await(db.getGeofenceDao().observeDevice("c1"));
        assertEquals(1, forC1.size());
        Geofence stored = forC1.get(0);
        assertEquals("G1", stored.getUid());
        assertEquals("School", stored.getName());
        assertEquals(3, stored.getTriggerType());
        assertTrue(stored.getActive());
        // always is never set by fence, so it reads back false.
        assertFalse(stored.getAlways());
        assertEquals("13:00", stored.getTo());
        assertEquals(9.25, stored.getLongitude(), 0);
        assertEquals(300, stored.getRadius());
        assertEquals("G2", await(db.getGeofenceDao().observeByContextMenuId(456)).get(0).getUid());

        // deleteById returns the deleted row count: 1 the first time, then 0 for the now missing
        // G1.
        assertEquals(1, (int) bg(() -> db.getGeofenceDao().deleteById("G1")));
        assertEquals(0, (int) bg(() -> db.getGeofenceDao().deleteById("G1")));
        bg(() -> {
            db.getGeofenceDao().deleteByDevice("c2");
            return null;
        });
        assertTrue(await(db.getGeofenceDao().observeDevice("c2")).isEmpty());
    }

    @Test
    public void eventFeedMergesTransitionsAndLogEventsThenDeletesThem() throws Exception {
        // Time 3000 is newer than the log events' 2000 and 1000, and the feed lists newest first,
        // so the transition comes before unlock and service.
        sql("INSERT INTO GeofenceTransition (device_id, name, device_name, trigger_type, latitude, longitude, radius, time, "
                + "trans_lat, trans_lng, trans_acc, trans_speed, trans_bearing) VALUES (?, 'School', 'Kid', 1, 45.5, 9.25, 300, 3000, 45.6, 9.3, 12.5, 1.5, 90)",
                "c1");
        // The AppDetail package name equals the unlock event's package name, which is how that
        // feed item gets the app name Mum and its icon.
        sql("INSERT INTO AppDetail (package_name, app_name, icon_file, not_on_play_store, category) VALUES ('+39123', 'Mum', '/mum.png', 1, '')");
        bg(() -> {
            LogEvent unlock = new LogEvent();
            unlock.setDeviceId("c1");
            unlock.setEventType("i");
            unlock.setPackageName("+39123");
            unlock.setTime(2000);
            db.logEventDao().insert(unlock);
            LogEvent service = new LogEvent();
            service.setDeviceId("c1");
            service.setEventType("lsn");
            service.setEventStatus(1);
            service.setTime(1000);
            db.logEventDao().insert(service);
            return null;
        });

        List<EventFeedItem> feed = await(db.logEventDao().observeEventsByDeviceId("c1"));
        assertEquals(3, feed.size());
        EventFeedItem transition = feed.get(0);
        // Kind 0 marks the item built from GeofenceTransition, kind 1 the service item from
        // LogEvent.
        assertEquals(0, transition.getKind());
        assertEquals("School", transition.getName());
        assertEquals(12.5f, transition.getTransAcc(), 0);
        EventFeedItem unlock = feed.get(1);
        assertEquals("i", unlock.getEventType());
        assertEquals("Mum", unlock.getAppName());
        assertEquals("+39123", unlock.getPackageName());
        assertEquals("/mum.png", unlock.getIconFile());
        EventFeedItem service = feed.get(2);
        assertEquals(1, service.getKind());
        assertEquals(Integer.valueOf(1), service.getEventStatus());

        assertTrue(await(db.appDetailDao().observeByPackageName("+39123")).isNotOnPlayStore());
        assertEquals("lsn", await(db.logEventDao().observeById(service.getId())).getEventType());
        // The feed item's id is the transition's uid, so the full row can be looked up again from
        // it.
        GeofenceTransition stored = await(db.geofenceTransitionDao().observeByUid(transition.getId()));
        assertEquals(300, stored.getRadius());
        assertEquals(90f, stored.getTransBearing(), 0);

        assertEquals(1, (int) bg(() -> db.geofenceTransitionDao().deleteByUid(transition.getId())));
        assertEquals(1, (int) bg(() -> db.logEventDao().deleteByUid(unlock.getId())));
        // With the unlock row gone, only the service row is left for c1, so deleteByDeviceId
        // reports 1.
        assertEquals(1, (int) bg(() -> db.logEventDao().deleteByDeviceId("c1")));
        assertTrue(await(db.logEventDao().observeEventsByDeviceId("c1")).isEmpty());
        // A deleted row shows up as a null emission, which await accepts, instead of timing out.
        assertNull(await(db.geofenceTransitionDao().observeByUid(transition.getId())));
    }

    @Test
    public void restrictionUpsertExtensionUpdateAndDelete() throws Exception {
        Restriction rule = new Restriction();
        rule.setDeviceId("c1");
        rule.setPackageName("com.game");
        rule.setAppName("Game");
        rule.setBlockUsage(true);
        rule.setMaxTime(1800000L);
        rule.setFrom("20:00");
        rule.setTo("07:00");
        // clone yields a separate object, so raising its maxTime leaves rule at 1800000, as
        // checked below; inserting both with the same device and package keeps one row, the last
        // one.
        Restriction edited = (Restriction) rule.clone();
        edited.setMaxTime(3600000L);
        bg(() -> {
            db.restrictionDao().insert(rule);
            db.restrictionDao().insert(edited);
            return null;
        });
        List<Restriction> stored = await(db.restrictionDao().observeByDeviceId("c1"));
        assertEquals(1, stored.size());
        assertEquals(3600000L, stored.get(0).getMaxTime());
        assertEquals(1800000L, rule.getMaxTime());
        assertEquals("07:00", stored.get(0).getTo());
        // The extension is reported enabled though nothing here sets it.
        assertTrue(stored.get(0).isExtensionEnabled());

        // Arguments as read back below: request id 77, extension time 600000, expiration 5000 and
        // status 1; appName stays Game.
        assertEquals(1, (int) bg(() -> db.restrictionDao().updateExtension("c1", "com.game", 77, 600000L, 5000L, 1)));
        Restriction extended = await(db.restrictionDao().observeRestriction("c1", "com.game"));
        assertEquals(600000L, extended.getExtensionTime());
        assertEquals(5000L, extended.getExtensionExpiration());
        assertEquals(77, extended.getExtensionRequestId());
        assertEquals(1, extended.getExtensionStatus());
        assertEquals("Game", extended.getAppName());

        assertEquals(1, (int) bg(() -> db.restrictionDao().deleteRestriction("c1", "com.game")));
        assertTrue(bg(() -> db.restrictionDao().getByDeviceId("c1")).isEmpty());
    }

    /**
     * Every row belongs to device c1; package, period, foreground time and message id vary per
     * call.
     */
    private static Statistic statistic(String pkg, long period, long foreground, String messageId) {
        Statistic row = new Statistic();
        row.setDeviceId("c1");
        row.setPackageName(pkg);
        row.setPeriod(period);
        row.setForegroundTime(foreground);
        row.setFcmMessageId(messageId);
        return row;
    }

    @Test
    public void statisticPeriodQueriesAndFcmStatus() throws Exception {
        bg(() -> {
            // The SCREEN row stays out of observeSettings, which gives the two period-10 app rows
            // with com.b (300) before com.a (100), yet observeSettingById returns it with 900.
            db.getStatisticDao().insert(statistic("SCREEN", 10, 900, "S1"));
            db.getStatisticDao().insert(statistic("com.a", 10, 100, "S1"));
            db.getStatisticDao().insert(statistic("com.b", 10, 300, "S1"));
            db.getStatisticDao().insert(statistic("com.a", 11, 50, "S2"));
            db.getStatisticDao().insert(statistic("com.a", 12, 70, "S2"));
            return null;
        });
        List<Statistic> top = await(db.getStatisticDao().observeSettings("c1", 1, 10));
        assertEquals(2, top.size());
        assertEquals("com.b", top.get(0).getPackageName());
        assertEquals(900, await(db.getStatisticDao().observeSettingById("c1", 1, 10)).getForegroundTime());
        // Periods 10 and 11 fall within the requested 10 to 11 and period 12 does not, so two
        // com.a rows match.
        assertEquals(2, await(db.getStatisticDao().observeExtension("c1", "com.a", 1, 10, 11)).size());

        // Three rows carry message id S1, so all three are updated.
        assertEquals(3, (int) bg(() -> db.getStatisticDao().updateFcmStatus("S1", 2)));
        // For com.a, period 10 lists nothing while period 11 lists its one row.
        assertTrue(bg(() -> db.getStatisticDao().listEntries("c1", "com.a", 1, 10)).isEmpty());
        assertEquals(1, bg(() -> db.getStatisticDao().listEntries("c1", "com.a", 1, 11)).size());
        bg(() -> {
            db.getStatisticDao().deleteByDeviceId("c1");
            return null;
        });
        // Deleting by device c1 removes every seeded row, so the period-10 list comes back empty.
        assertTrue(bg(() -> db.getStatisticDao().listSettings("c1", 1, 10)).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void upstreamBufferSaveStatusAndDelete() throws Exception {
        UpstreamFcm message = new UpstreamFcm();
        message.setMessageId("R171");
        message.setPayload("{\"t\":\"r\"}");
        message.setTime(171L);
        bg(() -> {
            db.upstreamFcmDao().insert(message);
            return null;
        });
        // A saved message waits for the send result (status 1), so it is not pending yet.
        assertTrue(bg(() -> db.upstreamFcmDao().getUnsent()).isEmpty());
        // Status 0 marks the message as unsent, and getUnsent then lists it with payload and time
        // intact.
        assertEquals(1, (int) bg(() -> db.upstreamFcmDao().updateStatus("R171", 0)));
        List<UpstreamFcm> pending = bg(() -> db.upstreamFcmDao().getUnsent());
        assertEquals(1, pending.size());
        assertEquals("{\"t\":\"r\"}", pending.get(0).getPayload());
        assertEquals(171L, pending.get(0).getTime());
        assertEquals(1, (int) bg(() -> db.upstreamFcmDao().deleteByMessageId("R171")));
        // After the delete no row matches, so updateStatus returns 0 rather than failing.
        assertEquals(0, (int) bg(() -> db.upstreamFcmDao().updateStatus("R171", 0)));
    }

    private static InstalledApp app(String device, String pkg, String name) {
        InstalledApp app = new InstalledApp();
        app.setDeviceId(device);
        app.setPackageName(pkg);
        app.setAppName(name);
        // The icon path is derived from the package, for example /com.chat.png, which the InfoCard
        // subtitle carries.
        app.setIconFile("/" + pkg + ".png");
        return app;
    }

    @Test
    public void installedAppsWithCategoriesAndLocationsByDevice() throws Exception {
        sql("INSERT INTO AppDetail (package_name, app_name, icon_file, not_on_play_store, category) VALUES (?, '', '', 0, ?), (?, '', '', 0, ?)",
                "com.chess", "GAME_BOARD", "com.chat", "SOCIAL");
        sql("INSERT INTO Location (device_id, latitude, longitude, accuracy, time) VALUES ('c1', 1, 2, 3, 4), ('c2', 1, 2, 3, 4)");
        bg(() -> {
            db.installedAppDao().insert(app("c1", "com.chess", "Chess"));
            db.installedAppDao().insert(app("c1", "com.chat", "Chat"));
            db.installedAppDao().insert(app("c2", "com.chess", "Chess"));
            return null;
        });
        // Each InfoCard takes the package as title, the app name as summary, the icon path as
        // subtitle and the AppDetail category as url; only c1's two apps are listed, com.chat
        // first.
        List<InfoCard> all = await(db.usageDao().getAllApps("c1"));
        assertEquals(2, all.size());
        assertEquals("com.chat", all.get(0).getTitle());
        assertEquals("Chat", all.get(0).getSummary());
        assertEquals("/com.chat.png", all.get(0).getSubtitle());
        assertEquals("SOCIAL", all.get(0).getUrl());
        // Only com.chess has the game category GAME_BOARD, so it heads getGameApps.
        assertEquals("com.chess", await(db.usageDao().getGameApps("c1")).get(0).getTitle());
        assertEquals(1, await(db.usageDao().getAppsByCategory("c1", "SOCIAL")).size());
        assertEquals(2, await(db.installedAppDao().observeByDeviceId("c1")).size());

        bg(() -> {
            db.installedAppDao().deleteByDeviceId("c1");
            return null;
        });
        assertTrue(bg(() -> db.installedAppDao().getAllByDeviceId("c1")).isEmpty());
        // Deleting by device c1 leaves c2's com.chess row in place.
        assertEquals(1, bg(() -> db.installedAppDao().getAllByDeviceId("c2")).size());
        // Location has one row per device here, so the first delete for c1 removes 1 and a second
        // finds nothing.
        assertEquals(1, (int) bg(() -> db.getLocationDao().deleteByDeviceId("c1")));
        assertEquals(0, (int) bg(() -> db.getLocationDao().deleteByDeviceId("c1")));
    }
}
