package com.jalnoren.puzzle.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PuzzleRecordDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PuzzleRecordData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("totalCount", "successCount",
        "lastPlayTime", "levelRecords")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalCount")

    private val levelRecordsAdapter: JsonAdapter<MutableMap<Int, PuzzleLevelRecord>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
            PuzzleLevelRecord::class.java), emptySet(), "levelRecords")

    override fun fromJson(reader: JsonReader): PuzzleRecordData {
        // Missing keys keep the declared defaults.
        val data = PuzzleRecordData()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data.totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalCount", "totalCount", reader)
                1 -> data.successCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "successCount", "successCount", reader)
                2 -> data.lastPlayTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lastPlayTime", "lastPlayTime", reader)
                3 -> data.levelRecords.putAll(levelRecordsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("levelRecords", "levelRecords", reader))
            }
        }
        reader.endObject()
        return data
    }

    override fun toJson(writer: JsonWriter, value: PuzzleRecordData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalCount")
        intAdapter.toJson(writer, value.totalCount)
        writer.name("successCount")
        intAdapter.toJson(writer, value.successCount)
        writer.name("lastPlayTime")
        intAdapter.toJson(writer, value.lastPlayTime)
        writer.name("levelRecords")
        levelRecordsAdapter.toJson(writer, value.levelRecords)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PuzzleRecordData)"
}
