/*
 * On first read, service takes T from the direct subclass's declared superclass and builds it once
 * through HttpEngine in SAFE mode; a type argument that is not a plain class fails the cast.
 */
package api

import com.jalnoren.common.http.HttpServiceMode
import httpbase.HttpEngine
import java.lang.reflect.ParameterizedType

/** An API object over the Retrofit service T named by its superclass, e.g. `object X : BaseApi<XService>()`. */
abstract class BaseApi<T> {

    val service: T by lazy {
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        HttpEngine.createService(type, HttpServiceMode.SAFE)
    }
}
