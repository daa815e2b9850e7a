/*
 * Converts ServerBean to and from a JSON object holding a url string and an ipList array of IpBean
 * objects. Array elements are handled by the list adapter Moshi supplies for List<IpBean>.
 * fromJson tracks in a bitmask which keys appeared. If either key is missing, it builds the object
 * through the cached Kotlin defaults constructor, so absent properties keep their defaults.
 */
package com.jalnoren.puzzle.common.globalsetting

import com.jalnoren.puzzle.common.globalsetting.GlobalSetting.IpBean
import com.jalnoren.puzzle.common.globalsetting.GlobalSetting.ServerBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors
import java.lang.reflect.Constructor

class GlobalSetting_ServerBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServerBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "ipList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    /**
     * A parameterized type keeps IpBean as the element type; a plain List class would not tell
     * Moshi how to read each element.
     */
    private val ipListAdapter: JsonAdapter<List<IpBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, IpBean::class.java),
            emptySet(), "ipList")

    @Volatile
    private var constructorRef: Constructor<ServerBean>? = null

    public override fun fromJson(reader: JsonReader): ServerBean {
        var url: String? = null
        var ipList: List<IpBean>? = null
        // Bit 0 marks url and bit 1 marks ipList as not yet seen.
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
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null array stores null and still clears bit 1, so it overrides the
                    // default rather than using it.
                    ipList = ipListAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor.
        if (mask0 == 3.inv()) {
            return ServerBean(
                url = url,
                ipList = ipList,
            )
        }
        // The lookup names the defaults constructor's parameters: the two properties, the int mask
        // and the marker. The result is kept in constructorRef for later calls.
        val localConstructor: Constructor<ServerBean> = constructorRef ?:
                ServerBean::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it }
        // With only url present, mask0 is -2, so bit 1 stays set and ipList takes its default.
        return localConstructor.newInstance(url, ipList, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: ServerBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("ipList")
        ipListAdapter.toJson(writer, value_.ipList)
        writer.endObject()
    }

    public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("GlobalSetting.ServerBean").append(')') }
}
