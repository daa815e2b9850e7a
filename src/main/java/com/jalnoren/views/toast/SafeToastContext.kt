/*
 * Wraps a context so that this context and its application context both hand out a WindowManager
 * wrapper whose addView drops BadTokenException. replaceContext puts the wrapper into a view by
 * reflection, so that view's context lookups go through it.
 */
package com.jalnoren.views.toast

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Context put into a toast's view so that the toast window is added through a WindowManager that
 * drops a BadTokenException (toast shown for a window that is already gone) instead of crashing.
 */
class SafeToastContext(base: Context) : ContextWrapper(base) {

    /**
     * Falls back to the base context itself when it has no application context.
     */
    override fun getApplicationContext(): Context =
        WindowContext(baseContext.applicationContext ?: baseContext)

    override fun getSystemService(name: String): Any? {
        val service = super.getSystemService(name)
        // A new wrapper is made on each request; every other service is returned as is.
        return if (name == Context.WINDOW_SERVICE && service is WindowManager) SafeWindowManager(service) else service
    }

    private class WindowContext(base: Context) : ContextWrapper(base) {
        override fun getSystemService(name: String): Any? {
            val service = super.getSystemService(name)
            return if (name == Context.WINDOW_SERVICE && service is WindowManager) SafeWindowManager(service) else service
        }
    }

    /**
     * Every other WindowManager method is delegated to base unchanged, and addView lets any
     * exception other than BadTokenException through.
     */
    private class SafeWindowManager(private val base: WindowManager) : WindowManager by base {
        override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
            try {
                base.addView(view, params)
            } catch (e: WindowManager.BadTokenException) {
                // the window the toast belonged to is gone: nothing to show
            }
        }
    }

    companion object {
        /**
         * Makes [context] the context of [view] (View keeps it in its private mContext field).
         */
        fun replaceContext(view: View, context: SafeToastContext) {
            try {
                // Any Throwable is swallowed here, whether the field is missing or access is
                // refused.
                val field = View::class.java.getDeclaredField("mContext")
                field.isAccessible = true
                field.set(view, context)
            } catch (e: Throwable) {
                // not reachable on this platform: the view keeps its own context
            }
        }
    }
}
