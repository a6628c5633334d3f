package app.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.lifecycle.LiveData;

import h0.i_2;
import h0.q_2;
import h0.t_2;
import h0.y_2;
import j0.a_2;
import j0.b_2;
import l0.k_2;

/**
 * Maps the restriction table to Restriction objects. Every read builds a fresh object per row.
 * Every write runs its statement between database.e() and a database.j() in a finally block, and
 * reaches database.D() only after the statement runs without throwing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RestrictionDaoImpl implements RestrictionDao {
  // One database instance backs every read and write here, and each statement below is created
  // against it.
  private final q_2 database;

  private final i_2 insertAdapter;

  private final y_2 updateInfoStatement;

  private final y_2 updateExtensionStatement;

  private final y_2 updateDeviceIdStatement;

  private final y_2 deleteByDeviceStatement;

  private final y_2 deleteStatement;

  // Every write statement and the insert adapter are built once here and kept for the life of this
  // object, so each query text is fixed per instance.
  public RestrictionDaoImpl(q_2 database) {
    this.database = database;
    // Because of OR REPLACE, an insert that collides with an existing row on a uniqueness
    // constraint replaces that row instead of failing.
    this.insertAdapter = new i_2(database) {
      @Override
      protected String e() {
        // The column order in this list fixes bind positions 1 to 16 in bindRestriction, so
        // adding, removing or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `Restriction` (`device_id`,`package_name`,`app_name`,`block_usage`,`max_time`,`block_interval`,`from`,`to`,`block_always`,`allow_always`,`time`,`icon_file`,`extension_time`,`extension_expiration`,`extension_status`,`extension_request_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 stmt, Object value) {
        final Restriction item = (Restriction)value;
        bindRestriction(stmt, item);
      }

      // Booleans are written as 1 or 0. The readers below treat any nonzero value as true, so a
      // stored 2 also reads back as true.
      protected void bindRestriction(k_2 stmt, Restriction restriction) {
        stmt.u(1, restriction.getDeviceId());
        stmt.u(2, restriction.getPackageName());
        stmt.u(3, restriction.getAppName());
        final int blockUsage = restriction.isBlockUsage() ? 1 : 0;
        stmt.g0(4, blockUsage);
        stmt.g0(5, restriction.getMaxTime());
        final int blockInterval = restriction.isBlockInterval() ? 1 : 0;
        stmt.g0(6, blockInterval);
        stmt.u(7, restriction.getFrom());
        stmt.u(8, restriction.getTo());
        final int blockAlways = restriction.isBlockAlways() ? 1 : 0;
        stmt.g0(9, blockAlways);
        final int allowAlways = restriction.isAllowAlways() ? 1 : 0;
        stmt.g0(10, allowAlways);
        stmt.g0(11, restriction.getTime());
        stmt.u(12, restriction.getIconFile());
        stmt.g0(13, restriction.getExtensionTime());
        stmt.g0(14, restriction.getExtensionExpiration());
        stmt.g0(15, restriction.getExtensionStatus());
        stmt.g0(16, restriction.getExtensionRequestId());
      }
    };
    // Matches on package_name only, so one call rewrites the name and icon for that app on every
    // device.
    this.updateInfoStatement = new y_2(database) {
      @Override
      public String e() {
        final String _query = "UPDATE restriction SET icon_file = ?, app_name = ? WHERE package_name = ?";
        return _query;
      }
    };
    this.updateExtensionStatement = new y_2(database) {
      @Override
      public String e() {
        // Bind positions follow this SET list, not the updateExtension parameters: time, request
        // id, expiration and status, then device id and package name.
        final String _query = "UPDATE restriction SET extension_time = ?, extension_request_id = ?, extension_expiration = ?, extension_status = ? WHERE device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.updateDeviceIdStatement = new y_2(database) {
      @Override
      public String e() {
        // The new id takes position 1 and the old id position 2, the reverse of the updateDeviceId
        // parameter order.
        final String _query = "UPDATE restriction SET device_id = ? WHERE device_id = ?";
        return _query;
      }
    };
    this.deleteByDeviceStatement = new y_2(database) {
      @Override
      public String e() {
        // Removes every row of one device in a single statement.
        final String _query = "DELETE FROM restriction WHERE device_id = ?";
        return _query;
      }
    };
    this.deleteStatement = new y_2(database) {
      @Override
      public String e() {
        final String _query = "DELETE FROM restriction WHERE device_id = ? AND package_name = ?";
        return _query;
      }
    };
  }

  // Returns every row for every device, unfiltered.
  @Override
  public List<Restriction> getAll() {
    final String _sql = "SELECT * FROM restriction";
    // The count passed with each query equals its number of ? placeholders: 0 here, 1 for the
    // device filters and 2 for the device and package lookups.
    final t_2 _statement = t_2.e(_sql, 0);
    database.d();
    final Cursor _cursor = b_2.b(database, _statement, false, null);
    try {
      // Column positions are fetched once from the names before the row loop, so the mapping does
      // not depend on the column order SELECT * produces.
      final int _cursorIndexOfDeviceId = a_2.e(_cursor, "device_id");
      final int _cursorIndexOfPackageName = a_2.e(_cursor, "package_name");
      final int _cursorIndexOfAppName = a_2.e(_cursor, "app_name");
      final int _cursorIndexOfBlockUsage = a_2.e(_cursor, "block_usage");
      final int _cursorIndexOfMaxTime = a_2.e(_cursor, "max_time");
      final int _cursorIndexOfBlockInterval = a_2.e(_cursor, "block_interval");
      final int _cursorIndexOfFrom = a_2.e(_cursor, "from");
      final int _cursorIndexOfTo = a_2.e(_cursor, "to");
      final int _cursorIndexOfBlockAlways = a_2.e(_cursor, "block_always");
      final int _cursorIndexOfAllowAlways = a_2.e(_cursor, "allow_always");
      final int _cursorIndexOfTime = a_2.e(_cursor, "time");
      final int _cursorIndexOfIconFile = a_2.e(_cursor, "icon_file");
      final int _cursorIndexOfExtensionTime = a_2.e(_cursor, "extension_time");
      final int _cursorIndexOfExtensionExpiration = a_2.e(_cursor, "extension_expiration");
      final int _cursorIndexOfExtensionStatus = a_2.e(_cursor, "extension_status");
      final int _cursorIndexOfExtensionRequestId = a_2.e(_cursor, "extension_request_id");
      // Presized to the row count. An empty table gives an empty list, never null.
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
      // Runs on every exit, including an exception while mapping a row, so the cursor is closed
      // and _statement.m() is called either way.
      _cursor.close();
      _statement.m();
    }
  }

  @Override
  public LiveData<List<Restriction>> observeByDeviceId(final String deviceId) {
    // Unlike getByDeviceId, rows arrive sorted by app_name.
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? ORDER BY app_name";
    // The statement is bound once, here, and captured by the callable, so every later run of
    // call() uses this deviceId.
    final t_2 _statement = t_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.u(_argIndex, deviceId);
    // The callable reads through the same database field and names restriction as the only table
    // it depends on.
    return database.m().e(new String[]{"restriction"}, false, new Callable<List<Restriction>>() {
      @Override
      public List<Restriction> call() throws Exception {
        // Each run opens a fresh cursor over the same bound statement.
        final Cursor _cursor = b_2.b(RestrictionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = a_2.e(_cursor, "device_id");
          final int _cursorIndexOfPackageName = a_2.e(_cursor, "package_name");
          final int _cursorIndexOfAppName = a_2.e(_cursor, "app_name");
          final int _cursorIndexOfBlockUsage = a_2.e(_cursor, "block_usage");
          final int _cursorIndexOfMaxTime = a_2.e(_cursor, "max_time");
          final int _cursorIndexOfBlockInterval = a_2.e(_cursor, "block_interval");
          final int _cursorIndexOfFrom = a_2.e(_cursor, "from");
          final int _cursorIndexOfTo = a_2.e(_cursor, "to");
          final int _cursorIndexOfBlockAlways = a_2.e(_cursor, "block_always");
          final int _cursorIndexOfAllowAlways = a_2.e(_cursor, "allow_always");
          final int _cursorIndexOfTime = a_2.e(_cursor, "time");
          final int _cursorIndexOfIconFile = a_2.e(_cursor, "icon_file");
          final int _cursorIndexOfExtensionTime = a_2.e(_cursor, "extension_time");
          final int _cursorIndexOfExtensionExpiration = a_2.e(_cursor, "extension_expiration");
          final int _cursorIndexOfExtensionStatus = a_2.e(_cursor, "extension_status");
          final int _cursorIndexOfExtensionRequestId = a_2.e(_cursor, "extension_request_id");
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
          // Only the cursor is closed per run. The bound statement stays open because a later
          // call() reuses it.
          _cursor.close();
        }
      }

      // The query is released only once the observing callable is collected.
      @Override
      protected void finalize() {
        _statement.m();
      }
    });
  }

  @Override
  public List<Restriction> getByDeviceId(String deviceId) {
    // There is no ORDER BY, so SQLite returns these rows in no guaranteed order.
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? ";
    final t_2 _statement = t_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.u(_argIndex, deviceId);
    database.d();
    final Cursor _cursor = b_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = a_2.e(_cursor, "device_id");
      final int _cursorIndexOfPackageName = a_2.e(_cursor, "package_name");
      final int _cursorIndexOfAppName = a_2.e(_cursor, "app_name");
      final int _cursorIndexOfBlockUsage = a_2.e(_cursor, "block_usage");
      final int _cursorIndexOfMaxTime = a_2.e(_cursor, "max_time");
      final int _cursorIndexOfBlockInterval = a_2.e(_cursor, "block_interval");
      final int _cursorIndexOfFrom = a_2.e(_cursor, "from");
      final int _cursorIndexOfTo = a_2.e(_cursor, "to");
      final int _cursorIndexOfBlockAlways = a_2.e(_cursor, "block_always");
      final int _cursorIndexOfAllowAlways = a_2.e(_cursor, "allow_always");
      final int _cursorIndexOfTime = a_2.e(_cursor, "time");
      final int _cursorIndexOfIconFile = a_2.e(_cursor, "icon_file");
      final int _cursorIndexOfExtensionTime = a_2.e(_cursor, "extension_time");
      final int _cursorIndexOfExtensionExpiration = a_2.e(_cursor, "extension_expiration");
      final int _cursorIndexOfExtensionStatus = a_2.e(_cursor, "extension_status");
      final int _cursorIndexOfExtensionRequestId = a_2.e(_cursor, "extension_request_id");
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
      _statement.m();
    }
  }

  @Override
  public Restriction getRestriction(String deviceId, String packageName) {
    // LIMIT 1 keeps at most one row even if the device and package pair is stored twice.
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? AND package_name = ? LIMIT 1";
    final t_2 _statement = t_2.e(_sql, 2);
    int _argIndex = 1;
    _statement.u(_argIndex, deviceId);
    _argIndex = 2;
    _statement.u(_argIndex, packageName);
    database.d();
    final Cursor _cursor = b_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = a_2.e(_cursor, "device_id");
      final int _cursorIndexOfPackageName = a_2.e(_cursor, "package_name");
      final int _cursorIndexOfAppName = a_2.e(_cursor, "app_name");
      final int _cursorIndexOfBlockUsage = a_2.e(_cursor, "block_usage");
      final int _cursorIndexOfMaxTime = a_2.e(_cursor, "max_time");
      final int _cursorIndexOfBlockInterval = a_2.e(_cursor, "block_interval");
      final int _cursorIndexOfFrom = a_2.e(_cursor, "from");
      final int _cursorIndexOfTo = a_2.e(_cursor, "to");
      final int _cursorIndexOfBlockAlways = a_2.e(_cursor, "block_always");
      final int _cursorIndexOfAllowAlways = a_2.e(_cursor, "allow_always");
      final int _cursorIndexOfTime = a_2.e(_cursor, "time");
      final int _cursorIndexOfIconFile = a_2.e(_cursor, "icon_file");
      final int _cursorIndexOfExtensionTime = a_2.e(_cursor, "extension_time");
      final int _cursorIndexOfExtensionExpiration = a_2.e(_cursor, "extension_expiration");
      final int _cursorIndexOfExtensionStatus = a_2.e(_cursor, "extension_status");
      final int _cursorIndexOfExtensionRequestId = a_2.e(_cursor, "extension_request_id");
      final Restriction _result;
      // No matching row gives null rather than an exception, so callers must check for it.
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
      _cursor.close();
      _statement.m();
    }
  }

  @Override
  public LiveData<Restriction> observeRestriction(final String deviceId, final String packageName) {
    // This is the same lookup as getRestriction. call() returns null while no row matches,
    // including after the row is deleted.
    final String _sql = "SELECT * FROM restriction WHERE device_id = ? AND package_name = ? LIMIT 1";
    final t_2 _statement = t_2.e(_sql, 2);
    int _argIndex = 1;
    _statement.u(_argIndex, deviceId);
    _argIndex = 2;
    _statement.u(_argIndex, packageName);
    return database.m().e(new String[]{"restriction"}, false, new Callable<Restriction>() {
      @Override
      public Restriction call() throws Exception {
        final Cursor _cursor = b_2.b(RestrictionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = a_2.e(_cursor, "device_id");
          final int _cursorIndexOfPackageName = a_2.e(_cursor, "package_name");
          final int _cursorIndexOfAppName = a_2.e(_cursor, "app_name");
          final int _cursorIndexOfBlockUsage = a_2.e(_cursor, "block_usage");
          final int _cursorIndexOfMaxTime = a_2.e(_cursor, "max_time");
          final int _cursorIndexOfBlockInterval = a_2.e(_cursor, "block_interval");
          final int _cursorIndexOfFrom = a_2.e(_cursor, "from");
          final int _cursorIndexOfTo = a_2.e(_cursor, "to");
          final int _cursorIndexOfBlockAlways = a_2.e(_cursor, "block_always");
          final int _cursorIndexOfAllowAlways = a_2.e(_cursor, "allow_always");
          final int _cursorIndexOfTime = a_2.e(_cursor, "time");
          final int _cursorIndexOfIconFile = a_2.e(_cursor, "icon_file");
          final int _cursorIndexOfExtensionTime = a_2.e(_cursor, "extension_time");
          final int _cursorIndexOfExtensionExpiration = a_2.e(_cursor, "extension_expiration");
          final int _cursorIndexOfExtensionStatus = a_2.e(_cursor, "extension_status");
          final int _cursorIndexOfExtensionRequestId = a_2.e(_cursor, "extension_request_id");
          final Restriction _result;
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
          // As in observeByDeviceId, the statement is left open here because later runs reuse it.
          _cursor.close();
        }
      }

      // The query is released only once the observing callable is collected.
      @Override
      protected void finalize() {
        _statement.m();
      }
    });
  }

  // The parameter order differs from the bind order. extensionRequestId and extensionStatus are
  // both int, and extensionTime and extensionExpiration are both long, so swapped arguments
  // compile and write the wrong columns.
  @Override
  public int updateExtension(String deviceId, String packageName, int extensionRequestId,
      long extensionTime, long extensionExpiration, int extensionStatus) {
    database.d();
    final k_2 _stmt = updateExtensionStatement.b();
    int _argIndex = 1;
    _stmt.g0(_argIndex, extensionTime);
    _argIndex = 2;
    _stmt.g0(_argIndex, extensionRequestId);
    _argIndex = 3;
    _stmt.g0(_argIndex, extensionExpiration);
    _argIndex = 4;
    _stmt.g0(_argIndex, extensionStatus);
    _argIndex = 5;
    _stmt.u(_argIndex, deviceId);
    _argIndex = 6;
    _stmt.u(_argIndex, packageName);
    // The outer finally passes _stmt to h() whether or not execution throws, and the inner finally
    // calls database.j() before that.
    try {
      database.e();
      try {
        final int _result = _stmt.C();
        // Reached only when C() returns without throwing.
        database.D();
        return _result;
      } finally {
        database.j();
      }
    } finally {
      updateExtensionStatement.h(_stmt);
    }
  }

  // iconFile binds first even though it is the last parameter, matching the order of the SET
  // clause.
  @Override
  public int updateAppInfo(String packageName, String appName, String iconFile) {
    database.d();
    final k_2 _stmt = updateInfoStatement.b();
    int _argIndex = 1;
    _stmt.u(_argIndex, iconFile);
    _argIndex = 2;
    _stmt.u(_argIndex, appName);
    _argIndex = 3;
    _stmt.u(_argIndex, packageName);
    try {
      database.e();
      try {
        final int _result = _stmt.C();
        database.D();
        return _result;
      } finally {
        database.j();
      }
    } finally {
      updateInfoStatement.h(_stmt);
    }
  }

  @Override
  public void insert(Restriction restriction) {
    database.d();
    database.e();
    try {
      // Every column is written from the object, so any field not set on it replaces what the
      // stored row held.
      insertAdapter.j(restriction);
      database.D();
    } finally {
      database.j();
    }
  }

  // Removes only the row matching both device id and package name. Other devices keep their row
  // for the same app.
  @Override
  public int deleteRestriction(String deviceId, String packageName) {
    database.d();
    final k_2 _stmt = deleteStatement.b();
    int _argIndex = 1;
    _stmt.u(_argIndex, deviceId);
    _argIndex = 2;
    _stmt.u(_argIndex, packageName);
    try {
      database.e();
      try {
        final int _result = _stmt.C();
        database.D();
        return _result;
      } finally {
        database.j();
      }
    } finally {
      deleteStatement.h(_stmt);
    }
  }

  // Returns nothing. A device id with no rows removes nothing.
  @Override
  public void deleteByDeviceId(String deviceId) {
    database.d();
    final k_2 _stmt = deleteByDeviceStatement.b();
    int _argIndex = 1;
    _stmt.u(_argIndex, deviceId);
    try {
      database.e();
      try {
        // The result of C() is dropped, so unlike deleteRestriction this method gives callers no
        // value to check.
        _stmt.C();
        database.D();
      } finally {
        database.j();
      }
    } finally {
      deleteByDeviceStatement.h(_stmt);
    }
  }

  @Override
  public int updateDeviceId(String oldDeviceId, String newDeviceId) {
    database.d();
    final k_2 _stmt = updateDeviceIdStatement.b();
    int _argIndex = 1;
    // Swapping these two arguments still compiles but relabels rows under newDeviceId as
    // oldDeviceId.
    _stmt.u(_argIndex, newDeviceId);
    _argIndex = 2;
    _stmt.u(_argIndex, oldDeviceId);
    try {
      database.e();
      try {
        final int _result = _stmt.C();
        database.D();
        return _result;
      } finally {
        database.j();
      }
    } finally {
      updateDeviceIdStatement.h(_stmt);
    }
  }

  // Empty because every column is bound and read as a string, integer or boolean, so no converter
  // is listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
