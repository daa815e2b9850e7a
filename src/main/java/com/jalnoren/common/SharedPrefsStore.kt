/*
 * Wraps one named, private SharedPreferences file of the application with typed put and get calls.
 * Every write opens an editor and ends with apply, so the in-memory value changes at once while
 * the disk write happens later in the background. Getters without a default fall back to 0, false,
 * "" or an empty set, which callers cannot tell apart from a stored value of the same kind.
 */
package com.jalnoren.common

import android.content.Context
import android.content.SharedPreferences
import com.jalnoren.base.BaseApplication

class SharedPrefsStore(private val fileName: String) {

    /**
     * The application's own file, looked up on each use (Android caches it per process), so a
     * store kept in a singleton follows the application it runs in.
     */
    private val sharedPreferences
        get() = BaseApplication.instance.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun containsKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()

    }

    fun getIntWithDefault(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun getInt(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    /**
     * The value must not be null, since it is unwrapped with !! before being stored.
     */
    fun putLong(key: String, value: Long?) {
        sharedPreferences.edit().putLong(key, value!!).apply()
    }

    fun getLongWithDefault(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun getLong(key: String): Long {
        return sharedPreferences.getLong(key, 0)
    }

    /**
     * Passing null removes the key.
     */
    fun putStringSet(key: String, stringSet: Set<String>?) {
        sharedPreferences.edit().putStringSet(key, stringSet).apply()
    }

    /**
     * A missing key returns a new empty HashSet rather than null; a stored set that is returned
     * should not be modified, because SharedPreferences hands out its own instance.
     */
    fun getStringSet(key: String): Set<String>? {
        return sharedPreferences.getStringSet(key, HashSet())
    }

    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? {
        return sharedPreferences.getString(key, "")
    }

    fun getStringWithDefault(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBooleanWithDefault(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun remove(key: String) {
        // Only issues an edit when the key exists, so removing an absent key writes nothing.
        if (hasKey(key)) {
            sharedPreferences.edit().remove(key).apply()
        }
    }


    fun getAll(): Map<String, *> {
        return sharedPreferences.all
    }

    fun clear() {
        // Erases every key in this file only; files used by other stores are untouched.
        sharedPreferences.edit().clear().apply()
    }

    fun hasKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences keeps listeners by weak reference, so the caller must hold the
        // listener strongly for callbacks to keep arriving.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
