/*
 * Builds and starts intents that launch other apps. getLaunchIntent asks getLauncherActivityName
 * for a MAIN/LAUNCHER activity in the package and wraps it in an explicit new-task intent.
 * copyIntentData and openUrl move data or a URL into an intent.
 */
package com.jalnoren.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri

object AppLauncherUtils {

    /**
     * Only the data URI and the extras bundle are copied; the target's action, type, flags and
     * component stay as they were.
     */
    fun copyIntentData(sourceIntent: Intent, targetIntent: Intent) {
        targetIntent.setData(sourceIntent.getData())
        val extras = sourceIntent.getExtras()
        if (extras != null) {
            targetIntent.putExtras(extras)
        }
    }

    /**
     * Returns null when the package is blank, missing or has no launcher entry, so callers must
     * handle null.
     */
    fun getLaunchIntent(context: Context, pkgName: String): Intent? {
        val activityName = getLauncherActivityName(context, pkgName)
        if (activityName.isBlank()){
            return null
        }
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setClassName(pkgName, activityName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun getLauncherActivityName(context: Context, packageName: String): String {
        if (packageName.isBlank()) {
            return ""
        }
        val resolveIntent = Intent(Intent.ACTION_MAIN, null)
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        resolveIntent.setPackage(packageName)

        val packageManager = context.packageManager
        val resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0)
        if (resolveInfoList.isEmpty()) {
            return ""
        }

        // When several activities match, the first entry of the query result is used.
        val resolveInfo = resolveInfoList.get(0)
        return resolveInfo.activityInfo.name
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }
}
