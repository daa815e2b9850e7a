/*
 * Immutable key/value pair with covariant types and data-class equality.
 */
package com.jalnoren.common

data class KeyValue<out K, out V>(val key: K, val value: V)
