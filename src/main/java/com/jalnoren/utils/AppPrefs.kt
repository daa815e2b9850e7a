/*
 * Keeps app-wide settings as typed properties over one named SharedPrefsStore. Each getter reads
 * its key with a default, and each setter writes straight through, so nothing is cached in this
 * object.
 */
package com.jalnoren.utils

import com.jalnoren.common.SharedPrefsStore

object AppPrefs {
    /**
     * Every property below reads and writes through this single instance.
     */
    val prefs = SharedPrefsStore("z_shared_preferences_utils")

    // ======================== Key 常量 ========================

    const val romNameKey = "key_rom_name"
    const val romVersionKey = "key_rom_version"
    const val channelIdKey = "key_channel_id"
    const val deviceIdKey = "key_device_id"
    const val uuidKey = "key_uuid"
    const val googleAdIdKey = "key_google_ad_id"
    const val languageTagKey = "key_language_tag"
    const val skinModeKey = "key_skin_mode"
    const val loginedAccountKey = "key_logined_account"
    const val stockHoldShareShowPriceKey = "key_stock_hold_share_show_price"
    const val logOpenKey = "key_log_open"
    const val logNetworkOpenKey = "key_log_network_open"
    const val logSensorOpenKey = "key_log_sensor_open"

    /**
     * An unset id reads as an empty string, and the elvis turns a null result into that same empty
     * string, so callers always get a non-null String.
     */
    var deviceId: String
        get() = prefs.getStringWithDefault(deviceIdKey, "") ?: ""
        set(value) = prefs.putString(deviceIdKey, value)

    var uuid: String
        get() = prefs.getStringWithDefault(uuidKey, "") ?: ""
        set(value) = prefs.putString(uuidKey, value)

    var googleAdId: String
        get() = prefs.getStringWithDefault(googleAdIdKey, "") ?: ""
        set(value) = prefs.putString(googleAdIdKey, value)

    var languageTag: String
        get() = prefs.getStringWithDefault(languageTagKey, "") ?: ""
        set(value) = prefs.putString(languageTagKey, value)

    /**
     * A missing key yields "White", but a null result still falls back to "" rather than "White".
     */
    var skinMode: String
        get() = prefs.getStringWithDefault(skinModeKey, "White") ?: ""
        set(value) = prefs.putString(skinModeKey, value)

    /**
     * With no stored value, prices are shown (true).
     */
    var isStockHoldShareShowPrice: Boolean
        get() = prefs.getBooleanWithDefault(stockHoldShareShowPriceKey, true)
        set(value) = prefs.putBoolean(stockHoldShareShowPriceKey, value)
}
