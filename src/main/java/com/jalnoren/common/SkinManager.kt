/*
 * Stores the user's light, dark or follow-system choice in AppPrefs and applies it in two ways:
 * through AppCompatDelegate's default night mode, or through a context whose configuration carries
 * forced night bits. getSkinMode turns the stored string back into a SkinMode. setSkinMode clears
 * a ROM resource cache file before saving and applying the new mode. As a lifecycle observer, it
 * repeats that cache check when the observed owner starts or stops.
 */
package com.jalnoren.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jalnoren.base.BaseApplication
import com.jalnoren.utils.AppPrefs
import com.jalnoren.utils.RomHelper
import log.Logger

object SkinManager : LifecycleEventObserver {
    const val TAG : String ="SkinManager"
    const val WHITE_VALUE: String = "White"
    const val DARK_VALUE: String = "Dark"
    const val SYSTEM_VALUE: String = "System"

    fun applySkinMode(context: Context, mode: SkinMode) {
        applySkinModeCompat(mode)
    }

    fun applySkinModeCompat(mode: SkinMode) {
        Logger.i(TAG, "applySkinModeCompat;mode=" + mode)
        when (mode) {
            SkinMode.WHITE_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            SkinMode.DARK_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            SkinMode.FOLLOW_SYSTEM_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            else -> {}
        }
    }

    /**
     * Only the night bits are replaced (mask 0x30). For example, with uiMode 0x21 and WHITE_MODE,
     * 0x21 and not 0x30 gives 0x01, and or 0x10 gives 0x11. For FOLLOW_SYSTEM_MODE, the
     * application context's uiMode is used unchanged.
     */
    fun createModeContext(context: Context): Context {
        var uiMode = context.applicationContext.resources.configuration.uiMode
        val configuration = Configuration(context.resources.configuration)
        val uiModeWithoutNight = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
        val mode = getSkinMode()

        when (mode) {
            SkinMode.WHITE_MODE -> uiMode = uiModeWithoutNight or Configuration.UI_MODE_NIGHT_NO
            SkinMode.DARK_MODE -> uiMode = uiModeWithoutNight or Configuration.UI_MODE_NIGHT_YES
            else -> {}
        }

        configuration.uiMode = uiMode
        return context.createConfigurationContext(configuration)
    }

    /**
     * Order matters: the cache check compares the system state against the mode still stored,
     * before saveSkinMode overwrites it.
     */
    fun setSkinMode(context: Context, mode: SkinMode) {
        clearHuaweiResourceCache(context)
        saveSkinMode(mode)
        applySkinMode(context, mode)
    }

    /**
     * Acts only on API 29 and later, and only when the stored mode forces a night state that
     * differs from the system's. Failures while deleting are swallowed.
     */
    fun clearHuaweiResourceCache(context: Context) {
        if (isSdkAtLeastQ()) {
            // 华为系统具备缓存资源的特点，在夜间模式切换时需要清除
            if (getSkinMode() != SkinMode.FOLLOW_SYSTEM_MODE) {
                val isSystemDarkMode = isSystemDarkMode(context)
                val skinDarkMode = getSkinMode() == SkinMode.DARK_MODE
                if (isSystemDarkMode != skinDarkMode) {
                    val hasCache = RomHelper.hasHwResourceCache()
                    val hasList = RomHelper.hasHwResourceList()

                    if (hasCache || hasList) {
                        try {
                            val deleteFile = context.deleteFile("hw_cached_resid.list")
                            Logger.i(TAG, "clearHuaweiResourceCache=$deleteFile")
                        } catch (_: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty stored value falls back to white, and fromValue also maps unknown strings to white.
     */
    fun getSkinMode(): SkinMode {
        var skinMode: String = AppPrefs.skinMode
        if (skinMode.isEmpty()) {
            skinMode = WHITE_VALUE
        }

        return SkinMode.fromValue(skinMode)

    }

    fun isSdkAtLeastQ(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Startup path: applies the stored mode, logs ROM info, then runs the cache check.
     */
    fun applyInitialMode(context: Context) {
        val mode = getSkinMode()
        applySkinMode(context, mode)
        Logger.i(TAG, "romInfo=" + RomHelper.romInfoText())
        clearHuaweiResourceCache(context)
    }

    /**
     * Explicit modes win on any API level. Follow-system reports light below API 29. The final
     * mode check always holds here, because the other two modes have already returned.
     */
    fun isDarkModeActive(context: Context): Boolean {
        val applicationContext = context.applicationContext

        if (getSkinMode() == SkinMode.DARK_MODE) {
            return true
        }

        if (getSkinMode() == SkinMode.WHITE_MODE) {
            return false
        }

        if (!isSdkAtLeastQ()) {
            return false
        }

        val isNightMode = applicationContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return getSkinMode() == SkinMode.FOLLOW_SYSTEM_MODE && isNightMode
    }

    /**
     * Below API 29 the system is treated as never dark.
     */
    fun isSystemDarkMode(context: Context): Boolean {
        val applicationContext = context.applicationContext

        if (!isSdkAtLeastQ()) {
            return false
        }

        return (applicationContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    fun saveSkinMode(mode: SkinMode) {
        // Saves the enum's string value, which fromValue maps back to the same constant.
        AppPrefs.skinMode = mode.value
    }

    /**
     * Both start and stop re-run the cache check with the application instance.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.i(TAG, "onStateChanged;event=$event")
        when (event) {
            Lifecycle.Event.ON_STOP ->
                clearHuaweiResourceCache(BaseApplication.getInstance())
            Lifecycle.Event.ON_START ->
                clearHuaweiResourceCache(BaseApplication.getInstance())
            else -> {}
        }
    }
}
