/*
 * Attaches and detaches an ActivityLifecycleListener on one Activity, choosing the mechanism by
 * API level. Both functions branch the same way, so remove a listener with the function that
 * matches how it was added.
 */
package com.jalnoren.common

import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity

/** 注册 Activity 生命周期事件监听（兼容所有Android版&lt;Application.unregisterActivityLifecycleCallbacks&gt;的兼容性问题） */
fun Activity.registerLifecycleListener(listener: ActivityLifecycleListener): Boolean {
    return try {
        // Activity.registerActivityLifecycleCallbacks exists only from API 29, so older versions
        // fall back to a FragmentActivity's androidx Lifecycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            registerActivityLifecycleCallbacks(listener)
        else if (this is FragmentActivity)
            lifecycle.addObserver(listener)
        else return true
        true
    } catch (e: Throwable) {
        e.printStackTrace()
        true
    }
}

/** 反注册 Activity 生命周期事件监听（兼容所有Android版&lt;Application.unregisterActivityLifecycleCallbacks&gt;的兼容性问题） */
fun Activity.unregisterLifecycleListener(listener: ActivityLifecycleListener): Boolean {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            unregisterActivityLifecycleCallbacks(listener)
        else if (this is FragmentActivity)
            lifecycle.removeObserver(listener)
        true
    } catch (e: Throwable) {
        e.printStackTrace()
        // A thrown error is logged and reported as false, whereas registration reports true even
        // on failure.
        false
    }
}
