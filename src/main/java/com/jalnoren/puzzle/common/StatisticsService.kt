/*
 * @Url supplies the whole endpoint on each call, so StatisticsApi decides the address; the reply's
 * data is left untyped.
 */
package com.jalnoren.puzzle.common

import com.jalnoren.common.http.HttpResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Retrofit service of the statistics upload. */
interface StatisticsService {
    @POST
    fun postStatistics(@Url url: String, @Body request: StatisticsRequest): Call<HttpResponse<Any>>
}
