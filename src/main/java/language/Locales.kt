/*
 * The four locales that LanguageManager.match maps every other locale onto.
 */
package language

import java.util.Locale

/** The app's four languages. */
object Locales {
    val zhCn: Locale = Locale.SIMPLIFIED_CHINESE
    val zhTc: Locale = Locale.TRADITIONAL_CHINESE
    val en: Locale = Locale.ENGLISH
    val ja: Locale = Locale.JAPANESE
}
