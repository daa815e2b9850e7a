/*
 * Adds consent-gated SDK start-up to the base application: onCreate starts the ad SDK only after
 * an earlier consent, and initSdk() is what to call once consent is given.
 */
package com.jalnoren.puzzle

import com.jalnoren.base.BaseApplication
import com.jalnoren.common.SharedPrefsHelper
import com.miui.zeus.mimo.sdk.MimoSdk

class PuzzleApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // A player who agreed on an earlier run gets the SDKs at start-up; on a first start they
        // wait for the agreement dialog (SplashActivity).
        if (SharedPrefsHelper.isUserAgreementAgreed) {
            initSdk()
        }
    }

    /** Sets up what may start only after the player's consent: the ad SDK. */
    fun initSdk() {
        MimoSdk.init(this)
    }
}
