/*
 * Base of the HTTP engine. The companion lazily builds the single engine by reflection from a
 * fixed class name, opening its private no-argument constructor, and forwards createService to it.
 * Subclasses override createService for the modes they serve.
 */
package httpbase

import com.jalnoren.common.http.HttpServiceMode
import okhttp3.OkHttpClient

/**
 * http接口基类. The one engine is the app's HttpEngineReal, whose constructor is private: it is
 * created here by reflection on first use.
 */
abstract class HttpEngine {

    /** Modes the subclass does not serve end here. */
    open fun <T> createService(service: Class<T>, mode: HttpServiceMode): T {
        throw IllegalArgumentException("No ${service.name} for mode $mode")
    }

    fun newClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    companion object {
        private const val ENGINE_CLASS = "com.jalnoren.puzzle.common.http.HttpEngineReal"

        // Built on first access, so a missing class or constructor fails that access.
        val instance: HttpEngine by lazy {
            Class.forName(ENGINE_CLASS).getDeclaredConstructor()
                .apply { isAccessible = true }
                .newInstance() as HttpEngine
        }

        fun <T> createService(service: Class<T>, mode: HttpServiceMode): T =
            instance.createService(service, mode)
    }
}
