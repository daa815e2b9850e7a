/*
 * Drives the language and sound settings screens under Robolectric and checks that their controls
 * both show and change the app-wide settings that other code reads. The language case seeds a
 * locale through LanguageManager and clicks English. It then inspects the resulting locale, the
 * HomeActivity intent the screen started, and whether the screen is finishing. A second case
 * leaves only the system locale to go on, and restores the JVM default afterwards. The sound case
 * sets GameSoundManager before the activity is built, so the switches must show that state from
 * the start.
 */
package com.jalnoren.puzzle.module.settings

import android.content.Intent
import com.jalnoren.base.BaseApplication
import com.jalnoren.puzzle.common.GameSoundManager
import com.jalnoren.puzzle.enter.HomeActivity
import com.jalnoren.utils.AppPrefs
import language.LanguageHelper
import language.LanguageManager
import language.Locales
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @Test
    fun choosingEnglishSetsItAndSendsHomeLanguageChange() {
        // Starting from Simplified Chinese lets the checks below tell a real switch to English
        // apart from a screen that simply kept its state.
        LanguageManager.setLocale(BaseApplication.getAppContext(), Locales.zhCn)
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val binding = activity.viewBinding
        assertTrue(binding.rbZhCn.isChecked)
        assertFalse(binding.rbEn.isChecked)

        binding.rbEn.performClick()

        assertEquals(Locales.en, LanguageManager.getLocale())
        // English is also checked indirectly: none of the Chinese or Japanese helper checks may
        // still answer true.
        assertFalse(LanguageHelper.isSimplifiedChinese() || LanguageHelper.isTraditionalChinese() || LanguageHelper.isJapanese())
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, sent.component!!.className)
        assertTrue(sent.getBooleanExtra("languageChange", false))
        // Comparing the whole flag set also rules out extra flags. CLEAR_TOP with SINGLE_TOP hands
        // the intent to an existing HomeActivity instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, sent.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoLanguageChosenAHongKongSystemGetsTraditionalChinese() {
        // Clearing the stored tag leaves the system locale as the only source, so zh-HK must
        // select the traditional Chinese button.
        AppPrefs.languageTag = ""
        val system = Locale.getDefault()
        Locale.setDefault(Locale("zh", "HK"))
        try {
            assertTrue(Robolectric.buildActivity(LanguageActivity::class.java).setup().get().viewBinding.rbZhTw.isChecked)
        } finally {
            // Locale.setDefault is JVM-wide, so restoring it in finally keeps a failed assertion
            // from leaking zh-HK into later tests.
            Locale.setDefault(system)
        }
    }

    @Test
    fun soundSwitchesShowAndChangeWhatGameSoundManagerReads() {
        // Only effects are forced off and music is left alone, so the two switches are expected to
        // start in opposite states.
        GameSoundManager.setEffectOn(false)
        val binding = Robolectric.buildActivity(GameSoundActivity::class.java).setup().get().viewBinding
        assertTrue(binding.itemBgMusic.isChecked)
        assertFalse(binding.itemEffect.isChecked)

        // One click on each switch must flip both values in GameSoundManager, which proves each
        // switch writes back rather than only toggling its view.
        binding.itemBgMusic.performClick()
        binding.itemEffect.performClick()

        assertFalse(GameSoundManager.isBgMusicOn)
        assertTrue(GameSoundManager.isEffectOn)
    }
}
