package com.jalnoren.base

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Binding(private val root: FrameLayout) : ViewBinding {
        override fun getRoot(): View = root

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater) = Binding(FrameLayout(inflater.context))
        }
    }

    class Screen : BaseActivity(), IViewBindingable<Binding> {
        override val viewBinding by viewBinding<Binding>()
        val calls = mutableListOf<String>()
        override fun initBaseView() { calls += "initBaseView:" + (viewBinding.root.parent != null) }
        override fun initViews() { calls += "initViews" }
        override fun attachTabListener() { calls += "attachTabListener" }
    }

    @Test
    fun contentIsTheBindingRootAndInitRunsAfterIt() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        assertSame(screen.viewBinding.root, screen.findViewById<FrameLayout>(android.R.id.content).getChildAt(0))
        assertEquals(listOf("initBaseView:true", "initViews", "attachTabListener"), screen.calls)
    }

    @Test
    fun launchForResultHandsBackTheResult() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        var got: Pair<Int, String?>? = null
        screen.launchForResult(Intent("x.OPEN")) { code, data -> got = code to data?.getStringExtra("k") }
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals("x.OPEN", started.intent.action)
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("k", "v"))
        assertEquals(Activity.RESULT_OK to "v", got)
    }
}
