/*
 * Checks Statistics.init against a local GameServer. With the cached api server pointing at it,
 * the app-start event is uploaded and a report time is stored. With a closed port, the failure is
 * logged under "Statistics" and the earlier report time is kept.
 */
package com.jalnoren.puzzle.common

import android.util.Log
import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import gameserver.GameServer
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    /** Caches a setting whose api server is [url]; it is merged over the shipped one. */
    private fun pointAt(url: String) = runBlocking {
        SharedPrefsHelper.setGlobalSetting(GlobalSettingManager.CACHE_KEY,
            """{"updateTime":2,"serverUrls":{"api":{"url":"$url"}}}""")
        // Zeroing it lets a later value above 0 show that a report was recorded.
        SharedPrefsHelper.deviceReportTime = 0L
        GlobalSettingManager.load()
    }

    @Test
    fun initUploadsTheEventsToTheServer() {
        val server = GameServer(0).start()
        try {
            pointAt(server.baseUrl)
            runBlocking { Statistics.init().join() }
            // poll waits up to 10 s and gives null on timeout, which makes !! fail the test.
            val body = JSONObject(server.uploads.poll(10, TimeUnit.SECONDS)!!)
            assertEquals("1", body.getString("app_type"))
            val event = body.getJSONArray("events").getJSONObject(0)
            assertEquals(Statistics.EVENT_APP_START, event.getString("event_name"))
            assertTrue(event.getLong("event_time") > 0)
            assertTrue(SharedPrefsHelper.deviceReportTime > 0)
        } finally {
            server.stop()
        }
    }

    @Test
    fun failedUploadIsLoggedAndKeepsTheLastReportTime() {
        // Binding port 0 and closing the socket at once yields a loopback port with no listener.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        pointAt("http://127.0.0.1:$closedPort")
        // This is set after pointAt, which zeroes it, so 42 must survive the failed upload.
        SharedPrefsHelper.deviceReportTime = 42L
        runBlocking { Statistics.init().join() }
        assertTrue(ShadowLog.getLogsForTag("Statistics").any { it.type == Log.ERROR && it.msg.startsWith("upload failed") })
        assertEquals(42L, SharedPrefsHelper.deviceReportTime)
    }
}
