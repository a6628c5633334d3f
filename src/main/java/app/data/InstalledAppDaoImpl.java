package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstalledAppDaoImpl implements InstalledAppDao {
  private final h0.q_2 __db;

  private final h0.i_2 __insertionAdapterOfInstalledApp;

  private final h0.y_2 __preparedStmtOfUpdateAppDetails;

  private final h0.y_2 __preparedStmtOfUpdateDeviceId;

  private final h0.y_2 __preparedStmtOfDeleteByDeviceId;

  private final h0.y_2 __preparedStmtOfDeleteByDeviceIdAndPackageName;

  public InstalledAppDaoImpl(final h0.q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstalledApp = new h0.i_2(__db) {
      @Override
      protected String e() {
        // The column order here fixes bind indices 1 to 5 below. OR REPLACE overwrites a row whose
        // unique key conflicts instead of failing. SQLite ignores case in table names, so
        // `InstalledApp` and installedApp name the same table.
        return "INSERT OR REPLACE INTO `InstalledApp` (`device_id`,`package_name`,`app_name`,`icon_file`,`time`) VALUES (?,?,?,?,?)";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void i(final l0.k_2 statement, final Object entity) {
        bind(statement, (InstalledApp) entity);
      }

      protected void bind(final l0.k_2 statement,
          final InstalledApp entity) {
        // Indices are 1-based and follow the column list above. time is bound as a long.
        statement.u(1, entity.getDeviceId());
        statement.u(2, entity.getPackageName());
        statement.u(3, entity.getAppName());
        statement.u(4, entity.getIconFile());
        statement.g0(5, entity.getTime());
      }
    };
    this.__preparedStmtOfUpdateAppDetails = new h0.y_2(__db) {
      @Override
      public String e() {
        // The placeholders run app_name, icon_file, package_name. So packageName is bound third,
        // even though it is the first parameter. There is no device_id filter, so the rows for
        // this package change on every device.
        final String _query = "UPDATE installedApp SET app_name = ?, icon_file = ? WHERE package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new h0.y_2(__db) {
      @Override
      public String e() {
        // SET comes before WHERE, so the new id is bound first and the old id second. Swapping
        // them would move rows the wrong way.
        final String _query = "UPDATE installedApp SET device_id = ? WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new h0.y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM installedApp WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeviceIdAndPackageName = new h0.y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM installedApp WHERE device_id = ? AND package_name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final InstalledApp app) {
    // j(app) runs before D(), so D() is reached only when j() returns normally. j() in the finally
    // runs either way.
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfInstalledApp.j(app);
      __db.D();
    } finally {
      __db.j();
    }
  }

  @Override
  public void deleteByDeviceId(final String deviceId) {
    __db.d();
    // The argument is bound before the try, so a throw while binding skips both finally blocks.
    final l0.k_2 _stmt = __preparedStmtOfDeleteByDeviceId.b();
    int _argIndex = 1;
    _stmt.u(_argIndex, deviceId);
    try {
      __db.e();
      try {
        // If C() throws, D() is skipped but both finally blocks still run.
        _stmt.C();
        __db.D();
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfDeleteByDeviceId.h(_stmt);
    }
  }

  @Override
  public void deleteByDeviceIdAndPackageName(final String deviceId, final String packageName) {
    __db.d();
    final l0.k_2 _stmt = __preparedStmtOfDeleteByDeviceIdAndPackageName.b();
    int _argIndex = 1;
    _stmt.u(_argIndex, deviceId);
    _argIndex = 2;
    _stmt.u(_argIndex, packageName);
    try {
      __db.e();
      try {
        _stmt.C();
        __db.D();
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfDeleteByDeviceIdAndPackageName.h(_stmt);
    }
  }

  @Override
  public int updateAppDetails(final String packageName, final String appName,
      final String iconFile) {
    __db.d();
    final l0.k_2 _stmt = __preparedStmtOfUpdateAppDetails.b();
    int _argIndex = 1;
    // Bound in placeholder order, not parameter order.
    _stmt.u(_argIndex, appName);
    _argIndex = 2;
    _stmt.u(_argIndex, iconFile);
    _argIndex = 3;
    _stmt.u(_argIndex, packageName);
    try {
      __db.e();
      try {
        // _result is captured before D() and handed back only after both finally blocks have run.
        final int _result = _stmt.C();
        __db.D();
        return _result;
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfUpdateAppDetails.h(_stmt);
    }
  }

  @Override
  public int updateDeviceId(final String oldDeviceId, final String newDeviceId) {
    __db.d();
    final l0.k_2 _stmt = __preparedStmtOfUpdateDeviceId.b();
    int _argIndex = 1;
    _stmt.u(_argIndex, newDeviceId);
    _argIndex = 2;
    _stmt.u(_argIndex, oldDeviceId);
    try {
      __db.e();
      try {
        final int _result = _stmt.C();
        __db.D();
        return _result;
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfUpdateDeviceId.h(_stmt);
    }
  }

  @Override
  public LiveData<List<InstalledApp>> observeByDeviceId(final String deviceId) {
    // Rows come back sorted by app_name.
    final String _sql = "SELECT * FROM installedApp WHERE device_id = ? ORDER BY app_name";
    final h0.t_2 _statement = h0.t_2.e(_sql, 1);
    int _argIndex = 1;
    // Bound once here; every later call() reuses this same _statement.
    _statement.u(_argIndex, deviceId);
    // The table list must name each table the SQL reads, here installedApp only.
    return __db.m().e(new String[] {"installedApp"}, false, new Callable<List<InstalledApp>>() {
      @Override
      public List<InstalledApp> call() throws Exception {
        final Cursor _cursor = j0.b_2.b(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter.
          final int _cursorIndexOfDeviceId = j0.a_2.e(_cursor, "device_id");
          final int _cursorIndexOfPackageName = j0.a_2.e(_cursor, "package_name");
          final int _cursorIndexOfAppName = j0.a_2.e(_cursor, "app_name");
          final int _cursorIndexOfIconFile = j0.a_2.e(_cursor, "icon_file");
          final int _cursorIndexOfTime = j0.a_2.e(_cursor, "time");
          // getCount() presizes the list. An empty result gives an empty list, never null.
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
          // Only the cursor is closed per call. _statement outlives each call and is handled in
          // finalize().
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Tied to the Callable's lifetime because call() may run many times on the same statement.
        _statement.m();
      }
    });
  }

  @Override
  public List<InstalledApp> getAllByDeviceId(final String deviceId) {
    // There is no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM installedApp WHERE device_id = ? ";
    final h0.t_2 _statement = h0.t_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.u(_argIndex, deviceId);
    __db.d();
    final Cursor _cursor = j0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = j0.a_2.e(_cursor, "device_id");
      final int _cursorIndexOfPackageName = j0.a_2.e(_cursor, "package_name");
      final int _cursorIndexOfAppName = j0.a_2.e(_cursor, "app_name");
      final int _cursorIndexOfIconFile = j0.a_2.e(_cursor, "icon_file");
      final int _cursorIndexOfTime = j0.a_2.e(_cursor, "time");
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
      // Here _statement serves a single read, so it is handled right after the cursor closes, not
      // in a finalize().
      _statement.m();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
