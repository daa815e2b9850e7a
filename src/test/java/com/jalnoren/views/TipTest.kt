package com.jalnoren.views

import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnoren.puzzle.R
import com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView
import com.jalnoren.views.commmon_menu.CommonMenuItemWithRadioButton
import com.jalnoren.views.commmon_menu.CommonMenuWithRadioGroup
import com.jalnoren.views.commmon_menu.CommonMenuItemWithSwitchView
import com.jalnoren.views.tip.Tip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TipTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listDialogRowReachesCallbackThenCloses() {
        var picked: Pair<Int, CharSequence?>? = null
        val dialog = Tip.showListDialog(activity, "切换渠道", listOf("官方渠道: owner", "小米市场: xiaomi")) { d: MaterialDialog?, _: View?, index: Int, text: CharSequence? ->
            assertTrue("callback runs before the dialog closes", d!!.isShowing)
            picked = index to text
        }!!
        idle()
        val custom = dialog.customView!!
        assertEquals("切换渠道", custom.findViewById<TextView>(R.id.q1).text)
        assertEquals("取消", custom.findViewById<TextView>(R.id.b).text)
        val rows = custom.findViewById<RecyclerView>(R.id.R0)
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        assertEquals(1 to "小米市场: xiaomi", picked)
        assertFalse(dialog.isShowing)

        // the bottom button cancels without a selection
        picked = null
        val other = Tip.showListDialog(activity, "", listOf("拍照")) { _, _, _, _ -> picked = 0 to "" }!!
        idle()
        assertEquals(View.GONE, other.customView!!.findViewById<View>(R.id.q1).visibility)
        other.customView!!.findViewById<View>(R.id.b).performClick()
        assertFalse(other.isShowing)
        assertEquals(null, picked)
    }

    @Test
    fun messageDialogButtonsCallTheirListeners() {
        val calls = mutableListOf<String>()
        val dialog = Tip.showMessage(
            activity, "渠道信息", "当前渠道: owner", positive = "切换渠道",
            onPositive = { calls += "positive" }, negative = "取消", cancelBtnListener = { calls += "negative" }
        )!!
        assertTrue(dialog.isShowing)
        assertEquals("当前渠道: owner", dialog.findView<TextView>(R.id.A1).text.toString())
        assertEquals("切换渠道", dialog.findView<TextView>(R.id.z1).text.toString())
        dialog.findView<View>(R.id.z1).performClick()
        assertEquals(listOf("positive"), calls)
        assertFalse(dialog.isShowing)

        val second = Tip.showMessage(activity, "版本信息", "1.0.0", negative = "取消", cancelBtnListener = { calls += "negative" })!!
        assertEquals("确定", second.findView<TextView>(R.id.z1).text.toString())
        second.findView<View>(R.id.y1).performClick()
        assertEquals(listOf("positive", "negative"), calls)
        assertFalse(second.isShowing)

        // a message without negative text has the positive button only
        val single = Tip.showMessage(activity, "重新启动提示", "即将结束运行")!!
        assertEquals(null, single.findViewById<View>(R.id.y1))
    }

    @Test
    fun customAlertShowsBodyAsDetailAndColoursPositive() {
        val body = SpannableString("请阅读《用户协议》")
        var agreed: Boolean? = null
        val dialog = Tip.showCustomAlert(
            activity, "用户协议与隐私政策", body, "同意", { agreed = true }, "不同意", { agreed = false },
            cancelable = false, gravity = android.view.Gravity.START, positiveColor = 0xFF2E7DF6.toInt()
        )!!
        val detail = dialog.findView<TextView>(R.id.A1)
        assertEquals(body.toString(), detail.text.toString())
        assertEquals(android.view.Gravity.START, detail.gravity and android.view.Gravity.START)
        assertEquals(0xFF2E7DF6.toInt(), dialog.findView<TextView>(R.id.z1).currentTextColor)
        dialog.findView<View>(R.id.y1).performClick()
        assertEquals(false, agreed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun toastShowsItsText() {
        Tip.toastShort("调试页面已打开")
        idle()
        val toast = ShadowToast.getLatestToast()
        assertEquals("调试页面已打开", toast.view!!.findViewById<TextView>(R.id.toast_text).text)
    }

    @Test
    fun loadingWindowClosedByDismissLoadingOrTimeout() {
        Tip.showDefaultLoading(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("加载中…", dialog.findViewById<TextView>(R.id.D0).text)
        Tip.dismissLoading()
        assertFalse(dialog.isShowing)

        // left open, it closes itself after the timeout and says so in a toast
        Tip.showLoading(activity, "上传中", timeoutMillis = 1_000L)
        val second = ShadowDialog.getLatestDialog()
        assertTrue(second.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(1_100, TimeUnit.MILLISECONDS)
        assertFalse(second.isShowing)
        assertEquals("加载中…", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text)
    }

    @Test
    fun menuRowsAndTitleBarReadTheirXmlAttributes() {
        val hintRow = CommonMenuItemWithHintView(
            activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.f0, "语言").addAttribute(R.attr.M, "简体中文")
                .addAttribute(R.attr.H, "true").addAttribute(R.attr.P, "false").build()
        )
        assertEquals("语言", hintRow.titleTv.text)
        assertEquals("简体中文", hintRow.hintTv.text)
        assertEquals(View.GONE, hintRow.rightArrowIv.visibility)

        // the switch row reads the same attributes under its own names and toggles on a tap
        val switchRow = CommonMenuItemWithSwitchView(
            activity, Robolectric.buildAttributeSet().addAttribute(R.attr.f0, "游戏音效").addAttribute(R.attr.G, "true").build()
        )
        assertEquals("游戏音效", switchRow.titleTv.text)
        assertEquals(View.GONE, switchRow.subTitleTv.visibility)
        assertTrue(switchRow.isChecked)
        switchRow.performClick()
        assertFalse(switchRow.isChecked)

        val bar = TitleBar(
            activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.P0, "设置").addAttribute(R.attr.z, "false").addAttribute(R.attr.U0, "start|center_vertical").build()
        )
        assertEquals("设置", bar.tvTitle.text)
        assertEquals(View.INVISIBLE, bar.tvLeft2.visibility)
        assertEquals(android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL, bar.tvTitle.gravity)
        // left 1 goes back by default
        bar.tvLeft1.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun radioGroupKeepsOneRowChecked() {
        val group = CommonMenuWithRadioGroup(activity)
        val rows = List(3) { CommonMenuItemWithRadioButton(activity).also(group::addView) }
        val reported = mutableListOf<Int>()
        group.setOnCheckedChangeListener(object : CommonMenuWithRadioGroup.OnCheckedIdChangedListener {
            override fun onCheckedIdChanged(group: CommonMenuWithRadioGroup?, checkedId: Int) {
                reported += checkedId
            }
        })
        rows[1].performClick()
        rows[2].performClick()
        assertEquals(listOf(false, false, true), rows.map { it.isChecked })
        assertEquals(listOf(rows[1].id, rows[2].id), reported)
        group.check(rows[0].id)
        assertEquals(listOf(true, false, false), rows.map { it.isChecked })
    }
}
