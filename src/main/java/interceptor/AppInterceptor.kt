/*
 * Lets each request go down the chain and returns the response unchanged, logging method, URL and
 * status code only while GlobalConfig enables network logging.
 */
package interceptor

import com.jalnoren.common.GlobalConfig
import log.Logger
import okhttp3.Interceptor
import okhttp3.Response

/** The app's first interceptor: logs each request and its answer when network logging is on. */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A failing call throws here, so nothing is logged for it.
        val response = chain.proceed(request)
        if (GlobalConfig.isNetworkLogEnabled) {
            Logger.d(TAG, "${request.method} ${request.url} -> ${response.code}")
        }
        return response
    }

    companion object {
        private const val TAG = "AppInterceptor"
    }
}
