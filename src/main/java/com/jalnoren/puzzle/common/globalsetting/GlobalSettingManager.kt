/*
 * Keeps the merged setting in a volatile field. load() refreshes it on the IO dispatcher, while
 * getSetting() fills it on the calling thread the first time. read() starts from GlobalSetting
 * defaults, then merges the asset file and then the cached JSON.
 */
package com.jalnoren.puzzle.common.globalsetting

import com.jalnoren.base.BaseApplication
import com.jalnoren.common.JsonTools
import com.jalnoren.common.SharedPrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger

/**
 * The current global setting: the settings file shipped in the assets (ASSET_FILE), with the
 * setting cached through SharedPrefsHelper under CACHE_KEY merged over it.
 */
object GlobalSettingManager {
    private const val TAG = "GlobalSettingManager"
    const val ASSET_FILE = "global_setting.json"
    const val CACHE_KEY = "current"

    /**
     * Volatile so a value written by load() on an IO thread is seen by callers on other threads.
     */
    @Volatile
    private var setting: GlobalSetting? = null

    /**
     * Throws NullPointerException when the setting has no base URL.
     */
    val baseUrl: String
        get() = getSetting().getBaseUrl()!!

    /** Reads the setting again, off the main thread. */
    suspend fun load(): GlobalSetting = withContext(Dispatchers.IO) {
        read().also { setting = it }
    }

    /** The setting last loaded; read at once if load() has not run yet. */
    fun getSetting(): GlobalSetting = setting ?: read().also { setting = it }

    /**
     * True only for exactly 1; missing params read as false.
     */
    fun isAdEnabled(): Boolean = getSetting().params?.ad_enable == 1

    private fun read(): GlobalSetting {
        val adapter = JsonTools.moshi.adapter(GlobalSetting::class.java)
        val current = GlobalSetting()
        try {
            BaseApplication.instance.assets.open(ASSET_FILE).bufferedReader().use { reader ->
                adapter.fromJson(reader.readText())?.let { current.merge(it) }
            }
        } catch (e: Exception) {
            // A missing or malformed asset is logged, and the defaults stay.
            Logger.e(TAG, "read $ASSET_FILE failed: $e")
        }
        val cached = SharedPrefsHelper.getGlobalSetting(CACHE_KEY)
        // An empty string means nothing is cached, so parsing is skipped.
        if (cached.isNotEmpty()) {
            try {
                adapter.fromJson(cached)?.let { current.merge(it) }
            } catch (e: Exception) {
                Logger.e(TAG, "read cached setting failed: $e")
            }
        }
        return current
    }
}
