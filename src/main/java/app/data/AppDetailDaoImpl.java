/*
 * Implements AppDetailDao on a RoomDatabase. observeByPackageName binds one query and wraps it in
 * LiveData from the invalidation tracker, so the query reruns whenever the appDetail table changes
 * while the data is observed.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDetailDaoImpl implements AppDetailDao {
  private final RoomDatabase __db;

  public AppDetailDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<AppDetail> observeByPackageName(final String packageName) {
    // The statement is acquired once per call and reused by every rerun of the callable below; it
    // is released only in finalize, once the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM appDetail WHERE package_name = ? LIMIT 1", 1);
    _statement.bindString(1, packageName);
    // The false flag runs each read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"appDetail"}, false, new Callable<AppDetail>() {
      @Override
      public AppDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          final AppDetail _result = new AppDetail();
          // getColumnIndexOrThrow looks columns up by name, so column order in SELECT * does not
          // matter, but a missing column throws.
          _result.setPackageName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "package_name")));
          _result.setAppName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "app_name")));
          _result.setIconFile(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file")));
          // The flag is stored as an integer, and any non-zero value reads as true.
          _result.setNotOnPlayStore(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "not_on_play_store")) != 0);
          return _result;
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

  // No type converters are needed because every column maps to a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
