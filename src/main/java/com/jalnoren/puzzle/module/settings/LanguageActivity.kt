/*
 * Maps each radio button's view id to one of four Locales and checks the one equal to
 * LanguageManager's current Locale. It then listens for a new choice, which is stored through
 * LanguageManager. HomeActivity is then brought to the front with the change flag, and this screen
 * finishes.
 */
package com.jalnoren.puzzle.module.settings

import android.content.Intent
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.databinding.ActivityLanguageBinding
import com.jalnoren.puzzle.enter.HomeActivity
import com.jalnoren.views.commmon_menu.CommonMenuWithRadioGroup
import language.LanguageManager
import language.Locales
import java.util.Locale

/**
 * The four app languages, the current one checked. Choosing another stores it and sends
 * HomeActivity "languageChange", which recreates home in the new language.
 */
class LanguageActivity : BaseActivity(), IViewBindingable<ActivityLanguageBinding> {

    override val viewBinding: ActivityLanguageBinding by viewBinding()

    override fun initViews() {
        val languages: Map<Int, Locale> = mapOf(
            viewBinding.rbZhCn.id to Locales.zhCn,
            viewBinding.rbZhTw.id to Locales.zhTc,
            viewBinding.rbJa.id to Locales.ja,
            viewBinding.rbEn.id to Locales.en
        )
        val current = LanguageManager.getLocale()
        // A current locale outside the four leaves no button checked.
        languages.entries.firstOrNull { it.value == current }?.let {
            viewBinding.languageGroup.check(it.key)
        }
        viewBinding.languageGroup.setOnCheckedChangeListener(object :
            CommonMenuWithRadioGroup.OnCheckedIdChangedListener {
            override fun onCheckedIdChanged(group: CommonMenuWithRadioGroup?, checkedId: Int) {
                // An id not in the map is ignored.
                val locale = languages[checkedId] ?: return
                // Choosing the language already in use does nothing, so home is not recreated for
                // it.
                if (locale == LanguageManager.getLocale()) return
                LanguageManager.setLocale(this@LanguageActivity, locale)
                // Clears the settings screens above home and hands the extra to its onNewIntent.
                startActivity(
                    Intent(this@LanguageActivity, HomeActivity::class.java)
                        .putExtra("languageChange", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                // Finishing here keeps this screen from staying open in the old language.
                finish()
            }
        })
    }
}
