/*
 * Drives the tabbed main screen under Robolectric. The bottom bar's two radio buttons must show
 * one fragment and hide the other. Home's settings button must still start the settings screen
 * from here, and back must need two presses to finish. Each click posts work to the main looper,
 * so every step is followed by idle() before asserting.
 */
package com.jalnoren.puzzle.enter

import android.os.Looper
import android.widget.TextView
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.module.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Runs every task already queued on the paused main looper, which fragment transactions and
     * click handlers need before their effects show.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tabsSwitchHomeAndMineAndASecondBackWithinTwoSecondsFinishes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabs = activity.viewBinding.bottomBarTab
        val pages = activity.supportFragmentManager
        assertTrue(tabs.rbHome.isChecked)
        assertTrue(pages.findFragmentByTag(MainActivity.HOME_TAG)!!.isVisible)

        tabs.rbMine.performClick()
        idle()
        assertTrue(pages.findFragmentByTag(MainActivity.MINE_TAG)!!.isVisible)
        assertTrue(pages.findFragmentByTag(MainActivity.HOME_TAG)!!.isHidden)

        tabs.rbHome.performClick()
        idle()
        assertTrue(pages.findFragmentByTag(MainActivity.HOME_TAG)!!.isVisible)
        assertTrue(pages.findFragmentByTag(MainActivity.MINE_TAG)!!.isHidden)

        // Home's settings button works inside the tabs screen too.
        (pages.findFragmentByTag(MainActivity.HOME_TAG) as HomeFragment).viewBinding.btnSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The first back only shows the exit toast, built from a custom layout, so its text is
        // read from the toast_text view. The second press comes with no idle or clock advance in
        // between, so it falls inside the two-second window and finishes.
        activity.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        val tip = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text
        assertEquals(activity.getString(R.string.exit_tip), tip.toString())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
