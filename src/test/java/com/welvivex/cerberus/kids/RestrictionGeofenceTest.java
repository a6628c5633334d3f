/*
 * Drives the restrictions, geofences and event-log tabs of MainActivity, and the selection, editor
 * and transition screens they start, as the parent MUM or the child KID. Each test picks a role
 * through as, seeds rows through the DAOs or raw SQL (sql, app, restriction, geofence), opens the
 * tab with main and finds its list with list. Row actions go through row, choose and touch, and
 * started screens are taken from the intent queue by next(screen) and opened with open. Results
 * are read back from the database with column, and from the parent's upstream messages with sent,
 * which waits until the exact count has arrived.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.data.Geofence;
import app.data.Restriction;
import app.data.Device;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;
import java.lang.reflect.Field;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The parent's restriction, geofence and event-log tabs of MainActivity for the child device KID,
 * and the screens they open, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RestrictionGeofenceTest extends ScreenTest {
    /**
     * Only the id and name are set, and the tests pass this object as the "device" extra.
     */
    private final Device kid = new Device();

    {
        // JUnit makes a new instance for each test, so every test starts from this fresh device.
        kid.setId("KID");
        kid.setName("Kid");
    }

    /** This device in the role StartActivity stored, with an FCM token so that messages go out. */
    private void as(String id, String role) {
        // device sets this id, and the role and token are written on top of it.
        device(id);
        conf.edit().putString("role", role).putString("fcm", "token").commit();
    }

    /** MainActivity for KID opened on the tab of this bottom-bar item. */
    private MainActivity main(int item) {
        // The "fragment" extra is the id of the bottom-bar item that MainActivity opens on.
        return open(MainActivity.class, new Intent(context, MainActivity.class).putExtra("device", kid).putExtra("fragment", item));
    }

    /** The list of MainActivity's tab of this type. */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type) throws InterruptedException {
        // A one-slot array, since the lambda cannot assign a local.
        View[] view = {null};
        idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only the activity's top-level fragments are searched, and the last match that
                // has a view wins.
                if (type.isInstance(f) && f.getView() != null) view[0] = f.getView();
            }
            return view[0] != null;
        });
        // The list is only looked up here, not waited on to fill; row does that.
        return view[0].findViewById(R.id.recyclerView);
    }

    private static View addButton(RecyclerView list) {
        // The add button is a sibling of the list in the tab's layout.
        return ((View) list.getParent()).findViewById(R.id.addButton);
    }

    /** RestrictionAppSelectionActivity as the restrictions tab's add button opens it. */
    private RestrictionAppSelectionActivity selection() throws InterruptedException {
        View add = addButton(list(main(R.id.restrictionsFragment), RestrictionsFragment.class));
        // The button stays hidden until the tab allows adding, so it is waited for before the
        // click.
        idleUntil(add::isShown);
        add.performClick();
        return open(RestrictionAppSelectionActivity.class, next(RestrictionAppSelectionActivity.class));
    }

    /** The row at index, once the list holds count rows. */
    private static View row(RecyclerView list, int count, int index) throws InterruptedException {
        // Waits until the adapter holds exactly count items, no update is pending, layout is done
        // and the index exists as a child, so that getChildAt reflects the current data.
        idleUntil(() -> list.getAdapter().getItemCount() == count && !list.hasPendingAdapterUpdates()
                && !list.isLayoutRequested() && list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /** The next start of this screen, passing over others (permission requests, the child's permission walk). */
    private Intent next(Class<? extends Activity> screen) throws InterruptedException {
        Intent intent;
        // Implicit intents have no component and are skipped, and the loop runs until an intent
        // for this screen comes up.
        do intent = next(); while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns "" when no snackbar is shown, so polls can compare without null checks.
        return text == null ? "" : text.getText().toString();
    }

    /** This field of the row's map: its circles or its map type. */
    private static Object map(View row, String name) throws ReflectiveOperationException {
        // Expects getMapAsync to deliver the map before the field is read, then reads the named
        // private field of GoogleMap by reflection.
        GoogleMap[] map = {null};
        ((MapView) row.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        Field field = GoogleMap.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(map[0]);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the row's context menu as a long press does and picks the entry with this title. */
    private void choose(View row, int title) {
        row.showContextMenu();
        // The context menu is shown as a dialog listing its entries, which are matched by their
        // text.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(context.getString(title))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        // If no entry has this title, the test fails.
        throw new AssertionError("no entry " + context.getString(title));
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends down and then up at one point and instant, so the view gets touch events instead
        // of a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks this time in the picker the view opens. */
    private static void pickTime(View view, int hour, int minute) {
        view.performClick();
        // The view's click opens the picker, which is taken as the latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void sql(String sql, Object... args) throws Exception {
        bg(() -> {
            // Runs the statement through bg with bind arguments.
            db.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            return null;
        });
    }

    /** The first column of every row, joined by commas. */
    private String column(String sql) {
        StringBuilder values = new StringBuilder();
        // The cursor is closed by try-with-resources; no rows gives "", and a NULL value is
        // appended as "null".
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql)) {
            while (c.moveToNext()) values.append(values.length() > 0 ? "," : "").append(c.getString(0));
        }
        return values.toString();
    }

    /** The messages the parent MUM has sent, once there are this many. */
    private List<JSONObject> sent(int count) throws InterruptedException {
        // Waits for exactly count messages from MUM, so any extra message makes the wait fail.
        await(() -> backend.messages.getOrDefault("MUM", List.of()).size() == count);
        return backend.messages.get("MUM");
    }

    private void app(String packageName, String name, String category) throws Exception {
        // Values follow each table's column order: KID owns the installed app, and the category is
        // the last column of the details.
        sql("INSERT INTO installedApp VALUES ('KID', ?, ?, '', 0)", packageName, name);
        sql("INSERT INTO appDetail VALUES (?, ?, '', 0, ?)", packageName, name, category);
    }

    private Restriction restriction(String packageName, String name) throws Exception {
        Restriction rule = new Restriction();
        rule.setDeviceId("KID");
        rule.setPackageName(packageName);
        rule.setAppName(name);
        // The rule blocks always and also has a 20:00–07:00 interval and a 30 min (1800000 ms)
        // limit filled in.
        rule.setBlockAlways(true);
        rule.setFrom("20:00");
        rule.setTo("07:00");
        rule.setMaxTime(1800000L);
        bg(() -> {
            db.restrictionDao().insert(rule);
            return null;
        });
        return rule;
    }

    private Geofence geofence(String uid, int menuId, String name) throws Exception {
        Geofence fence = new Geofence();
        fence.setUid(uid);
        fence.setContextMenuId(menuId);
        fence.setDeviceId("KID");
        fence.setName(name);
        // The geofence has trigger type 3, is active and always on, and covers 200 m around a
        // fixed point; menuId becomes its contextMenuId.
        fence.setTriggerType(3);
        fence.setActive(true);
        fence.setAlways(true);
        fence.setLatitude(48.137);
        fence.setLongitude(11.575);
        fence.setRadius(200);
        bg(() -> {
            db.getGeofenceDao().insert(fence);
            return null;
        });
        return fence;
    }

    @Test
    public void storedRestrictionIsListedEditedAndDeleted() throws Exception {
        as("MUM", "PARENT");
        restriction("com.game", "Game");
        RecyclerView list = list(main(R.id.restrictionsFragment), RestrictionsFragment.class);
        assertEquals("Game", text(row(list, 1, 0), R.id.appName));

        // The edit entry starts the editor for the rule's package, which loads the stored "block
        // always".
        choose(list.getChildAt(0), R.string.settings_edit);
        Intent edit = next(CreateRestrictionActivity.class);
        assertEquals("com.game", edit.getStringExtra("packageName"));
        CreateRestrictionActivity editor = open(CreateRestrictionActivity.class, edit);
        idleUntil(((CompoundButton) editor.findViewById(R.id.blockAlways))::isChecked);

        // The delete entry removes the row from the list and the table, and sends one "rd" message
        // naming the device and the package.
        choose(list.getChildAt(0), R.string.titlebuttons_delete);
        idleUntil(() -> list.getChildCount() == 0);
        assertEquals("", column("SELECT package_name FROM restriction"));
        JSONObject message = sent(1).get(0);
        assertEquals("rd", message.getString("t"));
        assertEquals("KID", message.getString("deviceId"));
        assertEquals("com.game", message.getString("packageName"));
    }

    @Test
    public void searchedAppGetsItsRuleSavedAndSent() throws Exception {
        as("MUM", "PARENT");
        app("com.notes", "Notes", "TOOLS");
        app("com.chess", "Chess", "GAME_BOARD");
        RestrictionAppSelectionActivity selection = selection();
        RecyclerView apps = selection.findViewById(R.id.recycler);
        // Two rows are listed before the search.
        row(apps, 2, 0);
        Toolbar toolbar = selection.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("not", false);
        // Searching for "not" leaves only Notes.
        row(apps, 1, 0).performClick();
        Intent intent = next(CreateRestrictionActivity.class);
        assertEquals("com.notes", intent.getStringExtra("packageName"));

        CreateRestrictionActivity editor = open(CreateRestrictionActivity.class, intent);
        editor.findViewById(R.id.blockUsage).performClick();
        ((SeekBar) editor.findViewById(R.id.usageSeekBar)).setProgress(4);
        assertEquals("1,5 " + context.getString(R.string.time_hours), text(editor.getWindow().getDecorView(), R.id.usageTimeText));
        // Only the start time is picked; the end that gets saved is 07:00.
        editor.findViewById(R.id.blockInterval).performClick();
        pickTime(editor.findViewById(R.id.fromTime), 21, 5);
        editor.findViewById(R.id.saveButton).performClick();
        idleUntil(editor::isFinishing);
        // The editor finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        Restriction rule = bg(() -> db.restrictionDao().getRestriction("KID", "com.notes"));
        // Usage and interval are on, and "always" is off.
        assertTrue(rule.getBlockUsage() && rule.getBlockInterval() && !rule.getBlockAlways());
        assertEquals(5400000L, rule.getMaxTime());
        assertEquals("21:05-07:00", rule.getFrom() + "-" + rule.getTo());
        // The message uses snake_case keys and "1"/"0" strings for flags.
        JSONObject message = sent(1).get(0);
        assertEquals("r", message.getString("t"));
        assertEquals("KID", message.getString("device_id"));
        assertEquals("Notes", message.getString("app_name"));
        assertEquals("1", message.getString("block_usage"));
        assertEquals(5400000L, message.getLong("max_time"));
        assertEquals("21:05", message.getString("from_time"));
        assertEquals("0", message.getString("allow_always"));
        // the editor's result closes the selection
        shadowOf(selection).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(selection.isFinishing());
    }

    @Test
    public void categoriesAndRulesOfTheRestrictionForm() throws Exception {
        as("MUM", "PARENT");
        app("com.notes", "Notes", "TOOLS");
        app("com.chess", "Chess", "GAME_BOARD");
        app("com.race", "Race", "GAME_RACING");
        RestrictionAppSelectionActivity selection = selection();
        RecyclerView apps = selection.findViewById(R.id.recycler);
        row(apps, 3, 0);
        // the menu lists the categories by label, game categories as one
        Toolbar toolbar = selection.findViewById(R.id.toolbar);
        // Opening the categories item fills its submenu.
        toolbar.getMenu().performIdentifierAction(R.id.action_categories, 0);
        SubMenu categories = toolbar.getMenu().findItem(R.id.action_categories).getSubMenu();
        // There are three entries: all apps, games merged from GAME_BOARD and GAME_RACING, and
        // tools.
        assertEquals(3, categories.size());
        assertEquals("All apps", categories.getItem(0).getTitle().toString());
        assertEquals("Tools", categories.getItem(2).getTitle().toString());
        categories.performIdentifierAction(categories.getItem(1).getItemId(), 0);
        // Choosing the games entry puts a category row first, followed by the games.
        idleUntil(() -> text(apps.getChildAt(0), R.id.appName).equals("Category: Games"));
        assertEquals("Chess", text(apps.getChildAt(1), R.id.appName));
        apps.getChildAt(0).performClick();
        Intent intent = next(CreateRestrictionActivity.class);
        // The category row opens the editor with "CATEGORY:GAME" as the package.
        assertEquals("CATEGORY:GAME", intent.getStringExtra("packageName"));
        CreateRestrictionActivity editor = open(CreateRestrictionActivity.class, intent);
        // The editor lists both games, with Chess first.
        assertEquals("Chess", text(row(editor.findViewById(R.id.appsRecyclerView), 2, 0), R.id.appName));

        // a limit clears both "always" rules; each "always" rule clears every other rule
        CompoundButton usage = editor.findViewById(R.id.blockUsage), interval = editor.findViewById(R.id.blockInterval);
        CompoundButton block = editor.findViewById(R.id.blockAlways), allow = editor.findViewById(R.id.allowAlways);
        usage.performClick();
        interval.performClick();
        block.performClick();
        // Usage and interval were on, and turning on block always cleared both.
        assertFalse(usage.isChecked() || interval.isChecked());
        allow.performClick();
        // Allow always clears block always.
        assertFalse(block.isChecked());
        interval.performClick();
        // Turning interval back on clears allow always.
        assertTrue(interval.isChecked() && !allow.isChecked());

        // an edit that changes nothing is neither stored again nor sent
        restriction("com.game", "Game");
        CreateRestrictionActivity unchanged = open(CreateRestrictionActivity.class, new Intent(context, CreateRestrictionActivity.class)
                .putExtra("packageName", "com.game").putExtra("appName", "Game").putExtra("device", kid).putExtra("role", "PARENT"));
        // The stored rule loads with block always checked.
        idleUntil(((CompoundButton) unchanged.findViewById(R.id.blockAlways))::isChecked);
        unchanged.findViewById(R.id.saveButton).performClick();
        idleUntil(unchanged::isFinishing);
        // Saving it unchanged shows the block_stored toast and queues no upstream row.
        assertEquals(context.getString(R.string.block_stored), ShadowToast.getTextOfLatestToast());
        assertEquals("0", column("SELECT count(*) FROM upstreamFCM"));
    }

    @Test
    public void storedGeofenceIsListedEditedAndDeleted() throws Exception {
        as("MUM", "PARENT");
        // Creates five geofences, U1–U5, with menu ids 1–5.
        for (int i = 1; i <= 5; i++) geofence("U" + i, i, "Place " + i);
        RecyclerView list = list(main(R.id.geofences), GeofencesListFragment.class);
        assertEquals("Place 1", text(row(list, 5, 0), R.id.titleText));
        // a parent adds geofences only while there are fewer than five
        assertFalse(addButton(list).isShown());

        choose(list.getChildAt(0), R.string.settings_edit);
        // Edit starts the geofence editor, loaded with the name and the enter trigger.
        CreateGeofenceActivity editor = open(CreateGeofenceActivity.class, next(CreateGeofenceActivity.class));
        assertEquals("Place 1", ((TextInputLayout) editor.findViewById(R.id.nameInput)).getEditText().getText().toString());
        assertTrue(((CompoundButton) editor.findViewById(R.id.enterCheck)).isChecked());

        choose(list.getChildAt(0), R.string.titlebuttons_delete);
        // After the delete the list holds four, starting at Place 2.
        assertEquals("Place 2", text(row(list, 4, 0), R.id.titleText));
        // The rebound row's map keeps the normal map type.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map(list.getChildAt(0), "mapType"));
        assertEquals("U2,U3,U4,U5", column("SELECT uid FROM geofence ORDER BY uid"));
        JSONObject message = sent(1).get(0);
        assertEquals("gd", message.getString("t"));
        // One "gd" message carries the deleted uid, and with four left the add button shows again.
        assertEquals("U1", message.getString("uid"));
        idleUntil(addButton(list)::isShown);
    }

    @Test
    public void newGeofenceStartsAtTheDeviceWithTheRadiusOfTheMap() throws Exception {
        as("MUM", "PARENT");
        // The permission, an enabled GPS provider and a simulated fix give the editor a location.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.137);
        here.setLongitude(11.575);
        here.setAccuracy(20);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);
        View add = addButton(list(main(R.id.geofences), GeofencesListFragment.class));
        idleUntil(add::isShown);
        add.performClick();
        CreateGeofenceActivity editor = open(CreateGeofenceActivity.class, next(CreateGeofenceActivity.class));
        Intent[] service = {null};
        // The editor starts LocationService, and the test runs it by hand from the recorded intent
        // so that it delivers the fix.
        idleUntil(() -> (service[0] = shadowOf((Application) context).getNextStartedService()) != null);
        Robolectric.buildService(LocationService.class, service[0]).create().startCommand(0, 1);
        // a quarter of the 320-px-wide map at the greatest zoom, 16, spans 127 m here
        idleUntil(() -> text(editor.getWindow().getDecorView(), R.id.distanceText).equals("127 m away"));

        ((TextInputLayout) editor.findViewById(R.id.nameInput)).getEditText().setText("School");
        editor.findViewById(R.id.exitCheck).performClick();
        // Exit is picked and always is switched off, with an 08:00–16:30 window.
        editor.findViewById(R.id.alwaysSwitch).performClick();
        pickTime(editor.findViewById(R.id.fromTime), 8, 0);
        pickTime(editor.findViewById(R.id.toTime), 16, 30);
        editor.findViewById(R.id.fab).performClick();
        idleUntil(editor::isFinishing);
        assertEquals(context.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

        // The row holds the device, the name, trigger 2, always 0, the window, the fix rounded to
        // 4 decimals and a 127 m radius.
        assertEquals("KID School 2 0 08:00 16:30 48.137 11.575 127",
                column("SELECT device_id || ' ' || name || ' ' || trigger_type || ' ' || always || ' ' || `from` || ' ' || `to`"
                        + " || ' ' || round(latitude, 4) || ' ' || round(longitude, 4) || ' ' || radius FROM geofence"));
        JSONObject message = sent(1).get(0);
        assertEquals("g", message.getString("t"));
        // The message's uid is the stored one, and trigger and radius are sent as strings.
        assertEquals(column("SELECT uid FROM geofence"), message.getString("uid"));
        assertEquals("2", message.getString("trigger"));
        assertEquals("1", message.getString("status"));
        assertEquals("16:30", message.getString("to_time"));
        assertEquals(48.137, message.getDouble("latitude"), 1e-4);
        assertEquals("127", message.getString("radius"));
    }

    @Test
    public void aChildSeesRulesAndGeofencesReadOnly() throws Exception {
        // The child's own device, whose role makes the screens read-only.
        as("KID", "CHILD");
        restriction("com.game", "Game");
        geofence("U1", 1, "School");
        MainActivity main = main(R.id.geofences);
        RecyclerView geofences = list(main, GeofencesListFragment.class);
        // A child opens a geofence by a plain click.
        row(geofences, 1, 0).performClick();
        Intent intent = next(CreateGeofenceActivity.class);
        assertFalse(addButton(geofences).isShown());
        CreateGeofenceActivity geofence = open(CreateGeofenceActivity.class, intent);
        CompoundButton enter = geofence.findViewById(R.id.enterCheck);
        // A tap on the check leaves it checked and shows the read_only_form toast.
        touch(enter, 5, 5);
        assertTrue(enter.isChecked());
        assertEquals(context.getString(R.string.read_only_form), ShadowToast.getTextOfLatestToast());
        // The save button is hidden for a child.
        assertFalse(geofence.findViewById(R.id.fab).isShown());

        // The rule opens through the edit entry of the context menu.
        choose(row(list(main, RestrictionsFragment.class), 1, 0), R.string.settings_edit);
        CreateRestrictionActivity rule = open(CreateRestrictionActivity.class, next(CreateRestrictionActivity.class));
        CompoundButton block = rule.findViewById(R.id.blockAlways);
        idleUntil(block::isChecked);
        touch(block, 5, 5);
        assertTrue(block.isChecked());
        // The rule form answers a tap with the parent_only_allowed toast instead.
        assertEquals(context.getString(R.string.parent_only_allowed), ShadowToast.getTextOfLatestToast());
        assertFalse(rule.findViewById(R.id.saveButton).isShown());
    }

    @Test
    public void eventFeedOpensTheTransitionAndDeletesTheRightRow() throws Exception {
        as("MUM", "PARENT");
        // Inserts a transition and a log event that both have uid 1; the log event's time is
        // later, and it is listed first.
        sql("INSERT INTO geofenceTransition VALUES (1, 'KID', 'School', 'Kid', 1, 48.137, 11.575, 100, 1700000000000,"
                + " 48.1375, 11.5755, 15, 2, 90)");
        sql("INSERT INTO logEvent VALUES (1, 'KID', 'Kid', 'lpn', 1, '', '', 1700000100000)");
        RecyclerView feed = list(main(R.id.utilities), LogEventsFragment.class);
        assertEquals("Alert notification on", text(row(feed, 2, 0), R.id.titleText));
        assertEquals("Kid entered School", text(feed.getChildAt(1), R.id.titleText));

        // a rebound map row draws only its own event: the geofence and the transition point
        feed.getAdapter().notifyDataSetChanged();
        // Waits for the rebind to lay out both rows again.
        idleUntil(() -> !feed.isLayoutRequested() && feed.getChildCount() == 2);
        assertEquals(2, ((List<?>) map(feed.getChildAt(1), "circles")).size());

        feed.getChildAt(1).performClick();
        // Clicking the transition row opens its screen under the same title.
        GeofenceTransitionActivity transition = open(GeofenceTransitionActivity.class, next(GeofenceTransitionActivity.class));
        assertEquals("Kid entered School", text(transition.getWindow().getDecorView(), R.id.titleText));

        // both rows have uid 1: the transition's menu deletes the transition
        choose(feed.getChildAt(1), R.string.Common_Delete);
        // Only the transition is gone, and the log event keeps uid 1.
        idleUntil(() -> feed.getChildCount() == 1);
        assertEquals("", column("SELECT uid FROM geofenceTransition"));
        assertEquals("1", column("SELECT uid FROM logEvent"));
    }

    @Test
    public void eventFeedRestrictsAnUnlockingAppAndDeletesAll() throws Exception {
        as("MUM", "PARENT");
        app("com.game", "Game", "GAME_ACTION");
        sql("INSERT INTO geofenceTransition VALUES (1, 'KID', 'School', 'Kid', 2, 48.137, 11.575, 100, 1700000000000,"
                + " 48.1375, 11.5755, 15, 0, 0)");
        // An 'i' event for com.game, whose installed app supplies the "Game" name in the title.
        sql("INSERT INTO logEvent VALUES (2, 'KID', 'Kid', 'i', 1, 'com.game', '', 1700000100000)");
        MainActivity main = main(R.id.utilities);
        RecyclerView feed = list(main, LogEventsFragment.class);
        assertEquals("Game unlocked the device", text(row(feed, 2, 0), R.id.titleText));
        // The R.string.AddContact entry starts the restriction editor for the event's app.
        choose(feed.getChildAt(0), R.string.AddContact);
        Intent intent = next(CreateRestrictionActivity.class);
        assertEquals("com.game", intent.getStringExtra("packageName"));
        assertEquals("Game", intent.getStringExtra("appName"));

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete_all, 0);
        // Delete all empties the feed.
        idleUntil(() -> feed.getChildCount() == 0);
        // One query counts both tables, so "0 0" means both are empty.
        assertEquals("0 0", column("SELECT (SELECT count(*) FROM logEvent) || ' ' || count(*) FROM geofenceTransition"));
    }

    @Test
    public void geofenceFormRules() throws Exception {
        as("MUM", "PARENT");
        // The add form gets the device and the parent role as extras but no geofence extra.
        Intent add = new Intent(context, CreateGeofenceActivity.class).putExtra("device", kid).putExtra("role", "PARENT");
        CreateGeofenceActivity form = open(CreateGeofenceActivity.class, add);
        // a geofence needs a trigger, then a name
        form.findViewById(R.id.fab).performClick();
        // Saving with no trigger shows the trigger snackbar first.
        idleUntil(() -> snackbar(form).equals("Choose when to be alerted (entering/exiting)"));
        form.findViewById(R.id.enterCheck).performClick();
        form.findViewById(R.id.fab).performClick();
        // With a trigger but no name, the snackbar asks for the name and the form stays open.
        idleUntil(() -> snackbar(form).equals(context.getString(R.string.name)));
        assertFalse(form.isFinishing());

        // a stored geofence: saved unchanged, nothing goes out; its circle's info window re-measures it
        Intent edit = new Intent(add).putExtra("geofence", geofence("U1", 1, "School"));
        CreateGeofenceActivity unchanged = open(CreateGeofenceActivity.class, edit);
        // A stored geofence opens with the distance text hidden.
        idleUntil(() -> unchanged.findViewById(R.id.distanceText).getVisibility() == View.INVISIBLE);
        unchanged.findViewById(R.id.fab).performClick();
        idleUntil(unchanged::isFinishing);
        // Saving it unchanged queues nothing upstream.
        assertEquals("0", column("SELECT count(*) FROM upstreamFCM"));

        // Reopened from the same intent, so it shows the same stored geofence.
        CreateGeofenceActivity editor = open(CreateGeofenceActivity.class, edit);
        TextView distance = editor.findViewById(R.id.distanceText);
        idleUntil(() -> distance.getVisibility() == View.INVISIBLE);
        // The first child of the map container receives the touches.
        View map = ((android.view.ViewGroup) editor.findViewById(R.id.map)).getChildAt(0);
        touch(map, map.getWidth() / 2f, map.getHeight() / 2f);
        // Two taps, the second 4 px above the centre, after which the distance text shows a
        // measured value.
        touch(map, map.getWidth() / 2f, map.getHeight() / 2f - 4);
        idleUntil(() -> distance.getVisibility() == View.VISIBLE && distance.getText().length() > 0);
        editor.findViewById(R.id.fab).performClick();
        idleUntil(editor::isFinishing);
        // The stored radius equals the number shown, and the message carries it as a string.
        assertEquals(distance.getText().toString(), column("SELECT radius FROM geofence") + " m away");
        assertEquals(column("SELECT radius FROM geofence"), sent(1).get(0).getString("radius"));
    }

    @Test
    public void screensWithoutTheirExtraCloseAndDeletesOfMissingRowsFail() throws Exception {
        as("MUM", "PARENT");
        // Each screen opened without its extra finishes at once with its own toast.
        assertTrue(open(RestrictionAppSelectionActivity.class, new Intent()).isFinishing());
        assertEquals(context.getString(R.string.dev_missing), ShadowToast.getTextOfLatestToast());
        assertTrue(open(CreateRestrictionActivity.class, new Intent()).isFinishing());
        assertEquals(context.getString(R.string.error_sent_message), ShadowToast.getTextOfLatestToast());
        assertTrue(open(GeofenceTransitionActivity.class, new Intent()).isFinishing());
        assertEquals(context.getString(R.string.text_something_went_terribly_wrong), ShadowToast.getTextOfLatestToast());

        androidx.work.Data restriction = new androidx.work.Data.Builder().putString("deviceId", "KID").putString("packageName", "com.gone").build();
        // Deleting a row that does not exist makes each worker output res "KO".
        assertEquals("KO", run(RestrictionsFragment.RestrictionDeleteWorker.class, restriction).getOutputData().getString("res"));
        androidx.work.Data fence = new androidx.work.Data.Builder().putString("uid", "gone").build();
        assertEquals("KO", run(GeofencesListFragment.GeofenceDeleteWorker.class, fence).getOutputData().getString("res"));
        androidx.work.Data event = new androidx.work.Data.Builder().putInt("uid", 9).build();
        // The int uid 9 matches no event and no transition.
        assertEquals("KO", run(LogEventsFragment.LogEventDeleteWorker.class, event).getOutputData().getString("res"));
        assertEquals("KO", run(LogEventsFragment.TransitionDeleteWorker.class, event).getOutputData().getString("res"));
        // None of these failed deletes queued an upstream message.
        assertEquals("0", column("SELECT count(*) FROM upstreamFCM"));
    }
}
