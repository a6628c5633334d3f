/*
 * Defines the Room database for the app's tables and hands out one shared instance.
 * getInstance(Context) builds "data.db" once under a class lock, registering the 1→2 and 2→3
 * migrations and falling back to a destructive rebuild when no migration path exists. Later calls
 * return the same object, held in a volatile field. The abstract DAO accessors are implemented by
 * Room's generated subclass, so callers reach the tables through the instance returned here.
 */
package com.welvivex.cerberus.kids.room;

import app.data.AppDetailDao;
import app.data.GeofenceDao;
import app.data.GeofenceTransitionDao;
import app.data.InstalledAppDao;
import app.data.LocationDao;
import app.data.LogEventDao;
import app.data.RestrictionDao;
import app.data.StatisticDao;
import app.data.DeviceDao;
import app.data.UsageDao;
import app.data.UpstreamFcmDao;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppDatabase extends RoomDatabase {

    public static final Companion companion = new Companion(null);

    /**
     * Adds the Restriction, InstalledApp and LogEvent tables and a category column on AppDetail.
     * The SQL must match the schemas Room expects for those entities, because Room validates the
     * tables after migrating and fails on a mismatch. The new column needs its '' default because
     * SQLite rejects adding a NOT NULL column without a non-null default.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            Log.i("Cerberus Kids", "MIGRATION_1_2 called");
            database.execSQL("CREATE TABLE `Restriction` (`device_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `block_usage` INTEGER NOT NULL, `max_time` INTEGER NOT NULL, `block_interval` INTEGER NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `block_always` INTEGER NOT NULL, `allow_always` INTEGER NOT NULL, `time` INTEGER NOT NULL, `icon_file` TEXT NOT NULL, `extension_time` INTEGER NOT NULL, `extension_expiration` INTEGER NOT NULL, `extension_status` INTEGER NOT NULL, `extension_request_id` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `package_name`))");
            database.execSQL("CREATE TABLE `InstalledApp` (`device_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `icon_file` TEXT NOT NULL, `app_name` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `package_name`))");
            database.execSQL("CREATE TABLE `LogEvent` (`uid` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `event_type` TEXT NOT NULL, `event_status` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `details` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
            database.execSQL("ALTER TABLE `AppDetail` ADD COLUMN `category` TEXT DEFAULT '' NOT NULL");
        }
    };

    /**
     * Blanks app names longer than 300 characters in four tables. The first statement must run
     * before statistic is cleaned, since it blanks appDetail rows whose package has an over-long
     * name in statistic. For example, a package with a 400-character name in statistic and "Maps"
     * in appDetail ends up with '' in both. SQLite matches table names case-insensitively, so
     * appDetail here is the AppDetail table.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            Log.i("Cerberus Kids", "MIGRATION_2_3 called");
            database.execSQL("UPDATE appDetail SET app_name = '' WHERE package_name IN (SELECT package_name FROM statistic WHERE length(app_name) > 300)");
            database.execSQL("UPDATE appDetail SET app_name = '' WHERE length(app_name) > 300");
            database.execSQL("UPDATE statistic SET app_name = '' WHERE length(app_name) > 300");
            database.execSQL("UPDATE restriction SET app_name = '' WHERE length(app_name) > 300");
            database.execSQL("UPDATE installedApp SET app_name = '' WHERE length(app_name) > 300");
        }
    };
    /**
     * Volatile so that a thread reading outside the lock sees a fully built instance once another
     * thread has published it.
     */
    private static volatile AppDatabase instance;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The one way to the database. Room refuses queries on the main thread, so callers use it
     * from workers and background tasks.
     */
    public static AppDatabase getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Double-checked locking: the outer check skips the lock after creation, and the inner one
        // stops two threads that both passed the outer check from building two databases. Only the
        // first call's context is used.
        if (AppDatabase.getInstance() == null) {
            synchronized (AppDatabase.class) {
                if (AppDatabase.getInstance() == null) {
                    // Opening from version 1 runs both migrations in sequence. Any version with no
                    // path, such as a downgrade, drops and recreates the tables and loses the
                    // stored data.
                    AppDatabase.setInstance(Room.databaseBuilder(context, AppDatabase.class, "data.db").addMigrations(AppDatabase.getMIGRATION_1_2(), AppDatabase.getMIGRATION_2_3()).fallbackToDestructiveMigration().build());
                }
            }
        }
        return AppDatabase.getInstance();
    }

    private static AppDatabase getInstance() {
        return instance;
    }

    public static final Migration getMIGRATION_1_2() {
        return MIGRATION_1_2;
    }

    public static final Migration getMIGRATION_2_3() {
        return MIGRATION_2_3;
    }

    public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }

    /**
     * Room generates the implementations of these accessors in its subclass.
     */
    public abstract AppDetailDao appDetailDao();

    public abstract GeofenceDao getGeofenceDao();

    public abstract GeofenceTransitionDao geofenceTransitionDao();

    public abstract UpstreamFcmDao upstreamFcmDao();

    public abstract LocationDao getLocationDao();

    public abstract LogEventDao logEventDao();

    public abstract StatisticDao getStatisticDao();

    public abstract UsageDao usageDao();

    public abstract RestrictionDao restrictionDao();

    public abstract DeviceDao getDeviceDao();

    public abstract InstalledAppDao installedAppDao();
}
