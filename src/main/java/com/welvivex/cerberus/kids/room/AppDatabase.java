package com.welvivex.cerberus.kids.room;

import app.data.AppDetailDao;
import app.data.DeviceDao;
import app.data.GeofenceTransitionDao;
import app.data.InstalledAppDao;
import app.data.LocationDao;
import app.data.LogEventDao;
import app.data.RestrictionDao;
import app.data.SettingDao;
import data.StatisticEntryDao;
import app.data.StatusRecordDao;
import app.data.UsageRepository;

import android.content.Context;
import android.util.Log;

import h0.p_2;
import h0.q_2;

import l0.g_2;

import m3.m_2;
import m3.x_2;

/**
 * Database stored in "data.db". Versions 1 and 2 are upgraded through the two migrations below.
 */
public abstract class AppDatabase extends q_2 {

    public static final Companion companion = new Companion(null);

    /**
     * Creates Restriction, InstalledApp and LogEvent, and adds AppDetail.category.
     */
    private static final i0.b_2 MIGRATION_1_2 = new i0.b_2(1, 2) {
        @Override
        public void a(g_2 database) {
            m_2.e(database, "database");
            Log.i("Cerberus Kids", "MIGRATION_1_2 called");
            // Composite key: one row per package per device.
            database.t("CREATE TABLE `Restriction` (`device_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `block_usage` INTEGER NOT NULL, `max_time` INTEGER NOT NULL, `block_interval` INTEGER NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `block_always` INTEGER NOT NULL, `allow_always` INTEGER NOT NULL, `time` INTEGER NOT NULL, `icon_file` TEXT NOT NULL, `extension_time` INTEGER NOT NULL, `extension_expiration` INTEGER NOT NULL, `extension_status` INTEGER NOT NULL, `extension_request_id` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `package_name`))");
            database.t("CREATE TABLE `InstalledApp` (`device_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `icon_file` TEXT NOT NULL, `app_name` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `package_name`))");
            database.t("CREATE TABLE `LogEvent` (`uid` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `event_type` TEXT NOT NULL, `event_status` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `details` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
            // The '' default lets existing rows meet NOT NULL.
            database.t("ALTER TABLE `AppDetail` ADD COLUMN `category` TEXT DEFAULT '' NOT NULL");
        }
    };

    private static final i0.b_2 MIGRATION_2_3 = new i0.b_2(2, 3) {
        @Override
        public void a(g_2 database) {
            m_2.e(database, "database");
            Log.i("Cerberus Kids", "MIGRATION_2_3 called");
            // Must run before statistic is blanked below. Otherwise the subquery finds no long
            // names and these AppDetail rows keep theirs.
            database.t("UPDATE appDetail SET app_name = '' WHERE package_name IN (SELECT package_name FROM statistic WHERE length(app_name) > 300)");
            // Names longer than 300 characters are cleared, not truncated.
            database.t("UPDATE appDetail SET app_name = '' WHERE length(app_name) > 300");
            database.t("UPDATE statistic SET app_name = '' WHERE length(app_name) > 300");
            database.t("UPDATE restriction SET app_name = '' WHERE length(app_name) > 300");
            database.t("UPDATE installedApp SET app_name = '' WHERE length(app_name) > 300");
        }
    };
    private static AppDatabase instance;

    public static final class Companion {
        private Companion() {
        }

        public Companion(m3.g_2 marker) {
            this();
        }

        public final AppDatabase getDatabase(Context context) {
            m_2.e(context, "context");
            // The instance is built once, on the first call that finds it null; the build runs
            // under a lock on the class object.
            if (AppDatabase.getInstance() == null) {
                synchronized (x_2.b(AppDatabase.class)) {
                    AppDatabase.setInstance((AppDatabase) p_2.a(context, AppDatabase.class, "data.db").b(AppDatabase.getMIGRATION_1_2(), AppDatabase.getMIGRATION_2_3()).e().d());
                    Y2.q_2 unit = Y2.q_2.a;
                }
            }
            return AppDatabase.getInstance();
        }
    }

    public static final AppDatabase getInstance() {
        return instance;
    }

    public static final i0.b_2 getMIGRATION_1_2() {
        return MIGRATION_1_2;
    }

    public static final i0.b_2 getMIGRATION_2_3() {
        return MIGRATION_2_3;
    }

    public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }

    /**
     * Choose accessors by return type. Several names do not match the DAO they return; for
     * example, restrictionDao gives a LocationDao.
     */
    public abstract AppDetailDao appDetailDao();

    public abstract DeviceDao deviceDao();

    public abstract GeofenceTransitionDao eventDao();

    public abstract InstalledAppDao extensionDao();

    public abstract LocationDao restrictionDao();

    public abstract LogEventDao restrictionRowDao();

    public abstract SettingDao statisticDao();

    public abstract UsageRepository usageDao();

    public abstract RestrictionDao appRuleDao();

    public abstract StatusRecordDao logEventDao();

    public abstract StatisticEntryDao statisticEntryDao();
}
