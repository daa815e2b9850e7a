/*
 * Builds two Retrofit instances once, in the init block, and creates service proxies from the one
 * matching the requested HttpServiceMode. Both share one Moshi instance extended with
 * JsonAdapterFactory. They also share one OkHttp client builder carrying the DNS from DnsHolder
 * and AppInterceptor. Because the builder is reused, settings added after the first client is
 * built reach only the second.
 */
package com.jalnoren.puzzle.common.http

import androidx.annotation.Keep
import com.jalnoren.common.GlobalConfig
import com.jalnoren.common.http.HttpServiceMode
import com.squareup.moshi.Moshi
import converter.MoshiConverters
import dns.DnsHolder
import httpbase.HttpEngine
import interceptor.AppInterceptor
import java.io.InputStream
import javax.net.ssl.X509TrustManager
import jsonadapter.JsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit

/**
 * http接口实现.
 */
class HttpEngineReal @Keep private constructor() : HttpEngine() {
    private val unsafeRetrofit: Retrofit
    private var safeRetrofit: Retrofit

    fun setCertificateStream(stream: InputStream?) {

    }

    fun setCertificatePath(certificatePath: String?) {
    }

    /**
     * Modes other than UNSAFE and SAFE are left to the base class.
     */
    override fun <T> createService(service: Class<T>, mode: HttpServiceMode): T {
        return when (mode) {
            HttpServiceMode.UNSAFE -> unsafeRetrofit.create(service)
            HttpServiceMode.SAFE -> safeRetrofit.create(service)
            else -> super.createService(service, mode)
        }
    }

    companion object {
        const val CERTIFICATE_FILE = "certificate.cer"
    }

    init {
        val moshi = Moshi.Builder()
            .add(JsonAdapterFactory())
            .build()
        val builder = newClientBuilder().apply {
            dns(DnsHolder.dns())
            // Inserting at index 0 puts AppInterceptor ahead of any application interceptors the
            // builder already holds.
            interceptors().add(0, AppInterceptor())
        }
        val unsafeClient: OkHttpClient = builder.build()
        unsafeRetrofit = Retrofit.Builder()
            .client(unsafeClient)
            .addConverterFactory(MoshiConverters.create(moshi))
            .baseUrl("https://www.api.example")
            .build()
        // Only in release builds is an SSL socket factory from the platform trust manager set, and
        // only the client built below gets it. In other builds both clients are configured the
        // same way.
        if (GlobalConfig.isRelease) {
            val platform: Platform = Platform.get()
            val trustManager: X509TrustManager = platform.platformTrustManager()
            builder.sslSocketFactory(platform.newSslSocketFactory(trustManager), trustManager)
        }
        val safeClient: OkHttpClient = builder.build()
        safeRetrofit = Retrofit.Builder()
            .client(safeClient)
            .addConverterFactory(MoshiConverters.create(moshi))
            .baseUrl("https://www.api.example")
            .build()
    }
}
