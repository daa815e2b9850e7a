/*
 * viewBinding is read inside onCreate or onCreateView, so it must be ready by then.
 */
package com.jalnoren.base

import androidx.viewbinding.ViewBinding

/**
 * A screen whose content is viewBinding.root; BaseActivity and BaseFragment show it.
 */
interface IViewBindingable<T : ViewBinding> {
    val viewBinding: T
}
