/*
 * Reads a host name and resolves it off the main thread through DnsHolder.dns().lookup. It then
 * shows each address on its own line, or the failure message.
 */
package com.jalnoren.puzzle.module.debug

import androidx.lifecycle.lifecycleScope
import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.databinding.ActivityDnsParserBinding
import dns.DnsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Resolves the host name typed in through the app's DnsHolder and lists the addresses. */
class DnsParserActivity : BaseDebugActivity(), IViewBindingable<ActivityDnsParserBinding> {

    override val viewBinding: ActivityDnsParserBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDnsParserBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        viewBinding.btnParse.setOnClickListener { parse() }
    }

    private fun parse() {
        val host = viewBinding.etHost.text.toString().trim()
        // Because of the trim above, input of only spaces also lands here.
        if (host.isEmpty()) {
            viewBinding.tvResult.text = "请输入域名"
            return
        }
        viewBinding.tvResult.text = "解析中..."
        lifecycleScope.launch {
            // The IO dispatcher keeps the blocking lookup off the main thread. runCatching turns
            // any lookup exception into a Failure, which the fold below shows instead of letting
            // the coroutine crash.
            val result = withContext(Dispatchers.IO) { runCatching { DnsHolder.dns().lookup(host) } }
            // hostAddress may be null, in which case the address's own toString() is shown.
            viewBinding.tvResult.text = result.fold(
                { addresses -> addresses.joinToString("\n") { it.hostAddress ?: it.toString() } },
                { "解析失败: ${it.message}" })
        }
    }
}
