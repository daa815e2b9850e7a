/*
 * Null and emptiness checks for files, text, collections, maps and arrays, plus whole-string regex
 * checks on text. Each Not or Exists variant negates its matching Empty check, and each Empty
 * check counts null as empty.
 */
package com.jalnoren.utils

import java.io.File
import java.util.regex.Pattern
import kotlin.text.Regex

object ValueChecks {
    fun isFileEmpty(file: File): Boolean {
        // A File counts as empty only when it does not exist. An existing zero-length file is not
        // empty here.
        return isNull(file) || !file.exists()
    }

    fun isFileExists(file: File): Boolean {
        return !isFileEmpty(file)
    }

    fun isCharSequenceEmpty(str: CharSequence): Boolean {
        return isNull(str) || str.isEmpty()
    }

    fun isCharSequenceNotEmpty(str: CharSequence): Boolean {
        return !isCharSequenceEmpty(str)
    }

    fun isCollectionEmpty(l: Collection<*>): Boolean {
        return isNull(l) || l.isEmpty()
    }

    fun isCollectionNotEmpty(l: Collection<*>): Boolean {
        return !isCollectionEmpty(l)
    }

    fun isMapEmpty(m: Map<*, *>): Boolean {
        return isNull(m) || m.isEmpty()
    }

    fun isMapNotEmpty(m: Map<*, *>): Boolean {
        return !isMapEmpty(m)
    }

    fun isArrayEmpty(os: Array<Any>): Boolean {
        return isNull(os) || os.isEmpty()
    }

    fun isNotNull(o: Any?): Boolean {
        return !isNull(o)
    }

    fun isNull(o: Any?): Boolean {
        return o == null
    }

    /**
     * Identity is tested first, so two nulls are equal. One null and one non-null give false;
     * otherwise equals() decides.
     */
    fun isEqual(o: Any?, o1: Any?): Boolean {
        if (o === o1) {
            return true
        }
        return o != null && o1 != null && (o == o1)
    }

    /*是否是中文判断*/
    fun isChinese(text: String): Boolean {
        if (isCharSequenceEmpty(text)) {
            return false
        }
        val regex = "[\\u4E00-\\u9FA5]+"
        // Pattern.matches needs the whole string to match, so every character must lie in the
        // range. A mixed string such as "中a" returns false.
        return Pattern.matches(regex, text)
    }

    fun isNumeric(str: String): Boolean {
        if (isCharSequenceEmpty(str)) {
            return false
        }
        // Because the empty string is rejected above, this requires one or more ASCII digits. "-1"
        // and "1.5" return false.
        val regex = "[0-9]*"
        return str.matches(Regex(regex))
    }

    fun isAlphanumeric(str: String): Boolean {
        if (isCharSequenceEmpty(str)) {
            return false
        }
        val regex = "[a-z0-9A-Z]*"
        return str.matches(Regex(regex))
    }
}
