/*
 * Measures and cuts text by display width. Each CJK ideograph in U+4E00–U+9FA5 counts as 2 and
 * every other UTF-16 char counts as 1; truncate and displayWidth both use this rule. The other two
 * helpers turn null or empty input into usable text.
 */
package com.jalnoren.utils

/**
 * 字符串处理工具
 * 提供 1.文本截取和2.显示宽度计算 功能
 */
object StringUtils {

    /**
     * 截取字符串(中文字符按两个长度计算)
     *
     * 例如:16个英文或者8个汉字
     *
     * @param value   源字符串
     * @param maxWidth 截取长度
     * @param appendEllipsis 是否显示省略号
     * @return 截取后的字符串
     */
    fun truncate(
        value: String,
        maxWidth: Int,
        appendEllipsis: Boolean = false
    ): String {

        if (value.isEmpty()) {
            return value
        }

        val sb = StringBuilder()
        var charLength = 0
        var i = 0
        // Worked case: truncate("ab中c", 3) adds a (1) and b (2), then 中 raises the total to 4,
        // which exceeds 3, so the result is "ab". The ellipsis is added on top of maxWidth and is
        // not counted in it.
        while (i < value.length) {
            // Walks single UTF-16 units, so a surrogate pair counts as two characters of width 1
            // each.
            val c = value.substring(i, i + 1)
            val chinese = Regex("[\\u4e00-\\u9fa5]").matches(c)
            if (chinese) {
                charLength += 2
            } else {
                charLength ++
            }
            if (charLength <= maxWidth) {
                sb.append(c)
            } else {
                if(appendEllipsis){
                    sb.append("...")
                }
                break
            }
            i ++
        }
        return sb.toString()
    }

    /**
     * 移除字符串的空白字串，包括空格、回车、tab。
     *
     * @param str 待处理的字符串，允许null。
     * @return 处理后的字符串，如果是null返回""。
     */
    fun trimOrEmpty(str: String?): String {
        return str?.trim()?.toString() ?: ""
    }

    /**
     * 功能描述:中文字大小为两个字节，返回字符串的字节大小
     *
     * @param value
     * 字符串
     * @return 返回字符串计算长度为字节大小
     */
    fun displayWidth(value: String): Int {
        var count = 0
        for (i in 0 until value.length) {
            // Same per-char rule as truncate, for example "a中" gives 1 + 2 = 3.
            val c = value.substring(i, i + 1)
            val chinese = Regex("[\\u4e00-\\u9fa5]").matches(c)
            if (chinese) {
                count += 2
            } else {
                count++
            }
        }
        return count
    }

    // 字符串为空时返回占位文本
    fun orDefault(value: String?, noDataText: String = "--"): String {
        // A whitespace-only string is not empty, so it is returned unchanged.
        return if (value.isNullOrEmpty()) noDataText else value
    }
}
