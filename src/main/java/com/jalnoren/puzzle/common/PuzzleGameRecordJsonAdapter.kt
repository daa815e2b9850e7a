/*
 * Converts PuzzleGameRecord to and from a JSON object with seven keys, using the Moshi JsonAdapter
 * contract. fromJson reads the keys in any order into local variables. A bit mask records which of
 * the seven keys appeared. When every key is present, fromJson builds the record with its normal
 * constructor. Otherwise it calls the synthetic defaults constructor with that mask, so missing
 * keys take the record's own default values. toJson always writes all seven keys in a fixed order,
 * and the reflective constructor is looked up once and kept for later calls.
 */
package com.jalnoren.puzzle.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors
import java.lang.reflect.Constructor

class PuzzleGameRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PuzzleGameRecord>() {

    /**
     * The position of each name here is the index that selectName returns, so it must stay in step
     * with the cases 0 to 6 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "successTime",
            "costTime", "costStepCount", "costHelpCount", "costReviewCount", "lastOrder")

    /**
     * This one Int adapter serves all six integer fields on both the read path and the write path.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "startTime")

    private val listAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "lastOrder")

    /**
     * Holds the defaults constructor after the first lookup. Concurrent first calls may each look
     * it up, and either result is stored.
     */
    @Volatile
    private var constructorCache: Constructor<PuzzleGameRecord>? = null

    override fun fromJson(reader: JsonReader): PuzzleGameRecord {
        var startTime: Int?
        var successTime: Int?
        var costTime: Int?
        var costStepCount: Int?
        var costHelpCount: Int?
        var costReviewCount: Int?
        var lastOrder: List<Int>?
        reader.beginObject()
        // Each of the low seven bits stands for one key (bit 0 is startTime, bit 6 is lastOrder),
        // and a bit is cleared when its key is read. For example, if only startTime and lastOrder
        // are read, the mask becomes -1 and ~0x1 and ~0x40, which is 0xFFFFFFBE.
        var mask0 = -1
        // These placeholders go to the defaults constructor for missing keys, but the constructor
        // ignores any value whose mask bit is still set.
        startTime = 0
        successTime = 0
        costTime = 0
        costStepCount = 0
        costHelpCount = 0
        costReviewCount = 0
        lastOrder = null
        while (reader.hasNext()) {
            // Unknown keys are skipped. A known key given more than once is read again, and the
            // last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key throws instead of falling back to the default.
                    startTime = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("startTime", "startTime", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    successTime = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("successTime", "successTime", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    costTime = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("costTime", "costTime", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    costStepCount = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("costStepCount", "costStepCount", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    costHelpCount = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("costHelpCount", "costHelpCount", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    costReviewCount = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("costReviewCount", "costReviewCount", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lastOrder = this.listAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("lastOrder", "lastOrder", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // The value 0xFFFFFF80 means bits 0 to 6 are all cleared, so all seven keys were present.
        if (mask0 == 0xFFFFFF80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PuzzleGameRecord(
                    startTime = startTime as Int,
                    successTime = successTime as Int,
                    costTime = costTime as Int,
                    costStepCount = costStepCount as Int,
                    costHelpCount = costHelpCount as Int,
                    costReviewCount = costReviewCount as Int,
                    lastOrder = lastOrder as List<Int>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?:
            PuzzleGameRecord::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
            // The trailing mask tells the synthetic constructor which arguments to replace with
            // defaults. The final null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            return localConstructor.newInstance(
                    startTime,
                    successTime,
                    costTime,
                    costStepCount,
                    costHelpCount,
                    costReviewCount,
                    lastOrder,
                    mask0,
                    null
            )
        }
    }

    /**
     * Refuses a null record. Callers who need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PuzzleGameRecord?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        this.intAdapter.toJson(writer, value.startTime)
        writer.name("successTime")
        this.intAdapter.toJson(writer, value.successTime)
        writer.name("costTime")
        this.intAdapter.toJson(writer, value.costTime)
        writer.name("costStepCount")
        this.intAdapter.toJson(writer, value.costStepCount)
        writer.name("costHelpCount")
        this.intAdapter.toJson(writer, value.costHelpCount)
        writer.name("costReviewCount")
        this.intAdapter.toJson(writer, value.costReviewCount)
        writer.name("lastOrder")
        this.listAdapter.toJson(writer, value.lastOrder)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PuzzleGameRecord").append(')')
    }
}
