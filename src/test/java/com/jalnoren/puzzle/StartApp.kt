/*
 * Drives the app's start under Robolectric with a GameServer on its default port, which is stopped
 * in finally. The launcher activity comes from the package manager. The splash agreement is
 * accepted through button z1. Each activity started in turn is then built, idled and captured to a
 * numbered PNG with its visible texts printed.
 */
package com.jalnoren.puzzle

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gameserver.GameServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start, as Android runs it: the manifest's launcher activity in Robolectric, with the
 * game server's stand-in on loopback where the shipped settings point. Each screen it reaches is
 * left as a PNG in target/screens, and the texts it shows are printed. Run by scripts/start.sh;
 * not part of the test suite (its name is not a test's).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val screens = File("target/screens").apply { mkdirs() }
    private var shot = 0

    /**
     * Advances the main looper 100 times by 100 ms, about ten seconds of virtual time, sleeping 10
     * ms of real time between steps so background threads can post their results.
     */
    private fun idle() {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Collects the non-blank texts of visible TextViews depth first; a hidden group hides all its
     * children.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(name: String, view: View) {
        // A view with no size still gets a 1×1 bitmap, since createBitmap rejects zero sizes.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The counter prefix keeps the files in capture order, e.g. 1-splash.png, then
        // 2-splash-dialog.png when the dialog shows.
        val file = File(screens, "${++shot}-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${file.path}\n" + texts(view).joinToString("\n") { "   $it" })
    }

    /**
     * By default this also captures the latest dialog if it is still showing, and passing null
     * skips it.
     */
    private fun screenshot(name: String, activity: Activity, dialog: Dialog? = ShadowDialog.getLatestDialog()) {
        screenshot(name, activity.window.decorView)
        if (dialog != null && dialog.isShowing) screenshot("$name-dialog", dialog.window!!.decorView)
    }

    @Test
    fun start() {
        val server = GameServer(GameServer.DEFAULT_PORT).start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
            idle()
            screenshot("splash", activity)
            // The player agrees (the dialog's positive button), then each screen that follows.
            ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<View>(R.id.z1)?.performClick()
            idle()
            while (true) {
                // nextStartedActivity consumes the intent, and the loop ends once the current
                // activity has started nothing.
                val next = shadowOf(activity).nextStartedActivity ?: break
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                idle()
                screenshot(activity.javaClass.simpleName, activity, null)
            }
        } finally {
            // Stopping in finally frees the port even when a step throws.
            server.stop()
        }
    }
}
