/*
 * Implements InstalledAppDao on a Room database with plain SQL against the installedApp table. The
 * constructor builds one insertion adapter and four shared statements. Each write method acquires
 * its statement, binds arguments in the SQL's placeholder order, runs it inside a
 * begin/setSuccessful/end transaction and releases the statement in a finally block. The two reads
 * map cursor columns by name onto new InstalledApp objects: one returns a LiveData that Room
 * re-queries whenever installedApp changes, the other returns a list built on the calling thread.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstalledAppDaoImpl implements InstalledAppDao {
  // Database that every statement and transaction below runs on; it is supplied by the caller and
  // never replaced.
  private final RoomDatabase __db;

  // Writes whole InstalledApp rows; because of INSERT OR REPLACE, a row that conflicts with an
  // existing one replaces it instead of raising an error.
  private final EntityInsertionAdapter __insertionAdapterOfInstalledApp;

  // Each SharedSQLiteStatement hands out a reusable compiled statement through acquire(), and the
  // matching release() in each method returns it for the next call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAppDetails;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceIdAndPackageName;

  public InstalledAppDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstalledApp = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `InstalledApp` (`device_id`,`package_name`,`app_name`,`icon_file`,`time`) VALUES (?,?,?,?,?)";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (InstalledApp) entity);
      }

      protected void bind(final SupportSQLiteStatement statement,
          final InstalledApp entity) {
        // Placeholder order must match the column list in createQuery: 1 device_id, 2
        // package_name, 3 app_name, 4 icon_file, 5 time.
        statement.bindString(1, entity.getDeviceId());
        statement.bindString(2, entity.getPackageName());
        statement.bindString(3, entity.getAppName());
        statement.bindString(4, entity.getIconFile());
        statement.bindLong(5, entity.getTime());
      }
    };
    this.__preparedStmtOfUpdateAppDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no device filter, so every row with this package name gets the new name and
        // icon across all devices.
        return "UPDATE installedApp SET app_name = ?, icon_file = ? WHERE package_name = ?";
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves all rows of one device id to another; for example, every row with device_id A
        // becomes B.
        return "UPDATE installedApp SET device_id = ? WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM installedApp WHERE device_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByDeviceIdAndPackageName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM installedApp WHERE device_id = ? AND package_name = ?";
      }
    };
  }

  @Override
  public void insert(final InstalledApp app) {
    // insert(app) runs before setTransactionSuccessful(), so that is reached only when insert()
    // returns normally. endTransaction() in the finally runs either way.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstalledApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByDeviceId(final String deviceId) {
    // Runs Room's guard against calling this blocking method inside a suspending transaction,
    // before any statement is touched.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
    int _argIndex = 1;
    // The only placeholder is device_id; an id with no rows deletes nothing and raises no error.
    _stmt.bindString(_argIndex, deviceId);
    try {
      __db.beginTransaction();
      try {
        // If executeUpdateDelete() throws, setTransactionSuccessful() is skipped but both finally
        // blocks still run.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the compiled statement for reuse even when the
      // delete throws.
      __preparedStmtOfDeleteByDeviceId.release(_stmt);
    }
  }

  @Override
  public void deleteByDeviceIdAndPackageName(final String deviceId, final String packageName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceIdAndPackageName.acquire();
    int _argIndex = 1;
    // Both keys must match, so only that one package on that one device is removed.
    _stmt.bindString(_argIndex, deviceId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, packageName);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByDeviceIdAndPackageName.release(_stmt);
    }
  }

  @Override
  public int updateAppDetails(final String packageName, final String appName,
      final String iconFile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppDetails.acquire();
    int _argIndex = 1;
    // Arguments bind in SQL order, not parameter order: appName goes to slot 1, iconFile to slot
    // 2, and packageName to the WHERE clause at slot 3.
    _stmt.bindString(_argIndex, appName);
    _argIndex = 2;
    _stmt.bindString(_argIndex, iconFile);
    _argIndex = 3;
    _stmt.bindString(_argIndex, packageName);
    try {
      __db.beginTransaction();
      try {
        // _result is captured before setTransactionSuccessful() and handed back only after both
        // finally blocks have run.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAppDetails.release(_stmt);
    }
  }

  @Override
  public int updateDeviceId(final String oldDeviceId, final String newDeviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceId.acquire();
    // SET comes before WHERE, so newDeviceId takes slot 1 and oldDeviceId slot 2, the reverse of
    // the method's parameter order; updateDeviceId("a", "b") turns rows of a into b.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, newDeviceId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, oldDeviceId);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows changed, which is 0 when no row had oldDeviceId.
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
  public LiveData<List<InstalledApp>> observeByDeviceId(final String deviceId) {
    // Sorted by app_name, unlike getAllByDeviceId, whose rows come back in no stated order.
    final String _sql = "SELECT * FROM installedApp WHERE device_id = ? ORDER BY app_name";
    // Acquires a pooled query with one argument slot; the callable's finalize releases it, because
    // the query must live as long as the LiveData keeps re-running it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, deviceId);
    // Room re-runs the callable whenever the installedApp table is invalidated and posts the new
    // list; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"installedApp"}, false, new Callable<List<InstalledApp>>() {
      @Override
      public List<InstalledApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name and throw if a column is missing from the result,
          // so the SELECT * does not depend on column order.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Presized to the row count; an empty result yields an empty list, never null.
          final List<InstalledApp> _result = new ArrayList<InstalledApp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstalledApp _item;
            _item = new InstalledApp();
            final String _tmpDeviceId;
            // A NULL in any string column would make the matching setter throw, since those
            // setters reject null.
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            _item.setPackageName(_tmpPackageName);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            _item.setAppName(_tmpAppName);
            final String _tmpIconFile;
            _tmpIconFile = _cursor.getString(_cursorIndexOfIconFile);
            _item.setIconFile(_tmpIconFile);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<InstalledApp> getAllByDeviceId(final String deviceId) {
    final String _sql = "SELECT * FROM installedApp WHERE device_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, deviceId);
    // Runs after binding but before the query; unlike observeByDeviceId, this query executes
    // directly on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<InstalledApp> _result = new ArrayList<InstalledApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InstalledApp _item;
        _item = new InstalledApp();
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpIconFile;
        _tmpIconFile = _cursor.getString(_cursorIndexOfIconFile);
        _item.setIconFile(_tmpIconFile);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released as soon as the list is built, since nothing holds on to it
      // afterward.
      _statement.release();
    }
  }

  // No type converters are needed, because all columns are strings or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
