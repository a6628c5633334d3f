/*
 * Implements GeofenceDao on a Room database. The constructor builds one insertion adapter and two
 * reusable delete statements, all tied to the same database. Every write runs inside a transaction
 * that commits only if the statement finishes without throwing. Both deletes share __update, which
 * borrows a statement, binds its single string argument and always returns it to its holder. Reads
 * go through __observe, which wraps a bound query in LiveData that reruns whenever the geofence
 * table is invalidated and maps each cursor row to a new Geofence.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceDaoImpl implements GeofenceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Geofence> __insertionAdapterOfGeofence;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDevice;

  public GeofenceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes insert an upsert: a row that clashes on a unique key, such as an
    // existing uid, is replaced by the new values instead of failing.
    this.__insertionAdapterOfGeofence = new EntityInsertionAdapter<Geofence>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Geofence` (`uid`,`context_menu_id`,`device_id`,`name`,`trigger_type`,`status`,`always`,`from`,`to`,`latitude`,`longitude`,`radius`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Geofence entity) {
        // Placeholder indexes 1 to 13 follow the column list in createQuery, so reordering one
        // without the other writes values into the wrong columns. The string getters are bound
        // with bindString, which does not take null.
        statement.bindString(1, entity.getUid());
        statement.bindLong(2, entity.getContextMenuId());
        statement.bindString(3, entity.getDeviceId());
        statement.bindString(4, entity.getName());
        statement.bindLong(5, entity.getTriggerType());
        // Booleans are stored as 1 or 0, and __observe reads any non-zero value back as true. The
        // active flag goes into the status column.
        statement.bindLong(6, entity.getActive() ? 1 : 0);
        statement.bindLong(7, entity.getAlways() ? 1 : 0);
        statement.bindString(8, entity.getFrom());
        statement.bindString(9, entity.getTo());
        statement.bindDouble(10, entity.getLatitude());
        statement.bindDouble(11, entity.getLongitude());
        statement.bindLong(12, entity.getRadius());
        statement.bindLong(13, entity.getTime());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM geofence WHERE uid = ?";
      }
    };
    this.__preparedStmtOfDeleteByDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM geofence WHERE device_id = ?";
      }
    };
  }

  @Override
  public void insert(final Geofence geofence) {
    // Fails fast if this blocking call is made while a suspending transaction is open. The
    // transaction makes the single insert commit or roll back as a whole.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeofence.insert(geofence);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path, so an exception from the adapter rolls the insert back,
      // because setTransactionSuccessful was never reached.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final String uid) {
    // Returns the count from executeUpdateDelete, which is 0 when no row has this uid.
    return __update(__preparedStmtOfDeleteById, uid);
  }

  @Override
  public void deleteByDevice(final String deviceId) {
    // The count from __update is dropped, so callers cannot tell whether any row matched.
    __update(__preparedStmtOfDeleteByDevice, deviceId);
  }

  // Shared body of both deletes. acquire hands out the statement held by the
  // SharedSQLiteStatement, so the bind has to follow acquire. release sits in the outer finally so
  // the statement goes back even if beginTransaction or the delete throws. arg fills the only
  // placeholder.
  private int __update(final SharedSQLiteStatement statement, final String arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindString(1, arg);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        // Success is marked only after executeUpdateDelete returns. A failing delete is therefore
        // rolled back by endTransaction, and its exception reaches the caller.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Geofence>> observeByContextMenuId(final int contextMenuId) {
    // acquire takes a pooled query with one argument slot. The bound value is captured by the
    // callable in __observe and reused on every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofence WHERE context_menu_id = ?", 1);
    _statement.bindLong(1, contextMenuId);
    return __observe(_statement);
  }

  @Override
  public LiveData<List<Geofence>> observeDevice(final String deviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofence WHERE device_id = ?", 1);
    _statement.bindString(1, deviceId);
    return __observe(_statement);
  }

  private LiveData<List<Geofence>> __observe(final RoomSQLiteQuery _statement) {
    // The LiveData watches the geofence table, and any write to that table through this database
    // reruns call. false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"geofence"}, false, new Callable<List<Geofence>>() {
      @Override
      public List<Geofence> call() throws Exception {
        // Each run opens a fresh cursor and builds a new list, so observers get a new list object
        // after every invalidation. An empty table yields an empty list, never null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Geofence> _result = new ArrayList<Geofence>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Geofence _item = new Geofence();
            // Column indexes are looked up by name for every row. getColumnIndexOrThrow throws if
            // SELECT * stops returning one of these columns.
            _item.setUid(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")));
            _item.setContextMenuId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "context_menu_id")));
            _item.setDeviceId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "device_id")));
            _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
            _item.setTriggerType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_type")));
            _item.setActive(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status")) != 0);
            _item.setAlways(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "always")) != 0);
            _item.setFrom(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "from")));
            _item.setTo(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "to")));
            _item.setLatitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")));
            _item.setLongitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")));
            _item.setRadius(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "radius")));
            _item.setTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage collected, because the
        // LiveData may rerun it at any time while it is alive.
        _statement.release();
      }
    });
  }

  // No type converters are needed, because every column maps to a String, int, long, double or
  // boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
