package com.jalnoren.common

import com.squareup.moshi.internal.Util as TypeUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeToken<T> {
    // Resolves the type argument that an anonymous subclass supplies for T.
    fun getTypeArgument(): Type {
        // Only works for a direct subclass with a concrete argument, else the cast fails.
        val superclass = javaClass.genericSuperclass
        return TypeUtils.canonicalize((superclass as ParameterizedType).actualTypeArguments[0])!!
    }
}
