/*
 * Holds app-wide settings read from JSON through Moshi: a version code, an update time, a map of
 * named server entries and a small parameter block. merge folds a newer copy into this one and
 * reports whether anything changed, and getBaseUrl reads the entry stored under SERVER_API from
 * the same map that merge fills.
 */
package com.jalnoren.puzzle.common.globalsetting

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GlobalSetting {

    @Json(name = "appVersionCode")
    var appVersionCode = 0

    @Json(name = "updateTime")
    var updateTime = 0L

    @Json(name = "serverUrls")
    var serverUrls: MutableMap<String, ServerBean>? = null

    @Json(name = "params")
    var params: GlobalParameters? = null

    /**
     * Copies updateTime when it differs, replaces params when the new one is non-null, and adds
     * server entries; appVersionCode is left as it is. Example: 100 here and 200 incoming gives
     * updateTime 200 and true, while equal times with null params and null serverUrls give false.
     */
    fun merge(newSetting: GlobalSetting): Boolean {
        var hasChanged = run { newSetting.updateTime.takeIf { it != this.updateTime }?.also { this.updateTime = it } }
            ?.let { true } ?: false
        newSetting.params?.also {
            this.params = it
            hasChanged = true
        }
        // A non-null incoming map counts as a change even when every entry in it is skipped.
        hasChanged = run {
            newSetting.serverUrls?.also {
                it.forEach { (url, server) ->
                    if (!(server?.url).isNullOrBlank()) {
                        // Entries with a null or blank url are skipped, and same-key entries are
                        // replaced. A null this.serverUrls is created first.
                        (this.serverUrls ?: mutableMapOf<String, ServerBean>().also { this.serverUrls = it }).put(url, server)
                    }
                }
            }
        }?.let { true } ?: hasChanged
        return hasChanged
    }

    /** The url of the server entry SERVER_API: the base of every request. */
    fun getBaseUrl(): String? = serverUrls?.get(SERVER_API)?.url

    companion object {
        const val SERVER_API = "api"
    }

    /**
     * 全局参数
     */
    @JsonClass(generateAdapter = true)
    class GlobalParameters {
        var ad_enable = 1
        var ad_interval_time = 60
        var app_upgrade_from_market = 1
    }

    /**
     * 服务器地址
     */
    @JsonClass(generateAdapter = true)
    data class ServerBean(
        @Json(name = "url") var url: String? = null,
        @Json(name = "ipList") var ipList: List<IpBean>? = null
    ) {

        /**
         * Prints an empty string when url is null.
         */
        override fun toString(): String {
            return url.orEmpty()
        }
    }

    @JsonClass(generateAdapter = true)
    data class IpBean(@Json(name = "name") var name: String? = null, @Json(name = "ip") var ip: String? = null)
}
