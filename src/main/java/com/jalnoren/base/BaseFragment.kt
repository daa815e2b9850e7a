/*
 * Base for fragments. A fragment that supplies a view binding gets its root as the view, and
 * initViews(view) then runs from onViewCreated. Other fragments fall back to Fragment's default
 * view.
 */
package com.jalnoren.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Its view is IViewBindingable.viewBinding.root; initViews(view) runs once the view exists.
 */
open class BaseFragment : Fragment() {

    val logTag: String get() = javaClass.simpleName

    /**
     * requireActivity() throws IllegalStateException while the fragment is not attached.
     */
    val attachedActivity: FragmentActivity get() = requireActivity()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (this is IViewBindingable<*>) {
            return viewBinding.root
        }
        // BaseFragment passes no layout id to Fragment, so this returns null, and onViewCreated
        // and initViews are then not called.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    open fun initViews(view: View?) {
    }

    /** A jump to this page while it already exists (MainActivity's key_jump_tag/key_jump_sub_tab). */
    open fun onEvent(jumpTag: String?, jumpSubTab: String?) {
    }

    /** Inflates T through its generated inflate(LayoutInflater) on first read. */
    protected inline fun <reified T : ViewBinding> viewBinding(): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            // Uses the fragment's layoutInflater, which needs the fragment attached, so the
            // binding must not be read before onCreateView.
            T::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as T
        }
}
