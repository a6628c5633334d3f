/*
 * Stores, reads and watches Restriction rows in the restriction table by calling Room's runtime
 * helpers directly. The constructor builds one insertion adapter and five shared statements over
 * the same RoomDatabase. Each write method acquires one of them, binds its arguments in SQL
 * placeholder order, runs it in a transaction and releases it. Blocking reads acquire a pooled
 * query, copy each cursor row's sixteen columns onto a new Restriction through setters, then close
 * the cursor and release the query. The two observe methods instead bind once and hand a Callable
 * to the invalidation tracker, which reruns it after the restriction table changes.
 */
package app.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Maps the restriction table to Restriction objects. Every read builds a fresh object per row.
 * Every write runs its statement between database.beginTransaction() and a
 * database.endTransaction() in a finally block, and reaches database.setTransactionSuccessful() only
 * after the statement runs without throwing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RestrictionDaoImpl implements RestrictionDao {
  // The one database that every statement, query and transaction in this class runs against; the
  // observe methods also take their invalidation tracker from it.
  private final RoomDatabase database;

  // Raw-typed adapter for whole-row inserts; its bind() casts the value it gets, so only
  // Restriction objects may reach it, as insert() ensures.
  private final EntityInsertionAdapter insertAdapter;

  // Shared UPDATE of icon_file and app_name keyed on package_name alone, used by updateAppInfo.
  private final SharedSQLiteStatement updateInfoStatement;

  // Shared UPDATE of the four extension columns for one device_id and package_name pair, used by
  // updateExtension.
  private final SharedSQLiteStatement updateExtensionStatement;

  // Shared UPDATE that rewrites device_id on every row carrying the old id, used by
  // updateDeviceId.
  private final SharedSQLiteStatement updateDeviceIdStatement;

  // Shared DELETE of every row for one device_id, used by deleteByDeviceId.
  private final SharedSQLiteStatement deleteByDeviceStatement;

  // Shared DELETE of the rows matching one device_id and package_name pair, used by
  // deleteRestriction.
  private final SharedSQLiteStatement deleteStatement;

  // Each anonymous subclass below only supplies its SQL through createQuery(); the adapter also
  // supplies the binding, and all of them are tied to the database passed in here.
  public RestrictionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE removes any existing row that the new one would clash with on a
        // uniqueness constraint, so insert() also overwrites a whole existing row. `from` and `to`
        // are SQL keywords, which is why they are backquoted. This column order fixes the indexes
        // used in bindRestriction: placeholder 7 is `from` and placeholder 16 is
        // extension_request_id.
        return "INSERT OR REPLACE INTO `Restriction` (`device_id`,`package_name`,`app_name`,`block_usage`,`max_time`,`block_interval`,`from`,`to`,`block_always`,`allow_always`,`time`,`icon_file`,`extension_time`,`extension_expiration`,`extension_status`,`extension_request_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // Casts without a check, so a value that is not a Restriction would throw
        // ClassCastException here.
        bindRestriction(stmt, (Restriction)value);
      }

      // Binds in the column order of createQuery(): text fields through bindString, numbers
      // through bindLong, and the four booleans as integers.
      protected void bindRestriction(SupportSQLiteStatement stmt, Restriction restriction) {
        stmt.bindString(1, restriction.getDeviceId());
        stmt.bindString(2, restriction.getPackageName());
        stmt.bindString(3, restriction.getAppName());
        // true is stored as 1 and false as 0; the read paths turn any nonzero value back into
        // true.
        final int blockUsage = restriction.getBlockUsage() ? 1 : 0;
        stmt.bindLong(4, blockUsage);
        stmt.bindLong(5, restriction.getMaxTime());
        final int blockInterval = restriction.getBlockInterval() ? 1 : 0;
        stmt.bindLong(6, blockInterval);
        stmt.bindString(7, restriction.getFrom());
        stmt.bindString(8, restriction.getTo());
        final int blockAlways = restriction.getBlockAlways() ? 1 : 0;
        stmt.bindLong(9, blockAlways);
        final int allowAlways = restriction.getAllowAlways() ? 1 : 0;
        stmt.bindLong(10, allowAlways);
        stmt.bindLong(11, restriction.getTime());
        stmt.bindString(12, restriction.getIconFile());
        // Placeholders 13 to 16 hold the extension fields; the int status and request id are
        // widened to long by bindLong.
        stmt.bindLong(13, restriction.getExtensionTime());
        stmt.bindLong(14, restriction.getExtensionExpiration());
        stmt.bindLong(15, restriction.getExtensionStatus());
        stmt.bindLong(16, restriction.getExtensionRequestId());
      }
    };
    this.updateInfoStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on package_name only, so one call renames that package and changes its icon
        // under every device_id. The placeholders run icon_file, app_name, package_name, the
        // reverse of updateAppInfo's parameter order, and that method binds them in this SQL
        // order.
        return "UPDATE restriction SET icon_file = ?, app_name = ? WHERE package_name = ?";
      }
    };
    this.updateExtensionStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 are extension_time, extension_request_id, extension_expiration and
        // extension_status, then device_id and package_name. updateExtension binds in this order,
        // which differs from its own parameter order, where the request id comes before the time.
        return "UPDATE restriction SET extension_time = ?, extension_request_id = ?, extension_expiration = ?, extension_status = ? WHERE device_id = ? AND package_name = ?";
      }
    };
    this.updateDeviceIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The new id is placeholder 1 and the old id is placeholder 2, the reverse of
        // updateDeviceId's parameters.
        return "UPDATE restriction SET device_id = ? WHERE device_id = ?";
      }
    };
    this.deleteByDeviceStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row of one device, whatever its package.
        return "DELETE FROM restriction WHERE device_id = ?";
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes only the rows that match both keys.
        return "DELETE FROM restriction WHERE device_id = ? AND package_name = ?";
      }
    };
  }

  // Returns one new Restriction per row in whatever order SQLite yields, since there is no ORDER
  // BY; an empty table gives an empty list, not null.
  @Override
  public List<Restriction> getAll() {
    final String _sql = "SELECT * FROM restriction";
    // Takes zero bind arguments; the pooled query must be released, which the finally block below
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking read inside a suspending transaction on the same
    // database.
    database.assertNotSuspendingTransaction();
    // false asks for the cursor as it is rather than a copied one, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws if
      // the result lacks a column, so a missing column fails before any row is mapped.
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfBlockUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "block_usage");
      final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
      final int _cursorIndexOfBlockInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "block_interval");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfBlockAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "block_always");
      final int _cursorIndexOfAllowAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_always");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
      final int _cursorIndexOfExtensionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_time");
      final int _cursorIndexOfExtensionExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_expiration");
      final int _cursorIndexOfExtensionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_status");
      final int _cursorIndexOfExtensionRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_request_id");
      // Sized to the row count so the list need not grow while rows are added.
      final List<Restriction> _result = new ArrayList<Restriction>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext() lands on row one, and
      // the loop ends when it returns false.
      while (_cursor.moveToNext()) {
        final Restriction _item;
        _item = new Restriction();
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final boolean _tmpBlockUsage;
        final int _tmp;
        // Booleans are read back from integers: 0 gives false and any other value gives true, so a
        // stored 1 and a stored 2 both read as true.
        _tmp = _cursor.getInt(_cursorIndexOfBlockUsage);
        _tmpBlockUsage = _tmp != 0;
        _item.setBlockUsage(_tmpBlockUsage);
        final long _tmpMaxTime;
        // max_time and time are read with getLong, matching the bindLong calls used when
        // inserting.
        _tmpMaxTime = _cursor.getLong(_cursorIndexOfMaxTime);
        _item.setMaxTime(_tmpMaxTime);
        final boolean _tmpBlockInterval;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBlockInterval);
        _tmpBlockInterval = _tmp_1 != 0;
        _item.setBlockInterval(_tmpBlockInterval);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpBlockAlways;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBlockAlways);
        _tmpBlockAlways = _tmp_2 != 0;
        _item.setBlockAlways(_tmpBlockAlways);
        final boolean _tmpAllowAlways;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowAlways);
        _tmpAllowAlways = _tmp_3 != 0;
        _item.setAllowAlways(_tmpAllowAlways);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpIconFile;
        _tmpIconFile = _cursor.getString(_cursorIndexOfIconFile);
        _item.setIconFile(_tmpIconFile);
        final long _tmpExtensionTime;
        _tmpExtensionTime = _cursor.getLong(_cursorIndexOfExtensionTime);
        _item.setExtensionTime(_tmpExtensionTime);
        final long _tmpExtensionExpiration;
        _tmpExtensionExpiration = _cursor.getLong(_cursorIndexOfExtensionExpiration);
        _item.setExtensionExpiration(_tmpExtensionExpiration);
        final int _tmpExtensionStatus;
        // Status and request id are read with getInt because their setters take int values here.
        _tmpExtensionStatus = _cursor.getInt(_cursorIndexOfExtensionStatus);
        _item.setExtensionStatus(_tmpExtensionStatus);
        final int _tmpExtensionRequestId;
        _tmpExtensionRequestId = _cursor.getInt(_cursorIndexOfExtensionRequestId);
        _item.setExtensionRequestId(_tmpExtensionRequestId);
        _result.add(_item);
      }
      // The list is built fresh on each call, and nothing in this class keeps a reference to it.
      return _result;
    } finally {
      // Runs on every exit, including an exception while mapping a row, so the cursor is closed
      // and _statement.release() is called either way.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same row mapping as getAll, limited to one device and sorted by app_name. The query
  // is acquired and bound once here and reused by every run of the callable, so deviceId stays
  // fixed for the life of the returned LiveData.
  @Override
  public LiveData<List<Restriction>> observeByDeviceId(final String deviceId) {
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? ORDER BY app_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, deviceId);
    // Registers the callable against the restriction table; false means the callable is not run
    // inside a transaction. The tracker reruns it when that table is invalidated, so a write to
    // any row, even one of another device, triggers a fresh query.
    return database.getInvalidationTracker().createLiveData(new String[]{"restriction"}, false, new Callable<List<Restriction>>() {
      @Override
      public List<Restriction> call() throws Exception {
        // Runs on each refresh with the same bound _statement; unlike the blocking reads, it makes
        // no assertNotSuspendingTransaction call.
        final Cursor _cursor = DBUtil.query(RestrictionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfBlockUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "block_usage");
          final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
          final int _cursorIndexOfBlockInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "block_interval");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfBlockAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "block_always");
          final int _cursorIndexOfAllowAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_always");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
          final int _cursorIndexOfExtensionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_time");
          final int _cursorIndexOfExtensionExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_expiration");
          final int _cursorIndexOfExtensionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_status");
          final int _cursorIndexOfExtensionRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_request_id");
          final List<Restriction> _result = new ArrayList<Restriction>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Restriction _item;
            _item = new Restriction();
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            _item.setPackageName(_tmpPackageName);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            _item.setAppName(_tmpAppName);
            final boolean _tmpBlockUsage;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBlockUsage);
            _tmpBlockUsage = _tmp != 0;
            _item.setBlockUsage(_tmpBlockUsage);
            final long _tmpMaxTime;
            _tmpMaxTime = _cursor.getLong(_cursorIndexOfMaxTime);
            _item.setMaxTime(_tmpMaxTime);
            final boolean _tmpBlockInterval;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBlockInterval);
            _tmpBlockInterval = _tmp_1 != 0;
            _item.setBlockInterval(_tmpBlockInterval);
            final String _tmpFrom;
            _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            _item.setFrom(_tmpFrom);
            final String _tmpTo;
            _tmpTo = _cursor.getString(_cursorIndexOfTo);
            _item.setTo(_tmpTo);
            final boolean _tmpBlockAlways;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfBlockAlways);
            _tmpBlockAlways = _tmp_2 != 0;
            _item.setBlockAlways(_tmpBlockAlways);
            final boolean _tmpAllowAlways;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAllowAlways);
            _tmpAllowAlways = _tmp_3 != 0;
            _item.setAllowAlways(_tmpAllowAlways);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpIconFile;
            _tmpIconFile = _cursor.getString(_cursorIndexOfIconFile);
            _item.setIconFile(_tmpIconFile);
            final long _tmpExtensionTime;
            _tmpExtensionTime = _cursor.getLong(_cursorIndexOfExtensionTime);
            _item.setExtensionTime(_tmpExtensionTime);
            final long _tmpExtensionExpiration;
            _tmpExtensionExpiration = _cursor.getLong(_cursorIndexOfExtensionExpiration);
            _item.setExtensionExpiration(_tmpExtensionExpiration);
            final int _tmpExtensionStatus;
            _tmpExtensionStatus = _cursor.getInt(_cursorIndexOfExtensionStatus);
            _item.setExtensionStatus(_tmpExtensionStatus);
            final int _tmpExtensionRequestId;
            _tmpExtensionRequestId = _cursor.getInt(_cursorIndexOfExtensionRequestId);
            _item.setExtensionRequestId(_tmpExtensionRequestId);
            _result.add(_item);
          }
          // Each refresh returns a newly built list, so a list handed out earlier is never changed
          // afterwards.
          return _result;
        } finally {
          // Only the cursor is closed here; releasing _statement would break the next refresh,
          // which reuses it.
          _cursor.close();
        }
      }

      // The query is released only once the observing callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of observeByDeviceId but without ORDER BY, so rows come back in whatever
  // order SQLite yields; an unknown deviceId gives an empty list.
  @Override
  public List<Restriction> getByDeviceId(String deviceId) {
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // deviceId fills the only placeholder; placeholder indexes start at 1.
    _statement.bindString(_argIndex, deviceId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfBlockUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "block_usage");
      final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
      final int _cursorIndexOfBlockInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "block_interval");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfBlockAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "block_always");
      final int _cursorIndexOfAllowAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_always");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
      final int _cursorIndexOfExtensionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_time");
      final int _cursorIndexOfExtensionExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_expiration");
      final int _cursorIndexOfExtensionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_status");
      final int _cursorIndexOfExtensionRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_request_id");
      final List<Restriction> _result = new ArrayList<Restriction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Restriction _item;
        _item = new Restriction();
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final boolean _tmpBlockUsage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBlockUsage);
        _tmpBlockUsage = _tmp != 0;
        _item.setBlockUsage(_tmpBlockUsage);
        final long _tmpMaxTime;
        _tmpMaxTime = _cursor.getLong(_cursorIndexOfMaxTime);
        _item.setMaxTime(_tmpMaxTime);
        final boolean _tmpBlockInterval;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBlockInterval);
        _tmpBlockInterval = _tmp_1 != 0;
        _item.setBlockInterval(_tmpBlockInterval);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpBlockAlways;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBlockAlways);
        _tmpBlockAlways = _tmp_2 != 0;
        _item.setBlockAlways(_tmpBlockAlways);
        final boolean _tmpAllowAlways;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowAlways);
        _tmpAllowAlways = _tmp_3 != 0;
        _item.setAllowAlways(_tmpAllowAlways);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpIconFile;
        _tmpIconFile = _cursor.getString(_cursorIndexOfIconFile);
        _item.setIconFile(_tmpIconFile);
        final long _tmpExtensionTime;
        _tmpExtensionTime = _cursor.getLong(_cursorIndexOfExtensionTime);
        _item.setExtensionTime(_tmpExtensionTime);
        final long _tmpExtensionExpiration;
        _tmpExtensionExpiration = _cursor.getLong(_cursorIndexOfExtensionExpiration);
        _item.setExtensionExpiration(_tmpExtensionExpiration);
        final int _tmpExtensionStatus;
        _tmpExtensionStatus = _cursor.getInt(_cursorIndexOfExtensionStatus);
        _item.setExtensionStatus(_tmpExtensionStatus);
        final int _tmpExtensionRequestId;
        _tmpExtensionRequestId = _cursor.getInt(_cursorIndexOfExtensionRequestId);
        _item.setExtensionRequestId(_tmpExtensionRequestId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool only after its cursor is closed.
      _statement.release();
    }
  }

  // Returns the row that matches both keys, or null when none does. LIMIT 1 stops after the first
  // match, and which row that is has no defined order if several rows match.
  @Override
  public Restriction getRestriction(String deviceId, String packageName) {
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? AND package_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, deviceId);
    _argIndex = 2;
    // packageName goes to the second placeholder, after deviceId at index 1, as in the SQL.
    _statement.bindString(_argIndex, packageName);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfBlockUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "block_usage");
      final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
      final int _cursorIndexOfBlockInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "block_interval");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfBlockAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "block_always");
      final int _cursorIndexOfAllowAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_always");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
      final int _cursorIndexOfExtensionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_time");
      final int _cursorIndexOfExtensionExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_expiration");
      final int _cursorIndexOfExtensionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_status");
      final int _cursorIndexOfExtensionRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_request_id");
      final Restriction _result;
      // moveToFirst() returns false on an empty result, which leads to the null below rather than
      // an exception.
      if (_cursor.moveToFirst()) {
        _result = new Restriction();
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _result.setAppName(_tmpAppName);
        final boolean _tmpBlockUsage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBlockUsage);
        _tmpBlockUsage = _tmp != 0;
        _result.setBlockUsage(_tmpBlockUsage);
        final long _tmpMaxTime;
        _tmpMaxTime = _cursor.getLong(_cursorIndexOfMaxTime);
        _result.setMaxTime(_tmpMaxTime);
        final boolean _tmpBlockInterval;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBlockInterval);
        _tmpBlockInterval = _tmp_1 != 0;
        _result.setBlockInterval(_tmpBlockInterval);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpBlockAlways;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBlockAlways);
        _tmpBlockAlways = _tmp_2 != 0;
        _result.setBlockAlways(_tmpBlockAlways);
        final boolean _tmpAllowAlways;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowAlways);
        _tmpAllowAlways = _tmp_3 != 0;
        _result.setAllowAlways(_tmpAllowAlways);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpIconFile;
        _tmpIconFile = _cursor.getString(_cursorIndexOfIconFile);
        _result.setIconFile(_tmpIconFile);
        final long _tmpExtensionTime;
        _tmpExtensionTime = _cursor.getLong(_cursorIndexOfExtensionTime);
        _result.setExtensionTime(_tmpExtensionTime);
        final long _tmpExtensionExpiration;
        _tmpExtensionExpiration = _cursor.getLong(_cursorIndexOfExtensionExpiration);
        _result.setExtensionExpiration(_tmpExtensionExpiration);
        final int _tmpExtensionStatus;
        _tmpExtensionStatus = _cursor.getInt(_cursorIndexOfExtensionStatus);
        _result.setExtensionStatus(_tmpExtensionStatus);
        final int _tmpExtensionRequestId;
        _tmpExtensionRequestId = _cursor.getInt(_cursorIndexOfExtensionRequestId);
        _result.setExtensionRequestId(_tmpExtensionRequestId);
      } else {
        _result = null;
      }
      // The caller gets either a fully populated Restriction or null, never a partly filled one.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Single-row counterpart of observeByDeviceId. The LiveData holds null while no row matches and
  // gets a new object after each table change, so a row that appears later is picked up on the
  // next refresh.
  @Override
  public LiveData<Restriction> observeRestriction(final String deviceId, final String packageName) {
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? AND package_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindString(_argIndex, packageName);
    // Uses the same tracker registration as observeByDeviceId, so writes to other rows of the
    // table also rerun this lookup.
    return database.getInvalidationTracker().createLiveData(new String[]{"restriction"}, false, new Callable<Restriction>() {
      @Override
      public Restriction call() throws Exception {
        final Cursor _cursor = DBUtil.query(RestrictionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfBlockUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "block_usage");
          final int _cursorIndexOfMaxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "max_time");
          final int _cursorIndexOfBlockInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "block_interval");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfBlockAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "block_always");
          final int _cursorIndexOfAllowAlways = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_always");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
          final int _cursorIndexOfExtensionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_time");
          final int _cursorIndexOfExtensionExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_expiration");
          final int _cursorIndexOfExtensionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_status");
          final int _cursorIndexOfExtensionRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_request_id");
          final Restriction _result;
          // An empty cursor yields null, which observers receive as a value.
          if (_cursor.moveToFirst()) {
            _result = new Restriction();
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.setDeviceId(_tmpDeviceId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            _result.setPackageName(_tmpPackageName);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            _result.setAppName(_tmpAppName);
            final boolean _tmpBlockUsage;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBlockUsage);
            _tmpBlockUsage = _tmp != 0;
            _result.setBlockUsage(_tmpBlockUsage);
            final long _tmpMaxTime;
            _tmpMaxTime = _cursor.getLong(_cursorIndexOfMaxTime);
            _result.setMaxTime(_tmpMaxTime);
            final boolean _tmpBlockInterval;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBlockInterval);
            _tmpBlockInterval = _tmp_1 != 0;
            _result.setBlockInterval(_tmpBlockInterval);
            final String _tmpFrom;
            _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            _result.setFrom(_tmpFrom);
            final String _tmpTo;
            _tmpTo = _cursor.getString(_cursorIndexOfTo);
            _result.setTo(_tmpTo);
            final boolean _tmpBlockAlways;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfBlockAlways);
            _tmpBlockAlways = _tmp_2 != 0;
            _result.setBlockAlways(_tmpBlockAlways);
            final boolean _tmpAllowAlways;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAllowAlways);
            _tmpAllowAlways = _tmp_3 != 0;
            _result.setAllowAlways(_tmpAllowAlways);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result.setTime(_tmpTime);
            final String _tmpIconFile;
            _tmpIconFile = _cursor.getString(_cursorIndexOfIconFile);
            _result.setIconFile(_tmpIconFile);
            final long _tmpExtensionTime;
            _tmpExtensionTime = _cursor.getLong(_cursorIndexOfExtensionTime);
            _result.setExtensionTime(_tmpExtensionTime);
            final long _tmpExtensionExpiration;
            _tmpExtensionExpiration = _cursor.getLong(_cursorIndexOfExtensionExpiration);
            _result.setExtensionExpiration(_tmpExtensionExpiration);
            final int _tmpExtensionStatus;
            _tmpExtensionStatus = _cursor.getInt(_cursorIndexOfExtensionStatus);
            _result.setExtensionStatus(_tmpExtensionStatus);
            final int _tmpExtensionRequestId;
            _tmpExtensionRequestId = _cursor.getInt(_cursorIndexOfExtensionRequestId);
            _result.setExtensionRequestId(_tmpExtensionRequestId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // As in observeByDeviceId, _statement stays acquired for later refreshes.
          _cursor.close();
        }
      }

      // The query is released only once the observing callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Changes only the four extension columns of one device and package row, and returns the number
  // of rows updated, which is 0 when the pair is absent.
  @Override
  public int updateExtension(String deviceId, String packageName, int extensionRequestId,
      long extensionTime, long extensionExpiration, int extensionStatus) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateExtensionStatement.acquire();
    // Arguments are bound before the transaction starts, in SQL placeholder order; for example,
    // placeholder 2 receives extensionRequestId although it is the third parameter.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, extensionTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, extensionRequestId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, extensionExpiration);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, extensionStatus);
    _argIndex = 5;
    _stmt.bindString(_argIndex, deviceId);
    _argIndex = 6;
    _stmt.bindString(_argIndex, packageName);
    // The outer finally passes _stmt to release() whether or not execution throws, and the inner finally
    // calls database.endTransaction() before that.
    try {
      // beginTransaction() sits inside the outer try, so the statement is still released if it
      // throws. In that case the inner finally is not reached, and endTransaction() is not called
      // for a transaction that never began.
      database.beginTransaction();
      try {
        // executeUpdateDelete() returns the count of rows that the UPDATE changed.
        final int _result = _stmt.executeUpdateDelete();
        // Reached only when executeUpdateDelete() returns without throwing.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      updateExtensionStatement.release(_stmt);
    }
  }

  // Returns how many rows got the new icon and name. Because only package_name is matched, a
  // package restricted on three devices yields 3.
  @Override
  public int updateAppInfo(String packageName, String appName, String iconFile) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateInfoStatement.acquire();
    // iconFile, appName and packageName are bound to placeholders 1, 2 and 3 to follow the SQL,
    // not the parameter order.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, iconFile);
    _argIndex = 2;
    _stmt.bindString(_argIndex, appName);
    _argIndex = 3;
    _stmt.bindString(_argIndex, packageName);
    try {
      database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        // Skipped if the update throws, so endTransaction() then rolls the update back.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      updateInfoStatement.release(_stmt);
    }
  }

  // Writes one whole row and replaces any row it conflicts with; nothing is returned, so callers
  // cannot tell a new insert from a replacement.
  @Override
  public void insert(Restriction restriction) {
    database.assertNotSuspendingTransaction();
    // beginTransaction() is outside the try so that endTransaction() runs only for a transaction
    // that actually started.
    database.beginTransaction();
    try {
      // The adapter fills the INSERT OR REPLACE statement through bindRestriction and executes it.
      // If that throws, setTransactionSuccessful() is skipped and the insert is rolled back.
      insertAdapter.insert(restriction);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Returns the number of rows removed for the pair, or 0 when none matched.
  @Override
  public int deleteRestriction(String deviceId, String packageName) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    // deviceId and packageName fill placeholders 1 and 2 in the same order as the WHERE clause.
    _stmt.bindString(_argIndex, deviceId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, packageName);
    try {
      database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteStatement.release(_stmt);
    }
  }

  // Removes every restriction of one device in a single statement and transaction.
  @Override
  public void deleteByDeviceId(String deviceId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByDeviceStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, deviceId);
    try {
      database.beginTransaction();
      try {
        // The result of executeUpdateDelete() is dropped, so unlike deleteRestriction this method gives callers no
        // value to check.
        _stmt.executeUpdateDelete();
        // Reached only if the delete did not throw; otherwise endTransaction() rolls it back.
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByDeviceStatement.release(_stmt);
    }
  }

  // Moves every row from oldDeviceId to newDeviceId and returns how many rows changed: 4 when the
  // old id had four packages, and 0 when it had none.
  @Override
  public int updateDeviceId(String oldDeviceId, String newDeviceId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDeviceIdStatement.acquire();
    int _argIndex = 1;
    // newDeviceId fills placeholder 1 (the SET value) and oldDeviceId fills placeholder 2 (the
    // WHERE match); swapping them would move rows the other way.
    _stmt.bindString(_argIndex, newDeviceId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, oldDeviceId);
    try {
      database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      updateDeviceIdStatement.release(_stmt);
    }
  }

  // Reports no type converters, because every field maps directly to a text or integer column, as
  // the bind and read code above shows.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
