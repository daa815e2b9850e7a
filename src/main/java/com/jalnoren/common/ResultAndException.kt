package com.jalnoren.common

/**
 * data is also null when the call itself returned null.
 */
data class ResultAndException<T>(
    val data: T?,
    val exception: Throwable?
)
