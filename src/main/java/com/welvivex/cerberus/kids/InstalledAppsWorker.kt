/*
 * First deletes stored rows whose package is no longer in the launcher list, then writes one row
 * per remaining package with its label, icon file and one shared timestamp. Icons are saved as PNG
 * files under files/icons, one per package.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.InstalledApp
import com.welvivex.cerberus.kids.room.AppDatabase
import java.io.File
import java.io.FileOutputStream

/**
 * Lists this device's launchable apps, less AppUtils' ignored packages, into the InstalledApp
 * table that the installed-apps tab shows; rows of apps no longer installed are removed.
 */
class InstalledAppsWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val dao = AppDatabase.getInstance(context).installedAppDao()
        // A null device id becomes empty, and rows are then read and written under that empty id.
        val id = AppUtils.getDeviceId(context) ?: ""
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Turning the list into a set merges packages that have several launcher activities; the
        // ignored packages are then subtracted.
        val packages = context.packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.packageName }.toSet() - AppUtils.getIgnoredPackagesSet()
        for (app in dao.getAllByDeviceId(id)) {
            if (app.packageName !in packages) dao.deleteByDeviceIdAndPackageName(id, app.packageName)
        }
        // One timestamp covers the whole pass, so every row written now carries the same time.
        val now = System.currentTimeMillis()
        for (name in packages) {
            // Every listed package is inserted again on each run, refreshing its label and icon
            // path.
            dao.insert(InstalledApp().apply {
                deviceId = id
                packageName = name
                appName = appLabel(context, name)
                iconFile = saveIcon(context, name)
                time = now
            })
        }
        return Result.success()
    }

    companion object {
        /** The app's label, or "" when it is not installed. */
        fun appLabel(context: Context, packageName: String): String = try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: Exception) {
            ""
        }

        /** Saves the app's icon as a PNG under files/icons; its path, or "" without one. */
        fun saveIcon(context: Context, packageName: String): String = try {
            // The file is named by package, so each run overwrites that package's previous icon.
            val file = File(context.filesDir, "icons/$packageName.png")
            file.parentFile?.mkdirs()
            // The icon is scaled to 96 by 96 pixels; PNG is lossless, so the quality value 100 has
            // no effect.
            FileOutputStream(file).use {
                context.packageManager.getApplicationIcon(packageName).toBitmap(96, 96)
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }
}
