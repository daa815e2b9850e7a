/*
 * Converts StatisticsEvent to and from JSON, matching key names against an Options table and
 * handing each value to a per-type adapter from Moshi. Reading records in a bit mask whether the
 * defaultable data key was present. That mask decides between the ordinary constructor and the
 * reflective defaults constructor, while writing always emits all three keys.
 */
package com.jalnoren.puzzle.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StatisticsEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StatisticsEvent>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("event_name", "event_time", "data")

  @JvmField
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  @JvmField
  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "eventTime")

  @JvmField
  val mapAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "data")

  @Volatile
  @JvmField
  var constructorRef: Constructor<StatisticsEvent>? = null

  /**
   * Capacity 37 is the exact length of GeneratedJsonAdapter(StatisticsEvent): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StatisticsEvent").append(')') }

  override fun fromJson(reader: JsonReader): StatisticsEvent {
    reader.beginObject()
    var eventName: String? = null
    var eventTime: Long? = null
    var data: Map<String, String>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here; a key that is absent throws missingProperty after
          // the loop.
          eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
              "event_name", reader)
        }
        1 -> {
          eventTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTime", "event_time",
              reader)
        }
        2 -> {
          data = mapAdapter.fromJson(reader)
          // -5 clears bit 2, the flag for the third parameter, data; a JSON null still counts as
          // present.
          mask0 = mask0 and -5
        }
      }
    }
    reader.endObject()
    // Example: with only event_name and event_time, mask0 stays -1, so the else branch passes -1
    // and the defaults constructor sets data to its default null.
    return if (mask0 == -5) {
      StatisticsEvent(
        eventName = eventName ?: throw Util.missingProperty("eventName", "event_name", reader),
        eventTime = eventTime ?: throw Util.missingProperty("eventTime", "event_time", reader),
        data = data
      )
    } else {
      val localConstructor: Constructor<StatisticsEvent> = this.constructorRef ?:
          StatisticsEvent::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          eventName ?: throw Util.missingProperty("eventName", "event_name", reader),
          eventTime ?: throw Util.missingProperty("eventTime", "event_time", reader),
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StatisticsEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_name")
    stringAdapter.toJson(writer, value_.eventName)
    writer.name("event_time")
    longAdapter.toJson(writer, value_.eventTime)
    writer.name("data")
    mapAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
