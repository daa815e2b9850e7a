/*
 * Checks that a cached global setting is merged into the shipped one: the shipped api server
 * survives next to the cached cdn server, and the cached ad_enable 0 turns ads off.
 */
package com.jalnoren.puzzle.common

import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalSettingManagerTest {

    @Test
    fun cachedSettingMergedWithShippedKeepsBothServers() {
        SharedPrefsHelper.setGlobalSetting(GlobalSettingManager.CACHE_KEY,
            """{"updateTime":2,"serverUrls":{"cdn":{"url":"http://127.0.0.1:9"}},"params":{"ad_enable":0}}""")
        val servers = runBlocking { GlobalSettingManager.load() }.serverUrls!!
        // The cache names only cdn, so this api URL can only come from the shipped setting.
        assertEquals("http://127.0.0.1:18080", servers["api"]?.url)
        assertEquals("http://127.0.0.1:9", servers["cdn"]?.url)
        assertFalse(GlobalSettingManager.isAdEnabled())
    }
}
