/*
 * Each init() call sends one app-start event from a background scope and returns the Job, so the
 * caller can wait for or cancel the upload.
 */
package com.jalnoren.puzzle.common

import android.os.Build
import com.jalnoren.common.SharedPrefsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger

/**
 * Usage reporting: init() uploads the start event through StatisticsApi off the main thread. A
 * failed upload is logged and dropped; a successful one is noted in SharedPrefsHelper.deviceReportTime.
 */
object Statistics {
    private const val TAG = "Statistics"
    const val EVENT_APP_START = "app_start"

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope for later calls; IO suits
     * the blocking execute() below.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(): Job = scope.launch {
        val event = StatisticsEvent(
            EVENT_APP_START,
            System.currentTimeMillis(),
            mapOf("model" to Build.MODEL, "sdk" to Build.VERSION.SDK_INT.toString())
        )
        try {
            val response = StatisticsApi.uploadStatistics(StatisticsRequest(events = listOf(event))).execute()
            Logger.d(TAG, "upload: http ${response.code()}, code ${response.body()?.code}")
            // Only an envelope code of 0 counts; an HTTP error leaves body() null and the time
            // unrecorded.
            if (response.body()?.code == 0) {
                // Epoch milliseconds, taken from System.currentTimeMillis() when the event was
                // built.
                SharedPrefsHelper.deviceReportTime = event.eventTime
            }
        } catch (e: Exception) {
            Logger.e(TAG, "upload failed: $e")
        }
    }
}
