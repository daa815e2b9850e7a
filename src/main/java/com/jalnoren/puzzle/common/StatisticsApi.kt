/*
 * Builds a Retrofit call that posts a statistics request to the upload path under the configured
 * base URL; the caller must execute or enqueue it.
 */
package com.jalnoren.puzzle.common

import api.BaseApi
import com.jalnoren.common.http.HttpResponse
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import retrofit2.Call

object StatisticsApi : BaseApi<StatisticsService>() {
    fun uploadStatistics(request: StatisticsRequest): Call<HttpResponse<Any>> {
        return service.postStatistics(
            GlobalSettingManager.baseUrl + "/api/v1/statistics/upload",
            request
        )
    }
}
