/*
 * Builds, without a layout file, a scrolling column with one SwitchCompat per entry in flags. Each
 * entry pairs a label with a mutable property reference on DebugActivity's companion. A switch
 * starts from the reference's get() and writes every toggle straight back through set(), so the
 * fragment keeps no state of its own.
 */
package com.jalnoren.puzzle.module.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import com.jalnoren.base.BaseFragment

/** A switch per debug flag of DebugActivity's companion; flipping one stores it. */
class DebugSwitchFragment : BaseFragment() {

    private val flags = listOf(
        "全局DNS" to DebugActivity.Companion::isGlobalDnsEnabled,
        "强制验证码" to DebugActivity.Companion::isForceVerifyCaptcha,
        "显示调试入口" to DebugActivity.Companion::isDebugVisible,
        "网页调试" to DebugActivity.Companion::isWebDebuggable,
        "广告" to DebugActivity.Companion::isAdEnabled,
        "全局配置" to DebugActivity.Companion::isGlobalSettingEnabled,
        "哀悼模式" to DebugActivity.Companion::isMournModeEnabled
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels, e.g. 48 px at density 3.0, which gives 24 px above and below each
        // switch.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        flags.forEach { (name, flag) ->
            column.addView(SwitchCompat(context).apply {
                text = name
                setPadding(padding, padding / 2, padding, padding / 2)
                // The stored value is set before the listener exists, so showing it writes nothing
                // back.
                isChecked = flag.get()
                setOnCheckedChangeListener { _, checked -> flag.set(checked) }
            })
        }
        return ScrollView(context).apply { addView(column) }
    }
}
