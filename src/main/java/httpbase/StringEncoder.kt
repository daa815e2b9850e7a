/*
 * Gives a string a URL-ready form; for example "a" encodes to "YQ==", which becomes "YQ" once the
 * padding is dropped.
 */
package httpbase

import android.util.Base64

/** Encodes a string for a URL: its UTF-8 bytes in URL-safe Base64, without padding or wrap. */
object StringEncoder {
    fun encode(s: String): String =
        Base64.encodeToString(s.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
