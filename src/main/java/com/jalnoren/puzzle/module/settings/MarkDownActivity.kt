/*
 * The activity reads its two extras once in initViews and keeps neither; Markwon turns the
 * markdown into styled text and sets it on tvContent in a single call.
 */
package com.jalnoren.puzzle.module.settings

import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.databinding.ActivityMarkDownBinding
import io.noties.markwon.Markwon

/**
 * Shows the "title" extra in the title bar and the markdown "content" extra rendered.
 */
class MarkDownActivity : BaseActivity(), IViewBindingable<ActivityMarkDownBinding> {

    override val viewBinding: ActivityMarkDownBinding by viewBinding()

    override fun initViews() {
        viewBinding.titleBar.setTitle(intent.getStringExtra("title"))
        // A missing content extra gives an empty page instead of a failure.
        Markwon.create(this).setMarkdown(viewBinding.tvContent, intent.getStringExtra("content") ?: "")
    }
}
