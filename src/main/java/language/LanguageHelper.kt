/*
 * Answers whether the app's matched locale is a given language, with each check calling
 * LanguageManager.getLocale afresh.
 */
package language

/** Which of the app languages is current. */
object LanguageHelper {
    fun isSimplifiedChinese(): Boolean = LanguageManager.getLocale() == Locales.zhCn

    fun isTraditionalChinese(): Boolean = LanguageManager.getLocale() == Locales.zhTc

    fun isJapanese(): Boolean = LanguageManager.getLocale() == Locales.ja
}
