/*
 * Non-generic TypeToken for Any, used by toJson to get an adapter.
 */
package com.jalnoren.common

class ObjectTypeToken : TypeToken<Any>()
