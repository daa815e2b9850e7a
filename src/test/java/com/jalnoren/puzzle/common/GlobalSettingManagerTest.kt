package com.jalnoren.puzzle.common

import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import com.jalnoren.puzzle.common.http.UrlFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalSettingManagerTest {

    @Test
    fun shippedFileGivesBaseUrlAndAdSwitch() {
        SharedPrefsHelper.setGlobalSetting(GlobalSettingManager.CACHE_KEY, null)
        runBlocking { GlobalSettingManager.load() }
        assertEquals("http://127.0.0.1:18080", GlobalSettingManager.baseUrl)
        assertTrue(GlobalSettingManager.isAdEnabled())
        assertEquals("http://127.0.0.1:18080/cn/puzzle/declaration/agreement",
            UrlFactory.joinBaseUrl("/cn/puzzle/declaration/agreement"))
        assertEquals("http://127.0.0.1:18080/cn/puzzle/declaration/privacy?lang=en",
            UrlFactory.createUrlWithPath("/cn/puzzle/declaration/privacy").addQueryParam("lang", "en").build())
    }

    @Test
    fun cachedSettingMergedWithShippedKeepsBothServers() {
        SharedPrefsHelper.setGlobalSetting(GlobalSettingManager.CACHE_KEY,
            """{"updateTime":2,"serverUrls":{"cdn":{"url":"http://127.0.0.1:9"}},"params":{"ad_enable":0}}""")
        val servers = runBlocking { GlobalSettingManager.load() }.serverUrls!!
        assertEquals("http://127.0.0.1:18080", servers["api"]?.url)
        assertEquals("http://127.0.0.1:9", servers["cdn"]?.url)
        assertFalse(GlobalSettingManager.isAdEnabled())
    }
}
