/*
 * Runs the app's start the way a player meets it: the launcher activity from the manifest, its
 * agreement dialog or countdown, then HomeActivity with sign-in, the interstitial ad, the level
 * grid, the score popup and the sound switch. Sign-in and ad results arrive through other threads,
 * so idle() alternates looper steps with real sleeps until a condition holds. next() builds
 * whichever activity the previous one started, so each test follows the real chain of intents.
 * Sign-in state, ad time and the sound singleton survive between tests, so the @Before hook and an
 * explicit destroy put them back.
 */
package com.jalnoren.puzzle.enter

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.puzzle.PuzzleApplication
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.AdTools
import com.jalnoren.puzzle.common.GamePicture
import com.jalnoren.puzzle.common.GameSoundManager
import com.jalnoren.puzzle.common.PuzzleLevel
import com.jalnoren.puzzle.common.PuzzleRecordStore
import com.jalnoren.puzzle.common.formatTime
import com.jalnoren.puzzle.databinding.LayoutHomeScorePopupBinding
import com.jalnoren.puzzle.module.game.PuzzlePictureListActivity
import com.jalnoren.puzzle.module.settings.GameSoundActivity
import com.jalnoren.webview.activity.CommonWebViewActivity
import com.miui.zeus.mimo.sdk.InterstitialAdView
import com.xiaomi.gamecenter.sdk.MiCommplatform
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** The start as a player runs it: the manifest's launcher (SplashActivity), then home. */
@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {

    /** The sign-in flag and the last ad's time live in singletons, which outlive a test here. */
    @Before
    fun signedOutAndNoAdYet() {
        // isLoggedIn is reached as a static field, hence the null receiver; lastShowTime sits on
        // the AdTools object, so that instance is passed as the receiver.
        HomeActivity::class.java.getDeclaredField("isLoggedIn").apply { isAccessible = true }.setBoolean(null, false)
        AdTools::class.java.getDeclaredField("lastShowTime").apply { isAccessible = true }.setLong(AdTools, 0L)
    }

    /** Runs the main looper (and lets the app's background work finish) until done holds. */
    private fun idle(millis: Long = 0, done: () -> Boolean = { false }) {
        // With the default done, which never holds, all 300 rounds run: about 3 s of real sleep
        // and 300 × millis of looper time, e.g. 30 s for idle(100). done is first asked on round
        // 21, so at least 21 rounds pass even when it already holds.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
            if (i >= 20 && done()) return
            // The real sleep lets work on other threads post its results before the next looper
            // step.
            Thread.sleep(10)
        }
    }

    private fun launchSplash(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Taking the launch intent from the package manager keeps the test on whatever activity
        // the manifest marks as launcher, and that intent is handed to the built activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, launch).setup().get()
    }

    /** The activity the given one started, built as Android would start it. */
    private fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent it returns, so each call moves one step down the
        // queue; the !! fails the test when nothing was started.
        val intent = shadowOf(from).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun click(dialogView: View, id: Int) = dialogView.findViewById<View>(id).performClick()

    /** Home for a player who agreed earlier: the application then starts the SDKs at once. */
    private fun openHome(): HomeActivity {
        // Order matters: the flag is written before initSdk runs, so the application sees a player
        // who already agreed.
        SharedPrefsHelper.isUserAgreementAgreed = true
        (RuntimeEnvironment.getApplication() as PuzzleApplication).initSdk()
        val splash = launchSplash()
        // textView2 skips the countdown, as the returning-player test shows, so home starts
        // without waiting three seconds.
        splash.findViewById<View>(R.id.textView2).performClick()
        idle()
        // Home is built, then idled until sign-in either stored user info or put up a dialog,
        // which covers both the successful and the failed sign-in tests.
        return next(splash).also { idle(100) { SharedPrefsHelper.miUserInfo != null || ShadowDialog.getLatestDialog() != null } } as HomeActivity
    }

    @Test
    fun firstStartAgreeLeadsHomeSignedInWithLevelsAndAd() {
        val splash = launchSplash()
        // On a first start nothing is agreed yet, so the splash is expected to show the agreement
        // dialog at once.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val window = dialog.window!!.decorView
        assertEquals("同意", window.findViewById<TextView>(R.id.z1).text.toString())
        // Each link text of the body opens its declaration in the web page screen.
        val body = window.touchables.filterIsInstance<TextView>().first { it.text is Spanned }
        val text = body.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "《隐私政策》" }
        link.onClick(body)
        val page = shadowOf(splash).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, page.component!!.className)
        // Only the URL's prefix is pinned; whatever follows the path is free.
        assertTrue(page.getStringExtra(CommonWebViewActivity.KEY_URL)!!.startsWith("http://127.0.0.1:18080/cn/puzzle/declaration/privacy"))
        // The test expects a click on the button whose text was checked above to store the
        // agreement and finish the splash.
        click(window, R.id.z1)
        idle()
        assertTrue(SharedPrefsHelper.isUserAgreementAgreed)
        assertTrue(splash.isFinishing)

        val home = next(splash) as HomeActivity
        val decor = home.window.decorView as ViewGroup
        // Waits, in rounds of 100 ms, until an InterstitialAdView is a direct child of home's
        // decor view, checked child by child.
        idle(100) { (0 until decor.childCount).any { decor.getChildAt(it) is InterstitialAdView } }
        assertTrue(SharedPrefsHelper.miUserInfo!!.uid.isNotEmpty())
        val grid = home.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out by hand gives the RecyclerView children to read. The raw ints
        // used as measure specs carry no mode bits, so they count as UNSPECIFIED with those sizes.
        grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920)
        assertEquals(4, grid.adapter!!.itemCount)
        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.Q1).text.toString() }
        // Four cards are expected, in the order LEVEL1, LEVEL3, LEVEL4, LEVEL5, compared by the
        // levelName shown in each card's Q1 view.
        assertEquals(listOf(PuzzleLevel.LEVEL1, PuzzleLevel.LEVEL3, PuzzleLevel.LEVEL4, PuzzleLevel.LEVEL5).map { it.levelName }, names)
        val total = home.assets.list(PuzzleLevel.LEVEL1.assetPictureDir)!!.size
        // The first card's L0 text holds one ☆ per file in LEVEL1's picture folder; with 9 files
        // it would be nine stars.
        assertEquals("☆".repeat(total), grid.getChildAt(0).findViewById<TextView>(R.id.L0).text.toString())
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is InterstitialAdView })

        // A card opens its level's picture list.
        grid.getChildAt(1).performClick()
        val list = shadowOf(home).nextStartedActivity
        assertEquals(PuzzlePictureListActivity::class.java.name, list.component!!.className)
        assertEquals(PuzzleLevel.LEVEL3.level, list.getIntExtra("gameLevel", 0))
        assertTrue(list.getStringExtra("gamePicture")!!.contains("gamePicture/3/1.webp"))
    }

    @Test
    fun disagreeCloses() {
        val splash = launchSplash()
        // A click on y1 is expected to finish the splash without storing the agreement or starting
        // anything.
        click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.y1)
        assertTrue(splash.isFinishing)
        assertFalse(SharedPrefsHelper.isUserAgreementAgreed)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun returningPlayerCountsDownOrSkipsAndTheAgeNoticeLeadsHome() {
        SharedPrefsHelper.isUserAgreementAgreed = true
        val splash = launchSplash()
        val countdown = splash.findViewById<TextView>(R.id.textView1)
        // The text starts at 3 and drops by one per second of looper time. After 1 s it reads 2,
        // and 3 s more (4 s in all) pass zero and start home.
        assertEquals("3秒后自动进入游戏", countdown.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("2秒后自动进入游戏", countdown.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // Each case uses a fresh splash, so intents started by an earlier one don't mix in.
        val skipped = launchSplash()
        skipped.findViewById<View>(R.id.textView2).performClick()
        idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(skipped).nextStartedActivity.component!!.className)

        val noticed = launchSplash()
        noticed.findViewById<View>(R.id.imageView1).performClick()
        val notice = ShadowDialog.getLatestDialog()
        // With the notice up, 4 s pass, more than the 3 s countdown, and home must still not be
        // started; only the notice's z1 click leads home, within 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(shadowOf(noticed).nextStartedActivity)
        click(notice.window!!.decorView, R.id.z1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(HomeActivity::class.java.name, shadowOf(noticed).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedSignInRetriesAndExitFinishes() {
        // setNextLoginCode fixes the code the next sign-in returns. With -102 the test expects a
        // dialog whose button1 reads the retry text.
        MiCommplatform.getInstance().setNextLoginCode(-102)
        val home = openHome()
        val first = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("重试", first.customView!!.findViewById<TextView>(R.id.button1).text.toString())
        // The code is changed before the retry click, so the second attempt also fails and must
        // open a new dialog rather than reuse the first.
        MiCommplatform.getInstance().setNextLoginCode(-18008)
        click(first.customView!!, R.id.button1)
        idle()
        val second = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(second !== first && second.isShowing)
        assertNull(SharedPrefsHelper.miUserInfo)
        // button2 of the failure dialog is expected to finish home.
        click(second.customView!!, R.id.button2)
        assertTrue(home.isFinishing)
    }

    @Test
    fun backLeavesThroughTheSdkExit() {
        val home = openHome()
        assertNotNull(SharedPrefsHelper.miUserInfo)
        @Suppress("DEPRECATION")
        home.onBackPressed()
        assertFalse(home.isFinishing)
        idle()
        assertTrue(home.isFinishing)
    }

    /**
     * Reads a private MediaPlayer field of the sound singleton by reflection; null means that
     * player does not exist at the moment.
     */
    private fun player(name: String): MediaPlayer? = GameSoundManager::class.java.getDeclaredField(name)
        .apply { isAccessible = true }.get(GameSoundManager.getInstance()) as MediaPlayer?

    @Test
    fun scorePopupShowsRecordsAndTheSoundSwitchIsKept() {
        // A one-hour duration keeps Robolectric's players from completing during the test, so
        // isPlaying stays true when read.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        GameSoundManager.getInstance().destroy() // players left by another test of this process
        val picture = GamePicture("gamePicture/1/1.webp", 1)
        // Two records for the same LEVEL1 picture. The popup is expected to count two plays and
        // one success, and to show a best time of 83 s, which formatTime prints as 01:23.
        PuzzleRecordStore.updateRecord(picture, PuzzleLevel.LEVEL1, 100, 0, 5, lastResult = listOf(1, 0))
        PuzzleRecordStore.updateRecord(picture, PuzzleLevel.LEVEL1, 200, 283, 83)
        val home = openHome()
        home.findViewById<View>(R.id.btnScore).performClick()
        // The popup is held in a private field of the fragment tagged home and is read by
        // reflection.
        val popup = HomeFragment::class.java.getDeclaredField("popupWindow").apply { isAccessible = true }
            .get(home.supportFragmentManager.findFragmentByTag("home")) as PopupWindow
        assertTrue(popup.isShowing)
        val level1 = LayoutHomeScorePopupBinding.bind(popup.contentView).level1
        assertEquals(formatTime(PuzzleRecordStore.getLevelBestCostTime(PuzzleLevel.LEVEL1)), level1.tvBestTime.text.toString())
        assertEquals("01:23", level1.tvBestTime.text.toString())
        assertEquals("2", level1.tvTotalCount.text.toString())
        assertEquals("1", level1.tvSuccessCount.text.toString())
        // A second click on the same button closes the popup, so the button toggles it.
        home.findViewById<View>(R.id.btnScore).performClick()
        assertFalse(popup.isShowing)

        // The music loops while sound is on; the switch turns it and the effects off.
        assertTrue(player("bgMusicPlayer")!!.isPlaying && player("bgMusicPlayer")!!.isLooping)
        home.findViewById<View>(R.id.switchSound).performClick()
        assertFalse(GameSoundManager.isBgMusicOn || GameSoundManager.isEffectOn)
        assertNull(player("bgMusicPlayer"))
        // The recreate and a fresh openHome check that the switch's off state carries over to a
        // new home instance.
        home.recreate()
        idle()
        val again = openHome()
        val switch = again.findViewById<android.widget.CompoundButton>(R.id.switchSound)
        assertFalse(switch.isChecked)
        again.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            .getChildAt(0).performClick()
        assertNull(player("effectPlayer"))
        switch.performClick()
        assertTrue(GameSoundManager.isBgMusicOn && GameSoundManager.isEffectOn)
        assertTrue(player("bgMusicPlayer")!!.isPlaying)
        again.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        assertTrue(player("effectPlayer")!!.isPlaying)

        // Switch off, then the game sound screen turns the effects on: back home, the switch shows
        // sound on and the music stays off.
        switch.performClick()
        again.findViewById<View>(R.id.btnSettings).performClick()
        val settings = shadowOf(again).nextStartedActivity
        // GameSoundActivity is built on its own rather than from the settings intent, and its
        // effect switch is flipped. receiveResult then hands RESULT_OK for the settings request
        // back to home, which must re-read the sound state.
        Robolectric.buildActivity(GameSoundActivity::class.java).setup().get().viewBinding.itemEffect.switch.performClick()
        shadowOf(again).receiveResult(settings, Activity.RESULT_OK, null)
        assertTrue(switch.isChecked)
        assertFalse(GameSoundManager.isBgMusicOn)
        assertNull(player("bgMusicPlayer"))
    }
}
