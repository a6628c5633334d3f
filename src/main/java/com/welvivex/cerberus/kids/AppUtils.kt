/*
 * Collects shared helpers for the app, all as functions on the companion of an abstract class:
 * permission and settings notices that mostly open PermissionActivity, permission checks, upstream
 * messages sent with OkHttp, local logging, and formatting helpers for zoom levels, durations,
 * offsets and labels. The accessibility, usage, notification-access, location and
 * location-settings checks share the "conf" SharedPreferences, where each keeps the last status it
 * saw under a "last...Status" key. When one of these checks sees a change, it flips that flag and,
 * if a device id is available, queues a small status map through FCMBufferedSenderWorker.
 * sendMessage posts JSON on the IO dispatcher and then marks the matching database row as sent or
 * failed. On failure it sets "resendFCM" and calls scheduleFcmResend. The notices share one
 * channel and use fixed notification ids, so a later notify or cancel with the same id replaces or
 * clears the earlier notice.
 */
package com.welvivex.cerberus.kids

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.analytics.HttpClientHolder
import app.analytics.RandomStringGenerator
import com.welvivex.cerberus.kids.room.AppDatabase
import android.Manifest
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.UserManager
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.text.DateFormatSymbols
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
 * Works only as a holder: every helper lives in the companion object, so callers use
 * AppUtils.name(...) without an instance. The companion's only fields are the compiled pattern and
 * the ignored-package set.
 */
abstract class AppUtils {
    companion object {

        /**
         * Matches any single character above 0x7F. post and sendMessage use it to strip such
         * characters from the device model, release and display strings before they go into the
         * User-Agent header, because OkHttp rejects non-ASCII header values. It is compiled once
         * here because both request builders reuse it.
         */
        private val nonAsciiPattern = Pattern.compile("[^\\x00-\\x7f]")

        // System and launcher packages that are not tracked as user apps
        private val ignoredPackages: HashSet<String> = HashSet(
            listOf(
                "com.google.android.googlequicksearchbox",
                "com.google.android.apps.nexuslauncher",
                "com.google.android.packageinstaller",
                "com.google.android.settings.intelligence",
                "com.google.android.gms",
                "com.google.android.permissioncontroller",
                "android",
                "android.instant_app",
                "com.android.settings.intelligence",
                "com.android.core.mntm",
                "com.android.settings",
                "com.android.vending",
                "com.android.systemui",
                "com.android.launcher",
                "com.android.launcher3",
                "com.android.packageinstaller",
                "com.android.vending.billing.InAppBillingService.COIN",
                "com.android.captiveportallogin",
                "com.android.stk",
                "com.android.provision",
                "com.android.server.telecom",
                "com.android.yadayada",
                "com.sec.android.app.SecSetupWizard",
                "com.huawei.android.launcher",
                "com.huawei.android.internal.app",
                "com.huawei.systemmanager",
                "net.oneplus.launcher",
                "com.oppo.launcher",
                "com.motorola.launcher3",
                "com.lge.launcher2",
                "com.lge.launcher3",
                "ch.deletescape.lawnchair.ci",
                "com.ws.dm",
                "com.wssyncmldm",
                "com.cyanogenmod.trebuchet",
                "org.lineageos.trebuchet",
                "com.lenovo.launcher",
                "com.lenovo.olauncher",
                "com.bbk.launcher2",
                "com.ape.launcher3",
                "com.tct.tablet.launcher",
                "com.zte.mifavor.launcher",
                "com.miui.home",
                "com.sonyericsson.home",
                "com.google.android.apps.dreamliner",
                "com.redbend.client",
                "com.lge.shutdownmonitor"
            )
        )

        /**
         * Posts a persistent notice asking for the accessibility service; tapping it opens
         * PermissionActivity with action ACCESSIBILITY_REQUEST. It uses id 4, so repeated calls
         * replace the existing notice instead of stacking. setAutoCancel(false) keeps it in the
         * shade after it is tapped.
         */
        fun showAccessibilityPermissionNotification(context: Context) {
            val settingsIntent = Intent(context, PermissionActivity::class.java)
            settingsIntent.action = "ACCESSIBILITY_REQUEST"
            // Request code 0 is shared by every PermissionActivity notice in AppUtils. The
            // PendingIntents still stay distinct because each uses a different intent action, and
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing match. FLAG_IMMUTABLE is
            // given because Android 12 and later require every PendingIntent to state its
            // mutability.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                settingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Every notice uses the same channel id, passed to the builder and again through
            // setChannelId. On Android 8 and later the channel must exist for the notice to
            // appear.
            val mBuilder =
                NotificationCompat.Builder(context, "Cerberus_Kids_Permissions").apply {
                    setContentTitle(context.getString(R.string.notification_permissions_settings))
                    setTicker(context.getString(R.string.notification_permissions_settings))
                    setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            context
                                .getString(R.string.permission_request_accessibility_description)
                        )
                    )
                    setAutoCancel(false)
                    setSmallIcon(R.drawable.stat_notify_logo)
                    // Tints the small icon with the theme accent colour resolved by getAccentColor
                    // from the given context.
                    setColor(getAccentColor(context))
                    setContentIntent(pendingIntent)
                    setChannelId("Cerberus_Kids_Permissions")
                }
            val notification: Notification = mBuilder.build()
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(4, notification)
        }

        /**
         * Same kind of notice as the accessibility one, but for battery optimisation. It opens
         * PermissionActivity with action IGNORE_BATTERY_OPTIMIZATION_REQUEST, shows the battery
         * description text and uses id 5.
         */
        fun showBatteryOptimizationNotification(context: Context) {
            val settingsIntent = Intent(context, PermissionActivity::class.java)
            settingsIntent.action = "IGNORE_BATTERY_OPTIMIZATION_REQUEST"
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                settingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val mBuilder =
                NotificationCompat.Builder(context, "Cerberus_Kids_Permissions").apply {
                    setContentTitle(context.getString(R.string.notification_permissions_settings))
                    setTicker(context.getString(R.string.notification_permissions_settings))
                    setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            context
                                .getString(R.string.permission_request_battery_description)
                        )
                    )
                    setAutoCancel(false)
                    setSmallIcon(R.drawable.stat_notify_logo)
                    setColor(getAccentColor(context))
                    setContentIntent(pendingIntent)
                    setChannelId("Cerberus_Kids_Permissions")
                }
            val notification: Notification = mBuilder.build()
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(5, notification)
        }

        /**
         * Same kind of notice, but for notification-listener access. It uses action
         * NOTIFICATION_ACCESS_REQUEST and id 6.
         */
        fun showNotificationAccessNotification(context: Context) {
            val settingsIntent = Intent(context, PermissionActivity::class.java)
            settingsIntent.action = "NOTIFICATION_ACCESS_REQUEST"
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                settingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val mBuilder =
                NotificationCompat.Builder(context, "Cerberus_Kids_Permissions").apply {
                    setContentTitle(context.getString(R.string.notification_permissions_settings))
                    setTicker(context.getString(R.string.notification_permissions_settings))
                    setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            context
                                .getString(R.string.permission_request_notification_access_description)
                        )
                    )
                    setAutoCancel(false)
                    setSmallIcon(R.drawable.stat_notify_logo)
                    setColor(getAccentColor(context))
                    setContentIntent(pendingIntent)
                    setChannelId("Cerberus_Kids_Permissions")
                }
            val notification: Notification = mBuilder.build()
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(6, notification)
        }

        /**
         * Same kind of notice, but for usage access. It uses action USAGE_ACCESS_REQUEST and id 1,
         * so it never replaces the other permission notices.
         */
        fun showUsageAccessNotification(context: Context) {
            val settingsIntent = Intent(context, PermissionActivity::class.java)
            settingsIntent.action = "USAGE_ACCESS_REQUEST"
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                settingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val mBuilder =
                NotificationCompat.Builder(context, "Cerberus_Kids_Permissions").apply {
                    setContentTitle(context.getString(R.string.notification_permissions_settings))
                    setTicker(context.getString(R.string.notification_permissions_settings))
                    setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            context
                                .getString(R.string.permission_request_usage_access_description)
                        )
                    )
                    setAutoCancel(false)
                    setSmallIcon(R.drawable.stat_notify_logo)
                    setColor(getAccentColor(context))
                    setContentIntent(pendingIntent)
                    setChannelId("Cerberus_Kids_Permissions")
                }
            val notification: Notification = mBuilder.build()
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(1, notification)
        }

        /**
         * Posts the autostart notice only when AutoStartChecker reports DISABLED. Any exception
         * from the checker leaves the status null, so nothing is posted and nothing is thrown.
         * Unlike the other notices, this one targets a vendor settings activity by explicit
         * component rather than PermissionActivity. It is also dismissed when tapped, because
         * setAutoCancel is true. It uses id 7.
         */
        fun showAutoStartPermissionNotification(context: Context) {
            var autoStartStatus: AutoStartChecker.AutoStartStatus? = null
            try {
                autoStartStatus = AutoStartChecker(context).getAutoStartStatus()
            } catch (ex: Exception) {
            }
            if (autoStartStatus == AutoStartChecker.AutoStartStatus.DISABLED) {
                val settingsIntent = Intent().apply {
                    component = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                }
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    settingsIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val mBuilder =
                    NotificationCompat.Builder(context, "Cerberus_Kids_Permissions").apply {
                        setContentTitle(context.getString(R.string.notification_permissions_settings))
                        setTicker(context.getString(R.string.notification_permissions_settings))
                        setStyle(
                            NotificationCompat.BigTextStyle().bigText(
                                context
                                    .getString(R.string.autostart_permission_request_description)
                            )
                        )
                        setAutoCancel(true)
                        setSmallIcon(R.drawable.stat_notify_logo)
                        setColor(getAccentColor(context))
                        setContentIntent(pendingIntent)
                        setChannelId("Cerberus_Kids_Permissions")
                    }
                val notification: Notification = mBuilder.build()
                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.notify(7, notification)
            }
        }

        /**
         * Queues one FCMResendWorker run, delayed by 30 units of FCMResendWorker.resendDelayUnit
         * and held back until a network connection exists. Because of the unique name and
         * ExistingWorkPolicy.KEEP, further calls are dropped while a run is pending. Repeated
         * failures in sendMessage therefore leave at most one resend queued.
         */
        fun scheduleFcmResend(context: Context) {
            val resendWork =
                OneTimeWorkRequest.Builder(FCMResendWorker::class.java)
                    .setInitialDelay(30L, FCMResendWorker.resendDelayUnit)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork("FCMResendWorker", ExistingWorkPolicy.KEEP, resendWork)
        }

        /**
         * Runs on a new thread because post makes a blocking OkHttp call, and Android forbids
         * network calls on the main thread. The method returns at once, and the server reply is
         * discarded.
         */
        fun sendTokenToServer(id: String?, token: String?) {
            TokenSenderThread(id, token).start()
        }

        /**
         * A null id or token is sent as an empty form field rather than left out. post catches its
         * own exceptions and returns null, so the thread ends without throwing.
         */
        private class TokenSenderThread(private val id: String?, private val token: String?) :
            Thread("m") {
            override fun run() {
                val rb: RequestBody = FormBody.Builder()
                    .add("id", id ?: "")
                    .add("token", token ?: "")
                    .build()
                // Uses the shared client from HttpClientHolder, the same one sendMessage calls
                // directly.
                val httpClient = HttpClientHolder.client
                post(
                    "https://www.parentalapp.example/comm/kids_sendtoken.php",
                    rb,
                    httpClient
                )
            }
        }

        /**
         * Adds the stored push token to data, which changes the caller's JSONObject, and posts it
         * as JSON. The returned Job finishes only after the request and the database updates
         * below. On success, an "S" message is set to status 2 and any other message row is
         * deleted. On a non-2xx reply or an exception, the row goes back to status 0 so it can be
         * sent again.
         */
        fun sendMessage(context: Context, data: JSONObject): Job? {
            val settings = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
            val token = settings.getString("fcm", "")
            // A missing "fcm" key reads as the default "", so a device that never stored a token
            // gets null and nothing is sent.
            if (token != "") {
                data.put("token", token)
            } else {
                return null
            }
            val rb: RequestBody =
                data.toString().toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            // Network work runs on the IO dispatcher in a new scope for each call, so this method
            // returns before the request is sent; the returned job lets a worker wait for it.
            return CoroutineScope(Dispatchers.IO).launch {
                try {
                    val request: Request =
                        Request.Builder()
                            .url("https://www.parentalapp.example/comm/send_upstream_message.php")
                            .header(
                                "User-Agent",
                                "Family Guard 1.2.9 - Android ${Build.VERSION.SDK_INT} - ${nonAsciiPattern.matcher(
                                    Build.MODEL
                                ).replaceAll("")} - ${nonAsciiPattern.matcher(Build.VERSION.RELEASE).replaceAll(
                                    ""
                                )} - ${nonAsciiPattern.matcher(Build.DISPLAY).replaceAll("")}"
                            )
                            .header("Order", RandomStringGenerator(24).nextString())
                            .post(rb)
                            .build()
                    val response: Response = HttpClientHolder.client.newCall(request).execute()
                    // isSuccessful is true only for codes 200 to 299. Any other code takes the
                    // else branch and is handled like a failed delivery.
                    if (response.isSuccessful) {
                        if (data.has("messageId")) {
                            // getInstance may return null. In that case the safe calls skip the
                            // update, and the message keeps whatever status it had.
                            val db: AppDatabase? = AppDatabase.getInstance(context)
                            // The first character of messageId selects the table: "S" goes to
                            // statisticDao, anything else to upstreamFcmDao. messageId must therefore
                            // be non-empty whenever it is present.
                            if (data.getString("messageId").substring(0, 1) == "S") {
                                db?.statisticDao?.updateFcmStatus(data.getString("messageId"), 2)
                            } else {
                                db?.upstreamFcmDao()?.deleteByMessageId(data.getString("messageId"))
                            }
                        }
                        // A successful send while "resendFCM" is set schedules another resend run,
                        // so earlier failed messages are tried again now that delivery works. This
                        // branch leaves the flag set.
                        if (settings.getBoolean("resendFCM", false)) {
                            scheduleFcmResend(context)
                        }
                    } else {
                        if (data.has("messageId")) {
                            val db: AppDatabase? = AppDatabase.getInstance(context)
                            if (data.getString("messageId").substring(0, 1) == "S") {
                                db?.statisticDao?.updateFcmStatus(data.getString("messageId"), 0)
                            } else {
                                db?.upstreamFcmDao()?.updateStatus(data.getString("messageId"), 0)
                            }
                        }
                        // Records in "conf" that at least one message failed. From then on,
                        // successful sends also schedule a resend run.
                        settings.edit().putBoolean("resendFCM", true).apply()
                        scheduleFcmResend(context)
                    }
                    // Closes the body to release the connection. Only the status code matters
                    // here, so the body is never read.
                    response.body?.close()
                } catch (ex: Exception) {
                    // Catches network failures from execute and JSON errors from reading
                    // messageId. It resets the row, sets the flag and schedules a resend in the
                    // same way as the non-2xx branch.
                    if (data.has("messageId")) {
                        val db: AppDatabase? = AppDatabase.getInstance(context)
                        if (data.getString("messageId").substring(0, 1) == "S") {
                            db?.statisticDao?.updateFcmStatus(data.getString("messageId"), 0)
                        } else {
                            db?.upstreamFcmDao()?.updateStatus(data.getString("messageId"), 0)
                        }
                    }
                    settings.edit().putBoolean("resendFCM", true).apply()
                    scheduleFcmResend(context)
                }
            }
        }

        /**
         * NFD splits an accented letter into its base letter followed by combining marks, and the
         * pattern then deletes runs of marks from the Combining Diacritical Marks block. For
         * example, "café" becomes "cafe". Letters with no canonical decomposition, such as "ø",
         * pass through unchanged.
         */
        fun removeDiacritics(s: String): String {
            val normalizedText =
                Normalizer.normalize(s, Normalizer.Form.NFD)
            val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            return pattern.matcher(normalizedText).replaceAll("")
        }

        /**
         * Appends a blank line, a timestamp line and the exception's stack trace to log.txt in the
         * files directory, but only while the "debug" flag is true. IOExceptions are swallowed, so
         * logging never passes one to the caller.
         */
        fun logError(context: Context, ex: Exception) {
            var ctx: Context = context
            try {
                // From Android 7 on, credential-protected storage is unavailable until the user
                // unlocks the device after boot, so the code switches to the device-protected
                // storage context. The "debug" flag is then read from that storage's own "conf"
                // preferences, which are separate from the normal ones, and log.txt is written to
                // that storage's files directory as well.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    val um: UserManager =
                        ctx.getSystemService(Context.USER_SERVICE) as UserManager
                    if (!um.isUserUnlocked) {
                        ctx = ctx.createDeviceProtectedStorageContext()
                    }
                }
                if (ctx.getSharedPreferences("conf", Context.MODE_PRIVATE).getBoolean("debug", false)) {
                    val file = File(ctx.filesDir.toString() + "/log.txt")
                    val now = Date()
                    val df = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US)
                    // The timestamp is written and its writer closed before the PrintStream opens
                    // the same file in append mode. This order puts the stack trace after its
                    // timestamp.
                    val fw = FileWriter(file, true)
                    val bw = BufferedWriter(fw)
                    bw.newLine()
                    bw.write(df.format(now))
                    bw.newLine()
                    bw.flush()
                    bw.close()
                    val ps = PrintStream(FileOutputStream(file, true))
                    ex.printStackTrace(ps)
                    ps.close()
                }
            } catch (e: IOException) {
            }
        }

        /**
         * Appends a blank line and then "dd/MM/yy HH:mm:ss row" to the same log.txt as logError,
         * choosing device-protected storage the same way before unlock. Unlike logError, it writes
         * whatever the "debug" flag says.
         */
        fun writeLog(context: Context, row: String) {
            var ctx: Context = context
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val um: UserManager =
                    ctx.getSystemService(Context.USER_SERVICE) as UserManager
                if (!um.isUserUnlocked) {
                    ctx = ctx.createDeviceProtectedStorageContext()
                }
            }
            try {
                val now = Date()
                val df = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US)
                val fw = FileWriter(ctx.filesDir.toString() + "/log.txt", true)
                val bw = BufferedWriter(fw)
                // use closes the writer even when a write throws. The IOException then reaches the
                // catch below.
                bw.use {
                    bw.newLine()
                    bw.write(df.format(now) + " " + row)
                    bw.newLine()
                    bw.flush()
                }
            } catch (e: IOException) {
                // Any IOException from logError is swallowed there, so a failing write here
                // cannot recurse.
                logError(ctx, e)
            }
        }

        /**
         * From Android 10 the result requires ACCESS_BACKGROUND_LOCATION; earlier versions have no
         * separate background permission, so the result is true there without any check. Only a
         * change to granted is reported. If "lastLocationPermissionStatus" is false, it stores
         * true, queues an "lpn" status-1 message when a device id exists, and cancels location
         * notice 2. It never stores false; updateLocationNotifications records revocation.
         */
        fun checkBackgroundLocationPermission(context: Context): Boolean {
            var granted = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    granted = true
                }
            } else {
                granted = true
            }
            val sharedPreferences = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
            if (granted && !sharedPreferences.getBoolean("lastLocationPermissionStatus", false)) {
                sharedPreferences
                    .edit()
                    .putBoolean("lastLocationPermissionStatus", true)
                    .apply()
                val id = getDeviceId(context)
                if (id != null) {
                    // A new AtomicInteger is made on each call, so the suffix is always 1. With ts
                    // "1234", the id becomes "LPN12341".
                    val atomicInteger = AtomicInteger()
                    val ts = System.currentTimeMillis().toString()
                    val messageId = "LPN$ts${atomicInteger.incrementAndGet()}"
                    // LinkedHashMap keeps insertion order, so FCMBufferedSenderWorker receives the
                    // entries as messageId, t, d, status, time.
                    val gData = LinkedHashMap<String, String>().apply {
                        put("messageId", messageId)
                        put("t", "lpn")
                        put("d", id)
                        put("status", "1")
                        put("time", ts)
                    }
                    FCMBufferedSenderWorker(context, gData).enqueue()
                }
                // Notice 2 is cancelled only on the change from not granted to granted. When the
                // flag is already true, this method leaves the notice alone.
                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(2)
            }
            return granted
        }

        /**
         * Reads the sticky ACTION_BATTERY_CHANGED broadcast; registering a null receiver returns
         * the last such intent without subscribing to later ones. The result is the percentage
         * followed by "-" when unplugged, or "+" on any power source. Level 45 of scale 100,
         * unplugged, gives "45-"; level 3 of scale 4 while charging gives "75+". A missing intent
         * gives "-1+", and an invalid level or scale gives -1 as the number.
         */
        fun getBatteryStatus(context: Context): String {
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            val batteryStatus = context.registerReceiver(null, ifilter)
            val level: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val plugged: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            return "${if (level != null && scale != null && level >= 0 && scale > 0) (level * 100) / scale else -1}${if (plugged != null && plugged == 0) "-" else "+"}"
        }

        /**
         * Maps a distance to a whole zoom level in bands whose upper bounds roughly double. Up to
         * 20 gives 18, 35 gives 17, 100 gives 16, 1000 gives 13, and anything above 1,280,000
         * gives 2. NaN fails every comparison and also gives 2. Exactly 20 meets the first test,
         * so the 17 band in effect starts just above 20.
         */
        fun getMapZoomForDistance(distance: Double): Float {
            return if (distance <= 20) {
                18f
            } else if (20 <= distance && distance <= 50) {
                17f
            } else if (50 < distance && distance <= 150) {
                16f
            } else if (150 < distance && distance <= 300) {
                15f
            } else if (300 < distance && distance <= 600) {
                14f
            } else if (600 < distance && distance <= 1300) {
                13f
            } else if (1300 < distance && distance <= 2500) {
                12f
            } else if (2500 < distance && distance <= 5000) {
                11f
            } else if (5000 < distance && distance <= 10000) {
                10f
            } else if (10000 < distance && distance <= 20000) {
                9f
            } else if (20000 < distance && distance <= 40000) {
                8f
            } else if (40000 < distance && distance <= 80000) {
                7f
            } else if (80000 < distance && distance <= 160000) {
                6f
            } else if (160000 < distance && distance <= 320000) {
                5f
            } else if (320000 < distance && distance <= 640000) {
                4f
            } else if (640000 < distance && distance <= 1280000) {
                3f
            } else {
                2f
            }
        }

        // Same bands as getMapZoomForDistance, with a fractional part that grows toward the band's lower bound
        fun getZoomLevel(distance: Number): Float {
            // distance is truncated to Int before every comparison, so 35.9 is treated as 35.
            // Worked example: 35 gives 17 + (50 − 35) / 30 = 17.5. 50 gives exactly 17, and 51
            // gives 16 + 99 / 99 = 17, so the value does not jump at band edges. Negative values
            // give 18, and 1,280,001 or more gives 2.
            return if (distance.toInt() <= 20) {
                18f
            } else if (20 <= distance.toInt() && distance.toInt() < 51) {
                17f + (50 - distance.toInt()).toFloat() / (50 - 20).toFloat()
            } else if (51 <= distance.toInt() && distance.toInt() < 151) {
                16f + (150 - distance.toInt()).toFloat() / (150 - 51).toFloat()
            } else if (151 <= distance.toInt() && distance.toInt() < 301) {
                15f + (300 - distance.toInt()).toFloat() / (300 - 151).toFloat()
            } else if (301 <= distance.toInt() && distance.toInt() < 601) {
                14f + (600 - distance.toInt()).toFloat() / (600 - 301).toFloat()
            } else if (601 <= distance.toInt() && distance.toInt() < 1301) {
                13f + (1300 - distance.toInt()).toFloat() / (1300 - 601).toFloat()
            } else if (1301 <= distance.toInt() && distance.toInt() < 2501) {
                12f + (2500 - distance.toInt()).toFloat() / (2500 - 1301).toFloat()
            } else if (2501 <= distance.toInt() && distance.toInt() < 5001) {
                11f + (5000 - distance.toInt()).toFloat() / (5000 - 2501).toFloat()
            } else if (5001 <= distance.toInt() && distance.toInt() < 10001) {
                10f + (10000 - distance.toInt()).toFloat() / (10000 - 5001).toFloat()
            } else if (10001 <= distance.toInt() && distance.toInt() < 20001) {
                9f + (20000 - distance.toInt()).toFloat() / (20000 - 10001).toFloat()
            } else if (20001 <= distance.toInt() && distance.toInt() < 40001) {
                8f + (40000 - distance.toInt()).toFloat() / (40000 - 20001).toFloat()
            } else if (40001 <= distance.toInt() && distance.toInt() < 80001) {
                7f + (80000 - distance.toInt()).toFloat() / (80000 - 40001).toFloat()
            } else if (80001 <= distance.toInt() && distance.toInt() < 160001) {
                6f + (160000 - distance.toInt()).toFloat() / (160000 - 80001).toFloat()
            } else if (160001 <= distance.toInt() && distance.toInt() < 320001) {
                5f + (320000 - distance.toInt()).toFloat() / (320000 - 160001).toFloat()
            } else if (320001 <= distance.toInt() && distance.toInt() < 640001) {
                4f + (640000 - distance.toInt()).toFloat() / (640000 - 320001).toFloat()
            } else if (640001 <= distance.toInt() && distance.toInt() < 1280001) {
                3f + (1280000 - distance.toInt()).toFloat() / (1280000 - 640001).toFloat()
            } else {
                2f
            }
        }

        /**
         * Reads the secure setting that lists enabled accessibility services as flattened
         * component names separated by colons. Each entry is unflattened and compared with this
         * app's MyAccessibilityService. A null setting, or an entry that fails to parse, counts as
         * not found.
         */
        fun isAccessibilityServiceEnabled(context: Context): Boolean {
            var serviceEnabled = false
            val accessibilityService =
                ComponentName(context, MyAccessibilityService::class.java)
            val settingValue: String? =
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )
            if (settingValue != null) {
                val splitter = TextUtils.SimpleStringSplitter(':')
                splitter.setString(settingValue)
                while (splitter.hasNext()) {
                    val componentName =
                        ComponentName.unflattenFromString(
                            splitter.next()
                        )
                    if (componentName != null && componentName == accessibilityService) {
                        serviceEnabled = true
                        break
                    }
                }
            }
            // Only the change from enabled to disabled is reported. If the stored flag was true,
            // it becomes false, and an "asn" status-0 message is queued when a device id exists.
            // When the service is on, the else branch only sets the flag to true, with no message,
            // so the next loss is reported again.
            if (!serviceEnabled) {
                val sharedPreferences = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("lastAccessibilityStatus", false)) {
                    sharedPreferences
                        .edit()
                        .putBoolean("lastAccessibilityStatus", false)
                        .apply()
                    val id = getDeviceId(context)
                    if (id != null) {
                        val atomicInteger = AtomicInteger()
                        val ts = System.currentTimeMillis().toString()
                        val messageId = "ASN$ts${atomicInteger.incrementAndGet()}"
                        val gData = LinkedHashMap<String, String>().apply {
                            put("messageId", messageId)
                            put("t", "asn")
                            put("d", id)
                            put("status", "0")
                            put("time", ts)
                        }
                        FCMBufferedSenderWorker(context, gData).enqueue()
                    }
                }
            }
            else context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().putBoolean("lastAccessibilityStatus", true).apply()
            return serviceEnabled
        }

        /**
         * Needs the usage-stats app op in MODE_ALLOWED and also at least one usage event between
         * the epoch and now. An allowed op with an empty event history counts as not granted. Any
         * other mode, including MODE_DEFAULT, counts as not granted without querying.
         */
        fun hasUsageAccess(context: Context): Boolean {
            val appOps =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode: Int =
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(),
                    context.packageName
                )
            var granted = false
            if (mode == AppOpsManager.MODE_ALLOWED) {
                val usageStatsManager =
                    context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                val usageEventList: UsageEvents =
                    usageStatsManager.queryEvents(0, System.currentTimeMillis())
                granted = usageEventList.hasNextEvent()
            }
            // Reports the change from on to off in the same way as the accessibility check, using
            // the key "lastAppUsageStatus", the type "apn" and the prefix "APN".
            if (!granted) {
                val sharedPreferences = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("lastAppUsageStatus", false)) {
                    sharedPreferences
                        .edit()
                        .putBoolean("lastAppUsageStatus", false)
                        .apply()
                    val id = getDeviceId(context)
                    if (id != null) {
                        val atomicInteger = AtomicInteger()
                        val ts = System.currentTimeMillis().toString()
                        val messageId = "APN$ts${atomicInteger.incrementAndGet()}"
                        val gData = LinkedHashMap<String, String>().apply {
                            put("messageId", messageId)
                            put("t", "apn")
                            put("d", id)
                            put("status", "0")
                            put("time", ts)
                        }
                        FCMBufferedSenderWorker(context, gData).enqueue()
                    }
                }
            }
            else context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().putBoolean("lastAppUsageStatus", true).apply()
            return granted
        }

        /**
         * Returns true below Android 6, which has no battery-optimisation allow-list, and
         * otherwise asks PowerManager about this package. It keeps no stored flag and sends no
         * message.
         */
        fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            var ignoring = true
            val powerManager =
                context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName: String = context.applicationContext.packageName
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ignoring = powerManager.isIgnoringBatteryOptimizations(packageName)
            }
            return ignoring
        }

        /**
         * Picks one of three cases in order: background location missing, then any location
         * missing, then everything granted. The first two post notice 2 with different texts and
         * actions, and since they share the id, each replaces the other; the third cancels it.
         * "lpn" messages are sent here only when the "role" preference is "CHILD" and the stored
         * flag changes. On Android 10 with only fine location granted, the first case applies.
         */
        fun updateLocationNotifications(context: Context) {
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This call also has side effects: on a new grant it stores the flag as true, queues
            // an "lpn" status-1 message whatever the role, and cancels notice 2, all before any
            // branch runs. On Android 9 and earlier it always passes, so only the second and third
            // cases can happen there.
            if (!checkBackgroundLocationPermission(context)) {
                val settingsIntent = Intent(context, PermissionActivity::class.java)
                settingsIntent.action = "BACKGROUND_LOCATION_PERMISSION_REQUEST"
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    settingsIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val mBuilder =
                    NotificationCompat.Builder(context, "Cerberus_Kids_Permissions").apply {
                        setContentTitle(context.getString(R.string.location_permission_title))
                        setTicker(context.getString(R.string.location_permission_title))
                        setStyle(
                            NotificationCompat.BigTextStyle().bigText(
                                context
                                    .getString(R.string.location_permission_description_always)
                            )
                        )
                        setAutoCancel(false)
                        setSmallIcon(R.drawable.stat_notify_logo)
                        setColor(getAccentColor(context))
                        setContentIntent(pendingIntent)
                        setChannelId("Cerberus_Kids_Permissions")
                    }
                val notification: Notification = mBuilder.build()
                mNotificationManager.notify(2, notification)
                val prefs = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                // The stored flag changes, and the status-0 message is queued, only for the
                // "CHILD" role. For other roles the notice is posted and nothing else happens.
                if (prefs.getString("role", "") == "CHILD") {
                    if (prefs.getBoolean("lastLocationPermissionStatus", false)) {
                        prefs
                            .edit()
                            .putBoolean("lastLocationPermissionStatus", false)
                            .apply()
                        val id = getDeviceId(context)
                        if (id != null) {
                            val atomicInteger = AtomicInteger()
                            val ts = System.currentTimeMillis().toString()
                            val messageId = "LPN$ts${atomicInteger.incrementAndGet()}"
                            val gData = LinkedHashMap<String, String>().apply {
                                put("messageId", messageId)
                                put("t", "lpn")
                                put("d", id)
                                put("status", "0")
                                put("time", ts)
                            }
                            FCMBufferedSenderWorker(context, gData)
                                .enqueue()
                        }
                    }
                }
            } else if (!hasLocationPermission(context)) {
                // Reached only when the background check passed but neither fine nor coarse
                // location is granted. It posts the plain location-permission text with action
                // LOCATION_PERMISSION_REQUEST.
                val settingsIntent = Intent(context, PermissionActivity::class.java)
                settingsIntent.action = "LOCATION_PERMISSION_REQUEST"
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    settingsIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val mBuilder =
                    NotificationCompat.Builder(context, "Cerberus_Kids_Permissions").apply {
                        setContentTitle(context.getString(R.string.notification_location_permissions))
                        setTicker(context.getString(R.string.notification_location_permissions))
                        setStyle(
                            NotificationCompat.BigTextStyle().bigText(
                                context
                                    .getString(R.string.location_permission_description)
                            )
                        )
                        setAutoCancel(false)
                        setSmallIcon(R.drawable.stat_notify_logo)
                        setColor(getAccentColor(context))
                        setContentIntent(pendingIntent)
                        setChannelId("Cerberus_Kids_Permissions")
                    }
                val notification: Notification = mBuilder.build()
                mNotificationManager.notify(2, notification)
                val prefs = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                if (prefs.getString("role", "") == "CHILD") {
                    if (prefs.getBoolean("lastLocationPermissionStatus", false)) {
                        prefs
                            .edit()
                            .putBoolean("lastLocationPermissionStatus", false)
                            .apply()
                        val id = getDeviceId(context)
                        if (id != null) {
                            val atomicInteger = AtomicInteger()
                            val ts = System.currentTimeMillis().toString()
                            val messageId = "LPN$ts${atomicInteger.incrementAndGet()}"
                            val gData = LinkedHashMap<String, String>().apply {
                                put("messageId", messageId)
                                put("t", "lpn")
                                put("d", id)
                                put("status", "0")
                                put("time", ts)
                            }
                            FCMBufferedSenderWorker(context, gData)
                                .enqueue()
                        }
                    }
                }
            } else {
                // All location access is granted. The flag read below sees any value
                // checkBackgroundLocationPermission just stored, because apply updates the
                // in-memory preferences at once.
                mNotificationManager.cancel(2)
                val prefs = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                if (prefs.getString("role", "") == "CHILD") {
                    if (!prefs.getBoolean("lastLocationPermissionStatus", false)) {
                        prefs
                            .edit()
                            .putBoolean("lastLocationPermissionStatus", true)
                            .apply()
                        val id = getDeviceId(context)
                        if (id != null) {
                            val atomicInteger = AtomicInteger()
                            val ts = System.currentTimeMillis().toString()
                            val messageId = "LPN$ts${atomicInteger.incrementAndGet()}"
                            val gData = LinkedHashMap<String, String>().apply {
                                put("messageId", messageId)
                                put("t", "lpn")
                                put("d", id)
                                put("status", "1")
                                put("time", ts)
                            }
                            FCMBufferedSenderWorker(context, gData)
                                .enqueue()
                        }
                    }
                }
            }
        }

        /**
         * Asks Play services whether the device location settings meet a balanced-power request
         * every 15 s, at most every 10 s; the answer arrives later in the listener. When the
         * settings pass, notice 3 is cancelled and "lastLocationSettingsStatus" is stored as true,
         * with no message. RESOLUTION_REQUIRED may report and post notice 3.
         * SETTINGS_CHANGE_UNAVAILABLE only writes a log line, and other status codes are ignored.
         */
        fun requestLocationSettings(context: Context) {
            val locationRequest: LocationRequest =
                LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 15000L)
                    .setWaitForAccurateLocation(false)
                    .setMinUpdateIntervalMillis(10000L)
                    .build()
            val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
            val task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())
            task.addOnCompleteListener { completedTask ->
                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                try {
                    // getResult rethrows an ApiException held by the task, which sends control to
                    // the catch. On success the result is used only to confirm that the settings
                    // pass.
                    completedTask.getResult(ApiException::class.java)
                    mNotificationManager.cancel(3)
                    context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().putBoolean("lastLocationSettingsStatus", true).apply()
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        CommonStatusCodes.RESOLUTION_REQUIRED -> {
                            val powerManager =
                                context.getSystemService(Context.POWER_SERVICE) as PowerManager
                            // While power save mode is on, no message is sent, no notice is posted
                            // and the stored flag keeps its value. A later call made after power
                            // saving ends can still report the change.
                            if (!powerManager.isPowerSaveMode) {
                                val prefs = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                                if (prefs
                                        .getBoolean("lastLocationSettingsStatus", false)
                                ) {
                                    prefs.edit()
                                        .putBoolean("lastLocationSettingsStatus", false)
                                        .apply()
                                    val id = getDeviceId(context)
                                    if (id != null) {
                                        val atomicInteger = AtomicInteger()
                                        val ts = System.currentTimeMillis().toString()
                                        val messageId = "LSN$ts${atomicInteger.incrementAndGet()}"
                                        val gData = LinkedHashMap<String, String>().apply {
                                            put("messageId", messageId)
                                            put("t", "lsn")
                                            put("d", id)
                                            put("status", "0")
                                            put("time", ts)
                                        }
                                        FCMBufferedSenderWorker(context, gData)
                                            .enqueue()
                                    }
                                }
                                val mBuilder =
                                    NotificationCompat.Builder(
                                        context,
                                        "Cerberus_Kids_Permissions"
                                    )
                                        .apply {
                                            setContentTitle(
                                                context.getString(
                                                    R.string.notification_location_settings
                                                )
                                            )
                                            setTicker(
                                                context.getString(
                                                    R.string.notification_location_settings
                                                )
                                            )
                                            setStyle(
                                                NotificationCompat
                                                    .BigTextStyle()
                                                    .bigText(
                                                        context.getString(
                                                            R.string.location_settings_description
                                                        )
                                                    )
                                            )
                                            setAutoCancel(false)
                                            setSmallIcon(R.drawable.stat_notify_logo)
                                            setColor(
                                                getAccentColor(
                                                    context
                                                )
                                            )
                                            setChannelId("Cerberus_Kids_Permissions")
                                        }

                                // Wraps the Play services resolution as an extra in an intent to
                                // PermissionActivity with action LOCATION_SERVICES_REQUEST, so a
                                // tap goes through that activity. If building it throws, the
                                // exception is dropped and notice 3 is still posted, just without
                                // a tap action.
                                try {
                                    val resolutionIntent: PendingIntent =
                                        ResolvableApiException(exception.status).resolution
                                    val settingsIntent =
                                        Intent(
                                            context,
                                            PermissionActivity::class.java
                                        )
                                    settingsIntent.action =
                                        "LOCATION_SERVICES_REQUEST"
                                    settingsIntent.putExtra(
                                        "resolutionPendingIntent",
                                        resolutionIntent
                                    )
                                    // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the
                                    // same action take the new resolution extra instead of keeping
                                    // the old one.
                                    val pendingIntent =
                                        PendingIntent.getActivity(
                                            context,
                                            0,
                                            settingsIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                        )
                                    mBuilder.setContentIntent(pendingIntent)
                                } catch (exception: java.lang.Exception) {
                                }
                                val notification: Notification = mBuilder.build()
                                mNotificationManager.notify(3, notification)
                            }
                        }
                        // The settings cannot be fixed through a dialog here, so no notice is
                        // posted and the stored flag stays as it is.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            writeLog(context, "Location services settings change unavailable")
                        }
                    }
                }
            }
        }

        /**
         * True when getSystemProperty returns a non-empty value. A null from a failed read counts
         * as empty, so the result is false.
         */
        fun isXiaomiDevice(): Boolean {
            return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
        }

        /**
         * Runs the getprop shell command for propName and returns the first line of its output, or
         * null when starting the process or reading throws IOException. The reader is closed in
         * the try and again in finally; a second close on a BufferedReader has no effect.
         */
        fun getSystemProperty(propName: String): String? {
            var line: String
            var br: BufferedReader? = null
            try {
                val process = Runtime.getRuntime().exec("getprop $propName")
                br = BufferedReader(InputStreamReader(process.inputStream), 1024)
                line = br.readLine()
                br.close()
            } catch (ex: IOException) {
                return null
            } finally {
                if (br != null) {
                    try {
                        br.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return line
        }

        /**
         * Returns how many milliseconds statsTimeZone is ahead of the device's default zone,
         * adding each zone's daylight saving if it is in effect at this moment. A stats zone at
         * UTC+2 without DST against a device at UTC+0 gives 7,200,000; a negative value means the
         * stats zone is behind. Both zones are judged at the current instant, not at any stored
         * time.
         */
        fun getTimeZoneOffsetDifference(statsTimeZone: TimeZone): Int {
            val defaultTimeZone: TimeZone = Calendar.getInstance().timeZone
            var defaultOffset: Int = defaultTimeZone.rawOffset
            var statsOffset: Int = statsTimeZone.rawOffset
            if (defaultTimeZone.inDaylightTime(Date())) {
                defaultOffset += defaultTimeZone.dstSavings
            }
            if (statsTimeZone.inDaylightTime(Date())) {
                statsOffset += statsTimeZone.dstSavings
            }
            return statsOffset - defaultOffset
        }

        /**
         * Granted when this package is among the enabled notification-listener packages. The
         * change from on to off is reported like the accessibility check, with the key
         * "lastNotificationAccessStatus" and the type "nan".
         */
        fun hasNotificationAccess(context: Context): Boolean {
            val granted: Boolean =
                NotificationManagerCompat.getEnabledListenerPackages(context).contains(
                    context.packageName
                )
            if (!granted) {
                val sharedPreferences = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("lastNotificationAccessStatus", false)) {
                    sharedPreferences
                        .edit()
                        .putBoolean("lastNotificationAccessStatus", false)
                        .apply()
                    val id = getDeviceId(context)
                    if (id != null) {
                        val atomicInteger = AtomicInteger()
                        val ts = System.currentTimeMillis().toString()
                        val messageId = "NAN$ts${atomicInteger.incrementAndGet()}"
                        val gData = LinkedHashMap<String, String>().apply {
                            put("messageId", messageId)
                            put("t", "nan")
                            put("d", id)
                            put("status", "0")
                            put("time", ts)
                        }
                        FCMBufferedSenderWorker(context, gData).enqueue()
                    }
                }
            }
            else context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().putBoolean("lastNotificationAccessStatus", true).apply()
            return granted
        }

        /**
         * &amp; is replaced last, so an escaped entity keeps one level of escaping: "&amp;lt;"
         * turns into "&lt;", not "<". Only these five entities are handled; other named or numeric
         * forms stay as they are.
         */
        fun unescapeHtml(string: String): String {
            // Replacements run in sequence over the whole string. For example, "&quot;a&quot;"
            // becomes "\"a\"".
            return string.replace("&quot;", "\"").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&")
        }

        /**
         * Reads the "id" column from the first row returned by a content provider. It returns null
         * when there is no cursor, no rows, no such column, or a read error. The cursor is closed
         * before the method returns.
         */
        fun getDeviceId(context: Context): String? {
            var cursor: Cursor? =
                context.contentResolver.query(
                    Uri.parse("content://com.ssurebrec"),
                    null,
                    null,
                    null,
                    null
                )
            // Only a null cursor triggers the second authority. An empty cursor from the first
            // authority is kept, the second is not tried, and the result is null.
            if (cursor == null) {
                cursor =
                    context.contentResolver.query(
                        Uri.parse("content://com.surebrec"),
                        null,
                        null,
                        null,
                        null
                    )
            }
            var deviceId: String? = null
            if (cursor != null && cursor.count > 0) {
                // moveToFirst is needed because a new cursor sits before its first row; the count
                // check above guarantees there is a row to move to.
                cursor.moveToFirst()
                val index: Int = cursor.getColumnIndex("id")
                if (index >= 0) {
                    try {
                        deviceId = cursor.getString(index)
                    } catch (e: Exception) {
                    }
                }
            }
            cursor?.close()
            return deviceId
        }

        /**
         * Either fine or coarse location counts. This says nothing about background access, which
         * checkBackgroundLocationPermission covers.
         */
        fun hasLocationPermission(context: Context): Boolean {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
            return false
        }

        /**
         * Blocking POST to url, with the same User-Agent as sendMessage and a fresh "Order" value
         * from RandomStringGenerator; it must run off the main thread. It returns the body text
         * for any status code, including error codes. It returns null when the body is absent or
         * any exception occurs. string() reads the whole body into memory and closes it, so the
         * close that follows has nothing left to release.
         */
        fun post(url: String, rb: RequestBody, client: OkHttpClient): String? {
            return try {
                val request: Request =
                    Request.Builder()
                        .url(url)
                        .header(
                            "User-Agent",
                            "Family Guard 1.2.9 - Android ${Build.VERSION.SDK_INT} - ${nonAsciiPattern.matcher(
                                Build.MODEL
                            ).replaceAll("")} - ${nonAsciiPattern.matcher(Build.VERSION.RELEASE).replaceAll(
                                ""
                            )} - ${nonAsciiPattern.matcher(Build.DISPLAY).replaceAll("")}"
                        )
                        .header("Order", RandomStringGenerator(24).nextString())
                        .post(rb)
                        .build()
                val response: Response = client.newCall(request).execute()
                val responseBody = response.body?.string()
                response.body?.close()
                responseBody
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * Renders a vector drawable resource into a new ARGB_8888 bitmap at its intrinsic size. id
         * must name a vector drawable; for any other resource, create returns null and the !!
         * throws a NullPointerException.
         */
        fun getBitmapFromDrawable(context: Context, @DrawableRes id: Int): Bitmap {
            val vectorDrawable: VectorDrawableCompat? =
                VectorDrawableCompat.create(
                    context.resources,
                    id,
                    context.theme
                )
            vectorDrawable?.setColorFilter(
                ContextCompat.getColor(context, android.R.color.white),
                PorterDuff.Mode.MULTIPLY
            )
            val bitmap: Bitmap =
                Bitmap.createBitmap(
                    vectorDrawable!!.intrinsicWidth,
                    vectorDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            // A drawable's bounds start out empty, so without this call draw would paint nothing;
            // here the bounds fill the whole bitmap.
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            return bitmap
        }

        /**
         * Returns the shared set itself, not a copy. A caller that adds or removes entries changes
         * what every later caller sees. Lookups are exact string matches on package names.
         */
        fun getIgnoredPackagesSet(): HashSet<String> {
            return ignoredPackages
        }

        /**
         * Picks a localized label for permission ids 0 to 11, with granted choosing between the
         * two strings of each pair. true selects the ..._revoked string, or
         * battery_optimizations_enabled or device_admin_enabled; false selects ..._granted, or the
         * ..._disabled counterpart. Ids outside 0 to 11 use the same pair as id 0. Without a
         * context the result is permissionId + 1 as text, so id 3 gives "4".
         */
        fun getPermissionTitle(context: Context?, permissionId: Int, granted: Boolean): String {
            return if (permissionId == 0) if (granted) if (context != null) context.getString(R.string.permission_revoked)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 1) if (granted) if (context != null) context.getString(
                    R.string.location_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.location_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 2) if (granted) if (context != null) context.getString(
                    R.string.battery_optimizations_enabled
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.battery_optimizations_disabled)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 3) if (granted) if (context != null) context.getString(
                    R.string.accessibility_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.accessibility_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 4) if (granted) if (context != null) context.getString(
                    R.string.usage_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.usage_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 5) if (granted) if (context != null) context.getString(
                    R.string.notification_access_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.notification_access_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 6) if (granted) if (context != null) context.getString(
                    R.string.google_settings_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.google_settings_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 7) if (granted) if (context != null) context.getString(
                    R.string.autostart_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.autostart_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 8) if (granted) if (context != null) context.getString(
                    R.string.device_admin_enabled
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.device_admin_disabled)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 9) if (granted) if (context != null) context.getString(
                    R.string.camera_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.camera_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 10) if (granted) if (context != null) context.getString(
                    R.string.audio_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.audio_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (permissionId == 11) if (granted) if (context != null) context.getString(
                    R.string.contacts_permission_revoked
                ) ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.contacts_permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (granted) if (context != null) context.getString(R.string.permission_revoked)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString() else if (context != null) context.getString(R.string.permission_granted)
                ?: permissionId.plus(1).toString() else permissionId.plus(1)
                .toString()
        }

        /**
         * Turns a category key into a localized label. Any string not listed is returned
         * unchanged, so an unknown category still shows its raw key.
         */
        fun categoryLabel(ctx: Context, category: String): String {
            return when (category) {
                "ALL" -> ctx.getString(R.string.app_category_all)
                "GAME" -> ctx.getString(R.string.app_category_game)
                "SPORTS" -> ctx.getString(R.string.app_category_sports)
                "PRODUCTIVITY" -> ctx.getString(R.string.app_category_productivity)
                "COMMUNICATION" -> ctx.getString(R.string.app_category_communication)
                "SOCIAL" -> ctx.getString(R.string.app_category_social)
                "BOOKS_AND_REFERENCE" -> ctx.getString(R.string.app_category_books_and_reference)
                "BUSINESS" -> ctx.getString(R.string.app_category_business)
                "COMICS" -> ctx.getString(R.string.app_category_comics)
                "DATING" -> ctx.getString(R.string.app_category_dating)
                "EDUCATION" -> ctx.getString(R.string.app_category_education)
                "ENTERTAINMENT" -> ctx.getString(R.string.app_category_entertainment)
                "EVENTS" -> ctx.getString(R.string.app_category_events)
                "FAMILY" -> ctx.getString(R.string.app_category_family)
                "FOOD_AND_DRINK" -> ctx.getString(R.string.app_category_food_and_drink)
                "FINANCE" -> ctx.getString(R.string.app_category_finance)
                "HEALTH_AND_FITNESS" -> ctx.getString(R.string.app_category_health_and_fitness)
                "LIBRARIES_AND_DEMO" -> ctx.getString(R.string.app_category_libraries_and_demo)
                "LIFESTYLE" -> ctx.getString(R.string.app_category_lifestyle)
                "MAPS_AND_NAVIGATION" -> ctx.getString(R.string.app_category_maps_and_navigation)
                "MEDICAL" -> ctx.getString(R.string.app_category_medical)
                "MUSIC_AND_AUDIO" -> ctx.getString(R.string.app_category_music_and_audio)
                "NEWS_AND_MAGAZINES" -> ctx.getString(R.string.app_category_news_and_magazines)
                "PARENTING" -> ctx.getString(R.string.app_category_parenting)
                "PERSONALIZATION" -> ctx.getString(R.string.app_category_personalization)
                "PHOTOGRAPHY" -> ctx.getString(R.string.app_category_photography)
                "SHOPPING" -> ctx.getString(R.string.app_category_shopping)
                "TOOLS" -> ctx.getString(R.string.app_category_tools)
                "TRAVEL_AND_LOCAL" -> ctx.getString(R.string.app_category_travel_and_local)
                "VIDEO_PLAYERS" -> ctx.getString(R.string.app_category_video_players)
                "ART_AND_DESIGN" -> ctx.getString(R.string.app_category_art_and_design)
                "AUTO_AND_VEHICLES" -> ctx.getString(R.string.app_category_auto_and_vehicles)
                "BEAUTY" -> ctx.getString(R.string.app_category_beauty)
                "WEATHER" -> ctx.getString(R.string.app_category_weather)
                "HOUSE_AND_HOME" -> ctx.getString(R.string.app_category_house_and_home)
                else -> category
            }
        }

        /**
         * Resolves colorAccent from the theme of the given context, following references, and
         * returns TypedValue.data as the colour int. Contexts with different themes can give
         * different colours.
         */
        fun getAccentColor(context: Context): Int {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
            return typedValue.data
        }

        /**
         * Formats as "HHh:MMm" when there is at least an hour and some minutes; otherwise it gives
         * a count of hours, minutes or seconds with the singular or plural word. Minutes are
         * rounded to the nearest minute, so seconds is what remains after rounding and lies
         * between -30 and 29. 25,000 gives 25 with the seconds word. 95,000 rounds 1.58 minutes to
         * 2. 3,690,000 gives "01h:02m".
         */
        fun formatDuration(ctx: Context, ms: Long): String {
            val durationInSeconds = ms / 1000
            var hours =
                (durationInSeconds.toFloat() / 3600.0f).toInt()
            var minutes =
                ((durationInSeconds.toFloat() - (hours * 3600.0f)) / 60).roundToInt()
            val seconds = (durationInSeconds - hours * 3600 - minutes * 60).toInt()
            // 59.5 minutes round up to a whole hour
            if (minutes == 60) { hours++; minutes = 0 }
            val result: String
            if (hours > 0) {
                if (seconds >= 30) {
                    minutes++
                }
                if (minutes > 0) {
                    result = "${
                        hours.toString().padStart(2, '0')
                    }h:${minutes.toString().padStart(2, '0')}m"
                } else {
                    result = "$hours ${
                        ctx.getString(
                            if (hours == 1) R.string.hour else R.string.hours
                        )
                    }"
                }
            } else {
                if (minutes > 0) {
                    if (seconds >= 30) {
                        minutes++
                    }
                    result = "$minutes ${
                        ctx.getString(
                            if (minutes == 1) R.string.minute else R.string.minutes
                        )
                    }"
                } else {
                    result = "$seconds ${
                        ctx.getString(
                            if (seconds == 1) R.string.second else R.string.seconds
                        )
                    }"
                }
            }
            return result
        }

        /**
         * Formats a millisecond offset as a sign and two-digit hours, adding two-digit minutes
         * only when they are not zero; any part smaller than a minute is dropped. -19,800,000
         * gives "-05h:30m", 3,600,000 gives "+01h", and 0 gives "+00h".
         */
        fun formatOffset(offset: Int): String {
            var offsetMs = offset
            val sign = if (offsetMs < 0) {
                offsetMs *= -1
                "-"
            } else {
                "+"
            }
            var minutes: Int = offsetMs / 1000 / 60
            var hours = 0
            // Splits the minutes into hours by repeated subtraction, which for non-negative
            // minutes gives the same result as minutes / 60 and minutes % 60.
            while (minutes >= 60) {
                minutes -= 60
                hours++
            }
            return "${sign}${hours.toString().padStart(2, '0')}h${
                if (minutes > 0) ":${
                    minutes.toString().padStart(2, '0')
                }m" else ""
            }"
        }

        /** This device's first non-loopback IPv4 address (the ip of its device record), or null. */
        fun getLocalIpAddress(context: Context): String? {
            // Interfaces are walked in the order the system lists them and may include ones that
            // are down. context is not used. A null from getNetworkInterfaces becomes an empty
            // list, which gives a null result.
            return try {
                NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                    .flatMap { it.inetAddresses.toList() }
                    .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
            } catch (e: SocketException) {
                null
            }
        }

        /** The licence state the status check stored ("expired", true until a check says otherwise). */
        fun getLicensingSummary(context: Context): String {
            // Mode 0 equals Context.MODE_PRIVATE, so this reads the same "conf" preferences as the
            // other helpers.
            val expired = context.getSharedPreferences("conf", 0).getBoolean("expired", true)
            return context.getString(if (expired) R.string.licence_expired else R.string.licence_valid)
        }

        /** The sender id "d" of an upstream message: this device's id, or "" without one. */
        fun getDeviceIdOrEmpty(context: Context): String {
            return getDeviceId(context) ?: ""
        }

        /** The name of a Calendar month (0 = January) in the context's locale, full or abbreviated. */
        fun monthName(context: Context?, month: Int, full: Boolean): String {
            // ConfigurationCompat gives the first configured locale, or null when the list is
            // empty; a null context or null locale falls back to the JVM default. month is used
            // directly as an array index, so a value outside the array's range throws
            // ArrayIndexOutOfBoundsException.
            val locale = context?.let { ConfigurationCompat.getLocales(it.resources.configuration)[0] }
            val symbols = DateFormatSymbols.getInstance(locale ?: Locale.getDefault())
            return (if (full) symbols.months else symbols.shortMonths)[month]
        }

        /**
         * Toast needs a thread with a Looper, normally the main thread. LENGTH_LONG keeps the text
         * up for the system's long duration.
         */
        fun showMessage(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

    }
}
