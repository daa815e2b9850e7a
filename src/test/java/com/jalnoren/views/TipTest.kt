/*
 * Exercises the Tip dialog helpers and the radio-menu views inside a plain AppCompatActivity. The
 * message case opens three dialogs in turn and records every listener call in one list, so both
 * the order and the count of calls are checked. The loading case relies on Robolectric's paused
 * main looper. There, idleFor moves virtual time past the timeout, so the delayed close runs
 * without a real wait. The radio case adds three rows to a group and checks that clicks and
 * check() leave exactly one row checked, and that the listener heard each click.
 */
package com.jalnoren.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalnoren.puzzle.R
import com.jalnoren.views.commmon_menu.CommonMenuItemWithRadioButton
import com.jalnoren.views.commmon_menu.CommonMenuWithRadioGroup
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

    /**
     * JUnit creates a new test-class instance for each test method, so every test gets a fresh
     * activity and no dialog carries over.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun messageDialogButtonsCallTheirListeners() {
        val calls = mutableListOf<String>()
        // The `!!` fails the test at once if showMessage returns null instead of a shown dialog.
        val dialog = Tip.showMessage(
            activity, "渠道信息", "当前渠道: owner", positive = "切换渠道",
            onPositive = { calls += "positive" }, negative = "取消", cancelBtnListener = { calls += "negative" }
        )!!
        assertTrue(dialog.isShowing)
        assertEquals("当前渠道: owner", dialog.findView<TextView>(R.id.A1).text.toString())
        assertEquals("切换渠道", dialog.findView<TextView>(R.id.z1).text.toString())
        dialog.findView<View>(R.id.z1).performClick()
        assertEquals(listOf("positive"), calls)
        // Clicking also dismisses the dialog, not only fires the listener.
        assertFalse(dialog.isShowing)

        val second = Tip.showMessage(activity, "版本信息", "1.0.0", negative = "取消", cancelBtnListener = { calls += "negative" })!!
        // No positive text was passed, so the positive button falls back to its default label.
        assertEquals("确定", second.findView<TextView>(R.id.z1).text.toString())
        second.findView<View>(R.id.y1).performClick()
        // The list now holds both entries in order, so the second dialog's negative button called
        // only its own listener, and once.
        assertEquals(listOf("positive", "negative"), calls)
        assertFalse(second.isShowing)

        // a message without negative text has the positive button only
        val single = Tip.showMessage(activity, "重新启动提示", "即将结束运行")!!
        // findViewById returns null only when the view is not in the layout at all; a merely
        // hidden button would still be found.
        assertEquals(null, single.findViewById<View>(R.id.y1))
    }

    @Test
    fun loadingWindowClosedByDismissLoadingOrTimeout() {
        Tip.showDefaultLoading(activity)
        // The dialog is taken as the latest one Robolectric recorded, since the call itself hands
        // nothing back here.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("加载中…", dialog.findViewById<TextView>(R.id.D0).text)
        // dismissLoading needs no reference to the dialog; it closes the one showDefaultLoading
        // opened.
        Tip.dismissLoading()
        assertFalse(dialog.isShowing)

        // left open, it closes itself after the timeout and says so in a toast
        Tip.showLoading(activity, "上传中", timeoutMillis = 1_000L)
        val second = ShadowDialog.getLatestDialog()
        assertTrue(second.isShowing)
        // 1,100 ms of virtual time is just past the 1,000 ms timeout, which is enough for the
        // delayed close task to run.
        shadowOf(Looper.getMainLooper()).idleFor(1_100, TimeUnit.MILLISECONDS)
        assertFalse(second.isShowing)
        assertEquals("加载中…", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text)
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
        // Two clicks in a row: the second must uncheck row 1 and check row 2.
        rows[1].performClick()
        rows[2].performClick()
        assertEquals(listOf(false, false, true), rows.map { it.isChecked })
        // The listener hears each click's id once and in click order.
        assertEquals(listOf(rows[1].id, rows[2].id), reported)
        // check() by id moves the selection back and clears row 2.
        group.check(rows[0].id)
        assertEquals(listOf(true, false, false), rows.map { it.isChecked })
    }
}
