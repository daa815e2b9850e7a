// InlineOnly is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.resource

import kotlin.internal.InlineOnly

/**
 * Does nothing for a null resource. With no pending failure a close error propagates. Otherwise it
 * is added as suppressed, so the block's own exception stays the one thrown.
 */
@PublishedApi
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeWithSuppressed(e: Throwable?) {
    when {
        this == null -> {}
        e == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                e.addSuppressed(closeException)
            }
    }
}

/**
 * Executes the given [block] function on this resource and then closes it down correctly whether an exception
 * is thrown or not.
 *
 * @param block a function to process this [AutoCloseable] resource.
 * @return the result of [block] function invoked on this resource.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Recorded so the finally block knows a failure is already in flight.
        exception = e
        throw e
    } finally {
        this.closeWithSuppressed(exception)
    }
}
