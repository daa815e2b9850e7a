/*
 * These extensions read a DocumentFile's content through the ContentResolver of
 * BaseApplication.getInstance(), and classify files by name or MIME type. openInputStream is the
 * one place the uri is opened. openSource wraps that stream for okio, and toRequestBody streams
 * from it. readText and readTextOrEmpty read the whole stream and decode it through
 * FileDataEncoder or TextFileUtils.
 */
package com.jalnoren.utils

import androidx.documentfile.provider.DocumentFile
import com.jalnoren.base.BaseApplication
import java.io.FileNotFoundException
import java.io.InputStream
import kotlin.Throws
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Source
import okio.source

/**
 * Each writeTo call opens a fresh source, so the body can be written more than once. If the stream
 * cannot be opened, nothing is written, while contentLength still reports length().
 */
fun DocumentFile.toRequestBody(mediaType: MediaType? = null) : RequestBody {
    return object : RequestBody() {
        override fun contentType(): MediaType? {
           return mediaType
        }

        override fun contentLength(): Long {
            return this@toRequestBody.length()
        }

        override fun writeTo(sink: BufferedSink) {
            openSource()?.use(sink::writeAll)
        }
    }
}

@Throws(FileNotFoundException::class)
fun DocumentFile.readText(): String?{
    // Returns null when the stream cannot be opened or when encoding throws. Either way, use
    // closes the stream.
    return this.openInputStream()?.use { input ->
        return runCatching {
            FileDataEncoder.encode(input.readBytes())
        }.getOrNull()
    }
}

@Throws(FileNotFoundException::class)
fun DocumentFile.readTextOrEmpty(): String{
    // Both a stream that cannot be opened and a null result from TextFileUtils become an empty
    // string.
    return this.openInputStream()?.let { input ->
      TextFileUtils.readStream(input) ?: ""
    }?: ""
}

@Throws(FileNotFoundException::class)
fun DocumentFile.openInputStream(): InputStream?{
    return BaseApplication.getInstance().contentResolver.openInputStream(uri)
}

fun DocumentFile.isImage(): Boolean {
    if (name.isNullOrEmpty()) return false

    return type?.startsWith("image/", ignoreCase = true) == true ||
            name!!.endsWith(".jpg", ignoreCase = true) ||
            name!!.endsWith("jpeg", ignoreCase = true) ||
            name!!.endsWith(".png", ignoreCase = true) ||
            name!!.endsWith("apng", ignoreCase = true) ||
            name!!.endsWith(".bmp", ignoreCase = true) ||
            name!!.endsWith(".webp", ignoreCase = true) ||
            name!!.endsWith("gif", ignoreCase = true)

}

fun DocumentFile.isPdf(): Boolean {
    return name?.endsWith(".pdf", ignoreCase = true) ?: false
}

@Throws(FileNotFoundException::class)
fun DocumentFile.openSource(): Source? {
    val inputStream = this.openInputStream()
    return inputStream?.source()
}
