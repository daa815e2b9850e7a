package com.jalnoren.common

/**
 * Both fields are nullable. Nothing here enforces that exactly one of them is set.
 */
data class ResultAndException<out T>(val value: T?, val exception: Throwable?)
