/*
 * Declares suspending remote calls for the full stop list and for one stop's departure times by
 * code, each wrapped in a Resource.
 */
package com.bratevio.tus.data.sources.remote

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.model.domain.DepartureTimes
import com.bratevio.tus.model.domain.Stop

interface StopsRemoteDataSourceInterface {
    suspend fun getStops(): Resource<List<Stop>>
    suspend fun getStopDepartureTimes(code: String): Resource<DepartureTimes>
}
