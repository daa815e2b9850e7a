/*
 * Records a view's exposure as a log line naming its class and id; a null view is ignored.
 */
package com.jalnoren.utils

import android.view.View
import log.Logger

/** Notes that a view was shown to the user (written to the log). */
object ExposureTracker {
    private const val TAG = "ExposureTracker"

    fun track(view: View?) {
        if (view == null) return
        Logger.i(TAG, "exposure ${view.javaClass.simpleName} id=${view.id}")
    }
}
