/*
 * Exercises the upstream path against BackendTest's server. FCMBufferedSenderWorker writes a row
 * to upstreamFCM and sends it with the token stored under conf key fcm, deleting the row on
 * success. On an error reply or no server, it leaves the row at status 0, sets resendFCM and
 * enqueues the unique FCMResendWorker. Other tests reach the same path through statistic updates,
 * NotificationActionReceiver's extra-time answers, the accessibility check and the login
 * broadcast. The helpers run work off the main thread, read single values by raw SQL and list what
 * the backend got per sender.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;
import app.data.Statistic;
import backend.BackendServer;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upstream messages: buffered, sent with the stored token, resent after a failure. */
@RunWith(RobolectricTestRunner.class)
public class UpstreamTest extends BackendTest {

    /**
     * Runs before every test: the device id KID and token TOKEN are what sent messages are checked
     * against; commit, not apply, writes them before the test body starts.
     */
    @Before
    public void token() {
        device("KID");
        conf.edit().putString("fcm", "TOKEN").commit();
    }

    /**
     * Builds and enqueues the worker through bg, so it runs off the main thread like the other
     * database work here.
     */
    private void send(Map<String, String> message) throws Exception {
        bg(() -> {
            new FCMBufferedSenderWorker(context, message).enqueue();
            return null;
        });
    }

    /** The first column of the first row, or null. */
    private String query(String sql, Object... args) {
        // Reads through Room's open helper, so any table can be checked without a DAO; values come
        // back as strings, hence comparisons with "0" or "2", and a query with no rows gives null.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private List<WorkInfo> resends() {
        try {
            // Lists only work under that unique name; an empty list means no resend is scheduled,
            // and the checked exception is rethrown unchecked so the method can be used inside
            // await conditions.
            return WorkManager.getInstance(context).getWorkInfosForUniqueWork("FCMResendWorker").get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JSONObject> sent(String sender) {
        // An unknown sender gives an empty list, so conditions can call size() before anything has
        // arrived.
        return backend.messages.getOrDefault(sender, List.of());
    }

    @Test
    public void bufferedMessageReachesTheBackendWithTheStoredToken() throws Exception {
        send(Map.of("messageId", "E11", "t", "erq", "d", "KID", "packageName", "com.game"));
        await(() -> sent("KID").size() == 1);
        JSONObject message = sent("KID").get(0);
        assertEquals("TOKEN", message.getString("token"));
        assertEquals("E11", message.getString("messageId"));
        assertEquals("com.game", message.getString("packageName"));
        // sent: its buffer row goes
        await(() -> query("SELECT count(*) FROM upstreamFCM").equals("0"));
        assertTrue(resends().isEmpty());
    }

    @Test
    public void errorReplyKeepsTheRowAndSchedulesTheResend() throws Exception {
        send(Map.of("messageId", "E12", "t", "erq")); // no sender "d": the backend answers 400
        // The flag and the scheduled resend are awaited together, since both follow the failed
        // reply and appear some time after the send.
        await(() -> conf.getBoolean("resendFCM", false) && !resends().isEmpty());
        assertEquals("0", query("SELECT status FROM upstreamFCM WHERE message_id = ?", "E12"));
        assertEquals(WorkInfo.State.ENQUEUED, resends().get(0).getState());
    }

    @Test
    public void resendDeliversWhatNoServerTookAndClearsTheFlag() throws Exception {
        // With the server stopped the send fails without any reply, the second way into the resend
        // path besides an error answer.
        backend.stop();
        send(Map.of("messageId", "E13", "t", "erq", "d", "KID"));
        await(() -> conf.getBoolean("resendFCM", false) && !resends().isEmpty());
        UUID resend = resends().get(0).getId();
        assertEquals("0", query("SELECT status FROM upstreamFCM WHERE message_id = ?", "E13"));

        // The new server replaces the field, so sent() reads from the one running when the resend
        // fires.
        backend = BackendServer.start();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        // TestDriver releases the resend only once both its constraints and its initial delay are
        // marked met; the check right after expects the work to have finished by the time bg
        // returns.
        bg(() -> {
            driver.setAllConstraintsMet(resend);
            driver.setInitialDelayMet(resend);
            return null;
        });
        assertEquals(WorkInfo.State.SUCCEEDED, resends().get(0).getState());
        assertEquals("E13", sent("KID").get(0).getString("messageId"));
        // No row at all remains, not just a changed status: delivered rows are deleted by the
        // resend.
        assertNull(query("SELECT message_id FROM upstreamFCM"));
        assertFalse(conf.getBoolean("resendFCM", true));
    }

    @Test
    public void statisticMessagesUpdateTheirStatisticRow() throws Exception {
        // The row's fcm status starts at 1; a successful send of message S21 moves it to 2, and
        // the later send with the server stopped moves it to 0 and sets resendFCM.
        Statistic row = new Statistic();
        row.setDeviceId("KID");
        row.setPackageName("com.game");
        row.setFcmMessageId("S21");
        row.setFcmStatus(1);
        bg(() -> {
            db.getStatisticDao().insert(row);
            return null;
        });
        String status = "SELECT fcm_status FROM statistic WHERE fcm_message_id = 'S21'";
        AppUtils.Companion.sendMessage(context, new JSONObject().put("messageId", "S21").put("d", "KID"));
        await(() -> "2".equals(query(status)));
        backend.stop();
        AppUtils.Companion.sendMessage(context, new JSONObject().put("messageId", "S21").put("d", "KID"));
        await(() -> "0".equals(query(status)));
        await(() -> conf.getBoolean("resendFCM", false));
    }

    @Test
    public void extraTimeAnswersAreSentLoggedAndTheirNotificationsRemoved() throws Exception {
        device("MUM");
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Notifications 7 and 8 share the group requests and 9 is alone in other, so answering
        // request 7 with summary 8 leaves 9 for the explicit REMOVE_NOTIFICATIONS call.
        for (int id : new int[] {7, 8, 9}) {
            manager.notify(id, new Notification.Builder(context, "c").setSmallIcon(R.drawable.stat_notify_logo)
                    .setGroup(id == 9 ? "other" : "requests").build());
        }
        for (String action : new String[] {"ALLOW_EXTRA_TIME", "DENY_EXTRA_TIME"}) {
            // Both answers carry the same request, device and log text; only the action differs,
            // which reaches the backend as allowed true or false.
            Intent answer = new Intent(action).putExtra("deviceId", "KID").putExtra("packageName", "com.game")
                    .putExtra("extensionTime", 600000L).putExtra("expiration", 99L)
                    .putExtra("requestCode", 7).putExtra("summaryRequestCode", 8).putExtra("logMessage", "10 min");
            bg(() -> {
                new NotificationActionReceiver().onReceive(context, answer);
                return null;
            });
        }
        await(() -> sent("MUM").size() == 2);
        Set<String> allowed = new HashSet<>();
        for (JSONObject message : sent("MUM")) {
            assertEquals("ers", message.getString("t"));
            assertEquals("KID", message.getString("deviceId"));
            assertEquals("7", message.getString("extensionRequestId"));
            allowed.add(message.getString("allowed"));
        }
        assertEquals(Set.of("true", "false"), allowed);
        // group_concat over the ordered sub-select gives one fixed string, so both log rows are
        // checked at once: one with event_status 0 and one with 1.
        assertEquals("0,1", query("SELECT group_concat(event_status) FROM (SELECT event_status FROM logEvent "
                + "WHERE event_type = 'ers' AND device_id = 'KID' AND details = '10 min' ORDER BY event_status)"));
        // 7 and its summary 8 were the group's last two: the summary went, then 7 alone
        assertNull(shadowOf(manager).getNotification(8));
        assertNull(shadowOf(manager).getNotification(7));
        new NotificationActionReceiver().onReceive(context, new Intent("REMOVE_NOTIFICATIONS").putExtra("requestCode", 9));
        // Removing by request code 9 alone is enough to leave the manager with no notifications.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void lostAccessibilityIsReportedOnce() throws Exception {
        String me = new ComponentName(context, MyAccessibilityService.class).flattenToString();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, me);
        // The first check sees the service listed; the second sees it gone and reports it; the
        // third sees it still gone and must not report again, which the single message and single
        // tagged worker prove.
        assertTrue(bg(() -> AppUtils.Companion.isAccessibilityServiceEnabled(context)));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        assertFalse(bg(() -> AppUtils.Companion.isAccessibilityServiceEnabled(context)));
        assertFalse(bg(() -> AppUtils.Companion.isAccessibilityServiceEnabled(context)));
        await(() -> sent("KID").size() == 1);
        assertEquals("asn", sent("KID").get(0).getString("t"));
        assertEquals("0", sent("KID").get(0).getString("status"));
        // Counting work by the worker class tag shows that exactly one buffered send was scheduled
        // for the two failing checks.
        assertEquals(1, WorkManager.getInstance(context)
                .getWorkInfosByTag(FCMBufferedSenderWorker.MyWorker.class.getName()).get().size());
    }

    @Test
    public void launchAfterLoginUploadsTheTokenAndSchedulesAPendingResend() throws Exception {
        // A resend flag left by an earlier failure makes the login launch enqueue the resend
        // alongside the token upload.
        conf.edit().putBoolean("resendFCM", true).commit();
        // The broadcast is explicit to BootReceiver with action StartActivity and extra login;
        // idling the main looper delivers it.
        context.sendBroadcast(new Intent(context, BootReceiver.class).setAction("StartActivity").putExtra("login", true));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "TOKEN".equals(backend.tokens.get("KID")));
        assertEquals(WorkInfo.State.ENQUEUED, resends().get(0).getState());
    }
}
