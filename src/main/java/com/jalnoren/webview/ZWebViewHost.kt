/*
 * Implemented by CommonWebViewActivity, whose WebViewClient sets the finished and rendered flags;
 * handlers reach it through BaseJSEventHandler.host.
 */
package com.jalnoren.webview

import android.webkit.WebView
import com.jalnoren.base.BaseActivity

/**
 * What the JS event handlers reach of the screen that shows the page: its web view, the activity
 * (pickers and the camera are started through [BaseActivity.launchForResult]) and the page state.
 */
interface ZWebViewHost {
    val webView: WebView

    val activity: BaseActivity

    /**
     * False once the activity is finishing or destroyed: no script is run then.
     */
    fun isAlive(): Boolean

    fun isPageFinished(): Boolean

    fun isPageRendered(): Boolean
}
