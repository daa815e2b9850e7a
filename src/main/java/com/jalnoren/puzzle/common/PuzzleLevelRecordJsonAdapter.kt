/*
 * Converts PuzzleLevelRecord to and from JSON objects with Moshi, using child adapters taken from
 * the supplied Moshi. fromJson reads names in any order through one options table and records in a
 * bitmask which fields with defaults arrived. It then builds the record either directly or through
 * a cached reflective constructor that fills in Kotlin default values. toJson writes all six
 * fields in a fixed order.
 */
package com.jalnoren.puzzle.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PuzzleLevelRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PuzzleLevelRecord>() {
    /**
     * The index order here fixes the selectName results 0 to 5, so any reordering must be matched
     * in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "totalCount", "successCount",
      "lastPlayTime", "bestCostTime", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "bestCostTime")

    private val dataAdapter: JsonAdapter<Map<String, PuzzlePictureRecord>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, PuzzlePictureRecord::class.java),
            emptySet(), "data")

    /**
     * Kotlin's default-argument constructor, looked up on the first read that lacks a field;
     * concurrent first reads may each look it up, and the last one stored is reused.
     */
    @Volatile
    private var constructorCache: Constructor<PuzzleLevelRecord>? = null

    override fun fromJson(reader: JsonReader): PuzzleLevelRecord {
        var level: Int? = null
        // The zeros only keep the `!!` in the direct path from failing; on the reflective path a
        // parameter whose mask bit is still set takes its default instead.
        var totalCount: Int? = 0
        var successCount: Int? = 0
        var lastPlayTime: Int? = 0
        var bestCostTime: Int? = null
        var data_: Map<String, PuzzlePictureRecord>? = null
        // Bit n set means parameter n uses its default; -1 starts with every bit set, and bit 0
        // for level is never cleared because a missing level throws instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-null field throws rather than falling back to a default.
                0 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
                    reader)
                1 -> {
                    totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
                        "totalCount", reader)
                    // -1 and 0xfffffffd leaves ...11111101, marking totalCount as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    successCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successCount",
                        "successCount", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lastPlayTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPlayTime",
                        "lastPlayTime", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // Only bestCostTime accepts null; an explicit null still clears bit 4, so the
                    // record gets null rather than the default.
                    bestCostTime = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                        reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 is -1 with bits 1 to 5 cleared, meaning all five fields with defaults were
        // read. Example: JSON lacking only data leaves bit 5 set, giving 0xffffffe1, so the
        // reflective path runs.
        return if (mask0 == 0xffffffc1.toInt()) {
            @Suppress("UNCHECKED_CAST")
            PuzzleLevelRecord(
                level = level ?: throw Util.missingProperty("level", "level", reader),
                totalCount = totalCount!!,
                successCount = successCount!!,
                lastPlayTime = lastPlayTime!!,
                bestCostTime = bestCostTime,
                data = data_ as MutableMap<String, PuzzlePictureRecord>
            )
        } else {
            // Parameter types follow the default-argument constructor: the six properties, then
            // the int mask and the marker type.
            val localConstructor = constructorCache ?:
            PuzzleLevelRecord::class.java.getDeclaredConstructor(Int::class.java,
                Int::class.java, Int::class.java,
                Int::class.java, Int::class.javaObjectType, Map::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorCache = it
            }
            // The trailing null fills the marker slot, and a missing level fails the same way as
            // on the direct path.
            localConstructor.newInstance(
                level ?: throw Util.missingProperty("level", "level", reader),
                totalCount,
                successCount,
                lastPlayTime,
                bestCostTime,
                data_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, record: PuzzleLevelRecord?) {
        // A null record is rejected; per the message, callers that need null output must wrap the
        // adapter with nullSafe().
        if (record == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        intAdapter.toJson(writer, record.level)
        writer.name("totalCount")
        intAdapter.toJson(writer, record.totalCount)
        writer.name("successCount")
        intAdapter.toJson(writer, record.successCount)
        writer.name("lastPlayTime")
        intAdapter.toJson(writer, record.lastPlayTime)
        writer.name("bestCostTime")
        nullableIntAdapter.toJson(writer, record.bestCostTime)
        writer.name("data")
        dataAdapter.toJson(writer, record.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PuzzleLevelRecord)"
}
