/*
 * Implements LogEventDao on a Room database over the logEvent table, with a feed that also pulls
 * geofenceTransition and appDetail rows. Write methods acquire a shared statement, bind arguments
 * in SQL placeholder order, run it inside a begin/setSuccessful/end transaction, release it in an
 * outer finally, and return the affected-row count. The two observe methods bind a pooled query
 * once and hand Room a callable. Room re-runs the callable whenever a listed table changes and
 * maps each cursor row to a LogEvent or an EventFeedItem.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEventDaoImpl implements LogEventDao {
  // Database shared by every adapter, statement and LiveData query here.
  private final RoomDatabase __db;

  // Writes full LogEvent rows; the uid placeholder is wrapped in nullif, so an unset uid of 0 is
  // stored as NULL.
  private final EntityInsertionAdapter __insertionAdapterOfLogEvent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLogEvent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LogEventDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEvent = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound uid of 0 into NULL and leaves any other uid as is. So
        // setUid(5) writes uid 5, while a fresh event with uid 0 writes NULL; OR REPLACE then
        // replaces any existing row the new one conflicts with.
        return "INSERT OR REPLACE INTO `LogEvent` (`uid`,`device_id`,`device_name`,`event_type`,`event_status`,`package_name`,`details`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (LogEvent) entity);
      }

      protected void bind(final SupportSQLiteStatement statement,
          final LogEvent entity) {
        // Slot 1 feeds the nullif; slots 2 to 8 follow the column list, with event status and time
        // bound as longs.
        statement.bindLong(1, entity.getUid());
        statement.bindString(2, entity.getDeviceId());
        statement.bindString(3, entity.getDeviceName());
        statement.bindString(4, entity.getEventType());
        statement.bindLong(5, entity.getEventStatus());
        statement.bindString(6, entity.getPackageName());
        statement.bindString(7, entity.getDetails());
        statement.bindLong(8, entity.getTime());
      }
    };
    this.__deletionAdapterOfLogEvent = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Keyed on uid, so this adapter removes rows whose uid matches the entity's uid.
        return "DELETE FROM `LogEvent` WHERE `uid` = ?";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (LogEvent) entity);
      }

      protected void bind(final SupportSQLiteStatement statement,
          final LogEvent entity) {
        statement.bindLong(1, entity.getUid());
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every log event of one device id to another.
        return "UPDATE logEvent SET device_id = ? WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM logEvent WHERE uid = ?";
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM logEvent WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM logEvent";
      }
    };
  }

  @Override
  public void insert(final LogEvent logEvent) {
    // Room's guard against calling this blocking method inside a suspending transaction runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the single event inside the transaction; an exception skips
      // setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfLogEvent.insert(logEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDeviceId(final String oldDeviceId, final String newDeviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceId.acquire();
    int _argIndex = 1;
    // Bound in SQL order: newDeviceId fills SET at slot 1 and oldDeviceId the WHERE at slot 2, the
    // reverse of the parameter list; ("old", "new") rewrites rows of old to new.
    _stmt.bindString(_argIndex, newDeviceId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, oldDeviceId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns how many rows changed, 0 if none had the old id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDeviceId.release(_stmt);
    }
  }

  @Override
  public int deleteByDeviceId(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
    int _argIndex = 1;
    // Every log event with this device id is deleted; the return value is their count.
    _stmt.bindString(_argIndex, deviceId);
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
      // Releasing in the outer finally hands the statement back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteByDeviceId.release(_stmt);
    }
  }

  @Override
  public int deleteByUid(final int logEventId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    int _argIndex = 1;
    // uid is bound as a long; a uid with no row deletes nothing and returns 0.
    _stmt.bindLong(_argIndex, logEventId);
    try {
      __db.beginTransaction();
      try {
        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally;
        // both finally blocks run either way.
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
  public LiveData<LogEvent> observeById(final int logEventId) {
    // LIMIT 1, together with moveToFirst below, means at most one row is read per run.
    final String _sql = "SELECT * FROM logEvent WHERE uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here and reused for every re-run, so the id cannot change for
    // this LiveData.
    _statement.bindLong(_argIndex, logEventId);
    // Only changes to the logEvent table make Room re-run the callable.
    return __db.getInvalidationTracker().createLiveData(new String[] {"logEvent"}, false, new Callable<LogEvent>() {
      @Override
      public LogEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name and throws if the column is absent, so the
          // SELECT * result may list columns in any order.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final LogEvent _result;
          if (_cursor.moveToFirst()) {
            _result = new LogEvent();
            // A NULL in a string column would make its setter throw, since those setters reject
            // null.
            _result.setUid(_cursor.getInt(_cursorIndexOfUid));
            _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _result.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
            _result.setEventType(_cursor.getString(_cursorIndexOfEventType));
            _result.setEventStatus(_cursor.getInt(_cursorIndexOfEventStatus));
            _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
            _result.setDetails(_cursor.getString(_cursorIndexOfDetails));
            _result.setTime(_cursor.getLong(_cursorIndexOfTime));
          } else {
            // No matching row yields null, which the LiveData emits, for example after the event
            // is removed by deleteByUid.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is kept until the callable is finalized, because every re-run reads
        // from it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EventFeedItem>> observeEventsByDeviceId(final String deviceId) {
    // Three branches are merged by UNION, which drops rows identical in every column, and the
    // result is ordered newest first by time. Geofence transitions come through as object_type 0
    // with their trigger and position columns. Log events whose event_type is not 'i' come through
    // as object_type 1 with no package or app name. Log events with event_type 'i' come through as
    // object_type 1 and also carry package_name and the joined app_name. Both logEvent branches
    // LEFT JOIN appDetail on package name, so a missing appDetail row leaves icon_file and
    // app_name NULL.
    final String _sql = "SELECT uid, device_id, device_name, time, 0 as object_type, NULL as event_type, NULL as event_status, NULL as package_name, NULL as details, NULL as app_name, NULL as icon_file, name, trigger_type, latitude, longitude, radius, trans_lat, trans_lng, trans_acc, trans_speed, trans_bearing FROM geofenceTransition WHERE device_id = ? UNION SELECT logEvent.uid as uid, logEvent.device_id as device_id, logEvent.device_name as device_name, logEvent.time as time, 1 as object_type, logEvent.event_type as event_type, logEvent.event_status as event_status, NULL as package_name, logEvent.details as details, NULL as app_name, appDetail.icon_file as icon_file, NULL as name, NULL as trigger_type, NULL as latitude, NULL as longitude, NULL as radius, NULL as trans_lat, NULL as trans_lng, NULL as trans_acc, NULL as trans_speed, NULL as trans_bearing FROM logEvent LEFT OUTER JOIN appDetail ON logEvent.package_name = appDetail.package_name WHERE device_id = ? AND event_type <> 'i'UNION SELECT logEvent.uid as uid, logEvent.device_id as device_id, logEvent.device_name as device_name, logEvent.time as time, 1 as object_type, logEvent.event_type as event_type, logEvent.event_status as event_status, logEvent.package_name as package_name, logEvent.details as details, appDetail.app_name as app_name, appDetail.icon_file as icon_file, NULL as name, NULL as trigger_type, NULL as latitude, NULL as longitude, NULL as radius, NULL as trans_lat, NULL as trans_lng, NULL as trans_acc, NULL as trans_speed, NULL as trans_bearing FROM logEvent LEFT OUTER JOIN appDetail ON logEvent.package_name = appDetail.package_name WHERE logEvent.device_id = ? AND logEvent.event_type = 'i'ORDER BY time DESC";
    // Three placeholders, one per branch, all bound below to the same device id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindString(_argIndex, deviceId);
    _argIndex = 3;
    _statement.bindString(_argIndex, deviceId);
    // Lists all three tables, so a change to any of them re-runs the feed query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"geofenceTransition", "logEvent", "appDetail"}, false, new Callable<List<EventFeedItem>>() {
      @Override
      public List<EventFeedItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty union gives an empty list rather than null.
          final List<EventFeedItem> _result = new ArrayList<EventFeedItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EventFeedItem _item;
            _item = new EventFeedItem();
            final int _tmpUid;
            // Columns are read by position, not by name, so indexes 0 to 20 must follow the SELECT
            // order; adding or moving a column in any branch shifts every later index.
            _tmpUid = _cursor.getInt(0);
            _item.setId(_tmpUid);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(1);
            _item.setDeviceId(_tmpDeviceId);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(2);
            _item.setDeviceName(_tmpDeviceName);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(3);
            _item.setTime(_tmpTime);
            final int _tmpObjectType;
            // Stored as the item's kind: 0 for a geofence transition row, 1 for a log event row.
            _tmpObjectType = _cursor.getInt(4);
            _item.setKind(_tmpObjectType);
            final String _tmpEventType;
            // From column 5 on, a value may be NULL in some branch, so each one is checked with
            // isNull and kept as null or a boxed value instead of being read as a primitive.
            if (_cursor.isNull(5)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(5);
            }
            _item.setEventType(_tmpEventType);
            final Integer _tmpEventStatus;
            if (_cursor.isNull(6)) {
              _tmpEventStatus = null;
            } else {
              _tmpEventStatus = _cursor.getInt(6);
            }
            _item.setEventStatus(_tmpEventStatus);
            final String _tmpPackageName;
            if (_cursor.isNull(7)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(7);
            }
            _item.setPackageName(_tmpPackageName);
            final String _tmpDetails;
            if (_cursor.isNull(8)) {
              _tmpDetails = null;
            } else {
              _tmpDetails = _cursor.getString(8);
            }
            _item.setDetail(_tmpDetails);
            final String _tmpAppName;
            if (_cursor.isNull(9)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(9);
            }
            _item.setAppName(_tmpAppName);
            final String _tmpIconFile;
            if (_cursor.isNull(10)) {
              _tmpIconFile = null;
            } else {
              _tmpIconFile = _cursor.getString(10);
            }
            _item.setIconFile(_tmpIconFile);
            final String _tmpName;
            if (_cursor.isNull(11)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(11);
            }
            _item.setName(_tmpName);
            final Integer _tmpTriggerType;
            if (_cursor.isNull(12)) {
              _tmpTriggerType = null;
            } else {
              _tmpTriggerType = _cursor.getInt(12);
            }
            _item.setTriggerType(_tmpTriggerType);
            final Double _tmpLatitude;
            if (_cursor.isNull(13)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(13);
            }
            _item.setLatitude(_tmpLatitude);
            final Double _tmpLongitude;
            if (_cursor.isNull(14)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(14);
            }
            _item.setLongitude(_tmpLongitude);
            final Integer _tmpRadius;
            if (_cursor.isNull(15)) {
              _tmpRadius = null;
            } else {
              _tmpRadius = _cursor.getInt(15);
            }
            _item.setRadius(_tmpRadius);
            final Double _tmpLat;
            if (_cursor.isNull(16)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(16);
            }
            _item.setTransLat(_tmpLat);
            final Double _tmpLng;
            if (_cursor.isNull(17)) {
              _tmpLng = null;
            } else {
              _tmpLng = _cursor.getDouble(17);
            }
            _item.setTransLng(_tmpLng);
            // Accuracy, speed and bearing (columns 18 to 20) are read as floats, while the
            // position columns 13, 14, 16 and 17 are read as doubles.
            final Float _tmpAcc;
            if (_cursor.isNull(18)) {
              _tmpAcc = null;
            } else {
              _tmpAcc = _cursor.getFloat(18);
            }
            _item.setTransAcc(_tmpAcc);
            final Float _tmpSpeed;
            if (_cursor.isNull(19)) {
              _tmpSpeed = null;
            } else {
              _tmpSpeed = _cursor.getFloat(19);
            }
            _item.setTransSpeed(_tmpSpeed);
            final Float _tmpBearing;
            if (_cursor.isNull(20)) {
              _tmpBearing = null;
            } else {
              _tmpBearing = _cursor.getFloat(20);
            }
            _item.setTransBearing(_tmpBearing);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping error still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, because every column type here maps directly to strings, numbers or
  // their boxed forms.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
