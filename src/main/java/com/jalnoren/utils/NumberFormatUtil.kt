package com.jalnoren.utils

import android.annotation.SuppressLint
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.abs

/**
 * 数字格式化工具类
 */
object NumberFormatUtil {

    /**
     * 构建格式如 "#0" 或 "#0.00"，指定小数位数
     * @param decimalDigits 小数位数
     * @return DecimalFormat 可用的 pattern 字符串
     */
    fun buildDecimalPattern(decimalDigits: Int): String =
        if (decimalDigits > 0) "#0." + "0".repeat(decimalDigits) else "#0"

    /**
     * 百分比格式 pattern，末尾追加 "%"
     */
    fun buildPercentPattern(decimalDigits: Int): String =
        if (decimalDigits > 0) "#0." + "0".repeat(decimalDigits) + "%" else "#0%"

    /**
     * 基础格式化方法
     * 将Double值按照指定精度格式化为字符串，NaN/无穷值原样返回
     */
    fun formatPlain(scale: Int, v: Double?, noDataText: String = "--"): String {
        if (v == null || v.isNaN() || v.isInfinite()) {
            // Null yields noDataText, while NaN and the infinities yield their own toString, such
            // as "NaN" or "Infinity".
            return v?.toString() ?: noDataText
        }
        // Going through v.toString() rounds the shortest decimal form, not the exact binary value,
        // so 2.675 at scale 2 gives "2.68"; toPlainString keeps exponents such as 1E+10 out of the
        // text.
        return BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * BigDecimal精确缩放（四舍五入）
     */
    fun roundToScale(value: Double, scale: Int): Double {
        // A negative scale throws IllegalArgumentException.
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        val bigDecimal = BigDecimal(value.toString())
        // Dividing by one at a scale rounds like setScale, so 1.005 at scale 2 becomes 1.01; the
        // Double result drops trailing zeros.
        return bigDecimal.divide(BigDecimal("1"), scale, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * 千分位格式化（###,##0.xxx 模式）
     * 格式化为带千分位逗号分隔符的字符串
     */
    fun formatDecimal(
        d: Double?,
        scale: Int = 0,
        tail: String = "",
        appendPlusForPositive: Boolean = false,
        roundingMode: RoundingMode? = null
    ): String {
        val sb = StringBuilder()
        // "###,##0" groups by thousands and keeps at least one integer digit, so 0.5 prints as
        // "0", not ".5"; symbols follow the default locale.
        sb.append("###,##0")
        if (scale > 0) {
            sb.append(".").append("0".repeat(scale))
        }
        val df = DecimalFormat(sb.toString())
        // Without a mode DecimalFormat rounds HALF_EVEN, so 2.5 at scale 0 prints "2".
        if (roundingMode != null) {
            df.roundingMode = roundingMode
        }

        // A null input prints as formatted zero, such as "0.00" at scale 2, and never gets a "+".
        val v = if (d == null) df.format(0.0) else df.format(d)
        val result = StringBuilder()
        // The sign test uses the unrounded value, so 0.001 at scale 0 prints "+0".
        if (appendPlusForPositive && d != null && d > 0) {
            result.append("+")
        }
        result.append(v).append(tail)
        return result.toString()
    }

    /** 从字符串格式化，无法解析时按 0 处理 */
    fun formatDecimalString(
        s: String?,
        scale: Int = 0,
        tail: String = "",
        appendPlusForPositive: Boolean = false,
        roundingMode: RoundingMode? = null
    ): String {
        val d = s?.toDoubleOrNull() ?: 0.0
        return formatDecimal(d, scale, tail, appendPlusForPositive, roundingMode)
    }

    /** 移除千分位逗号 */
    fun removeCommas(s: String?): String? = s?.replace(",", "")

    /** 判断浮点数是否接近零 */
    fun isNearZero(v: Double): Boolean = v > NEG_EPSILON && v < EPSILON

    /**
     * BigDecimal 格式化
     * 支持零值特殊处理（去掉正负号前缀）
     */
    fun formatBigDecimal(
        v: BigDecimal?,
        pattern: String,
        isShowZero: Boolean = false,
        positivePrefix: String = "",
        negativePrefix: String = "",
        defaultValue: String = "",
        roundingMode: RoundingMode = RoundingMode.HALF_UP
    ): String {
        var pp = positivePrefix
        var np = negativePrefix
        if (v == null) return defaultValue
        // compareTo ignores scale, so 0 and 0.00 both count as zero and lose any prefix when
        // isShowZero is false.
        if (!isShowZero && v.compareTo(BigDecimal.ZERO) == 0) {
            pp = ""; np = ""
        }
        val df = DecimalFormat(pattern)
        // These setters replace DecimalFormat's own prefixes, including the default "-", so a
        // negative value shows a sign only if negativePrefix supplies one.
        df.positivePrefix = pp
        df.negativePrefix = np
        df.roundingMode = roundingMode
        return df.format(v)
    }

    /** 万/亿单位格式化 */
    fun formatWithYiWan(
        num: Double?,
        scale: Int = 0,
        tail: String = "",
        appendPlusForPositive: Boolean = false
    ): String {
        if (num == null) return "--"
        val n = abs(num)
        var r = when {
            // The unit is picked before rounding, so 9999.6 at scale 0 prints "10000" rather than
            // "1万"; -123456789 at scale 2 ends up as "-1.23亿".
            n / 1E8 >= 1 -> String.format("%1$." + scale + "f亿", n / 1E8)
            n / 1E4 >= 1 -> String.format("%1$." + scale + "f万", n / 1E4)
            else -> String.format("%1$." + scale + "f", n)
        }
        if (num < 0) r = "-" + r
        return if (appendPlusForPositive && num > 0) "+$r$tail" else r + tail
    }

    /**
     * 按 scale 的量级（亿/万）缩放数值，不附加单位
     */
    fun formatByMagnitude(
        num: Double?,
        scale: Int,
        accuracy: Int = 0, // 保留小数位数
        tail: String = "",
        noDataText: String = "--"
    ): String {
        // The unit follows the scale argument, not num, and both unit branches always use two
        // decimals whatever accuracy is; scale 10000 with num 123456 gives "12.35".
        val v = num ?: return noDataText
        val n = abs(v)
        var r = when {
            // Integer division, so scale 150000000 gives 1 and takes the 亿 branch.
            scale / 100000000 >= 1 -> {
                val b = n / 100000000
                String.format("%1$.2f", b)
            }
            scale / 10000 >= 1 -> {
                val w = n / 10000
                String.format("%1$.2f", w)
            }
            else -> String.format("%1$." + accuracy + "f", n)
        }
        // The sign is added after formatting the magnitude, so -0.004 at accuracy 2 gives "-0.00".
        if (v < 0) r = "-$r"
        return r + tail
    }

    /**
     * 使用中文单位（亿/万）格式化，亿/万时固定两位小数
     */
    @SuppressLint("DefaultLocale")
    fun formatYiWanCn(
        num: Double?,
        scale: Int = 0,
        tail: String = "",
        appendPlusForPositive: Boolean = false
    ): String {
        val v = num ?: return "--"
        val n = abs(v)
        var r = when {
            // The unit branches fix two decimals and scale applies only below 10000; 12345 gives
            // "1.23万".
            n / 1E8 >= 1 -> String.format("%1$.2f亿", n / 1E8)
            n / 1E4 >= 1 -> String.format("%1$.2f万", n / 1E4)
            else -> String.format("%1$." + scale + "f", n)
        }
        if (v < 0) r = "-$r"
        return if (appendPlusForPositive && v > 0) "+$r$tail" else r + tail
    }

    /**
     * 自动紧凑格式（M/K 后缀）
     */
    fun formatCompactNumber(
        num: Double?,
        scale: Int = 0,
        tail: String = "",
        appendPlusForPositive: Boolean = false,
        noDataText: String = "--"
    ): String {
        // Null is treated as 0.0 here, so it prints as "0" at scale 0 unless the placeholder check
        // below applies.
        var n = abs(num ?: 0.0)
        var r = ""
        when {
            n / 1E6 >= 1 -> {
                r = String.format(Locale.CHINA, "%1$.1fM", n / 1E6)
                // n keeps the scaled value, so the near-zero test looks at the shown mantissa.
                n /= 1E6
            }
            n / 1E3 >= 1 -> {
                r = String.format(Locale.CHINA, "%1$.1fK", n / 1E3)
                n /= 1E3
            }
            else -> r = String.format(Locale.CHINA, "%1$." + scale + "f", n)
        }
        // With appendPlusForPositive true, a magnitude inside the EPSILON band, null included,
        // returns noDataText.
        if (appendPlusForPositive && isNearZero(n)) return noDataText
        // The sign comes from num because n is an absolute value.
        if (num != null && num < 0) r = "-$r"
        return r + tail
    }

    /**
     * 固定精度输出，支持跳过零值
     * @param skipNearZero true 时近零值返回 noDataText
     */
    fun formatFixed(
        num: Double?,
        scale: Int = 2,
        appendPlusForPositive: Boolean = false,
        tail: String? = "",
        skipNearZero: Boolean = false,
        noDataText: String = "--"
    ): String {
        // skipNearZero uses the open band (-1e-8, 1e-8).
        if (num == null || (skipNearZero && isNearZero(num))) {
            return noDataText
        }
        return if (appendPlusForPositive && num != 0.0) {
            // "%+" forces a sign, so 1.5 gives "+1.50" and -1.5 gives "-1.50"; 0.0 and -0.0 both
            // skip this branch and print "0.00".
            String.format("%+." + scale + "f", num) + tail
        } else {
            String.format("%." + scale + "f", num) + tail
        }
    }

    /** 从字符串解析后按固定精度输出，无法解析时按 0 处理 */
    fun formatFixedString(
        s: String?,
        scale: Int = 2,
        appendPlusForPositive: Boolean = false,
        tail: String = "",
        skipNearZero: Boolean = false,
        noDataText: String = "--"
    ): String {
        // Unparseable text becomes 0.0, giving noDataText when skipNearZero is true and "0.00"
        // otherwise.
        val d = s?.toDoubleOrNull() ?: 0.0
        return formatFixed(d, scale, appendPlusForPositive, tail, skipNearZero, noDataText)
    }

    /**
     * 基于字符串字面量确定小数精度的格式化
     * 精度由源字符串本身携带
     */
    fun formatWithOwnScale(s: String?): String =
        formatDecimalString(s, countDecimals(s))

    /** 空值防护版：空输入返回占位符 */
    fun formatOrPlaceholder(s: String?): String =
        if (s.isNullOrEmpty()) NO_DATA_TEXT else formatWithOwnScale(s)

    /** 统计小数点后小数位数 */
    fun countDecimals(s: String?): Int {
        // Null gives dot -1 and so 0; "12.345" has dot 2 and length 6, giving 3; "5." gives 0.
        val dot = s?.indexOf('.') ?: -1
        // s is non-null here, since dot is -1 for null input.
        return if (dot == -1) 0 else s!!.length - dot - 1
    }

    /** 检查字符串是否为纯数字 */
    fun isNumeric(s: String?): Boolean =
        !s.isNullOrEmpty() && s.matches(Regex("^[-+]?(\\d+\\.?\\d*|\\.\\d+)$"))

    /**
     * 获取万/亿单位除数，供数学计算场景使用
     * 返回 1, 10000(万), 或 100000000(亿)
     */
    fun getUnitDivisor(num: Double?): Int {
        // Uses the same thresholds as getUnitSuffix, so 25000 gives the divisor 10000 together
        // with the suffix "万".
        val n = abs(num ?: 0.0)
        return when {
            n / 1E8 >= 1 -> 100000000
            n / 1E4 >= 1 -> 10000
            else -> 1
        }
    }

    /** 获取万/亿单位后缀字符串 */
    fun getUnitSuffix(num: Double?): String {
        val n = abs(num ?: 0.0)
        return when {
            n / 1E8 >= 1 -> "亿"
            n / 1E4 >= 1 -> "万"
            else -> ""
        }
    }

    /**
     * Used by formatOrPlaceholder; the other methods carry their own "--" default.
     */
    const val NO_DATA_TEXT = "--"
    /**
     * The bounds are exclusive, so exactly 1e-8 does not count as near zero.
     */
    const val EPSILON = 1e-8
    const val NEG_EPSILON = -1e-8
}
