/*
 * Runs CommonWebViewActivity under Robolectric and talks to it as a page would. Events go in
 * through the JSEventBridge object registered on its WebView, and replies are read back from the
 * last JavaScript the activity evaluated. launch() goes through start(), so the activity gets
 * exactly the intent that start() builds. dispatch() calls the bridge and then drains the main
 * looper, so posted replies have run before they are read. Picker flows chain several fakes:
 * granted permissions, a ContentProvider plus a registered stream answering for one content URI, a
 * tap on a row of the chooser dialog's list, and a faked activity result.
 */
package com.jalnoren.webview

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.utils.PermissionUtils
import org.robolectric.RuntimeEnvironment
import com.jalnoren.puzzle.R
import com.jalnoren.webview.activity.CommonWebViewActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FilterInputStream

@RunWith(RobolectricTestRunner::class)
class CommonWebViewActivityTest {

    /**
     * The existing lang parameter lets the first test check that it survives next to the t
     * timestamp the activity adds.
     */
    private val url = "http://127.0.0.1/cn/puzzle/declaration/agreement?lang=zh"

    /** Started the way SplashActivity does: start(activity, title, url) from an activity. */
    private fun launch(): ActivityController<CommonWebViewActivity> {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonWebViewActivity.start(splash, "用户协议", url)
        // start() only builds and fires an intent. The intent is captured from the launching
        // activity's shadow and fed into a fresh controller.
        val intent = shadowOf(splash).nextStartedActivity
        return Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup()
    }

    /**
     * Under Robolectric's paused looper, work posted to the main thread runs only when the looper
     * is idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The JSON the page's callback [fn] was last called with. */
    private fun lastReply(activity: CommonWebViewActivity, fn: String): JSONObject {
        // The reply is expected as `javascript:typeof fn === 'function' && fn("<escaped JSON>");`,
        // so the JSON is cut out between the first fn(" and the last ");.
        val script = shadowOf(activity.webView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("javascript:typeof $fn === 'function' && $fn(\""))
        val arg = script.substringAfter("$fn(\"").substringBeforeLast("\");")
        // This undoes the string-literal escaping. For example, {\"code\":0} becomes {"code":0}
        // before JSONObject parses it.
        return JSONObject(arg.replace("\\\"", "\"").replace("\\\\", "\\"))
    }

    private fun dispatch(activity: CommonWebViewActivity, event: String, params: String?, fn: String) {
        val bridge = shadowOf(activity.webView)
            .getJavascriptInterface(CommonWebViewActivity.JS_INTERFACE_NAME) as JSEventBridge
        bridge.dispatchEvent(event, params, fn)
        // Replies may be posted rather than sent at once, so the looper is drained before any
        // caller reads lastReply.
        idle()
    }

    @Test
    fun startShowsTitleAndLoadsUrlWithTimestamp() {
        val activity = launch().get()
        assertEquals("用户协议", activity.viewBinding.titleBar.tvTitle.text.toString())
        val loaded = Uri.parse(shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("/cn/puzzle/declaration/agreement", loaded.path)
        assertEquals("zh", loaded.getQueryParameter("lang"))
        // t must be present and parse as a positive long; a missing value throws at the `!!`, and
        // a non-numeric one throws at toLong.
        assertTrue(loaded.getQueryParameter("t")!!.toLong() > 0)
        activity.viewBinding.titleBar.tvLeft1.performClick() // back closes the screen
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationStatusAndUnknownEventAreAnswered() {
        val activity = launch().get()
        dispatch(activity, "get_msg_notification_status", null, "onStatus")
        val ok = lastReply(activity, "onStatus")
        assertEquals(0, ok.getInt("code"))
        // Only the presence of status is checked, not its value.
        assertTrue(ok.getJSONObject("data").has("status"))

        dispatch(activity, "no_such_event", "{}", "onUnknown")
        // An unknown event still gets a reply, code -3, instead of no reply at all.
        assertEquals(-3, lastReply(activity, "onUnknown").getInt("code"))

        // An unhandled get_* event is answered too
        dispatch(activity, "get_device_info", null, "onInfo")
        assertEquals(-3, lastReply(activity, "onInfo").getInt("code"))
    }

    @Test
    fun pageStatusFollowsPauseAndResume() {
        val controller = launch()
        val activity = controller.get()
        dispatch(activity, "monitor_page_status", null, "onPage")
        // Pause and resume both answer the same onPage callback, so after each step lastReply sees
        // the newest status.
        controller.pause()
        idle()
        assertEquals("invisible", lastReply(activity, "onPage").getJSONObject("data").getString("status"))
        controller.resume()
        idle()
        assertEquals("visible", lastReply(activity, "onPage").getJSONObject("data").getString("status"))
    }

    /** Taps [row] of the source chooser the page's get_* event opened. */
    private fun choose(row: Int) {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.R0)
        // A RecyclerView in a dialog has had no layout pass yet. Measuring it with unspecified
        // specs and laying it out at 1000×1000 creates the view holders. Without this,
        // findViewHolderForAdapterPosition returns null and the `!!` throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    /** Serves [bytes] as the document [name] that a picker hands back. */
    private fun provide(name: String, bytes: ByteArray): Uri {
        // query answers DISPLAY_NAME with the URI's last path segment, so the document name
        // travels in the URI itself.
        val uri = Uri.parse("content://${PickedFileProvider.AUTHORITY}/$name")
        // size lives in the companion object, so it is shared by every provider instance; the last
        // provide() call wins.
        PickedFileProvider.size = bytes.size.toLong()
        // Queries on the authority reach PickedFileProvider, while the bytes come from the stream
        // registered on the shadow resolver below.
        Robolectric.setupContentProvider(PickedFileProvider::class.java, PickedFileProvider.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStream(uri, ByteArrayInputStream(bytes))
        return uri
    }

    /**
     * Image, video and storage permissions are granted together, so a permission request does not
     * stop the picker flows below.
     */
    private fun grantMedia() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        *(PermissionUtils.getImagePermissions() + PermissionUtils.getVideoPermissions()
                + PermissionUtils.getStoragePermissions())
    )

    private fun assertFileReply(activity: CommonWebViewActivity, fn: String, name: String, bytes: ByteArray) {
        val reply = lastReply(activity, fn)
        assertEquals(reply.toString(), 0, reply.getInt("code"))
        assertEquals(name, reply.getJSONObject("data").getString("fileName"))
        // fileData is Base64; decoding it and comparing bytes checks that the file came back
        // unaltered.
        val data = Base64.decode(reply.getJSONObject("data").getString("fileData"), Base64.DEFAULT)
        assertTrue(data.contentEquals(bytes))
    }

    @Test
    fun imagePickedFromAlbumComesBackAsFileData() {
        // Seven bytes, far below maxSize, so the file is expected back byte-for-byte.
        val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val picked = provide("pick.png", bytes)
        grantMedia()
        val activity = launch().get()

        dispatch(activity, "get_image_from_camera_or_album", "{\"category\":\"avatar\",\"maxSize\":1024}", "onImage")
        choose(1) // [camera, album]
        // The album row starts an ACTION_PICK for a result. That result is fed back with the
        // provider's URI as its data.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        assertFileReply(activity, "onImage", "pick.png", bytes)
    }

    @Test
    fun largeAlbumImageIsScaledThoughItsStreamReportsNoLength() {
        // A seeded Random(1) gives the same pixels on every run. Opaque noise in 400×400 ARGB
        // (640,000 raw bytes) keeps the PNG above the 256 KB limit the last assertion needs.
        val noise = java.util.Random(1)
        val big = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        // `or 0xFF000000` sets full alpha, so every pixel is opaque.
        big.setPixels(IntArray(400 * 400) { noise.nextInt() or 0xFF000000.toInt() }, 0, 400, 0, 0, 400, 400)
        val bytes = ByteArrayOutputStream().also { big.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val picked = provide("big.png", bytes)
        // a provider's stream may report 0 available
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked,
            object : FilterInputStream(ByteArrayInputStream(bytes)) { override fun available() = 0 })
        grantMedia()
        val activity = launch().get()

        // maxSize 256 is read as kilobytes: the assertion below allows at most 256 × 1024 =
        // 262,144 bytes.
        dispatch(activity, "get_image_from_camera_or_album", "{\"category\":\"a\",\"maxSize\":256}", "onBig")
        choose(1)
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // Idling alone does not finish this work, so the test polls up to 100 times. Each round
        // sleeps 50 ms, about 5 s in all, then idles, and stops once a reply to onBig has been
        // evaluated.
        repeat(100) { if (shadowOf(activity.webView).lastEvaluatedJavascript?.contains("onBig(") != true) { Thread.sleep(50); idle() } }
        val data = Base64.decode(lastReply(activity, "onBig").getJSONObject("data").getString("fileData"), Base64.DEFAULT)
        // The original must exceed the limit, and the reply must be non-empty and within it. For
        // example, 640,000 bytes shrinking to 200,000 passes. The message shows both sizes on
        // failure.
        assertTrue("${bytes.size} -> ${data.size}", bytes.size > 256 * 1024 && data.size in 1..256 * 1024)
    }

    @Test
    fun fileChooserTakesWebpByNameAndFailuresAreAnswered() {
        val bytes = byteArrayOf(1, 2, 3, 4)
        val picked = provide("photo.webp", bytes) // no MIME type: recognised by its name
        grantMedia()
        val activity = launch().get()

        dispatch(activity, "get_pdf_or_image", "{\"category\":\"doc\"}", "onFile")
        choose(2) // [camera, album, file]
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The file row goes through ACTION_CHOOSER, unlike the ACTION_PICK of the album row.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        assertFileReply(activity, "onFile", "photo.webp", bytes)

        // closing the chooser by its bottom button, and a picker cancelled, both answer 8002
        dispatch(activity, "get_pdf_or_image", "{}", "onClosed")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.b).performClick()
        idle()
        assertEquals(8002, lastReply(activity, "onClosed").getInt("code"))
        dispatch(activity, "get_image_from_camera_or_album", "{}", "onCancel")
        choose(1)
        val album = shadowOf(activity).nextStartedActivityForResult
        // A cancelled picker returns RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(8002, lastReply(activity, "onCancel").getInt("code"))
        // an album that answers OK without data fails with an exception that has no message
        dispatch(activity, "get_image_from_camera_or_album", "{}", "onNoData")
        choose(1)
        val empty = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(empty.intent, Activity.RESULT_OK, null)
        idle()
        // -2 is kept apart from the 8002 of a cancel: an OK result with no data counts as a
        // failure, not a cancel.
        assertEquals(-2, lastReply(activity, "onNoData").getInt("code"))
    }

    @Test
    fun videoAlbumPicksFromTheVideoStore() {
        grantMedia()
        val activity = launch().get()
        dispatch(activity, "get_video_from_camera_or_album", "{\"category\":\"clip\"}", "onVideo")
        choose(1) // [record, album]
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Setting the video store's EXTERNAL_CONTENT_URI as the pick intent's data makes the album
        // offer videos.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, picker.intent.data)
    }

    @Test
    fun cameraThatSavedNothingIsAnsweredAsAReadError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val activity = launch().get()
        for (event in listOf("get_image_from_camera_or_album", "get_video_from_camera_or_album")) {
            dispatch(activity, event, "{}", event) // the page names its callback after the event
            choose(0) // camera
            val camera = shadowOf(activity).nextStartedActivityForResult
            // The camera returns OK with no data, and nothing was written to its output, so
            // reading it must fail.
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
            // 20 short sleeps with an idle after each give the failed read time to post its reply.
            repeat(20) { Thread.sleep(10); idle() }
            assertEquals(-2, lastReply(activity, event).getInt("code"))
        }
    }

    @Test
    fun gotoPageAndCommands() {
        val activity = launch().get()
        dispatch(activity, "goto_page", "{}", "onGoto")
        // goto_page with no url is answered with -1.
        assertEquals(-1, lastReply(activity, "onGoto").getInt("code"))
        dispatch(activity, "goto_page", "{\"url\":\"http://127.0.0.1/next\"}", "onGoto")
        // With a url, the WebView loads it.
        assertEquals("/next", Uri.parse(shadowOf(activity.webView).lastLoadedUrl).path)

        // textColor is a hex string without alpha. The check below expects 0xFF0000 to show as
        // opaque red, 0xFFFF0000.
        val button = "{\"type\":\"right1\",\"visible\":true,\"clickCallback\":\"onShare\"," +
                "\"buttonText\":{\"text\":\"分享\",\"textColor\":\"0xFF0000\"}}"
        dispatch(activity, "command_set_title_button", button, "onSet")
        assertEquals(0, lastReply(activity, "onSet").getInt("code"))
        val right1 = activity.viewBinding.titleBar.tvRight1
        assertEquals(View.VISIBLE, right1.visibility)
        assertEquals("分享", right1.text.toString())
        assertEquals(0xFFFF0000.toInt(), right1.currentTextColor)
        right1.performClick()
        // Clicking the button calls the clickCallback named in the command, and its data carries
        // the button's type.
        assertEquals("right1", lastReply(activity, "onShare").getJSONObject("data").getString("type"))

        dispatch(activity, "command_close_page", null, "onClose")
        assertEquals(0, lastReply(activity, "onClose").getInt("code"))
        // command_close_page answers 0 first and then finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun networkChangeAnswersMonitorNetCallbacks() {
        val activity = launch().get()
        dispatch(activity, "monitor_network", null, "onNet")
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // The `!!` relies on Robolectric starting with an active network. Clearing the network
        // info and calling onLost on every registered callback simulates a drop that the
        // monitor_network listener must report.
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        idle()
        val reply = lastReply(activity, "onNet")
        assertEquals(0, reply.getInt("code"))
        assertEquals("disconnected", reply.getJSONObject("data").getString("status"))
    }

    /** Names the picked file and its size, as a gallery app's provider would. */
    class PickedFileProvider : ContentProvider() {
        companion object {
            /**
             * This must match the authority that provide() builds URIs with and registers the
             * provider under.
             */
            const val AUTHORITY = "com.jalnoren.puzzle.test.picked"
            /**
             * Kept static so the test can set it before Robolectric creates the provider instance.
             */
            var size = 0L
        }

        override fun onCreate() = true

        override fun query(
            uri: Uri, projection: Array<out String>?, selection: String?,
            selectionArgs: Array<out String>?, sortOrder: String?
        ): Cursor {
            // A null projection gets both openable columns, and any other requested column gets
            // null in the single row.
            val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
            return MatrixCursor(columns).apply {
                addRow(columns.map {
                    when (it) {
                        OpenableColumns.DISPLAY_NAME -> uri.lastPathSegment
                        OpenableColumns.SIZE -> size
                        else -> null
                    }
                })
            }
        }

        override fun getType(uri: Uri) = "image/png"

        /**
         * Writes are refused with null or 0; the tests only read through this provider.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(
            uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
        ) = 0
    }
}
