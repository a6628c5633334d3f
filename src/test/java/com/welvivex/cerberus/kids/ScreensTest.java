/*
 * Checks Buy, SettingsActivity with LogActivity, and DeviceListActivity by walking their view
 * trees and preference screens. devices waits until the list's adapter holds the expected number
 * of rows and then lays out the items. contains and preference then find text or a preference by
 * its title, searching depth first. Settings is reached from the device list, so the role it gets
 * and the 100 it returns are both checked.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreferenceCompat;
import app.data.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buy, SettingsActivity with LogActivity, and DeviceListActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ScreenTest {

    @Test
    public void buyTellsTheLicenceStateAndGrantsNothing() throws Exception {
        // Each intent is paired with the text at the same index: no extra shows expired, blocked
        // shows blocked, and conversion shows conversion.
        int[] texts = {R.string.licence_expired, R.string.licence_blocked, R.string.licence_conversion};
        Intent[] intents = {new Intent(), new Intent().putExtra("blocked", true), new Intent().putExtra("conversion", true)};
        for (int i = 0; i < texts.length; i++) {
            Activity buy = open(Buy.class, intents[i]);
            assertTrue(contains(buy.getWindow().getDecorView(), context.getString(texts[i])));
        }
        // Since the default is true, this passes only if Buy never stored expired as false.
        assertTrue(conf.getBoolean("expired", true));
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void settingsPersistTheSwitchesAndShowVersionLicenceAndLogs() throws Exception {
        Activity list = open(DeviceListActivity.class, new Intent());
        // The database is empty, so the test waits for an adapter with no rows before using the
        // menu.
        devices(list, 0);
        shadowOf(list).clickMenuItem(R.id.menu_drawer_settings);
        Intent toSettings = next();
        assertEquals("PARENT", toSettings.getStringExtra("role"));
        SettingsActivity settings = open(SettingsActivity.class, toSettings);
        String[] keys = {"geofenceNotification", "permissionNotification", "newAppNotification", "extensionRequestNotification"};
        int[] titles = {R.string.geofence, R.string.permissions, R.string.managePhoneNewAppTitle, R.string.managePhoneExtensionRequestTitle};
        for (int i = 0; i < keys.length; i++) {
            preference(settings, titles[i]).performClick();
            // The default is true, so false here means each click stored false under that key.
            assertFalse(keys[i], conf.getBoolean(keys[i], true));
        }
        // A new SettingsActivity shows that the switches read back the stored values.
        settings = open(SettingsActivity.class, toSettings);
        for (int title : titles) assertFalse(((SwitchPreferenceCompat) preference(settings, title)).isChecked());
        assertEquals("1.2.9", preference(settings, R.string.version).getSummary());
        assertEquals(context.getString(R.string.licence_expired), preference(settings, R.string.licensing).getSummary());
        // A line written to the log has to appear on the log screen.
        AppUtils.Companion.writeLog(context, "geofence entered");
        preference(settings, R.string.serviceLogs).performClick();
        Intent logs = next();
        assertEquals(LogActivity.class.getName(), logs.getComponent().getClassName());
        Activity log = open(LogActivity.class, logs);
        assertTrue(contains(log.getWindow().getDecorView(), "geofence entered"));
        // A role switched in Settings (100) starts over.
        shadowOf(list).receiveResult(toSettings, 100, null);
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theDeviceListOpensMainActivityForTheTappedDevice() throws Exception {
        bg(() -> {
            db.getDeviceDao().update(LaunchTest.record("KID"));
            db.getDeviceDao().update(LaunchTest.record("TWO"));
            return null;
        });
        ListView devices = devices(open(DeviceListActivity.class, new Intent()), 2);
        assertTrue(contains(devices, "Phone TWO"));
        // The second row has to be TWO, as the device sent in the intent shows.
        shadowOf(devices).performItemClick(1);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Device device = main.getParcelableExtra("device");
        assertEquals("Phone TWO", device.getName());
        assertEquals("TWO", device.getId());
    }

    /** The device list, once it has read {@code count} devices from the database. */
    private static ListView devices(Activity list, int count) throws InterruptedException {
        // The first ListView found in the screen's view tree.
        ListView devices = listIn(list.getWindow().getDecorView());
        idleUntil(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == count);
        // This creates the row views, so contains can find their text.
        shadowOf(devices).populateItems();
        return devices;
    }

    private static ListView listIn(View view) {
        // Depth first, returning the first ListView met. It returns null if the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean contains(View view, String text) {
        // Any TextView, subclasses included, matches when the text is a substring. The search is
        // depth first and stops at the first hit.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The preference titled with the string {@code title} on the settings screen. */
    static Preference preference(AppCompatActivity settings, int title) {
        // The settings fragment is expected in contentFrame; a different fragment there fails the
        // cast.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The match is on the title text resolved from the resource, not on the preference key.
        return find(fragment.getPreferenceScreen(), settings.getString(title));
    }

    private static Preference find(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            // String.valueOf turns a missing title into "null", so the equals check never throws.
            if (title.equals(String.valueOf(p.getTitle()))) return p;
            // Groups such as categories are searched as soon as they are met, before their
            // siblings. The result is null when no title matches.
            Preference found = p instanceof PreferenceGroup ? find((PreferenceGroup) p, title) : null;
            if (found != null) return found;
        }
        return null;
    }
}
