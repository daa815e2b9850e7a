/*
 * Looks up this package's own PackageInfo while the views are set up, and formats its versionName
 * into R.string.about_version for tvVersion.
 */
package com.jalnoren.puzzle.module.settings

import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.ActivityAboutBinding

/**
 * The app's name and version.
 */
class AboutActivity : BaseActivity(), IViewBindingable<ActivityAboutBinding> {

    override val viewBinding: ActivityAboutBinding by viewBinding()

    override fun initViews() {
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        viewBinding.tvVersion.text = getString(R.string.about_version, versionName)
    }
}
