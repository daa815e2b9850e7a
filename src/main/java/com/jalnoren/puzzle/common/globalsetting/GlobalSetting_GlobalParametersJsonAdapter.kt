/*
 * Converts GlobalParameters to and from a JSON object with three integer fields. fromJson matches
 * each name against the options table and reads matches through one shared Int adapter. It then
 * copies only the fields that appeared onto a new GlobalParameters, so absent keys keep that
 * class's defaults. toJson writes all three names in a fixed order.
 */
package com.jalnoren.puzzle.common.globalsetting

import com.jalnoren.puzzle.common.globalsetting.GlobalSetting.GlobalParameters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class GlobalSetting_GlobalParametersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GlobalParameters>() {
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ad_enable", "ad_interval_time", "app_upgrade_from_market")

    /**
     * One Int adapter serves all three fields; the last argument only labels the field in error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "ad_enable")

    public override fun fromJson(reader: JsonReader): GlobalParameters {
        var adEnable: Int? = null
        var adIntervalTime: Int? = null
        var appUpgradeFromMarket: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped with its value; a repeated known key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any field is rejected with an exception naming the field,
                    // rather than falling back to the default.
                    adEnable = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("ad_enable",
                            "ad_enable", reader)
                }
                1 -> {
                    adIntervalTime = intAdapter.fromJson(reader) ?:
                            throw JsonErrors.unexpectedNull("ad_interval_time", "ad_interval_time", reader)
                }
                2 -> {
                    appUpgradeFromMarket = intAdapter.fromJson(reader) ?: throw
                            JsonErrors.unexpectedNull("app_upgrade_from_market", "app_upgrade_from_market",
                            reader)
                }
            }
        }
        reader.endObject()
        // For each key missing from the input, the elvis keeps the default from the no-argument
        // constructor; for example {"ad_enable":1} sets only ad_enable.
        return GlobalParameters().apply {
            ad_enable = adEnable ?: ad_enable
            ad_interval_time = adIntervalTime ?: ad_interval_time
            app_upgrade_from_market = appUpgradeFromMarket ?: app_upgrade_from_market
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GlobalParameters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_enable")
        intAdapter.toJson(writer, value_.ad_enable)
        writer.name("ad_interval_time")
        intAdapter.toJson(writer, value_.ad_interval_time)
        writer.name("app_upgrade_from_market")
        intAdapter.toJson(writer, value_.app_upgrade_from_market)
        writer.endObject()
    }

    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("GlobalSetting.GlobalParameters").append(')') }
}
