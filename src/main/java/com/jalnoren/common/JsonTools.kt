/*
 * Created on first access to JsonTools; Moshi caches the adapters it builds, so callers can
 * request them repeatedly.
 */
package com.jalnoren.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's one Moshi: generated and registered adapters first, plain Kotlin classes by reflection.
 */
object JsonTools {
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
}
