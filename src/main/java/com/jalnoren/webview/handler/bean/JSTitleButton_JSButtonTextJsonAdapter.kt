/*
 * Moshi adapter for JSButtonText, whose constructor parameters have defaults. fromJson clears one
 * bit of a mask for each of the four keys it reads. If all four were present, it calls the primary
 * constructor. Otherwise it looks up the Kotlin default-argument constructor by reflection, caches
 * it in constructorRef and passes the mask so that each absent parameter takes its default,
 * including textColor, which is built from an app colour resource.
 */
package com.jalnoren.webview.handler.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JSTitleButton_JSButtonTextJsonAdapter(moshi: Moshi) :
    JsonAdapter<JSTitleButton.JSButtonText>() {
    /**
     * The cached constructor is shared across threads. Under a race two threads may both look it
     * up, but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<JSTitleButton.JSButtonText>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("text", "textColor", "textSize",
        "textStyle")

    /**
     * text is nullable, so it gets its own nullable adapter. The other three fields are non-null
     * String properties and are null-checked after reading.
     */
    private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "textColor")

    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("JSTitleButton.JSButtonText").append(')') }

    public override fun fromJson(reader: JsonReader): JSTitleButton.JSButtonText {
        var text: String? = null
        // These locals stay null until their key is read. For absent keys the null is ignored,
        // because the mask bit tells the constructor to use the default.
        var textColor: String? = null
        var textSize: String? = null
        var textStyle: String? = null
        // Each parameter read clears its bit; parameters whose bit stays set take their defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = textAdapter.fromJson(reader)
                    // text clears bit 0, textColor bit 1, textSize bit 2 and textStyle bit 3.
                    mask = mask and 1.inv()
                }
                1 -> {
                    textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
                        "textColor", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    textSize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textSize",
                        "textSize", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    textStyle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textStyle",
                        "textStyle", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 has all bits set, and clearing bits 0 to 3 leaves -16, meaning all four keys were
        // read. For example, JSON with only "text" leaves the mask at -2 and takes the reflective
        // path below.
        if (mask == -16) {
            // The casts hold because each non-null field was read with a null check once its bit
            // was cleared.
            return JSTitleButton.JSButtonText(
                text = text,
                textColor = textColor as String,
                textSize = textSize as String,
                textStyle = textStyle as String
            )
        }
        // Use the synthetic constructor that fills in the default values
        val constructor = constructorRef ?: JSTitleButton.JSButtonText::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The bits still set in the mask select which parameters take their defaults. The trailing
        // null fills the DefaultConstructorMarker slot.
        return constructor.newInstance(text, textColor, textSize, textStyle, mask, null)
    }

    /**
     * A null value throws, as in the outer adapter. Callers must use nullSafe() for nullable
     * values.
     */
    public override fun toJson(writer: JsonWriter, value: JSTitleButton.JSButtonText?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value.text)
        writer.name("textColor")
        stringAdapter.toJson(writer, value.textColor)
        writer.name("textSize")
        stringAdapter.toJson(writer, value.textSize)
        writer.name("textStyle")
        stringAdapter.toJson(writer, value.textStyle)
        writer.endObject()
    }
}
