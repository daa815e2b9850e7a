/*
 * Defines distribution-channel names as string constants, each paired with a predicate that tests
 * a channel string for exact equality with it.
 */
package com.jalnoren.common

/**
 * Every predicate takes a nullable channel and returns false for null. Matching is case- and
 * whitespace-sensitive, so "Xiaomi" or "xiaomi " does not satisfy isXiaomi.
 */
object ChannelMatcher {

    const val OWNER = "owner"
    const val GOOGLEPLAY = "googleplay"
    const val XIAOMI = "xiaomi"
    const val HUAWEI = "huawei"
    const val OPPO = "oppo"
    const val VIVO = "vivo"
    const val MEIZU = "meizu"
    const val SAMSUNG = "samsung"
    const val YYB = "yyb"
    const val ALI = "ali"
    const val BAIDU = "baidu"
    /**
     * Kept as the text "360" rather than a number, so isQihoo matches only that exact string.
     */
    const val QIHOO = "360"

    /** 是否是自己包 */
    fun isOwner(channel: String?): Boolean = channel == OWNER

    /** 是否来自于谷歌商店发布 */
    fun isGooglePlay(channel: String?): Boolean = channel == GOOGLEPLAY
    /** 是否来自于应用宝 */
    fun isYyb(channel: String?): Boolean = channel == YYB
    /** 是否来自于华为应用市场 */
    fun isHuawei(channel: String?): Boolean = channel == HUAWEI
    /** 是否来自于小米应用商店 */
    fun isXiaomi(channel: String?): Boolean = channel == XIAOMI
    /** 是否来自于OPPO应用商店 */
    fun isOppo(channel: String?): Boolean = channel == OPPO
    /** 是否来自于VIVO应用商店 */
    fun isVivo(channel: String?): Boolean = channel == VIVO
    /** 是否来自于魅族应用商店 */
    fun isMeizu(channel: String?): Boolean = channel == MEIZU
    /** 是否来自于三星应用商店 */
    fun isSamsung(channel: String?): Boolean = channel == SAMSUNG
    /** 是否来自于阿里应用商店 */
    fun isAli(channel: String?): Boolean = channel == ALI
    /** 是否来自于百度应用商店 */
    fun isBaidu(channel: String?): Boolean = channel == BAIDU
    /** 是否来自于360应用商店 */
    fun isQihoo(channel: String?): Boolean = channel == QIHOO

}
