package language

import com.jalnoren.base.BaseActivity
import com.jalnoren.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The language chosen is the locale read back, by the app and by screens opened after it. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Test
    fun chosenLanguageIsTheLocaleReadBack() {
        val app = BaseApplication.getAppContext()
        LanguageManager.setLocale(app, Locales.ja)
        assertEquals(Locales.ja, LanguageManager.getLocale())
        assertTrue(LanguageHelper.isJapanese())
        assertEquals(Locales.ja, app.resources.configuration.locales[0])
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        assertEquals(Locales.ja, activity.resources.configuration.locales[0])

        // Traditional Chinese is chosen for Hong Kong and for the Hant script.
        LanguageManager.setLocale(app, Locale("zh", "HK"))
        assertTrue(LanguageHelper.isTraditionalChinese())
        LanguageManager.setLocale(app, Locale.forLanguageTag("zh-Hans-CN"))
        assertTrue(LanguageHelper.isSimplifiedChinese())
        assertEquals("zhCn", com.jalnoren.common.GlobalConfig.getLanguageCode())
    }
}
