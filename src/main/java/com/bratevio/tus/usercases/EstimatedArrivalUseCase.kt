/*
 * Fetches estimated arrivals for a feed and stop pair through the routes repository; the list type
 * in the flow is nullable, so collectors must handle null as well as an empty list.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.RoutesRepository
import com.bratevio.tus.model.domain.EstimatedArrival
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class EstimatedArrivalUseCase @Inject constructor(private val routesRepository: RoutesRepository) {
    /**
     * They are forwarded in the same order, feedId before stopId.
     */
    suspend operator fun invoke(feedId: String, stopId: String): Flow<UIResult<List<EstimatedArrival>?>> {
        return routesRepository.getEstimatedArrival(feedId, stopId)
    }
}
