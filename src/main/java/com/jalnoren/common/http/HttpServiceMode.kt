/*
 * Passed to HttpEngine.createService; BaseApi builds every service with SAFE.
 */
package com.jalnoren.common.http

/** Which client a service runs on: SAFE checks certificates against the platform in release builds. */
enum class HttpServiceMode {
    UNSAFE,
    SAFE
}
