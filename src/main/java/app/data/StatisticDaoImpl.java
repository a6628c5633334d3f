/*
 * Reads and writes rows of the statistic table through Room and maps each row onto a Statistic.
 * The constructor defines one insert adapter and six shared update or delete statements. Each
 * writer acquires one of those statements, binds it, runs it inside a transaction and then
 * releases it. Each blocking reader binds a pooled RoomSQLiteQuery, walks the cursor, then closes
 * the cursor and releases the query. The LiveData readers keep their bound query for the life of
 * the LiveData and re-run it whenever the statistic table changes. The row whose package_name is
 * 'SCREEN' is handled apart: loadEntry and observeSettingById fetch only that row, while
 * listActive and observeSettings leave it out.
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

/**
 * Data access for the statistic table. Every reader maps all ten columns onto Statistic
 * with the same fixed pairing, so renaming a column means changing the insert query, its binder,
 * every reader and the update statements together.
 */
public final class StatisticDaoImpl implements StatisticDao {
   /**
    * Every statement and query runs against this database. It also provides the invalidation
    * tracker that drives the three LiveData readers.
    */
   private final RoomDatabase __db;
   /**
    * Built once in the constructor and used only by insert(). Its insert() binds each entity
    * through the bind() override below.
    */
   private final EntityInsertionAdapter<Statistic> __insertionAdapterOfStatistic;
   /**
    * Each shared statement holds one SQL string. A method acquires it, binds it, executes it and
    * releases it in a finally block, so the compiled statement can be used again on the next call.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;
   private final SharedSQLiteStatement __preparedStmtOfDeleteEntry;
   private final SharedSQLiteStatement __preparedStmtOfUpdateAppInfo;
   private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceId;
   private SharedSQLiteStatement __preparedStmtOfUpdateEntry;
   private final SharedSQLiteStatement __preparedStmtOfUpdateFcmMessage;
   private final SharedSQLiteStatement __preparedStmtOfUpdateFcmStatus;

   /**
    * Only the SQL text is defined here. Each statement is compiled when it is first acquired, so
    * building this object touches no table.
    */
   public StatisticDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfStatistic = new EntityInsertionAdapter<Statistic>(__db) {
         @Override
         protected String createQuery() {
            // OR REPLACE means a row that collides with an existing row on a unique or primary key
            // replaces that row instead of failing. This makes insert() act as an upsert for that
            // key.
            return "INSERT OR REPLACE INTO `Statistic` (`device_id`,`period_type`,`period`,`package_name`,`foreground_time`,`time`,`app_name`,`icon_file`,`fcm_message_id`,`fcm_status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }
         @Override
         protected void bind(SupportSQLiteStatement statement, Statistic entity) {
            // Placeholders are 1-based and follow the column list above. Reordering either side
            // writes values into the wrong columns without any error.
            statement.bindString(1, entity.getDeviceId());
            statement.bindLong(2, entity.getPeriodType());
            statement.bindLong(3, entity.getPeriod());
            statement.bindString(4, entity.getPackageName());
            statement.bindLong(5, entity.getForegroundTime());
            statement.bindLong(6, entity.getTime());
            // Android's bindString throws IllegalArgumentException on a null value. Every String
            // getter bound here, including the device id above, must therefore return non-null, or
            // the insert fails inside its transaction.
            statement.bindString(7, entity.getAppName());
            statement.bindString(8, entity.getIconFile());
            statement.bindString(9, entity.getFcmMessageId());
            statement.bindLong(10, entity.getFcmStatus());
         }
      };
      this.__preparedStmtOfUpdateAppInfo = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Matches on package_name alone, so app name and icon change on every row for that
            // package, across all devices, period types and periods.
            return "UPDATE statistic SET app_name = ?, icon_file = ? WHERE package_name = ?";
         }
      };
      this.__preparedStmtOfUpdateFcmStatus = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Changes every row that carries this message id. An unknown id changes nothing and
            // the caller gets 0.
            return "UPDATE statistic SET fcm_status = ? WHERE fcm_message_id = ?";
         }
      };
      this.__preparedStmtOfUpdateFcmMessage = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Writes the message id and fixes fcm_status at 1 for the rows of one device, period
            // type, period and package. The status is a literal here, not a parameter.
            return "UPDATE statistic SET fcm_message_id = ?, fcm_status = 1 WHERE device_id = ? AND period_type = ? AND period = ? AND package_name = ?";
         }
      };
      this.__preparedStmtOfUpdateDeviceId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Moves every row from one device id to another. Old and new ids take parameters 2 and
            // 1 respectively.
            return "UPDATE statistic SET device_id = ? WHERE device_id = ?";
         }
      };
      this.__preparedStmtOfDeleteEntry = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // The comparison is strict and limited to one period type. With period 5, rows with
            // periods 3 and 4 are deleted and the row with period 5 is kept.
            return "DELETE FROM statistic WHERE device_id = ? AND period_type = ? AND period < ?";
         }
      };
      this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Removes all rows for the device, whatever their period type or period.
            return "DELETE FROM statistic WHERE device_id = ?";
         }
      };
   }

   /**
    * Sets the status on every row that carries the message id and returns how many rows changed.
    */
   @Override
   public int updateFcmStatus(String fcmMessageId, int fcmStatus) {
      // Room's guard against running this blocking call inside a suspending transaction. It runs
      // before acquire(), so a failed check leaves no statement to release.
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFcmStatus.acquire();
      // Binding follows the placeholder order: status first, message id second. This is the
      // reverse of the parameter list.
      _stmt.bindLong(1, fcmStatus);
      _stmt.bindString(2, fcmMessageId);

      int _total;
      try {
         // The inner finally ends the transaction and the outer finally returns the statement. If
         // executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
         // rolls the change back.
         this.__db.beginTransaction();

         try {
            // This is the number of rows changed, which is 0 when no row matches.
            _total = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfUpdateFcmStatus.release(_stmt);
      }

      return _total;
   }

   /**
    * Deletes every row of one device, using the same acquire, transaction and release sequence as
    * updateFcmStatus. The affected-row count is discarded.
    */
   @Override
   public void deleteByDeviceId(String deviceId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByDeviceId.acquire();
      _stmt.bindString(1, deviceId);

      try {
         this.__db.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteByDeviceId.release(_stmt);
      }

   }

   /**
    * Removes the rows of one device and period type whose period is older than the given one. The
    * cutoff row itself survives.
    */
   @Override
   public void deleteEntry(String deviceId, int periodType, long period) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteEntry.acquire();
      _stmt.bindString(1, deviceId);
      _stmt.bindLong(2, periodType);
      // The cutoff is bound as a long and compared with a strict less-than, so passing the current
      // period keeps it and drops every earlier one.
      _stmt.bindLong(3, period);

      try {
         this.__db.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteEntry.release(_stmt);
      }

   }

   /**
    * Returns at most ten non-SCREEN rows for one device and period, with the longest
    * foreground_time first. Rows with equal foreground_time come back in no fixed order.
    */
   @Override
   public List<Statistic> listActive(String deviceId, int periodType, long period) {
      // The second argument, 3, is the number of placeholders and must equal the number of binds
      // that follow. The excluded package name is written into the SQL, not bound.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND period_type = ? AND period = ? AND package_name <> 'SCREEN'ORDER BY foreground_time DESC LIMIT 10", 3);
      _statement.bindString(1, deviceId);
      _statement.bindLong(2, periodType);
      _statement.bindLong(3, period);
      this.__db.assertNotSuspendingTransaction();
      // With false the cursor is read directly rather than copied first, and null means no
      // cancellation signal is passed.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<Statistic> _result;
      try {
         // Column positions are looked up by name once per call, not once per row.
         // getColumnIndexOrThrow fails before any row is read if the result lacks any of the ten
         // columns.
         int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
         int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
         int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         // The index named _cursorIndexOfExpiration reads foreground_time and feeds
         // setForegroundTime in the loop below.
         int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
         int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
         int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
         int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
         // The list is sized from the row count. No matching rows yield an empty list, never null.
         _result = new ArrayList<Statistic>(_cursor.getCount());

         // The cursor starts before the first row, so moveToNext visits every row exactly once,
         // and each row becomes a new Statistic.
         while(_cursor.moveToNext()) {
            Statistic _item = new Statistic();
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
            _item.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
            _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
            _item.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
            _item.setTime(_cursor.getLong(_cursorIndexOfTime));
            _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
            _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
            _item.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
            _item.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
         }
      } finally {
         // These run even if mapping throws. The query goes back to Room's shared pool and must
         // not be touched after this point.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Uses the same mapping as listActive but with no row limit, and it keeps the SCREEN row in the
    * result.
    */
   @Override
   public List<Statistic> listSettings(String deviceId, int periodType, long period) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND period_type = ? AND period = ? ORDER BY foreground_time DESC", 3);
      _statement.bindString(1, deviceId);
      _statement.bindLong(2, periodType);
      _statement.bindLong(3, period);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<Statistic> _result;
      try {
         int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
         int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
         int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
         int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
         int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
         int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
         _result = new ArrayList<Statistic>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            Statistic _item = new Statistic();
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
            _item.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
            _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
            _item.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
            _item.setTime(_cursor.getLong(_cursorIndexOfTime));
            _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
            _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
            _item.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
            _item.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns only rows with fcm_status 0 for an exact device, package, period type and period.
    * Once updateEntry sets status 1 on those rows, they stop appearing here.
    */
   @Override
   public List<Statistic> listEntries(String deviceId, String packageName, int periodType, long period) {
      // The placeholder order is device, package, period type, period, and the binds below follow
      // it, not the order of the method parameters.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND package_name = ? AND period_type = ? AND period = ? AND fcm_status = 0", 4);
      _statement.bindString(1, deviceId);
      _statement.bindString(2, packageName);
      _statement.bindLong(3, periodType);
      _statement.bindLong(4, period);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<Statistic> _result;
      try {
         int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
         int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
         int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
         int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
         int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
         int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
         _result = new ArrayList<Statistic>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            Statistic _item = new Statistic();
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
            _item.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
            _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
            _item.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
            _item.setTime(_cursor.getLong(_cursorIndexOfTime));
            _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
            _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
            _item.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
            _item.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the SCREEN row for one device, period type and period, or null if there is none.
    */
   @Override
   public Statistic loadEntry(String deviceId, int periodType, long period) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND period_type = ? AND period = ? AND package_name = 'SCREEN'", 3);
      _statement.bindString(1, deviceId);
      _statement.bindLong(2, periodType);
      _statement.bindLong(3, period);
      this.__db.assertNotSuspendingTransaction();
      Statistic _result = null;
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
         int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
         int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
         int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
         int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
         int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
         // On an empty cursor moveToFirst returns false and the result stays null. Only the first
         // row is mapped, and with no ORDER BY which row comes first is not fixed.
         if(_cursor.moveToFirst()) {
            _result = new Statistic();
            _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _result.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
            _result.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
            _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
            _result.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
            _result.setTime(_cursor.getLong(_cursorIndexOfTime));
            _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
            _result.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
            _result.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
            _result.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Looks up one row by all four key values for any package, SCREEN included, and returns null
    * when nothing matches.
    */
   @Override
   public Statistic findSetting(String deviceId, int periodType, long period, String packageName) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND period_type = ? AND period = ? AND package_name = ? LIMIT 1", 4);
      _statement.bindString(1, deviceId);
      _statement.bindLong(2, periodType);
      _statement.bindLong(3, period);
      // The package is bound fourth, after the period, to match its position in the WHERE clause.
      _statement.bindString(4, packageName);
      this.__db.assertNotSuspendingTransaction();
      Statistic _result = null;
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
         int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
         int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
         int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
         int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
         int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
         int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
         if(_cursor.moveToFirst()) {
            _result = new Statistic();
            _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _result.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
            _result.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
            _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
            _result.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
            _result.setTime(_cursor.getLong(_cursorIndexOfTime));
            _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
            _result.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
            _result.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
            _result.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Observes the rows of one device, package and period type whose period lies in a closed range,
    * and re-emits them whenever the table changes.
    */
   @Override
   public LiveData<List<Statistic>> observeExtension(String deviceId, String packageName, int periodType, long periodStart, long periodEnd) {
      // Both bounds are inclusive. A start of 10 and an end of 12 match periods 10, 11 and 12, and
      // a start greater than the end yields an empty list.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND package_name = ? AND period_type = ? AND period >= ? AND period <= ?", 5);
      _statement.bindString(1, deviceId);
      _statement.bindString(2, packageName);
      _statement.bindLong(3, periodType);
      _statement.bindLong(4, periodStart);
      _statement.bindLong(5, periodEnd);
      // The LiveData watches the statistic table and re-runs call() after each change to it while
      // it has active observers. With false, call() is not wrapped in a transaction.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"statistic"}, false, new Callable<List<Statistic>>() {
         @Override
         protected void finalize() {
            // The bound query is reused for every re-run, so it returns to Room's pool only when
            // this Callable is finalized, not after each run.
            _statement.release();
         }
         @Override
         public List<Statistic> call() {
            // Each run opens a fresh cursor on the same bound query. No
            // assertNotSuspendingTransaction check is made here, unlike the blocking readers.
            Cursor _cursor = DBUtil.query(StatisticDaoImpl.this.__db, _statement, false, null);

            List<Statistic> _result;
            try {
               int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
               int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
               int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
               int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
               int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
               int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
               int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
               _result = new ArrayList<Statistic>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  Statistic _item = new Statistic();
                  _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                  _item.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
                  _item.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
                  _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                  _item.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
                  _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                  _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
                  _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
                  _item.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
                  _item.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
                  _result.add(_item);
               }
            } finally {
               // Only the cursor is closed here. Releasing the query as well would return it to
               // the pool while later runs still need it.
               _cursor.close();
            }

            return _result;
         }
      });
   }

   /**
    * A live version of listActive: the same ten non-SCREEN rows with the highest foreground_time,
    * refreshed after each change to the table.
    */
   @Override
   public LiveData<List<Statistic>> observeSettings(String deviceId, int periodType, long period) {
      // This SQL is identical to listActive's, so any change to one should be made to the other as
      // well.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND period_type = ? AND period = ? AND package_name <> 'SCREEN'ORDER BY foreground_time DESC LIMIT 10", 3);
      _statement.bindString(1, deviceId);
      _statement.bindLong(2, periodType);
      _statement.bindLong(3, period);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"statistic"}, false, new Callable<List<Statistic>>() {
         @Override
         protected void finalize() {
            _statement.release();
         }
         @Override
         public List<Statistic> call() {
            Cursor _cursor = DBUtil.query(StatisticDaoImpl.this.__db, _statement, false, null);

            List<Statistic> _result;
            try {
               int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
               int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
               int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
               int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
               int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
               int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
               int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
               _result = new ArrayList<Statistic>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  Statistic _item = new Statistic();
                  _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                  _item.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
                  _item.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
                  _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                  _item.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
                  _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                  _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
                  _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
                  _item.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
                  _item.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
      });
   }

   /**
    * A live version of loadEntry. It emits the SCREEN row for the key, or null while that row does
    * not exist.
    */
   @Override
   public LiveData<Statistic> observeSettingById(String deviceId, int periodType, long period) {
      // This SQL is the same as loadEntry's. Without a LIMIT, extra matching rows are read past
      // but ignored.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statistic WHERE device_id = ? AND period_type = ? AND period = ? AND package_name = 'SCREEN'", 3);
      _statement.bindString(1, deviceId);
      _statement.bindLong(2, periodType);
      _statement.bindLong(3, period);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"statistic"}, false, new Callable<Statistic>() {
         @Override
         protected void finalize() {
            _statement.release();
         }
         @Override
         public Statistic call() {
            // The result is reset on every run, so a run that finds no row emits null rather than
            // repeating an earlier value.
            Statistic _result = null;
            Cursor _cursor = DBUtil.query(StatisticDaoImpl.this.__db, _statement, false, null);

            try {
               int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
               int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type");
               int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
               int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
               int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_time");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
               int _cursorIndexOfIconFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file");
               int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_message_id");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_status");
               if(_cursor.moveToFirst()) {
                  _result = new Statistic();
                  _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                  _result.setPeriodType(_cursor.getInt(_cursorIndexOfPeriodType));
                  _result.setPeriod(_cursor.getLong(_cursorIndexOfPeriod));
                  _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                  _result.setForegroundTime(_cursor.getLong(_cursorIndexOfExpiration));
                  _result.setTime(_cursor.getLong(_cursorIndexOfTime));
                  _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
                  _result.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
                  _result.setFcmMessageId(_cursor.getString(_cursorIndexOfRequestId));
                  _result.setFcmStatus(_cursor.getInt(_cursorIndexOfStatus));
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
      });
   }

   /**
    * Writes one entity inside its own transaction. Because of OR REPLACE, a colliding row is
    * deleted and the new row inserted within that one transaction.
    */
   @Override
   public void insert(Statistic entry) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // The adapter binds the entity through bind() above. If that throws, for example on a
         // null string, the transaction ends without being marked successful and nothing is
         // written.
         this.__insertionAdapterOfStatistic.insert(entry);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Renames an app and changes its icon on every row of the package, and returns how many rows
    * changed.
    */
   @Override
   public int updateAppInfo(String packageName, String appName, String iconFile) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAppInfo.acquire();
      // The new values take placeholders 1 and 2 and the package takes placeholder 3, unlike the
      // parameter order, where the package comes first.
      _stmt.bindString(1, appName);
      _stmt.bindString(2, iconFile);
      _stmt.bindString(3, packageName);

      int _total;
      try {
         this.__db.beginTransaction();

         try {
            _total = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfUpdateAppInfo.release(_stmt);
      }

      return _total;
   }

   /**
    * Moves all rows from the old device id to the new one and returns how many were moved. An
    * unknown old id moves nothing and returns 0.
    */
   @Override
   public int updateDeviceId(String oldDeviceId, String newDeviceId) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDeviceId.acquire();
      // The new id is bound first because it fills the SET clause, and the old id second for the
      // WHERE clause.
      _stmt.bindString(1, newDeviceId);
      _stmt.bindString(2, oldDeviceId);

      int _total;
      try {
         this.__db.beginTransaction();

         try {
            _total = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfUpdateDeviceId.release(_stmt);
      }

      return _total;
   }

   /**
    * Targets rows by device, period type, period and package. The bind order differs from the
    * parameter order: packageName is bound last, to match package_name.
    */
   @Override
   public int updateEntry(String deviceId, String packageName, int periodType, long period, String fcmMessageId) {
      this.__db.assertNotSuspendingTransaction();
      // This method uses the statement stored as __preparedStmtOfUpdateFcmMessage, whose SQL also
      // sets fcm_status to 1.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFcmMessage.acquire();
      // The message id fills the SET clause, so it takes placeholder 1 ahead of the four key
      // values.
      _stmt.bindString(1, fcmMessageId);
      _stmt.bindString(2, deviceId);
      _stmt.bindLong(3, periodType);
      _stmt.bindLong(4, period);
      _stmt.bindString(5, packageName);

      int _total;
      try {
         this.__db.beginTransaction();

         try {
            // Returns the number of rows stamped. When no row has this key, nothing is inserted
            // and the result is 0.
            _total = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfUpdateFcmMessage.release(_stmt);
      }

      return _total;
   }

   /**
    * Returns an empty list because every column is read and bound directly as a String, int or
    * long, so no type converter is involved.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
