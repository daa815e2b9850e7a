/*
 * Batch of events sent as one JSON body; missing keys default to appType "1" and no events.
 */
package com.jalnoren.puzzle.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatisticsRequest(
    @Json(name = "app_type")
    val appType: String = "1",
    @Json(name = "events")
    val events: List<StatisticsEvent> = emptyList()
)
