/*
 * Checks the DNS page: an empty host only shows the prompt, while a host typed with spaces around
 * it must still resolve and show localhost's loopback address. The result may come after several
 * looper passes, so the test idles and sleeps 20 ms up to 500 times, about 10 s, before the final
 * assert.
 */
package com.jalnoren.puzzle.module.debug

import android.os.Looper
import com.jalnoren.puzzle.databinding.ActivityDnsParserBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DNS page resolves the typed host through DnsHolder; an empty host asks for one. */
@RunWith(RobolectricTestRunner::class)
class DnsParserActivityTest {
    @Test
    fun resolvesTypedHostAndAsksForAnEmptyOne() {
        val binding: ActivityDnsParserBinding =
            Robolectric.buildActivity(DnsParserActivity::class.java).setup().get().viewBinding
        binding.btnParse.performClick()
        assertEquals("请输入域名", binding.tvResult.text.toString())

        binding.etHost.setText(" localhost ")
        binding.btnParse.performClick()
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (binding.tvResult.text.contains("127.0.0.1")) break
            Thread.sleep(20)
        }
        assertTrue(binding.tvResult.text.toString(), binding.tvResult.text.contains("127.0.0.1"))
    }
}
