/*
 * Implements LocationDao on a Room database. The constructor prepares an insertion adapter and a
 * deletion adapter for Location rows, plus two shared statements. Each of the two interface
 * methods acquires a shared statement, binds device ids, executes it inside a transaction, and
 * returns the affected-row count after releasing the statement.
 */
package app.data;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDaoImpl implements LocationDao {
  // Database that all adapters and statements run against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocation;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // Location rows go to the `Location` table. SQLite ignores case, so `Location` and the
        // location in the queries below name the same table.
        return "INSERT OR REPLACE INTO `Location` (`device_id`,`latitude`,`longitude`,`accuracy`,`time`) VALUES (?,?,?,?,?)";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Location) entity);
      }

      protected void bind(final SupportSQLiteStatement statement,
          final Location entity) {
        // Placeholders follow the column list: device id as text, latitude, longitude and accuracy
        // as doubles, and time as a long.
        statement.bindString(1, entity.getDeviceId());
        statement.bindDouble(2, entity.getLatitude());
        statement.bindDouble(3, entity.getLongitude());
        statement.bindDouble(4, entity.getAccuracy());
        statement.bindLong(5, entity.getTime());
      }
    };
    this.__deletionAdapterOfLocation = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Keyed on device_id alone, so deleting one Location removes every row of its device.
        return "DELETE FROM `Location` WHERE `device_id` = ?";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Location) entity);
      }

      protected void bind(final SupportSQLiteStatement statement,
          final Location entity) {
        // Only the device id is bound, matching the single placeholder in the delete SQL.
        statement.bindString(1, entity.getDeviceId());
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites device_id on every location row that has the old id.
        return "UPDATE location SET device_id = ? WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM location WHERE device_id = ?";
      }
    };
  }

  @Override
  public int deleteByDeviceId(final String deviceId) {
    // Checked before the statement is acquired, so a failing check leaves the shared statement
    // untouched.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
    int _argIndex = 1;
    // Every location row with this device id is removed; the count can be 0.
    _stmt.bindString(_argIndex, deviceId);
    try {
      __db.beginTransaction();
      try {
        // _result is kept and returned only after setTransactionSuccessful() and both finally
        // blocks have run.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement for reuse whether the delete succeeds
      // or throws.
      __preparedStmtOfDeleteByDeviceId.release(_stmt);
    }
  }

  @Override
  public int updateDeviceId(final String oldDeviceId, final String newDeviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceId.acquire();
    int _argIndex = 1;
    // SET precedes WHERE, so newDeviceId binds to slot 1 and oldDeviceId to slot 2;
    // updateDeviceId("x", "y") changes rows of x to y and returns how many there were.
    _stmt.bindString(_argIndex, newDeviceId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, oldDeviceId);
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
      __preparedStmtOfUpdateDeviceId.release(_stmt);
    }
  }

  // Returns an empty list, because Location columns are text, doubles and a long, which need no
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
