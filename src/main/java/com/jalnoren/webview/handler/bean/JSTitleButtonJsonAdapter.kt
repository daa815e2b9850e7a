/*
 * Moshi adapter that turns JSTitleButton JSON into an object and back. When reading, it matches
 * the six known keys by index, skips unknown keys, and then starts from a default JSTitleButton,
 * overwriting only the properties whose keys appeared. When writing, it always emits the same six
 * keys in a fixed order.
 */
package com.jalnoren.webview.handler.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class JSTitleButtonJsonAdapter(moshi: Moshi) : JsonAdapter<JSTitleButton>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches 0
   * to 5 in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonText", "clickCallback",
      "customIcon", "icon", "type", "visible")

  private val buttonTextAdapter: JsonAdapter<JSTitleButton.JSButtonText?> =
      moshi.adapter(JSTitleButton.JSButtonText::class.java, emptySet(), "buttonText")

  /**
   * One nullable String adapter serves all four string properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "clickCallback")

  /**
   * Uses the primitive boolean adapter, so a JSON null for "visible" throws in fromJson rather
   * than being kept.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "visible")

  /**
   * 35 is the exact length of "GeneratedJsonAdapter(JSTitleButton)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("JSTitleButton").append(')') }

  public override fun fromJson(reader: JsonReader): JSTitleButton {
    var buttonText: JSTitleButton.JSButtonText? = null
    // Each Set flag separates a missing key from one given as JSON null. An explicit null still
    // assigns null, while a missing key keeps the default.
    var buttonTextSet = false
    var clickCallback: String? = null
    var clickCallbackSet = false
    var customIcon: String? = null
    var customIconSet = false
    var icon: String? = null
    var iconSet = false
    var type: String? = null
    var typeSet = false
    // Null here means "visible" was absent, so the default false is kept.
    var visible: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          buttonText = buttonTextAdapter.fromJson(reader)
          buttonTextSet = true
        }
        1 -> {
          clickCallback = stringAdapter.fromJson(reader)
          clickCallbackSet = true
        }
        2 -> {
          customIcon = stringAdapter.fromJson(reader)
          customIconSet = true
        }
        3 -> {
          icon = stringAdapter.fromJson(reader)
          iconSet = true
        }
        4 -> {
          type = stringAdapter.fromJson(reader)
          typeSet = true
        }
        5 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible", "visible",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only properties present in the JSON replace the defaults
    return JSTitleButton().apply {
      if (buttonTextSet) this.buttonText = buttonText
      if (clickCallbackSet) this.clickCallback = clickCallback
      if (customIconSet) this.customIcon = customIcon
      if (iconSet) this.icon = icon
      if (typeSet) this.type = type
      this.visible = visible ?: this.visible
    }
  }

  /**
   * A null button cannot be written directly and throws. The adapter must be wrapped with
   * nullSafe() for nullable values.
   */
  public override fun toJson(writer: JsonWriter, value_: JSTitleButton?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonText")
    buttonTextAdapter.toJson(writer, value_.buttonText)
    writer.name("clickCallback")
    stringAdapter.toJson(writer, value_.clickCallback)
    writer.name("customIcon")
    stringAdapter.toJson(writer, value_.customIcon)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("visible")
    booleanAdapter.toJson(writer, value_.visible)
    writer.endObject()
  }
}
