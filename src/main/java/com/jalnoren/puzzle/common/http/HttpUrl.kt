/*
 * Builds a URL string from a base URL plus edits to its path, query and fragment, where the
 * fragment may carry its own ?key=value&... list. Setters store edits in nullable fields created
 * on first use and mark the instance dirty. build applies the edits to a Uri.Builder started from
 * the base URL, or returns the base URL unchanged when nothing was edited. Fragment text is parsed
 * by parseFragment, from the constructor, setPath and parseFragmentSource.
 */
package com.jalnoren.puzzle.common.http

import android.net.Uri
import log.Logger

/**
 * http链接参数处理.
 */
class HttpUrl(private val baseUrl: String) {
    private val TAG = "HttpUrl"
    private val baseUri: Uri by lazy { Uri.parse(baseUrl) }

    /** 此链接有经过处理。 */
    private var dirty: Boolean = false

    private var encodedPath: String? = null

    private var queryParams: MutableMap<String, String>? = null

    private var fragment: String? = null

    private var fragmentParams: MutableMap<String, String>? = null

    init {
        val index = baseUrl.indexOf("#")
        // A '#' at index 0 or as the last character is ignored, so only a non-empty fragment
        // following some prefix is parsed.
        if (index > 0 && index < baseUrl.length - 1) {
            val fragmentSource = baseUrl.substring(index + 1)
            Logger.d(TAG, "init fragmentSource=$fragmentSource")
            parseFragment(fragmentSource)
        }
    }

    fun setPath(encodedPath: String): HttpUrl {
        dirty = true
        val index = encodedPath.indexOf("#")
        // For example "list#tab?id=3" gives path "list", fragment "tab" and fragment param id=3.
        if (index > 0 && index < encodedPath.length - 1) {
            this.encodedPath = encodedPath.substring(0, index)
            parseFragment(encodedPath.substring(index + 1))
        } else {
            this.encodedPath = encodedPath
        }
        return this
    }

    fun addQueryParam(key: String?, value: String?): HttpUrl {
        // Null or empty keys or values are dropped without marking the URL dirty; a repeated key
        // overwrites the earlier value.
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            dirty = true
            if (queryParams == null) {
                queryParams = LinkedHashMap()
            }
            queryParams!![key] = value
        }
        return this
    }

    fun addQueryParams(params: Map<String, String>?): HttpUrl {
        if (params != null) {
            dirty = true
            if (queryParams == null) {
                queryParams = LinkedHashMap()
            }
            queryParams!!.putAll(params)
        }
        return this
    }

    fun addFragmentParam(key: String?, value: String?): HttpUrl {
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            dirty = true
            if (fragmentParams == null) {
                fragmentParams = LinkedHashMap()
            }
            fragmentParams!![key] = value
        }
        return this
    }

    fun addFragmentParams(params: Map<String, String>?): HttpUrl {
        if (params != null) {
            dirty = true
            if (fragmentParams == null) {
                fragmentParams = LinkedHashMap()
            }
            fragmentParams!!.putAll(params)
        }
        return this
    }

    /** 只解析包含锚点的url, 把链接里原有的锚点值去掉，替换成fragmentSource的值到原有的bashUrl后面.  */
    fun parseFragmentSource(fragmentSource: String): HttpUrl {
        dirty = true
        parseFragment(fragmentSource)
        return this
    }

    fun getQueryParam(key: String): String? {
        // Values added through this class take precedence over those already in the base URL's
        // query.
        return queryParams?.get(key) ?: baseUri.getQueryParameter(key)
    }

    fun getFragmentParam(key: String): String? {
        return if (fragmentParams != null) fragmentParams!![key] else null
    }

    fun build(): String {
        if (!dirty) {
            return baseUrl
        }
        val builder = baseUri.buildUpon()
        if (encodedPath != null) {
            builder.encodedPath(encodedPath)
        }
        if (queryParams != null && queryParams!!.isNotEmpty()) {
            for (param in queryParams!!.entries) {
                // Added parameters go after the base URL's existing query, so a key present in
                // both appears twice in the result.
                builder.appendQueryParameter(param.key, param.value)
            }
        }
        // Fragment params are written only when a fragment was parsed; without one they do not
        // appear.
        if (fragment != null) {
            builder.encodedFragment(fragment)
            if (fragmentParams != null && fragmentParams!!.isNotEmpty()) {
                // Builds "?k=v&k2=v2" with each key and value encoded; for example {a=1, b=x y}
                // yields "?a=1&b=x%20y", which replaces the bare fragment set above.
                var fragmentSource = "?"
                for (param in fragmentParams!!.entries) {
                    if (fragmentSource.last() != '?') {
                        fragmentSource += "&"
                    }
                    fragmentSource += (Uri.encode(param.key) + "=" + Uri.encode(param.value))
                }
                builder.encodedFragment(fragment + fragmentSource)
            }
        }
        return builder.toString()
    }


    private fun parseFragment(fragmentSource: String?) {
        // Text after a second '?' is ignored, a pair like "a=b=c" keeps only "b" as its value, and
        // pairs with an empty key or value are skipped. Parsed params merge into existing
        // fragmentParams rather than replacing them.
        val arr = fragmentSource?.split("?")
        arr?.let { list ->
            fragment = list.getOrNull(0)
            if (fragment != null && fragment!!.startsWith("#")) {
                fragment = fragment!!.substring(1)
            }
            list.getOrNull(1)?.let {
                val params = it.split("&")
                if (params.isNotEmpty() && fragmentParams == null) {
                    fragmentParams = LinkedHashMap()
                }
                params.forEach { param ->
                    val kv = param.split("=")
                    if (!kv.getOrNull(0).isNullOrEmpty() && !kv.getOrNull(1).isNullOrEmpty()) {
                        fragmentParams!![Uri.decode(kv[0])] = Uri.decode(kv[1])
                    }
                }
            }
        }
    }
}
