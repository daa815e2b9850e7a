/*
 * Image helpers for an Android app: writing bitmaps or raw bytes to JPEG files, shrinking images
 * until their encoded size fits a byte limit, decoding bitmaps from Base64 text, byte arrays,
 * files and assets, and small drawing, animation and camera tasks. Both savePictureToLocal
 * overloads first ask for storage permission through PermissionUtils, then write into
 * GlobalConfig.PICTURE_DIR and can pass the file to the media scanner through updateImageMedia.
 * The File and DocumentFile versions of scaleImage read through the InputStream version, which
 * returns the encoded bytes, and copy them to a new file. compressImage reads the EXIF rotation
 * with readExifRotation and applies it with rotateBitmap before it lowers the JPEG quality. The
 * object holds no mutable state, only constants.
 */
package com.jalnoren.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import com.jalnoren.base.BaseApplication
import com.jalnoren.common.GlobalConfig
import com.jalnoren.puzzle.R
import com.jalnoren.views.tip.Tip
import log.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUtils {
    const val TAG = "ImageUtils"
    /**
     * Byte limits are Long so they compare directly with File.length() and DocumentFile.length(),
     * which return Long.
     */
    const val SIZE_256K = 256 * 1024L
    const val SIZE_512K = 512 * 1024L
    const val SIZE_1M = 1024 * 1024L
    const val SIZE_2M = 2 * 1024 * 1024L
    const val SIZE_3M = 3 * 1024 * 1024L
    const val SIZE_4M = 4 * 1024 * 1024L
    const val SIZE_5M = 5 * 1024 * 1024L
    const val SIZE_10M = 10 * 1024 * 1024L

    /**
     * Writes the bitmap as a quality-100 JPEG into GlobalConfig.CACHE_DIR and asks for no
     * permission, unlike savePictureToLocal. fileName is joined to the directory string as given,
     * so it must be a name relative to that directory.
     */
    fun saveBitmapToLocal(bitmap: Bitmap, fileName: String, listener: ((File?, String?) -> Unit)? = null) {
        try {
            var file = File(GlobalConfig.CACHE_DIR + fileName)
            // Any old file with that name is removed first, so the write starts from an empty
            // file.
            file.delete()
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
                // On success the listener gets a null message; a failure gives it no file.
                listener?.invoke(file, null)
            }
            Logger.i(TAG, "savePictureToLocal success")
        } catch (e: Throwable) {
            // Any failure while opening or writing, including one thrown by the listener, ends
            // here, and the listener gets a null file and an error string.
            listener?.invoke(null, ResUtils.getAppString(R.string.c1))
            Logger.e(TAG, "savePictureToLocal fail;exception=${e.message}")
        }
    }

    /**
     * Asks for storage permission, then writes the bitmap as a quality-100 JPEG to
     * GlobalConfig.PICTURE_DIR plus fileName. On success the listener gets the file and a message
     * formatted with the directory, and a short toast shows that same message when toastTip is
     * set.
     */
    fun savePictureToLocal(
        activity: FragmentActivity,
        bitmap: Bitmap,
        fileName: String,
        toastTip: Boolean = true,
        listener: ((File?, String?) -> Unit)? = null,
        notifyMedia: Boolean = false
    ) {
        PermissionUtils.requestWithPurpose(
            activity,
            ResUtils.getAppString(R.string.q0),
            PermissionUtils.getStoragePermissions(),
            PermissionUtils.getStoragePermissionDesc()
        ) { granted ->
            when {
                // granted is compared with true and false, so a null result matches neither branch
                // and the listener is never called.
                granted == true -> {
                    try {
                        // Creates the picture directory and any missing parents before the stream
                        // opens, because FileOutputStream does not create directories.
                        File(GlobalConfig.PICTURE_DIR).mkdirs()
                        val file = File(GlobalConfig.PICTURE_DIR + fileName)
                        FileOutputStream(file).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.flush()
                            out.close()
                        }
                        // The media scan runs before the toast and the listener. It starts an
                        // asynchronous scan and does not wait for it.
                        if (notifyMedia) {
                            updateImageMedia(activity, file)
                        }
                        val saveSuccess = String.format(activity.getString(R.string.e1), GlobalConfig.PICTURE_DIR)
                        if (toastTip) {
                            Tip.toastShort(saveSuccess)
                        }
                        listener?.invoke(file, saveSuccess)
                        Logger.i(TAG, "savePictureToLocal success")
                    } catch (e: Throwable) {
                        listener?.invoke(null, ResUtils.getAppString(R.string.c1))
                        Logger.e(TAG, "savePictureToLocal fail;exception=${e.message}")
                    }
                }

                // When permission is refused the listener gets no file and a refusal message, and
                // nothing is written.
                granted == false -> {
                    listener?.invoke(null, ResUtils.getAppString(R.string.i0))
                }
            }
        }
    }

    /**
     * Byte-array variant: the data is written unchanged through FileUtils.writeBytesToFile, so it
     * must already be in an image format, and no toast is shown.
     */
    fun savePictureToLocal(
        activity: FragmentActivity,
        fileData: ByteArray,
        fileName: String? = null,
        notifyMedia: Boolean = false,
        listener: ((File?, String?) -> Unit)? = null
    ) {
        PermissionUtils.requestWithPurpose(
            activity,
            ResUtils.getAppString(R.string.q0),
            PermissionUtils.getStoragePermissions(),
            PermissionUtils.getStoragePermissionDesc()
        ) { granted ->
            when {
                granted == true -> {
                    File(GlobalConfig.PICTURE_DIR).mkdirs()
                    // A blank or missing name becomes "FH-<millis>.jpg" in
                    // GlobalConfig.PICTURE_DIR.
                    val filePath = if (fileName.isNullOrBlank()) GlobalConfig.PICTURE_DIR + "FH-" + System.currentTimeMillis() + ".jpg" else GlobalConfig.PICTURE_DIR + fileName
                    val file = File(filePath)
                    // On a successful write the listener is called first and the optional media
                    // scan follows. A failed write gives the listener a null file and an error
                    // string.
                    if (FileUtils.writeBytesToFile(fileData, file)) {
                        listener?.invoke(
                            file,
                            String.format(ResUtils.getAppString(R.string.e1), GlobalConfig.PICTURE_DIR)
                        )
                        if (notifyMedia) {
                            updateImageMedia(activity, file)
                        }
                    } else {
                        listener?.invoke(null, ResUtils.getAppString(R.string.c1))
                    }
                }

                granted == false -> {
                    listener?.invoke(null, ResUtils.getAppString(R.string.i0))
                }
            }
        }
    }

    /**
     * Returns imageFile itself when it already fits maxFileSize, or when scaling fails or finds no
     * size that fits. Otherwise it returns a new file holding the shrunken JPEG.
     */
    suspend fun scaleImage(
        imageFile: File,
        maxFileSize: Long = SIZE_1M
    ): File = withContext(Dispatchers.IO) {
        Logger.i(TAG, "scaleImage file")
        // Only the file length is checked here; the stream overload checks the size again after
        // reading all the bytes.
        if (imageFile.length() <= maxFileSize) {
            return@withContext imageFile
        }
        // Any failure, or a null from the stream overload, falls back to the original file. A
        // scaled copy is always a new .jpg under GlobalConfig.APP_DIR.
        runCatching {
            FileInputStream(imageFile).use { inputStream ->
                scaleImage(inputStream, maxFileSize)
            }?.use { outStream ->
                val scaleFilePath = FileUtils.generateFilePath(GlobalConfig.APP_DIR, ".jpg")
                FileOutputStream(scaleFilePath).use {
                    outStream.writeTo(it)
                    it.flush()
                }
                File(scaleFilePath)
            }
        }.getOrNull() ?: imageFile
    }

    /**
     * DocumentFile variant of the same flow. Its result wraps a plain file through
     * DocumentFile.fromFile, not a content URI.
     */
    suspend fun scaleImage(
        imageFile: DocumentFile,
        maxFileSize: Long = SIZE_1M
    ): DocumentFile = withContext(Dispatchers.IO) {
        Logger.i(TAG, "scaleImage document")
        if (imageFile.length() <= maxFileSize) {
            return@withContext imageFile
        }
        runCatching {
            val resolver = BaseApplication.getAppContext().contentResolver
            // A null stream from the resolver makes the block yield null, so the original
            // DocumentFile is returned.
            val inputStream = resolver.openInputStream(imageFile.uri) ?: return@runCatching null
            inputStream.use {
                scaleImage(it, maxFileSize)
            }?.use { outStream ->
                val scaleFilePath = FileUtils.generateFilePath(GlobalConfig.APP_DIR, ".jpg")
                FileOutputStream(scaleFilePath).use {
                    outStream.writeTo(it)
                    it.flush()
                }
                DocumentFile.fromFile(File(scaleFilePath))
            }
        }.getOrNull() ?: imageFile
    }

    /**
     * Returns the re-encoded JPEG bytes once a scaled copy fits maxFileSize. It returns null when
     * the input already fits, when no scale fits, or on any error, including a failed decode.
     */
    suspend fun scaleImage(
        sourceInputStream: InputStream,
        maxFileSize: Long = SIZE_1M
    ): ByteArrayOutputStream? = withContext(Dispatchers.IO) {
        Logger.i(TAG, "scaleImage stream")
        try {
            val bytes = sourceInputStream.readBytes()
            val available = bytes.size
            // The whole stream is read for its size, since available() may report 0 or a part.
            // When it is within maxFileSize nothing is decoded and null is returned, so the File
            // and DocumentFile callers keep their input unchanged.
            if (available > maxFileSize) {
                val sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val srcWidth = sourceBitmap.width
                val srcHeight = sourceBitmap.height
                // tmpSize is the target length of the longer side. Each pass cuts it by a tenth
                // with integer division, and the loop stops once it falls to 10 pixels or less.
                var tmpSize = max(srcWidth, srcHeight)

                val outStream = ByteArrayOutputStream()
                while (tmpSize > 10) {
                    tmpSize -= tmpSize / 10
                    if (tmpSize <= 10) {
                        break
                    }
                    // scaleSrc is the longer source side, so scale is the ratio of the new longer
                    // side to the old one. For 4000x3000 the first pass gives 3600/4000 = 0.9, so
                    // 3600x2700, and the next gives 3240/4000 = 0.81.
                    val scaleSrc = if (srcWidth > srcHeight) srcWidth else srcHeight
                    val scale = tmpSize.toFloat() / scaleSrc.toFloat()

                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    // Each pass scales from the full source bitmap, not from the previous result,
                    // so image quality does not get worse from pass to pass; only the size
                    // shrinks.
                    val scaleBitmap =
                        Bitmap.createBitmap(sourceBitmap, 0, 0, srcWidth, srcHeight, matrix, true)

                    with(outStream) {
                        // reset drops the bytes from the previous pass, so size() measures only
                        // this encoding at quality 80.
                        reset()
                        if (scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 80, this)) {
                            if (size() <= maxFileSize) {
                                Logger.i(TAG, "scale success，source size:($srcWidth x $srcHeight)-- $available, new size:(${scaleBitmap.width} x ${scaleBitmap.height})--${size()}")
                                return@withContext outStream
                            }
                        }
                    }
                }
                null
            } else {
                null
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    /**
     * Writes a copy of the image at filePath into GlobalConfig.APP_DIR, named by the current time
     * in milliseconds, and returns that path, or null when any step fails.
     */
    suspend fun compressImage(filePath: String): String? {
        return withContext(Dispatchers.IO) {
            val dir = File(GlobalConfig.APP_DIR)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val rotation = readExifRotation(filePath)
            val cameraPhotoPath = GlobalConfig.APP_DIR + System.currentTimeMillis() + ".jpg"
            try {
                FileOutputStream(cameraPhotoPath).use { out ->
                    val bitmap: Bitmap = rotateBitmap(BitmapFactory.decodeFile(filePath), rotation)!!
                    val baos = ByteArrayOutputStream()
                    var quality = 100
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

                    //若压缩后大于1M,则加大压缩力度
                    while (baos.size() > SIZE_1M && quality > 10) {
                        baos.reset()
                        quality -= 10
                        quality = quality.coerceAtLeast(10)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                    }

                    Logger.d(TAG, "压缩后的图片大小：" + (baos.size()) / 1024 + "kb")
                    baos.writeTo(out)
                    out.flush()
                }
                cameraPhotoPath
            } catch (e: Exception) {
                Logger.e(TAG, e.message)
                null
            }
        }
    }

    /**
     * Reads only the image header through inJustDecodeBounds, so no pixels are loaded. Returns
     * [width, height]; for a file that cannot be decoded the platform reports -1 for both, not
     * null.
     */
    fun getImageSize(filePath: String?): IntArray? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val wh = IntArray(2)
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, opts)
        wh[0] = opts.outWidth
        wh[1] = opts.outHeight
        return wh
    }

    fun getMimeType(imageFilePath: String?): String {
        var mimeType = "file/*"
        imageFilePath ?: return mimeType
        if (imageFilePath.isNotBlank() && !imageFilePath.startsWith(".")) {
            val dotIndex = imageFilePath.lastIndexOf(".")
            if (dotIndex != -1) {
                val extension = imageFilePath.substring(dotIndex + 1).lowercase(Locale.US)
                val tempMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                if (!tempMimeType.isNullOrEmpty()) {
                    mimeType = tempMimeType
                }
            }
        }
        return mimeType
    }

    /**
     * pixels is the corner radius in pixels. The output always has the input's size and uses
     * ARGB_8888, so the cut-off corners can be transparent.
     */
    fun toRoundedCorners(bitmap: Bitmap, pixels: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()
        paint.isAntiAlias = true
        // Clears the canvas to fully transparent, which leaves the area outside the rounded shape
        // empty in the result.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.BLACK
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // SRC_IN keeps the bitmap's pixels only where the black rounded rectangle was drawn, and
        // that shape becomes the mask.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * Stacks the bitmaps top to bottom in argument order. It returns null for no items, or when
     * creating or drawing the bitmap throws, for example when the total size is zero.
     */
    fun mergeBitmapsVertically(vararg items: Bitmap): Bitmap? {
        if (items.isEmpty()) {
            return null
        }
        return try {
            var width = 0
            var height = 0
            items.forEach {
                // The width is the widest item's. For 100x50 then 80x30 the result is 100x80, and
                // narrower items leave transparent space.
                width = max(width, it.width)
                height += it.height
            }
            val fullBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(fullBmp)
            var top = 0
            items.forEach {
                // Each item is drawn at the left edge, with top set to the sum of the heights
                // above it.
                canvas.drawBitmap(it, 0f, top.toFloat(), null)
                top += it.height
            }
            fullBmp
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * A BitmapDrawable with a bitmap returns that same bitmap object, not a copy, so a caller that
     * changes or recycles it also changes the drawable.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (null != bitmap) {
                return bitmap
            }
        }

        // Opaque drawables use RGB_565, which stores 2 bytes per pixel against 4 for ARGB_8888,
        // because they need no alpha channel.
        val bitmapConfig = if (drawable.opacity != PixelFormat.OPAQUE) {
            Bitmap.Config.ARGB_8888
        } else {
            Bitmap.Config.RGB_565
        }

        // Create a bitmap with the drawable's intrinsic dimensions.
        val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                bitmapConfig
            )
        } else {
            // Fall back to a dot if we are unable to find the actual dimensions.
            Bitmap.createBitmap(1, 1, bitmapConfig)
        }
        val canvas = Canvas(bitmap)
        // The drawable is stretched to the bitmap's full size, so in the fallback case it is drawn
        // into a single pixel.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Returns null for blank input, for text that cannot be decoded, or for bytes that are not an
     * image.
     */
    fun decodeBase64Bitmap(base64ImageData: String?): Bitmap? {
        if (base64ImageData.isNullOrBlank()) return null
        return runCatching {
            var decodeImageData = base64ImageData
            // When the text contains a comma, everything before the first comma is dropped before
            // decoding.
            if (decodeImageData.contains(",")) {
                decodeImageData = decodeImageData.substring(decodeImageData.indexOf(","))
            }
            val bytes = Base64.decode(decodeImageData, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * decodeByteArray returns null for data it cannot read; the catch handles anything it throws,
     * such as running out of memory.
     */
    fun decodeBitmapBytes(bytes: ByteArray?): Bitmap? {
        bytes ?: return null
        return try {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    /**
     * Unlike the other decoders this one has no try block, so errors thrown while decoding reach
     * the caller.
     */
    fun decodeBitmapFile(pathName: String?): Bitmap? {
        if (pathName.isNullOrEmpty()) return null
        return BitmapFactory.decodeFile(pathName)
    }

    /**
     * A missing asset makes open throw; this is logged and null is returned. An asset that is not
     * an image decodes to null. The stream is closed in both cases.
     */
    fun loadAssetImage(context: Context, assetName: String): Bitmap? {
        return try {
            val assetManager = context.assets
            val inputStream: InputStream = assetManager.open(assetName)
            inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (throwable: Throwable) {
            Logger.e(TAG, "loadAssetImage fail; exception=${throwable.message}")
            null
        }
    }

    /**
     * A two-step card flip, declared as a member extension of the object. The view turns edge-on
     * from 0 to 90 degrees on the Y axis, takes the new image, then turns from -90 back to 0. With
     * the 50 ms start delay this takes about 550 ms.
     */
    fun ImageView.flipImageView(
        @DrawableRes imgId: Int,
        end: (() -> Unit)? = null
    ) {
        val rotation1 = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f)
        rotation1.duration = 250
        rotation1.startDelay = 50
        rotation1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The image is swapped when the view is edge-on at 90 degrees, so the change
                // cannot be seen.
                this@flipImageView.setImageResource(imgId)
            }
        })
        val rotation2 = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f)
        rotation2.duration = 250
        rotation2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // end runs only after the second half has finished, once the view is facing
                // forward again.
                end?.invoke()
            }
        })
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(rotation1, rotation2)
        animatorSet.start()
    }

    /**
     * Asks the media scanner to index the saved file, using a MIME type taken from its name. The
     * callback only logs, and errors are logged rather than passed on.
     */
    private fun updateImageMedia(activity: Activity, imageFile: File) {
        try {
            MediaScannerConnection.scanFile(
                activity, arrayOf<String>(imageFile.path),
                arrayOf(getMimeType(imageFile.name))
            ) { path: String, uri: Uri? ->
                Logger.i(TAG, "MediaScannerConnection $path")
            }
        } catch (exception: Throwable) {
            Logger.e(TAG, "updateImageMedia", exception)
        }
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param srcPath 照片路径
     * @return 角度
     */
    fun readExifRotation(srcPath: String): Int {
        // Orientation values other than the three rotations, such as mirrored ones, leave the
        // degree at 0, and an unreadable file also gives 0.
        var degree = 0
        try {
            val exifInterface = ExifInterface(srcPath)
            // 获取图片的旋转方向
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * 旋转图片
     *
     * @param angle  被旋转角度
     * @param bitmap 图片对象
     * @return 旋转后的图片
     */
    fun rotateBitmap(bitmap: Bitmap?, angle: Int): Bitmap? {
        // Always returns a new bitmap for a non-null input. With 90 or 270 degrees the width and
        // height of the result are swapped, for example 4000x3000 becomes 3000x4000.
        if (bitmap == null) return null
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Judge image file is correct format
     *
     * @param file image file
     * @return true is valid, or false
     */
    fun isValidImage(file: File): Boolean {
        // Decodes only the header and treats the file as an image when the platform reports a real
        // width and height instead of -1.
        if (!file.exists()) {
            return false
        }
        runCatching {
            val bmpFactoryOptions = BitmapFactory.Options()
            bmpFactoryOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.toString(), bmpFactoryOptions)
            return bmpFactoryOptions.outWidth != -1 && bmpFactoryOptions.outHeight != -1
        }.onFailure {
            return false
        }
        return false
    }

    /**
     * Builds an ACTION_IMAGE_CAPTURE intent that tells the camera app to write into
     * cameraPhotoFile. Returns null when no file is given.
     */
    fun createCaptureIntent(activity: Activity, cameraPhotoFile: File?): Intent? {
        val tempFile = cameraPhotoFile ?: return null
        // Creates the parent directory so the camera app has a place to write the photo.
        if (!tempFile.parentFile!!.exists()) {
            tempFile.parentFile!!.mkdirs()
        }
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The authority is the package name plus ".provider". FileProvider.getUriForFile throws if
        // no provider with that authority is declared or if the file lies outside its configured
        // paths.
        val uri = FileProvider.getUriForFile(activity, "${activity.applicationInfo.packageName}.provider", tempFile)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return cameraIntent
    }

}
