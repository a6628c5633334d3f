/*
 * Turns each foreground change into a check on one background thread. Rows are read from Room once
 * and kept until restrictionsChanged is set, the clock is taken in the stored time zone, and the
 * app, category and screen rows are weighed in turn. Usage comes from UsageStatsManager, counted
 * from local midnight to now, and is read only when a row needs it.
 */
package com.welvivex.cerberus.kids

import android.accessibilityservice.AccessibilityService
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import app.data.Restriction
import com.welvivex.cerberus.kids.room.AppDatabase
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * The accessibility service the child grants (AppUtils.isAccessibilityServiceEnabled checks for it;
 * MainActivity starts it on every child resume). When an app comes to the foreground, it weighs
 * this device's restrictions for it: the app's own row, its category's row ("CATEGORY:<category>",
 * game categories as "CATEGORY:GAME") and the device's ("SCREEN"), in that order. The first that
 * always allows lets the app run; the first that blocks opens UsageLimitActivity.
 */
class MyAccessibilityService : AccessibilityService() {
    // Room refuses the main thread; one thread keeps the checks in the order the apps came
    private val checks = Executors.newSingleThreadExecutor()
    /**
     * Rows by packageName; only check touches this, on the checks thread, so it needs no lock.
     */
    private var restrictions: Map<String, Restriction>? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // MainActivity's notice: restrictions may have come since they were read
        if (intent?.action == "com.welvivex.cerberus.kids.MainActivity") restrictionsChanged = true
        return START_STICKY
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val app = event.packageName?.toString() ?: return
        // This app's own windows, UsageLimitActivity among them, never start a check, so the block
        // screen cannot block itself.
        if (app == packageName || app in AppUtils.getIgnoredPackagesSet()) return
        checks.execute { check(app) }
    }

    private fun check(app: String) {
        val db = AppDatabase.getInstance(this)
        // The flag is cleared before the read, so a change flagged during the read is picked up by
        // the next check.
        if (restrictions == null || restrictionsChanged) {
            restrictionsChanged = false
            // If two rows share a packageName, associateBy keeps the later one.
            restrictions = db.restrictionDao().getByDeviceId(AppUtils.getDeviceId(this) ?: "").associateBy { it.packageName }
        }
        val rows = restrictions ?: return
        val prefs = getSharedPreferences("conf", MODE_PRIVATE)
        val day = Calendar.getInstance(
            TimeZone.getTimeZone(prefs.getString("timezone", null) ?: TimeZone.getDefault().id),
            Locale.forLanguageTag(prefs.getString("locale", null) ?: Locale.getDefault().toLanguageTag())
        )
        val now = day.timeInMillis
        // Locale.US keeps ASCII digits, so the zero-padded "HH:mm" text compares correctly with
        // the rows' from and to as plain strings.
        val time = String.format(Locale.US, "%02d:%02d", day[Calendar.HOUR_OF_DAY], day[Calendar.MINUTE])
        day[Calendar.HOUR_OF_DAY] = 0
        day[Calendar.MINUTE] = 0
        day[Calendar.SECOND] = 0
        day[Calendar.MILLISECOND] = 0
        // Lazy: no usage query runs when there are no rows or the first row allows always.
        val used by lazy { usedSince(day.timeInMillis, now) }
        // Rows missing from the map are skipped, and the order gives the app's own row the first
        // say.
        for (row in listOfNotNull(rows[app], rows["CATEGORY:" + category(db, app)], rows["SCREEN"])) {
            if (row.allowAlways) return
            // "from" after "to" is an interval across midnight, such as 20:00 to 07:00
            val inside = if (row.from <= row.to) time >= row.from && time < row.to else time >= row.from || time < row.to
            val limit = row.maxTime + if (row.extensionExpiration > now) row.extensionTime else 0L
            // Use is in milliseconds, matching limit: a maxTime of one hour with an unexpired
            // half-hour extension allows 90 minutes.
            val use = when {
                row.packageName == "SCREEN" -> used["SCREEN"] ?: 0L
                // A category row sums every app whose category key matches. For example, 20 and 25
                // minutes in two games give 45 against a CATEGORY:GAME row; the SCREEN entry is
                // not an app and is left out.
                row.packageName.startsWith("CATEGORY:") ->
                    used.filterKeys { it != "SCREEN" && "CATEGORY:" + category(db, it) == row.packageName }.values.sum()
                else -> used[app] ?: 0L
            }
            // The checks come in order: always blocked, inside the interval, then over the limit.
            // A row that blocks on none of these passes on to the next row.
            val desc = when {
                row.blockAlways -> getString(R.string.block_always)
                // At 06:30 a 20:00 to 07:00 row is inside, since the time is before its end.
                row.blockInterval && inside -> "${getString(R.string.block_interval)} ${row.from} - ${row.to}"
                row.blockUsage && use >= limit -> "${getString(R.string.block_usage)} ${AppUtils.formatDuration(this, limit)}"
                else -> continue
            }
            // Started from a service, so in a task of its own
            startActivity(Intent(this, UsageLimitActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("restriction", row).putExtra("desc", desc))
            return
        }
    }

    /** The app's category in appDetail, every game category as "GAME"; "" when it has none. */
    private fun category(db: AppDatabase, app: String): String =
        db.query("SELECT category FROM appDetail WHERE package_name = ?", arrayOf(app)).use {
            val category = if (it.moveToFirst()) it.getString(0) else ""
            // Any category starting with GAME folds into one key, so a single CATEGORY:GAME row
            // covers all game categories.
            if (category.startsWith("GAME")) "GAME" else category
        }

    /** Foreground time per app, and screen-on time as "SCREEN", from the usage events since start. */
    private fun usedSince(start: Long, now: Long): Map<String, Long> {
        val events = (getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager).queryEvents(start, now)
        val event = UsageEvents.Event()
        val since = HashMap<String, Long>()
        val used = HashMap<String, Long>()
        // Opening events start an interval and closing events end it; resumed at 10:00 and paused
        // at 10:20 adds 20 minutes.
        while (events.getNextEvent(event)) {
            val key = when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED, UsageEvents.Event.ACTIVITY_PAUSED -> event.packageName
                UsageEvents.Event.SCREEN_INTERACTIVE, UsageEvents.Event.SCREEN_NON_INTERACTIVE -> "SCREEN"
                else -> continue
            }
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED || event.eventType == UsageEvents.Event.SCREEN_INTERACTIVE) {
                since.putIfAbsent(key, event.timeStamp)
            } else {
                // A closing event with no opening in the window adds nothing.
                since.remove(key)?.let { used.merge(key, event.timeStamp - it, Long::plus) }
            }
        }
        // Whatever is still open counts up to now, such as the app in front right now.
        since.forEach { (key, from) -> used.merge(key, now - from, Long::plus) }
        return used
    }

    override fun onInterrupt() {
    }

    companion object {
        /** Set when a worker changed the restrictions (UsageLimitActivity's DBWorker): they are read again. */
        @Volatile
        var restrictionsChanged = false
    }
}
