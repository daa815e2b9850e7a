/*
 * Runs suspend blocks and reports their outcome as a ResultAndException instead of throwing,
 * alongside one shared coroutine scope on a single dedicated thread.
 */
package com.jalnoren.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.newSingleThreadContext

private val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("SingleThreadScope")
private val scope = CoroutineScope(dispatcher)

fun getScope() = scope

/**
 * 带重试的调用
 * 尝试[times]次（至少1次），任意一次成功即返回block的结果；全部失败时结果为null，并带上最后一次失败的异常
 * 每次失败都会回调[exceptionHandler]，第一个参数表示是否为最后一次尝试
 */
suspend fun <T> retryInvoke(
    times: Long = 3,
    exceptionHandler: ((Boolean, Throwable) -> Unit)? = null,
    handler: suspend () -> T
): ResultAndException<T> {
    // Zero or negative times become one attempt. With times 3, failures on attempts 1 and 2 each
    // wait 100 ms, and the handler's flag is true only for attempt 3.
    val finalTimes = if (times <= 1) 1 else times
    var result: T? = null
    // e is not cleared by a later success, so a success after a failure returns both the data and
    // that earlier throwable.
    var e: Throwable? = null
    for (attempt in 1..finalTimes) {
        try {
            result = handler()
            break
        } catch (throwable: Throwable) {
            e = throwable
            throwable.printStackTrace()
            exceptionHandler?.invoke(attempt == finalTimes, throwable)
            if (attempt != finalTimes) {
                delay(100)
            }
        }
    }
    return ResultAndException(result, e)
}

/**
 * 成功返回block的结果，失败返回null
 */
suspend fun <T> tryInvoke(
    block: suspend () -> T,
): ResultAndException<T> {
    return try {
        ResultAndException(block(), null)
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        ResultAndException(null, throwable)
    }
}
