/*
 * Reads and writes StatisticsRequest JSON. Both fields have defaults, so fromJson records in a
 * mask which keys were present and uses the reflective defaults constructor only when one is
 * missing.
 */
package com.jalnoren.puzzle.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StatisticsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StatisticsRequest>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("app_type", "events")

  @JvmField
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appType")

  @JvmField
  val listAdapter: JsonAdapter<List<StatisticsEvent>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      StatisticsEvent::class.java), emptySet(), "events")

  @Volatile
  @JvmField
  var constructorRef: Constructor<StatisticsRequest>? = null

  /**
   * 39 is the length of GeneratedJsonAdapter(StatisticsRequest): 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StatisticsRequest").append(')') }

  override fun fromJson(reader: JsonReader): StatisticsRequest {
    reader.beginObject()
    var appType: String? = null
    var events: List<StatisticsEvent>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Unlike an absent key, an explicit null for either field throws instead of falling back
          // to the default.
          appType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appType", "app_type",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          events = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // Bits 0 and 1 stand for appType and events, and clearing both from -1 leaves -4. With only
    // events present mask0 is -3, and the defaults constructor fills appType with "1".
    return if (mask0 == -4) {
      StatisticsRequest(
        appType = appType as String,
        events = events as List<StatisticsEvent>
      )
    } else {
      val localConstructor: Constructor<StatisticsRequest> = this.constructorRef ?:
          StatisticsRequest::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // appType or events may be null here; the defaults constructor uses the default for each
      // parameter whose mask bit is still set.
      localConstructor.newInstance(
          appType,
          events,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StatisticsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes both keys every time, even when they hold their default values.
    writer.beginObject()
    writer.name("app_type")
    stringAdapter.toJson(writer, value_.appType)
    writer.name("events")
    listAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
