/*
 * Exercises the debug screen. Its category list swaps the fragment in fragment_container. The
 * basic page shows the version and changes the channel through a chain of dialogs, and the web
 * debug page forwards a typed URL. A switch on the switches page is written to DebugActivity's
 * static flag and read back after recreate. RecyclerViews are measured and laid out by hand so
 * their rows exist to click, and dialog contents are read by flattening every TextView under the
 * decor view.
 */
package com.jalnoren.puzzle.module.debug

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.debug.DevTestFragment
import com.jalnoren.utils.AppPrefs
import com.jalnoren.webview.activity.CommonWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The debug screen (debug build): categories, the basic items and the switches. */
@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {

    /**
     * Runs queued main-looper tasks, so a clicked row's fragment transaction or dialog is in place
     * before asserting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun categoryRows(activity: DebugActivity): List<TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Exact specs of 400 by 1000 give the list a size, and layout then creates the child rows;
        // each row must be a TextView, or the cast fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 1000)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    private fun choose(activity: DebugActivity, name: String) {
        categoryRows(activity).first { it.text == name }.performClick()
        idle()
    }

    private fun shownFragment(activity: DebugActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Collects texts depth-first in child order: a TextView, including subclasses such as buttons,
     * gives its own text, a ViewGroup gives its children's, and any other view gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun latestDialogTexts(): String = texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString("\n")

    @Test
    fun listsTheCategoriesAndSwitchingReplacesTheFragment() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        assertEquals(listOf("基础", "开关", "测试"), categoryRows(activity).map { it.text.toString() })
        assertTrue(shownFragment(activity) is DebugBasicFragment)
        choose(activity, "开关")
        assertTrue(shownFragment(activity) is DebugSwitchFragment)
        // The chosen row must report isSelected, read after a fresh layout.
        assertTrue(categoryRows(activity).first { it.text == "开关" }.isSelected)
        choose(activity, "测试")
        assertTrue(shownFragment(activity) is DevTestFragment)
    }

    @Test
    fun versionItemAndChannelSwitch() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val basic = shownFragment(activity) as DebugBasicFragment
        // hint_tv inside the version item shows the version name.
        assertEquals("1.0.0", basic.viewBinding.itemVersion.findViewById<TextView>(R.id.hint_tv).text.toString())

        basic.viewBinding.itemVersion.performClick()
        idle()
        val version = latestDialogTexts()
        // Passing the joined text as the message prints the whole dialog when the check fails.
        assertTrue(version, version.contains("编译模式:debug") && version.contains("安装渠道:owner"))

        basic.viewBinding.itemChannel.performClick()
        idle()
        // Clicking z1 in the first dialog brings up a second dialog whose R0 list holds the
        // channel rows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.z1).performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.R0)
        // A 4000-pixel height lays out enough rows for the wanted entry to exist as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { texts(it).contains("小米市场: xiaomi") }.performClick()
        idle()
        // The chosen channel id is stored under key_channel_id, and a further dialog reports the
        // change.
        assertEquals("xiaomi", AppPrefs.prefs.getString("key_channel_id"))
        assertTrue(latestDialogTexts().contains("App渠道已改变"))
        AppPrefs.prefs.remove("key_channel_id") // the store outlives this test in the sandbox
    }

    @Test
    fun webDebugItemOpensTheTypedUrlInTheWebPageScreen() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        (shownFragment(activity) as DebugBasicFragment).viewBinding.itemWebDebug.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebDebugActivity::class.java.name, started.component!!.className)
        val web = Robolectric.buildActivity(WebDebugActivity::class.java, started).setup().get()
        // Only the forwarding is checked: the typed URL must reach the web screen's KEY_URL extra
        // unchanged.
        web.viewBinding.etUrl.setText("file:///android_asset/index.html")
        web.viewBinding.btnOpen.performClick()
        val page = shadowOf(web).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("file:///android_asset/index.html", page.getStringExtra(CommonWebViewActivity.KEY_URL))
    }

    @Test
    fun flippedSwitchIsReadBackAfterRecreate() {
        // The static flag is cleared first, so the switch starts unchecked.
        DebugActivity.isGlobalDnsEnabled = false
        val controller: ActivityController<DebugActivity> = Robolectric.buildActivity(DebugActivity::class.java).setup()
        choose(controller.get(), "开关")
        // The switch is looked up afresh on each call, because recreate replaces the activity and
        // its fragment views. The layout must be a root whose first child is a column made only of
        // SwitchCompat views.
        fun dnsSwitch() = (shownFragment(controller.get())!!.requireView() as ViewGroup).let { root ->
            (root.getChildAt(0) as ViewGroup).let { column ->
                (0 until column.childCount).map { column.getChildAt(it) as SwitchCompat }.first { it.text == "全局DNS" }
            }
        }
        assertTrue(!dnsSwitch().isChecked)
        dnsSwitch().performClick()
        // recreate keeps the controller and get() then returns the new activity, so the category
        // must be chosen again.
        controller.recreate()
        choose(controller.get(), "开关")
        assertTrue(dnsSwitch().isChecked)
        assertTrue(DebugActivity.isGlobalDnsEnabled)
        DebugActivity.isGlobalDnsEnabled = false // the store outlives this test in the sandbox
    }
}
