/*
 * Serves the web page's requests for a picture, a PDF or a video, plus one request for the
 * message-notification status. handleEvent routes on the action taken from eventKey. The media
 * path runs in order: a list dialog for the source, then a runtime permission request, then a
 * camera or picker activity started through host.activity.launchForResult, then a callback that
 * reads, and for images scales, the chosen file. The result is sent back under the same eventKey,
 * either through sendData with fileName and fileData or through sendResult with a numeric code and
 * message. The handler keeps no state of its own between calls; each request's values travel
 * inside closures.
 */
package com.jalnoren.webview.handler

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import com.jalnoren.common.GlobalConfig
import com.jalnoren.puzzle.R
import com.jalnoren.utils.AppUtils
import com.jalnoren.utils.FileDataEncoder
import com.jalnoren.utils.FileUtils
import com.jalnoren.utils.ImageUtils
import com.jalnoren.utils.PermissionUtils
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.readText
import com.jalnoren.views.tip.Tip
import com.jalnoren.webview.ZWebViewHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger
import org.json.JSONObject
import java.io.File

/**
 * 获取信息类API事件处理器
 */
class GetJSEventHandler @Keep constructor(host: ZWebViewHost) : BaseJSEventHandler(host) {

    private val TAG = "GetJSEventHandler"
    
    /**
     * Unknown actions are answered with code -3, so every action reaches one of four branches.
     * Media actions return at once once the dialog is shown, and their reply comes later from
     * dialog, permission or activity callbacks.
     */
    override fun handleEvent(eventKey: String, data: String?) {
        val action = getAction(eventKey)
        
        when (action) {
            "get_image_from_camera_or_album", "get_pdf_or_image" -> {
                // Both image actions share one method, which builds a different source list from
                // the action: the camera and the album, plus a file picker for get_pdf_or_image.
                getPDFOrImage(eventKey, data)
            }
            "get_video_from_camera_or_album" -> {
                getVideoFile(eventKey, data)
            }
            "get_msg_notification_status" -> {
                try {
                    // Any exception from the status lookup is reported as code -2 with its
                    // localized message, not as a data reply.
                    val status = AppUtils.getMsgNotificationStatus(host.activity)
                    val res: MutableMap<String, Any> = mutableMapOf()
                    res["status"] = status
                    sendData(eventKey, res)
                } catch (e: Exception) {
                    sendResult(eventKey, -2, e.localizedMessage)
                }
            }
            // get_device_info and other get_* actions have no answer here: the page is told so,
            // rather than left waiting.
            else -> sendResult(eventKey, -3, "没有找到Event，请确认Event：${eventKey}是否正确！")
        }
    }

    /**
     * 显示视频来源选择对话框
     */
    fun getVideoFile(eventKey: String, data: String?) {
        // The dialog callback matches the tapped item by its text, so these exact strings are the
        // keys of the when below, not just labels.
        val takeVideoItem = host.activity.getString(R.string.v1)
        val albumItem = host.activity.getString(R.string.h)
        val items = listOf(takeVideoItem, albumItem)
        
        // 解析data获取category参数
        var category = ""
        try {
            // A null or malformed data string makes JSONObject throw; the catch leaves category as
            // the empty string and the flow goes on normally.
            val jsonData = JSONObject(data)
            category = jsonData.getString("category")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // The dialog only starts a permission request; the actual capture or pick starts inside
        // the permission callback.
        val dialog = Tip.showListDialog(host.activity, "", items) { dialog, itemView, index, text ->
            when (text) {
                takeVideoItem -> {
                    // 通过PermissionUtils申请相机权限
                    val activity = host.activity
                    val permissions = arrayOf(Manifest.permission.CAMERA)
                    // granted is nullable and only true counts as permission given; false and null
                    // both fall through to the 8003 reply.
                    PermissionUtils.requestWithPurpose(
                        activity,
                        ResUtils.getAppString(R.string.r0),
                        permissions,
                        ResUtils.getAppString(R.string.m0)
                    ) { granted ->
                        if (granted == true) {
                            takeVideo(eventKey, category)
                        } else {
                            // 检查权限是否被永久拒绝
                            val isPermanentlyDenied = PermissionUtils.isPermissionForeverDenied(activity, Manifest.permission.CAMERA)
                            // A permanent denial is only logged; the page gets the same 8003 reply
                            // as for an ordinary denial.
                            if (isPermanentlyDenied) {
                                Logger.error(TAG, "Camera权限申请被用户永久禁止")
                            }
                            sendResult(eventKey, 8003, host.activity.getString(R.string.y))
                        }
                    }
                }
                albumItem -> {
                    // 需要 SDCard 读/写权限，使用 PermissionUtils
                    val activity = host.activity
                    // The video permission set is chosen by PermissionUtils, so the list asked for
                    // here and the list checked for permanent denial below are the same.
                    val permissions = PermissionUtils.getVideoPermissions()
                    PermissionUtils.requestWithPurpose(
                        activity,
                        ResUtils.getAppString(R.string.u0),
                        permissions,
                        PermissionUtils.getVideoPermissionDesc()
                    ) { granted ->
                        if (granted == true) {
                            selectVideoFromAlbum(eventKey, category)
                        } else {
                            // 针对Android 14+：部分授权（图片/视频仅选中媒体）也允许继续选择
                            if (granted != null 
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE 
                                && PermissionUtils.checkPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                                // The return skips the denial handling below, so a partial grant
                                // on Android 14+ leads to the picker and never also sends an 8003
                                // reply.
                                selectVideoFromAlbum(eventKey, category)
                                return@requestWithPurpose
                            }
                            // 检查是否有权限被永久拒绝
                            var isAnyPermanentlyDenied = false
                            // The loop stops at the first permission reported as permanently
                            // denied; it only decides whether to log.
                            for (permission in PermissionUtils.getVideoPermissions()) {
                                if (PermissionUtils.isPermissionForeverDenied(activity, permission)) {
                                    isAnyPermanentlyDenied = true
                                    break
                                }
                            }
                            if (isAnyPermanentlyDenied) {
                                Logger.error(TAG, "SDCard读写权限申请被用户永久禁止")
                            }
                            sendResult(eventKey, 8003, host.activity.getString(R.string.x))
                        }
                    }
                }
            }
        }
        // Dismissing the dialog without choosing an item replies with 8002, the same code used
        // when a picker or camera is cancelled. If showListDialog returns null, no cancel reply is
        // registered.
        dialog?.setOnCancelListener {
            sendResult(eventKey, 8002, ResUtils.getAppString(R.string.C1))
        }
    }

    /**
     * 显示PDF或图片来源选择对话框
     */
    fun getPDFOrImage(eventKey: String, data: String?) {
        val takePicItem = host.activity.getString(R.string.p1)
        val albumItem = host.activity.getString(R.string.h)
        val folderItem = host.activity.getString(R.string.F)
        
        // Only the two actions routed from handleEvent have a list; any other action returns
        // without sending any reply.
        val action = getAction(eventKey)
        
        val items: List<CharSequence> = when (action) {
            "get_image_from_camera_or_album" -> listOf(takePicItem, albumItem)
            "get_pdf_or_image" -> listOf(takePicItem, albumItem, folderItem)
            else -> return
        }
        
        // 解析data获取category参数
        var category = ""
        // 1024 is the fallback when data is null or unparsable, and it is then clamped and scaled
        // like a parsed value.
        var maxSize: Long = 1024

        try {
            val jsonData = JSONObject(data)
            category = jsonData.getString("category")
            // optLong falls back to 1024 when maxSize is absent or not a number, instead of
            // throwing.
            maxSize = jsonData.optLong("maxSize", 1024L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The value is clamped to 256..5120 and then multiplied by 1024. For example, 100 becomes
        // 256 × 1024 = 262144, the default 1024 becomes 1048576, and 8000 becomes 5120 × 1024 =
        // 5242880.
        maxSize = maxSize.coerceAtLeast(256).coerceAtMost(5 * 1024) * 1024;
        
        // The same maxSize is captured for the camera, album and file branches, so all three scale
        // images to the same limit.
        val dialog = Tip.showListDialog(host.activity, "", items) { dialog, itemView, index, text ->
            when (text) {
                takePicItem -> {
                    val activity = host.activity
                    val permissions = arrayOf(Manifest.permission.CAMERA)
                    PermissionUtils.requestWithPurpose(
                        activity,
                        ResUtils.getAppString(R.string.r0),
                        permissions,
                        ResUtils.getAppString(R.string.m0)
                    ) { granted ->
                        if (granted == true) {
                            // Only the camera permission is requested; the output file is set up
                            // inside takePhoto.
                            takePhoto(eventKey, category, maxSize)
                        } else {
                            // 检查权限是否被永久拒绝
                            val isPermanentlyDenied = PermissionUtils.isPermissionForeverDenied(activity, Manifest.permission.CAMERA)
                            if (isPermanentlyDenied) {
                                Logger.error(TAG, "Camera权限申请被用户永久禁止")
                            }
                            sendResult(eventKey, 8003, host.activity.getString(R.string.y))
                        }
                    }
                }

                albumItem -> {
                    val activity = host.activity
                    // Image permissions come from PermissionUtils; the same list is checked again
                    // below for a permanent denial.
                    val permissions = PermissionUtils.getImagePermissions()
                    PermissionUtils.requestWithPurpose(
                        activity,
                        ResUtils.getAppString(R.string.u0),
                        permissions,
                        PermissionUtils.getImagePermissionDesc()
                    ) { granted ->
                        if (granted == true) {
                            selectImageFromAlbum(eventKey, category, maxSize)
                        } else {
                            // The partial-access fallback needs a non-null result, Android 14 or
                            // later, and READ_MEDIA_VISUAL_USER_SELECTED held. It then opens the
                            // picker despite granted being false.
                            if (granted != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && PermissionUtils.checkPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                                selectImageFromAlbum(eventKey, category, maxSize)
                                return@requestWithPurpose
                            }
                            // 检查是否有权限被永久拒绝
                            val isAnyPermanentlyDenied = PermissionUtils.getImagePermissions().any { permission ->
                                PermissionUtils.isPermissionForeverDenied(activity, permission)
                            }
                            if (isAnyPermanentlyDenied) {
                                Logger.error(TAG, "SDCard读写权限申请被用户永久禁止")
                            }
                            sendResult(eventKey, 8003, host.activity.getString(R.string.x))
                        }
                    }
                }

                folderItem -> {
                    val activity = host.activity
                    // Storage permissions are requested, but the fallback still checks the
                    // visual-media partial grant, so a user-selected media grant on Android 14+
                    // also opens the file picker.
                    val permNames = PermissionUtils.getStoragePermissions()
                    PermissionUtils.requestWithPurpose(
                        activity,
                        ResUtils.getAppString(R.string.t0),
                        permNames,
                        PermissionUtils.getStoragePermissionDesc()
                    ) { granted ->
                        if (granted == true) {
                            selectPDFOrImageFromFile(eventKey, category, maxSize)
                        } else {
                            if (granted != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && PermissionUtils.checkPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                                selectPDFOrImageFromFile(eventKey, category, maxSize)
                                return@requestWithPurpose
                            }
                            // 检查是否有权限被永久拒绝
                            val deniedPermissions = permNames.filter { permission ->
                                PermissionUtils.isPermissionForeverDenied(activity, permission)
                            }
                            if (deniedPermissions.isNotEmpty()) {
                                Logger.error(TAG, "SDCard读权限申请被用户永久禁止")
                            }
                            sendResult(eventKey, 8003, host.activity.getString(R.string.x))
                        }
                    }
                }
            }
        }
        // Same cancel reply as for the video dialog: dismissing without a choice sends 8002.
        dialog?.setOnCancelListener {
            sendResult(eventKey, 8002, ResUtils.getAppString(R.string.C1))
        }
    }

    /**
     * 从相册选择图片
     */
    @SuppressLint("CheckResult")
    fun selectImageFromAlbum(eventKey: String, category: String, maxSize: Long) {
        // One callback serves both the ACTION_PICK launch and the GET_CONTENT fallback, so the
        // result is handled the same way whichever picker returned it.
        val callback: (Int, Intent?) -> Unit = { result, intent ->
            val isRestored = isActivityRestored(host.activity)
            if (result == Activity.RESULT_OK) {
                try {
                    // A null intent or a null data Uri throws here; the outer catch turns that
                    // into a -2 reply.
                    val uri = intent?.data!!
                    Logger.info(TAG, "album image uri = $uri")
                    // fromSingleUri wraps the returned content Uri so the name and contents can be
                    // read without a file path.
                    val imageFile = DocumentFile.fromSingleUri(host.activity, uri)
                    Logger.info(TAG, "album image fileName = " + imageFile?.name)
                    if (imageFile == null) {
                        sendResult(eventKey, -1, ResUtils.getAppString(R.string.L),false, isRestored)
                    } else {
                        // Main.immediate runs the block at once when already on the main thread,
                        // so the loading tip shows before scaling starts instead of after a
                        // dispatch.
                        MainScope().launch(Dispatchers.Main.immediate) {
                            Tip.showDefaultLoading(host.activity)
                            try {
                                // The scaled document returned here, not the picked original, is
                                // what readText encodes into fileData, while fileName still comes
                                // from the original.
                                val dataDoc = ImageUtils.scaleImage(imageFile, maxSize)
                                val res: MutableMap<String, Any?> = mutableMapOf()
                                res["fileName"] = imageFile.name
                                res["fileData"] = dataDoc.readText()

                                sendData(eventKey, res, false, isRestored)
                            } catch (ex: Throwable) {
                                sendResult(eventKey, -2, ex.localizedMessage, false, isRestored)
                            }
                            // Placed after the try/catch, so the loading tip is dismissed on both
                            // the success and the error reply.
                            Tip.dismissLoading()
                        }
                    }
                } catch (throwable: Throwable) {
                    sendResult(eventKey, -2, throwable.localizedMessage, false, isRestored)
                }
            } else if (result == Activity.RESULT_CANCELED) {
                sendResult(eventKey, 8002, ResUtils.getAppString(R.string.C1),false, isRestored)
            }
        }
        // startAct stays true only if launching ACTION_PICK threw, which lets the GET_CONTENT
        // chooser below act as the fallback.
        var startAct = true
        try {
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // startAct is cleared only after a launch that did not throw, so a failed ACTION_PICK
            // never blocks the fallback.
            host.activity.launchForResult(intent, callback)
            startAct = false
        } catch (throwable: Throwable) {
        }
        if (startAct) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("image/*")
            try {
                // If the fallback chooser also fails to launch, the page gets 8004; this reply
                // carries no isRestored flag because no activity result exists yet.
                val intentChooser = Intent.createChooser(intent, null)
                host.activity.launchForResult(intentChooser, callback)
            } catch (throwable: Throwable) {
                sendResult(eventKey, 8004, throwable.localizedMessage)
            }
        }
    }

    /**
     * 从文件选择PDF或者图片
     */
    @SuppressLint("CheckResult")
    fun selectPDFOrImageFromFile(eventKey: String, category: String, maxSize: Long) {
        // The picked file is classed as PDF or image, then checked, then sent. A PDF's bytes are
        // sent as they are, while an image is first scaled to maxSize.
        val callback: (Int, Intent?) -> Unit = { result, intent ->
            val isRestored = isActivityRestored(host.activity)
            if (result == Activity.RESULT_OK) {
                try {
                    val uri = intent?.data!!
                    val docFile = DocumentFile.fromSingleUri(host.activity, uri)
                    val fileName = docFile?.name
                    // PDF detection uses only the display name, case-insensitively, so "Scan.PDF"
                    // counts as a PDF whatever its MIME type.
                    var isPDF = fileName?.endsWith(".pdf", true) ?: false
                    var isImageFile = false
                    // Image detection is skipped when the document or its name is missing or
                    // empty, which leaves isImageFile false.
                    if(docFile != null && fileName != null && fileName.isNotEmpty ()) {
                        val mimeType = docFile.type
                        if(mimeType != null && mimeType.startsWith("image/", true)) {
                            isImageFile = true
                        } else if(fileName.endsWith(".jpg", true)
                            || fileName.endsWith("jpeg", true)
                            || fileName.endsWith(".png", true)
                            || fileName.endsWith("apng", true)
                            || fileName.endsWith(".bmp", true)
                            || fileName.endsWith(".webp", true)
                            || fileName.endsWith("gif", true)) {
                            isImageFile = true
                        }
                    }

                    Logger.info(TAG, "select file  uri = " + uri + ", name = " + fileName)
                    // The checks run in order: a null document gives -1, a file that is neither
                    // PDF nor image gives 8005, and an oversized PDF gives 8006. For example,
                    // notes.txt with text/plain gets 8005, while a 12 MiB report.pdf gets 8006.
                    if (docFile == null) {
                        sendResult(eventKey, -1, ResUtils.getAppString(R.string.J), false, isRestored)
                    } else if (!isPDF && !isImageFile) {
                        sendResult(eventKey, 8005, ResUtils.getAppString(R.string.J), false, isRestored)
                    } else if (isPDF && docFile.length() > 10 * 1024 * 1024) {
                        // The limit is 10 × 1024 × 1024 = 10485760 bytes and applies only to PDFs;
                        // images are limited through scaling instead.
                        sendResult(eventKey, 8006, ResUtils.getAppString(R.string.J), false, isRestored)
                    } else {
                        MainScope().launch(Dispatchers.Main.immediate) {
                            Tip.showDefaultLoading(host.activity)
                            try {
                                // When a name matches both the PDF and image checks, the image
                                // path wins and the file is scaled.
                                val doc = if(isImageFile) {
                                    ImageUtils.scaleImage(docFile, maxSize)
                                } else {
                                    docFile
                                }
                                val res: MutableMap<String, Any?> = mutableMapOf()
                                res["fileName"] = doc.name
                                res["fileData"] = doc.readText()

                                // The reply is sent before the scaled copy is removed, so readText
                                // has already consumed it by then.
                                sendData(eventKey, res, false, isRestored)

                                // 删除doc 如果这个文件是缓存的中间文件，需要删除掉
                                try {
                                    if(doc != docFile) {
                                        doc.delete()
                                    }
                                } catch (throwable: Throwable) {

                                }
                            } catch (ex: Throwable) {
                                sendResult(eventKey, -2, ex.localizedMessage, false, isRestored)
                            }
                            Tip.dismissLoading()
                        }
                    }
                } catch (throwable: Throwable) {
                    sendResult(eventKey, -2, throwable.localizedMessage, false, isRestored)
                }
            } else if (result == Activity.RESULT_CANCELED) {
                sendResult(eventKey, 8002, ResUtils.getAppString(R.string.C1),false, isRestored)
            }
        }
        // Unlike the album pickers, there is no ACTION_PICK attempt here; a launch failure goes
        // straight to 8004.
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("image/*|application/pdf")
            val mimetypes = arrayOf("image/*", "application/pdf")
            // EXTRA_MIME_TYPES is what lets GET_CONTENT offer both images and PDFs, since a single
            // setType value names one type pattern.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            val intentChooser = Intent.createChooser(intent, null)
            host.activity.launchForResult(intentChooser, callback)
        } catch (throwable: Throwable) {
            sendResult(eventKey, 8004, throwable.localizedMessage)
        }
    }

    /**
     * 从相册选择视频
     */
    @SuppressLint("CheckResult")
    fun selectVideoFromAlbum(eventKey: String, category: String) {
        // Videos are sent without any scaling or size check, so the whole picked file goes through
        // readText.
        val callback: (Int, Intent?) -> Unit = { result, intent ->
            val isRestored = isActivityRestored(host.activity)
            if (result == Activity.RESULT_OK) {
                try {
                    val uri = intent?.data!!
                    Logger.info(TAG, "album video uri = $uri")
                    val videoFile = DocumentFile.fromSingleUri(host.activity, uri)
                    Logger.info(TAG, "album video fileName = " + videoFile?.name)
                    if (videoFile == null) {
                        sendResult(eventKey, -1, ResUtils.getAppString(R.string.M),false, isRestored)
                    } else {
                        MainScope().launch(Dispatchers.Main.immediate) {
                            Tip.showDefaultLoading(host.activity)
                            try {
                                val res: MutableMap<String, Any?> = mutableMapOf()
                                res["fileName"] = videoFile.name
                                // Reading the file happens inside the coroutine after the loading
                                // tip is shown; a read failure gives -2 and still dismisses the
                                // tip.
                                res["fileData"] = videoFile.readText()

                                sendData(eventKey, res, false, isRestored)
                            } catch (ex: Throwable) {
                                sendResult(eventKey, -2, ex.localizedMessage, false, isRestored)
                            }
                            Tip.dismissLoading()
                        }
                    }
                } catch (throwable: Throwable) {
                    sendResult(eventKey, -2, throwable.localizedMessage, false, isRestored)
                }
            } else if (result == Activity.RESULT_CANCELED) {
                sendResult(eventKey, 8002, ResUtils.getAppString(R.string.C1),false, isRestored)
            }
        }
        var startAct = true
        try {
            // The same two-step launch as in selectImageFromAlbum: try ACTION_PICK on the video
            // collection, then fall back to a GET_CONTENT chooser.
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
            host.activity.launchForResult(intent, callback)
            startAct = false
        } catch (throwable: Throwable) {

        }
        if (startAct) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("video/*")
            try {
                val intentChooser = Intent.createChooser(intent, null)
                host.activity.launchForResult(intentChooser, callback)
            } catch (throwable: Throwable) {
                sendResult(eventKey, 8004, throwable.localizedMessage)
            }
        }
    }

    /**
     * 拍照
     */
    @SuppressLint("CheckResult")
    fun takePhoto(event: String, category: String, maxSize: Long) {
        // 创建临时文件
        val takePhotoPath = FileUtils.generateFilePath(GlobalConfig.NATIVE_CAMERA_CACHE, ".jpg")
        // Any leftover file at the generated path is deleted so that the camera writes a fresh
        // file and a stale image is never read.
        val takeFile = File(takePhotoPath)
        if (takeFile.exists()) {
            takeFile.delete()
        }
        Logger.info(TAG, "takePhotoPath = " + takeFile.absolutePath)

        // 创建拍照Intent
        val takePictureIntent = ImageUtils.createCaptureIntent(host.activity, takeFile)
        // When no capture intent can be built, the request ends with 8004 before any activity
        // starts.
        if (takePictureIntent == null) {
            sendResult(event, 8004, ResUtils.getAppString(R.string.L))
            return
        }

        // 创建回调处理函数
        val callback: (Int, Intent?) -> Unit = { result, intent ->
            val isRestored = isActivityRestored(host.activity)
            Logger.info(TAG, "camera result = " + takeFile.absolutePath)
            if (result == Activity.RESULT_OK) {
                // MainScope's default dispatcher is Main, so the loading tip, scaling and reply
                // all run through the main-thread dispatcher.
                MainScope().launch {
                    Tip.showDefaultLoading(host.activity)
                    try {
                        // The scaled result is what gets encoded; fileName still comes from the
                        // original capture file.
                        val img = ImageUtils.scaleImage(takeFile, maxSize);

                        val res: MutableMap<String, Any> = mutableMapOf()
                        res["fileName"] = takeFile.name
                        res["fileData"] = FileDataEncoder.encodeFile(img)

                        sendData(event, res, false, isRestored)
                    } catch (ex: Throwable) {
                        sendResult(event, -2, ex.localizedMessage, false, isRestored)
                    }
                    Tip.dismissLoading()
                }
            } else {
                // On any non-OK result the temporary capture is deleted before replying, so an
                // abandoned shot leaves no file behind.
                takeFile.delete()
                if (result == Activity.RESULT_CANCELED) {
                    sendResult(event, 8002, ResUtils.getAppString(R.string.C1),false, isRestored)
                } else {
                    // Results other than OK and CANCELED are answered with code 0.
                    sendResult(event, 0, ResUtils.getAppString(R.string.L),false, isRestored)
                }
            }
        }


        // 启动拍照Intent
        host.activity.launchForResult(takePictureIntent, callback)
    }

    /**
     * 拍摄视频
     */
    @SuppressLint("CheckResult")
    fun takeVideo(event: String, category: String) {
        // 创建临时文件
        val takeVideoPath = FileUtils.generateFilePath(GlobalConfig.NATIVE_CAMERA_CACHE, ".mp4")
        // As in takePhoto, a stale file at the generated path is removed so that the recorder's
        // output is the only content read later.
        val takeFile = File(takeVideoPath)
        if (takeFile.exists()) {
            takeFile.delete()
        }
        Logger.info(TAG, "takeVideoPath = " + takeFile.absolutePath)

        // 创建录像Intent
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        takeVideoIntent.addCategory(Intent.CATEGORY_DEFAULT)
        //设置录像视频质量
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        //设置前置摄像头
        takeVideoIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
        // The read grant lets the camera app open the content Uri placed in EXTRA_OUTPUT below.
        takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 使用FileProvider生成输出文件的Uri
        val videoUri = FileProvider.getUriForFile(
            host.activity,
            host.activity.applicationInfo?.packageName + ".provider",
            takeFile
        )
        // getUriForFile needs an authority of packageName + ".provider" that matches a
        // FileProvider declared for the app, and the file must lie under one of its configured
        // paths, or the call throws.
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)

        // 创建回调处理函数
        val callback: (Int, Intent?) -> Unit = { result, intent ->
            val isRestored = isActivityRestored(host.activity)

            Logger.info(TAG, "camera result = " + takeFile.absolutePath)
            if (result == Activity.RESULT_OK) {
                MainScope().launch {
                    Tip.showDefaultLoading(host.activity);

                    try {
                        val res: MutableMap<String, Any> = mutableMapOf()
                        res["fileName"] = takeFile.name
                        // The recorded file is encoded in full with no scaling, unlike photos.
                        res["fileData"] = FileDataEncoder.encodeFile(takeFile)

                        sendData(event, res, false, isRestored)
                    } catch (ex: Throwable) {
                        sendResult(event, -2, ex.localizedMessage, false, isRestored)
                    }
                    Tip.dismissLoading()
                }
            } else {
                // On cancel or failure the recording target is deleted before replying, mirroring
                // takePhoto.
                takeFile.delete()
                if (result == Activity.RESULT_CANCELED) {
                    sendResult(event, 8002, ResUtils.getAppString(R.string.C1), false, isRestored)
                } else {
                    sendResult(event, 0, ResUtils.getAppString(R.string.M), false, isRestored)
                }
            }
        }


        // 启动录像Intent
        host.activity.launchForResult(takeVideoIntent, callback)
    }


}
