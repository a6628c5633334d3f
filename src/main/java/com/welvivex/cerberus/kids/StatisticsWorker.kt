/*
 * Pairs opening and closing usage events into intervals and splits each interval at hour
 * boundaries. Every piece is charged to its hour, day, week and month, and those totals are added
 * to the statistic rows, with new rows made where none exist. Saving this run's end as the next
 * start lets consecutive runs cover the timeline without gaps or overlap.
 */
package com.welvivex.cerberus.kids

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.Statistic
import com.welvivex.cerberus.kids.room.AppDatabase
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Adds this device's usage since the last run (UsageStatsManager events) to the statistic table:
 * foreground time per app, and screen-on time as package "SCREEN", for each hour (period type 0),
 * day (1), week (2) and month (3), each period starting at its local midnight or hour in the
 * stored time zone and locale. Writes "lastStatsRefresh".
 */
class StatisticsWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val prefs = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance(
            TimeZone.getTimeZone(prefs.getString("timezone", null) ?: TimeZone.getDefault().id),
            Locale.forLanguageTag(prefs.getString("locale", null) ?: Locale.getDefault().toLanguageTag())
        )
        // An app or screen still on when the last run ended closes without an opening event.
        val carried = prefs.contains("lastQueryEventsEndTime")
        // With no stored end, the first run looks back seven days (604800000 ms).
        val start = prefs.getLong("lastQueryEventsEndTime", now - 7 * 24 * 3600000L)
        val totals = HashMap<Triple<Int, Long, String>, Long>()

        // Cuts [from, to) at each hour boundary: 10:50 to 12:10 gives 10, 60 and 10 minutes, and
        // each piece is added to its hour, day, week and month.
        fun add(key: String, from: Long, to: Long) {
            var t = from
            while (t < to) {
                calendar.timeInMillis = t
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val hour = calendar.timeInMillis
                // Calendar arithmetic keeps hour ends right across daylight-saving changes.
                calendar.add(Calendar.HOUR_OF_DAY, 1)
                val end = minOf(calendar.timeInMillis, to)
                calendar.timeInMillis = hour
                calendar[Calendar.HOUR_OF_DAY] = 0
                val day = calendar.timeInMillis
                // Steps back to the locale's first day of the week. With Monday first, Thursday
                // goes back (5 - 2 + 7) % 7 = 3 days and Sunday goes back 6.
                calendar.add(Calendar.DATE, -((calendar[Calendar.DAY_OF_WEEK] - calendar.firstDayOfWeek + 7) % 7))
                val week = calendar.timeInMillis
                calendar.timeInMillis = day
                calendar[Calendar.DAY_OF_MONTH] = 1
                for (period in listOf(0 to hour, 1 to day, 2 to week, 3 to calendar.timeInMillis)) {
                    totals.merge(Triple(period.first, period.second, key), end - t, Long::plus)
                }
                t = end
            }
        }

        val usage = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = usage.queryEvents(start, now)
        val event = UsageEvents.Event()
        val since = HashMap<String, Long>()
        val seen = HashSet<String>()
        while (events.getNextEvent(event)) {
            val key = when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED, UsageEvents.Event.ACTIVITY_PAUSED -> event.packageName
                UsageEvents.Event.SCREEN_INTERACTIVE, UsageEvents.Event.SCREEN_NON_INTERACTIVE -> "SCREEN"
                else -> continue
            }
            if (key in AppUtils.getIgnoredPackagesSet()) continue
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED || event.eventType == UsageEvents.Event.SCREEN_INTERACTIVE) {
                since.putIfAbsent(key, event.timeStamp)
            } else {
                // A closing event with no opening is time carried over from the last run, such as
                // a screen already on then, so it counts from start. Only the key's first event in
                // this run may do this, and never on a first run.
                val from = since.remove(key) ?: if (carried && key !in seen) start else null
                if (from != null) add(key, from, event.timeStamp)
            }
            seen.add(key)
        }
        // Still open at now: the time is counted up to now here, and the rest is charged by the
        // next run from its start.
        since.forEach { (key, from) -> add(key, from, now) }

        val dao = AppDatabase.getInstance(context).statisticDao
        val id = AppUtils.getDeviceId(context) ?: ""
        // Label and icon are fetched once per package, even when the package needs up to four new
        // rows.
        val apps = HashMap<String, Pair<String, String>>()
        for ((periodKey, ms) in totals) {
            val (type, begin, key) = periodKey
            val row = dao.findSetting(id, type, begin, key) ?: Statistic().apply {
                deviceId = id
                periodType = type
                period = begin
                packageName = key
                // SCREEN rows get no name or icon.
                if (key != "SCREEN") {
                    val app = apps.getOrPut(key) {
                        InstalledAppsWorker.appLabel(context, key) to InstalledAppsWorker.saveIcon(context, key)
                    }
                    appName = app.first
                    iconFile = app.second
                }
            }
            row.foregroundTime += ms
            row.time = now
            row.fcmStatus = 0
            dao.insert(row)
        }
        prefs.edit().putLong("lastQueryEventsEndTime", now).putLong("lastStatsRefresh", now).apply()
        return Result.success()
    }
}
