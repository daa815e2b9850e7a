/*
 * Opens the settings screen with Japanese chosen and walks its MineFragment menu: the language
 * hint, whether the debug entry is visible, the screen each row starts, the rules page built from
 * a markdown asset, and the three declaration pages opened in the web screen. Every click is
 * checked through shadowOf(activity).nextStartedActivity, which returns and removes the oldest
 * started intent. For that reason each row is clicked and checked one at a time, in order.
 */
package com.jalnoren.puzzle.enter

import android.view.View
import com.jalnoren.base.BaseApplication
import com.jalnoren.puzzle.module.debug.DebugActivity
import com.jalnoren.puzzle.module.settings.AboutActivity
import com.jalnoren.puzzle.module.settings.GameSoundActivity
import com.jalnoren.puzzle.module.settings.LanguageActivity
import com.jalnoren.puzzle.module.settings.MarkDownActivity
import com.jalnoren.puzzle.module.settings.SettingsActivity
import com.jalnoren.webview.activity.CommonWebViewActivity
import language.LanguageManager
import language.Locales
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineMenuTest {

    /**
     * Reads a whole asset as text, so the rules intent's content extra can be compared with the
     * file character for character.
     */
    private fun asset(name: String) =
        BaseApplication.getAppContext().assets.open(name).bufferedReader().use { it.readText() }

    @Test
    fun settingsShowsTheMenuAndEachRowOpensItsScreen() {
        // The locale is set before the activity is built, so the hint, the rules asset and the
        // URL's lang query all follow Japanese, while the rules title checked below is still the
        // Chinese string.
        LanguageManager.setLocale(BaseApplication.getAppContext(), Locales.ja)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val mine = activity.supportFragmentManager.fragments.single() as MineFragment
        val menu = mine.viewBinding
        val started = shadowOf(activity)
        assertEquals("日本語", menu.f.hintTv.text.toString())
        // The manifest's build mode is debug: the debug entry shows.
        assertEquals(View.VISIBLE, menu.c.visibility)

        val screens = listOf(
            menu.f to LanguageActivity::class.java,
            menu.b to AboutActivity::class.java,
            menu.h to GameSoundActivity::class.java,
            menu.d to DebugActivity::class.java
        )
        for ((row, screen) in screens) {
            row.performClick()
            assertEquals(screen.name, started.nextStartedActivity.component!!.className)
        }

        menu.e.performClick()
        val rules = started.nextStartedActivity
        assertEquals("游戏规则", rules.getStringExtra("title"))
        assertEquals(asset("game_rule_ja.md"), rules.getStringExtra("content"))
        val page = Robolectric.buildActivity(MarkDownActivity::class.java, rules).setup().get().viewBinding
        assertEquals("游戏规则", page.titleBar.tvTitle.text.toString())
        // Rendered: the heading's text without its markdown marks.
        val shown = page.tvContent.text.toString()
        // The rendered text must begin with the heading line and contain no # anywhere, so
        // markdown marks are expected to be stripped throughout and not only from the first line.
        assertTrue(shown, shown.startsWith("ゲームルール\n") && !shown.contains("#"))

        val pages = listOf(menu.k to "agreement", menu.g to "privacy", menu.i to "info")
        for ((row, path) in pages) {
            row.performClick()
            val web = started.nextStartedActivity
            assertEquals(CommonWebViewActivity::class.java.name, web.component!!.className)
            val url = web.getStringExtra(CommonWebViewActivity.KEY_URL)!!
            // Only the end of the URL is checked, so the host may vary; the lang query must match
            // the locale set at the start.
            assertTrue(url, url.endsWith("/cn/puzzle/declaration/$path?lang=ja"))
        }

        menu.j.tvLeft1.performClick()
        assertTrue(activity.isFinishing)
    }
}
