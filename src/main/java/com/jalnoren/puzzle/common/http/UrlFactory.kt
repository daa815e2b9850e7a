/*
 * Produces request URLs from the base URL in the global settings, either by plain concatenation or
 * as an HttpUrl for further editing, plus an encoded current timestamp. The base URL is read on
 * every access, and a null setting throws.
 */
package com.jalnoren.puzzle.common.http

import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import httpbase.StringEncoder

/**
 * url处理工厂, 提供url拼接、末尾拼接参数等功能。
 */
object UrlFactory {
    /** 请求的baseurl. */
    val baseUrl: String
        get() = GlobalSettingManager.getSetting().getBaseUrl()!!

    /**
     * 1、处理好baseUrl和path片段。
     */
    fun joinBaseUrl(path: String) = "$baseUrl$path"

    fun createUrl(baseUrl: String): HttpUrl {
        return HttpUrl(baseUrl)
    }

    fun createUrlWithPath(path: String): HttpUrl {
        return createUrl(baseUrl).setPath(path)
    }

    /** 编码后的当前时间戳。 */
    fun currentTimestamp(): String {
        return StringEncoder.encode(System.currentTimeMillis().toString())
    }

}
