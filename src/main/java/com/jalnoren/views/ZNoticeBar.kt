/*
 * Shows a notice title with an optional close button. The detail button opens a Tip message built
 * from the title and detail saved by setNotice. Both stored strings start empty, so showDetail
 * shows an empty message if it runs before setNotice.
 */
package com.jalnoren.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalnoren.puzzle.databinding.LayoutNoticeBarBinding
import com.jalnoren.utils.findActivity
import com.jalnoren.views.tip.Tip
import log.Logger

class ZNoticeBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = LayoutNoticeBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var title: String = ""
    private var detail: String = ""

    companion object {
        private const val TAG = "ZNoticeBar"
    }

    init {
        binding.btnDetail.setOnClickListener { showDetail() }
    }

    /**
     * @param title 公告标题
     * @param detail 公告详情内容
     * @param closeable 是否显示关闭按钮
     */
    fun setNotice(title: String, detail: String, closeable: Boolean) {
        binding.tvTitle.text = title
        // GONE removes the close button from the layout, not just from view.
        binding.btnClose.visibility = if (closeable) VISIBLE else GONE
        this.title = title
        this.detail = detail
    }

    fun showDetail() {
        Logger.info(TAG, "clickDetail")
        // Gravity.START aligns the detail content; findActivity's result is passed on as is.
        Tip.showMessage(context.findActivity(), title, detail, contentGravity = Gravity.START)
    }

    fun setOnCloseClickListener(closeClickListener: OnClickListener) {
        // Each call replaces the previous handler. The click is logged before the caller's
        // listener runs.
        binding.btnClose.setOnClickListener {
            Logger.info(TAG, "clickClose")
            closeClickListener.onClick(it)
        }
    }
}
