/*
 * Implements GeofenceTransitionDao on a Room database. The constructor prepares two delete
 * statements, each reused through acquire and release. Both delete methods run their statement in
 * a transaction that commits only once the delete returns. observeByUid binds the uid into a
 * pooled query and wraps it in LiveData that reruns on each change to the geofenceTransition
 * table. Each run maps the first row to a new GeofenceTransition or emits null.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceTransitionDaoImpl implements GeofenceTransitionDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  public GeofenceTransitionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM geofenceTransition WHERE uid = ?";
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM geofenceTransition WHERE device_id = ?";
      }
    };
  }

  @Override
  public int deleteByUid(final int uid) {
    // The statement is taken from its holder before the transaction starts and given back in the
    // outer finally. It is returned even when beginTransaction or the delete throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    _stmt.bindLong(1, uid);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, and that count is the result,
        // for example 0 when no row has this uid.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByUid.release(_stmt);
    }
  }

  @Override
  public int deleteByDeviceId(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
    // deviceId fills the single placeholder. The result is how many of the device's transitions
    // were removed, which is 0 for an unknown device.
    _stmt.bindString(1, deviceId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByDeviceId.release(_stmt);
    }
  }

  @Override
  public LiveData<GeofenceTransition> observeByUid(final int uid) {
    // LIMIT 1 lets SQLite stop at the first match, because the callable reads at most one row
    // anyway.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofenceTransition WHERE uid = ? LIMIT 1", 1);
    _statement.bindLong(1, uid);
    // Only geofenceTransition is watched, so writes to other tables never rerun the query. false
    // runs it outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"geofenceTransition"}, false, new Callable<GeofenceTransition>() {
      @Override
      public GeofenceTransition call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // On an empty cursor moveToFirst is false, so the callable returns before reading any
          // column.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          final GeofenceTransition _result = new GeofenceTransition();
          // Columns map to fields one to one, for example trans_acc to transAcc read as a float. A
          // missing column name throws from getColumnIndexOrThrow.
          _result.setUid(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")));
          _result.setDeviceId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "device_id")));
          _result.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
          _result.setDeviceName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "device_name")));
          _result.setTriggerType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_type")));
          _result.setLatitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")));
          _result.setLongitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")));
          _result.setRadius(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "radius")));
          _result.setTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")));
          _result.setTransLat(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "trans_lat")));
          _result.setTransLng(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "trans_lng")));
          _result.setTransAcc(_cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "trans_acc")));
          _result.setTransSpeed(_cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "trans_speed")));
          _result.setTransBearing(_cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "trans_bearing")));
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release waits until the callable is collected, because the LiveData may rerun it with
        // the same bound uid at any time.
        _statement.release();
      }
    });
  }

  // Empty, because every column is a String, int, long, double or float.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
