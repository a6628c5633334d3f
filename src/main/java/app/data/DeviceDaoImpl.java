/*
 * Implements DeviceDao on a RoomDatabase. The three write statements are built once in the
 * constructor, while the two queries are built on each call. Every write asserts it is not inside
 * a suspending transaction, opens a transaction, runs, marks success and ends the transaction in
 * finally, so an exception rolls it back. Both reads map rows through __entityDevice by column
 * name. getAll reads synchronously, while observeById returns LiveData that reruns when the device
 * table changes.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
public final class DeviceDaoImpl implements DeviceDao {
  private final RoomDatabase __db;

  // Used by update, whose INSERT OR REPLACE turns a conflicting insert into a replacement of the
  // old row.
  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Device> __deletionAdapterOfDevice;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  public DeviceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      protected String createQuery() {
        // The eleven placeholders are bound 1 to 11 in bind below, in this same column order; the
        // two lists must stay aligned.
        return "INSERT OR REPLACE INTO `Device` (`device_id`,`name`,`last_contact`,`battery`,`ip`,`latitude`,`longitude`,`accuracy`,`time`,`timezone`,`locale`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Device entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getLastContact());
        statement.bindString(4, entity.getBattery());
        statement.bindString(5, entity.getIp());
        statement.bindDouble(6, entity.getLatitude());
        statement.bindDouble(7, entity.getLongitude());
        // The float accuracy is widened to double for binding and read back with getFloat.
        statement.bindDouble(8, entity.getAccuracy());
        statement.bindLong(9, entity.getTime());
        statement.bindString(10, entity.getTimezone());
        statement.bindString(11, entity.getLocale());
      }
    };
    this.__deletionAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is bound, so delete matches on device_id alone.
        return "DELETE FROM `Device` WHERE `device_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Device entity) {
        statement.bindString(1, entity.getId());
      }
    };
    // Compiled once and reused; each use must acquire it and later release it.
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE device SET name = ? WHERE device_id = ?";
      }
    };
  }

  @Override
  public void update(final Device record) {
    // Refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDevice.insert(record);
      // Without this call, the endTransaction in finally would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Device record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is dropped, so deleting an absent device is
      // silent.
      __deletionAdapterOfDevice.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateName(final String deviceId, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    // name fills the first placeholder and deviceId the second, the reverse of the method's
    // argument order.
    _stmt.bindString(1, name);
    _stmt.bindString(2, deviceId);
    try {
      __db.beginTransaction();
      try {
        // The result is the number of rows changed, which is 0 when no row has that device id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement is returned even when the
      // transaction throws.
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public List<Device> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM device", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the cursor's row count.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityDevice(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike observeById, this statement is released straight after the single read.
      _statement.release();
    }
  }

  @Override
  public LiveData<Device> observeById(final String deviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE device_id = ? LIMIT 1", 1);
    _statement.bindString(1, deviceId);
    // The callable reruns whenever the device table is invalidated; the statement stays held until
    // finalize releases it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"device"}, false, new Callable<Device>() {
      @Override
      public Device call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row gives null, which the LiveData emits as is.
          return _cursor.moveToFirst() ? __entityDevice(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Columns are looked up by name, so a missing column throws IllegalArgumentException instead of
  // reading the wrong value.
  private static Device __entityDevice(final Cursor _cursor) {
    final Device _item = new Device();
    _item.setId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "device_id")));
    _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
    _item.setLastContact(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "last_contact")));
    _item.setBattery(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "battery")));
    _item.setIp(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ip")));
    _item.setLatitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")));
    _item.setLongitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")));
    _item.setAccuracy(_cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy")));
    _item.setTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")));
    _item.setTimezone(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "timezone")));
    _item.setLocale(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "locale")));
    return _item;
  }

  // No converters are needed: every column maps to a String, long, double or float.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
