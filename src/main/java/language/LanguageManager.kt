/*
 * Resolves and applies the app language. getLocale reads the stored tag, else the default locale,
 * and maps it through match. setLocale stores the matched tag and applies it to the application's
 * and the given context's resources. attach and apply copy the current configuration with that
 * locale set.
 */
package language

import android.content.Context
import android.content.res.Configuration
import com.jalnoren.utils.AppPrefs
import java.util.Locale

/**
 * The app locale: the one chosen (kept in AppPrefs.languageTag), else the system's, as one of
 * Locales' four.
 */
object LanguageManager {

    fun getLocale(): Locale {
        val tag = AppPrefs.languageTag
        return match(if (tag.isNotEmpty()) Locale.forLanguageTag(tag) else Locale.getDefault())
    }

    /** Stores locale as the app language and applies it to context's resources. */
    fun setLocale(context: Context, locale: Locale) {
        // Storing the matched locale keeps the tag to one of the four; for example, zh-TW is saved
        // as Locales.zhTc's tag.
        AppPrefs.languageTag = match(locale).toLanguageTag()
        apply(context.applicationContext)
        apply(context)
    }

    /** A context whose resources use the app locale (for attachBaseContext). */
    fun attach(context: Context): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(getLocale())
        return context.createConfigurationContext(config)
    }

    /** Applies the app locale to context's resources (the app's at start-up). */
    fun apply(context: Context) {
        val res = context.resources
        val config = Configuration(res.configuration)
        config.setLocale(getLocale())
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)
    }

    /**
     * Chinese counts as traditional for the Hant script or the TW, HK and MO regions, and as
     * simplified otherwise. For example, zh-HK gives zhTc and fr-FR falls back to zhCn.
     */
    private fun match(locale: Locale): Locale = when (locale.language) {
        "zh" -> if (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) Locales.zhTc else Locales.zhCn
        "ja" -> Locales.ja
        "en" -> Locales.en
        else -> Locales.zhCn
    }
}
