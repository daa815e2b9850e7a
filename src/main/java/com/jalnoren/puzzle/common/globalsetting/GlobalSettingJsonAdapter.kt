/*
 * Reads and writes GlobalSetting as a JSON object with Moshi, handing each field to an adapter
 * fetched from the given Moshi at construction. fromJson gathers values into locals while walking
 * the object, then builds a fresh GlobalSetting and copies over only what was read, so missing
 * fields keep the class defaults. toJson writes the four fields in a fixed order.
 */
package com.jalnoren.puzzle.common.globalsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GlobalSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlobalSetting>() {

    /**
     * The position of each name here is the index selectName returns, which the branches in
     * fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appVersionCode",
        "params",
        "serverUrls",
        "updateTime")

    /**
     * The last argument names the field in Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(),
        "appVersionCode")

    private val paramsAdapter: JsonAdapter<GlobalSetting.GlobalParameters?> =
        moshi.adapter<GlobalSetting.GlobalParameters?>(GlobalSetting.GlobalParameters::class.java,
            emptySet(),
            "params")

    private val serverUrlsAdapter: JsonAdapter<MutableMap<String, GlobalSetting.ServerBean>?> =
        moshi.adapter<MutableMap<String, GlobalSetting.ServerBean>?>(Types.newParameterizedType(MutableMap::class.java,
            String::class.java,
            GlobalSetting.ServerBean::class.java),
            emptySet(),
            "serverUrls")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(),
        "updateTime")


    override fun toString(): String = "GeneratedJsonAdapter(GlobalSetting)"
    override fun fromJson(reader: JsonReader): GlobalSetting {
        var appVersionCode: Int? = null
        var params: GlobalSetting.GlobalParameters? = null
        var serverUrls: MutableMap<String, GlobalSetting.ServerBean>? = null
        var updateTime: Long? = null
        // These flags let an explicit JSON null for params or serverUrls be stored, while an
        // absent key leaves the field untouched.
        var paramsSet = false
        var serverUrlsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // appVersionCode and updateTime are non-null numbers, so a JSON null throws
                // instead of falling back to the default.
                0 -> appVersionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersionCode", "appVersionCode", reader)
                1 -> {
                    params = paramsAdapter.fromJson(reader)
                    paramsSet = true
                }
                2 -> {
                    serverUrls = serverUrlsAdapter.fromJson(reader)
                    serverUrlsSet = true
                }
                3 -> updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime", "updateTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GlobalSetting().apply {
            // A missing key keeps the default of 0; for example, JSON without appVersionCode
            // yields appVersionCode 0.
            this.appVersionCode = appVersionCode ?: this.appVersionCode
            if (paramsSet) {
                this.params = params
            }
            if (serverUrlsSet) {
                this.serverUrls = serverUrls
            }
            this.updateTime = updateTime ?: this.updateTime
        }
    }

    override fun toJson(writer: JsonWriter, value: GlobalSetting?) {
        if (value == null) {
            // Null values are refused here; callers that need nulls wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // All four names are written on every call, in this order.
        writer.name("appVersionCode")
        intAdapter.toJson(writer, value.appVersionCode)

        writer.name("params")
        paramsAdapter.toJson(writer, value.params)

        writer.name("serverUrls")
        serverUrlsAdapter.toJson(writer, value.serverUrls)

        writer.name("updateTime")
        longAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }
}
