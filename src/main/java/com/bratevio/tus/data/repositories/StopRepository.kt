/*
 * Exposes stop data from a remote source and favorite stops kept by a local source as flows of UI
 * results. Each method opens a callbackFlow, makes one suspending call to a data source, maps the
 * returned Resource into a UIResult, and then keeps the flow open until the collector cancels it.
 */
package com.bratevio.tus.data.repositories

import android.content.Context
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.StopsRemoteDataSourceInterface
import com.bratevio.tus.model.domain.DepartureTimes
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.provider.local.sources.StopsLocalDataSource
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class StopRepository(val context: Context, private val remoteDataSource: StopsRemoteDataSourceInterface, private val localDataSource: StopsLocalDataSource) {
    suspend fun getStops(): Flow<UIResult<List<Stop>>> =
        callbackFlow {
            val stopsListResponse = remoteDataSource.getStops()
            // Only Success and Failure are handled; any other Resource result sends nothing, so
            // the collector gets no value until it cancels.
            if (stopsListResponse is Resource.Success) {
                // trySend does not suspend; its result is ignored, and the callbackFlow's default
                // buffer holds this one value until it is collected.
                trySend(UIResult.Success(stopsListResponse.data))
            } else if (stopsListResponse is Resource.Failure) {
                trySend(UIResult.Failure(stopsListResponse.serverError))
            }
            // callbackFlow throws IllegalStateException if its block returns without awaitClose,
            // so this suspends after the single emission until the collector stops.
            awaitClose { cancel() }
        }

    suspend fun getFavoritesStops(): Flow<UIResult<List<Stop>>> =
        callbackFlow {
            var stopsListResponse = localDataSource.getFavoriteStops()
            if (stopsListResponse is Resource.Success) {
                trySend(UIResult.Success(stopsListResponse.data))
            } else if (stopsListResponse is Resource.Failure) {
                trySend(UIResult.Failure(stopsListResponse.serverError))
            }
            awaitClose { cancel() }
        }

    suspend fun saveFavoritesStops(favoriteStop: Stop): Flow<UIResult<Boolean>> =
        callbackFlow {
            var response = localDataSource.saveFavoriteStop(favoriteStop)
            // A failed save is still sent as Success(false), not Failure, so callers only see a
            // Boolean and the error detail is dropped.
            if (response is Resource.Success) {
                trySend(UIResult.Success(true))
            } else {
                trySend(UIResult.Success(false))
            }
            awaitClose { cancel() }
        }

    suspend fun deletedFavoritesStops(favoriteStop: Stop): Flow<UIResult<Boolean>> =
        callbackFlow {
            var response = localDataSource.deleteFavoriteStop(favoriteStop)
            // Delete follows the same rule as save: any non-Success result becomes Success(false).
            if (response is Resource.Success) {
                trySend(UIResult.Success(true))
            } else {
                trySend(UIResult.Success(false))
            }
            awaitClose { cancel() }
        }

    suspend fun getStopDepartureTimes(code: String): Flow<UIResult<DepartureTimes>> =
        callbackFlow {
            // The stop code is passed to the remote source unchanged.
            val departureTimesResponse = remoteDataSource.getStopDepartureTimes(code)
            if (departureTimesResponse is Resource.Success) {
                trySend(UIResult.Success(departureTimesResponse.data))
            } else if (departureTimesResponse is Resource.Failure) {
                trySend(UIResult.Failure(departureTimesResponse.serverError))
            }
            awaitClose { cancel() }
        }

}
