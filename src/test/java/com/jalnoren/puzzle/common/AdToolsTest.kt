package com.jalnoren.puzzle.common

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.common.SharedPrefsStore
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import com.jalnoren.puzzle.module.debug.DebugActivity
import com.miui.zeus.mimo.sdk.InterstitialAdView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AdTools.loadAd shows an InterstitialAdView over the activity when ads are on and due. */
@RunWith(RobolectricTestRunner::class)
class AdToolsTest {
    private lateinit var activity: Activity

    /** Singletons outlive a test in Robolectric's sandbox: no ad shown yet and no debug switch, before and after. */
    @Before
    @After
    fun resetAdState() {
        AdTools::class.java.getDeclaredField("lastShowTime").apply { isAccessible = true }.setLong(AdTools, 0L)
        @Suppress("UNCHECKED_CAST")
        (DebugActivity::class.java.getDeclaredField("spToolsLazy").apply { isAccessible = true }
            .get(null) as Lazy<SharedPrefsStore>).value.remove2("ad_enable")
        useSettings(null)
    }

    @Before
    fun setUp() {
        useSettings("""{"params":{"ad_enable":1,"ad_interval_time":60}}""")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun useSettings(json: String?) {
        SharedPrefsHelper.setGlobalSetting(GlobalSettingManager.CACHE_KEY, json)
        runBlocking { GlobalSettingManager.load() }
    }

    private fun shownAd(): InterstitialAdView? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<InterstitialAdView>().firstOrNull()
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /** Runs the main looper until the template is visible (Glide loads the ad image off the main thread). */
    private fun awaitShown(ad: InterstitialAdView) {
        val template = ad.getChildAt(0)
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (template.visibility == View.VISIBLE) return
            Thread.sleep(20)
        }
        throw AssertionError("the interstitial's template never became visible")
    }

    @Test
    fun interstitialShowsOverTheActivityAndCloseRemovesIt() {
        AdTools.loadAd(activity)
        val ad = shownAd()!!
        awaitShown(ad)
        assertTrue(ad.isShown)
        val texts = ArrayList<View>()
        ad.findViewsWithText(texts, activity.applicationInfo.loadLabel(activity.packageManager), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, texts.size)
        val template = ad.getChildAt(0) as ViewGroup
        (0 until template.childCount).map(template::getChildAt).last { it is ImageView && it.hasOnClickListeners() }
            .performClick()
        assertNull(shownAd())
    }

    @Test
    fun noInterstitialWhenAdsAreOffInTheSettingsOrByTheDebugSwitch() {
        useSettings("""{"params":{"ad_enable":0,"ad_interval_time":60}}""")
        AdTools.loadAd(activity)
        assertNull(shownAd())

        useSettings("""{"params":{"ad_enable":1,"ad_interval_time":60}}""")
        DebugActivity.isAdEnabled = false
        AdTools.loadAd(activity)
        assertNull(shownAd())
    }

    @Test
    fun noSecondInterstitialWithinTheIntervalAndATapClosesIt() {
        AdTools.loadAd(activity)
        shownAd()!!.let { (it.parent as ViewGroup).removeView(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        AdTools.loadAd(activity)
        assertNull(shownAd())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AdTools.loadAd(activity)
        // A tap on the ad is reported as a click, which closes an image ad.
        val template = shownAd()!!.getChildAt(0) as ViewGroup
        awaitShown(shownAd()!!)
        allViews(template).first { it is ImageView && it.hasOnClickListeners() && it.parent !== template }.performClick()
        assertNull(shownAd())
    }
}
