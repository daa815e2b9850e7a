/*
 * Checks home's interstitial ads under Robolectric. Each test starts from reset singleton state
 * and seeds cached global settings. It then opens home and waits for the static sign-in flag, and
 * looks for an InterstitialAdView among the decor view's children. Reflection reaches the private
 * sign-in flag, AdTools' last show time and the debug store.
 */
package com.jalnoren.puzzle.common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.common.SharedPrefsStore
import com.jalnoren.puzzle.PuzzleApplication
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import com.jalnoren.puzzle.enter.HomeActivity
import com.jalnoren.puzzle.module.debug.DebugActivity
import com.miui.zeus.mimo.sdk.InterstitialAdView
import com.miui.zeus.mimo.sdk.InterstitialInteractionListener
import com.miui.zeus.mimo.sdk.MimoSdk
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Home's calls to AdTools.loadAd (after sign-in, on each resume while signed in) show an interstitial over home. */
@RunWith(RobolectricTestRunner::class)
class AdToolsTest {
    private lateinit var home: ActivityController<HomeActivity>
    /**
     * A static field, hence the null receiver in every get and set.
     */
    private val loggedIn = HomeActivity::class.java.getDeclaredField("isLoggedIn").apply { isAccessible = true }

    /** Singletons outlive a test in Robolectric's sandbox: signed out, no ad shown yet, no debug switch, before and after. */
    @Before
    @After
    fun resetAdState() {
        loggedIn.setBoolean(null, false)
        // AdTools is a Kotlin object, so its instance is the receiver here.
        AdTools::class.java.getDeclaredField("lastShowTime").apply { isAccessible = true }.setLong(AdTools, 0L)
        // Reading value creates DebugActivity's store if needed, and its "ad_enable" entry is
        // removed.
        @Suppress("UNCHECKED_CAST")
        (DebugActivity::class.java.getDeclaredField("spToolsLazy").apply { isAccessible = true }
            .get(null) as Lazy<SharedPrefsStore>).value.remove("ad_enable")
        useSettings(null)
    }

    private fun useSettings(json: String?) {
        SharedPrefsHelper.setGlobalSetting(GlobalSettingManager.CACHE_KEY, json)
        // load suspends, so runBlocking waits until the settings are read in.
        runBlocking { GlobalSettingManager.load() }
    }

    /** Runs the main looper, letting background work (settings, Glide) finish, until done holds. */
    private fun idle(done: () -> Boolean) {
        // Runs at most 1000 rounds of 50 ms of virtual time, about 50 s, and returns quietly on
        // timeout, so callers must assert afterwards.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** Home opened and signed in (the game SDK's stand-in accepts the sign-in), by a player who agreed. */
    private fun openHome() {
        SharedPrefsHelper.isUserAgreementAgreed = true
        (RuntimeEnvironment.getApplication() as PuzzleApplication).initSdk()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle { loggedIn.getBoolean(null) }
        assertTrue(loggedIn.getBoolean(null))
    }

    private fun resumeHome() {
        // Pausing and resuming runs home's resume path again, and idle runs whatever it posts.
        home.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shownAd(): InterstitialAdView? {
        val decor = home.get().window.decorView as ViewGroup
        // Only the decor's direct children are searched.
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<InterstitialAdView>().firstOrNull()
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /** The ad once its template is visible (Glide loads the ad image off the main thread). */
    private fun visibleAd(): InterstitialAdView {
        // Waits until the template, the ad view's first child, turns VISIBLE.
        idle { shownAd()?.getChildAt(0)?.visibility == View.VISIBLE }
        return shownAd()!!.also { assertTrue(it.isShown) }
    }

    @Test
    fun noInterstitialWhenAdsAreOffInTheSettingsOrByTheDebugSwitch() {
        // Both settings use interval 0, so only ad_enable differs between them.
        useSettings("""{"params":{"ad_enable":0,"ad_interval_time":0}}""")
        openHome()
        assertNull(shownAd())

        useSettings("""{"params":{"ad_enable":1,"ad_interval_time":0}}""")
        // The settings now allow ads, which leaves the debug switch as the only thing that can
        // block this resume.
        DebugActivity.isAdEnabled = false
        resumeHome()
        assertNull(shownAd())
    }

    @Test
    fun closeButtonOrATapClosesTheInterstitialAndNoSecondOneWithinTheInterval() {
        useSettings("""{"params":{"ad_enable":1,"ad_interval_time":60}}""")
        openHome()
        // The close button is the template's last clickable image.
        val first = visibleAd().getChildAt(0) as ViewGroup
        (0 until first.childCount).map(first::getChildAt).last { it is ImageView && it.hasOnClickListeners() }
            .performClick()
        assertNull(shownAd())
        // A resume inside the 60 s interval shows no new ad.
        resumeHome()
        assertNull(shownAd())
        // 61 s of virtual time passes the 60 s interval, so the next resume shows an ad again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        resumeHome()
        // A tap on the ad is reported as a click, which closes an image ad.
        val template = visibleAd().getChildAt(0) as ViewGroup
        // A clickable image below the template's direct children is the ad image, not the close
        // button.
        allViews(template).first { it is ImageView && it.hasOnClickListeners() && it.parent !== template }.performClick()
        assertNull(shownAd())
    }

    @Test
    fun adViewReportsOneErrorForAnAdWithoutImageAndNoneForABuiltAd() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var errors = 0
        // A dynamic proxy implements every listener method, counts only onAdError and returns null
        // from all of them.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InterstitialInteractionListener::class.java)) { _, m, _ ->
            if (m.name == "onAdError") errors++
            null
        } as InterstitialInteractionListener
        // An ad info built by hand has no image and must report exactly one error.
        InterstitialAdView(activity).apply { setOnInteractionEventListener(listener) }.setAdInfo(activity, BaseAdInfo("", "ad"))
        assertEquals(1, errors)
        MimoSdk.init(activity) // no view-create listener: the built ad is no error
        InterstitialAdView(activity).apply { setOnInteractionEventListener(listener) }.setAdInfo(activity, MimoSdk.loadInterstitialAd())
        assertEquals(1, errors)
    }
}
