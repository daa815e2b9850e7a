/*
 * Converts IpBean to and from a JSON object with string fields name and ip. fromJson records in a
 * bitmask which keys appeared. When both appeared it calls the ordinary constructor; otherwise it
 * uses the Kotlin defaults constructor, found by reflection once and cached, so missing keys take
 * the property defaults. toJson writes both fields in a fixed order.
 */
package com.jalnoren.puzzle.common.globalsetting

import com.jalnoren.puzzle.common.globalsetting.GlobalSetting.IpBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import java.lang.reflect.Constructor

class GlobalSetting_IpBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IpBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ip")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<IpBean>? = null

    public override fun fromJson(reader: JsonReader): IpBean {
        var name: String? = null
        var ip: String? = null
        // Bit 0 stands for name and bit 1 for ip, and a set bit means the key was not seen; -1
        // starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null and still clears the bit, so an explicit null
                    // replaces the default instead of triggering it.
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ip = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor.
        if (mask0 == 3.inv()) {
            return IpBean(
                name = name,
                ip = ip,
            )
        }
        val localConstructor: Constructor<IpBean> = constructorRef ?:
            IpBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
        // Passing the mask makes the defaults constructor use the default for each bit still set;
        // for example input with only name gives mask -2, so ip gets its default. The trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(name, ip, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: IpBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.endObject()
    }

    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("GlobalSetting.IpBean").append(')') }
}
