/*
 * Builds the settings-style screen that lets the user reach language, about, rules, sound and
 * three web pages from one list. All setup happens once in initViews: it pads the header for the
 * status bar, picks a language code and label from LanguageHelper, and attaches one click listener
 * per row. Each listener starts an activity, either directly or through CommonWebViewActivity with
 * a URL built by UrlFactory. onResume runs on every return to the screen and reapplies the system
 * bar colors and icon contrast.
 */
package com.jalnoren.puzzle.enter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.jalnoren.base.BaseFragment
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.GlobalConfig
import com.jalnoren.common.SkinManager
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.http.UrlFactory
import com.jalnoren.puzzle.databinding.FragmentMineBinding
import com.jalnoren.puzzle.module.debug.DebugActivity
import com.jalnoren.puzzle.module.settings.AboutActivity
import com.jalnoren.puzzle.module.settings.GameSoundActivity
import com.jalnoren.puzzle.module.settings.LanguageActivity
import com.jalnoren.puzzle.module.settings.MarkDownActivity
import com.jalnoren.utils.ScreenUtils
import com.jalnoren.utils.FileUtils
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.SystemBarUtils
import com.jalnoren.webview.activity.CommonWebViewActivity
import language.LanguageHelper

@SuppressLint("MissingSuperCall")
class MineFragment : BaseFragment(), IViewBindingable<FragmentMineBinding> {

    override val viewBinding: FragmentMineBinding by viewBinding()


    override fun initViews(view: View?) {
        super.initViews(view)
        // Top padding becomes the layout's own top padding plus the status bar height, so the
        // header content sits below the status bar that onResume makes transparent; left, right
        // and bottom padding are kept.
        viewBinding.j.setPadding(
            viewBinding.j.paddingLeft,
            viewBinding.j.paddingTop + SystemBarUtils.getStatusBarHeight(requireActivity()),
            viewBinding.j.paddingRight,
            viewBinding.j.paddingBottom
        )

        // Left and top padding are replaced by fixed 20dp and 3dp converted to pixels rather than
        // added to the existing values, while right and bottom stay as they are.
        viewBinding.j.tvLeft1.setPadding(
            ScreenUtils.dpToPx(20f),
            ScreenUtils.dpToPx(3f),
            viewBinding.j.tvLeft1.paddingRight,
            viewBinding.j.tvLeft1.paddingBottom
        )

        // The right-side drawable is sized to 42dp by 42dp, converted to pixels.
        ResUtils.setRightDrawableRes(viewBinding.j.tvLeft1.context,viewBinding.j.tvLeft1,R.drawable.N,ScreenUtils.dpToPx(42f),ScreenUtils.dpToPx(42f))

        // lang always ends up as cn, hk, ja or en, with en for any language not matched, and the
        // three web-page listeners below capture it, so they use the language in effect when the
        // view was built.
        var lang = ""
        if (LanguageHelper.isSimplifiedChinese()) {
            lang = "cn"
            // The label is written in the language's own script, so it reads the same whatever the
            // current UI language is.
            viewBinding.f.setHintText("简体中文")
        } else if (LanguageHelper.isTraditionalChinese()) {
            lang = "hk"
            viewBinding.f.setHintText("繁體中文")
        } else if (LanguageHelper.isJapanese()) {
            lang = "ja"
            viewBinding.f.setHintText("日本語")
        } else {
            lang = "en"
            viewBinding.f.setHintText("English")
        }


        viewBinding.f.setOnClickListener {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }

        viewBinding.b.setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }


        // Unlike the web pages, this listener checks the language again on each click, in the same
        // order, and chooses the matching game_rule asset, with the English file as fallback.
        viewBinding.e.setOnClickListener {
            val intent = Intent(requireContext(), MarkDownActivity::class.java)
            intent.putExtra("title", ResUtils.getAppString(R.string.I))
            if (LanguageHelper.isSimplifiedChinese()) {
                intent.putExtra(
                    "content",
                    FileUtils.readAsset("game_rule_cn.md", requireContext())
                )
            } else if (LanguageHelper.isTraditionalChinese()) {
                intent.putExtra(
                    "content",
                    FileUtils.readAsset("game_rule_hk.md", requireContext())
                )
            } else if (LanguageHelper.isJapanese()) {
                intent.putExtra(
                    "content",
                    FileUtils.readAsset("game_rule_ja.md", requireContext())
                )
            } else {
                intent.putExtra(
                    "content",
                    FileUtils.readAsset("game_rule_en.md", requireContext())
                )
            }
            startActivity(intent)
        }

        viewBinding.h.setOnClickListener {
            startActivity(Intent(requireContext(), GameSoundActivity::class.java))
        }

        // The agreement URL carries the language as a query parameter, so under Japanese the
        // request goes to the agreement path with lang=ja.
        viewBinding.k.setOnClickListener {
            val url =
                UrlFactory.createUrlWithPath("/cn/puzzle/declaration/agreement")
                    .addQueryParam("lang", lang)
                    .build()

            CommonWebViewActivity.open(
                context = requireContext(),
                title = ResUtils.getAppString(R.string.w1),
                url = url
            )
        }
        viewBinding.g.setOnClickListener {
            val url =
                UrlFactory.createUrlWithPath("/cn/puzzle/declaration/privacy")
                    .addQueryParam("lang", lang)
                    .build()

            CommonWebViewActivity.open(
                context = requireContext(),
                title = ResUtils.getAppString(R.string.F0),
                url = url
            )
        }
        viewBinding.i.setOnClickListener {
            val url =
                UrlFactory.createUrlWithPath("/cn/puzzle/declaration/info")
                    .addQueryParam("lang", lang)
                    .build()

            CommonWebViewActivity.open(
                context = requireContext(),
                title = ResUtils.getAppString(R.string.q1),
                url = url
            )
        }

        // In non-debug builds the whole debug row is hidden and no listener is set on d, so the
        // debug screen cannot be opened.
        if (GlobalConfig.isDebug) {
            viewBinding.c.visibility = View.VISIBLE
            viewBinding.d.setOnClickListener {
                startActivity(Intent(requireContext(), DebugActivity::class.java))
            }
        } else {
            viewBinding.c.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // 根据皮肤模式设置状态栏和导航栏颜色、图标
        SystemBarUtils.setBarColors(
            activity = requireActivity(),
            statusBarColor = Color.TRANSPARENT,
        )
        // Light bars mean dark icons, so in dark mode both flags are false and the icons are drawn
        // light; outside dark mode both are true.
        val isDarkMode = SkinManager.isDarkModeActive(requireContext())
        SystemBarUtils.setLightBars(
            activity = requireActivity(),
            lightStatusBars = !isDarkMode,
            lightNavigationBars = !isDarkMode
        )
    }
}
