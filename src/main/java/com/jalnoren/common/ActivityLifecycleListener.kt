/*
 * Funnels two lifecycle sources, Application.ActivityLifecycleCallbacks and a
 * LifecycleEventObserver, into the same six open handle hooks, which do nothing by default.
 * Subclasses override only the hooks. Every callback from either interface is final, so the
 * mapping from event to hook cannot be changed. The activity argument of each callback is not
 * compared with the activity property, so the hooks run for whichever activity the callbacks
 * report. If one instance is attached both as callback and as observer, each transition reaches
 * its hook once per source.
 */
package com.jalnoren.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * @param activity 注册生命周期的Activity
 * 参考LifecycleObserver监听对应的[Activity]，统一处理生命周期事件
 */
abstract class ActivityLifecycleListener(val activity: Activity) : Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver {
    open fun handleCreate() {
    }

    open fun handleStart() {
    }

    open fun handleResume() {
    }

    open fun handlePause() {
    }

    open fun handleStop() {
    }

    open fun handleDestroy() {
    }

    /**
     * The pre, post and save-instance-state callbacks are final and empty, so only the created,
     * started, resumed, paused, stopped and destroyed callbacks reach a hook.
     */
    final override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * savedInstanceState is not passed on, so handleCreate cannot tell a fresh creation from a
     * restore.
     */
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        handleCreate()
    }

    final override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    final override fun onActivityPreStarted(activity: Activity) {
    }

    final override fun onActivityStarted(activity: Activity) {
        handleStart()
    }

    final override fun onActivityPostStarted(activity: Activity) {
    }

    final override fun onActivityPreResumed(activity: Activity) {
    }

    final override fun onActivityResumed(activity: Activity) {
        handleResume()
    }

    final override fun onActivityPostResumed(activity: Activity) {
    }

    final override fun onActivityPrePaused(activity: Activity) {}

    final override fun onActivityPaused(activity: Activity) {
        handlePause()
    }

    final override fun onActivityPostPaused(activity: Activity) {
    }

    final override fun onActivityPreStopped(activity: Activity) {
    }

    final override fun onActivityStopped(activity: Activity) {
        handleStop()
    }

    final override fun onActivityPostStopped(activity: Activity) {
    }

    final override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {
    }

    final override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityPreDestroyed(activity: Activity) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
        handleDestroy()
    }

    final override fun onActivityPostDestroyed(activity: Activity) {
    }

    final override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // ON_ANY, the remaining Lifecycle.Event value, lands in else and calls no hook.
        when (event) {
            Lifecycle.Event.ON_CREATE -> handleCreate()
            Lifecycle.Event.ON_START -> handleStart()
            Lifecycle.Event.ON_RESUME -> handleResume()
            Lifecycle.Event.ON_PAUSE -> handlePause()
            Lifecycle.Event.ON_STOP -> handleStop()
            Lifecycle.Event.ON_DESTROY -> handleDestroy()
            else -> {
            }
        }
    }
}
