/*
 * Implements UsageDao on Room. Each method adds a filter and an ORDER BY to one shared SELECT,
 * binds the device id and any category, and hands the query to __observe. __observe wraps it in a
 * LiveData that reruns whenever installedApp or appDetail changes.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UsageDaoImpl implements UsageDao {
  // The aliases route columns into InfoCard fields: package name to title, app name to summary,
  // icon path to subtitle and category to url. The LEFT OUTER JOIN keeps apps that have no
  // appDetail row, giving them a null category.
  private static final String SELECT = "SELECT installedApp.package_name AS title, installedApp.app_name AS summary, installedApp.icon_file AS subtitle, appDetail.category AS url FROM installedApp LEFT OUTER JOIN appDetail ON installedApp.package_name = appDetail.package_name WHERE installedApp.device_id = ?";

  private final RoomDatabase __db;

  public UsageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<InfoCard>> getAllApps(final String deviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT + " ORDER BY installedApp.app_name", 1);
    _statement.bindString(1, deviceId);
    return __observe(_statement);
  }

  @Override
  public LiveData<List<InfoCard>> getGameApps(final String deviceId) {
    // SQLite LIKE ignores ASCII case by default. Any condition on appDetail.category also drops
    // apps with no detail row, because a null category matches nothing; only getAllApps lists
    // those apps.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT + " AND appDetail.category LIKE 'GAME%' ORDER BY installedApp.app_name", 1);
    _statement.bindString(1, deviceId);
    return __observe(_statement);
  }

  @Override
  public LiveData<List<InfoCard>> getAppsByCategory(final String deviceId, final String category) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT + " AND appDetail.category = ? ORDER BY installedApp.app_name", 2);
    _statement.bindString(1, deviceId);
    _statement.bindString(2, category);
    return __observe(_statement);
  }

  // The same statement object is reused each time the LiveData reruns its query.
  private LiveData<List<InfoCard>> __observe(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"installedApp", "appDetail"}, false, new Callable<List<InfoCard>>() {
      @Override
      public List<InfoCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<InfoCard> _result = new ArrayList<InfoCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InfoCard _item = new InfoCard();
            // Columns are read by position, in the order the SELECT lists them.
            _item.setTitle(_cursor.getString(0));
            _item.setSummary(_cursor.getString(1));
            _item.setSubtitle(_cursor.getString(2));
            _item.setUrl(_cursor.getString(3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement can be handed back only when the callable itself is collected, because the
      // LiveData may run it again at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
