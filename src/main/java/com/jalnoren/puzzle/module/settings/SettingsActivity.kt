/*
 * Hosts MineFragment in the fl_container frame, and initViews adds it only when that frame is
 * empty, so there is one copy of the page per screen.
 */
package com.jalnoren.puzzle.module.settings

import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.ActivitySettingsBinding
import com.jalnoren.puzzle.enter.MineFragment

/**
 * The settings screen: shows MineFragment, whose title bar's back item closes it.
 */
class SettingsActivity : BaseActivity(), IViewBindingable<ActivitySettingsBinding> {

    override val viewBinding: ActivitySettingsBinding by viewBinding()

    override fun initViews() {
        // After a recreate the fragment manager has already restored the page.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            // add is enough because the container was just found empty; without the check, a
            // recreate would stack a second copy on the restored one.
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, MineFragment())
                .commit()
        }
    }
}
