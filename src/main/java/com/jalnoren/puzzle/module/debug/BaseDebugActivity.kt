package com.jalnoren.puzzle.module.debug

import com.jalnoren.base.BaseActivity

/**
 * Base of the debug screens: BaseActivity shows the screen's binding as its content and then
 * calls initViews(), which each screen overrides.
 */
open class BaseDebugActivity : BaseActivity()
