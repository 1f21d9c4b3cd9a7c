/*
 * Turns the remote banners source into a Flow: the remote call runs only once collection starts,
 * and its Resource result is converted into a UIResult.
 */
package com.bratevio.tus.data.repositories

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.BannersRemoteDataSourceInterface
import com.bratevio.tus.model.domain.Banner

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BannersRepository(private val remoteDataSource: BannersRemoteDataSourceInterface) {

    suspend fun getBanners(): Flow<UIResult<List<Banner>>> {
        return callbackFlow {
            val result = remoteDataSource.getBanners()
            if (result is Resource.Success) {
                trySend(UIResult.Success(result.data))
            } else if (result is Resource.Failure) {
                trySend(UIResult.Failure(result.serverError))
            }
            // Keeps the flow open after its single value; it only ends when the collector cancels.
            awaitClose {
                cancel()
            }
        }
    }
}
