package com.jalnoren.common.http

/** The server's reply envelope: code 0 means success. Read and written by jsonadapter.JsonAdapterFactory. */
class HttpResponse<T>(
    val code: Int = -1,
    val msg: String? = null,
    val data: T? = null
)
