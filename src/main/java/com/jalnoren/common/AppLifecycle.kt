/*
 * Works out whether the app as a whole is in the foreground by listening to every activity's
 * lifecycle callbacks, and registers itself as soon as it is built. A pause posts a delayed
 * background check on the main looper, and a resume cancels it, so moving between activities does
 * not count as leaving. statusFun is told about each change. destroy unregisters the callbacks.
 */
package com.jalnoren.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.jalnoren.base.Destroyable
import java.util.LinkedList
import log.Logger

/**
 * statusFun receives (returning, foreground): (false, true) on the first foreground, (true, true)
 * on each later return, and (false, false) when the app goes to the background.
 */
class AppLifecycle(private var application: Application, private var statusFun: (Boolean, Boolean) -> Unit) : Application.ActivityLifecycleCallbacks, Destroyable {

    private val tag = "AppLifecycle"

    private var foreground = false

    /**
     * True between a pause and the next resume; checkBackground acts only if no resume happened
     * during the delay.
     */
    private var paused = true
    private val handler = Handler(Looper.getMainLooper())
    private var check: Runnable? = null
    /**
     * Activities in creation order with no duplicates; activityCount reads its size.
     */
    private val activities = LinkedList<Activity>()

    // 最近一个在前台的activity
    var currentActivity: Activity? = null
        private set

    /**
     * Grace period: if another activity resumes within 500 ms of a pause, as in a screen
     * transition, no background event fires.
     */
    private val delayMs = 500L

    private var firstFront = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    val isBackground: Boolean get() = !foreground

    val isForeground: Boolean get() = foreground

    val activityCount: Int get() = activities.size

    private fun checkBackground() {
        if (foreground && paused) {
            foreground = false
            Logger.i(tag, "onBecameBackground")
            statusFun.invoke(false, false)
        } else {
            Logger.i(tag, "still foreground")
        }
    }

    override fun destroy() {
        this.application.unregisterActivityLifecycleCallbacks(this)
        this.currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.i(tag, "onActivityCreated:${activity.javaClass.simpleName}")
        // Removing and then appending moves an activity that is already known to the end instead
        // of listing it twice.
        if (activities.contains(activity)) {
            activities.remove(activity)
        }
        activities.add(activity)
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.i(tag, "onActivityDestroyed:${activity.javaClass.simpleName}")
        // Cleared only when the destroyed activity is the current one, so a background activity
        // that finishes does not wipe the visible one.
        if (currentActivity == activity) {
            currentActivity = null
        }
        activities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.i(tag, "onActivityPaused:${activity.javaClass.simpleName}")
        paused = true
        // At most one check is pending at a time; any earlier one is dropped before the new one is
        // posted.
        check?.let {
            handler.removeCallbacks(it)
        }
        check = Runnable {
            checkBackground()
        }
        handler.postDelayed(check!!, delayMs)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.i(tag, "onActivityResumed:${activity.javaClass.simpleName}")
        paused = false
        val wasBackground = !foreground
        foreground = true
        currentActivity = activity
        check?.let {
            handler.removeCallbacks(it)
            check = null
        }

        if (wasBackground) {
            Logger.i(tag, "onBecameForeground")
            // firstFront turns true on the first foreground, so only later returns pass true as
            // the first argument.
            if (firstFront) {
                statusFun.invoke(true, true)
            } else {
                firstFront = true
                statusFun.invoke(false, true)
            }
        } else {
            Logger.i(tag, "still foreground")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.i(tag, "onActivitySaveInstanceState:${activity.javaClass.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.i(tag, "onActivityStarted:${activity.javaClass.simpleName}")
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.i(tag, "onActivityStopped:${activity.javaClass.simpleName}")
    }
}
