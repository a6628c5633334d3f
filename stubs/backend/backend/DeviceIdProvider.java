package backend;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stand-in for the companion anti-theft app's device-id content provider (authorities {@code com.ssurebrec}
 * and {@code com.surebrec}): any query gives a cursor with column {@code id} holding the id it was set up
 * with, or no row when the id is null.
 */
public final class DeviceIdProvider extends ContentProvider {
    public String id;

    /** Registers a provider under {@code authority} (e.g. "com.ssurebrec") that answers {@code id}. */
    public static DeviceIdProvider install(String authority, String id) {
        DeviceIdProvider provider = Robolectric.buildContentProvider(DeviceIdProvider.class).create(authority).get();
        provider.id = id;
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"id"});
        if (id != null) cursor.addRow(new Object[]{id});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
