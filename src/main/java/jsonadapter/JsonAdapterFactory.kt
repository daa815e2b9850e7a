/*
 * Teaches Moshi HttpResponse envelopes: create claims only unannotated HttpResponse types and
 * takes the data type from the type argument. It then wraps a private adapter that reads and
 * writes code and msg itself and leaves data to Moshi's adapter for that type.
 */
package jsonadapter

import com.jalnoren.common.http.HttpResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Gives the adapter of HttpResponse<T> {"code":..,"msg":..,"data":..}, data read with T's adapter. */
class JsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories for every other type or any qualifier
        // annotation.
        if (annotations.isNotEmpty() || Types.getRawType(type) != HttpResponse::class.java) {
            return null
        }
        // A raw HttpResponse has no type argument, so its data falls back to Moshi's adapter for
        // Any.
        val dataType = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
        // nullSafe turns a JSON null into a null response and writes null for a null value without
        // calling toJson, so value!! there never meets null.
        return HttpResponseAdapter(moshi.adapter<Any>(dataType)).nullSafe()
    }

    private class HttpResponseAdapter(private val dataAdapter: JsonAdapter<Any>) : JsonAdapter<HttpResponse<Any>>() {
        private val options = JsonReader.Options.of("code", "msg", "data")

        override fun fromJson(reader: JsonReader): HttpResponse<Any> {
            // A missing "code" leaves -1, and a missing msg or data stays null.
            var code = -1
            var msg: String? = null
            var data: Any? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName gives the index into options, or -1 for any other key without
                // consuming it, hence the skipName before skipValue.
                when (reader.selectName(options)) {
                    0 -> code = reader.nextInt()
                    1 -> msg = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                    2 -> data = dataAdapter.fromJson(reader)
                    else -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return HttpResponse(code, msg, data)
        }

        override fun toJson(writer: JsonWriter, value: HttpResponse<Any>?) {
            writer.beginObject()
            writer.name("code").value(value!!.code)
            writer.name("msg").value(value.msg)
            writer.name("data")
            dataAdapter.toJson(writer, value.data)
            writer.endObject()
        }
    }
}
