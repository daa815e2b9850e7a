/*
 * Keeps app-wide settings in the private preferences file "sp_app_common" through one
 * SharedPrefsStore, reading the store on every property access instead of caching. Typed
 * properties map fixed keys to values with defaults, global settings share one prefixed key space,
 * and the user info object is held as a JSON string.
 */
package com.jalnoren.common

import android.content.SharedPreferences
import com.jalnoren.puzzle.model.MiUserInfo

object SharedPrefsHelper {

    private val prefs = SharedPrefsStore("sp_app_common")

    const val TAG = "SharedPrefsHelper"

    const val KEY_SKIN_THEME_ID = "key_skin_theme_id"
    /**
     * setGlobalSetting("sound", "1") stores under "key_global_setting_sound", so a raw key with
     * this prefix passed to putString or getString reaches the same entry.
     */
    const val KEY_GLOBAL_SETTING_PREFIX = "key_global_setting_"
    const val KEY_USER_AGREEMENT_AGREED = "key_user_agreement_agreed"
    const val KEY_DEVICE_REPORT_TIME = "key_device_report_time"
    const val KEY_REQUEST_NOTIFICATION_PERMISSION = "key_request_notification_permission"
    const val KEY_MI_USER_INFO = "key_mi_user_info"

    var deviceReportTime: Long
        get() = prefs.getLongWithDefault(KEY_DEVICE_REPORT_TIME, 0L)
        set(value) = prefs.putLong(KEY_DEVICE_REPORT_TIME, value)

    var isNotificationPermissionRequested: Boolean
        get() = prefs.getBooleanWithDefault(KEY_REQUEST_NOTIFICATION_PERMISSION, false)
        set(value) {
            prefs.putBoolean(KEY_REQUEST_NOTIFICATION_PERMISSION, value)
        }

    var isUserAgreementAgreed: Boolean
        get() = prefs.getBooleanWithDefault(KEY_USER_AGREEMENT_AGREED, false)
        set(value) {
            prefs.putBoolean(KEY_USER_AGREEMENT_AGREED, value)
        }

    fun getGlobalSetting(key: String): String {
        // A missing key yields the non-null default "", so the !! holds for settings never stored.
        return prefs.getStringWithDefault(KEY_GLOBAL_SETTING_PREFIX + key, "")!!
    }

    fun getString(key: String): String {
        return prefs.getString(key) ?: ""
    }

    var miUserInfo: MiUserInfo?
        get() {
            val string = prefs.getString(KEY_MI_USER_INFO)
            // The store returns "" for an absent key, so this check covers both a never-saved user
            // and an explicitly emptied one.
            if (string.isNullOrEmpty()) {
                return null
            }
            return string.fromJson<MiUserInfo>()
        }
        set(value) {
            // Assigning null passes null to putString, which removes the entry, so the getter then
            // returns null.
            prefs.putString(KEY_MI_USER_INFO, value?.toJson())
        }

    fun setGlobalSetting(key: String, value: String?) {
        prefs.putString(KEY_GLOBAL_SETTING_PREFIX + key, value)
    }

    fun putString(key: String, value: String) {
        prefs.putString(key, value)
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerListener(listener)
    }

}
