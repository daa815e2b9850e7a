/*
 * Wraps the given Moshi instance as Retrofit's JSON converter factory.
 */
package converter

import com.squareup.moshi.Moshi
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/** Retrofit's Moshi converter. */
object MoshiConverters {
    fun create(moshi: Moshi): Converter.Factory = MoshiConverterFactory.create(moshi)
}
