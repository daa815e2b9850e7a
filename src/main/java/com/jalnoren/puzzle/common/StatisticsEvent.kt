/*
 * Analytics event with snake_case JSON names; data may be null or absent and defaults to null.
 */
package com.jalnoren.puzzle.common

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StatisticsEvent(
    @Json(name = "event_name")
    val eventName: String,
    @Json(name = "event_time")
    val eventTime: Long,
    @Json(name = "data")
    val data: Map<String, String>? = null
)
