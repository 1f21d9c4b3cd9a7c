/*
 * Wraps the remote data source's points-of-sale result in a flow of UIResult. The source is
 * queried once per collection, and the flow then stays open until the collector cancels.
 */
package com.bratevio.tus.data.repositories

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.PointOfSalesRemoteDataSourceInterface
import com.bratevio.tus.model.domain.PointOfSales
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class PointsOfSaleRepository(private val remoteDataSource: PointOfSalesRemoteDataSourceInterface) {

    suspend fun getPointsOfSale(): Flow<UIResult<List<PointOfSales>>> = callbackFlow {
        val result = remoteDataSource.getPointsOfSale()
        // Only Success and Failure are mapped, so any other Resource emits nothing and the flow
        // stays open without a value.
        if (result is Resource.Success) {
            trySend(UIResult.Success(result.data))
        } else if (result is Resource.Failure) {
            trySend(UIResult.Failure(result.serverError))
        }

        awaitClose {
            cancel()
        }
    }
}
