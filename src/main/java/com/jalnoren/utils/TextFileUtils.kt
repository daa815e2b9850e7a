/*
 * Both readers decode UTF-8 and turn any exception, such as a missing file or a broken stream,
 * into null.
 */
package com.jalnoren.utils

import java.io.File
import java.io.InputStream

/** Reads UTF-8 text; null when reading fails. */
object TextFileUtils {

    /** Reads the whole stream and closes it. */
    fun readStream(input: InputStream): String? {
        return runCatching { input.use { it.readBytes().toString(Charsets.UTF_8) } }.getOrNull()
    }

    fun readText(file: File): String? {
        return runCatching { file.readText(Charsets.UTF_8) }.getOrNull()
    }
}
