/*
 * Converts PuzzlePictureRecord to and from JSON objects with Moshi. fromJson matches names against
 * one options table and clears a mask bit for each field with a default that it reads. It then
 * calls the constructor directly when every such field is present, and otherwise calls a cached
 * reflective default-argument constructor. toJson always writes the six properties in option
 * order, and the key property is never read or written.
 */
package com.jalnoren.puzzle.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PuzzlePictureRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PuzzlePictureRecord>() {
    /**
     * Positions 0 to 5 here are the values selectName returns and the when branches in fromJson
     * expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("picture", "totalCount", "successCount",
      "playingRecord", "lastRecord", "bestRecord")

    private val pictureAdapter: JsonAdapter<GamePicture> = moshi.adapter(GamePicture::class.java,
            emptySet(), "picture")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalCount")

    /**
     * One adapter serves playingRecord, lastRecord and bestRecord; the field name only labels
     * error messages.
     */
    private val gameRecordAdapter: JsonAdapter<PuzzleGameRecord> =
            moshi.adapter(PuzzleGameRecord::class.java, emptySet(), "playingRecord")

    /**
     * Looked up on the first read missing a field with a default and reused afterwards; racing
     * first reads may each look it up.
     */
    @Volatile
    private var constructorCache: Constructor<PuzzlePictureRecord>? = null

    override fun fromJson(reader: JsonReader): PuzzlePictureRecord {
        var picture: GamePicture? = null
        var totalCount: Int? = 0
        var successCount: Int? = 0
        var playingRecord: PuzzleGameRecord? = null
        var lastRecord: PuzzleGameRecord? = null
        var bestRecord: PuzzleGameRecord? = null
        // Bit n set means parameter n takes its default; bit 0 for picture is never cleared, since
        // a missing picture throws.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null picture throws at once, and an absent one throws after the
                // object ends.
                0 -> picture = pictureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture",
                    "picture", reader)
                1 -> {
                    totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
                        "totalCount", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    successCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successCount",
                        "successCount", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // The three game records accept null, and reading even a null clears their
                    // bit, so that null replaces the default.
                    playingRecord = gameRecordAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lastRecord = gameRecordAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    bestRecord = gameRecordAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Equality with 0xffffffc1 means bits 1 to 5 were all cleared. Example: JSON with only
        // picture and totalCount leaves bits 2 to 5 set, giving 0xfffffffd, so defaults come from
        // the reflective constructor.
        return if (mask0 == 0xffffffc1.toInt()) {
            PuzzlePictureRecord(
                picture = picture ?: throw Util.missingProperty("picture", "picture", reader),
                totalCount = totalCount!!,
                successCount = successCount!!,
                playingRecord = playingRecord,
                lastRecord = lastRecord,
                bestRecord = bestRecord
            )
        } else {
            // The last two parameter types are the int mask and the default-constructor marker
            // that Kotlin appends.
            val localConstructor = constructorCache ?:
            PuzzlePictureRecord::class.java.getDeclaredConstructor(GamePicture::class.java,
                Int::class.java, Int::class.java, PuzzleGameRecord::class.java,
                PuzzleGameRecord::class.java, PuzzleGameRecord::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorCache = it
            }
            // The mask passes the bits still set so those parameters ignore the placeholder
            // values, and the marker slot gets null.
            localConstructor.newInstance(
                picture ?: throw Util.missingProperty("picture", "picture", reader),
                totalCount,
                successCount,
                playingRecord,
                lastRecord,
                bestRecord,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, record: PuzzlePictureRecord?) {
        // A null record throws; callers that write nullable values must wrap the adapter with
        // nullSafe().
        if (record == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("picture")
        pictureAdapter.toJson(writer, record.picture)
        writer.name("totalCount")
        intAdapter.toJson(writer, record.totalCount)
        writer.name("successCount")
        intAdapter.toJson(writer, record.successCount)
        writer.name("playingRecord")
        gameRecordAdapter.toJson(writer, record.playingRecord)
        writer.name("lastRecord")
        gameRecordAdapter.toJson(writer, record.lastRecord)
        writer.name("bestRecord")
        gameRecordAdapter.toJson(writer, record.bestRecord)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "PuzzlePictureRecord" + ")"
}
