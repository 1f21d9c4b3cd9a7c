/*
 * Wraps each remote data source call in a cold Flow that turns Resource.Success into
 * UIResult.Success and Resource.Failure into UIResult.Failure with the server error. getLines and
 * getDirections use callbackFlow, which stays open after its single send until the collector
 * cancels. getTimetable and getEstimatedArrival use flow, which completes after one emit. Each
 * collection starts a new remote request, and no state is shared between calls.
 */
package com.bratevio.tus.data.repositories

import android.content.Context
import android.util.Log
import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.data.sources.remote.RoutesRemoteDataSourceInterface
import com.bratevio.tus.model.domain.Direction
import com.bratevio.tus.model.domain.EstimatedArrival
import com.bratevio.tus.model.domain.Line
import com.bratevio.tus.model.domain.Timetable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

class RoutesRepository(
    val context: Context,
    private val remoteDataSource: RoutesRemoteDataSourceInterface
) {

    /**
     * awaitClose suspends until the collector cancels, so a collector that waits for completion,
     * such as toList, never returns.
     */
    suspend fun getLines(): Flow<UIResult<List<Line>>> = callbackFlow {
        val result = remoteDataSource.getLines()

        when (result) {
            is Resource.Success -> {
                trySend(UIResult.Success(result.data))
            }

            is Resource.Failure -> {
                trySend(UIResult.Failure(result.serverError))
            }
        }
        // callbackFlow needs awaitClose here; without it the builder throws IllegalStateException
        // once the block ends.
        awaitClose { cancel() }
    }

    suspend fun getDirections(lineName: String): Flow<UIResult<Direction>> = callbackFlow {
        Log.d("PRUEBA_DIRECTIONS", "L1 - Repository")
        val result = remoteDataSource.getDirections(lineName)
        when (result) {
            is Resource.Success -> {
                Log.d("PRUEBA_DIRECTIONS", "L1 - Success repository")
                // A successful response without a direction sends nothing
                result.data?.let { trySend(UIResult.Success(it)) }
            }

            is Resource.Failure -> {
                Log.d("PRUEBA_DIRECTIONS", "L1 - Failure repository")
                trySend(UIResult.Failure(result.serverError))
            }
        }
        awaitClose { cancel() }
    }

    suspend fun getTimetable(
        feedId: String,
        stopId: String,
        date: String
    ): Flow<UIResult<Timetable?>> =
        flow {
            // Unlike the callbackFlow methods, this flow completes after one emission, and a null
            // timetable still arrives as Success(null).
            val result = remoteDataSource.getTimetable(feedId, stopId, date)
            when (result) {
                is Resource.Success -> {
                    emit(UIResult.Success(result.data))
                }

                is Resource.Failure -> {
                    emit(UIResult.Failure(result.serverError))
                }
            }
        }

    suspend fun getEstimatedArrival(feedId: String, stopId: String): Flow<UIResult<List<EstimatedArrival>?>> =
        flow {
            // Gives the same one-shot mapping as getTimetable, and a null arrival list also passes
            // through as Success(null).
            val result = remoteDataSource.getEstimatedArrival(feedId, stopId)
            when (result) {
                is Resource.Success -> {
                    emit(UIResult.Success(result.data))
                }

                is Resource.Failure -> {
                    emit(UIResult.Failure(result.serverError))
                }
            }
        }
}
