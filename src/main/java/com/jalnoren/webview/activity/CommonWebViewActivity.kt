/*
 * onCreate sets up the web view (settings, page-state client, bridge, network monitor) and only
 * then loads the url. The lifecycle callbacks forward visibility to the bridge, and onDestroy
 * takes the pieces down in reverse order. The two page flags are what ZWebViewHost reports to the
 * handlers.
 */
package com.jalnoren.webview.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.NetStatusMonitor
import com.jalnoren.puzzle.databinding.ActivityCommonWebViewBinding
import com.jalnoren.puzzle.module.debug.DebugActivity
import com.jalnoren.webview.JSEventBridge
import com.jalnoren.webview.ZWebView
import com.jalnoren.webview.ZWebViewHost
import com.jalnoren.webview.handler.BaseJSEventHandler

/**
 * The web page screen: a title bar (back closes the screen) over a [ZWebView] that loads the
 * url. The page reaches [JSEventBridge] as window.[JS_INTERFACE_NAME].dispatchEvent(event,
 * params, callback); the bridge is told when the screen shows or hides and when the network
 * changes.
 */
class CommonWebViewActivity : BaseActivity(), IViewBindingable<ActivityCommonWebViewBinding>,
    ZWebViewHost {

    override val viewBinding: ActivityCommonWebViewBinding by viewBinding<ActivityCommonWebViewBinding>()

    private lateinit var bridge: JSEventBridge
    private var netStatusMonitor: NetStatusMonitor? = null
    private var pageFinished = false
    private var pageRendered = false

    override val webView: ZWebView
        get() = viewBinding.webView

    override val activity: BaseActivity
        get() = this

    override fun isAlive(): Boolean = !isFinishing && !isDestroyed

    override fun isPageFinished(): Boolean = pageFinished

    override fun isPageRendered(): Boolean = pageRendered

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Marks the intent when the activity is recreated from saved state. The flag stays for
            // the rest of the activity's life and tells handlers that the page was reloaded.
            intent.putExtra(BaseJSEventHandler.EXTRA_RESTORED, true)
        }
        // This switch is global to the process: it affects every WebView, not only this one.
        WebView.setWebContentsDebuggingEnabled(DebugActivity.isWebDebuggable)
        viewBinding.titleBar.setTitle(intent.getStringExtra(KEY_TITLE))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // A new navigation clears both flags, so they describe the page now loading.
                pageFinished = false
                pageRendered = false
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                // onPageCommitVisible comes when the new page's content first becomes visible,
                // which can be before onPageFinished.
                pageRendered = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pageFinished = true
            }
        }
        bridge = JSEventBridge(this)
        // The interface is added before loadUrl, so the page sees window.ZJSBridge from its first
        // load.
        webView.addJavascriptInterface(bridge, JS_INTERFACE_NAME)
        netStatusMonitor = NetStatusMonitor(applicationContext) { bridge.onNetworkChange() }
        // Without a url extra, nothing is loaded.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        bridge.onPageStatusChange(true)
    }

    override fun onPause() {
        bridge.onPageStatusChange(false)
        super.onPause()
    }

    override fun onDestroy() {
        // The monitor is stopped first, so no network change reaches a destroyed bridge; the
        // interface is removed before the web view is destroyed.
        netStatusMonitor?.destroy()
        netStatusMonitor = null
        bridge.destroy()
        webView.removeJavascriptInterface(JS_INTERFACE_NAME)
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        const val JS_INTERFACE_NAME = "ZJSBridge"

        private fun newIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, CommonWebViewActivity::class.java)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_URL, url)
        }

        fun start(activity: Activity, title: String, url: String) {
            activity.startActivity(newIntent(activity, title, url))
        }

        /**
         * open differs from start only in taking any Context.
         */
        fun open(context: Context, title: String, url: String) {
            context.startActivity(newIntent(context, title, url))
        }
    }
}
