/*
 * Drives the role choice through real screens. A test taps a card on RoleSelection, presses the
 * floating button, works through the consent screen, and then hands each result back with
 * receiveResult, since a screen started under Robolectric never returns on its own. Each test then
 * checks the role the fake backend recorded for the device, the role kept in conf and the device
 * table. The third test follows the route from Settings through Login, where a result of 100 has
 * to climb back through every screen.
 */
package com.welvivex.cerberus.kids;

import static com.welvivex.cerberus.kids.LaunchTest.message;
import static com.welvivex.cerberus.kids.LaunchTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.CheckBox;
import app.data.Device;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** RoleSelection with ChildRoleDisclaimerActivity and kids_role.php, from the terms, Login and Settings. */
@RunWith(RobolectricTestRunner.class)
public class RoleTest extends ScreenTest {

    @Test
    public void choosingChildPassesTheDisclaimerThenResetsAndRecordsTheDevice() throws Exception {
        // The device is NEW. conf holds a lastPing value, and the table already holds an OLD
        // record, so the checks at the end can show that both were cleared.
        device("NEW");
        conf.edit().putString("user", "family").putString("lastPing", "1").commit();
        bg(() -> { db.getDeviceDao().update(LaunchTest.record("OLD")); return null; });
        RoleSelection roles = open(RoleSelection.class, credentials());
        // The first card is the one that leads to the consent screen, and its outcome is CHILD.
        roles.findViewById(R.id.firstCard).performClick();
        roles.findViewById(R.id.fab).performClick();
        Intent disclaimer = next();
        assertEquals(ChildRoleDisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
        Activity consent = open(ChildRoleDisclaimerActivity.class, disclaimer);
        ((CheckBox) consent.findViewById(R.id.firstCheckBox)).setChecked(true);
        consent.findViewById(R.id.continueButton).performClick();
        // One ticked box is not enough: continue leaves the screen open until the second box is
        // ticked as well.
        assertFalse(consent.isFinishing());
        ((CheckBox) consent.findViewById(R.id.secondCheckBox)).setChecked(true);
        consent.findViewById(R.id.continueButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        // The consent screen's result is delivered to RoleSelection by hand, which lets the role
        // request go ahead.
        shadowOf(roles).receiveResult(disclaimer, Activity.RESULT_OK, null);
        Intent start = next();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("login", false));
        // The backend keeps roles per account and then per device id, so this reads family's role
        // for NEW.
        assertEquals("CHILD", backend.accounts.get("family").roles.get("NEW"));
        assertEquals("CHILD", conf.getString("role", ""));
        assertFalse(conf.contains("lastPing"));
        List<Device> devices = bg(() -> db.getDeviceDao().getAll());
        // Only NEW is left, which shows the OLD record was replaced rather than added to; its name
        // comes from the phone model.
        assertEquals(1, devices.size());
        assertEquals("NEW", devices.get(0).getId());
        assertEquals(Build.MODEL, devices.get(0).getName());
    }

    @Test
    public void aRefusedDisclaimerOrRoleReplyLeavesTheChoiceOpen() throws Exception {
        RoleSelection roles = open(RoleSelection.class, credentials());
        roles.findViewById(R.id.firstCard).performClick();
        roles.findViewById(R.id.fab).performClick();
        Intent disclaimer = next();
        Activity consent = open(ChildRoleDisclaimerActivity.class, disclaimer);
        consent.findViewById(R.id.cancelButton).performClick();
        // Cancel finishes the consent screen with RESULT_CANCELED, and once that result is
        // delivered the button is usable again.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(consent).getResultCode());
        shadowOf(roles).receiveResult(disclaimer, Activity.RESULT_CANCELED, null);
        assertTrue(roles.findViewById(R.id.fab).isEnabled());
        // No device id: the server refuses the device.
        roles.findViewById(R.id.secondCard).performClick();
        roles.findViewById(R.id.fab).performClick();
        // The server's answer comes back on the worker thread, so the main looper is moved on
        // until some message shows.
        idleUntil(() -> message() != null);
        assertEquals(context.getString(R.string.kids_role_device_issue_desc), message());
        // A refused device stores no role.
        assertEquals("", conf.getString("role", ""));
        // Wrong credentials: the new-device dialog leads back to Login.
        device("NEW");
        // A fresh RoleSelection is opened with a device id but the password "wrong".
        roles = open(RoleSelection.class, new Intent().putExtra("username", "family").putExtra("password", "wrong"));
        roles.findViewById(R.id.secondCard).performClick();
        roles.findViewById(R.id.fab).performClick();
        idleUntil(() -> context.getString(R.string.kids_role_new_device_desc).equals(message()));
        ok();
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void switchingRoleFromSettingsConfirmsAndReturns100UpTheChain() throws Exception {
        device("KID");
        conf.edit().putString("user", "family").putString("role", "CHILD").commit();
        SettingsActivity settings = open(SettingsActivity.class, new Intent().putExtra("role", "CHILD"));
        ScreensTest.preference(settings, R.string.manageAccount).performClick();
        Intent toLogin = next();
        // Settings starts Login with 111 in the requestCode extra, and its result is later passed
        // back to Settings.
        assertEquals(111, toLogin.getIntExtra("requestCode", 0));
        Login login = open(Login.class, toLogin);
        AccountTest.login(login, "family", "secret");
        Intent toRoles = next();
        assertEquals(RoleSelection.class.getName(), toRoles.getComponent().getClassName());
        RoleSelection roles = open(RoleSelection.class, toRoles);
        // The second card is the parent role, as the checks after the switch show.
        roles.findViewById(R.id.secondCard).performClick();
        roles.findViewById(R.id.fab).performClick();
        idleUntil(() -> context.getString(R.string.switch_role).equals(message()));
        // Back closes the question and gives the controls back
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling the dialog leaves the choice unmade, so the test waits for the button to come
        // back before asking again.
        idleUntil(roles.findViewById(R.id.fab)::isEnabled);
        roles.findViewById(R.id.fab).performClick();
        idleUntil(() -> context.getString(R.string.switch_role).equals(message()));
        ok();
        idleUntil(roles::isFinishing);
        // A confirmed switch finishes RoleSelection with 100 and stores PARENT both on the backend
        // and in conf.
        assertEquals(100, shadowOf(roles).getResultCode());
        assertEquals("PARENT", backend.accounts.get("family").roles.get("KID"));
        assertEquals("PARENT", conf.getString("role", ""));
        // Login passes 100 on and finishes; Settings then gets Login's own result code and also
        // finishes with 100.
        shadowOf(login).receiveResult(toRoles, 100, null);
        assertTrue(login.isFinishing());
        shadowOf(settings).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertTrue(settings.isFinishing());
        assertEquals(100, shadowOf(settings).getResultCode());
    }

    /**
     * These credentials match the ones the third test logs in with: account family, password
     * secret.
     */
    private static Intent credentials() {
        return new Intent().putExtra("username", "family").putExtra("password", "secret");
    }
}
