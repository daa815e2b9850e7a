/*
 * Shows at most one interstitial per call. Each call checks the ad switch, the time since the last
 * show and the activity's state before asking the SDK for an ad. The ad view is then attached to
 * the window's decor view, and it is removed and destroyed on close or error. lastShowTime is the
 * only state shared between calls.
 */
package com.jalnoren.puzzle.common

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import com.jalnoren.puzzle.module.debug.DebugActivity
import com.miui.zeus.mimo.sdk.AdErrorFactory
import com.miui.zeus.mimo.sdk.InterstitialAdView
import com.miui.zeus.mimo.sdk.InterstitialInteractionListener
import com.miui.zeus.mimo.sdk.MimoSdk
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError
import log.Logger

/**
 * Interstitial ads through the MiMo SDK: while ads are on (DebugActivity.isAdEnabled) and the
 * settings' ad interval has passed since the last one, loadAd shows an interstitial over the
 * activity until its close button is pressed.
 */
object AdTools {
    private const val TAG = "AdTools"

    /** SystemClock.elapsedRealtime() when the last interstitial was shown; 0 before the first. */
    private var lastShowTime = 0L

    fun loadAd(activity: Activity) {
        if (!DebugActivity.isAdEnabled) {
            Logger.d(TAG, "ads are off")
            return
        }
        // ad_interval_time is in seconds: 30 gives 30000 ms, and missing params give 0, which
        // never blocks.
        val intervalMillis = (GlobalSettingManager.getSetting().params?.ad_interval_time ?: 0) * 1000L
        // elapsedRealtime is monotonic, so wall-clock changes cannot shorten or stretch the
        // interval.
        val now = SystemClock.elapsedRealtime()
        // lastShowTime 0 means nothing was shown yet, so the first call always passes this check.
        if (lastShowTime != 0L && now - lastShowTime < intervalMillis) {
            Logger.d(TAG, "within the ad interval")
            return
        }
        if (activity.isFinishing) {
            return
        }
        // When no ad is available, the call returns without touching lastShowTime, so the next
        // call may try again at once.
        val adInfo = MimoSdk.loadInterstitialAd() ?: return
        // Stamped before the ad appears, so an ad that later fails still starts a new interval.
        lastShowTime = now
        val adView = InterstitialAdView(activity)
        adView.setInterstitialViewCreateListener { view ->
            (activity.window.decorView as ViewGroup).addView(
                view.rootView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        adView.setOnInteractionEventListener(object : InterstitialInteractionListener {
            override fun onAdError(error: MimoAdError, detail: AdErrorFactory) {
                Logger.e(TAG, "interstitial failed: $error $detail")
                close(adView)
            }

            override fun onAdClosed() {
                close(adView)
            }

            override fun onAdClick() {
                Logger.d(TAG, "interstitial clicked")
            }

            override fun onVideoEnd() {}
            override fun onVideoPause() {}
            override fun onVideoResume() {}
            override fun onVideoStart() {}
        })
        adView.setAdInfo(activity, adInfo)
    }

    private fun close(adView: InterstitialAdView) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.destroy()
    }
}
