/*
 * Opens, creates, checks and empties a SQLite database of ten tables through Room, and hands out
 * the DAO objects that read and write them. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate in a RoomOpenHelper and passes it to the helper factory from the
 * DatabaseConfiguration. Room calls back into that delegate to create the tables in a new file,
 * drop them, validate an existing file against the expected schema and run the registered
 * callbacks on create and open. clearAllTables empties every table in one transaction, then
 * checkpoints the write-ahead log and compacts the file. Each DAO getter builds its implementation
 * on its first call, under a lock on this database object, and returns that same instance on later
 * calls.
 */
package com.welvivex.cerberus.kids.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.GeofenceDaoImpl;
import app.data.GeofenceTransitionDao;
import app.data.GeofenceTransitionDaoImpl;
import app.data.InstalledAppDao;
import app.data.InstalledAppDaoImpl;
import app.data.LocationDao;
import app.data.LocationDaoImpl;
import app.data.LogEventDao;
import app.data.LogEventDaoImpl;
import app.data.RestrictionDao;
import app.data.RestrictionDaoImpl;
import app.data.StatisticDao;
import app.data.StatisticDaoImpl;
import app.data.UpstreamFcmDao;
import app.data.UpstreamFcmDaoImpl;
import app.data.AppDetailDao;
import app.data.AppDetailDaoImpl;
import app.data.DeviceDao;
import app.data.GeofenceDao;
import app.data.DeviceDaoImpl;
import app.data.UsageDao;
import app.data.UsageDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generated database for ten tables with one lazily created DAO per table group. The table list
 * appears in several places that must stay in step: the CREATE statements in createAllTables, the
 * DROP statements in dropAllTables, the expected schemas in onValidateSchema, the table names in
 * createInvalidationTracker and the DELETE statements in clearAllTables.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter under the lock. volatile
   * lets the getter's unlocked first read see an instance that another thread has already stored.
   */
  private volatile StatisticDao _statisticDao;

  private volatile GeofenceDao _geofenceDao;

  private volatile GeofenceTransitionDao _geofenceTransitionDao;

  private volatile LocationDao _locationDao;

  private volatile DeviceDao _deviceDao;

  private volatile AppDetailDao _appDetailDao;

  private volatile UpstreamFcmDao _upstreamFcmDao;

  private volatile RestrictionDao _restrictionDao;

  private volatile InstalledAppDao _installedAppDao;

  /**
   * Backs usageDao(). No table in createAllTables carries this name, yet the field is built and
   * cached the same way as the others.
   */
  private volatile UsageDao _usageDao;

  private volatile LogEventDao _logEventDao;

  /**
   * Builds the open helper. The anonymous callback creates, drops and checks the schema, and runs
   * the registered callbacks. config.sqliteOpenHelperFactory builds the helper from config.context,
   * config.name and that callback.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first string passed after the callback is the same literal that createAllTables writes into
    // room_master_table. Change both together, or the stored hash will not match the one given
    // here.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Room runs this when the open helper creates a new database file. Every statement uses IF
      // NOT EXISTS, so a table that is already present is left as it is. Every column list must
      // match onValidateSchema column for column, including type names and key positions, or the
      // next open fails validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One Statistic row per (device_id, period_type, period, package_name). A second insert
        // with the same four values conflicts on the primary key. onValidateSchema expects these four columns at
        // key positions 1 to 4 in this order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Statistic` (`device_id` TEXT NOT NULL, `period_type` INTEGER NOT NULL, `period` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `foreground_time` INTEGER NOT NULL, `time` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `icon_file` TEXT NOT NULL, `fcm_message_id` TEXT NOT NULL, `fcm_status` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `period_type`, `period`, `package_name`))");
        // Geofence is keyed by a TEXT uid that the caller supplies, unlike the integer uids of
        // GeofenceTransition and LogEvent. `from` and `to` are SQL keywords, so any statement that
        // names these columns must keep the backquotes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Geofence` (`uid` TEXT NOT NULL, `context_menu_id` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `name` TEXT NOT NULL, `trigger_type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `always` INTEGER NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // With AUTOINCREMENT, SQLite never reuses a uid, even after rows are deleted. The counter
        // lives in sqlite_sequence, so the DELETE in clearAllTables does not reset it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceTransition` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT NOT NULL, `name` TEXT NOT NULL, `device_name` TEXT NOT NULL, `trigger_type` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` INTEGER NOT NULL, `time` INTEGER NOT NULL, `trans_lat` REAL NOT NULL, `trans_lng` REAL NOT NULL, `trans_acc` REAL NOT NULL, `trans_speed` REAL NOT NULL, `trans_bearing` REAL NOT NULL)");
        // Location keeps one row per device_id. Storing a second fix for the same device therefore
        // conflicts on the key instead of adding another row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`device_id` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`device_id`))");
        // Device is also keyed by device_id alone. It has its own latitude, longitude, accuracy
        // and time columns, and no foreign key links it to Location.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`device_id` TEXT NOT NULL, `name` TEXT NOT NULL, `last_contact` INTEGER NOT NULL, `battery` TEXT NOT NULL, `ip` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `time` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `locale` TEXT NOT NULL, PRIMARY KEY(`device_id`))");
        // AppDetail is keyed by package_name alone, so one row per package serves every device_id
        // used in the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDetail` (`package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `icon_file` TEXT NOT NULL, `not_on_play_store` INTEGER NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`package_name`))");
        // UpstreamFCM keys on message_id, so each message id can be stored once. payload is held
        // as plain TEXT with no length limit imposed here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpstreamFCM` (`message_id` TEXT NOT NULL, `payload` TEXT NOT NULL, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        // Restriction has one row per (device_id, package_name). onValidateSchema gives these two
        // columns key positions 1 and 2, in this order. `from` and `to` need backquotes here too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Restriction` (`device_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `block_usage` INTEGER NOT NULL, `max_time` INTEGER NOT NULL, `block_interval` INTEGER NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `block_always` INTEGER NOT NULL, `allow_always` INTEGER NOT NULL, `time` INTEGER NOT NULL, `icon_file` TEXT NOT NULL, `extension_time` INTEGER NOT NULL, `extension_expiration` INTEGER NOT NULL, `extension_status` INTEGER NOT NULL, `extension_request_id` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `package_name`))");
        // InstalledApp uses the same key pair as Restriction, but no foreign key joins the two
        // tables, so deleting a row from one leaves its partner in the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InstalledApp` (`device_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `icon_file` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `package_name`))");
        // Like GeofenceTransition, LogEvent gets an AUTOINCREMENT uid. An insert that lets SQLite
        // choose the uid adds a new row with a higher number instead of replacing an older row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogEvent` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `event_type` TEXT NOT NULL, `event_status` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `details` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // room_master_table holds the identity hash. On open, Room reads it back and compares it
        // with the hash passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE rewrites the row with id 42. Running createAllTables a second time
        // still leaves a single row, not two.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d359efd2af58f40ccb88d039ff3c331')");
      }

      // Drops every table this class creates, then passes the connection to each registered
      // callback's onDestructiveMigration. The tables are already gone when those callbacks run.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No foreign keys link these tables, so the order of the drops does not matter. Each uses
        // IF EXISTS, so a table that is already missing causes no error.
        _db.execSQL("DROP TABLE IF EXISTS `Statistic`");
        _db.execSQL("DROP TABLE IF EXISTS `Geofence`");
        _db.execSQL("DROP TABLE IF EXISTS `GeofenceTransition`");
        _db.execSQL("DROP TABLE IF EXISTS `Location`");
        _db.execSQL("DROP TABLE IF EXISTS `Device`");
        _db.execSQL("DROP TABLE IF EXISTS `AppDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `UpstreamFCM`");
        _db.execSQL("DROP TABLE IF EXISTS `Restriction`");
        _db.execSQL("DROP TABLE IF EXISTS `InstalledApp`");
        _db.execSQL("DROP TABLE IF EXISTS `LogEvent`");
        // mCallbacks may be null, in which case no callbacks are notified.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // The list size is read once, before the loop starts. A callback added to mCallbacks
          // while the loop runs is not called this time.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Makes no schema changes and only forwards the connection to each registered callback's onCreate.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        // Callbacks run in list order. If one throws, the callbacks after it are not called and
        // the exception leaves this method.
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the connection in mDatabase and runs internalInitInvalidationTracker before any
      // registered callback's onOpen is called.
      // Callbacks therefore run after both steps.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // The callback list is read after mDatabase is set and the tracker is initialised. Any
        // onOpen callback can therefore rely on both.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing runs after a migration finishes. Triggers dropped by onPreMigrate are not
      // recreated in this method.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before any migration runs, this drops the sync triggers that Room keeps for FTS tables.
        // The CREATE statements above make no FTS tables, so this only matters if such triggers
        // are already in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each table in the file against the schema that createAllTables creates. It returns a failed
      // result at the first mismatching table, so later tables are not checked. The message
      // includes both the expected and the found description. Every column here is NOT NULL, has
      // no default, and has no foreign keys or indices, matching the CREATE statements.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map's initial capacity equals its table's column count, 10 here. The map is keyed
        // by column name, so putting the same name twice would replace the entry rather than add a
        // column.
        final HashMap<String, TableInfo.Column> _columnsStatistic = new HashMap<String, TableInfo.Column>(10);
        // The fourth argument is the column's position in the primary key: 1 to 4 here, and 0 for
        // columns outside the key. If this disagrees with the PRIMARY KEY clause in createAllTables, validation
        // fails.
        _columnsStatistic.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, 1));
        _columnsStatistic.put("period_type", new TableInfo.Column("period_type", "INTEGER", true, 2, null, 1));
        _columnsStatistic.put("period", new TableInfo.Column("period", "INTEGER", true, 3, null, 1));
        _columnsStatistic.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 4, null, 1));
        _columnsStatistic.put("foreground_time", new TableInfo.Column("foreground_time", "INTEGER", true, 0, null, 1));
        _columnsStatistic.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsStatistic.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
        _columnsStatistic.put("icon_file", new TableInfo.Column("icon_file", "TEXT", true, 0, null, 1));
        _columnsStatistic.put("fcm_message_id", new TableInfo.Column("fcm_message_id", "TEXT", true, 0, null, 1));
        _columnsStatistic.put("fcm_status", new TableInfo.Column("fcm_status", "INTEGER", true, 0, null, 1));
        // Empty foreign-key and index sets are part of the expected description. A live table that
        // has a foreign key, or an index that TableInfo.read reports, will not compare equal.
        final HashSet _foreignKeysStatistic = new HashSet(0);
        final HashSet _indicesStatistic = new HashSet(0);
        final TableInfo _infoStatistic = new TableInfo("Statistic", _columnsStatistic, _foreignKeysStatistic, _indicesStatistic);
        final TableInfo _existingStatistic = TableInfo.read(_db, "Statistic");
        // Compares against what TableInfo.read reports for the live table. A missing table or any
        // difference in columns, types, nullability or key positions causes a failure.
        if (!_infoStatistic.equals(_existingStatistic)) {
          // The class path in this message is a fixed string. Renaming or moving the entity class
          // does not change it.
          return new RoomOpenHelper.ValidationResult(false, "Statistic(com.welvivex.cerberus.kids.room.Statistic).\n"
                  + " Expected:\n" + _infoStatistic + "\n"
                  + " Found:\n" + _existingStatistic);
        }
        // Geofence expects 13 columns. uid must be TEXT at key position 1 to match its CREATE
        // statement, not INTEGER as in the two tables that use AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsGeofence = new HashMap<String, TableInfo.Column>(13);
        _columnsGeofence.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsGeofence.put("context_menu_id", new TableInfo.Column("context_menu_id", "INTEGER", true, 0, null, 1));
        _columnsGeofence.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
        _columnsGeofence.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsGeofence.put("trigger_type", new TableInfo.Column("trigger_type", "INTEGER", true, 0, null, 1));
        _columnsGeofence.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsGeofence.put("always", new TableInfo.Column("always", "INTEGER", true, 0, null, 1));
        _columnsGeofence.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, 1));
        _columnsGeofence.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, 1));
        _columnsGeofence.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsGeofence.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsGeofence.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
        _columnsGeofence.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysGeofence = new HashSet(0);
        final HashSet _indicesGeofence = new HashSet(0);
        final TableInfo _infoGeofence = new TableInfo("Geofence", _columnsGeofence, _foreignKeysGeofence, _indicesGeofence);
        final TableInfo _existingGeofence = TableInfo.read(_db, "Geofence");
        if (!_infoGeofence.equals(_existingGeofence)) {
          return new RoomOpenHelper.ValidationResult(false, "Geofence(com.welvivex.cerberus.kids.room.Geofence).\n"
                  + " Expected:\n" + _infoGeofence + "\n"
                  + " Found:\n" + _existingGeofence);
        }
        // uid is INTEGER at key position 1. TableInfo.Column has no field for AUTOINCREMENT, so
        // removing that keyword from the CREATE statement would not change the outcome of this
        // check.
        final HashMap<String, TableInfo.Column> _columnsGeofenceTransition = new HashMap<String, TableInfo.Column>(14);
        _columnsGeofenceTransition.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsGeofenceTransition.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
        _columnsGeofenceTransition.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsGeofenceTransition.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, 1));
        _columnsGeofenceTransition.put("trigger_type", new TableInfo.Column("trigger_type", "INTEGER", true, 0, null, 1));
        _columnsGeofenceTransition.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsGeofenceTransition.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsGeofenceTransition.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
        _columnsGeofenceTransition.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsGeofenceTransition.put("trans_lat", new TableInfo.Column("trans_lat", "REAL", true, 0, null, 1));
        _columnsGeofenceTransition.put("trans_lng", new TableInfo.Column("trans_lng", "REAL", true, 0, null, 1));
        _columnsGeofenceTransition.put("trans_acc", new TableInfo.Column("trans_acc", "REAL", true, 0, null, 1));
        _columnsGeofenceTransition.put("trans_speed", new TableInfo.Column("trans_speed", "REAL", true, 0, null, 1));
        _columnsGeofenceTransition.put("trans_bearing", new TableInfo.Column("trans_bearing", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysGeofenceTransition = new HashSet(0);
        final HashSet _indicesGeofenceTransition = new HashSet(0);
        final TableInfo _infoGeofenceTransition = new TableInfo("GeofenceTransition", _columnsGeofenceTransition, _foreignKeysGeofenceTransition, _indicesGeofenceTransition);
        final TableInfo _existingGeofenceTransition = TableInfo.read(_db, "GeofenceTransition");
        if (!_infoGeofenceTransition.equals(_existingGeofenceTransition)) {
          return new RoomOpenHelper.ValidationResult(false, "GeofenceTransition(com.welvivex.cerberus.kids.room.GeofenceTransition).\n"
                  + " Expected:\n" + _infoGeofenceTransition + "\n"
                  + " Found:\n" + _existingGeofenceTransition);
        }
        // Location and Device each have device_id as the only key column, at position 1. Every
        // other column passes 0.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsLocation.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, 1));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsLocation.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLocation = new HashSet(0);
        final HashSet _indicesLocation = new HashSet(0);
        final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "Location");
        if (!_infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "Location(com.welvivex.cerberus.kids.room.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // Device expects 11 columns. Adding a column to its CREATE statement without adding it
        // here, or the other way round, makes the two descriptions differ.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(11);
        _columnsDevice.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, 1));
        _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDevice.put("last_contact", new TableInfo.Column("last_contact", "INTEGER", true, 0, null, 1));
        _columnsDevice.put("battery", new TableInfo.Column("battery", "TEXT", true, 0, null, 1));
        _columnsDevice.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, 1));
        _columnsDevice.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsDevice.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsDevice.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsDevice.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsDevice.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, 1));
        _columnsDevice.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysDevice = new HashSet(0);
        final HashSet _indicesDevice = new HashSet(0);
        final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "Device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "Device(com.welvivex.cerberus.kids.room.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // AppDetail's only key column is package_name. Nothing in the expected description
        // includes device_id.
        final HashMap<String, TableInfo.Column> _columnsAppDetail = new HashMap<String, TableInfo.Column>(5);
        _columnsAppDetail.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
        _columnsAppDetail.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
        _columnsAppDetail.put("icon_file", new TableInfo.Column("icon_file", "TEXT", true, 0, null, 1));
        _columnsAppDetail.put("not_on_play_store", new TableInfo.Column("not_on_play_store", "INTEGER", true, 0, null, 1));
        _columnsAppDetail.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAppDetail = new HashSet(0);
        final HashSet _indicesAppDetail = new HashSet(0);
        final TableInfo _infoAppDetail = new TableInfo("AppDetail", _columnsAppDetail, _foreignKeysAppDetail, _indicesAppDetail);
        final TableInfo _existingAppDetail = TableInfo.read(_db, "AppDetail");
        if (!_infoAppDetail.equals(_existingAppDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "AppDetail(com.welvivex.cerberus.kids.room.AppDetail).\n"
                  + " Expected:\n" + _infoAppDetail + "\n"
                  + " Found:\n" + _existingAppDetail);
        }
        // UpstreamFCM expects four columns, with message_id as the key at position 1.
        final HashMap<String, TableInfo.Column> _columnsUpstreamFCM = new HashMap<String, TableInfo.Column>(4);
        _columnsUpstreamFCM.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        _columnsUpstreamFCM.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        _columnsUpstreamFCM.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsUpstreamFCM.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysUpstreamFCM = new HashSet(0);
        final HashSet _indicesUpstreamFCM = new HashSet(0);
        final TableInfo _infoUpstreamFCM = new TableInfo("UpstreamFCM", _columnsUpstreamFCM, _foreignKeysUpstreamFCM, _indicesUpstreamFCM);
        final TableInfo _existingUpstreamFCM = TableInfo.read(_db, "UpstreamFCM");
        if (!_infoUpstreamFCM.equals(_existingUpstreamFCM)) {
          return new RoomOpenHelper.ValidationResult(false, "UpstreamFCM(com.welvivex.cerberus.kids.room.UpstreamFCM).\n"
                  + " Expected:\n" + _infoUpstreamFCM + "\n"
                  + " Found:\n" + _existingUpstreamFCM);
        }
        // device_id must sit at key position 1 and package_name at 2. Swapping them here or in the
        // PRIMARY KEY clause fails the check, because key positions are part of each column's
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsRestriction = new HashMap<String, TableInfo.Column>(16);
        _columnsRestriction.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, 1));
        _columnsRestriction.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 2, null, 1));
        _columnsRestriction.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
        _columnsRestriction.put("block_usage", new TableInfo.Column("block_usage", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("max_time", new TableInfo.Column("max_time", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("block_interval", new TableInfo.Column("block_interval", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, 1));
        _columnsRestriction.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, 1));
        _columnsRestriction.put("block_always", new TableInfo.Column("block_always", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("allow_always", new TableInfo.Column("allow_always", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("icon_file", new TableInfo.Column("icon_file", "TEXT", true, 0, null, 1));
        _columnsRestriction.put("extension_time", new TableInfo.Column("extension_time", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("extension_expiration", new TableInfo.Column("extension_expiration", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("extension_status", new TableInfo.Column("extension_status", "INTEGER", true, 0, null, 1));
        _columnsRestriction.put("extension_request_id", new TableInfo.Column("extension_request_id", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRestriction = new HashSet(0);
        final HashSet _indicesRestriction = new HashSet(0);
        final TableInfo _infoRestriction = new TableInfo("Restriction", _columnsRestriction, _foreignKeysRestriction, _indicesRestriction);
        final TableInfo _existingRestriction = TableInfo.read(_db, "Restriction");
        if (!_infoRestriction.equals(_existingRestriction)) {
          return new RoomOpenHelper.ValidationResult(false, "Restriction(com.welvivex.cerberus.kids.room.Restriction).\n"
                  + " Expected:\n" + _infoRestriction + "\n"
                  + " Found:\n" + _existingRestriction);
        }
        // InstalledApp repeats Restriction's two-column key in the same order: device_id first,
        // package_name second.
        final HashMap<String, TableInfo.Column> _columnsInstalledApp = new HashMap<String, TableInfo.Column>(5);
        _columnsInstalledApp.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, 1));
        _columnsInstalledApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 2, null, 1));
        _columnsInstalledApp.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
        _columnsInstalledApp.put("icon_file", new TableInfo.Column("icon_file", "TEXT", true, 0, null, 1));
        _columnsInstalledApp.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysInstalledApp = new HashSet(0);
        final HashSet _indicesInstalledApp = new HashSet(0);
        final TableInfo _infoInstalledApp = new TableInfo("InstalledApp", _columnsInstalledApp, _foreignKeysInstalledApp, _indicesInstalledApp);
        final TableInfo _existingInstalledApp = TableInfo.read(_db, "InstalledApp");
        if (!_infoInstalledApp.equals(_existingInstalledApp)) {
          return new RoomOpenHelper.ValidationResult(false, "InstalledApp(com.welvivex.cerberus.kids.room.InstalledApp).\n"
                  + " Expected:\n" + _infoInstalledApp + "\n"
                  + " Found:\n" + _existingInstalledApp);
        }
        // LogEvent is checked last. Getting past it without a mismatch is the only path to the
        // passing result below.
        final HashMap<String, TableInfo.Column> _columnsLogEvent = new HashMap<String, TableInfo.Column>(8);
        _columnsLogEvent.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsLogEvent.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
        _columnsLogEvent.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, 1));
        _columnsLogEvent.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, 1));
        _columnsLogEvent.put("event_status", new TableInfo.Column("event_status", "INTEGER", true, 0, null, 1));
        _columnsLogEvent.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
        _columnsLogEvent.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, 1));
        _columnsLogEvent.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLogEvent = new HashSet(0);
        final HashSet _indicesLogEvent = new HashSet(0);
        final TableInfo _infoLogEvent = new TableInfo("LogEvent", _columnsLogEvent, _foreignKeysLogEvent, _indicesLogEvent);
        final TableInfo _existingLogEvent = TableInfo.read(_db, "LogEvent");
        if (!_infoLogEvent.equals(_existingLogEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "LogEvent(com.welvivex.cerberus.kids.room.LogEvent).\n"
                  + " Expected:\n" + _infoLogEvent + "\n"
                  + " Found:\n" + _existingLogEvent);
        }
        // A true result with a null message means all ten tables matched. Only a false result
        // carries a message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d359efd2af58f40ccb88d039ff3c331", "13fec8e8f0b29d4335ce83adc99b20d7");
    // The helper configuration takes the file name from config.name and the callback built above.
    // Room passes a null name for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory stored in config chooses the SQLite implementation that opens the file. This
    // method supplies only the configuration and the callback.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Registers the ten tables by name and declares no shadow tables and no views. A table left out
   * here is missing from what the InvalidationTracker is built with.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because this database declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly, because the tracker watches tables by
    // these names. Ten names are listed, one for each table that createAllTables makes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Statistic","Geofence","GeofenceTransition","Location","Device","AppDetail","UpstreamFCM","Restriction","InstalledApp","LogEvent");
  }

  /**
   * Empties all ten tables and leaves the table definitions in place. The deletes run between
   * beginTransaction() and setTransactionSuccessful(). The finally block always runs
   * endTransaction() and the compaction, even if a delete throws.
   */
  @Override
  public void clearAllTables() {
    // Deleting from every table blocks on disk work. assertNotMainThread throws when called on the
    // main thread, unless main-thread queries were allowed when the database was built.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not open yet. That first open can run
    // createAllTables, onValidateSchema and the callbacks above before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase rather than on _db directly. This lets
      // Room's invalidation tracker take part in the change.
      super.beginTransaction();
      // A DELETE with no WHERE clause removes every row but keeps the table. No foreign keys link
      // the tables, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `Statistic`");
      _db.execSQL("DELETE FROM `Geofence`");
      _db.execSQL("DELETE FROM `GeofenceTransition`");
      _db.execSQL("DELETE FROM `Location`");
      _db.execSQL("DELETE FROM `Device`");
      _db.execSQL("DELETE FROM `AppDetail`");
      _db.execSQL("DELETE FROM `UpstreamFCM`");
      _db.execSQL("DELETE FROM `Restriction`");
      _db.execSQL("DELETE FROM `InstalledApp`");
      _db.execSQL("DELETE FROM `LogEvent`");
      // Success is marked only after all ten deletes. If any delete throws, this line is skipped
      // and endTransaction rolls back the deletes that had already run.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction() must come before VACUUM, because SQLite refuses VACUUM inside an open transaction.
      super.endTransaction();
      // A FULL checkpoint copies the pages in the write-ahead log back into the main file before
      // the VACUUM. The returned cursor is closed at once, since only that side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to give back pages freed by the deletes. It runs only when
      // inTransaction() returns false.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked lazy creation. After the first call, the unlocked read returns the cached
   * DAO. Only callers that arrive before the DAO exists take the lock.
   */
  @Override
  public StatisticDao getStatisticDao() {
    if (_statisticDao != null) {
      return _statisticDao;
    } else {
      synchronized(this) {
        // The null check is repeated inside the lock. If two threads race on the first call, the
        // one that waited finds the field already set, so only one StatisticDaoImpl is built.
        if(_statisticDao == null) {
          _statisticDao = new StatisticDaoImpl(this);
        }
        return _statisticDao;
      }
    }
  }

  /**
   * Every getter locks on this same database object. While one DAO is being built on its first
   * call, first calls to the other getters wait.
   */
  @Override
  public GeofenceDao getGeofenceDao() {
    if (_geofenceDao != null) {
      return _geofenceDao;
    } else {
      synchronized(this) {
        if(_geofenceDao == null) {
          _geofenceDao = new GeofenceDaoImpl(this);
        }
        return _geofenceDao;
      }
    }
  }

  @Override
  public GeofenceTransitionDao geofenceTransitionDao() {
    if (_geofenceTransitionDao != null) {
      return _geofenceTransitionDao;
    } else {
      synchronized(this) {
        if(_geofenceTransitionDao == null) {
          _geofenceTransitionDao = new GeofenceTransitionDaoImpl(this);
        }
        return _geofenceTransitionDao;
      }
    }
  }

  @Override
  public LocationDao getLocationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public DeviceDao getDeviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public AppDetailDao appDetailDao() {
    if (_appDetailDao != null) {
      return _appDetailDao;
    } else {
      synchronized(this) {
        if(_appDetailDao == null) {
          _appDetailDao = new AppDetailDaoImpl(this);
        }
        return _appDetailDao;
      }
    }
  }

  /**
   * Builds UpstreamFcmDaoImpl once and passes it this database, the same way the other getters
   * build theirs.
   */
  @Override
  public UpstreamFcmDao upstreamFcmDao() {
    if (_upstreamFcmDao != null) {
      return _upstreamFcmDao;
    } else {
      synchronized(this) {
        if(_upstreamFcmDao == null) {
          _upstreamFcmDao = new UpstreamFcmDaoImpl(this);
        }
        return _upstreamFcmDao;
      }
    }
  }

  @Override
  public RestrictionDao restrictionDao() {
    if (_restrictionDao != null) {
      return _restrictionDao;
    } else {
      synchronized(this) {
        if(_restrictionDao == null) {
          _restrictionDao = new RestrictionDaoImpl(this);
        }
        return _restrictionDao;
      }
    }
  }

  @Override
  public InstalledAppDao installedAppDao() {
    if (_installedAppDao != null) {
      return _installedAppDao;
    } else {
      synchronized(this) {
        if(_installedAppDao == null) {
          _installedAppDao = new InstalledAppDaoImpl(this);
        }
        return _installedAppDao;
      }
    }
  }

  /**
   * usageDao follows the same double-checked pattern and passes this database to UsageDaoImpl.
   */
  @Override
  public UsageDao usageDao() {
    if (_usageDao != null) {
      return _usageDao;
    } else {
      synchronized(this) {
        if(_usageDao == null) {
          _usageDao = new UsageDaoImpl(this);
        }
        return _usageDao;
      }
    }
  }

  @Override
  public LogEventDao logEventDao() {
    if (_logEventDao != null) {
      return _logEventDao;
    } else {
      synchronized(this) {
        if(_logEventDao == null) {
          _logEventDao = new LogEventDaoImpl(this);
        }
        return _logEventDao;
      }
    }
  }

  /**
   * The map argument is never read, and an empty list is returned. No automatic migration steps
   * come from this class, so moving between schema versions needs migrations supplied elsewhere.
   */
  @Override
  public List getAutoMigrations(Map map) {
    return new ArrayList<>();
  }

  /**
   * No auto-migration spec classes are required. A new empty set is returned on each call.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  /**
   * Maps each DAO interface to the converter classes its implementation asks for. Room checks this
   * against the type converters it was given when the database was built.
   */
  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap();
    // Each of the eleven DAO interfaces served by the getters above has an entry here, including
    // UsageDao. Adding a DAO getter without adding its entry leaves its converter needs out of
    // this map.
    _typeConvertersMap.put(StatisticDao.class, StatisticDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GeofenceDao.class, GeofenceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GeofenceTransitionDao.class, GeofenceTransitionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppDetailDao.class, AppDetailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UpstreamFcmDao.class, UpstreamFcmDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RestrictionDao.class, RestrictionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(InstalledAppDao.class, InstalledAppDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UsageDao.class, UsageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LogEventDao.class, LogEventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
