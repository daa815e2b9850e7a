package com.jalnoren.puzzle.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GamePictureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GamePicture>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filePath", "fileType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "filePath")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "fileType")

    override fun fromJson(reader: JsonReader): GamePicture {
        var filePath: String? = null
        var fileType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> filePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filePath",
                    "filePath", reader)
                1 -> fileType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileType",
                    "fileType", reader)
            }
        }
        reader.endObject()
        return GamePicture(
            filePath = filePath ?: throw Util.missingProperty("filePath", "filePath", reader),
            fileType = fileType ?: throw Util.missingProperty("fileType", "fileType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GamePicture?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filePath")
        stringAdapter.toJson(writer, value.filePath)
        writer.name("fileType")
        intAdapter.toJson(writer, value.fileType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GamePicture)"
}
