package com.jalnoren.puzzle.module.settings

import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.databinding.ActivityMarkDownBinding

/**
 * Shows the "title" extra in the title bar and the markdown "content" extra as text.
 */
class MarkDownActivity : BaseActivity(), IViewBindingable<ActivityMarkDownBinding> {

    override val viewBinding: ActivityMarkDownBinding by viewBinding()

    override fun initViews() {
        viewBinding.titleBar.setTitle(intent.getStringExtra("title"))
        viewBinding.tvContent.text = intent.getStringExtra("content")
    }
}
