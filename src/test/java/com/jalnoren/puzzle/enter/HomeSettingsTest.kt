/*
 * Checks under Robolectric that home's settings button starts SettingsActivity and that a
 * languageChange intent recreates home with a single HomeFragment.
 */
package com.jalnoren.puzzle.enter

import android.content.Intent
import android.os.Looper
import com.jalnoren.puzzle.module.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeSettingsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun settingsOpensFromHomeAndALanguageChangeRecreatesHome() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val home = controller.get()
        val page = home.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        page.viewBinding.btnSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // What the language screen sends home.
        controller.newIntent(Intent().putExtra("languageChange", true))
        idle()
        // A different instance shows that home was recreated, and a count of one shows that the
        // fragment was not added twice.
        assertNotSame(home, controller.get())
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is HomeFragment })
    }
}
