/*
 * Runs the network workers one at a time through run with their input Data, then checks the Result
 * they return, what the backend recorded, and the timestamps and flags they leave in conf. Each
 * test first makes the device a parent ("MUM") or a child ("KID") through device, then stops the
 * backend to see how the worker acts with no server. Where a throttle would otherwise hide the
 * next call, the stored time is reset by hand between runs.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import app.data.InstalledApp;
import app.data.Restriction;
import backend.DeviceIdProvider;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkWorkersTest extends BackendTest {

    @Test
    public void deviceIdComesFromTheFirstAuthorityThenTheSecond() {
        // With no provider installed for either authority, there is no id.
        assertNull(AppUtils.Companion.getDeviceId(context));
        DeviceIdProvider.install("com.surebrec", "OLD");
        assertEquals("OLD", AppUtils.Companion.getDeviceId(context));
        // Once both authorities answer, the id comes from the second one.
        DeviceIdProvider.install("com.ssurebrec", "NEW");
        assertEquals("NEW", AppUtils.Companion.getDeviceId(context));
    }

    /** The ping names another host: backend.url sends it to the replacement, path kept. */
    @Test
    public void pingReachesTheBackendAndRecordsItsTime() throws Exception {
        device("MUM");
        assertEquals(Result.success(), run(PingWorker.class, Data.EMPTY));
        assertEquals(1, backend.pings.get("MUM").size());
        assertTrue(conf.getLong("lastPing", 0) > 0);
        backend.stop();
        // Clearing the time shows that the next run sets it again and still reports success even
        // with the server down.
        conf.edit().putLong("lastPing", 0).commit();
        assertEquals(Result.success(), run(PingWorker.class, Data.EMPTY));
        assertTrue(conf.getLong("lastPing", 0) > 0);
    }

    @Test
    public void childStatusRequestIsSentOnceInFiveMinutes() throws Exception {
        device("MUM");
        assertEquals(Result.success(), run(ChildUpdateRequestWorker.class, Data.EMPTY));
        assertEquals(List.of("MUM"), backend.statusRequests);
        long sent = conf.getLong("lastChildStatusRequest", 0);
        assertTrue(sent > 0);
        // A second run right away is still a success but sends nothing, because the recorded time
        // is within the five minutes.
        assertEquals(Result.success(), run(ChildUpdateRequestWorker.class, Data.EMPTY));
        assertEquals(1, backend.statusRequests.size());

        // Zeroed so that the throttle does not decide the runs below.
        conf.edit().putLong("lastChildStatusRequest", 0).commit();
        device("KID"); // not a parent: "KO"
        assertEquals(Result.failure(), run(ChildUpdateRequestWorker.class, Data.EMPTY));
        backend.stop();
        assertEquals(Result.failure(), run(ChildUpdateRequestWorker.class, Data.EMPTY));
        // Neither failed run stored a time.
        assertEquals(0, conf.getLong("lastChildStatusRequest", 0));
    }

    @Test
    public void childSyncRequestsClearTheirFlagOnOk() throws Exception {
        device("KID");
        assertEquals(Result.success(), run(ChildRestrictionSyncRequestWorker.class, Data.EMPTY));
        assertEquals(Result.success(), run(ChildGeofenceSyncRequestWorker.class, Data.EMPTY));
        assertTrue(backend.syncRequests.get("restriction").contains("KID"));
        assertTrue(backend.syncRequests.get("geofence").contains("KID"));
        // Because the default is true, these asserts prove the flags were written false and not
        // merely left absent.
        assertFalse(conf.getBoolean("restrictionsSync", true));
        assertFalse(conf.getBoolean("geofenceSync", true));
        // flag cleared: nothing more is asked, even with no server
        backend.stop();
        assertEquals(Result.success(), run(ChildRestrictionSyncRequestWorker.class, Data.EMPTY));
        assertEquals(Result.success(), run(ChildGeofenceSyncRequestWorker.class, Data.EMPTY));
    }

    @Test
    public void childSyncRequestsKeepTheirFlagOnAnotherReplyOrNone() throws Exception {
        device("MUM"); // not a child: "KO"
        assertEquals(Result.failure(), run(ChildRestrictionSyncRequestWorker.class, Data.EMPTY));
        assertEquals(Result.failure(), run(ChildGeofenceSyncRequestWorker.class, Data.EMPTY));
        backend.stop();
        assertEquals(Result.failure(), run(ChildRestrictionSyncRequestWorker.class, Data.EMPTY));
        assertEquals(Result.failure(), run(ChildGeofenceSyncRequestWorker.class, Data.EMPTY));
        // Because the default is true, these only show that no failed run wrote the flags false.
        assertTrue(conf.getBoolean("restrictionsSync", true));
        assertTrue(conf.getBoolean("geofenceSync", true));
    }

    @Test
    public void parentSyncsPostTheChildsPackageLists() throws Exception {
        device("MUM");
        bg(() -> {
            // KID gets two apps but only com.b is restricted, so the two posted lists differ.
            for (String name : new String[] {"com.a", "com.b"}) {
                InstalledApp app = new InstalledApp();
                app.setDeviceId("KID");
                app.setPackageName(name);
                db.installedAppDao().insert(app);
            }
            Restriction restriction = new Restriction();
            restriction.setDeviceId("KID");
            restriction.setPackageName("com.b");
            db.restrictionDao().insert(restriction);
            return null;
        });
        Data child = new Data.Builder().putString("childId", "KID").build();
        assertEquals(Result.success(), run(ParentAppsSyncRequestWorker.class, child));
        assertEquals(Result.success(), run(ParentRestrictionSyncRequestWorker.class, child));
        Map<String, List<String>> apps = backend.syncLists.get("apps");
        // Sorted because the order of the posted app list is not asserted.
        assertEquals(List.of("com.a", "com.b"), apps.get("KID").stream().sorted().toList());
        assertEquals(List.of("com.b"), backend.syncLists.get("restriction").get("KID"));

        Data notAChild = new Data.Builder().putString("childId", "MUM").build();
        // "MUM" is the parent itself, not a child, and both workers fail on it.
        assertEquals(Result.failure(), run(ParentAppsSyncRequestWorker.class, notAChild));
        assertEquals(Result.failure(), run(ParentRestrictionSyncRequestWorker.class, notAChild));
        backend.stop();
        // With the backend stopped, the same valid input fails.
        assertEquals(Result.failure(), run(ParentAppsSyncRequestWorker.class, child));
        assertEquals(Result.failure(), run(ParentRestrictionSyncRequestWorker.class, child));
    }
}
