/*
 * Runs a once-per-second countdown on tvCountdown. Each tick shows and pulses secondsLeft, then
 * decrements it. onFinish shows "Go" and fades it out, and CountdownFinishAction then hides the
 * view and calls finishCallback.
 */
package com.jalnoren.puzzle.module.game

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View

class StartCountdownTimer(
    var secondsLeft: Int,
    private val activity: PuzzleActivity,
    private val finishCallback: () -> Unit,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        // Once the activity is finishing, the UI is left alone and finishCallback is never
        // reached.
        if(activity.isFinishing) return
        activity.viewBinding.tvCountdown.text = "Go"
        activity.viewBinding.tvCountdown.animateScaleFade(300, CountdownFinishAction(
            activity,
            finishCallback
        ))
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        if(activity.isFinishing) return
        activity.viewBinding.tvCountdown.visibility = View.VISIBLE
        activity.viewBinding.tvCountdown.text = secondsLeft.toString()
        // The decrement comes after display, so the first tick shows the starting value.
        secondsLeft--
        activity.viewBinding.tvCountdown.animatePulse()
    }

}
