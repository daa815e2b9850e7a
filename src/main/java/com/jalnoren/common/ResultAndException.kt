package com.jalnoren.common

/**
 * data is also null when the call itself returned null. Both fields are nullable; nothing here
 * enforces that exactly one of them is set.
 */
data class ResultAndException<out T>(
    val data: T?,
    val exception: Throwable?
)
