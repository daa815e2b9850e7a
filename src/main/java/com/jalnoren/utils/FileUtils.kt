/*
 * Wraps java.io file work. Text goes through TextFileUtils as UTF-8, writes create missing parent
 * directories first, and the read helpers return null where they fail.
 */
package com.jalnoren.utils

import android.content.Context
import java.io.File
import java.util.UUID

/** Files the app keeps: text records, assets, bytes, fresh file names. */
object FileUtils {

    fun readFileText(file: File): String? = TextFileUtils.readText(file)

    /** Writes text (UTF-8) to path, creating its directory. */
    fun writeText(text: String, path: String) {
        val file = File(path)
        // A bare file name has no parent, so no directory is created for it.
        file.parentFile?.mkdirs()
        file.writeText(text, Charsets.UTF_8)
    }

    /** The text of an asset, or null when it cannot be read. */
    fun readAsset(name: String, context: Context): String? {
        return runCatching { TextFileUtils.readStream(context.assets.open(name)) }.getOrNull()
    }

    /** A path in dir (created if missing) that no file has yet, ending in suffix. */
    fun generateFilePath(dir: String, suffix: String): String {
        val folder = File(dir)
        folder.mkdirs()
        // The name is the current time in milliseconds, an underscore, the first 8 characters of a
        // random UUID, then suffix; for example, ".png" gives "<millis>_<8 hex chars>.png".
        return File(folder, "${System.currentTimeMillis()}_${UUID.randomUUID().toString().substring(0, 8)}$suffix").absolutePath
    }

    /** Writes bytes to file (creating its directory); false when it fails. */
    fun writeBytesToFile(bytes: ByteArray, file: File): Boolean {
        return runCatching {
            file.parentFile?.mkdirs()
            file.writeBytes(bytes)
        }.isSuccess
    }
}
