/*
 * Base64-encodes bytes held in memory; NO_WRAP keeps the text on one line, so it passes to the
 * page as a single string.
 */
package com.jalnoren.utils

import android.util.Base64
import java.io.File

/** A file's bytes as Base64 text, the "fileData" the web page gets. */
object FileDataEncoder {

    /** The bytes read from a file as fileData text. */
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun encodeFile(file: File): String = encode(file.readBytes())
}
