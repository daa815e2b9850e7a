/*
 * Reads the version from the package manager and the device from Build fields. setup joins them
 * into one log line, and the notification helpers report whether the app may post notifications.
 */
package com.jalnoren.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import log.Logger

/** App and device facts. */
object AppUtils {
    private const val TAG = "AppUtils"

    /** Called once home is shown: logs the app version and the device it runs on. */
    fun setup(activity: Activity) {
        Logger.i(TAG, "setup version=${getVersionName(activity)}(${getVersionCode(activity)}) model=${getDeviceModel()} ${RomHelper.romInfoText()}")
    }

    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /** 1 when the app may post notifications, 0 when the user has turned them off. */
    fun getMsgNotificationStatus(activity: Activity): Int {
        // The Int form of isNotificationEnabled, for callers that pass the status on as a number.
        return if (isNotificationEnabled(activity)) 1 else 0
    }

    /**
     * Flags 0 asks for the basic PackageInfo of the app's own package.
     */
    private fun packageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)

    fun getVersionName(context: Context): String? = packageInfo(context).versionName

    fun getVersionCode(context: Context): Long {
        val info = packageInfo(context)
        // longVersionCode exists only from API 28 (P); older devices fall back to the int
        // versionCode, widened to Long.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
        else @Suppress("DEPRECATION") info.versionCode.toLong()
    }

    fun getDeviceModel(): String = Build.MODEL ?: ""
}
