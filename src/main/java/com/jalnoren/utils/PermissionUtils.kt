/*
 * Decides whether runtime permissions are granted, permanently blocked or still requestable, and
 * runs the request flow around those states. requestWithPurpose first looks for a blocked
 * permission and shows a dialog that leads to settings. If everything is already granted it
 * reports success. Otherwise it explains the purpose in a dialog and, once the user confirms,
 * calls requestPermissions. requestPermissions either hands the request to a PermissionHost or
 * registers a one-off ActivityResult launcher; either way, every completed request writes each
 * permission name into a shared preference record. isPermissionForeverDenied reads that record,
 * and the SDK-level helpers choose which permission set to ask for.
 */
package com.jalnoren.utils

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jalnoren.base.PermissionHost
import com.jalnoren.common.SharedPrefsStore
import com.jalnoren.puzzle.R
import com.jalnoren.views.tip.Tip
import log.Logger

/**
 * 权限申请工具类
 */
object PermissionUtils {

    private const val TAG = "PermissionUtils"

    /**
     * Built on first access and shared by every call. Each key is a permission name whose stored
     * boolean means the system request for it has been attempted at least once.
     */
    private val spTools by lazy {
        SharedPrefsStore("permission_request_record")
    }

    // 厂商常量
    private const val MANUFACTURER_HUAWEI = "HUAWEI"
    /**
     * Compared with Build.MANUFACTURER in openPermissionSettings by exact, case-sensitive
     * equality, so each value must match the device string character for character.
     */
    private const val MANUFACTURER_MEIZU = "Meizu"
    private const val MANUFACTURER_XIAOMI = "Xiaomi"
    private const val MANUFACTURER_SONY = "Sony"
    private const val MANUFACTURER_OPPO = "OPPO"
    private const val MANUFACTURER_LG = "LG"
    private const val MANUFACTURER_VIVO = "vivo"
    private const val MANUFACTURER_SAMSUNG = "samsung"
    private const val MANUFACTURER_ZTE = "ZTE"
    private const val MANUFACTURER_YULONG = "YuLong"
    private const val MANUFACTURER_LENOVO = "LENOVO"

    // ======================== 权限名称转换 ========================

    /**
     * 将权限名称转换为用户可读的描述
     */
    fun permissionLabel(permName: String): String {
        // Permissions are paired onto a shared label: both location permissions share one, storage
        // read and write share one, and image and video share one. Any other name, including
        // READ_MEDIA_VISUAL_USER_SELECTED, gets the default label. The forever-denied dialog uses
        // this text to name the blocked permission.
        return when (permName) {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> ResUtils.getAppString(R.string.p0)
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> ResUtils.getAppString(R.string.z0)
            Manifest.permission.CAMERA -> ResUtils.getAppString(R.string.m0)
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES -> ResUtils.getAppString(R.string.o0)
            else -> ResUtils.getAppString(R.string.w0)
        }
    }

    // ======================== 申请记录存储 ========================

    private fun store(): SharedPrefsStore {
        return spTools
    }

    /**
     * 判断权限是否已被请求过
     */
    fun isPermissionRequested(permName: String): Boolean {
        // The flag is only ever written as true, by recordPermission, and nothing here clears it,
        // so once set it stays set.
        val result = store().getBoolean(permName)
        Logger.i(TAG, "isPermissionRequested:permName=$permName;result=$result")
        return result
    }

    /**
     * 记录权限已被请求过
     */
    fun recordPermission(permName: String) {
        Logger.i(TAG, "recordPermission:permName=$permName")
        // Both request paths call this after the system flow finishes, whatever the outcome, so
        // the flag means "asked before", not "granted".
        store().putBoolean(permName, true)
    }

    // ======================== 底层权限判断 ========================

    /**
     * 判断权限是否被用户永久拒绝（不再询问）
     *
     * @return true = 已被「不再询问」，用户已无法通过系统弹窗授权
     */
    fun isPermissionForeverDenied(activity: Activity, permName: String): Boolean {
        // 图片/视频权限处于部分访问状态时，不视为被禁止申请
        val isMediaPermission = permName == Manifest.permission.READ_MEDIA_IMAGES
            || permName == Manifest.permission.READ_MEDIA_VIDEO
        // With only selected-media access, READ_MEDIA_IMAGES or READ_MEDIA_VIDEO can still read as
        // not granted. Returning false keeps that state from counting as a block, so
        // requestWithPurpose shows the purpose dialog rather than the settings dialog.
        if (isMediaPermission && isMediaPartialAccess(activity)) {
            return false
        }
        // The rationale flag is false both before the first request and after "don't ask again",
        // so the stored record tells those two apart. Fresh install: not granted, rationale false,
        // never requested, so false. Plain denial: rationale true, so false. Denied with "don't
        // ask again": not granted, rationale false, requested, so true. Granted: false.
        val shouldShowRequestPermissionRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permName)
        // 未授权、无需展示申请理由且曾经申请过 → 视为用户已禁止再次申请
        val result = !checkPermission(activity, permName) &&
                !shouldShowRequestPermissionRationale &&
                isPermissionRequested(permName)
        Logger.i(
            TAG,
            "isPermissionByForeverDenied permName=$permName;shouldShowRequestPermissionRationale=$shouldShowRequestPermissionRationale;result=$result"
        )
        if (result) Logger.e(TAG, "$permName 权限被用户禁止申请")
        return result
    }

    /**
     * 判断 Android 14+ 上媒体权限是否为部分访问（已授予 READ_MEDIA_VISUAL_USER_SELECTED）
     */
    fun isMediaPartialAccess(activity: Activity): Boolean {
        // Below Android 14 this short-circuits to false without checking the permission at all.
        val partialAccess =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    checkPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        Logger.i(TAG, "isMediaPartialAccess:result=$partialAccess")
        return partialAccess
    }

    /**
     * 检查单个权限是否已授予
     */
    fun checkPermission(activity: Activity, permName: String): Boolean {
        val checkResult = ContextCompat.checkSelfPermission(
            activity,
            permName
        )
        Logger.i(
            TAG,
            "checkPermission:permName=$permName;checkResult=$checkResult"
        )
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so any value other
        // than granted counts as not held.
        return checkResult == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查一组权限是否全部已授予
     */
    fun hasAllPermissions(activity: Activity, vararg permNames: String): Boolean {
        // all() on an empty vararg is true. An empty list therefore counts as fully granted, and
        // both request entry points then report true without showing anything.
        return permNames.all { checkPermission(activity, it) }
    }

    /**
     * 判断一组权限中是否有永久拒绝的
     */
    fun hasAnyForeverDenied(activity: Activity, permNames: Array<String>): Boolean {
        // any() on an empty array is false. It stops at the first blocked permission it finds.
        return permNames.any { isPermissionForeverDenied(activity, it) }
    }

    // ======================== 核心权限请求入口 ========================

    /**
     * 批量权限请求入口（带授权用途提示）
     *
     * 流程分三种情况：
     * 1. 存在被禁止申请的权限 → 显示「去开启」弹窗
     * 2. 全部已授予 → 直接回调成功
     * 3. 权限未全部授予且未被禁止 → 先显示说明权限用途的弹窗，用户确认后再发起申请
     *
     * @param activity 目标 Activity（必须继承 FragmentActivity 以兼容新版 ActivityResult API）
     * @param permNames 要请求的权限数组
     * @param purposeDesc 权限用途描述（如"拍照"、"选择头像"等）
     * @param listener 回调，true 表示全部授予，false 表示未全部授予，null 表示用户取消
     */
    fun requestWithPurpose(
        activity: FragmentActivity,
        purposeDesc: String,
        permNames: Array<String>,
        permDesc: String,
        listener: (Boolean?) -> Unit
    ) {
        // 找出第一个被禁止申请的权限
        val firstForeverDenied = permNames.firstOrNull { isPermissionForeverDenied(activity, it) }

        // The blocked check runs before the granted check, because a permission under "don't ask
        // again" makes the system request return denied without any UI. Only the first blocked
        // name in array order is shown. Choosing the settings button opens settings but does not
        // invoke the listener; only the negative button or a cancel reports null.
        if (firstForeverDenied != null) {
            // 情况1：存在被禁止申请的权限 → 弹出「去开启」弹窗
            showForeverDeniedDialogWithPurpose(
                activity, firstForeverDenied, purposeDesc, listener
            )
            return
        }

        // 没有被禁止的，检查是否全部已授权
        if (hasAllPermissions(activity, *permNames)) {
            // Invoked synchronously on the caller's thread, before this method returns.
            listener.invoke(true)
            return
        }

        // 先说明权限用途，用户确认后再发起系统请求
        val title = ResUtils.getAppString(R.string.y0)
        // permDesc and purposeDesc fill the template's placeholders in that order.
        val message = ResUtils.getAppFormattedString(
            R.string.x0,
            permDesc,
            purposeDesc
        )
        // Only the positive button reaches the system request, whose Boolean result passes
        // straight through. So true or false comes only from this path, and null only from the
        // negative button or a cancel.
        val dialog = Tip.showMessage(
            activity,
            title,
            message,
            ResUtils.getAppString(R.string.j),
            {
                // 用户确认后正式发起权限请求
                requestPermissions(activity, *permNames) { result ->
                    listener.invoke(result)
                }
            },
            ResUtils.getAppString(R.string.G),
            {
                listener.invoke(null)
            },
            cancelable = true
        )
        // showMessage may return null; the safe call then simply skips attaching the cancel
        // handler. A cancel, such as back or an outside tap, reports null like the negative
        // button.
        dialog?.setOnCancelListener { dialogInterface ->
            onPermissionDialogCancel(listener, dialogInterface)
        }
    }

    // ======================== 底层权限请求 ========================

    /**
     * 发起批量权限请求
     *
     * 使用 ActivityResult API 替代已废弃的 Activity.onRequestPermissionsResult。
     * 必须传入 FragmentActivity（AppCompatActivity 继承自它），
     * 因为需要 activityResultRegistry.register()。
     */
    fun requestPermissions(
        activity: FragmentActivity,
        vararg permNames: String,
        listener: (Boolean) -> Unit
    ) {
        // 全部已授予时直接回调成功
        if (hasAllPermissions(activity, *permNames)) {
            // Skips both the host path and launcher registration, so no request is recorded for
            // permissions that are already held.
            listener.invoke(true)
            return
        }
        // 宿主 Activity 自带权限申请能力时交由其处理
        if (activity is PermissionHost) {
            // The host's callback ignores its first argument. Every requested name is recorded
            // before the caller hears the result, matching handlePermissionResult.
            activity.requestPermissions(permNames as Array<String>) { _, result ->
                permNames.forEach { recordPermission(it) }
                listener.invoke(result)
            }
            return
        }
        // The timestamp makes the key unique per call, so a repeated request for the same set
        // cannot collide with a launcher still registered under that key. Example key:
        // "requestPermissions#[android.permission.CAMERA,
        // android.permission.RECORD_AUDIO]#<millis>".
        val key = "requestPermissions#" +
                permNames.joinToString(prefix = "[", postfix = "]") +
                "#" + System.currentTimeMillis()
        // lateinit lets the result lambda refer to the launcher being created by this same
        // register call. It is assigned before launch, and so before the callback can run.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // Registering on the registry without a LifecycleOwner works at any point in the
        // activity's life, but the launcher is not removed automatically; handlePermissionResult
        // unregisters it.
        launcher = activity.activityResultRegistry.register(
            key,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> handlePermissionResult(launcher, permNames, listener, result) }
        launcher.launch(permNames as Array<String>)
    }

    /**
     * 处理权限请求回调
     */
    private fun handlePermissionResult(
        launcher: ActivityResultLauncher<Array<String>>,
        permNames: Array<out String>,
        listener: (Boolean) -> Unit,
        result: Map<String, Boolean>
    ) {
        // Unregisters first, so each request's launcher lives only for one round trip and
        // registrations do not pile up across calls.
        launcher.unregister()
        permNames.forEach { recordPermission(it) }
        // An empty map, as delivered when the request is interrupted, counts as not granted.
        // Example: {CAMERA=true, RECORD_AUDIO=false} contains false, so the result is false;
        // {CAMERA=true} gives true.
        val isAllGranted = result.isNotEmpty() && !result.containsValue(false)
        listener.invoke(isAllGranted)
    }

    // ======================== 预设权限组请求快捷方式 ========================

    /**
     * 获取媒体存储相关权限（Android 13+ 分离了图片和视频权限）
     */
    fun getMediaPermissions(): Array<String> {
        // On Android 14+, READ_MEDIA_VISUAL_USER_SELECTED is added so the system can offer
        // selected-only access. Android 13 asks for images and video separately, and older
        // versions need only external-storage read.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            else -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 获取媒体权限描述
     */
    fun getMediaPermissionDesc(): String {
        // On 13+ the two labels are joined with "、", matching the two media permissions requested
        // there.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                ResUtils.getAppString(R.string.z0) + "、" + ResUtils.getAppString(R.string.o0)
            else -> ResUtils.getAppString(R.string.z0)
        }
    }

    /**
     * 获取仅图片相关权限（Android 13+）
     */
    fun getImagePermissions(): Array<String> {
        // Same version split as getMediaPermissions, but without video.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
            )
            else -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 获取图片权限描述
     */
    fun getImagePermissionDesc(): String {
        // The text matches what permissionLabel gives for READ_MEDIA_IMAGES on 13+ and for
        // READ_EXTERNAL_STORAGE below it.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                ResUtils.getAppString(R.string.o0)
            else -> ResUtils.getAppString(R.string.z0)
        }
    }

    /**
     * 获取仅视频相关权限（Android 13+）
     */
    fun getVideoPermissions(): Array<String> {
        // Same version split as getImagePermissions, with video in place of images.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
            )
            else -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 获取视频权限描述
     */
    fun getVideoPermissionDesc(): String {
        // Images and video share one label, so this returns the same text as
        // getImagePermissionDesc.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                ResUtils.getAppString(R.string.o0)
            else -> ResUtils.getAppString(R.string.z0)
        }
    }

    /**
     * 获取存储相关权限（Android 13 以下为读+写）
     */
    fun getStoragePermissions(): Array<String> {
        // From 13 on this returns exactly the image set. Below 13 it asks for both read and write
        // external storage.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
            )
            else -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 获取存储权限描述
     */
    fun getStoragePermissionDesc(): String {
        // Uses the media label on 13+, because the set requested there is media permissions rather
        // than external storage.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                ResUtils.getAppString(R.string.o0)
            else -> ResUtils.getAppString(R.string.z0)
        }
    }

    // ======================== 内部方法 ========================

    private fun onPermissionDialogCancel(
        listener: (Boolean?) -> Unit,
        dialogInterface: DialogInterface
    ) {
        // The dialog argument is unused; null tells the caller the user dismissed without
        // deciding.
        listener.invoke(null)
    }

    /**
     * 显示提示弹窗（带授权用途），引导用户去开启权限
     */
    private fun showForeverDeniedDialogWithPurpose(
        activity: FragmentActivity,
        permName: String,
        purposeDesc: String,
        listener: (Boolean?) -> Unit
    ) {
        // The message is built from the blocked permission's label and the caller's purpose, in
        // that order.
        val title = ResUtils.getAppString(R.string.y0)
        val message = ResUtils.getAppFormattedString(
            R.string.n0,
            permissionLabel(permName),
            purposeDesc
        )
        // The positive button only launches the settings screen, and the listener stays silent on
        // that path. Left-aligned message gravity suits the longer guidance text.
        val dialog = Tip.showMessage(
            activity,
            title,
            message,
            ResUtils.getAppString(R.string.A0),
            {
                // 点击「去开启」，打开权限设置页面
                openPermissionSettings(activity)
            },
            ResUtils.getAppString(R.string.G),
            {
                listener.invoke(null)
            },
            cancelable = true,
            messageGravity = Gravity.START
        )
        // A cancel reports null, the same as the negative button.
        dialog?.setOnCancelListener { dialogInterface ->
            onAppSettingDialogCancel(listener, dialogInterface)
        }
    }

    private fun onAppSettingDialogCancel(
        listener: (Boolean?) -> Unit,
        dialogInterface: DialogInterface
    ) {
        listener.invoke(null)
    }

    // ======================== 应用设置跳转 ========================

    /**
     * 打开权限设置界面
     */
    fun openPermissionSettings(activity: Activity?) {
        // A null activity is ignored, since every settings route needs it both for the package
        // name and to start the screen.
        if (activity == null) return
        // Chooses a vendor-specific permission screen by exact manufacturer string. Any
        // manufacturer not listed goes straight to the standard app-details page.
        when (Build.MANUFACTURER) {
            MANUFACTURER_HUAWEI -> {
                openHuaweiSettings(activity)
            }

            MANUFACTURER_XIAOMI -> {
                openXiaomiSettings(activity)
            }

            MANUFACTURER_OPPO -> {
                openOppoSettings(activity)
            }

            MANUFACTURER_VIVO -> {
                openVivoSettings(activity)
            }

            MANUFACTURER_MEIZU -> {
                openMeizuSettings(activity)
            }

            MANUFACTURER_SONY -> {
                openSonySettings(activity)
            }

            MANUFACTURER_LG -> {
                openLgSettings(activity)
            }

            else -> {
                openAppDetailsSettingsDirect(activity)
                Logger.e("goToSetting", "目前暂不支持此系统")
            }
        }
    }

    /**
     * 直接打开当前应用的详情设置页面（兜底方案）
     */
    private fun openAppDetailsSettingsDirect(activity: Activity) {
        // The "package:" URI tells the system which app's details page to show. An exception from
        // startActivity here is not caught and reaches the caller.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * 打开当前应用的详情设置界面
     */
    private fun openAppDetailsSettings(activity: Activity) {
        // Used as the fallback by the vendor routines. A failure to start is printed and
        // swallowed, so the user simply stays on the current screen.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The explicit component exists only on some devices. If it is missing, startActivity throws,
     * and the catch falls back to the standard details page.
     */
    private fun openHuaweiSettings(activity: Activity) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", activity.applicationInfo.packageName)
            val comp = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppDetailsSettings(activity)
        }
    }

    private fun openXiaomiSettings(activity: Activity) {
        try {
            // Combines an action with an explicit component and passes the package under
            // "extra_pkgname". A failure falls back the same way as the other vendor routines.
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                putExtra("extra_pkgname", activity.packageName)
                setComponent(
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    )
                )
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppDetailsSettings(activity)
        }
    }

    private fun openVivoSettings(activity: Activity) {
        val model = Build.MODEL
        when {
            (model.contains("Y85") && !model.contains("Y85A")) || model.contains("vivo Y53L") -> {
                val intent = Intent().apply {
                    setClassName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.PurviewTabActivity"
                    )
                    putExtra("packagename", activity.packageName)
                    putExtra("tabId", "1")
                }
                activity.startActivity(intent)
            }

            else -> {
                val intent = Intent().apply {
                    setClassName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                    )
                    action = "secure.intent.action.softPermissionDetail"
                    putExtra("packagename", activity.packageName)
                }
                activity.startActivity(intent)
            }
        }
    }

    private fun openMeizuSettings(activity: Activity) {
        try {
            // Resolved by implicit action plus the default category rather than by a component. If
            // no activity answers, the catch opens the standard details page.
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", activity.packageName)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppDetailsSettings(activity)
        }
    }

    private fun openOppoSettings(activity: Activity) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", activity.packageName)
            // Starts in a new task with an explicit component and the package name extra. An
            // exception falls back to openAppDetailsSettings.
            val comp = ComponentName(
                "com.coloros.securitypermission",
                "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"
            )
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppDetailsSettings(activity)
        }
    }

    private fun openSonySettings(activity: Activity) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", activity.packageName)
            // Same pattern as the other explicit-component routines: start the vendor screen, and
            // fall back to the standard details page on any exception.
            val comp = ComponentName(
                "com.sonymobile.cta",
                "com.sonymobile.cta.SomcCTAMainActivity"
            )
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppDetailsSettings(activity)
        }
    }

    private fun openQihooSettings(activity: Activity) {
        val intent = Intent("android.intent.action.MAIN").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("packageName", activity.packageName)
            component = ComponentName(
                "com.qihoo360.mobilesafe",
                "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"
            )
        }
        activity.startActivity(intent)
    }

    private fun openLgSettings(activity: Activity) {
        try {
            val intent = Intent("android.intent.action.MAIN").apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("packageName", activity.packageName)
                // The component is a nested settings activity, so its class name needs the escaped
                // "$". Any exception falls back to the standard details page.
                component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$AccessLockSummaryActivity"
                )
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppDetailsSettings(activity)
        }
    }

    /**
     * Opens the top-level system settings screen rather than this app's own page.
     */
    private fun openSettingsMain(activity: Activity) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        activity.startActivity(intent)
    }
}
