/*
 * Opens StartActivity with an empty intent and checks where it routes, by the next started
 * activity. It then checks what the status reply leaves behind in conf and in the device and
 * restriction tables. The cached role and expired flag decide a route at once, while the status
 * check still runs and rewrites them afterwards. The static helpers below read or press the latest
 * dialog, wait for WorkManager to drain, and build minimal Device and Restriction rows.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import app.data.Restriction;
import app.data.Device;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** StartActivity's routes from the status reply and from the cached role, and the reply's effects. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ScreenTest {

    @Test
    public void anAccountWithAnExpiredLicenceLandsOnBuy() throws Exception {
        device("KID");
        conf.edit().putString("user", "family").commit();
        open(StartActivity.class, new Intent());
        // The reply's role and expiry are cached in conf, and the expired licence routes to Buy.
        assertEquals(Buy.class.getName(), next().getComponent().getClassName());
        assertEquals("CHILD", conf.getString("role", ""));
        assertTrue(conf.getBoolean("expired", false));
    }

    @Test
    public void aCachedRoleRoutesAtOnce() throws Exception {
        device("KID");
        // With role and expiry already cached, the route is taken without waiting for the reply.
        conf.edit().putString("user", "family").putString("role", "CHILD").putBoolean("expired", false).commit();
        open(StartActivity.class, new Intent());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("KID", ((Device) main.getParcelableExtra("device")).getId());
        // Draining the first launch's work keeps it from mixing with the PARENT launch that
        // follows.
        idleUntil(() -> workDone(context));

        device("MUM");
        conf.edit().putString("role", "PARENT").putBoolean("expired", false).commit();
        open(StartActivity.class, new Intent());
        assertEquals(DeviceListActivity.class.getName(), next().getComponent().getClassName());
        // The status check goes on after this route, and refreshes the expiry.
        idleUntil(() -> workDone(context));
        // The cached expired=false is overwritten by the check that ran after the route.
        assertTrue(conf.getBoolean("expired", false));
    }

    @Test
    public void aDeviceOfAnotherAccountWipesLocalData() throws Exception {
        backend.addAccount("other", "pw", "other@example.org");
        device("KID");
        conf.edit().putString("user", "other").putString("role", "PARENT").putString("lastPing", "1").commit();
        bg(() -> { db.getDeviceDao().update(record("OLD")); return null; });
        open(StartActivity.class, new Intent());
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
        // Every conf key except fcm is removed, and the device table is emptied.
        assertEquals(Set.of("fcm"), conf.getAll().keySet());
        assertTrue(bg(() -> db.getDeviceDao().getAll()).isEmpty());
    }

    @Test
    public void aParentsDevicesTheReplyNoLongerListsAreDeletedWithTheirRows() throws Exception {
        device("MUM");
        conf.edit().putString("user", "family").commit();
        bg(() -> {
            db.getDeviceDao().update(record("KID"));
            db.getDeviceDao().update(record("OLD"));
            db.restrictionDao().insert(restriction("KID"));
            db.restrictionDao().insert(restriction("OLD"));
            return null;
        });
        open(StartActivity.class, new Intent());
        next();
        // Only KID, still listed in the reply, keeps its device row; OLD loses both its device row
        // and its restrictions.
        assertEquals(1, bg(() -> db.getDeviceDao().getAll()).size());
        assertEquals("KID", bg(() -> db.getDeviceDao().getAll()).get(0).getId());
        assertTrue(bg(() -> db.restrictionDao().getByDeviceId("OLD")).isEmpty());
        assertFalse(bg(() -> db.restrictionDao().getByDeviceId("KID")).isEmpty());
    }

    @Test
    public void withoutTheServerTheNoNetworkDialogShowsAndOkCloses() throws Exception {
        // With the server stopped, the status call cannot succeed, which brings up the no-network
        // dialog.
        backend.stop();
        device("KID");
        StartActivity start = open(StartActivity.class, new Intent());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(context.getString(R.string.no_network_body), message());
        ok();
        // Pressing OK on that dialog finishes StartActivity.
        idleUntil(start::isFinishing);
    }

    /** The message of the latest dialog (MaterialAlertDialogBuilder makes an androidx AlertDialog). */
    static String message() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or it is no longer showing.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** No work left waiting or running. */
    static boolean workDone(Context context) {
        try {
            // Counts only ENQUEUED and RUNNING work, so finished, failed or blocked work does not
            // hold up the wait; lookup errors fail the test.
            return WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get().isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the latest dialog's positive button. */
    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * A device row with only an id and a name derived from it.
     */
    static Device record(String id) {
        Device record = new Device();
        record.setId(id);
        record.setName("Phone " + id);
        return record;
    }

    /**
     * A restriction row with a single fixed package, enough to check whether a device's rows
     * survive.
     */
    static Restriction restriction(String deviceId) {
        Restriction restriction = new Restriction();
        restriction.setDeviceId(deviceId);
        restriction.setPackageName("com.example.game");
        return restriction;
    }
}
