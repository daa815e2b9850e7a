/*
 * Takes the trimmed text from etUrl and opens it in CommonWebViewActivity under a fixed title.
 * Empty input only shows a short toast.
 */
package com.jalnoren.puzzle.module.debug

import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.databinding.ActivityWebDebugBinding
import com.jalnoren.views.tip.Tip
import com.jalnoren.webview.activity.CommonWebViewActivity

/** Opens the URL typed in in the web page screen. */
class WebDebugActivity : BaseDebugActivity(), IViewBindingable<ActivityWebDebugBinding> {

    override val viewBinding: ActivityWebDebugBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebDebugBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        viewBinding.btnOpen.setOnClickListener {
            // Trimming makes input of only spaces count as empty.
            val url = viewBinding.etUrl.text.toString().trim()
            if (url.isEmpty()) {
                Tip.toastShort("请输入网址")
            } else {
                CommonWebViewActivity.open(context = this, title = "网页调试", url = url)
            }
        }
    }
}
